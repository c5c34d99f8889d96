/*
 * Plain mutable holder for one app's name, package, version and id strings plus integer status and
 * retry counters. Every field is public and also has a getter and setter. Strings start empty and
 * numbers start at zero.
 */
package app.device;

public class AppInfo
{
    public int status = 0;
    public int retryCount = 0;

    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public String appId = "";

    /**
     * The no-argument constructor leaves every field at its initializer value.
     */
    public AppInfo()
    {
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public int getStatus()
    {
        return status;
    }

    public int getRetryCount()
    {
        return retryCount;
    }
}
