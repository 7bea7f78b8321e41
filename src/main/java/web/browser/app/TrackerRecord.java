package web.browser.app;

/**
 * A visited page as MainActivity3 records it in history (hroom).
 */
public class TrackerRecord {
    public String title;
    public String url;
}
