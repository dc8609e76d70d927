/*
 * Returns base URLs for requests. Each method reads the app.server system property and falls back
 * to its own default.
 */
package xdqc.com.like.http.api;

public final class APIConfig {

    public static String getHostUrl() {
        return System.getProperty("app.server", "https://sq.shop.example");
    }

    public static String getHostUrlForLK() {
        return System.getProperty("app.server", "https://lk-api.shop.example");
    }
}
