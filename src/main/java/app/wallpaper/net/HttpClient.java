/*
 * Performs a blocking HTTP GET and returns the response body as text. fetch uses 5-second connect
 * and read timeouts and reads the body through readStream only on a 200 response. Any exception or
 * other status gives an empty string, and an opened connection is disconnected in every case.
 */
package app.wallpaper.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	public final String readStream(InputStream is) throws IOException {
		// Decodes with the platform default charset. Each line gets a "\n" appended, so CRLF
		// endings become "\n" and the result always ends with a newline unless the body is empty.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		while ((line = reader.readLine()) != null) {
			buffer.append(line + "\n");
		}
		return buffer.toString();
	}

	public String fetch(String urlString) {
		String result = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				result = readStream(is);
				Log.d("kwwl", "result=============" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
