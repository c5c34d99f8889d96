/*
 * Checks DualStore, which, as the asserts show, keeps each value in an internal file and, while
 * external storage is mounted, in a second copy under the given path. With the internal file
 * deleted, a value is still read from the second copy. A value that cannot be parsed as a long
 * falls back to the default. A value written while storage is unmounted exists only internally.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DualStoreTest {

    @Test
    public void secondCopyAnswersWhenTheFirstIsLost() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The second copy's path lies under the cache directory, so no real external storage is
        // needed.
        DualStore store = new DualStore(app, new File(app.getCacheDir(), "ext").getPath(), "t");

        store.putLong("k", 5L);
        // Deleting the internal file leaves only the second copy to answer getLong.
        assertTrue(new File(store.internalPath).delete());
        assertEquals(Long.valueOf(5), store.getLong("k"));

        store.putValue("k", "not a number");
        // "not a number" cannot be parsed as a long, so the default 9 is returned.
        assertEquals(Long.valueOf(9), store.getLongOrDefault("k", 9L));

        // Null is then read back from the second copy as well, so writing null reaches both
        // copies.
        store.putValue("k", null);
        assertTrue(new File(store.internalPath).delete());
        assertNull(store.getValue("k"));

        // Unmounted: the second copy is neither written nor read.
        store.putValue("k", "1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // While storage is unmounted, "2" goes only to the internal file and the second copy keeps
        // "1". Once the internal file is deleted, nothing is found until storage is mounted again,
        // and then "1" is returned.
        store.putValue("k", "2");
        assertEquals("2", store.getValue("k"));
        assertTrue(new File(store.internalPath).delete());
        assertNull(store.getValue("k"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("1", store.getValue("k"));
    }
}
