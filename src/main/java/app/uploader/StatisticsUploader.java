/*
 * Uploads all pending statistics in one batch report. update overrides a PersistentStore method
 * and runs with the UploadPolicy set in the static block. It first fetches and stores an active
 * time once, then combines the stored JSON list and every pending StatRecord into one "3001"
 * report. If the server answers with retcode 0, it clears the JSON list and removes the records it
 * sent.
 */
package app.uploader;

import android.content.Context;
import android.content.pm.PackageManager;

import app.net.http.HttpHelper;
import app.statistics.FileLogger;
import app.statistics.StatisticsStore;
import app.statistics.StatisticsStore.StatRecord;
import app.telemetry.HttpClient;
import app.telemetry.ReportBuilder;
import app.telemetry.ServerConfig;
import app.uploader.policy.PersistentStore;
import app.uploader.policy.UploadPolicy;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUploader extends PersistentStore {
	public static UploadPolicy policy;
	public FileLogger logger;

	static {
		policy = new UploadPolicy();
		// The products give 1440, 480 and 43200; with the retry and failure limits, UploadPolicy
		// interprets them.
		policy.updateInterval = 1 * 24 * 60;
		policy.retryInterval = 8 * 60;
		policy.expireInterval = 30 * 24 * 60;
		policy.maxRetries = 3;
		policy.maxFailures = 2;
	}

	public StatisticsUploader(Context context) {
		super(context, "sdklogs", policy);
		// Writes to the same shared log file as every other FileLogger.
		logger = new FileLogger(context);
	}

	public static StatisticsUploader instance = null;

	public static StatisticsUploader getInstance(Context context) {
		synchronized (StatisticsUploader.class) {
			if (instance == null) {
				instance = new StatisticsUploader(context);
			}
		}
		return instance;
	}

	@Override
	public boolean update(Context context) throws PackageManager.NameNotFoundException,
			JSONException {
		logger.writeLog("COOL", "OnUpdate");
		// Fetched only while no value is stored; once written, later updates skip the request.
		if (readValue("AppActiveTime") == null) {
			HttpURLConnection httpURLConnection = null;
			try {
				httpURLConnection = HttpHelper.fetchDefault(context,
						ServerConfig.activeTimeUrl);
				String body = new String(HttpHelper.readAllBytes(httpURLConnection.getInputStream()));
				// The body must be a plain decimal number; a parse or network failure is
				// swallowed, so the next update tries again.
				long time = Long.parseLong(body);
				writeValue("AppActiveTime", time);
				logger.writeLog("COOL", "AppActiveTime:"+readValue("AppActiveTime"));
			} catch (Exception e) {
			} finally {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}
		}
		
		
		JSONObject reportObject = ReportBuilder.buildReport(context,
				4, "sdklogs");
		reportObject.put("Action", "3001");

		List<StatRecord> recordsList = StatisticsStore.getInstance(context)
				.loadRecords(context);
		String storedJsonList = StatisticsStore.getInstance(context)
				.getValue("jsonListKey");
		// Entries already stored under "jsonListKey" go first, followed by one object per pending
		// record.
		JSONArray jsonlist = storedJsonList != null ? new JSONArray(
				storedJsonList) : new JSONArray();
		for (StatRecord record : recordsList) {
			JSONObject jo = new JSONObject();
			jo.put("Action", record.action);
			jo.put("h12", record.code);
			jo.put("h13", record.label);

			jo.put("p1", record.value1);
			jo.put("p2", record.value2);
			jo.put("p3", record.value3);
			jo.put("p4", record.text);

			// p5 and h17 are added only when they are non-null.
			if (record.extra != null)
				jo.put("p5", record.extra);
			
			if (record.extraCode != null)
				jo.put("h17", record.extraCode);

			jsonlist.put(jo);
		}
		// With nothing to send, no request is made and the run counts as done.
		if(jsonlist.length() == 0){
			logger.writeLog("COOL", "StatisticsUpdate no record");
			return true; 
		}
		reportObject.put("list", jsonlist);

		logger.writeLog("COOL", "StatisticsUpdate req:" + reportObject.toString());

		HttpClient.HttpResponse httpResponse = HttpClient
				.post(ServerConfig.getReportUrl(), reportObject.toString());

		if (httpResponse.error != null) {
			logger.writeLog("COOL", "StatisticsUpdate rsp:(error)"
					+ httpResponse.status + " " + httpResponse.error);
			// false is returned only on a transport error; the records stay stored.
			return false;
		} else {
			logger.writeLog("COOL",
					"StatisticsUpdate rsp:" + httpResponse.status + " "
							+ httpResponse.body);

			// A body that is not JSON throws JSONException out of update. A nonzero retcode still
			// returns true but removes nothing.
			JSONObject jsonObject = new JSONObject(httpResponse.body);
			if (jsonObject.getInt("retcode") == 0) {
				StatisticsStore.getInstance(context)
						.putValue("jsonListKey", null);
				// Removes exactly the loaded records by their counts, so records added meanwhile
				// stay.
				StatisticsStore.getInstance(context).removeRecords(recordsList);
			}
		}

		return true;
	}
}
