package app.prompt;

import android.content.Context;

/**
 * Asks the user something about an argument of type T and answers through the callback.
 */
public interface Prompt<T> {
    void show(Context context, T t, PromptCallback callback);
}
