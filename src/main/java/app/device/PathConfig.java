package app.device;

import android.os.Environment;

/**
 * Where the platform keeps its files on external storage.
 */
public class PathConfig
{
    /**
     * Directory below the external storage root, with leading and trailing slash.
     */
    public static String relativePlatformDir()
    {
        return "/acmesoft/launcher/.cool/";
    }

    /**
     * Absolute platform directory on external storage, ending with a slash.
     */
    public static String sdcardPlatformDir()
    {
        return Environment.getExternalStorageDirectory() + relativePlatformDir();
    }
}
