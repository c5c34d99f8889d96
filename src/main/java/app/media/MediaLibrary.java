/*
 * Lists songs from the device's external audio media store and pairs each with its album's art
 * path. A static singleton keeps the ContentResolver from the first getInstance call, and getSongs
 * reads through that resolver, so getInstance must run before getSongs.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaLibrary {

    public static class Song{
        public int id;
        public String title;
        public String artist;
        public String album;
        public String albumArt;
    }

    public static MediaLibrary instance = null;

    public static ContentResolver resolver;

    /**
     * Only the first call stores its resolver; later calls return the same instance and ignore
     * their argument.
     */
    public static MediaLibrary getInstance(ContentResolver resolver){
        if(instance == null){
            MediaLibrary.resolver = resolver;
            instance = new MediaLibrary();
        }
        return instance;
    }

    public List<Song> getSongs(){
        ContentResolver resolver = MediaLibrary.resolver;
        List<Song> songList = new ArrayList<MediaLibrary.Song>();
        // Asks for all columns of every external audio row, with no filter and no sort order.
        Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // A null cursor or an empty result leaves the returned list empty.
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Song song = new Song();
                song.id = cursor.getInt(cursor.getColumnIndex(Media._ID));
                song.title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
                song.artist = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
                song.album = cursor.getString(cursor.getColumnIndex(Media.ALBUM));
                // The album key links the track to its album row; when it is null, albumArt stays
                // null.
                String albumKey = cursor.getString(cursor.getColumnIndex(Media.ALBUM_KEY));
                if(albumKey != null){
                    // Runs one extra query per song to find the album row with the same key.
                    Cursor albumCursor = resolver.query(
                            Albums.EXTERNAL_CONTENT_URI,
                            null,
                            Albums.ALBUM_KEY + " = ?",
                            new String[]{albumKey},
                            null
                    );
                    if(albumCursor != null && albumCursor.getCount() > 0) {
                        albumCursor.moveToFirst();
                        // Takes the art path from the first matching album row; that value can
                        // itself be null.
                        song.albumArt = albumCursor.getString(albumCursor.getColumnIndex(Albums.ALBUM_ART));
                    }
                    if (albumCursor != null) {
                        albumCursor.close();
                    }
                }
                songList.add(song);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return songList;
    }
}
