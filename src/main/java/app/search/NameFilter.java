package app.search;

import app.filter.BaseFilter;
import model.search.SearchResult;

import java.util.List;

public class NameFilter extends BaseFilter {

    public SearchTerm term;

    public NameFilter(SearchTerm term) {
        this.term = term;
    }

    /**
     * Matches when matchesAny accepts the name, or the lowercased name contains the query as
     * given. The term's name must not be null.
     */
    @Override
    public boolean matches(String query, List<SearchResult> list) {
        StringBuffer bf = new StringBuffer();
        if(matchesAny(term.getName(),list) || term.getName().toLowerCase().contains(query))
        {
            term.setMode(SearchTerm.SearchMode.SearchByName);
            // bf is always empty here, so this empties the term's output.
            term.replaceOutput(bf.toString());
            bf.delete(0,bf.length());
            return true;
        }
        // A case-insensitive match alone leaves the term's mode and output untouched.
        return term.getName().toLowerCase().contains(query.toLowerCase());
    }
}
