package app.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class DeviceInfo
{
    /**
     * The device's ANDROID_ID, or "" when there is none.
     */
    public static String getDeviceUniqueId(Context context)
    {
        String id = null;
        try
        {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored)
        {
        }
        return id != null ? id : "";
    }

    public static boolean isSdCardAvailable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The ids that place this build: APPID and channel from the classpath files, joined by "_".
     */
    public static String getAppIdAndChannel(Context context)
    {
        return CopyrightReader.getAppId(context) + "_" + CopyrightReader.getChannelFromXml(context);
    }

    /**
     * Writes the device fields as elements: p01 model, p02 maker, p03 Android release.
     */
    public static void writeDeviceXml(Context context, XmlSerializer serializer) throws IOException
    {
        writeTag(serializer, "p01", Build.MODEL);
        writeTag(serializer, "p02", Build.MANUFACTURER);
        writeTag(serializer, "p03", Build.VERSION.RELEASE);
    }

    public static void writeTag(XmlSerializer serializer, String tag, String text) throws IOException
    {
        serializer.startTag("", tag);
        serializer.text(text != null ? text : "");
        serializer.endTag("", tag);
    }
}
