/*
 * Mutable static settings; ApiClient reads baseUrl on each getBaseUrl call.
 */
package cn.com.zennotor.finance.config;

public class AppConfig {
    public static String baseUrl = "http://www.api-server.example:8080";
    public static String adType = "ad";
    public static String appDir = "finance";
}
