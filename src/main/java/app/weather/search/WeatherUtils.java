/*
 * Static helpers for a five-day weather display, grouped in one class. They keep the current place
 * and the latest weather in SharedPreferences: the weather goes in as Gson JSON with a flag that
 * loadWeather checks. A list of places goes to a file through Java object serialization.
 * updateWidget reads the stored place and unit and hands them to CitySearcher, or to
 * AppWidgetHelper when no city is stored. Numeric condition codes and day abbreviations become
 * drawable and string resource ids, and two bitmaps are drawn: a high/low temperature chart and a
 * row of day labels, each split into five equal columns.
 */
package app.weather.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import app.device2.BackgroundExecutor;
import app.device2.ScreenUtils;
import app.util.ResourceUtils;
import app.weather.model.Place;
import app.weather.model.Weather;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherUtils {
    /**
     * Scales dp by the display density and adds 0.5 before the int cast, so positive results round
     * half up: 13dp at density 1.5 is 19.5 + 0.5 = 20px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any exception, including a missing network-state permission, is reported as no
            // network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network means the device has no connection, and it is reported as
            // offline just like a network that exists but is not connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the largest of exactly five values. createTemperatureBitmap uses it to find the top
     * of each temperature series.
     */
    public static int maxOf(int value1, int value2, int value3, int value4, int value5) {
        // Packing the five arguments into an array lets one loop scan them. Starting the loop at
        // index 0 compares the first value with itself, which changes nothing. When values tie,
        // the shared value is returned.
        int[] values = new int[]{value1, value2, value3, value4, value5};
        int max = values[0];
        for (int index = 0; index < values.length; index++) {
            if (values[index] > max) {
                max = values[index];
            }
        }
        return max;
    }

    /**
     * Mirror of maxOf for the smallest of five values. The chart uses it as the baseline, so a
     * value equal to this minimum is drawn at the lowest point of its half.
     */
    public static int minOf(int value1, int value2, int value3, int value4, int value5) {
        int[] values = new int[]{value1, value2, value3, value4, value5};
        int min = values[0];
        for (int index = 0; index < values.length; index++) {
            if (values[index] < min) {
                min = values[index];
            }
        }
        return min;
    }

    /**
     * True only for a non-null weather whose forecast list has at least CitySearcher.minForecasts
     * entries.
     */
    public static boolean hasEnoughForecasts(Weather weather) {
        return (weather == null || weather.getForecasts() == null || weather.getForecasts().size() < CitySearcher.minForecasts) ? false : true;
    }

    /**
     * Gates saveWeather on the same forecast-count rule. Nothing is written or broadcast when the
     * check fails, so the previously stored weather stays in place.
     */
    public static void saveWeatherIfValid(Context context, SharedPreferences sharedPreferences, Weather weather) {
        if (hasEnoughForecasts(weather)) {
            saveWeather(context, sharedPreferences, weather);
        }
    }

    public static void saveWeather(Context context, SharedPreferences sharedPreferences, Weather weather) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // saveWeather repeats the check itself, so calling it directly with too few forecasts, or
        // with a null weather or list, is also a no-op.
        if (weather != null && weather.getForecasts() != null && weather.getForecasts().size() >= CitySearcher.minForecasts) {
            Gson serializer = new Gson();
            // The JSON and the "numberweatherstate" flag go through one editor and are committed
            // together, so loadWeather never sees the flag set without a payload written in the
            // same commit.
            edit.putString("weather", serializer.toJson(weather));
            edit.putBoolean("numberweatherstate", true);
            // commit() writes synchronously and returns only after the write, so any receiver of
            // the broadcast below that reads these preferences finds the new values.
            edit.commit();
            // The broadcast carries no extras. Receivers get the data by reading the shared
            // preferences themselves, for example through loadWeather.
            Intent intent = new Intent("com.ellaria.save.weather.data.finish");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Writes the three Place getters into three fixed keys. loadPlace reads the same keys in the
     * same order into the Place constructor, so any change to one method's keys or order must be
     * made in the other.
     */
    public static void savePlace(SharedPreferences sharedPreferences, Place place) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("currentnumbercityid", place.getCountry());
        edit.putString("currentnumbercityname", place.getCity());
        edit.putString("currentnumbercitycountry", place.getRegion());
        edit.commit();
    }

    /**
     * Never returns null itself. Before any savePlace, each of the three fields is null, and
     * updateWidget relies on a null city to detect that no place has been chosen.
     */
    public static Place loadPlace(SharedPreferences sharedPreferences) {
        return new Place(sharedPreferences.getString("currentnumbercityid", null),
                sharedPreferences.getString("currentnumbercityname", null),
                sharedPreferences.getString("currentnumbercitycountry", null));
    }

    /**
     * Returns null until saveWeather has set the flag. After that it parses whatever JSON is
     * stored under "weather" into a Weather each time, so callers get a new object on every call.
     */
    public static Weather loadWeather(SharedPreferences sharedPreferences) {
        if (sharedPreferences.getBoolean("numberweatherstate", false)) {
            Gson serializer = new Gson();
            return serializer.fromJson(sharedPreferences.getString("weather", ""), Weather.class);
        }
        return null;
    }

    /**
     * Returns an empty list when the file does not exist, and null when opening, reading or
     * casting fails. Callers must handle both results. Streams are closed on every path, and close
     * failures are only printed.
     */
    public static ArrayList<Place> readPlaces(String path) {
        ArrayList<Place> places = new ArrayList<>();
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        ArrayList<Place> result;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // An absent file is treated as "no places yet" rather than an error, which is why
                // this returns the empty list and not null.
                return places;
            }
            fileInputStream = new FileInputStream(file.toString());
            objectInputStream = new ObjectInputStream(fileInputStream);
            // The stored object is cast to a raw ArrayList. A file holding some other type fails
            // the cast, and the ClassCastException is caught below like a read error, giving null.
            result = (ArrayList) objectInputStream.readObject();
        } catch (Exception e) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        // Only the success path reaches here, with both streams open. The object stream is closed
        // before the file stream it wraps.
        try {
            objectInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the file at path with one serialized list, creating parent directories as needed.
     * Every failure is swallowed after the streams are closed, so the caller cannot tell whether
     * the write succeeded.
     */
    public static void writePlaces(List<Place> places, String path) {
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(path);
            // Any existing file is deleted and then recreated, so a write that fails midway leaves
            // an empty or partial file rather than the old list. readPlaces then returns null for
            // that file.
            if (file.exists()) {
                file.delete();
            }
            // For a path with no parent directory, getParentFile() returns null. The resulting
            // NullPointerException is caught by the Exception handler below, and nothing is
            // written.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file.toString());
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(places);
        } catch (Exception e) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return;
        } catch (Throwable th) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        try {
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously on the caller's thread using the default preferences. Use
     * updateWidgetAsync when the caller must not block. destination is passed through unchanged to
     * CitySearcher.loadWeather.
     */
    public static void updateWidget(Context context, int destination) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Place place = loadPlace(defaultSharedPreferences);
        // The unit comes from a key that nothing in this class writes. When it is missing, "c" is
        // used.
        String unit = defaultSharedPreferences.getString("currentnumbercityunit", "c");
        // Only the city is tested. A stored place with a null country or region but a non-null
        // city still goes on to CitySearcher.
        if (place.getCity() == null) {
            AppWidgetHelper.onCityMissing(context);
        } else {
            CitySearcher.loadWeather(place, unit, context, destination);
        }
    }

    public static void updateWidgetAsync(Context context, int destination) {
        // The context and destination are captured by the anonymous Runnable, so the work runs
        // with the values passed in at call time, whenever BackgroundExecutor gets to it.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WeatherUtils.updateWidget(context, destination);
            }
        });
    }

    /**
     * Splits on single spaces. One token returns str, exactly two tokens return the second ("Mon
     * 12" gives "12"), and three or more return str unchanged ("a b c"). A leading space makes an
     * empty first token: " x" gives "x". A null str throws NullPointerException.
     */
    public static String getSecondPart(String str) {
        String[] split = str.split(" ");
        if (split.length == 1) {
            return str;
        }
        return split.length == 2 ? split[1] : str;
    }

    /**
     * Matches exact, case-sensitive three-letter abbreviations and returns a localized string
     * resource. Any other input, such as "mon" or "Monday", comes back unchanged. A null str
     * throws NullPointerException at the first equals call.
     */
    public static String getDayName(Context context, String str) {
        if (str.equals("Mon")) {
            return ResourceUtils.getString(context, 2131689615);
        }
        if (str.equals("Tue")) {
            return ResourceUtils.getString(context, 2131689731);
        }
        if (str.equals("Wed")) {
            return ResourceUtils.getString(context, 2131689768);
        }
        if (str.equals("Thu")) {
            return ResourceUtils.getString(context, 2131689624);
        }
        if (str.equals("Fri")) {
            return ResourceUtils.getString(context, 2131689618);
        }
        if (str.equals("Sat")) {
            return ResourceUtils.getString(context, 2131689741);
        }
        if (str.equals("Sun")) {
            return ResourceUtils.getString(context, 2131689737);
        }
        return str;
    }

    /**
     * Throws NumberFormatException for a non-numeric code. Hours 18 to 23 use the first table;
     * every hour before 18, including early morning, uses the second.
     */
    public static int getWeatherIcon(String str) {
        // The hour is read from the device clock on every call, so the same code can give
        // different icons at different times. The parse happens first, so a bad code throws before
        // the clock is read.
        int parseInt = Integer.parseInt(str);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Codes listed in neither table, such as 48 or negative numbers, keep this default icon in
        // both time ranges.
        int icon = 2131230862;
        if (hour >= 18) {
            // This evening table folds most codes into a few icons: a code such as 32 gets the
            // same icon as 0 here, but a separate one in the daytime table. Codes 8–10, 13–16 with
            // 41–43 and 46, and 26–30 with 44 keep their own groups.
            switch (parseInt) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 11:
                case 12:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 45:
                case 47:
                    icon = 2131230854;
                    break;
                case 8:
                case 9:
                case 10:
                    icon = 2131230853;
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 41:
                case 42:
                case 43:
                case 46:
                    icon = 2131230859;
                    break;
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 44:
                    icon = 2131230849;
                    break;
                default:
                    break;
            }
        } else {
            // The daytime grouping of codes matches getWeatherDescription group for group. Each
            // description group maps to exactly one icon, and the two unlisted-code defaults
            // correspond as well. Keep the two methods aligned when changing either.
            switch (parseInt) {
                case 0:
                case 1:
                case 2:
                case 23:
                case 24:
                case 25:
                    icon = 2131230848;
                    break;
                case 3:
                case 4:
                case 11:
                case 12:
                case 37:
                case 38:
                case 39:
                case 40:
                case 45:
                case 47:
                    icon = 2131230861;
                    break;
                case 5:
                case 6:
                case 7:
                    icon = 2131230856;
                    break;
                case 8:
                case 9:
                case 10:
                    icon = 2131230857;
                    break;
                case 13:
                case 42:
                case 46:
                    icon = 2131230841;
                    break;
                case 14:
                case 15:
                case 16:
                    icon = 2131230858;
                    break;
                case 17:
                case 18:
                case 35:
                    icon = 2131230844;
                    break;
                case 19:
                case 22:
                    icon = 2131230855;
                    break;
                case 20:
                case 21:
                    icon = 2131230847;
                    break;
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 44:
                    icon = 2131230846;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                case 36:
                    icon = 2131230860;
                    break;
                case 41:
                case 43:
                    icon = 2131230843;
                    break;
                default:
                    break;
            }
        }
        return icon;
    }

    /**
     * Parses the code and returns the string resource for its group. Unlisted codes get a default
     * string, and a non-numeric code throws NumberFormatException. Unlike getWeatherIcon, the
     * result does not depend on the time of day.
     */
    public static CharSequence getWeatherDescription(Context context, String str) {
        switch (Integer.parseInt(str)) {
            case 0:
            case 1:
            case 2:
            case 23:
            case 24:
            case 25:
                return ResourceUtils.getString(context, 2131689851);
            case 3:
            case 4:
            case 11:
            case 12:
            case 37:
            case 38:
            case 39:
            case 40:
            case 45:
            case 47:
                return ResourceUtils.getString(context, 2131689850);
            case 5:
            case 6:
            case 7:
                return ResourceUtils.getString(context, 2131689849);
            case 8:
            case 9:
            case 10:
                return ResourceUtils.getString(context, 2131689848);
            case 13:
            case 42:
            case 46:
                return ResourceUtils.getString(context, 2131689846);
            case 14:
            case 15:
            case 16:
                return ResourceUtils.getString(context, 2131689839);
            case 17:
            case 18:
            case 35:
                return ResourceUtils.getString(context, 2131689842);
            case 19:
            case 22:
                return ResourceUtils.getString(context, 2131689840);
            case 20:
            case 21:
                return ResourceUtils.getString(context, 2131689841);
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 44:
                return ResourceUtils.getString(context, 2131689844);
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
                return ResourceUtils.getString(context, 2131689847);
            case 41:
            case 43:
                return ResourceUtils.getString(context, 2131689843);
            default:
                return ResourceUtils.getString(context, 2131689845);
        }
    }

    public static int getWeatherBackground(String str) {
        // Same grouping as getWeatherDescription except that codes 0–2 and 23–25 get separate
        // backgrounds here, while the description shares one string for all six. Unlisted codes
        // fall to the default drawable.
        switch (Integer.parseInt(str)) {
            case 0:
            case 1:
            case 2:
                return 2131231160;
            case 3:
            case 4:
            case 11:
            case 12:
            case 37:
            case 38:
            case 39:
            case 40:
            case 45:
            case 47:
                return 2131231173;
            case 5:
            case 6:
            case 7:
                return 2131231168;
            case 8:
            case 9:
            case 10:
                return 2131231169;
            case 13:
            case 42:
            case 46:
                return 2131231152;
            case 14:
            case 15:
            case 16:
                return 2131231170;
            case 17:
            case 18:
            case 35:
                return 2131231156;
            case 19:
            case 22:
                return 2131231167;
            case 20:
            case 21:
                return 2131231159;
            case 23:
            case 24:
            case 25:
                return 2131231155;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 44:
                return 2131231158;
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
                return 2131231172;
            case 41:
            case 43:
                return 2131231154;
            default:
                return 2131231174;
        }
    }

    // Draws two five-point charts: the first five values in the upper half, the last five in the lower half.
    public static Bitmap createTemperatureBitmap(Context context, int high1, int high2, int high3, int high4, int high5,
            int low1, int low2, int low3, int low4, int low5) {
        // 280dp is the width used unless a density branch below replaces it. The day labels bitmap
        // uses the same width, so the two line up only when this value is kept.
        float bitmapWidth = dpToPx(context, 280.0f);
        int densityDpi = ScreenUtils.getDensityDpi(context);
        float textOffset = dpToPx(context, 13.0f);
        float topPadding = dpToPx(context, 20.0f);
        float defaultChartMargin = dpToPx(context, 20.0f);
        int textSize;
        float bitmapHeight;
        // The 240 dpi check comes first, so it wins over the < 320 branch: a 240 dpi device gets a
        // 1600×1000dp canvas, 100dp top padding and 100dp text. 320 dpi gets 400×180dp, 480 dpi
        // keeps 280dp with 182dp height, and lower densities get 400×220dp.
        if (densityDpi == 240) {
            bitmapWidth = dpToPx(context, 1600.0f);
            bitmapHeight = dpToPx(context, 1000.0f);
            topPadding = dpToPx(context, 100.0f);
            textSize = 100;
        } else {
            if (densityDpi < 320) {
                bitmapWidth = dpToPx(context, 400.0f);
                bitmapHeight = dpToPx(context, 220.0f);
            } else if (densityDpi == 320) {
                bitmapWidth = dpToPx(context, 400.0f);
                bitmapHeight = dpToPx(context, 180.0f);
            } else if (densityDpi == 480) {
                bitmapHeight = dpToPx(context, 182.0f);
            } else {
                // Any other density, such as 400 or 640 dpi, sizes the height from the screen:
                // screen height minus the status bar minus 210dp and 245dp. On a short screen this
                // can be zero or negative, and Bitmap.createBitmap rejects a non-positive height.
                bitmapHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - dpToPx(context, 210.0f) - dpToPx(context, 245.0f);
            }
            textSize = 13;
        }
        Bitmap createBitmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setSubpixelText(true);
        paint.setARGB(255, 255, 255, 255);
        paint.setStrokeWidth(dpToPx(context, 1.0f));
        paint.setTextSize(dpToPx(context, textSize));
        int highMax = maxOf(high1, high2, high3, high4, high5);
        int highMin = minOf(high1, high2, high3, high4, high5);
        int lowMax = maxOf(low1, low2, low3, low4, low5);
        int lowMin = minOf(low1, low2, low3, low4, low5);
        // Space kept below each half's lowest point: 55dp at up to 480 dpi, and otherwise the 20dp
        // default set above.
        float chartMargin = ScreenUtils.getDensityDpi(context) <= 480 ? dpToPx(context, 55.0f) : defaultChartMargin;
        Bitmap dot = BitmapFactory.decodeResource(context.getResources(), 2131230936);
        // The width is split into five equal columns, one per day. dotLeft centres the dot image
        // horizontally within a column and is then shifted by multiples of the column width.
        float column = bitmapWidth / 5.0f;
        int dotWidth = dot.getWidth();
        int dotHeight = dot.getHeight();
        float dotLeft = (column - dotWidth) / 2.0f;
        int highRange = highMax - highMin;
        // All five highs are equal, so the range is zero and a scaled step would divide by zero.
        // The values are drawn instead as a flat line at a quarter of the height, raised by
        // textOffset, with each label below its dot.
        if (highRange == 0) {
            float quarter = bitmapHeight / 4.0f;
            float lineY = quarter - textOffset;
            // (height/2 − dotHeight)/2 equals height/4 − dotHeight/2, so after subtracting
            // textOffset the dot centres sit exactly on lineY.
            float dotTop = (bitmapHeight / 2.0f - dotHeight) / 2.0f - textOffset;
            float column3 = column * 3.0f;
            float x2 = column3 / 2.0f;
            canvas.drawLine(1.0f * column / 2.0f, lineY, x2, lineY, paint);
            float x3 = 5.0f * column / 2.0f;
            canvas.drawLine(x2, lineY, x3, lineY, paint);
            float x4 = 7.0f * column / 2.0f;
            canvas.drawLine(x3, lineY, x4, lineY, paint);
            canvas.drawLine(x4, lineY, 9.0f * column / 2.0f, lineY, paint);
            canvas.drawBitmap(dot, dotLeft, dotTop, paint);
            canvas.drawBitmap(dot, dotLeft + column, dotTop, paint);
            float column2 = column * 2.0f;
            canvas.drawBitmap(dot, dotLeft + column2, dotTop, paint);
            canvas.drawBitmap(dot, dotLeft + column3, dotTop, paint);
            float column4 = column * 4.0f;
            canvas.drawBitmap(dot, dotLeft + column4, dotTop, paint);
            float textY = quarter + dotHeight / 2;
            canvas.drawText(high1 + "°", (column - paint.measureText(high1 + "°")) / 2.0f, textY, paint);
            canvas.drawText(high2 + "°", ((column - paint.measureText(high2 + "°")) / 2.0f) + column, textY, paint);
            canvas.drawText(high3 + "°", ((column - paint.measureText(high3 + "°")) / 2.0f) + column2, textY, paint);
            canvas.drawText(high4 + "°", ((column - paint.measureText(high4 + "°")) / 2.0f) + column3, textY, paint);
            canvas.drawText(high5 + "°", ((column - paint.measureText(high5 + "°")) / 2.0f) + column4, textY, paint);
        } else {
            // Highs are scaled into the upper half: highMin maps to baseY and highMax to
            // topPadding. Example: height 400, chartMargin 110, topPadding 40 and highs 20–25 give
            // baseY 90 and step (90 − 40)/5 = 10, so 23 lands at 90 − 30 = 60.
            float baseY = bitmapHeight / 2.0f - chartMargin;
            float step = (baseY - topPadding) / highRange;
            // dotWidth / 2 is integer division, so an odd dot width such as 15 gives 7. Lines then
            // join a point half a pixel left of the true dot centre.
            float halfDotWidth = dotWidth / 2;
            float centerX = dotLeft + halfDotWidth;
            float y1 = baseY - (high1 - highMin) * step;
            float left2 = dotLeft + column;
            float y2 = baseY - (high2 - highMin) * step;
            canvas.drawLine(centerX, y1, left2 + halfDotWidth, y2, paint);
            float column2 = column * 2.0f;
            float left3 = dotLeft + column2;
            float y3 = baseY - (high3 - highMin) * step;
            canvas.drawLine(centerX + column, y2, left3 + halfDotWidth, y3, paint);
            float column3 = column * 3.0f;
            float left4 = dotLeft + column3;
            float y4 = baseY - (high4 - highMin) * step;
            canvas.drawLine(centerX + column2, y3, left4 + halfDotWidth, y4, paint);
            float column4 = column * 4.0f;
            float left5 = dotLeft + column4;
            float y5 = baseY - (high5 - highMin) * step;
            canvas.drawLine(centerX + column3, y4, left5 + halfDotWidth, y5, paint);
            float halfDotHeight = dotHeight / 2;
            canvas.drawBitmap(dot, dotLeft, y1 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left2, y2 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left3, y3 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left4, y4 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left5, y5 - halfDotHeight, paint);
            // Each label is centred in its column and placed below its dot, offset by half the dot
            // height plus textOffset. Values are shown as integers followed by a degree sign.
            canvas.drawText(high1 + "°", (column - paint.measureText(high1 + "°")) / 2.0f, y1 + halfDotHeight + textOffset, paint);
            canvas.drawText(high2 + "°", ((column - paint.measureText(high2 + "°")) / 2.0f) + column, y2 + halfDotHeight + textOffset, paint);
            canvas.drawText(high3 + "°", ((column - paint.measureText(high3 + "°")) / 2.0f) + column2, y3 + halfDotHeight + textOffset, paint);
            canvas.drawText(high4 + "°", ((column - paint.measureText(high4 + "°")) / 2.0f) + column3, y4 + halfDotHeight + textOffset, paint);
            canvas.drawText(high5 + "°", ((column - paint.measureText(high5 + "°")) / 2.0f) + column4, y5 + halfDotHeight + textOffset, paint);
        }
        // Lows are scaled separately from highs, against their own min and max. A low and a high
        // with the same value can therefore sit at different relative heights in their halves.
        int lowRange = lowMax - lowMin;
        // All lows are equal. As in the upper half, the step calculation is skipped and the values
        // sit on a flat line, here at about three quarters of the height, raised by textOffset.
        if (lowRange == 0) {
            float half = bitmapHeight / 2.0f;
            float dotHeightValue = dotHeight;
            float dotOffset = (half - dotHeightValue) / 2.0f;
            float dotTop = dotOffset - textOffset;
            float halfDotWidth = dotWidth / 2;
            float halfDotHeight = dotHeight / 2;
            float lineY = dotOffset + halfDotHeight - textOffset + half;
            float left2 = dotLeft + column;
            float x2 = left2 + halfDotWidth;
            canvas.drawLine(dotLeft + halfDotWidth, lineY, x2, (dotHeightValue + half) / 2.0f - halfDotHeight - textOffset + half, paint);
            float column2 = column * 2.0f;
            float left3 = dotLeft + column2;
            float x3 = left3 + halfDotWidth;
            canvas.drawLine(x2, lineY, x3, lineY, paint);
            float column3 = 3.0f * column;
            float left4 = dotLeft + column3;
            float x4 = left4 + halfDotWidth;
            canvas.drawLine(x3, lineY, x4, lineY, paint);
            float column4 = column * 4.0f;
            float left5 = dotLeft + column4;
            canvas.drawLine(x4, lineY, halfDotWidth + left5, lineY, paint);
            float dotY = dotTop + half;
            canvas.drawBitmap(dot, dotLeft, dotY, paint);
            canvas.drawBitmap(dot, left2, dotY, paint);
            canvas.drawBitmap(dot, left3, dotY, paint);
            canvas.drawBitmap(dot, left4, dotY, paint);
            canvas.drawBitmap(dot, left5, dotY, paint);
            // Flat-case labels sit at three quarters of the height plus half a dot height,
            // matching the upper flat case shifted down by half the bitmap.
            float textY = bitmapHeight / 4.0f + halfDotHeight + half;
            canvas.drawText(low1 + "°", (column - paint.measureText(low1 + "°")) / 2.0f, textY, paint);
            canvas.drawText(low2 + "°", ((column - paint.measureText(low2 + "°")) / 2.0f) + column, textY, paint);
            canvas.drawText(low3 + "°", ((column - paint.measureText(low3 + "°")) / 2.0f) + column2, textY, paint);
            canvas.drawText(low4 + "°", ((column - paint.measureText(low4 + "°")) / 2.0f) + column3, textY, paint);
            canvas.drawText(low5 + "°", ((column - paint.measureText(low5 + "°")) / 2.0f) + column4, textY, paint);
        } else {
            // The lower half spans the same height as the upper. lowMin maps to height −
            // chartMargin and lowMax to height/2 + topPadding. Example: height 400, chartMargin
            // 110, topPadding 40 and lows 10–14 give step (200 − 110 − 40)/4 = 12.5, so 12 lands
            // at 290 − 25 = 265.
            float step = (bitmapHeight / 2.0f - chartMargin - topPadding) / lowRange;
            float halfDotWidth = dotWidth / 2;
            float centerX = dotLeft + halfDotWidth;
            float baseY = bitmapHeight - chartMargin;
            float y1 = baseY - (low1 - lowMin) * step;
            float left2 = dotLeft + column;
            float y2 = baseY - (low2 - lowMin) * step;
            canvas.drawLine(centerX, y1, left2 + halfDotWidth, y2, paint);
            float column2 = column * 2.0f;
            float left3 = dotLeft + column2;
            float y3 = baseY - (low3 - lowMin) * step;
            canvas.drawLine(centerX + column, y2, left3 + halfDotWidth, y3, paint);
            float column3 = 3.0f * column;
            float left4 = dotLeft + column3;
            float y4 = baseY - (low4 - lowMin) * step;
            canvas.drawLine(centerX + column2, y3, left4 + halfDotWidth, y4, paint);
            float column4 = 4.0f * column;
            float left5 = dotLeft + column4;
            float y5 = baseY - (low5 - lowMin) * step;
            canvas.drawLine(centerX + column3, y4, halfDotWidth + left5, y5, paint);
            float halfDotHeight = dotHeight / 2;
            canvas.drawBitmap(dot, dotLeft, y1 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left2, y2 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left3, y3 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left4, y4 - halfDotHeight, paint);
            canvas.drawBitmap(dot, left5, y5 - halfDotHeight, paint);
            canvas.drawText(low1 + "°", (column - paint.measureText(low1 + "°")) / 2.0f, y1 + halfDotHeight + textOffset, paint);
            canvas.drawText(low2 + "°", ((column - paint.measureText(low2 + "°")) / 2.0f) + column, y2 + halfDotHeight + textOffset, paint);
            canvas.drawText(low3 + "°", ((column - paint.measureText(low3 + "°")) / 2.0f) + column2, y3 + halfDotHeight + textOffset, paint);
            canvas.drawText(low4 + "°", ((column - paint.measureText(low4 + "°")) / 2.0f) + column3, y4 + halfDotHeight + textOffset, paint);
            canvas.drawText(low5 + "°", ((column - paint.measureText(low5 + "°")) / 2.0f) + column4, y5 + halfDotHeight + textOffset, paint);
        }
        // The caller receives the bitmap and is responsible for it. The dot bitmap decoded above
        // is not returned.
        return createBitmap;
    }

    /**
     * Draws five day names in one row of five equal columns on a 280dp × 20dp transparent bitmap,
     * in white 12dp text. The width matches the temperature chart's default so each name sits
     * under its chart point.
     */
    public static Bitmap createDayLabelsBitmap(Context context, String day1, String day2, String day3, String day4, String day5) {
        float bitmapWidth = dpToPx(context, 280.0f);
        float bitmapHeight = dpToPx(context, 20.0f);
        float column = bitmapWidth / 5.0f;
        Bitmap createBitmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setSubpixelText(true);
        paint.setARGB(255, 255, 255, 255);
        paint.setTextSize(dpToPx(context, 12.0f));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the text vertically using its full ascent-to-descent height. With a 40px bitmap,
        // ascent −22, descent 6 and bottom 7, the height is 28, the gap is (40 − 28)/2 = 6, and
        // the baseline is 40 − 6 − 7 = 27.
        float ceil = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        float height = (createBitmap.getHeight() - ((createBitmap.getHeight() - ceil) / 2.0f)) - fontMetrics.bottom;
        // Each label is centred in its column by subtracting its measured width from the column
        // width and halving it. A label wider than the column gets a negative offset and spills
        // into its neighbours.
        canvas.drawText(day1, (column - paint.measureText(day1)) / 2.0f, height, paint);
        canvas.drawText(day2, ((column - paint.measureText(day2)) / 2.0f) + column, height, paint);
        float column2 = column * 2.0f;
        canvas.drawText(day3, ((column - paint.measureText(day3)) / 2.0f) + column2, height, paint);
        float column3 = column * 3.0f;
        canvas.drawText(day4, ((column - paint.measureText(day4)) / 2.0f) + column3, height, paint);
        canvas.drawText(day5, ((column - paint.measureText(day5)) / 2.0f) + (column * 4.0f), height, paint);
        return createBitmap;
    }
}
