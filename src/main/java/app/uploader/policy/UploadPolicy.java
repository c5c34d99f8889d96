package app.uploader.policy;

/**
 * When a PersistentStore updates. Intervals are in minutes.
 */
public class UploadPolicy {
    /** Wait between regular updates, counted from the last success. */
    public int updateInterval;
    /** Wait after a failed try before the next retry. */
    public int retryInterval;
    /** Wait after maxFailures rounds failed in a row. */
    public int expireInterval;
    /** Retries after a failed first try; when they fail too the round counts as one failure. */
    public int maxRetries;
    /** Failed rounds after which only one try per expireInterval is made. */
    public int maxFailures;
}
