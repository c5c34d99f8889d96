package app.core.launcher.feature.widget.clock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.WeatherCurveActivity;

/**
 * Click listener of the clock widget: the view tagged "clock" opens the forecast screen, the one
 * tagged "calendar" opens the calendar at today.
 */
public class ClickHandler implements View.OnClickListener {
    public Context context;
    public Launcher launcher;

    public ClickHandler(Context context) {
        this.context = context;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        // Started from the launcher once it is set, so no new task is needed.
        Context starter = launcher != null ? launcher : context;
        Intent intent;
        if ("clock".equals(view.getTag())) {
            intent = new Intent(starter, WeatherCurveActivity.class);
        } else if ("calendar".equals(view.getTag())) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()));
        } else {
            return;
        }
        if (launcher == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            starter.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No calendar app is installed.
        }
    }
}
