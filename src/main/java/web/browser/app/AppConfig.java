package web.browser.app;

/**
 * Feature flags for the Gecko browser. Nothing in the program grants premium, so it stays false.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public boolean premium;
    public boolean resetFeatures;

    public static AppConfig getInstance() {
        return instance;
    }
}
