/*
 * Schedules a background job to run five hours ahead each time message 1 arrives, through one
 * shared handler instance. scheduleAlarm adds the delay to the current wall-clock time and passes
 * that start time to DataService21's periodic job on Lollipop and newer, or to DataService's alarm
 * with the five-hour request code on older releases.
 */
package app.launcher.alarm;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService;
import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService21;

public class FiveHourAlarmHandler extends Handler {
    /**
     * Stays null until getInstance(Context) first runs, so the no-argument getInstance returns
     * null before that.
     */
    public static FiveHourAlarmHandler instance = null;
    public Context context;

    public FiveHourAlarmHandler(Context context) {
        this.context = context;
    }

    public static FiveHourAlarmHandler getInstance() {
        return instance;
    }

    public static FiveHourAlarmHandler getInstance(Context context) {
        // Only the context from the first call is kept; later calls return the existing instance
        // and ignore their argument.
        if (instance == null) instance = new FiveHourAlarmHandler(context);

        return instance;
    }

    public final void scheduleAlarm(long updateTime) {
        long currentTime = System.currentTimeMillis();

        Time time = new Time();
        time.set(currentTime + updateTime);

        long begin = time.toMillis(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            DataService21.schedulePeriodicJob(context, begin, DataService.fiveHourJob);
        else {
            DataService.scheduleAlarm(context, begin, DataService.fiveHourRequest, DataService.fiveHourJob);
        }

    }

    public void handleMessage(Message msg) {
        // Any what value other than 1 is ignored.
        switch (msg.what) {
            case 1:
                // 18000000 ms is 5 × 60 × 60 × 1000, so five hours from now.
                scheduleAlarm(18000000);
                break;
        }

    }
}
