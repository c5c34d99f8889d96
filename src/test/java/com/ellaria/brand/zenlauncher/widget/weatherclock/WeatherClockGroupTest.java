/*
 * Drives WeatherClockGroup inside a real Launcher. The test checks the date text, that a time-tick
 * broadcast refreshes the date, how updateDigits picks digit drawables in 12- and 24-hour mode,
 * and that the clock and calendar areas start the forecast screen and a calendar view.
 * onFinishInflate, setup and show are called by hand in that order, because the group is built
 * from code instead of from layout inflation.
 */
package com.ellaria.brand.zenlauncher.widget.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.WeatherCurveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeatherClockGroupTest {

    /**
     * Digits are backgrounds made from resources, so a digit is identified by the resource id its
     * background came from.
     */
    static int digit(ImageView view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTimeAndDateFollowsTicksAndOpensForecastOrCalendar() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        WeatherClockGroup clock = new WeatherClockGroup(launcher, null);
        clock.onFinishInflate();
        clock.setup(launcher);
        clock.show();
        Calendar now = Calendar.getInstance();
        // weekdayNames is indexed by DAY_OF_WEEK - 1 (Sunday 1 gives 0), and monthNames by the
        // zero-based MONTH. The expected text is weekday, three spaces, month name, day and
        // dateSuffix.
        assertEquals(clock.weekdayNames.get(now.get(Calendar.DAY_OF_WEEK) - 1) + "   "
                        + clock.monthNames.get(now.get(Calendar.MONTH)) + now.get(Calendar.DAY_OF_MONTH) + clock.dateSuffix,
                clock.dateText.getText().toString());

        // A time tick redraws what changed.
        clock.dateText.setText("");
        // Setting cachedDay to -1 makes the next tick see a new day. Because dateText was blanked
        // first, getting the weekday back proves the tick rewrote it.
        clock.cachedDay = -1;
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(launcher.getMainLooper()).idle();
        assertEquals(clock.weekdayNames.get(now.get(Calendar.DAY_OF_WEEK) - 1),
                clock.dateText.getText().toString().split(" ")[0]);

        // 12-hour unless the system says 24; midnight shows as 12.
        clock.updateDigits(0, 7);
        // In 12-hour mode, hour 0 shows as 12, so 00:07 becomes the digits 1, 2, 0, 7.
        assertEquals(R.drawable.clock_number_1, digit(clock.hourTensView));
        assertEquals(R.drawable.clock_number_2, digit(clock.hourOnesView));
        assertEquals(R.drawable.clock_number_0, digit(clock.minuteTensView));
        assertEquals(R.drawable.clock_number_7, digit(clock.minuteOnesView));
        // In 12-hour mode, 13 becomes 1, giving hour digits 0 and 1.
        clock.updateDigits(13, 7);
        assertEquals(R.drawable.clock_number_0, digit(clock.hourTensView));
        assertEquals(R.drawable.clock_number_1, digit(clock.hourOnesView));
        // updateDigits reads time_12_24 on each call, so switching to "24" takes effect without
        // another setup. Hour 13 then keeps 3 as its ones digit.
        Settings.System.putString(launcher.getContentResolver(), "time_12_24", "24");
        clock.updateDigits(13, 7);
        assertEquals(R.drawable.clock_number_3, digit(clock.hourOnesView));

        clock.clockLayout.performClick();
        assertEquals(WeatherCurveActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        clock.calendarLayout.performClick();
        Intent calendar = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("com.android.calendar", calendar.getData().getAuthority());
        clock.hide();
    }
}
