/*
 * Writes tagged debug lines to logcat and appends them to a text file on external storage, but
 * only when debugging is switched on. The constructor fixes one shared static file path the first
 * time it runs, built from the package name and the start time; later instances reuse it. writeLog
 * checks the enable flags, then creates the folder and appends a timestamped line.
 */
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
	/**
	 * Shared by every instance; set by the first constructor that succeeds, so one process run
	 * writes to a single file.
	 */
	public static String logPath;
	
	/**
	 * 是否将调试信息写入到文件总
	 */
	public static boolean debugEnabled = false;
	
	/**
	 * Null until the first writeLog call, which caches whether the marker file exists; the file is
	 * never checked again.
	 */
	public static Boolean cfgEnabled = null;

	public FileLogger(Context context) {
		try {
			// Locking on the class makes the null check and the assignment one step, so
			// constructors racing on several threads still produce one path.
			synchronized (FileLogger.class) {
				if (logPath != null)
					return;

				StringBuilder logPathBuilder = new StringBuilder();
				logPathBuilder
						.append(Environment.getExternalStorageDirectory());
				logPathBuilder.append("/acmesoft/launcher/.cool/Log/");
				logPathBuilder.append(context.getPackageName());
				logPathBuilder.append("/");
				// The file-name stamp uses only digits and underscores, with no colons or spaces.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				logPathBuilder.append(dateFormat.format(new Date()));
				logPathBuilder.append(".txt");
				logPath = logPathBuilder.toString();
			}
		} catch (Exception e) {
		}
	}

	public synchronized void writeLog(String tag, String log) {
		
		if (cfgEnabled == null) {
			cfgEnabled = new File("/sdcard/acmesoft/ME_CFG").exists();
		}
		
		// Either flag is enough; with both off nothing reaches logcat or the file.
		if (!(debugEnabled || cfgEnabled)) {
			return;
		}

		PrintStream printStream = null;
		try {
			Log.v(tag, log);

			if (SystemInfo.isExternalStorageAvailable()) {
				// Creates the parent folder by cutting the path at its last slash; mkdirs does
				// nothing when the folder already exists.
				new File(logPath.substring(0, logPath.lastIndexOf("/")))
						.mkdirs();

				// The true argument opens the file in append mode, so each call adds to earlier
				// lines.
				printStream = new PrintStream(new FileOutputStream(logPath,
						true));

				StringBuilder lineBuilder = new StringBuilder();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				lineBuilder.append(dateFormat.format(new Date()));
				lineBuilder.append("\t");
				lineBuilder.append(tag);
				lineBuilder.append("\t");
				lineBuilder.append(log);
				lineBuilder.append("\r\n");

				printStream.write(lineBuilder.toString().getBytes());
				printStream.flush();
			}
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the file handle even when the write throws.
			try {
				if (printStream != null) {
					printStream.close();
				}
			} catch (Exception e2) {
			}
		}
	}
}
