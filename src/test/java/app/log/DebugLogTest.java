/*
 * Checks that DebugLog keeps every logAndRecord message in its in-memory record even when its
 * level stops the message from reaching logcat. It compares the Robolectric log shadow, which sees
 * only printed lines, with the text that dump writes.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @Test
    public void recordsEvenWhenLogcatIsSilenced() {
        // entries is static, so it is cleared first to leave only this test's two messages in the
        // dump.
        DebugLog.entries.clear();
        DebugLog.logAndRecord("Tag", "shown", true);
        // Level 1 silences logcat for the next call only; the level goes back to 0 so later
        // logging prints again.
        DebugLog.level = 1;
        DebugLog.logAndRecord("Tag", "recorded only", true);
        DebugLog.level = 0;

        // Only the first message reached logcat, yet dump lists both, each as "tag, message".
        assertEquals(1, ShadowLog.getLogsForTag("Tag").size());
        StringWriter out = new StringWriter();
        DebugLog.dump(new PrintWriter(out));
        assertTrue(out.toString().contains("Tag, shown"));
        assertTrue(out.toString().contains("Tag, recorded only"));
    }
}
