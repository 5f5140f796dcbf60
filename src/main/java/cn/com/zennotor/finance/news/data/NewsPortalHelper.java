/*
 * Maps an organisation id to a fixed paper name. Ids 2 to 5 each have their own name, and every
 * other value, including 0, 1 and negatives, falls back to the default name.
 */
package cn.com.zennotor.finance.news.data;

public class NewsPortalHelper {

    /**
     * 根据组织ID获取报名称
     */
    public static String getPaperName(int orgId) {
        String name;
        switch (orgId) {
            case 2:
                name = "Northfield Courier";
                break;
            case 3:
                name = "Lakeside Life";
                break;
            case 4:
                name = "Harbor Evening";
                break;
            case 5:
                name = "Riverbend Gazette";
                break;
            default:
                name = "Central Tribune";
                break;
        }
        return name;
    }
}
