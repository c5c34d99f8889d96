/*
 * Screen that shows daily app usage as swipeable pages, one per day from the earliest recorded day
 * up to today, with a Gallery of date tabs kept in step with a SwitchPagedView. The work runs as a
 * chain of TipsHandler messages: onCreate sends 11, which loads the earliest key in the background
 * and sets pageCount. Then 22 inflates the pages and fills the Gallery, and 33 loads one page's
 * app list off the main thread and binds its usage summary. Swipes reach onPageChanged, which
 * moves the Gallery and loads that page; Gallery clicks scroll the pager, and onDataChanged
 * reloads the page shown.
 */
package com.ellaria.brand.zenlauncher.tips;

import com.ellaria.brand.zenlauncher.R;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.usage.AppUsageAdapter;
import app.usage.AppUsageItem;
import app.base.launcher.core.usage.TipsGalleryAdapter;
import app.usage.UsageData;
import app.usage.UsageFloatWindow;
import app.base.launcher.core.usage.UsageStatsProvider;
import app.device2.DateUtils;
import app.prefs.LauncherSettings;
import app.base.launcher.core.ProviderContract;
import app.util.ResourceUtils;

import com.ellaria.zenlauncher.common.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TipsSetting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SwitchPagedView.OnPageChangedListener, ProviderContract.DataListener {


    public FrameLayout backButton;
    public ToggleButton toggleSwitch;
    public TipsGalleryAdapter galleryAdapter;
    public AppUsageAdapter listAdapter;
    public TipsHandler handler;
    /**
     * Number of day pages; 0 until the background load started by message 11 completes.
     */
    public int pageCount = 0;
    public Gallery gallery;
    public SwitchPagedView pagedView;
    public ListView listView;
    /**
     * Short date labels, one per page and oldest first, handed to the Gallery adapter.
     */
    public ArrayList<String> pageKeys = new ArrayList<>();
    @Override
    public void onPageChanged(int page) {
        // Skips the reload when the page did not change, e.g. after a snap back to the same page.
        if (currentIndex != page) {
            currentIndex = page;
            gallery.setSelection(page);
            // The Gallery selection is moved in code so the tabs follow swipes, and message 33
            // then loads that day's data.
            handler.obtainMessage(33, page).sendToTarget();
        }
    }

    // 11: load the page count, 22: build the day pages, 33: load one page's app list, 44: show a dialog
    public class TipsHandler extends Handler {
        /**
         * Messages are dropped once the referenced activity has been garbage collected.
         */
        public WeakReference<TipsSetting> activityRef;

        public TipsHandler(TipsSetting activity) {
            activityRef = new WeakReference<>(activity);


        }

        @Override
        public void handleMessage(Message msg) {
            final TipsSetting activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 11:
                    new AsyncTask<TipsSetting, Integer, String>() {
                        public TipsSetting activity = null;

                        @Override
                        public String doInBackground(TipsSetting... params) {
                            activity = params[0];
                            // Runs off the main thread; a null result means there is no earlier
                            // record.
                            return UsageStatsProvider.getPageKey(activity);
                        }

                        @Override
                        public void onPostExecute(String result) {
                            super.onPostExecute(result);
                            // Null gives a single page for today. Otherwise pageCount is the day
                            // difference plus one so that today gets a page too: a difference of 3
                            // gives 4 pages.
                            if (result == null) {
                                activity.pageCount = 1;
                            } else {
                                activity.pageCount = DateUtils.daysBetweenStrings(DateUtils.currentDate(), result) + 1;
                            }
                            // Posted from onPostExecute on the main thread, so page building
                            // starts only once pageCount is known.
                            TipsHandler.this.obtainMessage(22).sendToTarget();

                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                        }


                    }.execute(activity);
                    break;
                case 22:

                    // The last page is today and is shown first; recording it here means a later
                    // snap onto it does not trigger a second load.
                    currentIndex = activity.pageCount - 1;

                    for (int i = 0; i < activity.pageCount; i++) {
                        // The day offset counts back from today: with pageCount 4, pages 0 to 3
                        // get -3, -2, -1 and 0.
                        int day = -(activity.pageCount - 1 - i);
                        String daybefore = DateUtils.getShortDateAfterDays(day);
                        activity.pageKeys.add(daybefore);

                        // Every page is inflated from the same layout; its labels are filled here
                        // and its data later by message 33.
                        View child = LayoutInflater.from(activity).inflate(R.layout.page_item_layout, null);

                        TextView screenTime = ((TextView) child.findViewById(R.id.me_textView));
                        String p_2_p_text = ResourceUtils.getString(activity, R.string.p_2_p);
                        screenTime.setText(p_2_p_text);

                        TextView pickups = ((TextView) child.findViewById(R.id.discovery_textView));
                        String p_2_d_text = ResourceUtils.getString(activity, R.string.p_2_d);
                        pickups.setText(p_2_d_text);

                        TextView action = ((TextView) child.findViewById(R.id.action_textView));
                        String action_text = ResourceUtils.getString(activity, R.string.tips_text);
                        action.setText(action_text);

                        TextView action_hour = ((TextView) child.findViewById(R.id.action_hour_textView));
                        String action_hour_text = ResourceUtils.getString(activity, R.string.hour_text);
                        action_hour.setText(action_hour_text);

                        TextView apps_text = ((TextView) child.findViewById(R.id.app_notices_textView));
                        String app_notice_text = ResourceUtils.getString(activity, R.string.ap_t);
                        apps_text.setText(app_notice_text);

                        TextView no_app_text = ((TextView) child.findViewById(R.id.no_apps_textView));
                        String app_no_notice_text = ResourceUtils.getString(activity, R.string.ap_t_s);
                        no_app_text.setText(app_no_notice_text);

                        // Pages are appended in order, so a child's index in the pager equals its
                        // page index.
                        activity.pagedView.addView(child);
                    }
                    activity.galleryAdapter = new TipsGalleryAdapter(activity, activity.pageKeys);
                    activity.gallery.setAdapter(activity.galleryAdapter);
                    activity.gallery.setSelection(activity.pageCount - 1);
                    // Jumps straight to today without animation; the load for today is requested
                    // just below.
                    activity.pagedView.setCurrentPage(activity.pageCount - 1);
                    obtainMessage(33, activity.pageCount - 1).sendToTarget();
                    break;
                case 33:

                    // The page index comes with the message, and the child is looked up now, on
                    // the main thread, and captured for the task.
                    int pageIndex = (int) msg.obj;

                    View child = activity.pagedView.getChildAt(pageIndex);

                    AsyncTask<TipsSetting, Integer, ArrayList<AppUsageItem>> listDataAsyncTask = new AsyncTask<TipsSetting, Integer, ArrayList<AppUsageItem>>() {
                        public TipsSetting activity = null;
                        public int offset = 0;

                        @Override
                        public ArrayList<AppUsageItem> doInBackground(TipsSetting... params) {
                            activity = params[0];
                            // Turns the page index back into days ago: with 4 pages, page 3 gives
                            // offset 0 (today) and page 1 gives 2, which is passed as -2.
                            offset = activity.pageCount - 1 - pageIndex;
                            ArrayList<AppUsageItem> items = null;
                            try {
                                items = UsageStatsProvider.getAppUsage(activity, -offset);
                            } catch (Exception ex) {
                                // A failed load yields null, and the empty view is shown below.
                                ex.printStackTrace();
                            }
                            return items;
                        }

                        @Override
                        public void onPostExecute(ArrayList<AppUsageItem> result) {
                            super.onPostExecute(result);
                            // Set here, not when the load starts: another page's load may run
                            // meanwhile.
                            activity.listView = (ListView) child.findViewById(R.id.list_app);
                            if (result == null || result.isEmpty()) {
                                // Clearing the adapter lets the page's no-apps text show through
                                // setEmptyView.
                                activity.listView.setAdapter(null);
                                TextView emptyView = (TextView) child.findViewById(R.id.no_apps_textView);
                                activity.listView.setEmptyView(emptyView);
                            } else {
                                activity.listAdapter = new AppUsageAdapter(activity, result);
                                activity.listView.setAdapter(activity.listAdapter);
                            }
                            // The summary numbers are bound after the list, for the same day
                            // offset.
                            activity.bindPageView(child, -offset);


                        }
                    };

                    listDataAsyncTask.execute(activity);

                    break;
                case 44:
                    // Shows a dialog with a fixed title.
                    Dialog dialog = new Dialog(activity);
                    dialog.setTitle("title");
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * day is a day offset: 0 is today and negative values are past days. Today reads the live
     * counters; past days come from the provider.
     */
    public void bindPageView(View child, int day) {
        UsageData usageData;
        // Today's figures come from the live counters in UsageFloatWindow, and the time field is
        // filled with the pickup count.
        if (day == 0) {
            usageData = new UsageData();
            usageData.setSeconds(UsageFloatWindow.totalSeconds);
            usageData.setTime(UsageFloatWindow.pickupCount);
        } else {
            usageData = UsageStatsProvider.getUsageData(this, day);
        }
        int unitStringId = 0;
        float minute = usageData.getMinutes();
        String timeText = null;
        // Anything over 59 minutes switches to hours with one decimal: 95 minutes gives 1.5833,
        // rounded to 1.6 hours, while 30 minutes stays in minutes.
        if (minute > 60 - 1) {
            float hour = minute / 60;
            hour = (float) (Math.round(hour * 10)) / 10;
            timeText = String.valueOf(hour);
            unitStringId = R.string.hour_text;

        } else {
            minute = (float) (Math.round(minute * 10)) / 10;
            timeText = String.valueOf(minute);
            unitStringId = R.string.mm_text;

        }
        String unitText = ResourceUtils.getString(this, unitStringId);

        // show whole numbers without a trailing ".0"
        double value = Double.valueOf(timeText);
        // For example, 30.0 shows as 30 and 2.0 hours as 2, while 1.6 stays as it is.
        int whole = (int)value;
        if (whole == value) {
            timeText = ""+whole;
        }


        TextCircleView circleView = (TextCircleView) child.findViewById(R.id.apps_time);
        // This circle shows usageData.getTime, which for today is the pickup count.
        circleView.setText(String.valueOf(usageData.getTime()));

        TextCircleView timeView = (TextCircleView) child.findViewById(R.id.action_hour);
        timeView.setText(timeText);

        TextView unitView = (TextView) child.findViewById(R.id.action_hour_textView);
        unitView.setText(unitText);

        ((TextCircleView) child.findViewById(R.id.apps_time)).setColor(getResources().getColor(usageData.getTimeIconRes()));
        ((TextCircleView) child.findViewById(R.id.action_hour)).setColor(getResources().getColor(usageData.getIconRes()));
    }

    /**
     * Static, so every instance shares it; it holds the page last loaded, so page moves and data
     * callbacks agree.
     */
    public static int currentIndex;

    @Override
    public void onDataChanged() {

        // Reloads the page currently shown, which is not always today.
        handler.obtainMessage(33, currentIndex).sendToTarget();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.switch_button) {
            // Stores the toggle state as the tips setting.
            LauncherSettings.setSettingTips(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_setting);
        handler = new TipsHandler(this);
        backButton = (FrameLayout) findViewById(R.id.backButton);
        toggleSwitch = (ToggleButton) findViewById(R.id.switch_button);
        // The toggle is set before its listener is registered, so the initial state is not written
        // back.
        toggleSwitch.setChecked(LauncherSettings.isSettingTips());
        backButton.setOnClickListener(this);
        toggleSwitch.setOnCheckedChangeListener(this);
        TextView tipsText = (TextView) findViewById(R.id.tips_settings_text);
        String tips_text = ResourceUtils.getString(this, R.string.apps_usage);
        tipsText.setText(tips_text);
        TextView tipsText2 = (TextView) findViewById(R.id.tips_settings);
        tipsText2.setText(tips_text);

        TextView todayText = ((TextView) findViewById(R.id.today_text));
        String today_text_text = ResourceUtils.getString(this, R.string.main_today_text);
        todayText.setText(today_text_text);

        pagedView = (SwitchPagedView) findViewById(R.id.page_gallery);
        // Registered before any page exists; scrollToPage calls this listener on every page move.
        pagedView.setOnPageChangedListener(this);

        gallery = (Gallery) findViewById(R.id.gallery);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // galleryAdapter is created in message 22; it marks the selected date tab.
                galleryAdapter.selectPage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Animating the pager leads back to onPageChanged, which selects the tab and loads
                // the page.
                pagedView.smoothScrollToPage(position);
            }
        });

        // Starts the load chain described in TipsHandler.
        handler.obtainMessage(11).sendToTarget();

    }

    @Override
    public void onPause() {
        // While the activity is paused, ProviderContract holds it; onDestroy clears both fields.
        ProviderContract.paused = true;
        ProviderContract.tipsActivity = this;
        super.onPause();
    }


    @Override
    public void onDestroy() {
        ProviderContract.paused = false;
        ProviderContract.tipsActivity = null;
        super.onDestroy();
    }

}
