/*
 * Sends messages to Android's Log at four priorities while level is 0. Through logAndRecord it
 * also keeps an in-memory history of timestamped lines, which dump writes out. The entries list is
 * the lock shared by appends and dump.
 */
package app.log;

import android.util.Log;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DebugLog {

    /**
     * Any value other than 0 silences the four Log wrappers; recording in logAndRecord does not
     * depend on it.
     */
    public static int level = 0;

    public static boolean recording = true;

    public static Date timestamp = new Date();

    /**
     * Short date and time format that starts each recorded line, ahead of ": tag, msg".
     */
    public static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public static final ArrayList<String> entries = new ArrayList<String>();

    public static void logDebug(String tag, String msg) {
        if (level == 0) {
            Log.d(tag, msg);
        }
    }

    /**
     * Logcat output needs both doDebugLog and level 0; whether the line is recorded depends only
     * on recording.
     */
    public static void logAndRecord(String tag, String msg, boolean doDebugLog) {
        if (doDebugLog) {
            logDebug(tag, msg);
        }

        if (recording) {
            // Appends take the lock on entries so that dump never iterates a list while it is
            // being changed, and the shared date is set under it too.
            synchronized(entries) {
                timestamp.setTime(System.currentTimeMillis());
                entries.add(dateFormat.format(timestamp) + ": " + tag + ", " + msg);
            }
        }
    }

    public static void logError(String tag, String msg) {
        if (level == 0) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (level == 0) {
            Log.i(tag, msg);
        }
    }


    public static void logWarn(String tag, String msg) {
        if (level == 0) {
            Log.w(tag, msg);
        }
    }

    /**
     * Prints a blank line and a header, then each entry indented by two spaces, in the order it
     * was recorded.
     */
    public static void dump(PrintWriter pw) {
        synchronized (entries) {
            pw.println(" ");
            pw.println("Debug logs: ");
            for (int i = 0; i < entries.size(); i++) {
                pw.println("  " + entries.get(i));
            }
        }
    }

}
