/*
 * Checks HistoryStore's newest-first ordering, its ten-entry view, removal of repeated records and
 * clearing.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    @Test
    public void keepsTheTenNewestFirstAndRemovesEveryCopy() {
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            store.addRecord("q" + i);
        }
        // After q1..q12, re-adding q3 puts it first and the view shows ten entries. The earlier
        // q3, at index 10, stays stored, which is why removeRecord reports 2 and q2 moves up into
        // tenth place.
        store.addRecord("q3");
        assertEquals(Arrays.asList("q3", "q12", "q11", "q10", "q9", "q8", "q7", "q6", "q5", "q4"),
                store.getRecords());

        assertEquals(2, store.removeRecord("q3"));
        assertEquals("q12", store.getRecords().get(0));
        assertEquals("q2", store.getRecords().get(9));

        store.clearRecords();
        assertTrue(store.getRecords().isEmpty());
    }
}
