/*
 * Shows a weather summary and a five-day temperature curve, first from values kept in the default
 * shared preferences and then from messages handled by the static weatherHandler. onCreate binds
 * the stored data, replaces weatherHandler, draws a fixed sample curve and asks WeatherUtils for
 * an update with code 2 when a network is available. A message with what 1 or 4 carries a Bundle
 * whose "serializableweather" entry is saved and bound into the views. Codes 2 and 3 only stop the
 * spinner and the dialog. Tapping the unit icon picks the opposite of the stored
 * "currentnumbercityunit" into pendingUnit and runs CitySearcher.loadWeather on a background
 * thread; the stored unit is flipped only when a what-4 message is handled.
 */
package com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device2.BackgroundExecutor;
import app.device2.ScreenUtils;
import app.loading.LoadingDialog;
import app.weather.model.Place;
import app.weather.model.Weather;
import app.weather.search.CitySearcher;
import app.weather.search.WeatherUtils;

import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.zenlauncher.common.BaseActivity;

import java.lang.ref.WeakReference;

public class WeatherCurveActivity extends BaseActivity {
    public ImageView curveView;
    public LinearLayout infoPanel = null;
    public TextView cityNameView;
    public TextView temperatureRangeView;
    public ImageView weatherIconView;
    public TextView weatherDescriptionView;
    public ImageView dayIcon1;
    public ImageView dayIcon2;
    public ImageView dayIcon3;
    public ImageView dayIcon4;
    public ImageView dayIcon5;
    public ImageView conditionLabelsView;
    public ImageView dayLabelsView;
    public ImageView unitToggleView;
    public RelativeLayout titleLayout;
    public RelativeLayout unitLayout;
    public LinearLayout contentLayout;
    public FrameLayout cityPickerFrame;
    public Intent searchCityIntent;
    /**
     * Unit requested by the last tap on the unit icon, "c" or "f"; the background runnable reads
     * it when it runs, not when it is queued.
     */
    public String pendingUnit;
    public LoadingDialog loadingDialog = null;
    /**
     * Static, so code outside this instance can reach it; each onCreate replaces it, and onDestroy
     * clears it only while it still refers to that instance.
     */
    public static WeakActivityHandler weatherHandler;
    /**
     * Last weather taken from a handler message; the views are redrawn from the Bundle, and this
     * field is only kept.
     */
    public Weather weather;
    public Bundle weatherBundle;
    /**
     * One Toast is reused, so repeated taps replace its text instead of queuing further toasts.
     */
    public Toast toast;
    /**
     * Assigned in onCreate; the connectivity receiver still checks it for null before use.
     */
    public SharedPreferences prefs = null;
    public ImageView loadingIconView;
    public Drawable celsiusDrawable;
    public Drawable fahrenheitDrawable;

    /**
     * Holds the screen only through a WeakReference, and handleMessage drops every message once
     * that reference is cleared.
     */
    public class WeakActivityHandler extends Handler {
        public final WeakReference<WeatherCurveActivity> activityRef;

