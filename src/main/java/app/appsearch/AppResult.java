package app.appsearch;

import android.content.pm.ActivityInfo;

import app.filter.BaseFilter;
import model.search.SearchResult;

import java.util.List;

/**
 * An installed app as a search candidate: the activity to launch and its label.
 */
public class AppResult extends BaseFilter {
    public ActivityInfo activityInfo;
    public String label;

    public AppResult(ActivityInfo activityInfo, String label) {
        this.activityInfo = activityInfo;
        this.label = label;
    }

    /**
     * Matches when matchesAny accepts the label, or the label contains the query, ignoring case.
     */
    @Override
    public boolean matches(String query, List<SearchResult> list) {
        return matchesAny(label, list) || label.toLowerCase().contains(query.toLowerCase());
    }
}
