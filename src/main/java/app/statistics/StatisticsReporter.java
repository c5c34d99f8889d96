/*
 * Reports an install or removal of a package on a background thread, after checking the package's
 * state in StatisticsStore. An install needs a stored entry under
 * "package|versionCode|versionName" that matches the installed version, and no entry under the
 * bare package name. A removal needs both entries, then clears them. Parameters from the stored
 * JSON are posted to the report URL. On a transport error or a nonzero retcode the event is saved
 * as a StatRecord, so the uploader can send it later in a batch.
 */
package app.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.telemetry.HttpClient;
import app.telemetry.ReportBuilder;
import app.telemetry.ServerConfig;
import app.uploader.StatisticsUploader;

import org.json.JSONObject;

/**
 * SDK统计事件日志
 */
public class StatisticsReporter {
	/**
	 * 汇报 不需要耗时
	 */
	public static void report(final Context context, final String pkg,
			final boolean install) {

		// The work runs on a new thread, so the caller returns at once; results go only to the log
		// and the store.
		new Thread(){
			@Override
			public void run() {
				// Install selects "3103" and removal "3104"; the code is sent as Action and kept
				// in any saved record.
				String actionCode = install ? "3103" : "3104";
				FileLogger logger = new FileLogger(context);
				try {
					// judge state and log wrong state
					JSONObject infoJsonObject;
					if (install) {
						PackageInfo packageInfo = context.getPackageManager()
								.getPackageInfo(pkg, 0);
						// Version key example: package "com.x", versionCode 5, versionName "1.2"
						// gives "com.x|5|1.2".
						StringBuilder versionKeyBuilder = new StringBuilder();
						versionKeyBuilder.append(packageInfo.packageName);
						versionKeyBuilder.append("|");
						versionKeyBuilder.append(packageInfo.versionCode);
						versionKeyBuilder.append("|");
						versionKeyBuilder.append(packageInfo.versionName);
						String infoString = StatisticsStore.getInstance(context)
								.getValue(versionKeyBuilder.toString());
						// With no entry for this exact version, the event is only logged and no
						// report is sent.
						if (infoString == null) {
							logger.writeLog("COOL",
									"LOG(3103) state error: has not download this package:"
											+ pkg);
							return;// has not download this package
						} else {
							infoJsonObject = new JSONObject(infoString);
							// The stored versionCode and versionName must both equal the installed
							// ones.
							if (packageInfo.versionCode != infoJsonObject
									.getInt("versionCode")
									|| !packageInfo.versionName
											.equals(infoJsonObject
													.getString("versionName"))) {
								logger.writeLog(
										"COOL",
										"LOG(3103) state error: version invalid:"
												+ packageInfo.versionCode
												+ " "
												+ packageInfo.versionName
												+ "  "
												+ infoString);
								return;
							}
						}
						// An entry under the bare package name means this install was already
						// reported, so a second report is refused.
						if (StatisticsStore.getInstance(context).getValue(pkg) != null) {
							logger.writeLog("COOL",
									"LOG(3103) state error: pkg has installed:"
											+ pkg);
							return;// pkg has been installed
						}
						// The removal branch reads the version from this entry rather than from
						// PackageManager.
						StatisticsStore.getInstance(context).putValue(pkg,
								infoString);
					} else {
						String infoString = StatisticsStore.getInstance(
								context).getValue(pkg);
						if (infoString == null) {
							logger.writeLog(
									"COOL",
									"LOG(3104) state error: didn't has install this package:"
											+ pkg);
							return; // didn't has install this package
						}
						// Rebuilds the same "package|versionCode|versionName" key from the stored
						// JSON.
						infoJsonObject = new JSONObject(infoString);
						StringBuilder versionKeyBuilder = new StringBuilder();
						versionKeyBuilder.append(pkg);
						versionKeyBuilder.append("|");
						versionKeyBuilder.append(infoJsonObject
								.getInt("versionCode"));
						versionKeyBuilder.append("|");
						versionKeyBuilder.append(infoJsonObject
								.getString("versionName"));
						if (StatisticsStore.getInstance(context).getValue(
								versionKeyBuilder.toString()) == null) {
							logger.writeLog(
									"COOL",
									"LOG(3104) state error: didn't has install this package:"
											+ pkg);
							return; // didn't has install this package
						}
						// Both entries are cleared, so a repeated removal fails the check above.
						StatisticsStore.getInstance(context).putValue(
								versionKeyBuilder.toString(), null);
						StatisticsStore.getInstance(context)
								.putValue(pkg, null);
					}
					// read params 
					int h12 = (Integer) infoJsonObject.get("h12");
					String h13 = (String) infoJsonObject.get("h13");
					// h17 is optional; it is sent and recorded only when present.
					Integer h17 = infoJsonObject.has("h17") ? (Integer) infoJsonObject
							.get("h17") : null;
					int p1 = (Integer) infoJsonObject.get("p1");
					int p2 = (Integer) infoJsonObject.get("p2");
					int p3 = (Integer) infoJsonObject.get("p3");
					String p4 = (String) infoJsonObject.get("p4");

					// build and send data
					JSONObject reportObject = ReportBuilder.buildReport(
							context, h12, h13);
					reportObject.put("Action", actionCode);
					reportObject.put("p1", p1);
					reportObject.put("p2", p2);
					reportObject.put("p3", p3);
					reportObject.put("p4", p4);
					if (h17 != null) {
						reportObject.put("h17", h17);
					}
					logger.writeLog("COOL", "LOG(" + actionCode + ") req:"
							+ reportObject.toString());
					HttpClient.HttpResponse httpResponse = HttpClient.post(
							ServerConfig.getReportUrl(),
							reportObject.toString());
					// On a transport error the event is kept for the batch upload; the return
					// skips the requestUpdate call at the end.
					if (httpResponse.error != null) {
						logger.writeLog("COOL", "LOG(" + actionCode
								+ ") rsp:(error)" + httpResponse.status + " "
								+ httpResponse.error);
						// add record
						StatisticsStore
								.getInstance(context)
								.addRecord(
										new StatisticsStore.StatRecord(
												actionCode, h12, h13, h17,
												p1, p2, p3, p4, null));
						return;
					} else {
						logger.writeLog("COOL", "LOG(" + actionCode
								+ ") rsp:" + httpResponse.status + " "
								+ httpResponse.body);
						String msg = null;
						//check for success
						JSONObject jsonObject = new JSONObject(httpResponse.body);
						// A retcode of 0 counts as success; any other value saves the record, as
						// with a transport error.
						if (jsonObject.getInt("retcode") == 0) {
							msg = "LOG(" + actionCode + ") OK " + p4;
						} else {
							// add record
							StatisticsStore
									.getInstance(context)
									.addRecord(
											new StatisticsStore.StatRecord(
													actionCode, h12, h13, h17,
													p1, p2, p3, p4, null));
							msg = "LOG(" + actionCode + ") FAIL:"
									+ jsonObject.getString("message") + " " + p4;
						}

						logger.writeLog("COOL", msg);
					}
				} catch (Exception e) {
					logger.writeLog("COOL", "LOG(" + actionCode
							+ ") Exception" + " " + e.toString());
				}
				// Reached after any server reply or after an exception, but not after the early
				// returns above.
				StatisticsUploader.getInstance(context).requestUpdate(true, true);
			}}.start();

	}
}
