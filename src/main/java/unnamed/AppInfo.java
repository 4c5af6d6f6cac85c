/*
 * Mutable holder for an app's ID, key, name, version name and channel, filled in through setters.
 * Only the ID, key and channel have getters.
 */
package unnamed;

public class AppInfo {

    /**
     * 应用ID
     */
    private String appId;
    /**
     * 应用KEY
     */
    private String appKey;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 渠道
     */
    private String channel;

    /**
     * A boxed Integer that starts at 0, so a new instance never holds null here.
     */
    private Integer level = 0;

    public AppInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
