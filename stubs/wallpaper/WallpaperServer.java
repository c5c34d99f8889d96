/*
 * Stand-in for the online wallpaper list server that WallpaperLoader asks (not reachable here).
 * Written from the app's callers (UrlBuilder, WallpaperLoader): GET
 * /index.php?c=WallPaper&a=getAppsByCategory&cid=N&start=S&count=C answers
 * {"errno":"0","total":"T","data":[{id, class_id, resolution, url, url_mobile, url_thumb}, ...]}
 * with the images of one folder (by name, S..S+C-1), and /img/NAME serves each image.
 * A bad request answers errno "1". Plain Java; it listens on 127.0.0.1 only.
 * By hand: java stubs/wallpaper/WallpaperServer.java FOLDER [PORT]
 * and start the app with -Dwallpaper.server=http://127.0.0.1:PORT
 */
package wallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class WallpaperServer {
    public final File folder;
    public final HttpServer server;

    /** Starts serving folder on 127.0.0.1:port (0 picks a free port). */
    public WallpaperServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/index.php", this::list);
        server.createContext("/img/", this::image);
        server.start();
    }

    /** The base URL to hand the app as -Dwallpaper.server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The image files of the folder, by name. */
    public File[] images() {
        File[] files = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(jpe?g|png|gif|bmp|webp)"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** "WIDTHxHEIGHT" of an image, or "" when no reader knows its format. */
    public static String resolution(File file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return "";
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            return reader.getWidth(0) + "x" + reader.getHeight(0);
        }
    }

    public void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body;
        try {
            if (!"WallPaper".equals(query.get("c")) || !"getAppsByCategory".equals(query.get("a"))) {
                throw new IllegalArgumentException("unknown call");
            }
            int cid = Integer.parseInt(query.get("cid"));
            int start = Integer.parseInt(query.get("start"));
            int count = Integer.parseInt(query.get("count"));
            if (start < 0 || count < 0) {
                throw new IllegalArgumentException("negative start or count");
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/";
            File[] files = images();
            StringBuilder data = new StringBuilder();
            for (int i = start; i < files.length && i < (long) start + count; i++) {
                String url = host + URLEncoder.encode(files[i].getName(), StandardCharsets.UTF_8).replace("+", "%20");
                data.append(data.length() == 0 ? "" : ",").append("{\"id\":\"").append(i + 1)
                        .append("\",\"class_id\":\"").append(cid)
                        .append("\",\"resolution\":\"").append(resolution(files[i]))
                        .append("\",\"url\":\"").append(url).append("\",\"url_mobile\":\"").append(url)
                        .append("\",\"url_thumb\":\"").append(url).append("\"}");
            }
            body = "{\"errno\":\"0\",\"errmsg\":\"ok\",\"total\":\"" + files.length + "\",\"data\":[" + data + "]}";
        } catch (IllegalArgumentException e) {
            body = "{\"errno\":\"1\",\"errmsg\":\"bad request\",\"data\":[]}";
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        File file = new File(folder, name);
        if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/wallpaper/WallpaperServer.java FOLDER [PORT]");
            System.exit(2);
        }
        WallpaperServer server = new WallpaperServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Wallpaper server: " + server.getBaseUrl() + " (start the app with -Dwallpaper.server="
                + server.getBaseUrl() + ")");
    }
}
