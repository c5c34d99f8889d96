/*
 * Hands each submitted task to one shared, static cached thread pool, which reuses idle threads
 * and starts new ones on demand.
 */
package app.device2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
