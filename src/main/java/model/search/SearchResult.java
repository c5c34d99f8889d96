package model.search;

/**
 * A piece of text that a search candidate is matched against.
 */
public class SearchResult {
    public String text;

    public SearchResult(String text) {
        this.text = text;
    }
}
