package app.core.home.main.model;

/**
 * One usage record as LauncherModel.saveUsageReport keeps it: the day (yyyy-MM-dd), a duration in
 * seconds and its type (0 tracking started, 1 screen time, 2 pickup).
 */
public class UsageReport {

    public String date;

    public long duration;

    public int type;
}
