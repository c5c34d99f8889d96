/*
 * Builds the flat list of rows for local search results. Callers clear the items, set the query,
 * then add app, contact and audio sections from stacks of filter results. Each section is a header
 * followed by its entries, with dividers between them. Every entry is a ResultItem that inflates
 * and caches its own row view, so getView hands back that cached view and ignores convertView.
 * Headers and dividers report themselves as not enabled; a click on an enabled row goes through
 * performItemAction to the item's activate method. All matching apps share one row that holds an
 * embedded grid with its own adapter.
 */
package app.localsearch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.appsearch.AppResult;
import app.filter.BaseFilter;
import app.loading.ClickFeedback;
import app.media.SongFilter;
import app.search.NameFilter;
import app.search.SearchTerm;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.localsearch.IconImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class LocalSearchAdapter extends BaseAdapter {
    public Context context;
    public InputMethodManager inputMethodManager;
    public LayoutInflater inflater;
    /**
     * Rows in display order, with index 0 as the top row. A Stack is used so each add method can
     * peek at and pop the rows it just pushed.
     */
    public Stack<LocalSearchAdapter.ResultItem> items = new Stack<>();
    /**
     * Text coloured in each title. It is read only when a row view is first created, so it must be
     * set before the list asks for views.
     */
    public CharSequence query = "";

    public LocalSearchAdapter(Context context) {
        this.context = context;
        this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Cached row views go with their items, so the next set of results inflates fresh views.
     */
    public void clearItems() {
        this.items.clear();
    }

    /**
     * The position indexes items directly, matching getCount and getView. A grid row does nothing
     * here because its apps are launched from the grid's own click listener.
     */
    public void performItemAction(int position) {
        this.items.get(position).activate();
    }

    public void setQuery(CharSequence query) {
        this.query = query;
    }

    /**
     * Every AppResult in the stack goes into one grid row, so all matching apps take a single list
     * position; other filter types are skipped. The header is pushed first so the cleanup below
     * can tell whether anything followed it.
     */
    public void addAppResults(Stack<BaseFilter> stack) {
        String label = ResourceUtils.getString(this.context, R.string.perfect_match_label);
        this.items.add(new LocalSearchAdapter.HeaderItem(label));
        List<LocalSearchAdapter.AppInfo> appResults = new ArrayList<>();
        BaseFilter filter;
        for (Iterator<BaseFilter> baseFilterIterator = stack.iterator(); baseFilterIterator.hasNext(); ) {
            filter = baseFilterIterator.next();

            if ((filter instanceof AppResult)) {
                AppResult appResult = (AppResult) filter;
                LocalSearchAdapter.AppInfo appInfo = new LocalSearchAdapter.AppInfo();
                appInfo.activityInfo = appResult.activityInfo;
                appInfo.label = appResult.label;
                appResults.add(appInfo);
            }
        }
        // Example: two AppResults push header, grid and divider, then the divider is popped,
        // leaving header and grid. With no AppResults only the header is pushed, and it is then
        // popped, so the section adds no rows.
        if (appResults.size() > 0) {
            LocalSearchAdapter.AppGridItem appGridItem = new LocalSearchAdapter.AppGridItem(appResults);
            this.items.add(appGridItem);
            this.items.add(new LocalSearchAdapter.DividerItem());
        }
        // Drop a trailing divider and a header left without results.
        if ((this.items.peek() instanceof LocalSearchAdapter.DividerItem)) {
            // The header was pushed earlier in this method, so the stack is never empty when peek
            // runs here.
            this.items.pop();
        }
        // When results were added, the top is now an entry rather than the header, so only an
        // empty section loses its header.
        if ((this.items.peek() instanceof LocalSearchAdapter.HeaderItem)) {
            this.items.pop();
        }
    }

    /**
     * Each NameFilter becomes its own contact row followed by a divider. Stack iterates from index
     * 0 upward, in push order. Example: three contacts give header, c1, divider, c2, divider, c3,
     * divider, and the last divider is popped.
     */
    public void addContactResults(Stack<BaseFilter> stack) {
        String label = ResourceUtils.getString(this.context, R.string.contact_label);
        LocalSearchAdapter.HeaderItem headerItem = new LocalSearchAdapter.HeaderItem(label);
        this.items.add(headerItem);
        Iterator<BaseFilter> baseFilterIterator = stack.iterator();

        BaseFilter filter;
        while (baseFilterIterator.hasNext()) {
            filter = baseFilterIterator.next();

            if ((filter instanceof NameFilter)) {
                NameFilter nameFilter = (NameFilter) filter;
                LocalSearchAdapter.ContactItem contactItem = new LocalSearchAdapter.ContactItem(nameFilter.term);
                this.items.add(contactItem);
                this.items.add(new LocalSearchAdapter.DividerItem());
            }
        }
        // Drop a trailing divider and a header left without results.
        if ((this.items.peek() instanceof LocalSearchAdapter.DividerItem)) {
            this.items.pop();
        }
        if ((this.items.peek() instanceof LocalSearchAdapter.HeaderItem)) {
            this.items.pop();
        }
    }

    /**
     * Same shape as the contact section, with one row per SongFilter. The album is passed as the
     * row's subtitle and the album art path as its image.
     */
    public void addAudioResults(Stack<BaseFilter> stack) {
        String label = ResourceUtils.getString(this.context, R.string.audio_label);
        LocalSearchAdapter.HeaderItem headerItem = new LocalSearchAdapter.HeaderItem(label);
        this.items.add(headerItem);
        Iterator<BaseFilter> baseFilterIterator = stack.iterator();

        BaseFilter filter;
        while (baseFilterIterator.hasNext()) {
            filter = baseFilterIterator.next();

            if ((filter instanceof SongFilter)) {
                SongFilter songFilter = (SongFilter) filter;
                LocalSearchAdapter.AudioItem audioItem = new LocalSearchAdapter.AudioItem(songFilter.id, songFilter.title, songFilter.album, songFilter.albumArt);
                this.items.add(audioItem);
                this.items.add(new LocalSearchAdapter.DividerItem());
            }
        }
        // Drop a trailing divider and a header left without results.
        if ((this.items.peek() instanceof LocalSearchAdapter.DividerItem)) {
            this.items.pop();
        }
        if ((this.items.peek() instanceof LocalSearchAdapter.HeaderItem)) {
            this.items.pop();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Ids are plain positions, so an id names a different row after the items are rebuilt.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored: each ResultItem returns the one view it inflated for itself, so a
     * row is built once per item and reused on every later call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalSearchAdapter.ResultItem resultItem = this.items.get(position);
        return resultItem.createView(parent);
    }

    /**
     * Header and divider rows return false, so the list neither highlights them nor reports clicks
     * on them.
     */
    @Override
    public boolean isEnabled(int position) {
        return this.items.get(position).isSelectable();
    }

    /**
     * One song row. mediaId keys the launch URI, and imagePath is an optional album art file.
     */
    public class AudioItem extends LocalSearchAdapter.ResultItem {
        public String imagePath;
        public int mediaId;
        public String subtitle;
        public String title;

        public AudioItem(int mediaId, String title, String subtitle, String imagePath) {
            super();
            this.mediaId = mediaId;
            this.title = title;
            this.subtitle = subtitle;
            this.imagePath = imagePath;
        }

        @Override
        public View createView(ViewGroup parent) {
            // The view is built only on the first call, so the title is highlighted with the query
            // as it stood at that moment.
            if (this.view == null) {
                this.view = LocalSearchAdapter.this.inflater.inflate(R.layout.localsearch_item_audio, parent, false);
                TextView textView = (TextView) this.view.findViewById(R.id.itemTitle);

                textView.setText(highlight(this.title, LocalSearchAdapter.this.query.toString()));
                textView = (TextView) this.view.findViewById(R.id.audioSubtitle);
                textView.setText(this.subtitle);
                Bitmap bitmap = null;
                // decodeFile yields null when the file is missing or cannot be decoded. Because of
                // that, a null path and an unreadable file both fall back to the bundled audio
                // icon.
                if (this.imagePath != null) {
                    bitmap = BitmapFactory.decodeFile(this.imagePath);
                }
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(LocalSearchAdapter.this.context.getResources(), R.drawable.ic_audio);
                }
                ((IconImageView) this.view.findViewById(R.id.audioIcon)).setBitmap(bitmap);
            }
            return this.view;
        }

        @Override
        public void activate() {
            // Opens the song by its content URI. For example, mediaId 42 appends /42 to the
            // external audio URI, and the system picks the player.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(this.mediaId)));
            LocalSearchAdapter.this.context.startActivity(intent);
        }
    }

    /**
     * A contact row. Tapping the row itself opens the contact, while the message and phone buttons
     * inside it use this item as their click listener.
     */
    public class ContactItem extends LocalSearchAdapter.ResultItem
            implements View.OnClickListener {
        public SearchTerm contact;

        public ContactItem(SearchTerm contact) {
            super();
            this.contact = contact;
        }

        @Override
        public View createView(ViewGroup parent) {
            if (this.view == null) {
                this.view = LocalSearchAdapter.this.inflater.inflate(R.layout.localsearch_item_contact, parent, false);
                ((TextView) this.view.findViewById(R.id.itemTitle)).setText(highlight(this.contact.getName(), LocalSearchAdapter.this.query.toString()));
                // Both buttons share one listener, and onClick tells them apart by view id.
                this.view.findViewById(R.id.contactMessage).setOnClickListener(this);
                this.view.findViewById(R.id.contactPhone).setOnClickListener(this);
            }
            return this.view;
        }

        @Override
        public void activate() {
            // Opens the contact's entry, keyed by its contact id under the contacts content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(this.contact.getContactId())));
            LocalSearchAdapter.this.context.startActivity(intent);
        }

        /**
         * ACTION_CALL dials at once and needs the CALL_PHONE permission. Any other view id starts
         * nothing.
         */
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.contactMessage:
                    // The smsto scheme opens a message composer already addressed to the contact's
                    // number.
                    Uri uri = Uri.parse("smsto:" + this.contact.getNumber());
                    intent = new Intent(Intent.ACTION_SENDTO, uri);
                    break;
                case R.id.contactPhone:
                    Uri telUri = Uri.parse("tel:" + this.contact.getNumber());
                    intent = new Intent(Intent.ACTION_CALL, telUri);
                    break;
                default:
                    return;
            }
            LocalSearchAdapter.this.context.startActivity(intent);
        }
    }

    /**
     * Holds every matching app in one row. Taps on single apps are handled by the grid listener
     * set up in createView, which is why activate is empty.
     */
    public class AppGridItem extends LocalSearchAdapter.ResultItem {
        public List<LocalSearchAdapter.AppInfo> apps = new ArrayList<>();

        public AppGridItem(List<LocalSearchAdapter.AppInfo> apps) {
            super();
            this.apps = apps;
        }

        @Override
        public View createView(ViewGroup parent) {
            if (this.view == null) {
                this.view = LocalSearchAdapter.this.inflater.inflate(R.layout.localsearch_item_grid, parent, false);
                ((GridView) this.view).setAdapter(new LocalSearchAdapter.AppGridAdapter(this.apps));
                ((GridView) this.view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ClickFeedback.perform(view);

                        Intent intent = new Intent();

                        InputMethodManager imm = LocalSearchAdapter.this.inputMethodManager;
                        // Hides the keyboard before leaving, using the token of the window the
                        // grid row is attached to.
                        imm.hideSoftInputFromWindow(LocalSearchAdapter.AppGridItem.this.view.getWindowToken(), 0);

                        // An explicit intent built from the activity's package and class name
                        // starts exactly that activity.
                        intent.setClassName(LocalSearchAdapter.AppGridItem.this.apps.get(position).activityInfo.packageName, LocalSearchAdapter.AppGridItem.this.apps.get(position).activityInfo.name);

                        LocalSearchAdapter.this.context.startActivity(intent);
                    }
                });
            }
            return this.view;
        }

        @Override
        public void activate() {
        }
    }

    /**
     * Feeds app cells to the embedded grid. Unlike the outer adapter, it reuses the convertView it
     * is given.
     */
    public class AppGridAdapter extends BaseAdapter {
        public List<LocalSearchAdapter.AppInfo> apps = new ArrayList<>();

        public AppGridAdapter(List<LocalSearchAdapter.AppInfo> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return this.apps.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a cell only when no convertView is passed, and binds every cell to its position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LocalSearchAdapter.this.inflater.inflate(R.layout.localsearch_item_app, parent, false);
            }
            // setCompoundDrawables draws a drawable only within its bounds. The icon is therefore
            // sized to drawer_icon_size on both sides before it is placed above the label.
            int iconSize = LocalSearchAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.drawer_icon_size);
            Drawable iconDrawable = this.apps.get(position).activityInfo.loadIcon(LocalSearchAdapter.this.context.getPackageManager());
            iconDrawable.setBounds(0, 0, iconSize, iconSize);
            // Matching ignores case. For example, the query "cal" on the label "Calendar" colours
            // its first three letters.
            SpannableStringBuilder highlightedLabel = SearchHighlighter.highlight(this.apps.get(position).label, LocalSearchAdapter.this.query.toString());
            TextView textView = (TextView) convertView.findViewById(R.id.itemTitle);
            textView.setText(highlightedLabel);

            textView.setCompoundDrawables(null, iconDrawable, null, null);
            return convertView;
        }

    }

    /**
     * Section title row. It is not selectable, so the list ignores clicks on it.
     */
    public class HeaderItem extends LocalSearchAdapter.ResultItem {
        public String title;

        public HeaderItem(String title) {
            super();
            this.title = title;
        }

        @Override
        public View createView(ViewGroup parent) {
            if (this.view == null) {
                this.view = LocalSearchAdapter.this.inflater.inflate(R.layout.localsearch_item_header, parent, false);
                ((TextView) this.view.findViewById(R.id.headerTitle)).setText(this.title);
            }
            return this.view;
        }

        @Override
        public boolean isSelectable() {
            return false;
        }

        @Override
        public void activate() {
        }
    }

    /**
     * Separator between entries of one section. The add methods drop it when it would end a
     * section.
     */
    public class DividerItem extends LocalSearchAdapter.ResultItem {
        public DividerItem() {
            super();
        }

        @Override
        public View createView(ViewGroup parent) {
            if (this.view == null) {
                this.view = LocalSearchAdapter.this.inflater.inflate(R.layout.localsearch_item_divider, parent, false);
            }
            return this.view;
        }

        @Override
        public boolean isSelectable() {
            return false;
        }

        @Override
        public void activate() {
        }
    }

    /**
     * Copy of the two AppResult fields a grid cell needs: the activity to launch and load the icon
     * from, and the label to show.
     */
    public class AppInfo {
        public ActivityInfo activityInfo;
        public String label;
    }

    /**
     * Base of every row. Subclasses build their view lazily into the view field and return that
     * same view on each later call.
     */
    public abstract class ResultItem {
        /**
         * Cached row view; null until createView runs for the first time.
         */
        public View view;

        public abstract View createView(ViewGroup parent);

        public abstract void activate();

        /**
         * Colours only the first case-insensitive literal match of the query. For example, text
         * "Music" with query "US" colours characters 1 to 3.
         */
        public SpannableStringBuilder highlight(String text, String query) {
            return SearchHighlighter.highlight(text, query);
        }

        /**
         * Rows are enabled by default; header and divider rows override this.
         */
        public boolean isSelectable() {
            return true;
        }
    }
}
