/*
 * Stand-in for the statistics report server (plain Java, no dependencies), listening on 127.0.0.1.
 * POST /report takes one JSON report and answers {"retcode":0,...} when it is a JSON object with
 * an "Action", else retcode 1. GET /activetime answers the app's active time (milliseconds), set
 * on the first ask and kept after. The app finds it through -Dstatistics.server=http://127.0.0.1:PORT.
 * By hand: java stubs/statistics/ReportServer.java [port, default 8060]
 */
package statistics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportServer {
    public final HttpServer server;
    /** Accepted reports, oldest first. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    public long activeTime;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/report", this::report);
        server.createContext("/activetime", this::activeTime);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    void report(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody()).trim();
        boolean ok = "POST".equals(exchange.getRequestMethod()) && body.startsWith("{")
                && body.endsWith("}") && body.contains("\"Action\"");
        if (ok) {
            reports.add(body);
            System.out.println("report: " + body);
        }
        answer(exchange, ok ? "{\"retcode\":0,\"message\":\"ok\"}" : "{\"retcode\":1,\"message\":\"not a report\"}");
    }

    void activeTime(HttpExchange exchange) throws IOException {
        synchronized (this) {
            if (activeTime == 0) {
                activeTime = System.currentTimeMillis();
            }
        }
        answer(exchange, String.valueOf(activeTime));
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8060);
        System.out.println("statistics server at " + server.url());
    }
}
