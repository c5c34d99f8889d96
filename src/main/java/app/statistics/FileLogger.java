package app.statistics;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.telemetry.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
	public static String logPath;
	
	/**
	 * 是否将调试信息写入到文件总
	 */
	public static boolean debugEnabled = false;
	
	public static Boolean cfgEnabled = null;

	public FileLogger(Context context) {
		try {
			synchronized (FileLogger.class) {
				if (logPath != null)
					return;

				StringBuilder logPathReference = new StringBuilder();
				logPathReference
						.append(Environment.getExternalStorageDirectory());
				logPathReference.append("/acmesoft/launcher/.cool/Log/");
				logPathReference.append(context.getPackageName());
				logPathReference.append("/");
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				logPathReference.append(dateFormat.format(new Date()));
				logPathReference.append(".txt");
				logPath = logPathReference.toString();
			}
		} catch (Exception e) {
		}
	}

	public synchronized void writeLog(String tag, String log) {
		
		if (cfgEnabled == null) {
			cfgEnabled = new File("/sdcard/acmesoft/ME_CFG").exists();
		}
		
		if (!(debugEnabled || cfgEnabled)) {
			return;
		}

		PrintStream printStream = null;
		try {
			Log.v(tag, log);

			if (SystemInfo.isExternalStorageAvailable()) {
				new File(logPath.substring(0, logPath.lastIndexOf("/")))
						.mkdirs();

				printStream = new PrintStream(new FileOutputStream(logPath,
						true));

				StringBuilder lineReference = new StringBuilder();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				lineReference.append(dateFormat.format(new Date()));
				lineReference.append("\t");
				lineReference.append(tag);
				lineReference.append("\t");
				lineReference.append(log);
				lineReference.append("\r\n");

				printStream.write(lineReference.toString().getBytes());
				printStream.flush();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (printStream != null) {
					printStream.close();
				}
			} catch (Exception e2) {
			}
		}
	}
}
