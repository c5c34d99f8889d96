/*
 * Checks RecentApps, which keeps static lists of candidate and recent apps plus change flags.
 * Launches score candidates and add them to the recent list, while sorting and decay order that
 * list. Removal takes apps out but keeps their scores, and pruning drops candidates that should
 * not be offered. The static state is cleared before each test.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentAppsTest {

    /**
     * Builds an AppInfo whose component is package/package.Main and registers it as a candidate;
     * only candidates are taken into the recent list.
     */
    public AppInfo candidate(String packageName) {
        AppInfo app = new AppInfo();
        app.componentName = new ComponentName(packageName, packageName + ".Main");
        RecentApps.candidateApps.add(app);
        return app;
    }

    @Before
    public void setUp() {
        RecentApps.candidateApps.clear();
        RecentApps.reset();
    }

    @Test
    public void launchesRankAndDecay() {
        candidate("a");
        AppInfo b = candidate("b");
        RecentApps.recordLaunch("a");
        assertTrue(RecentApps.needsRefresh);
        RecentApps.recordLaunch("b");
        RecentApps.recordLaunch("b");
        assertTrue(RecentApps.recentChanged);
        // A package with no candidate is ignored, so the recent list stays at two.
        RecentApps.recordLaunch("unknown");
        assertEquals(2, RecentApps.recentApps.size());
        RecentApps.sortRecent();
        assertEquals(b, RecentApps.recentApps.get(0));
        // Each launch adds one, so b's two launches give a score of 2 and put it ahead of a.
        assertEquals(2, b.score);
        // 17 entries: the 17th outranks the 16th once it scores higher.
        for (int i = 0; i < 15; i++) {
            RecentApps.addRecent(candidate("p" + i));
        }
        // b, a and fifteen new entries at score 0 are already in descending order, so nothing is
        // outranked yet.
        assertFalse(RecentApps.hasOutrankedEntries());
        AppInfo late = candidate("late");
        late.score = 5;
        RecentApps.addRecent(late);
        assertTrue(RecentApps.hasOutrankedEntries());
        // Decay keeps each of the first 16 at its rank floor: 17 for the first entry.
        RecentApps.sortRecent();
        // late, at 5, now leads the 18 entries. Decay lifts it to 17, while the entry at index 16
        // ends at 1.
        RecentApps.decayScores();
        assertEquals(17, RecentApps.recentApps.get(0).score);
        assertEquals(1, RecentApps.recentApps.get(16).score);
    }

    @Test
    public void removalKeepsScoresForALaterRestore() {
        AppInfo a = candidate("a");
        candidate("b");
        RecentApps.recordLaunch("a");
        RecentApps.removePackages(new ArrayList<String>(Arrays.asList("a", "b")));
        assertNull(RecentApps.findRecent("a"));
        assertEquals(a, RecentApps.findCandidate("a"));
        // a was launched before removal, so its kept score brings it back; b was never launched
        // and is not restored.
        assertTrue(RecentApps.restoreIfUsed("a"));
        assertFalse(RecentApps.restoreIfUsed("b"));
        assertEquals(1, RecentApps.recentApps.size());
    }

    @Test
    public void pruningDropsExcludedHiddenAndProtectedPackages() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "kept";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "kept";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        // Of the five candidates only "kept" is installed and allowed. The excluded package, the
        // two uninstalled ones and protectedPackage are all pruned.
        candidate("com.ellaria.zenlauncher");
        candidate("gone.one");
        candidate("gone.two");
        candidate(RecentApps.protectedPackage);
        candidate("kept");
        RecentApps.pruneCandidates(RuntimeEnvironment.getApplication());
        assertEquals(1, RecentApps.candidateApps.size());
        assertNotNull(RecentApps.findCandidate("kept"));
    }
}
