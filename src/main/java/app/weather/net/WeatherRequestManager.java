/*
 * Keeps one process-wide Volley request queue for weather requests. Callers obtain the manager
 * through getInstance and enqueue requests with addRequest.
 */
package app.weather.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class WeatherRequestManager {

    public static WeatherRequestManager instance;
    public Context context;
    public RequestQueue requestQueue;

    public WeatherRequestManager(Context context) {
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(this.context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context from the
     * first call is kept, and later contexts are ignored.
     */
    public static synchronized WeatherRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherRequestManager(context);
        }
        return instance;
    }

    public void addRequest(Request<String> request) {
        requestQueue.add(request);
    }
}
