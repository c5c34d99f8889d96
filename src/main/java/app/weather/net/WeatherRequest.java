/*
 * Defines the Volley request used to fetch weather data. The response body is delivered as a plain
 * string. Every request carries an OAuth 1.0 Authorization header signed with HMAC-SHA1, plus a
 * fixed app id header and a content type header. Volley calls getHeaders when it sends the request
 * and parseNetworkResponse on its dispatcher thread when the response arrives. The resulting
 * string then reaches the listener given to the constructor.
 */
package app.weather.net;

import com.google.gson.JsonSyntaxException;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;

public class WeatherRequest extends JsonRequest<String> {

    public WeatherRequest(int method, String url, String requestBody,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener)
    {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The body bytes are decoded with the charset named in the response headers. The cache
            // entry below is built from the same headers.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            parsed = passThrough(parsed);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    public final String passThrough(String result) {
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        String consumerKey = "YOUR_CONSUMER_KEY";
        String consumerSecret = "YOUR_CONSUMER_SECRET";
        // The consumer has no callback URL or service provider, and the message carries no access
        // token. Only the consumer key and secret go into the signature.
        OAuthConsumer consumer = new OAuthConsumer(null, consumerKey, consumerSecret, null);
        consumer.setProperty("oauth_signature_method", "HMAC-SHA1");
        OAuthAccessor accessor = new OAuthAccessor(consumer);
        try {
            // The signature covers the method GET and the URL returned by getUrl.
            OAuthMessage message = accessor.newRequestMessage("GET", getUrl(), null);
            String header = message.getAuthorizationHeader(null);
            headers.put("Authorization", header);

        } catch (Exception e) {
            // Volley passes an AuthFailureError to the error listener instead of sending the
            // request.
            throw new AuthFailureError(e.getMessage());
        }
        headers.put("X-Yahoo-App-Id", "YOUR_APP_ID");
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
