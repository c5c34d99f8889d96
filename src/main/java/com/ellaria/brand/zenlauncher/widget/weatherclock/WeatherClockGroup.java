/*
 * A compound view that draws a four-digit clock from digit drawables plus a one-line date of
 * weekday, month, day and suffix. The constructor inflates the children and loads labels.
 * onFinishInflate binds the child views and builds the time broadcast receiver and its filter, so
 * refresh, show and setup rely on it having run. show redraws and registers for minute ticks and
 * date, time and timezone changes, and each broadcast calls refresh. hide unregisters. Each digit
 * image is reset only when its value changes, and the date text only when the weekday, month or
 * day changes or a forced refresh is requested.
 */
package com.ellaria.brand.zenlauncher.widget.weatherclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.launcher.feature.widget.clock.ClickHandler;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import java.util.ArrayList;
import java.util.Calendar;

public class WeatherClockGroup extends LinearLayout {

    /**
     * Registered at runtime through startListening, which is the only way to receive
     * ACTION_TIME_TICK, delivered once a minute.
     */
    public class TimeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK) || action.equals(Intent.ACTION_DATE_CHANGED)
                    || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED))
            {
                // A non-forced refresh: digits are redrawn only where they changed, and the date
                // text only on a new day.
                refresh();
            }
        }

        public TimeChangeReceiver()
        {
        }

    }


    public WeatherClockGroup(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        timeReceiver = null;
        clickHandler = null;
        registered = false;
        // The -1 sentinels can never equal a real digit (0 to 9) or a Calendar field, so the first
        // refresh draws every digit and the date.
        lastHourTens = -1;
        lastHourOnes = -1;
        lastMinuteTens = -1;
        lastMinuteOnes = -1;
        // Indexed by digit value, so entry n is the image for n.
        digitDrawables = (new int[] {
                R.drawable.clock_number_0, R.drawable.clock_number_1, R.drawable.clock_number_2, R.drawable.clock_number_3, R.drawable.clock_number_4, R.drawable.clock_number_5, R.drawable.clock_number_6, R.drawable.clock_number_7, R.drawable.clock_number_8, R.drawable.clock_number_9
        });
        cachedWeekday = -1;
        cachedMonth = -1;
        cachedDay = -1;
        weekdayNames = new ArrayList<>();
        monthNames = new ArrayList<>();
        // Assigned before loadLabels, which reads its strings through this context.
        context1 = context;
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.weather_clock_layout, this);
        loadLabels();
    }

    public void refresh()
    {
        refresh(false);
    }

    public final void updateDigits(int hour, int minute)
    {
        // Reads the system time_12_24 setting through the Launcher singleton. Only the exact value
        // "24" selects 24-hour mode, and null or any other value gives 12-hour mode.
        String timeFormat = Settings.System.getString(Launcher.getInstance().getContentResolver(), "time_12_24");
        boolean is24Hour = "24".equals(timeFormat);
        int minuteOnes;
        int minuteTens;
        int hourTens;
        int hourOnes;
        int hour12;
        if (is24Hour)
        {
            hourTens = hour / 10;
            hourOnes = hour % 10;
        } else
        {
            // 12-hour clock shows 12 instead of 0
            hour12 = hour % 12;
            // For example, hour 0 gives 12 (tens 1, ones 2), and hour 13 gives 1 (tens 0, ones 1).
            // In 24-hour mode, 13 stays as tens 1, ones 3.
            if (hour12 == 0)
                hour12 = 12;
            hourTens = hour12 / 10;
            hourOnes = hour12 % 10;
        }
        minuteTens = minute / 10;
        minuteOnes = minute % 10;
        // Setting a background only on change avoids reloading a drawable for digits that did not
        // move since the last tick.
        if (lastHourTens != hourTens)
        {
            lastHourTens = hourTens;
            hourTensView.setBackgroundResource(digitDrawables[hourTens]);
        }
        if (lastHourOnes != hourOnes)
        {
            lastHourOnes = hourOnes;
            hourOnesView.setBackgroundResource(digitDrawables[hourOnes]);
        }
        if (lastMinuteTens != minuteTens)
        {
            lastMinuteTens = minuteTens;
            minuteTensView.setBackgroundResource(digitDrawables[minuteTens]);
        }
        if (lastMinuteOnes != minuteOnes)
        {
            lastMinuteOnes = minuteOnes;
            minuteOnesView.setBackgroundResource(digitDrawables[minuteOnes]);
        }
    }

    public void refresh(boolean force)
    {
        // The labels are reloaded before every date rebuild, so the text always comes from the
        // current resource strings.
        loadLabels();
        // Date and time are read from one Calendar instance, so the digits and date agree even
        // across midnight.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from January = 0, so month indexes monthNames directly.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        updateDigits(hourOfDay, minute);
        setDateTextByTime(weekday, month, day, force);
    }

    public void hide()
    {
        // INVISIBLE keeps the view's layout space. Unregistering stops refreshes while the view is
        // hidden.
        setVisibility(View.INVISIBLE);
        stopListening();
    }

    /**
     *  加载资源字串信息
     */
    public final void loadLabels()
    {
        // Lists are cleared first, so repeated calls keep exactly seven weekdays and twelve
        // months. Sunday is first because Calendar.DAY_OF_WEEK runs from SUNDAY = 1, which
        // setDateTextByTime offsets by one.
        weekdayNames.clear();
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_sunday));
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_monday));
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_tuesday));
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_wednesday));
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_thursday));
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_friday));
        weekdayNames.add(ResourceUtils.getString(context1, R.string.week_saturday));
        monthNames.clear();
        monthNames.add(ResourceUtils.getString(context1, R.string.month_january));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_february));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_march));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_april));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_may));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_june));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_july));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_august));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_september));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_october));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_november));
        monthNames.add(ResourceUtils.getString(context1, R.string.month_december));
        dateSuffix = ResourceUtils.getString(context1, R.string.month_suffix);
    }

    public void startListening()
    {
        // The registered flag prevents a double registration and lets stopListening skip
        // unregistering a receiver that was never registered, which Context.unregisterReceiver
        // would reject with an exception.
        if (!registered)
        {
            registered = true;
            context1.registerReceiver(timeReceiver, timeFilter);
        }
    }

    public void show()
    {
        setVisibility(View.VISIBLE);
        // Refreshes before registering, so the view is current at once instead of on the next
        // minute tick.
        refresh();
        startListening();
    }

    public void stopListening()
    {
        if (registered)
        {
            registered = false;
            context1.unregisterReceiver(timeReceiver);
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Both layouts share one click handler and are told apart by their "clock" and "calendar"
        // tags.
        clickHandler = new ClickHandler(context1);
        clockLayout = (LinearLayout)findViewById(R.id.fl_clock);
        clockLayout.setTag("clock");
        clockLayout.setOnClickListener(clickHandler);
        calendarLayout = (LinearLayout)findViewById(R.id.fl_calendar);
        calendarLayout.setTag("calendar");
        calendarLayout.setOnClickListener(clickHandler);
        hourTensView = (ImageView)findViewById(R.id.iv_clock_hour_tens);
        hourOnesView = (ImageView)findViewById(R.id.iv_clock_hour_ones);
        minuteTensView = (ImageView)findViewById(R.id.iv_clock_min_tens);
        minuteOnesView = (ImageView)findViewById(R.id.iv_clock_min_ones);
        dateText = (TextView)findViewById(R.id.tv_today_date);
        timeReceiver = new TimeChangeReceiver();
        // These four actions are the same ones onReceive checks, so every delivered broadcast
        // triggers a refresh.
        timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
    }

    /**
     * 设置Date字串
     * @param weekday   星期几
     * @param month     月份
     * @param day       阳历的日期
     * @param force     是否强制刷新
     */
    public void setDateTextByTime(int weekday, int month, int day, boolean force)
    {
        // changed is always true. The chain sets update when force is set or when any of weekday,
        // month or day differs from the cached value. Otherwise the method returns before touching
        // the text view.
        boolean changed = true;
        boolean update = force;
        if (!update)
        {
            if (cachedWeekday != weekday)
                update = changed;
            else
            if (cachedMonth != month )
                update = changed;
            else
            if (cachedDay != day )
                update = changed;
            else
                update = false;
        }
        if (update)
        {
            cachedWeekday = weekday;
            cachedMonth = month;
            cachedDay = day;
        } else
        {
            return;
        }
        // For example, weekday 2 (Monday), month 0 and day 5 give weekdayNames[1] + three spaces +
        // monthNames[0] + "5" + dateSuffix.
        String text = (new StringBuilder())
                .append(weekdayNames.get(weekday - 1))
                .append("   ")
                .append(monthNames.get(month))
                .append(day)
                .append(dateSuffix).toString();
        dateText.setText(text);
    }

    /**
     * Routes long presses on the clock and calendar areas to the launcher and hands it to the
     * click handler. It must come after onFinishInflate, which creates those views and the
     * handler.
     */
    public void setup(Launcher launcher)
    {
        clockLayout.setOnLongClickListener(launcher);
        calendarLayout.setOnLongClickListener(launcher);
        clickHandler.setLauncher(launcher);
    }

    /**
     * The context passed to the constructor, used for string lookups and receiver registration.
     */
    public Context context1;
    public IntentFilter timeFilter;
    public TimeChangeReceiver timeReceiver;
    public ClickHandler clickHandler;
    public LinearLayout calendarLayout;
    public LinearLayout clockLayout;
    public ImageView hourOnesView;
    public ImageView hourTensView;
    public ImageView minuteOnesView;
    public ImageView minuteTensView;
    public TextView dateText;
    /**
     * True only between startListening and stopListening.
     */
    public boolean registered;
    /**
     * The digit values last drawn, compared on each update to skip unchanged images.
     */
    public int lastHourTens;
    public int lastHourOnes;
    public int lastMinuteTens;
    public int lastMinuteOnes;
    public int digitDrawables[];
    /**
     * The date last written to dateText. At -1 the next call always rebuilds the text.
     */
    public int cachedWeekday;
    public int cachedMonth;
    public int cachedDay;
    public ArrayList<String> weekdayNames;
    public ArrayList<String> monthNames;
    public String dateSuffix;
}
