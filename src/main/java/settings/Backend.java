/*
 * url reads the property on every call, so setting the property later redirects the calls that
 * follow.
 */
package settings;

/**
 * The app's backend hosts are settings: a URL the code names keeps its host unless the system
 * property named after that host (such as "ads-api.example" or "vpn-api.example") gives another base, such as
 * "http://127.0.0.1:8080". Runs and tests point them at the local backend stand-in.
 */
public final class Backend {
    public static String url(String url) {
        // start falls just past ://, and end at the next slash or at the string's end; with host h
        // and path /x, a base b gives b/x.
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        if (end < 0) {
            end = url.length();
        }
        String base = System.getProperty(url.substring(start, end));
        return base == null ? url : base + url.substring(end);
    }
}
