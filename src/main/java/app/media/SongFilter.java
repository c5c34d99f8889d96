package app.media;

import app.filter.BaseFilter;
import model.search.SearchResult;

import java.util.List;

public class SongFilter extends BaseFilter {
    public int id;
    public String title;
    public String album;
    public String artist;
    public String albumArt;

    public SongFilter(int id, String title, String album, String artist, String albumArt) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.albumArt = albumArt;
    }

    /**
     * Matches when matchesAny accepts the title, or the lowercased title contains the query as
     * given or lowercased. The title must not be null.
     */
    @Override
    public boolean matches(String query, List<SearchResult> list) {
        if(matchesAny(title,list) || title.toLowerCase().contains(query) || title.toLowerCase().contains(query.toLowerCase()))
            return true;
        return false;
    }
}
