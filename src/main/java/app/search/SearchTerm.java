package app.search;

import model.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a contact's name, phone number and contact id, plus a reusable output buffer; results
 * start as an empty list, so getResults returns null only after setResults(null).
 */
public class SearchTerm {
    public List<SearchResult> results;
    public enum SearchMode {
        SearchByNull,
        SearchByName
    }

    public int contactId;
    public String name;
    public String number;

    public StringBuffer buffer;

    public SearchTerm (String name, String number, int contactId){
        this.name = name;
        this.number = number;
        this.contactId = contactId;
        this.setResults(new ArrayList<SearchResult>());
        this.setMode(SearchMode.SearchByNull);
        buffer = new StringBuffer();
        buffer.delete(0,buffer.length());
    }
    /**
     * Empties only the output buffer; name, number, contact id and results stay as they are.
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

    public int getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public String getNumber() {
        return number;
    }
}
