/*
 * Checks that HandlerTaskQueue runs tasks on the main looper in the order given, not inline. A
 * task queued under an id is dropped by removeTasks with that id, while tasks under other ids
 * stay. After runAllTasks and an idle, later posts run once each, in post order.
 */
package provider.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerTaskQueueTest {

    @Test
    public void runsTasksInOrderOnTheLooperAndDropsRemovedOnes() {
        final List<String> ran = new ArrayList<String>();
        HandlerTaskQueue queue = new HandlerTaskQueue();
        queue.post(add(ran, "a"));
        queue.enqueue(add(ran, "b"), 7);
        // The task under id 1 must survive removeTasks(7), which drops only "b".
        queue.enqueue(add(ran, "c"), 1);
        queue.removeTasks(7);
        // Nothing has run yet, because the tasks wait on the looper until it is idled.
        assertEquals(0, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "c"), ran);

        queue.post(add(ran, "d"));
        queue.post(add(ran, "e"));
        queue.runAllTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "c", "d", "e"), ran);
    }

    private static Runnable add(final List<String> ran, final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }
}
