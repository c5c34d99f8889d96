package app.telemetry;

import app.net.http.HttpHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Posts JSON to the statistics server.
 */
public class HttpClient {

    /**
     * error is null on a 2xx answer; otherwise it says what failed, and status is the HTTP code or
     * -1 when no answer came.
     */
    public static class HttpResponse {
        public String error;
        public int status = -1;
        public String body;
    }

    public static HttpResponse post(String url, String json) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection connection = HttpHelper.openConnection(url, 10000, 60 * 1000,
                json.getBytes(java.nio.charset.StandardCharsets.UTF_8), "Content-Type", "application/json");
        if (connection == null) {
            response.error = "no connection to " + url;
            return response;
        }
        try {
            response.status = connection.getResponseCode();
            InputStream in = response.status < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.body = in != null ? new String(HttpHelper.readAllBytes(in), "UTF-8") : "";
            if (response.status / 100 != 2) {
                response.error = "HTTP " + response.status;
            }
        } catch (Exception e) {
            response.error = e.toString();
        } finally {
            connection.disconnect();
        }
        return response;
    }
}
