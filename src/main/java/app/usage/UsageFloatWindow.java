/*
 * Shows usage tips in overlay windows and logs screen sessions. recordUsage copies the pickup
 * count and seconds from UsageStatsProvider into static fields. computeRingState turns those
 * values into a ring icon, angle and message for showSecondaryTip, while showTip sizes a per-app
 * tip through updateRingForMinutes. Each show method removes the other view first. Handler message
 * 0 opens the summary tip, and message 1 or a long swipe dismisses the overlays. startTracking,
 * recordUsage, stopTracking and incrementPickupCount save UsageReport rows of type 0, 1, 1 and 2.
 */
package app.usage;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.device2.DateUtils;
import app.device2.ScreenUtils;
import app.flags.DebugFlags;
import app.launcher.RecentApps;
import app.model.AppInfo;
import app.base.launcher.core.usage.UsageStatsProvider;
import app.core.home.main.model.UsageReport;
import app.prefs.LauncherSettings;
import app.util.PermissionUtils;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.LauncherModel;
import com.ellaria.brand.zenlauncher.R;

public class UsageFloatWindow implements View.OnTouchListener{

    /**
     * Shared by both overlay views; its width is fixed to the shorter screen side.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public Context context;

    /**
     * Pickup-count tiers for when pickups dominate in computeRingState, where stepA spaces repeats
     * at the top tier. These are static, so the tracing override in any constructor changes them
     * for every instance.
     */
    public static int tierOneMin = 50;
    public static int tierTwoMin = 125;
    public static int tierThreeMin = 200;
    public static int stepA = 20;

    /**
     * Tiers for the combined score of minutes / 5 + pickups, where stepC spaces repeats at the top
     * tier.
     */
    public static int tierOneLow= 120;
    public static int tierTwoLow= 190;
    public static int tierThreeLow = 270;
    public static int stepC= 20;

    /**
     * Minute tiers for when minutes dominate, where stepB spaces repeats at the top tier.
     */
    public static int tierOneMinRaw =120;
    public static int tierTwoMinRaw =240;
    public static int tierThreeMinRaw =360;
    public static int stepB =60;

    /**
     * Minute thresholds for the per-app ring; largeRingMin also defines the full circle.
     */
    public static int smallRingMin =30;
    public static int midRingMin =60;
    public static int largeRingMin =90;

    /**
     * Set by recordUsage and incrementPickupCount and read when the summary tip is built.
     */
    public static long pickupCount;
    public static long totalSeconds;
    /**
     * Outputs of updateRingForMinutes and computeRingState; an angle of 0 and a resource of -1
     * mean no tip is shown.
     */
    public static int ringIconRes = -1;
    public static float ringAngle=0;
    public static int ringTextRes = -1;

    /**
     * tipView holds the per-app tip and secondaryTipView the summary; each is null whenever it is
     * not attached to the window manager.
     */
    public View tipView = null;
    public View secondaryTipView = null;
    /**
     * The usage_container of whichever view was inflated last; sliding, dragging and fading all
     * act on it.
     */
    public View slideTarget = null;

    public boolean visible;

    /**
     * Uptime in ms when the current session opened or was last recorded; started tells whether a
     * session is open.
     */
    public long startTime;
    public boolean started;
    /**
     * One UsageReport object, overwritten before every save.
     */
    public UsageReport usageRecord;

    /**
     * x at touch down, and the translation at release that slideAnimator eases back from.
     */
    public float touchStartX;
    public float releaseTranslationX;
    public ValueAnimator slideAnimator;

    /**
     * Message of the last summary tip shown. A middle or low tier whose message matches it is
     * skipped, so the same level does not appear twice in a row.
     */
    public static int lastShownRes = -1;

