package app.filter;

import model.search.SearchResult;

import java.util.List;

/**
 * A search candidate (app, contact or song) that says whether it matches a query.
 */
public abstract class BaseFilter {

    /**
     * True when this candidate matches the query or one of the given results.
     */
    public abstract boolean matches(String query, List<SearchResult> list);

    /**
     * True when text contains the text of one of the results, ignoring case.
     */
    public boolean matchesAny(String text, List<SearchResult> list) {
        if (text == null || list == null) {
            return false;
        }
        for (SearchResult result : list) {
            if (text.toLowerCase().contains(result.text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
