/*
 * Wraps SharedPreferences with typed getters that take defaults and chainable puts that share one
 * lazily created Editor. commit writes every queued put synchronously and drops the editor, so the
 * next put starts a fresh batch.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public class PrefsWrapper
{
    public SharedPreferences prefs;
    /**
     * Pending edit batch; null when nothing has been put since the last commit.
     */
    public SharedPreferences.Editor editor;


    public PrefsWrapper(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue)
    {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue)
    {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key)
    {
        // Returns an empty string, not null, when the key is absent; getStringOrDefault lets the
        // caller choose the default.
        return prefs.getString(key, "");
    }

    public String getStringOrDefault(String key, String defValue)
    {
        return prefs.getString(key, defValue);
    }

    public PrefsWrapper putBoolean(String key, boolean value)
    {
        ensureEditor();
        editor.putBoolean(key, value);
        return this;
    }

    public PrefsWrapper putInt(String key, int value)
    {
        ensureEditor();
        editor.putInt(key, value);
        return this;
    }

    public PrefsWrapper putLong(String key, long value)
    {

        ensureEditor();
        editor.putLong(key, value);
        return this;
    }

    public PrefsWrapper putString(String key, String value)
    {
        ensureEditor();
        editor.putString(key, value);
        return this;
    }

    public void commit()
    {
        // Does nothing when nothing is queued. The boolean that commit returns is discarded, so a
        // failed write is not reported to callers.
        if (editor != null)
        {
            editor.commit();
            editor = null;
        }
    }

    @SuppressLint("CommitPrefEdits")
    public final void ensureEditor()
    {
        if (editor == null)
        {
            editor = prefs.edit();
        }
    }
}