    public UsageFloatWindow(Context context) {

        // Tracing replaces all thresholds with much smaller ones, e.g. a full per-app ring after
        // 15 minutes instead of 90.
        if(DebugFlags.tracing){
            tierOneMin =5;
            tierTwoMin =10;
            tierThreeMin =15;
            stepA =5;

            tierOneLow=20;
            tierTwoLow=40;
            tierThreeLow =60;
            stepC=10;
            tierOneMinRaw =30;
            tierTwoMinRaw =60;
            tierThreeMinRaw =90;
            stepB =5;
            smallRingMin =5;
            midRingMin =10;
            largeRingMin =15;
        }

        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        usageRecord = new UsageReport();
        started = true;
        startTime = SystemClock.uptimeMillis();
        initSlideAnimator();

        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        // The shorter side keeps the overlay the same width in portrait and landscape.
        int width = (screenWidth > screenHeight) ? screenHeight : screenWidth;

        layoutParams=new WindowManager.LayoutParams();
        // Overlays need TYPE_APPLICATION_OVERLAY from Android O on, and older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format= PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath and touches outside the
        // overlay pass through.
        layoutParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        layoutParams.x=0;
        layoutParams.y=0;
        layoutParams.width=width;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
    }

    //读取使用数据并保存本次使用时长
    public void recordUsage() {
        UsageData usageData = UsageStatsProvider.getUsageData(context, 0);
        pickupCount = usageData.getTime();
        totalSeconds = (long) usageData.getSeconds();
        // Only an open session is saved. Elapsed uptime is cut to whole seconds, so 125400 ms
        // becomes 125, and startTime moves to now so the next save does not count that span again.
        if (started) {
            long duration = (SystemClock.uptimeMillis() - startTime) / 1000;
            usageRecord.date = DateUtils.currentDate();
            usageRecord.duration = duration;
            usageRecord.type = 1;
            LauncherModel.saveUsageReport(context, usageRecord);
            startTime = SystemClock.uptimeMillis();
        }
    }
    //根据使用时长计算圆环图标与角度
    public final void updateRingForMinutes(long seconds) {
        ringIconRes = -1;
        ringAngle = 0f;
        // The argument is in seconds, and whole minutes decide the ring. With default thresholds,
        // 45 minutes gives ic_sent_2 at 45 * 360 / 90 = 180 degrees and 75 gives ic_sent_mid at
        // 300. 90 or more gives a full circle, and under 30 leaves the angle at 0.
        long totalMinutes = seconds / 60L;
        if (totalMinutes >= largeRingMin) {
            ringIconRes = R.drawable.ic_sent_3;
            ringAngle = 360f;
            return;
        }
        if (totalMinutes >= midRingMin) {
            ringIconRes = R.drawable.ic_sent_mid;
            ringAngle = totalMinutes * 360f / largeRingMin;
            return;
        }
        if (totalMinutes >= smallRingMin) {
            ringIconRes = R.drawable.ic_sent_2;
            ringAngle = totalMinutes * 360f / largeRingMin;
        }
    }
    //  提示通知
    public void showTip(String packageName, long usedSeconds) {
        // Each gate returns with nothing shown: tips are off in settings, tips are blocked, the
        // package is not found, or use is too short.
        if (!LauncherSettings.isSettingTips()) {
            return;
        }
        if (LauncherModel.tipsBlocked) {
            return;
        }

        AppInfo appInfo = RecentApps.findCandidate(packageName);
        if (appInfo == null) {
            return;
        }
        updateRingForMinutes(usedSeconds);
        if (ringAngle <= 0f) {
            return;
        }

        // The summary tip goes first, so only one overlay is visible.
        removeSecondaryView();
        // Only on first show is the view added and slid in, with message 1 set to dismiss it after
        // 15 s. removeMessages keeps a single dismissal pending. Later calls only refresh the
        // texts, so the timer keeps running.
        if (tipView == null) {
            tipView = LayoutInflater.from(context).inflate(R.layout.float_window_app_tip, null);
            tipView.setOnTouchListener(this);
            windowManager.addView(tipView, layoutParams);
            slideTarget = tipView.findViewById(R.id.usage_container);
            Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.tips_usage_left);
            slideTarget.startAnimation(slideIn);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 15000);
            ((TextView) tipView.findViewById(R.id.title_text))
                    .setText(ResourceUtils.getString(context, R.string.tip_title));
            ((TextView) tipView.findViewById(R.id.phone_top_text))
                    .setText(ResourceUtils.getString(context, R.string.phone_top_text));
            ((TextView) tipView.findViewById(R.id.meaningless_text))
                    .setText(ResourceUtils.getString(context, R.string.meaningless_text));
        }

        // The same formatted time fills the sentence, together with the app title, and the time
        // field.
        String durationText = formatDuration(usedSeconds);
        ((TextView) tipView.findViewById(R.id.content)).setText(
                String.format(ResourceUtils.getString(context, R.string.app_time_format),
                        durationText, appInfo.title));
        ((TextView) tipView.findViewById(R.id.time_text)).setText(durationText);
        ((ImageView) tipView.findViewById(R.id.icon)).setImageBitmap(appInfo.icon);
        tipView.invalidate();
        // Relayout after the texts change so the wrap_content height fits them.
        windowManager.updateViewLayout(tipView, layoutParams);
        visible = true;
    }
    // 格式化时间
    public final String formatDuration(long seconds) {
        // Under an hour it shows minutes to one decimal, so 90 seconds gives 1.5. From 3600
        // seconds up it shows hours, so 5400 gives 1.5.
        if (seconds < 3600) {
            float minutes = Math.round(seconds / 60f * 10) / 10f;
            return minutes + ResourceUtils.getString(context, R.string.donation_count);
        }
        float hours = Math.round(seconds / 60f / 60f * 10) / 10f;
        return hours + ResourceUtils.getString(context, R.string.time_tip);
    }

    // 计算时间信息
    public final void computeRingState() {
        // Integer division drops the leftover seconds.
        long minutes = totalSeconds / 60;

        long pickups = pickupCount;
        ringIconRes = -1;
        ringAngle = 0f;
        ringTextRes = -1;

        // Pickups dominate when they exceed ten times the minutes, e.g. 400 pickups against 30
        // minutes. At or above tierThreeMin, a full ring shows only at exact steps above it: with
        // defaults at 200, 220 and 240, but not 210.
        if (pickups > minutes * 10L) {
            if (pickups >= tierThreeMin) {
                if ((pickups - tierThreeMin) % stepA == 0) {
                    ringIconRes = R.drawable.ic_sent_3;
                    ringAngle = 360f;
                    ringTextRes = R.string.concern_text;
                }
                return;
            }
            // The middle and low tiers skip when their message was the last shown. Otherwise the
            // angle is relative to the top tier: 150 pickups gives 150 * 360 / 200 = 270 degrees.
            if (pickups >= tierTwoMin) {
                if (lastShownRes == R.string.comtradication_text) {
                    return;
                }
                ringIconRes = R.drawable.ic_sent_mid;
            } else if (pickups >= tierOneMin) {
                if (lastShownRes == R.string.contradiction_text) {
                    return;
                }
                ringIconRes = R.drawable.ic_sent_2;
            } else {
                return;
            }

            ringAngle = pickups * 360f / tierThreeMin;
            ringTextRes = (pickups >= tierTwoMin) ? R.string.comtradication_text : R.string.contradiction_text;
            return;
        }

        // Minutes dominate when they exceed ten times the pickups. For example, 300 minutes with
        // 20 pickups reaches tierTwoMinRaw and gives 300 * 360 / 360 = 300 degrees.
        if (minutes > pickups * 10L) {
            if (minutes >= tierThreeMinRaw) {
                if ((minutes - tierThreeMinRaw) % stepB == 0) {
                    ringIconRes = R.drawable.ic_sent_3;
                    ringAngle = 360f;
                    ringTextRes = R.string.highlight_text;
                }
                return;
            }
            if (minutes >= tierTwoMinRaw) {
                if (lastShownRes == R.string.overtime_text) {
                    return;
                }
                ringIconRes = R.drawable.ic_sent_mid;
            } else if (minutes >= tierOneMinRaw) {
                if (lastShownRes == R.string.highlight_tips_text) {
                    return;
                }
                ringIconRes = R.drawable.ic_sent_2;
            } else {
                return;
            }

            ringAngle = minutes * 360f / tierThreeMinRaw;
            ringTextRes = (minutes >= tierTwoMinRaw) ? R.string.overtime_text : R.string.highlight_tips_text;
            return;
        }

        // When neither dominates, including zero of both, every five minutes count like one
        // pickup. 100 minutes and 100 pickups give 120, the first tier, at 120 * 360 / 270 = 160
        // degrees.
        long combinedScore = minutes / 5L + pickups;
        if (combinedScore >= tierThreeLow) {
            if ((combinedScore - tierThreeLow) % stepC == 0) {
                ringIconRes = R.drawable.ic_sent_3;
                ringAngle = 360f;
                ringTextRes = R.string.acceptable_text;
            }
            return;
        }
        if (combinedScore >= tierTwoLow) {
            if (lastShownRes == R.string.accept_text) {
                return;
            }
            ringIconRes = R.drawable.ic_sent_mid;
        } else if (combinedScore >= tierOneLow) {
            if (lastShownRes == R.string.acceptable_tip_text) {
                return;
            }
            ringIconRes = R.drawable.ic_sent_2;
        } else {
            return;
        }

        ringAngle = combinedScore * 360f / tierThreeLow;
        ringTextRes = (combinedScore >= tierTwoLow) ? R.string.accept_text : R.string.acceptable_tip_text;
    }

    // 0: 显示提醒, 1: 滑出并移除提示
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // The Handler is built with the no-argument constructor, so messages run on the Looper of
        // the thread that created this window object.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Message 1 slides out the current container and removes both views only when that
            // animation ends.
            if(what == 0){
                showSecondaryTip();
            }else if(what == 1){
                Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.tips_usage_left_out);
                slideOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation anim) {
                    }

                    public void onAnimationEnd(Animation anim) {
                        removeSecondaryView();
                        removePrimaryView();
                        visible = false;
                    }

                    public void onAnimationRepeat(Animation anim) {
                    }
                });
                slideTarget.startAnimation(slideOut);
            }
        }
    };

    /**
     * Eases the container from its release offset back to 0 over 500 ms. Alpha follows 1 - 4|x| /
     * width, the same rule used while dragging: width 400 and x 60 give 0.4.
     */
    public final void initSlideAnimator(){
        Interpolator interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator);
        slideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        slideAnimator.setInterpolator(interpolator);
        slideAnimator.setDuration(500L);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float)animation.getAnimatedValue();
                float newX = releaseTranslationX * value;
                slideTarget.setTranslationX(newX);
                float shift = newX;
                if(newX < 0.0f){
                    shift = -newX;
                }

                float alpha = 1.0f - shift * 4.0f / slideTarget.getWidth();
                slideTarget.setAlpha(alpha);
            }
        });
    }

    /**
     * Clearing the reference after removal makes a repeated call do nothing, here and in
     * removeSecondaryView.
     */
    public final void removePrimaryView(){
        if(tipView != null){
            windowManager.removeView(tipView);
            tipView = null;
        }
    }

    public final void removeSecondaryView(){
        if(secondaryTipView != null){
            windowManager.removeView(secondaryTipView);
            secondaryTipView = null;
        }
    }

    /**
     * Saves the open session once and closes it, so recordUsage stops saving. The pending summary
     * tip is cancelled and its view removed, while a per-app tip stays until its own dismissal.
     */
    public void stopTracking(){
        if(started) {
            long duration =  (SystemClock.uptimeMillis() - startTime) / 1000;
            started =  false;
            usageRecord.date = DateUtils.currentDate();
            usageRecord.duration = duration;
            usageRecord.type = 1;
            LauncherModel.saveUsageReport(context, usageRecord);
        }
        handler.removeMessages(0);
        removeSecondaryView();
    }

    /**
     * Opens a session and saves a start record with zero duration. A pickup count of 0, as before
     * recordUsage has run, also goes through requestUsagePermission.
     */
    public void startTracking(){
        started = true;
        startTime = SystemClock.uptimeMillis();
        usageRecord.date = DateUtils.currentDate();
        usageRecord.duration = 0;
        usageRecord.type = 0;
        LauncherModel.saveUsageReport(context, usageRecord);
        if(pickupCount == 0) {
            requestUsagePermission();
        }
    }

    public void requestUsagePermission(){
        // With overlay permission, message 0 opens the summary tip after 2 s. Otherwise the same
        // message is queued only from the first callback registered below.
        if(PermissionUtils.canDrawOverlays(context)){
            handler.sendEmptyMessageDelayed(0, 2000);
        }else{
            b.i.a.j.f backAction = b.i.a.b_2.b(context).a();
            backAction.a(new b.i.a.a_2<Void>() {
                public void a(Void arg) {
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
            });
            backAction.b(new b.i.a.a_2<Void>() {
                public void a(Void arg) {
                }
            });
            backAction.start();
        }
    }

    public void showSecondaryTip() {
        if (!LauncherSettings.isSettingTips()) {
            return;
        }
        if (LauncherModel.tipsBlocked) {
            return;
        }
        computeRingState();
        if (ringAngle <= 0f) {
            return;
        }
        // Stored before showing, so the next call skips this middle or low tier.
        lastShownRes = ringTextRes;
        removePrimaryView();
        // As in showTip, the dismissal timer starts only when the view is first added.
        if (secondaryTipView == null) {
            secondaryTipView = LayoutInflater.from(context).inflate(R.layout.float_window_alert, null);
            secondaryTipView.setOnTouchListener(this);
            windowManager.addView(secondaryTipView, layoutParams);
            slideTarget = secondaryTipView.findViewById(R.id.usage_container);
            Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.tips_usage_left);
            slideTarget.startAnimation(slideIn);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 15000);
            ((TextView) secondaryTipView.findViewById(R.id.title_text))
                    .setText(ResourceUtils.getString(context, R.string.tip_title));
            ((TextView) secondaryTipView.findViewById(R.id.phone_top_text))
                    .setText(ResourceUtils.getString(context, R.string.no_tips_text));
            ((TextView) secondaryTipView.findViewById(R.id.warm_content))
                    .setText(ResourceUtils.getString(context, R.string.warm_tips_text));
            ((TextView) secondaryTipView.findViewById(R.id.meaningless_text))
                    .setText(ResourceUtils.getString(context, R.string.meaningless_text));
        }
        ((TextView) secondaryTipView.findViewById(R.id.content))
                .setText(ResourceUtils.getString(context, ringTextRes));
        ((TextView) secondaryTipView.findViewById(R.id.time_text))
                .setText(formatDuration(totalSeconds));
        // The pickup count is shown followed by its unit string.
        String unlockUnit = ResourceUtils.getString(context, R.string.unlock_time_text);
        ((TextView) secondaryTipView.findViewById(R.id.number)).setText(pickupCount + unlockUnit);
        secondaryTipView.invalidate();
        windowManager.updateViewLayout(secondaryTipView, layoutParams);
        visible = true;
    }

    /**
     * Counts one pickup in the static total, saves it as type 2 and may queue the summary tip.
     */
    public void incrementPickupCount(){
        pickupCount += 1L;
        usageRecord.date = DateUtils.currentDate();
        usageRecord.duration = 0;
        usageRecord.type = 2;
        LauncherModel.saveUsageReport(context, usageRecord);
        requestUsagePermission();
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()){
            // Touch down cancels auto-dismissal while the tip is held.
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                handler.removeMessages(1);
                break;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to the touched root view, which does not move, so the offset
                // follows the finger. Fading stops at a quarter of the width, and the last alpha
                // is kept beyond that point.
                float moveX = event.getX() - touchStartX;
                slideTarget.setTranslationX(moveX);
                float shift = slideTarget.getTranslationX();
                if(shift < 0.0f){
                    shift = -shift;
                }
                if(shift <= slideTarget.getWidth() / 4){
                    float alpha = 1.0f - shift * 4.0f / slideTarget.getWidth();
                    slideTarget.setAlpha(alpha);
                }
                break;
            case MotionEvent.ACTION_UP:
                float currentX = slideTarget.getTranslationX();
                float absX = currentX;
                if(currentX < 0.0f){
                    absX = -currentX;
                }
                // Released within a quarter of the width, e.g. 90 px of 400, the container springs
                // back and dismissal is rescheduled for 15 s. Released farther out, both views are
                // removed at once. width / 4 uses integer division.
                if(absX <= slideTarget.getWidth() / 4){
                    releaseTranslationX = slideTarget.getTranslationX();
                    slideAnimator.start();
                    handler.sendEmptyMessageDelayed(1, 15000);
                }else{
                    removeSecondaryView();
                    removePrimaryView();
                    visible = false;
                }
        }
        return  false;
    }

}