        public WeakActivityHandler(WeatherCurveActivity weatherCurveActivity) {
            this.activityRef = new WeakReference<>(weatherCurveActivity);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.activityRef.get() != null) {
                switch (message.what) {
                    // New weather: keep it, save it, redraw the forecast and stop the spinner; a
                    // dialog from a unit switch stays open.
                    case 1:
                        WeatherCurveActivity.this.weatherBundle = (Bundle) message.obj;
                        WeatherCurveActivity.this.weather = (Weather) WeatherCurveActivity.this.weatherBundle.getSerializable("serializableweather");
                        WeatherUtils.saveWeatherIfValid(WeatherCurveActivity.this, WeatherCurveActivity.this.prefs, WeatherCurveActivity.this.weather);
                        WeatherCurveActivity.this.bindWeatherBundle((Bundle) message.obj);
                        WeatherCurveActivity.this.clearLoadingIcon();
                        return;
                    // These codes carry no weather, so only the spinner and any open dialog are
                    // stopped.
                    case 2:
                    case 3:
                        WeatherCurveActivity.this.clearLoadingIcon();
                        WeatherCurveActivity.this.cancelRefresh();
                        return;
                    case 4:
                        // Reply to a unit switch: flip the stored unit, then show the reloaded weather
                        WeatherCurveActivity.this.switchTemperatureUnit();
                        // The unit is flipped before binding so that showSummary, reached through
                        // bindForecast, already appends the new unit sign.
                        WeatherCurveActivity.this.weatherBundle = (Bundle) message.obj;
                        WeatherCurveActivity.this.weather = (Weather) WeatherCurveActivity.this.weatherBundle.getSerializable("serializableweather");
                        WeatherUtils.saveWeatherIfValid(WeatherCurveActivity.this, WeatherCurveActivity.this.prefs, WeatherCurveActivity.this.weather);
                        WeatherCurveActivity.this.bindWeatherBundle((Bundle) message.obj);
                        WeatherCurveActivity.this.clearLoadingIcon();
                        WeatherCurveActivity.this.cancelRefresh();
                        // The quick fade out and back in marks that the curve now shows the other
                        // unit.
                        WeatherCurveActivity.this.blinkCurve();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    @SuppressLint({"NewApi", "HandlerLeak"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive mode hides the title and translucent status bar; otherwise both the status and
        // navigation bars become translucent on KitKat and later.
        if (ScreenUtils.isImmersive()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            ScreenUtils.applyImmersive(getWindow().getDecorView());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(2131493031);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.celsiusDrawable = getResources().getDrawable(2131230925);
        this.fahrenheitDrawable = getResources().getDrawable(2131230926);
        ((TextView) findViewById(2131296821)).setText(ResourceUtils.getString(this, 2131689853));
        ((TextView) findViewById(2131296852)).setText(ResourceUtils.getString(this, 2131689570));
        this.infoPanel = (LinearLayout) findViewById(2131296672);
        // Drawable alpha runs from 0 to 255, so 80 leaves the panel background about 31% opaque.
        this.infoPanel.getBackground().setAlpha(80);
        this.cityNameView = (TextView) findViewById(2131297019);
        // The same placeholder text fills the city and range until bindCurrentWeather below
        // overwrites them.
        String placeholder = ResourceUtils.getString(this, 2131689568);
        this.cityNameView.setText(placeholder);
        this.temperatureRangeView = (TextView) findViewById(2131297020);
        this.temperatureRangeView.setText(placeholder);
        this.weatherIconView = (ImageView) findViewById(2131296420);
        this.weatherDescriptionView = (TextView) findViewById(2131296421);
        // Built once and reused on every tap of the city picker.
        this.searchCityIntent = new Intent(this, SearcherCityActivity.class);
        this.cityPickerFrame = (FrameLayout) findViewById(2131296767);
        this.cityPickerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherCurveActivity.this.startActivity(WeatherCurveActivity.this.searchCityIntent);
                WeatherCurveActivity.this.overridePendingTransition(2130772011, 2130772012);
            }
        });
        // Runs before the handler exists, so the summary comes only from stored preferences.
        bindCurrentWeather(this);
        weatherHandler = new WeakActivityHandler(this);
        this.loadingIconView = (ImageView) findViewById(2131296608);
        // The spinner starts hidden and is shown below only when no city name has been stored yet.
        clearLoadingIcon();
        if (WeatherUtils.isNetworkAvailable(this)) {
            // With no network, no update is requested and the screen keeps the stored or sample
            // values.
            WeatherUtils.updateWidgetAsync(this, 2);
            if (this.prefs.getString("currentnumbercityname", null) == null) {
                startLoadingAnimation();
            }
        }
        this.curveView = (ImageView) findViewById(2131296613);
        this.dayIcon1 = (ImageView) findViewById(2131296617);
        this.dayIcon2 = (ImageView) findViewById(2131296632);
        this.dayIcon3 = (ImageView) findViewById(2131296633);
        this.dayIcon4 = (ImageView) findViewById(2131296621);
        this.dayIcon5 = (ImageView) findViewById(2131296618);
        this.unitLayout = (RelativeLayout) findViewById(2131296851);
        this.unitToggleView = (ImageView) findViewById(2131296611);
        // The default is "c", so any stored value other than "f" shows the Celsius icon.
        if ("f".equals(this.prefs.getString("currentnumbercityunit", "c"))) {
            this.unitToggleView.setImageDrawable(this.fahrenheitDrawable);
        } else {
            this.unitToggleView.setImageDrawable(this.celsiusDrawable);
        }
        this.unitLayout.setVisibility(View.VISIBLE);
        this.unitToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WeatherUtils.isNetworkAvailable(WeatherCurveActivity.this)) {
                    // A place missing its city, country or region cannot be reloaded, so a toast
                    // is shown instead.
                    final Place place = WeatherUtils.loadPlace(WeatherCurveActivity.this.prefs);
                    if (place.getCity() == null || place.getCountry() == null || place.getRegion() == null) {
                        String message = ResourceUtils.getString(WeatherCurveActivity.this, 2131689681);
                        if (WeatherCurveActivity.this.toast != null) {
                            WeatherCurveActivity.this.toast.setText(message);
                        } else {
                            WeatherCurveActivity.this.toast = Toast.makeText(WeatherCurveActivity.this, message, Toast.LENGTH_SHORT);
                        }
                        WeatherCurveActivity.this.toast.show();
                        return;
                    }
                    // pendingUnit is the opposite of the stored unit; the stored value itself
                    // stays unchanged until switchTemperatureUnit runs for a what-4 message.
                    if ("f".equals(WeatherCurveActivity.this.prefs.getString("currentnumbercityunit", "c"))) {
                        WeatherCurveActivity.this.pendingUnit = "c";
                    } else {
                        WeatherCurveActivity.this.pendingUnit = "f";
                    }
                    // cancelRefresh dismisses this dialog once the reply is handled, and onPause
                    // dismisses it if the screen is left first.
                    WeatherCurveActivity.this.loadingDialog = new LoadingDialog(WeatherCurveActivity.this);
                    WeatherCurveActivity.this.loadingDialog.show(true);
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The load runs off the main thread with code 3 and the requested
                            // unit.
                            CitySearcher.loadWeather(place, WeatherCurveActivity.this.pendingUnit, WeatherCurveActivity.this, 3);
                        }
                    });
                    return;
                }
                // With no network, a toast with this text is shown and nothing is requested.
                String message = ResourceUtils.getString(WeatherCurveActivity.this, 2131689668);
                if (WeatherCurveActivity.this.toast != null) {
                    WeatherCurveActivity.this.toast.setText(message);
                } else {
                    WeatherCurveActivity.this.toast = Toast.makeText(WeatherCurveActivity.this, message, Toast.LENGTH_SHORT);
                }
                WeatherCurveActivity.this.toast.show();
            }
        });
        this.conditionLabelsView = (ImageView) findViewById(2131296634);
        this.dayLabelsView = (ImageView) findViewById(2131296635);
        // The sample curve takes five highs and then five lows, in the same order bindForecast
        // uses: highs 26, 28, 32, 28, 30 and lows 22, 16, 18, 16, 28.
        this.curveView.setImageBitmap(WeatherUtils.createTemperatureBitmap(this, 26, 28, 32, 28, 30, 22, 16, 18, 16, 28));
        // The curve starts fully transparent so fadeInCurve can animate it up to full opacity.
        this.curveView.setAlpha(0.0f);
        fadeInCurve();
        placeholder = ResourceUtils.getString(this, 2131689567);
        // Each of the five condition labels starts with the same placeholder until real forecasts
        // are bound.
        this.conditionLabelsView.setImageBitmap(WeatherUtils.createDayLabelsBitmap(this, placeholder, placeholder, placeholder, placeholder, placeholder));
        this.dayLabelsView.setImageBitmap(WeatherUtils.createDayLabelsBitmap(this, ResourceUtils.getString(this, 2131689615), ResourceUtils.getString(this, 2131689731), ResourceUtils.getString(this, 2131689768), ResourceUtils.getString(this, 2131689624), ResourceUtils.getString(this, 2131689618)));
    }

    /**
     * Hit test in screen coordinates: the drawing rect gives the view's size and is shifted to its
     * screen position. A view at (100, 200) sized 300 by 50 with no scroll gives (100, 200, 400,
     * 250), and contains excludes the right and bottom edges. A null view never matches.
     */
    public final boolean isInView(View view, int x, int y) {
        Rect rect = new Rect();
        if (view == null) {
            return false;
        }
        view.getDrawingRect(rect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right += location[0];
        rect.bottom += location[1];
        return rect.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a press is tested; the panels are looked up again each time.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.contentLayout = (LinearLayout) findViewById(2131296671);
            this.titleLayout = (RelativeLayout) findViewById(2131296811);
            this.unitLayout = (RelativeLayout) findViewById(2131296851);
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A press outside all three panels is consumed
            if (!isInView(this.contentLayout, x, y) && !isInView(this.titleLayout, x, y) && !isInView(this.unitLayout, x, y)) {
                // Returning true marks the event as handled; every other case returns false.
                return true;
            }
        }
        return false;
    }

    /**
     * When "numberweatherstate" is set, stored weather with at least minForecasts forecasts fills
     * the summary, and anything less leaves the views as they are. When the flag is unset, fixed
     * sample values are shown: icon code "31" and the range "22~26°C".
     */
    public void bindCurrentWeather(Context context) {
        if (this.prefs.getBoolean("numberweatherstate", false)) {
            Weather saved = WeatherUtils.loadWeather(this.prefs);
            if (saved != null && saved.getForecasts() != null && saved.getForecasts().size() >= CitySearcher.minForecasts) {
                // The first forecast's high and low serve as today's range.
                showSummary(saved.getLocation().getCity(), String.valueOf(saved.getCondition().getCode()), String.valueOf(saved.getForecasts().get(0).getHigh()), String.valueOf(saved.getForecasts().get(0).getLow()));
                return;
            }
            return;
        }
        this.weatherIconView.setBackgroundResource(WeatherUtils.getWeatherIcon("31"));
        this.weatherDescriptionView.setText(ResourceUtils.getString(context, 2131689574));
        this.cityNameView.setText(ResourceUtils.getString(context, 2131689568));
        this.temperatureRangeView.setText("22~26°C");
    }

    public final void bindWeatherBundle(Bundle bundle) {
        Weather weather = (Weather) bundle.getSerializable("serializableweather");
        // The same forecast-count check as in bindForecast; a Bundle without usable weather leaves
        // every view unchanged.
        if (weather != null && weather.getForecasts() != null && weather.getForecasts().size() >= CitySearcher.minForecasts) {
            bindForecast(this, weather);
        }
    }

    /**
     * Reads forecasts 0 to 4 directly, so the size check is enough only while
     * CitySearcher.minForecasts is at least 5. The summary, icons, labels and curve are all
     * redrawn together.
     */
    public void bindForecast(Context context, Weather weather) {
        if (weather != null && weather.getForecasts() != null && weather.getForecasts().size() >= CitySearcher.minForecasts) {
            this.dayIcon1.setImageResource(WeatherUtils.getWeatherBackground(String.valueOf(weather.getForecasts().get(0).getCode())));
            this.dayIcon2.setImageResource(WeatherUtils.getWeatherBackground(String.valueOf(weather.getForecasts().get(1).getCode())));
            this.dayIcon3.setImageResource(WeatherUtils.getWeatherBackground(String.valueOf(weather.getForecasts().get(2).getCode())));
            this.dayIcon4.setImageResource(WeatherUtils.getWeatherBackground(String.valueOf(weather.getForecasts().get(3).getCode())));
            this.dayIcon5.setImageResource(WeatherUtils.getWeatherBackground(String.valueOf(weather.getForecasts().get(4).getCode())));
            // This re-reads the stored weather from preferences, not the weather argument, so the
            // summary follows what was last saved.
            bindCurrentWeather(context);
            // Each condition label is the part of the forecast text that getSecondPart returns.
            this.conditionLabelsView.setImageBitmap(WeatherUtils.createDayLabelsBitmap(context, WeatherUtils.getSecondPart(weather.getForecasts().get(0).getText()), WeatherUtils.getSecondPart(weather.getForecasts().get(1).getText()), WeatherUtils.getSecondPart(weather.getForecasts().get(2).getText()), WeatherUtils.getSecondPart(weather.getForecasts().get(3).getText()), WeatherUtils.getSecondPart(weather.getForecasts().get(4).getText())));
            this.dayLabelsView.setImageBitmap(WeatherUtils.createDayLabelsBitmap(context, WeatherUtils.getDayName(this, weather.getForecasts().get(0).getDay()), WeatherUtils.getDayName(this, weather.getForecasts().get(1).getDay()), WeatherUtils.getDayName(this, weather.getForecasts().get(2).getDay()), WeatherUtils.getDayName(this, weather.getForecasts().get(3).getDay()), WeatherUtils.getDayName(this, weather.getForecasts().get(4).getDay())));
            // Each high and low goes through String.valueOf and Integer.parseInt, so a value of 30
            // becomes "30" and then 30. A value that is not a plain integer string throws
            // NumberFormatException.
            this.curveView.setImageBitmap(WeatherUtils.createTemperatureBitmap(context, Integer.parseInt(String.valueOf(weather.getForecasts().get(0).getHigh())), Integer.parseInt(String.valueOf(weather.getForecasts().get(1).getHigh())), Integer.parseInt(String.valueOf(weather.getForecasts().get(2).getHigh())), Integer.parseInt(String.valueOf(weather.getForecasts().get(3).getHigh())), Integer.parseInt(String.valueOf(weather.getForecasts().get(4).getHigh())), Integer.parseInt(String.valueOf(weather.getForecasts().get(0).getLow())), Integer.parseInt(String.valueOf(weather.getForecasts().get(1).getLow())), Integer.parseInt(String.valueOf(weather.getForecasts().get(2).getLow())), Integer.parseInt(String.valueOf(weather.getForecasts().get(3).getLow())), Integer.parseInt(String.valueOf(weather.getForecasts().get(4).getLow()))));
        }
    }

    /**
     * Shows the city, the icon and text of the condition code, and the range. The range reads
     * low first: low 18 and high 26 with unit "c" give "18~26°C". A stored unit other than "c" or
     * "f" is appended exactly as stored.
     */
    public final void showSummary(String city, String code, String high, String low) {
        this.weatherIconView.setBackgroundResource(WeatherUtils.getWeatherIcon(code));
        this.weatherDescriptionView.setText(WeatherUtils.getWeatherDescription(this, code));
        this.cityNameView.setText(city);
        String unit = this.prefs.getString("currentnumbercityunit", "c");
        if ("f".equals(unit)) {
            unit = "°F";
        } else if ("c".equals(unit)) {
            unit = "°C";
        }
        this.temperatureRangeView.setText(low + "~" + high + unit);
    }

    /**
     * The AnimatorSet duration applies to each child animator, so the curve goes to alpha 0 in 10
     * ms and back to 1 in another 10 ms, a blink of about 20 ms.
     */
    public void blinkCurve() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.curveView, "alpha", new float[]{0.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.curveView, "alpha", new float[]{1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat).before(ofFloat2);
        animatorSet.setDuration(10);
        animatorSet.start();
    }

    /**
     * Animates from the current alpha to fully opaque in 10 ms.
     */
    public void fadeInCurve() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.curveView, "alpha", new float[]{1.0f});
        ofFloat.setDuration(10);
        ofFloat.start();
    }

    public final void cancelRefresh() {
        // A dialog that was never created or is already closed is left alone.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismissWithFade();
        }
    }

    /**
     * Undoes startLoadingAnimation: the spinner is hidden and the city name it covered is shown
     * again.
     */
    public final void clearLoadingIcon() {
        if (this.loadingIconView != null) {
            this.loadingIconView.clearAnimation();
            this.loadingIconView.setVisibility(View.INVISIBLE);
            this.cityNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the stored unit and its icon together; commit writes synchronously, so the next read
     * of "currentnumbercityunit" sees the new value.
     */
    public final void switchTemperatureUnit() {
        if ("f".equals(this.prefs.getString("currentnumbercityunit", "c"))) {
            this.unitToggleView.setImageDrawable(this.celsiusDrawable);
            this.prefs.edit().putString("currentnumbercityunit", "c").commit();
            return;
        }
        this.unitToggleView.setImageDrawable(this.fahrenheitDrawable);
        this.prefs.edit().putString("currentnumbercityunit", "f").commit();
    }

    /**
     * One turn takes 1000 ms and repeats up to Integer.MAX_VALUE times with a linear rate. The
     * city name is hidden while the spinner shows.
     */
    public final void startLoadingAnimation() {
        this.loadingIconView.setVisibility(View.VISIBLE);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.loadingIconView, "rotation", new float[]{0.0f, 360.0f});
        ofFloat.setDuration(1000);
        ofFloat.setRepeatCount(Integer.MAX_VALUE);
        ofFloat.setRepeatMode(ValueAnimator.RESTART);
        ofFloat.setInterpolator(new LinearInterpolator());
        if (this.cityNameView != null) {
            this.cityNameView.setVisibility(View.INVISIBLE);
        }
        ofFloat.start();
        if (weatherHandler != null) {
            // After 10 seconds the spinner is cleared even if no reply came; with no handler there
            // is no such timeout.
            weatherHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WeatherCurveActivity.this.clearLoadingIcon();
                }
            }, 10000);
        }
    }

    @Override
    public void onStart() {
        // Hides the launcher's overlay view while this screen is shown, when the launcher and its
        // overlay exist.
        if (!(Launcher.getInstance() == null || Launcher.getInstance().getOverlayView() == null)) {
            Launcher.getInstance().getOverlayView().setVisibility(View.INVISIBLE);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every start, so connectivity changes can restart the spinner while this
        // screen is open.
        registerReceiver(this.connectivityReceiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) WeatherCurveActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Spinner starts only when a network is available and no city name has been stored
                // yet, the same condition onCreate uses.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && WeatherCurveActivity.this.prefs != null && WeatherCurveActivity.this.prefs.getString("currentnumbercityname", null) == null) {
                    WeatherCurveActivity.this.startLoadingAnimation();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        if (this.connectivityReceiver != null) {
            unregisterReceiver(this.connectivityReceiver);
        }
        // The static handler holds this screen; a newer screen's handler stays.
        if (weatherHandler != null && weatherHandler.activityRef.get() == this) {
            weatherHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the forecast from stored weather each time the screen resumes; bindForecast
        // ignores a null or short result.
        bindForecast(this, WeatherUtils.loadWeather(this.prefs));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed and the screen finishes on every pause, so leaving it always ends
        // it and a later visit goes through onCreate again.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back opens the launcher with the same transition as the city picker, and still passes
        // the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Launcher.class);
            startActivity(intent);
            overridePendingTransition(2130772011, 2130772012);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
