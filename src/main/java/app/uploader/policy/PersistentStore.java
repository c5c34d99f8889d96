package app.uploader.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.json.JSONException;

/**
 * Runs update() as its UploadPolicy allows and keeps values and the policy state in the
 * SharedPreferences file of the given name.
 */
public abstract class PersistentStore {
    public static final long MINUTE = 60 * 1000L;

    public Context context;
    public SharedPreferences prefs;
    public UploadPolicy policy;
    public boolean updating;

    public PersistentStore(Context context, String name, UploadPolicy policy) {
        this.context = context;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.policy = policy;
    }

    /**
     * Does the work; true on success. false or an exception counts as a failed try.
     */
    public abstract boolean update(Context context) throws PackageManager.NameNotFoundException,
            JSONException;

    /**
     * The stored value, or null when none was written.
     */
    public Long readValue(String key) {
        return prefs.contains(key) ? prefs.getLong(key, 0) : null;
    }

    public void writeValue(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * Runs update() when the policy says it is due; force skips the wait for the next regular
     * update but not the waits after failures. async runs it on a new thread.
     */
    public void requestUpdate(boolean force, boolean async) {
        synchronized (this) {
            if (updating || !isDue(force, System.currentTimeMillis())) {
                return;
            }
            updating = true;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runUpdate();
            }
        };
        if (async) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }

    public boolean isDue(boolean force, long now) {
        long sinceTry = now - get("policy.lastAttempt");
        if (get("policy.failures") >= policy.maxFailures) {
            return sinceTry >= policy.expireInterval * MINUTE;
        }
        if (get("policy.retries") > 0) {
            return sinceTry >= policy.retryInterval * MINUTE;
        }
        if (get("policy.failures") > 0) {
            return sinceTry >= policy.updateInterval * MINUTE;
        }
        return force || now - get("policy.lastUpdate") >= policy.updateInterval * MINUTE;
    }

    public void runUpdate() {
        boolean ok = false;
        try {
            ok = update(context);
        } catch (Exception ignored) {
        }
        long now = System.currentTimeMillis();
        if (ok) {
            writeValue("policy.lastUpdate", now);
            writeValue("policy.retries", 0);
            writeValue("policy.failures", 0);
        } else {
            writeValue("policy.lastAttempt", now);
            long retries = get("policy.retries") + 1;
            if (retries > policy.maxRetries) {
                // The round's retries are used up: it counts as one failure.
                retries = 0;
                writeValue("policy.failures", get("policy.failures") + 1);
            }
            writeValue("policy.retries", retries);
        }
        synchronized (this) {
            updating = false;
        }
    }

    public long get(String key) {
        return prefs.getLong(key, 0);
    }
}
