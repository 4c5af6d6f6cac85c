/*
 * Reads a vendor ROM version string from a system property chosen by the device brand, calling the
 * hidden SystemProperties.get through reflection. The brand test is a lowercase substring match,
 * and if several checks match, the last one wins. When the brand matches but the property is
 * absent, the device model is returned; an unmatched brand gives an empty string.
 */
package unnamed;

import java.lang.reflect.Method;

public class RomInfo {

    public static String getRomVersion() {
        String romVersion = "";
        String defaultValue = android.os.Build.MODEL;//属性不存在时的默认值
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");//使用Java反射机制获取系统属性
            Method get = c.getMethod("get", String.class, String.class);//得到get方法

            if (android.os.Build.BRAND.toLowerCase().contains("huawei")) {//判断厂商
                romVersion = (String) get.invoke(c, "ro.build.version.emui", defaultValue);
            }

            if (android.os.Build.BRAND.toLowerCase().contains("xiaomi")) {
                romVersion = (String) get.invoke(c, "ro.miui.ui.version.name", defaultValue);
            }
            if (android.os.Build.BRAND.toLowerCase().contains("oppo")) {
                romVersion = (String) get.invoke(c, "ro.build.version.opporom", defaultValue);
            }
            if (android.os.Build.BRAND.toLowerCase().contains("htc")) {
                romVersion = (String) get.invoke(c, "ro.build.sense.version", defaultValue);
            }
        } catch (Exception e) {
            //出错时返回已得到的值
        }
        return romVersion;
    }


}
