/*
 * Works out a distribution channel string once per process and caches it in static fields.
 * getChannel acts only when the device's unique id is listed in KNOWN_DEVICE_IDS. It then prefers
 * a value saved in SharedPreferences, falls back to the name of a META-INF/channel_ entry in the
 * app's own package file, and otherwise defaults to "0". The result is saved for later runs.
 * saveChannel and loadSavedChannel share one preferences file whose name and key are both
 * CHANNEL_KEY.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfo
{
    /**
     * Set on the first getChannel call before any lookup, so later calls return the cached channel
     * even when that first call stopped early.
     */
    public static boolean initialized = false;
    /**
     * Cached result; it stays empty when the device is not a known one.
     */
    public static String channel = "";
    public static String CHANNEL_KEY = "xccx_channel_id";
    /**
     * Exact-match list consulted by isKnownDevice.
     */
    public static String[] KNOWN_DEVICE_IDS = new String[]
            {
                    "10213027868",
                    "10213027869",
                    "10213027870",
                    "10213027871",
                    "10213027872",
                    "3003963490",
                    "3003963491",
                    "3003963493",
                    "3003963494",
                    "3003963497",
                    "3003963500",
                    "3003963503",
                    "3003963505",
                    "3003963506",
                    "3003963507",
            };

    public static void saveChannel(Context context, String channel)
    {
        try
        {
            if (context != null)
            {
                SharedPreferences sp = context.getSharedPreferences(CHANNEL_KEY, Context.MODE_PRIVATE);
                if (sp != null)
                {
                    // commit writes synchronously, and any failure is silently ignored. A lost
                    // save only means the package is scanned again on the next run.
                    sp.edit().putString(CHANNEL_KEY, channel).commit();
                }
            }
        } catch (Exception ignore)
        {

        }
    }

    public static boolean isKnownDevice(Context context)
    {
        String deviceId = DeviceInfo.getDeviceUniqueId(context);
        // An empty id never matches, so such a device counts as unknown.
        if (deviceId.length() > 0)
        {
            for (String id : KNOWN_DEVICE_IDS)
            {
                if (id.equals(deviceId))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getChannel(Context context)
    {
        ShellLog.logDebug("getMiChannel mc=" + channel);

        if (ChannelInfo.initialized)
        {
            return channel;
        } else
        {
            ChannelInfo.initialized = true;

            // Unknown devices get the cached value, which is empty in a fresh process, and because
            // initialized is already set this answer sticks for the process.
            if (!isKnownDevice(context))
            {
                return channel;
            }

            // loadSavedChannel gives empty text when nothing was saved and null on failure; both
            // fall through to the package scan.
            channel = loadSavedChannel(context);
            ShellLog.logDebug("getMiChannel isGet=" + ChannelInfo.initialized);
            if (channel != null && channel.length() > 0)
            {
                return channel;
            }

            if (context != null)
            {
                ShellLog.logDebug("MiChannel");

                ZipFile zipfile = null;
                try
                {
                    // getPackageCodePath is the path of the installed APK, which is opened here as
                    // a zip archive.
                    zipfile = new ZipFile(context.getPackageCodePath());
                    Enumeration<?> entries = zipfile.entries();
                    while (entries.hasMoreElements())
                    {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (entry != null)
                        {
                            String entryName = entry.getName();
                            // Only the first matching entry is used, and its name is cut to start
                            // at "channel_", e.g. "META-INF/channel_abc" gives "channel_abc".
                            if (entryName != null && entryName.contains("META-INF/channel_"))
                            {
                                channel = entryName;
                                channel = channel.substring(channel.indexOf("channel_"));
                                break;
                            }
                        }
                    }
                } catch (Exception ignored)
                {
                } finally
                {
                    if (zipfile != null)
                    {
                        try
                        {
                            zipfile.close();
                        } catch (Exception ignored)
                        {
                        }
                    }
                }

                ChannelInfo.initialized = true;
            }

            ShellLog.logDebug("MiChannel mc=" + channel);

            // With nothing saved and no matching entry, "0" is saved, so later runs read it back
            // instead of rescanning.
            if (channel == null || channel.length() <= 0)
            {
                channel = "0";
            }

            saveChannel(context, channel);

            return channel;
        }
    }

    /**
     * Returns the saved string, empty when none was stored, or null when the context is null or
     * reading fails.
     */
    public static String loadSavedChannel(Context context)
    {
        try
        {
            if (context != null)
            {
                SharedPreferences sp = context.getSharedPreferences(CHANNEL_KEY, Context.MODE_PRIVATE);
                if (sp != null)
                {
                    return sp.getString(CHANNEL_KEY, "");
                }
            }
        } catch (Exception ignore)
        {

        }
        return null;
    }
}
