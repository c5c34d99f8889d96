package app.telemetry;

/**
 * Addresses of the statistics server. The system property "statistics.server" (scheme, host and
 * port) replaces the default base address.
 */
public class ServerConfig {
    public static final String DEFAULT_SERVER = "http://localhost:8060";

    public static String activeTimeUrl = server() + "/activetime";

    public static String server() {
        return System.getProperty("statistics.server", DEFAULT_SERVER);
    }

    public static String getReportUrl() {
        return server() + "/report";
    }
}
