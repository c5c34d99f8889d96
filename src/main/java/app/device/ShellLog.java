/*
 * Wraps android.util.Log with a minimum level that is read once, lazily, from a one-byte
 * CooeeLogLevel.dat on external storage and then cached in level. Debug and warn messages pass
 * only when the cached level allows them. Verbose and error messages are always sent.
 */
package app.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ShellLog
{
    // Log.ERROR marks the level as not yet read from the level file
    public static int level = android.util.Log.ERROR;

    public static int getLevel()
    {
        if (level != android.util.Log.ERROR)
        {
            return level;
        }

        // The default is INFO, so debug output stays off unless the file lowers it. It is set
        // before reading so the file is consulted only once per process.
        level = android.util.Log.INFO;

        System.out.println("getLevel");

        if (DeviceInfo.isSdCardAvailable())
        {
            File lvf = new File(android.os.Environment.getExternalStorageDirectory()
                    + PathConfig.relativePlatformDir() + "CooeeLogLevel.dat");
            // The file must be exactly one byte, a single digit; e.g. "3" sets DEBUG, which
            // enables debug and warn messages.
            if (lvf.exists() && lvf.length() == 1)
            {
                byte[] data = new byte[1];

                FileInputStream fis = null;
                try
                {
                    fis = new FileInputStream(lvf);
                    int len = fis.read(data);
                    if (len != -1)
                    {
                        int lvl = Integer.parseInt(new String(data));

                        System.out.println("getLevel lvl = " + lvl);

                        // Only 1 to 5 are accepted, so the file can never set ERROR, the unread
                        // marker, and other digits keep INFO.
                        if (1 <= lvl && lvl <= 5)
                        {
                            level = lvl;
                        }
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    if (fis != null)
                    {
                        try
                        {
                            fis.close();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        System.out.println("getLevel level = " + level);
        return level;
    }

    public static boolean isLevelEnabled(int _level)
    {
        // A message passes when its level is at or above the configured one, e.g. level 5 (WARN)
        // blocks DEBUG (3).
        return getLevel() <= _level;
    }

    public static void logDebug(String msg)
    {
        logDebug("CooeeShell", msg);
    }

    public static void logDebug(String tag, String msg)
    {
        if (isLevelEnabled(android.util.Log.DEBUG))
            android.util.Log.d(tag, msg);
    }

    public static void logVerbose(String msg)
    {
        logVerbose("CooeeShell", msg);
    }

    public static void logVerbose(String tag, String msg)
    {
        android.util.Log.v(tag, msg);
    }

    public static void logWarn(String msg)
    {
        logWarn("CooeeShell", msg);
    }

    public static void logWarn(String tag, String msg)
    {
        if (isLevelEnabled(android.util.Log.WARN))
            android.util.Log.w(tag, msg);
    }

    public static void logError(String msg)
    {
        android.util.Log.e("CooeeShell", msg);
    }
}
