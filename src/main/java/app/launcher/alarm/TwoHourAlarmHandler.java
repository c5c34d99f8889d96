/*
 * Schedules a background job to run two hours ahead each time message 1 arrives, through one
 * shared handler instance. scheduleAlarm adds the delay to the current wall-clock time and hands
 * that start time to DataService21's periodic job on Lollipop and newer, or to DataService's alarm
 * with the two-hour request code on older releases.
 */
package app.launcher.alarm;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService;
import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService21;

public class TwoHourAlarmHandler extends Handler {
    /**
     * Stays null until getInstance(Context) first runs, so the no-argument getInstance returns
     * null before that.
     */
    public static TwoHourAlarmHandler instance = null;
    public Context context;

    public TwoHourAlarmHandler(Context context) {
        this.context = context;
    }

    public static TwoHourAlarmHandler getInstance() {
        return instance;
    }

    public static TwoHourAlarmHandler getInstance(Context context) {
        // Only the first caller's context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) instance = new TwoHourAlarmHandler(context);

        return instance;
    }

    public final void scheduleAlarm(long updateTime) {
        long currentTime = System.currentTimeMillis();

        Time time = new Time();
        time.set(currentTime + updateTime);

        long begin = time.toMillis(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            DataService21.schedulePeriodicJob(context, begin, DataService.twoHourJob);
        else {
            DataService.scheduleAlarm(context, begin, DataService.twoHourRequest, DataService.twoHourJob);
        }

    }

    public void handleMessage(Message msg) {
        // Any what value other than 1 is ignored.
        switch (msg.what) {
            case 1:
                // 7200000 ms is 2 × 60 × 60 × 1000, so two hours from now.
                scheduleAlarm(7200000);
                break;
        }

    }
}
