package app.core.home.main.model;

/**
 * One usage record as the common_time table keeps it: the day or time it was taken, the seconds
 * it covers and its type (0 tracking started, 1 time used, 2 a pickup).
 */
public class UsageReport {
    public String date;
    public long duration;
    public int type;
}
