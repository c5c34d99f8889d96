/*
 * Builds fresh candidate lists on every query change: launchable apps from the package manager,
 * contacts from the phone table and songs from MediaLibrary. Each candidate is kept only if its
 * matches() accepts the query. Matches go to LocalSearchAdapter in the order apps, contacts,
 * songs, and the list view is shown only while the adapter holds rows. Contacts and songs need
 * runtime permissions that askPermissions requests once; until they are granted, those sections
 * stay empty.
 */
package app.localsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.appsearch.AppResult;
import app.filter.BaseFilter;
import app.media.MediaLibrary;
import app.media.SongFilter;
import app.search.NameFilter;
import app.search.SearchTerm;
import app.util.PermissionUtils;
import model.search.SearchResult;

import com.ellaria.brand.zenlauncher.Launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Joins the search bar to the result list: each change of the query fills LocalSearchAdapter
 * with the matching apps, contacts and songs, and tapping a row runs its action. The list is
 * hidden while there are no results.
 */
public class LocalSearch implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * The request code lets the activity tell this request's result apart in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSIONS = 11;
    public static final String[] PERMISSIONS = {"android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};
    public Context context;
    public ListView list;
    /**
     * Set on the first non-empty search, so the prompt appears at most once per LocalSearch, even
     * when the user denies it.
     */
    public boolean permissionsAsked;
    public LocalSearchAdapter adapter;

    public LocalSearch(Context context, ListView list) {
        this.context = context;
        this.list = list;
        this.adapter = new LocalSearchAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setVisibility(View.GONE);
    }

    /**
     * An empty query clears the results.
     */
    public void search(String query) {
        // Old rows are removed before the trim check, so a query of only spaces also empties the
        // list.
        adapter.clearItems();
        query = query.trim();
        if (query.length() > 0) {
            askPermissions();
            adapter.setQuery(query);
            adapter.addAppResults(matching(apps(), query));
            adapter.addContactResults(matching(contacts(), query));
            adapter.addAudioResults(matching(songs(), query));
        }
        // Visibility is decided from the count after all three sections are added, and only then
        // does the adapter redraw.
        list.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The first search asks once for what the contacts and songs sections and the call button
     * need; the sections fill from the next search on after a grant.
     */
    public void askPermissions() {
        // Before API 23 permissions come with install, and only an Activity can show the request
        // dialog.
        if (permissionsAsked || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            return;
        }
        // Set before the check, so an instance that already holds every permission does not check
        // again.
        permissionsAsked = true;
        if (!PermissionUtils.hasPermissions(context, PERMISSIONS)) {
            ((Activity) context).requestPermissions(PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    public Stack<BaseFilter> matching(List<BaseFilter> candidates, String query) {
        Stack<BaseFilter> stack = new Stack<>();
        for (BaseFilter candidate : candidates) {
            // Each call gets a new empty result list, so BaseFilter.matchesAny finds nothing and
            // AppResult matches only when its label contains the query.
            if (candidate.matches(query, new ArrayList<SearchResult>())) {
                stack.add(candidate);
            }
        }
        return stack;
    }

    /**
     * The launchable activities of the installed apps, the launcher's own left out.
     */
    public List<BaseFilter> apps() {
        List<BaseFilter> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            if (!Launcher.isExcludedPackage(info.activityInfo.packageName)) {
                apps.add(new AppResult(info.activityInfo, String.valueOf(info.loadLabel(pm))));
            }
        }
        return apps;
    }

    /**
     * One entry per phone number: name, number and contact id.
     */
    public List<BaseFilter> contacts() {
        List<BaseFilter> contacts = new ArrayList<>();
        // Without the grant no query is made and the contacts section stays empty.
        if (context.checkCallingOrSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows with a null display name are skipped.
                if (cursor.getString(1) != null) {
                    contacts.add(new NameFilter(new SearchTerm(cursor.getString(1), cursor.getString(2), cursor.getInt(0))));
                }
            }
            cursor.close();
        }
        return contacts;
    }

    public List<BaseFilter> songs() {
        List<BaseFilter> songs = new ArrayList<>();
        // Songs come from MediaLibrary only with the storage grant; songs with a null title are
        // skipped below.
        if (context.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return songs;
        }
        for (MediaLibrary.Song song : MediaLibrary.getInstance(context.getContentResolver()).getSongs()) {
            if (song.title != null) {
                songs.add(new SongFilter(song.id, song.title, song.album, song.artist, song.albumArt));
            }
        }
        return songs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's action is left to the adapter, which holds the rows in the order they were
        // added.
        adapter.performItemAction(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the finished text is searched; the two earlier callbacks do nothing.
        search(s.toString());
    }
}
