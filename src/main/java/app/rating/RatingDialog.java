/*
 * Shows a rating prompt in an AlertDialog whose custom layout offers three clickable rows: one
 * opens the store listing, one opens an email chooser for feedback and one postpones. Choices and
 * counts are persisted through LauncherSettings; cancelling, dismissing, pressing back or
 * postponing call resetTimer, which stores the current time, and isReminderDue later compares that
 * stored time with a cutoff three days back. show must run before any click arrives, since it
 * wires the listeners and looks up the rows.
 */
package app.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device2.AppUtils;
import app.prefs.LauncherSettings;
import app.util.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

public class RatingDialog implements android.view.View.OnClickListener, android.content.DialogInterface.OnDismissListener, android.content.DialogInterface.OnKeyListener
{
    public RatingDialog(Context context)
    {
        this.context = context;
        dialog = (new AlertDialog.Builder(context)).create();
    }

    public void dismiss()
    {
        if(dialog != null)
            dialog.cancel();
    }

    public final void openStore(Context context)
    {
        String message;
        int duration;
        if(AppUtils.isGooglePlayInstalled(context)) {
            // With the store app present the listing for this package is opened; if that fails a
            // short toast follows, and without the store app a long one.
            if(AppUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                return;
            message = ResourceUtils.getString(context, 2131689502);
            duration = Toast.LENGTH_SHORT;
        } else {
            message = ResourceUtils.getString(context, 2131689630);
            duration = Toast.LENGTH_LONG;
        }
        Toast.makeText(context, message, duration).show();
    }

    public boolean isShowing()
    {
        if(dialog != null)

            return dialog.isShowing();

        return false;
    }

    public boolean isReminderDue()
    {
        // Before resetTimer has ever run on this instance, the reminder counts as due.
        if(lastShown != null)
        {
            lastShown.setTime(LauncherSettings.getRateSpecifiedDate());
            Date date = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -3);
            // The cutoff is three days back at the current time of day, so a date stored four days
            // ago is due and one stored two days ago is not.
            Date cutoff = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), date.getHours(), date.getMinutes(), date.getSeconds());
            return lastShown.before(cutoff);
        } else
        {
            return true;
        }
    }

    public void resetTimer()
    {
        counter = 0;
        if(lastShown == null)
            lastShown = new Date(System.currentTimeMillis());
        LauncherSettings.setRateSpecifiedDate(System.currentTimeMillis());
        LauncherSettings.setRateFirstTime(System.nanoTime());
    }

    public void show()
    {
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        // Set after show() so the custom layout replaces the content AlertDialog installs when
        // shown.
        window.setContentView(2131493049);
        window.setGravity(Gravity.CENTER);
        rateLayout = (RelativeLayout)window.findViewById(2131296845);
        rateLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout)window.findViewById(2131296846);
        feedbackLayout.setOnClickListener(this);
        laterLayout = (RelativeLayout)window.findViewById(2131296847);
        laterLayout.setOnClickListener(this);
        // Every call to show adds one to the persisted auto-remind count.
        LauncherSettings.setRateAutoRemind(1 + LauncherSettings.getRateAutoRemind());
        ((TextView)window.findViewById(2131296791)).setText(ResourceUtils.getString(context, 2131689881));
        ((TextView)window.findViewById(2131296792)).setText(ResourceUtils.getString(context, 2131689882));
        ((TextView)window.findViewById(2131296793)).setText(ResourceUtils.getString(context, 2131689883));
        ((TextView)window.findViewById(2131296794)).setText(ResourceUtils.getString(context, 2131689858));
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        // Clicks from other views return without closing the dialog.
        default:
            return;

        case 2131296845:
            // Rate and feedback both set the auto-remind value to 5. show only ever adds one.
            LauncherSettings.setRateAutoRemind(5);
            dialog.cancel();
            openStore(context);
            // Returning here skips the cancel below; the dialog was already cancelled before the
            // store opens.
            return;

        case 2131296846:
            LauncherSettings.setRateAutoRemind(5);
            String recipients[] = {
                "feedback@mail.example"
            };
            Intent intent = new Intent("android.intent.action.SEND");
            // The message/rfc822 type makes the chooser offer email apps.
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.putExtra("android.intent.extra.SUBJECT", "Feedback on Swift Launcher");
            intent.putExtra("android.intent.extra.TEXT", "");
            context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(context, 2131689862)));
            break;

        case 2131296847:
            resetTimer();
            break;
        }
        // cancel also dismisses, so onDismiss calls resetTimer after every closing path, twice for
        // the later row.
        dialog.cancel();
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        resetTimer();
    }

    public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            resetTimer();
        // Returning false leaves back-key handling to the dialog, so back still closes it after
        // the reset.
        return false;
    }

    public AlertDialog dialog;
    public int counter;
    public Context context;
    public Date lastShown;
    public RelativeLayout rateLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout laterLayout;
}
