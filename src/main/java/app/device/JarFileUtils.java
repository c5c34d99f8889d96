package app.device;

import android.content.Context;

public class JarFileUtils
{
    /**
     * Version name of the package the shell runs in, or "" when it cannot be read.
     */
    public static String getShellJarVersion(Context context)
    {
        try
        {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (Exception e)
        {
            return "";
        }
    }
}
