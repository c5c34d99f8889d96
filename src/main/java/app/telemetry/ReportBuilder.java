package app.telemetry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.device.CopyrightReader;
import app.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the common part of every statistics report; callers add Action and their own fields.
 */
public class ReportBuilder {

    /**
     * h12 and h13 name the reporting module; the rest says which app, build and device reports.
     */
    public static JSONObject buildReport(Context context, int h12, String h13)
            throws PackageManager.NameNotFoundException, JSONException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject report = new JSONObject();
        report.put("h12", h12);
        report.put("h13", h13);
        report.put("appid", CopyrightReader.getAppId(context));
        report.put("channel", CopyrightReader.getChannelFromXml(context));
        report.put("pkg", info.packageName);
        report.put("versionCode", info.versionCode);
        report.put("versionName", info.versionName);
        report.put("uid", DeviceInfo.getDeviceUniqueId(context));
        report.put("model", Build.MODEL);
        report.put("sdk", Build.VERSION.SDK_INT);
        return report;
    }
}
