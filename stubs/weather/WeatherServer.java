/*
 * Stand-in for the two weather services the app calls (their servers can't be had here): the
 * city suggestions (/gossip-gl-location/?...&command=<word>) answered from a small city table, and
 * the forecast (/forecastrss?woeid=<id>&u=<c|f>&format=json) computed from the woeid, the day and
 * the unit. Listens on 127.0.0.1 only. By hand: `java -cp target/classes weather.WeatherServer 8080`,
 * then start the app with -Dweather.suggest.url=http://127.0.0.1:8080
 * -Dweather.forecast.url=http://127.0.0.1:8080
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

    /** name, state, country, woeid, lat, lon, time zone */
    public static final String[][] CITIES = {
            {"London", "England", "United Kingdom", "44418", "51.51", "-0.13", "Europe/London"},
            {"Los Angeles", "California", "United States", "2442047", "34.05", "-118.24", "America/Los_Angeles"},
            {"Paris", "Ile-de-France", "France", "615702", "48.86", "2.35", "Europe/Paris"},
            {"Berlin", "Berlin", "Germany", "638242", "52.52", "13.40", "Europe/Berlin"},
            {"New York", "New York", "United States", "2459115", "40.71", "-74.01", "America/New_York"},
            {"Newcastle", "England", "United Kingdom", "30079", "54.98", "-1.61", "Europe/London"},
            {"Tokyo", "Tokyo", "Japan", "1118370", "35.68", "139.69", "Asia/Tokyo"},
            {"Sydney", "New South Wales", "Australia", "1105779", "-33.87", "151.21", "Australia/Sydney"},
            {"Beijing", "Beijing", "China", "2151330", "39.90", "116.41", "Asia/Shanghai"},
    };

    /** Condition codes the forecast draws from, with their texts. */
    public static final int[] CODES = {32, 34, 30, 28, 26, 11, 12, 39, 4, 20, 24, 16};
    public static final String[] TEXTS = {"Sunny", "Mostly Sunny", "Partly Cloudy", "Mostly Cloudy",
            "Cloudy", "Showers", "Rain", "Scattered Showers", "Thunderstorms", "Foggy", "Windy", "Snow"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gossip-gl-location/", exchange -> {
            String word = query(exchange).getOrDefault("command", "").toLowerCase(Locale.ROOT);
            reply(exchange, 200, suggestions(word));
        });
        server.createContext("/forecastrss", exchange -> {
            Map<String, String> q = query(exchange);
            String[] city = null;
            for (String[] c : CITIES) {
                if (c[3].equals(q.get("woeid"))) city = c;
            }
            if (city == null) {
                reply(exchange, 404, "{\"error\":\"unknown woeid\"}");
            } else {
                reply(exchange, 200, forecast(city, LocalDate.now(ZoneOffset.UTC), "f".equals(q.get("u"))));
            }
        });
        server.start();
        return server;
    }

    /** Cities whose name starts with the word, as one line. */
    public static String suggestions(String word) {
        StringBuilder sb = new StringBuilder("{\"r\":[");
        boolean first = true;
        for (String[] c : CITIES) {
            if (word.isEmpty() || !c[0].toLowerCase(Locale.ROOT).startsWith(word)) continue;
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"k\":\"").append(c[0]).append("\",\"d\":\"woeid=").append(c[3]).append("&lon=").append(c[5])
                    .append("&lat=").append(c[4]).append("&s=").append(c[1]).append("&c=").append(c[2]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** Ten days from today; each day's values follow from the woeid and the date. */
    public static String forecast(String[] city, LocalDate today, boolean fahrenheit) {
        long woeid = Long.parseLong(city[3]);
        StringBuilder days = new StringBuilder();
        int nowTemp = 0;
        int nowIndex = 0;
        for (int i = 0; i < 10; i++) {
            LocalDate date = today.plusDays(i);
            long seed = woeid * 31 + date.toEpochDay();
            int high = 8 + (int) (woeid % 15) + (int) (seed % 7);
            int low = high - 4 - (int) (seed % 5);
            int index = (int) (seed % CODES.length);
            if (i == 0) {
                nowTemp = (high + low) / 2;
                nowIndex = index;
            }
            if (i > 0) days.append(',');
            days.append("{\"day\":\"").append(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))
                    .append("\",\"date\":").append(date.toEpochDay() * 86400)
                    .append(",\"low\":").append(unit(low, fahrenheit)).append(",\"high\":").append(unit(high, fahrenheit))
                    .append(",\"text\":\"").append(TEXTS[index]).append("\",\"code\":").append(CODES[index]).append('}');
        }
        int speed = (int) (woeid % 30);
        return "{\"location\":{\"city\":\"" + city[0] + "\",\"region\":\"" + city[1] + "\",\"woeid\":" + woeid
                + ",\"country\":\"" + city[2] + "\",\"lat\":" + city[4] + ",\"long\":" + city[5]
                + ",\"timezone_id\":\"" + city[6] + "\"},\"current_observation\":{\"wind\":{\"chill\":"
                + unit(nowTemp, fahrenheit) + ",\"direction\":" + (woeid % 360) + ",\"speed\":"
                + (fahrenheit ? Math.round(speed * 0.621) : speed) + "},\"atmosphere\":{\"humidity\":" + (40 + woeid % 50)
                + ",\"rising\":0},\"astronomy\":{},\"condition\":{\"text\":\""
                + TEXTS[nowIndex] + "\",\"code\":" + CODES[nowIndex] + ",\"temperature\":" + unit(nowTemp, fahrenheit)
                + "},\"pubDate\":" + today.toEpochDay() * 86400 + "},\"forecasts\":[" + days + "]}";
    }

    public static long unit(int celsius, boolean fahrenheit) {
        return fahrenheit ? Math.round(celsius * 9 / 5.0 + 32) : celsius;
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Weather stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
