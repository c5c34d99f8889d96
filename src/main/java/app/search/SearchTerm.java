package app.search;

import model.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a query name, label and result limit, plus a reusable output buffer; results start as an
 * empty list, so getResults returns null only after setResults(null).
 */
public class SearchTerm {
    public List<SearchResult> results;
    public enum SearchMode {
        SearchByNull,
        SearchByName
    }

    public int limit;
    public String name;
    public String label;

    public StringBuffer buffer;

    public SearchTerm (String name, String label, int limit){
        this.name = name;
        this.label = label;
        this.limit = limit;
        this.setResults(new ArrayList<SearchResult>());
        this.setMode(SearchMode.SearchByNull);
        buffer = new StringBuffer();
        buffer.delete(0,buffer.length());
    }
    /**
     * Empties only the output buffer; name, label, limit and results stay as they are.
     */
    public void clear()
    {
        buffer.delete(0, buffer.length());
    }

    // The mode is not stored.
    public void setMode(SearchMode mode)
    {
    }

    /**
     * Clearing first means the buffer holds exactly str afterwards.
     */
    public void replaceOutput(String str)
    {
        buffer.delete(0, buffer.length());
        buffer.append(str);
    }

    public  void setResults(List<SearchResult> results) {
        this.results = results;
    }

    public int getLimit() {
        return limit;
    }

    public String getName() {
        return name;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public String getLabel() {
        return label;
    }
}
