/*
 * Stores the flag for uploading user info under the key report_user_info in the statistics_config
 * store.
 */
package unnamed;

public class StatisticsHelper {

    /**
     * 是否上传用户信息
     *
     * @param report 是否上传
     */
    public static void setReportUserInfo(boolean report) {
        SpConfigManager.put("statistics_config", "report_user_info", report);
    }
}
