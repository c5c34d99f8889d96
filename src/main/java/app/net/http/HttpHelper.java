/*
 * Opens HTTP connections with HttpURLConnection, taking the system's default proxy when the device
 * is not on Wi-Fi. Calls run fetchDefault to fetchGet to fetchConnection to openViaProxy to
 * openConnection, and fetchConnection keeps only connections whose status is below 400. Headers
 * travel as a flat varargs list of name, value pairs. The class also checks network state and
 * reads a stream fully into bytes; no state is shared between calls.
 */
package app.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpHelper {

    public static HttpURLConnection fetchDefault(Context context, String url, String... headers) {
        // Connect timeout 10,000 ms and read timeout 60,000 ms; no body, so GET.
        return fetchGet(context, url, 10000, 60 * 1000, headers);
    }

    public static HttpURLConnection fetchGet(Context context, String url, int timeout, int readTimeout,
                                             String... headers) {
        return fetchConnection(context, url, timeout, readTimeout, null, headers);
    }

    public static HttpURLConnection fetchConnection(Context context, String url, int timeout, int readTimeout,
                                                    byte[] body, String... headers) {
        try {
            HttpURLConnection httpURLConnection = openViaProxy(context, url, timeout, readTimeout, body, headers);
            // getResponseCode sends the request; a null connection from openConnection throws here
            // and also ends in null.
            if (httpURLConnection.getResponseCode() < 400) {
                return httpURLConnection;
            } else {
                httpURLConnection.disconnect();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static HttpURLConnection openViaProxy(Context context, String url, int timeout, int readTimeout,
                                                 byte[] body, String... headers) {
        // With no proxy configured the host is null, so the direct path below is taken.
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        // A secure URL is never rewritten into plain HTTP for the proxy; it is opened as it is.
        if (!isWifiConnected(context) && host != null && port >= 0
                && !url.toLowerCase().startsWith("https://")) {    // 在wap连接下并且系统使用代理
            try {
                StringBuilder proxyUrl = new StringBuilder();
                // The request goes to the proxy itself, with the target's path appended after host
                // and port.
                proxyUrl.append("http://").append(host).append(":").append(port);
                List<String> extHeaders = new ArrayList<String>();
                for (String header : headers) {
                    extHeaders.add(header);
                }
                // X-Online-Host is appended as a name here and paired with onlineHost below,
                // keeping the list even.
                extHeaders.add("X-Online-Host"); // 告诉proxy服务器要访问的地址的host
                String onlineHost;
                if (url.toLowerCase().startsWith("http://")) {
                    int index = url.indexOf("/", 7);
                    proxyUrl.append(url.substring(index));
                    onlineHost = url.substring(7, index);
                } else {
                    // A URL without a scheme, e.g. "h/a", gives onlineHost "h" and path "/a".
                    int index = url.indexOf("/");
                    proxyUrl.append(url.substring(index));
                    onlineHost = url.substring(0, index);
                }
                extHeaders.add(onlineHost);
                return openConnection(proxyUrl.toString(), timeout, readTimeout, body, extHeaders.toArray(new String[0]));
            } catch (Exception e) {
            }
        }
        // Also reached when building the proxy request threw.
        return openConnection(url, timeout, readTimeout, body, headers);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            // Counts as Wi-Fi only when the active network is Wi-Fi and is connected, not merely
            // available.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return info.isConnected();
            }
        }
        return false;
    }

    public static HttpURLConnection openConnection(String url, int timeout, int readTimeout, byte[] body,
                                                   String... headers) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(timeout);
            httpURLConnection.setReadTimeout(readTimeout);
            // Any non-null body, even an empty array, switches the request to POST.
            if (null != body) {
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
            } else {
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setRequestMethod("GET");
            }
            // An odd count drops every header, e.g. {"A","1","B"} sets none.
            if (null != headers && (headers.length % 2) == 0) {
                for (int i = 0; i < headers.length; i += 2) {
                    httpURLConnection.setRequestProperty(headers[i], headers[i + 1]);
                }
            }
            OutputStream os = null;
            try {
                if (null != body) {
                    // The body is written before connect(), which sends the request.
                    os = httpURLConnection.getOutputStream();
                    os.write(body);
                    os.flush();
                    os.close();
                    os = null;
                }
            } catch (Exception e) {
                if (null != os) {
                    try {
                        os.close();
                    } catch (Exception e2) {
                    }
                }
                // Rethrown so the outer catch disconnects and returns null.
                throw e;
            }
            httpURLConnection.connect();
            return httpURLConnection;
        } catch (Exception e) {
            if (null != httpURLConnection) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                }
            }
        }
        return null;
    }

    public static byte[] readAllBytes(InputStream is) {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            // Copies 1024-byte chunks until read returns -1 at end of stream.
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {

        } finally {
            try {
                // The input stream is closed on success and failure alike, so callers must not
                // reuse it.
                is.close();
            } catch (Exception e) {
            }
            try {
                out.close();
            } catch (Exception e) {
            }
        }
        // Reached only on a read error; any partial data is dropped, and the result looks like an
        // empty body.
        return new byte[0];
    }
}
