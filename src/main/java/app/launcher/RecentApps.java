/*
 * Ranks apps by how often they are launched, in shared static lists. candidateApps holds every app
 * that can be scored, and recentApps holds apps that have been launched. Entries that recordLaunch
 * and restoreIfUsed add to recentApps are the candidate objects themselves, so score changes show
 * in both lists. recordLaunch raises scores and sets needsRefresh or recentChanged for callers to
 * act on. sortRecent orders recentApps by score, decayScores lowers scores with floors based on
 * rank, and saveRecent stores positive candidate scores through LauncherModel.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.model.AppInfo;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.LauncherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentApps {

    /**
     * Number of top slots: hasOutrankedEntries checks against the last of them, and decayScores
     * sets floors only within them.
     */
    private static final int RECENT_LIST_CAPACITY = 16;

    /**
     * Amount taken from each recent score on every decayScores call, before any floor is applied.
     */
    private static final int SCORE_DECAY = 3;

    public static ArrayList<AppInfo> recentApps = new ArrayList<AppInfo>();
    public static ArrayList<AppInfo> candidateApps = new ArrayList<AppInfo>();
    public static String protectedPackage = "com.ellaria.nanoqrcodescan";
    /**
     * Set when an app already in recentApps is launched again; in this class only reset clears it.
     */
    public static boolean recentChanged = false;
    /**
     * Set by recordLaunch when a launch may change the top slots; in this class only reset clears
     * it.
     */
    public static boolean needsRefresh = false;

    /**
     * Empties recentApps and clears both flags; candidateApps and its scores are kept.
     */
    public static void reset() {
        recentApps.clear();
        recentChanged = false;
        needsRefresh = false;
    }

    /**
     * Sorts highest score first; equal scores compare as 0, so Collections.sort keeps their
     * current relative order.
     */
    public static class ScoreComparator implements Comparator<AppInfo> {
        @Override
        public int compare(AppInfo o1, AppInfo o2) {
            if (o1.score > o2.score) {
                return -1;
            } else if (o1.score < o2.score) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Drops from candidateApps the apps that resolve as home screens, packages Launcher reports as
     * excluded or hidden, and protectedPackage. If no home activity resolves, it returns before
     * any removal, including the later three checks.
     */
    public static void pruneCandidates(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            return;
        }

        // Home screen apps are never candidates
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo info = apps.get(i);
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                // findCandidate returns only the first match, so each resolved home activity
                // removes at most one candidate.
                AppInfo candidate = findCandidate(activityInfo.applicationInfo.packageName);
                if (candidate != null) {
                    candidateApps.remove(candidate);
                }
            }
        }

        // Each loop walks a copy, so every matching candidate can be removed from the list.
        for (AppInfo app : new ArrayList<AppInfo>(candidateApps)) {
            // A candidate whose package name is null is kept by this check and by the two after
            // it.
            if (app.componentName.getPackageName() != null &&
                    Launcher.isExcludedPackage(app.componentName.getPackageName())) {
                candidateApps.remove(app);
            }
        }

        for (AppInfo app : new ArrayList<AppInfo>(candidateApps)) {
            if (app.componentName.getPackageName() != null &&
                    Launcher.isHiddenPackage(app.componentName.getPackageName())) {
                candidateApps.remove(app);
            }
        }

        for (AppInfo app : new ArrayList<AppInfo>(candidateApps)) {
            if (app.componentName.getPackageName() != null &&
                    protectedPackage.equals(app.componentName.getPackageName())) {
                candidateApps.remove(app);
            }
        }
    }

    /**
     * True when an entry past the top slots scores higher than the last top slot. For example,
     * with capacity 16, an entry at index 17 scoring 9 beats index 15 scoring 7. This only finds
     * something while the list is not yet sorted again after a score change.
     */
    public static boolean hasOutrankedEntries() {
        int size = recentApps.size();
        if (size <= RECENT_LIST_CAPACITY) {
            return false;
        }

        for (int i = RECENT_LIST_CAPACITY; i < size; i++) {
            AppInfo app = recentApps.get(i);
            if (app.score > recentApps.get(RECENT_LIST_CAPACITY - 1).score) {
                return true;
            }
        }
        return false;
    }

    public static void sortRecent() {
        Collections.sort(recentApps, new ScoreComparator());
    }

    /**
     * A launched package already in recentApps gets a higher score. Otherwise a matching candidate
     * is scored and appended, even when the list is full. Packages that are neither recent nor
     * candidates are ignored.
     */
    public static void recordLaunch(String packageName) {
        AppInfo app = RecentApps.findRecent(packageName);
        if (app == null) {
            app = RecentApps.findCandidate(packageName);
            if (app != null) {
                app.score++;

                // At capacity the new app goes past the top slots without a refresh request; a
                // later launch of it can request one through hasOutrankedEntries.
                if (recentApps.size() < RECENT_LIST_CAPACITY) {
                    needsRefresh = true;
                }
                recentApps.add(app);
            }
        } else {
            app.score++;
            if (hasOutrankedEntries()) {
                needsRefresh = true;
            }
            recentChanged = true;
        }
    }

    public static AppInfo findRecent(String packageName) {
        for (AppInfo app : recentApps) {
            if (app.componentName.getPackageName().equals(packageName)) {
                return app;
            }
        }

        return null;
    }

    public static void removeRecent(AppInfo app) {
        recentApps.remove(app);
    }

    /**
     * Stores the candidates, not recentApps, whose score is above zero; candidates at zero or
     * below are left out.
     */
    public static void saveRecent(Context context) {
        ArrayList<AppInfo> scoredApps = new ArrayList<AppInfo>();
        for (AppInfo candidate : candidateApps) {
            if (candidate.score > 0) {
                scoredApps.add(candidate);
            }
        }

        LauncherModel.saveAppScores(context, scoredApps);
    }

    // Lowers every score, but keeps each of the top entries at a floor based on its rank
    public static void decayScores() {
        int size = recentApps.size();
        int i = 0;

        // fudge is one more than the number of top slots in use, so floors fall from fudge to 2.
        // Size 3 gives floors 4, 3, 2. Size 20 gives 17 at index 0 down to 2 at index 15, and 1
        // for the rest. Floors follow list position, so the order at call time decides them.
        int fudge = size + 1;
        if (size >= RECENT_LIST_CAPACITY) {
            fudge = RECENT_LIST_CAPACITY + 1;
        }

        long minScore = fudge;
        while (i < size) {
            AppInfo app = recentApps.get(i);
            // For example, with fudge 17 a score of 10 at index 0 drops to 7 and is then raised to
            // 17.
            app.score -= SCORE_DECAY;
            if (i < RECENT_LIST_CAPACITY) {
                minScore = fudge - i;
                if (app.score < minScore) {
                    app.score = minScore;
                }

            } else {
                if (app.score < 1) {
                    app.score = 1;
                }
            }
            i++;
        }
    }

    public static AppInfo findCandidate(String packageName) {
        for (AppInfo ai : candidateApps) {
            if (ai.componentName.getPackageName().equals(packageName)) {
                return ai;
            }
        }

        return null;
    }

    /**
     * Returns true and adds the candidate to recentApps only when its score is positive; addRecent
     * skips it if that package is already there.
     */
    public static boolean restoreIfUsed(String packageName) {
        AppInfo app = RecentApps.findCandidate(packageName);
        if (app != null && app.score > 0) {
            RecentApps.addRecent(app);
            return true;
        }

        return false;
    }

    /**
     * Each package is matched among the candidates, and that object is removed from recentApps;
     * candidateApps is left unchanged, and packages with no candidate are skipped.
     */
    public static void removePackages(ArrayList<String> packages) {
        AppInfo app;
        for (String pack : packages) {
            app = RecentApps.findCandidate(pack);
            if (app != null) {
                RecentApps.recentApps.remove(app);
            }
        }
    }

    /**
     * Adds nothing when an entry with the same package is already present, so this method creates
     * no duplicate by package.
     */
    public static void addRecent(AppInfo app) {
        if (findRecent(app.componentName.getPackageName()) == null) {
            recentApps.add(app);
        }
    }
}
