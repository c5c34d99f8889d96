/*
 * Shows a yes/cancel alert with a fixed title and message and passes the answer to the prompt
 * callback: Yes calls proceed and Cancel calls cancel. The Void argument carries no data.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.prompt.Prompt;
import app.prompt.PromptCallback;

import com.ellaria.brand.zenlauncher.R;

public class ConfirmDialog implements Prompt<Void> {
    @Override
    public void show(Context context, Void aVoid, final PromptCallback callback) {
        // Because the dialog is not cancellable, the back key and outside touches can't close it
        // without one of the two callbacks firing.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.alert_confirm_background)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }
}
