/*
 * Runs the launcher's local search against controlled data. Installed apps come from shadow
 * PackageManager entries, and contacts and media come from the Rows provider registered under the
 * contacts and media authorities. Typing into the search bar fills the results list, and each
 * section is checked through the views the adapter builds, from header rows to the intents a tap
 * starts. SearchHighlighter is also checked on its own. Native graphics mode makes drawing real,
 * so the song test's pixel reads reflect what IconImageView draws.
 */
package app.localsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.media.MediaLibrary;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.localsearch.IconImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalSearchTest {

    /** Contacts and media rows: by path, the first row names the columns. */
    public static class Rows extends ContentProvider {
        /**
         * Keyed by URI path, such as /data/phones. It is static so tests can fill it before
         * querying, and setUp clears it because it outlives each test.
         */
        static final Map<String, String[][]> tables = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An unregistered path yields a null cursor.
            String[][] table = tables.get(uri.getPath());
            if (table == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(table[0]);
            for (int r = 1; r < table.length; r++) {
                // Takes the selection's first word as a column name and keeps rows whose value
                // there equals args[0]. For example, "album_key = ?" with args {"k1"} passes only
                // the k1 row. With no selection, or a first word that names no column, indexOf
                // gives -1 and every row is returned. Projection and sort order are ignored.
                int key = java.util.Arrays.asList(table[0]).indexOf(selection == null ? "" : selection.split(" ")[0]);
                if (key < 0 || table[r][key].equals(args[0])) {
                    cursor.addRow(table[r]);
                }
            }
            return cursor;
        }

        /**
         * The insert, delete and update methods change nothing; only query serves the search.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    ListView list;
    Launcher launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the launcher starts, so contact and media queries are permitted.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
        Robolectric.setupContentProvider(Rows.class, "media");
        Rows.tables.clear();
        // MediaLibrary's static instance is cleared before the Launcher is built, so its search
        // reads these tables and not a library left by an earlier test.
        MediaLibrary.instance = null;
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        list = (ListView) launcher.findViewById(R.id.search_results);
    }

    /** Types the query into the launcher's search bar. */
    void type(String query) {
        ((EditText) launcher.getSearchBar()).setText(query);
    }

    /**
     * Asks the adapter for a view with no recycled one, so each call builds the row anew.
     */
    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Registers packageName.Main, with the given label, as an answer to MAIN/LAUNCHER queries.
     */
    void installApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void appsSectionLaunchesTappedApp() {
        installApp("org.example.camera", "Camera");
        installApp("org.example.camcorder", "Camcorder");

        // The query is upper case, and both app labels still match.
        type("CAM");
        // The first search asks for what the other sections and the call button need.
        assertArrayEquals(LocalSearch.PERMISSIONS,
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two rows: a header and one grid that holds the matching apps.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Best match", ((TextView) row(0).findViewById(R.id.headerTitle)).getText().toString());
        GridView grid = (GridView) row(1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Camera", ((TextView) cell.findViewById(R.id.itemTitle)).getText().toString());
        // Tapping the first cell starts that app's Main activity.
        grid.performItemClick(cell, 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.camera.Main", started.getComponent().getClassName());
        // A recycled cell shows the app of its new position.
        View recycled = grid.getAdapter().getView(1, cell, grid);
        assertEquals("Camcorder", ((TextView) recycled.findViewById(R.id.itemTitle)).getText().toString());
    }

    @Test
    public void contactsSectionOpensMessagesAndCalls() {
        // Phone rows give contact id, display name and the number in data1.
        Rows.tables.put("/data/phones", new String[][]{
                {"contact_id", "display_name", "data1"}, {"7", "Anna Berg", "5551234"}, {"8", "Bob", "5550000"}});

        type("ann");
        // Only Anna Berg contains "ann", giving a header and one contact row.
        assertEquals(2, list.getAdapter().getCount());
        View contact = row(1);
        // The title's unmatched part reads on the dark panel.
        assertEquals(Color.WHITE, ((TextView) contact.findViewById(R.id.itemTitle)).getCurrentTextColor());
        list.performItemClick(contact, 1, 1);
        // Tapping the row opens the contact by its contact_id, 7.
        assertEquals("content://com.android.contacts/contacts/7", shadowOf(app).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.contactMessage).performClick();
        Intent message = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        // The message button sends to the row's number.
        assertEquals("smsto:5551234", message.getDataString());
        contact.findViewById(R.id.contactPhone).performClick();
        assertEquals("tel:5551234", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void songsSectionShowsAlbumArtAndPlays() throws Exception {
        File art = File.createTempFile("art", ".png");
        art.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(art)) {
            // A 3x3 PNG is written to a temp file to serve as album art.
            Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The song's album_key k1 ties it to the albums row that holds the art path.
        Rows.tables.put("/external/audio/media", new String[][]{
                {"_id", "title", "artist", "album", "album_key"}, {"42", "Blue Song", "Ann", "Skies", "k1"}});
        Rows.tables.put("/external/audio/albums", new String[][]{
                {"album_key", "album_art"}, {"k1", art.getPath()}});

        type("blue");
        assertEquals(2, list.getAdapter().getCount());
        View song = row(1);
        // The song row's subtitle shows the album name.
        assertEquals("Skies", ((TextView) song.findViewById(R.id.audioSubtitle)).getText().toString());
        IconImageView icon = (IconImageView) song.findViewById(R.id.audioIcon);
        // Drawing the round icon leaves its art as it is.
        int exactly40 = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        // Measured and laid out at 40x40 before drawing.
        icon.measure(exactly40, exactly40);
        icon.layout(0, 0, 40, 40);
        icon.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(3, icon.iconBitmap.getWidth());
        // A rounded square rounds the corners it shows, also for art larger than the view.
        icon.shapeType = 1;
        icon.cornerRadius = 10;
        Bitmap large = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.RED);
        icon.setBitmap(large);
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(shown));
        // The centre pixel (20,20) shows the red art, while the corner (39,39) has alpha 0, cut
        // away by the radius of 10.
        assertEquals(Color.RED, shown.getPixel(20, 20));
        assertEquals(0, Color.alpha(shown.getPixel(39, 39)));
        list.performItemClick(song, 1, 1);
        // Tapping the song opens its media URI, built from _id 42.
        assertEquals("content://media/external/audio/media/42", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void namesMatchIgnoringCaseAndEmptyQueryClears() {
        Rows.tables.put("/data/phones", new String[][]{{"contact_id", "display_name", "data1"}, {"7", "Anna", "1"}});
        type("ann");
        assertEquals(View.VISIBLE, list.getVisibility());
        // A query of spaces counts as empty: the adapter is emptied and the list is hidden.
        type("  ");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getVisibility());
        type("launcher"); // only the launcher itself is called so: it is never listed
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void highlightsFirstMatchOnly() {
        // Matching ignores case: "AN" marks 1..3 in "banana", and the later "an" at 3..5 gets no
        // span.
        SpannableStringBuilder text = SearchHighlighter.highlight("banana", "AN");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        // With no match, the result carries no spans of any kind.
        SpannableStringBuilder plain = SearchHighlighter.highlight("banana", "x.");
        assertEquals(0, plain.getSpans(0, plain.length(), Object.class).length);
        // A query made of "+" still returns a result rather than throwing.
        assertNotNull(SearchHighlighter.highlight("a+b", "+"));
    }
}
