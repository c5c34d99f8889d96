/*
 * A dialog, sized to 80% of the screen, that lets the user pick one installed app and add it to
 * the launcher's favorites. The constructor snapshots the launcher's app list. onCreate groups
 * that snapshot into sections by initial letter, then wires up the pinned-header list, the letter
 * side bar and the add button. The adapter reports a selection through iconListener, which fills
 * the preview and sets selectedApp. The add button reads selectedApp and closes the dialog. The
 * side bar gets its letters only when the window focus changes.
 */
package app.applist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.device2.ScreenUtils;
import app.launcher.model.AppItem;
import app.launcher.model.AppSection;
import app.launcher.ui.adapter.SectionedAppAdapter;
import app.model.AppInfo;
import app.util.ResourceUtils;
import app.util.PinyinUtils;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.android.view.LetterListView;
import com.ellaria.brand.zenlauncher.android.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppListDialog extends Dialog {
    /**
     * Snapshot taken in the constructor; buildSections and iconListener both read this list, not
     * the launcher's.
     */
    public ArrayList<AppInfo> apps;

    public ArrayList<AppSection> sections;

    /**
     * Letter to section in first-seen order, filled by buildSections; sectionMap re-sorts it.
     */
    public Map<String, AppSection> sectionsByKey = new LinkedHashMap<String, AppSection>();

    /**
     * The same sections keyed by letter in natural String order; sections and sectionTitles are
     * filled in this order.
     */
    public TreeMap<String, AppSection> sectionMap;

    public PinnedHeaderListView listView;

    public SectionedAppAdapter adapter;

    public LetterListView letterList;
    public ImageView iconView;
    public TextView nameView;

    /**
     * Sorted section letters, parallel to sections, so index i names the i-th section. Null until
     * buildSections runs in onCreate.
     */
    public String[] sectionTitles;
    public Context context;
    public Launcher launcher;
    /**
     * Null until iconListener reports a pick; while null, the add button only dismisses.
     */
    public AppInfo selectedApp;

    /**
     * Linear search for an exact match that returns the section index or -1. For example, titles
     * [A, C, M] and letter C give 1. Call only after buildSections, because sectionTitles is null
     * before then.
     */
    public int indexOfLetter(String letter) {
        for (int i = 0; i < sectionTitles.length; i++) {
            if (sectionTitles[i].equals(letter)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Makes a new list holding the same AppInfo references. Later changes to the source list don't
     * reach it, but changes to the items themselves are shared.
     */
    public ArrayList<AppInfo> copyApps(List<AppInfo> list) {
        ArrayList<AppInfo> copy = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            copy.add(list.get(i));
        }
        return copy;
    }

    /**
     * The context must be the Launcher activity, because it is cast to Launcher. Apps installed
     * after construction don't appear, since the list is copied here.
     */
    public AppListDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        launcher = (Launcher) context;
        apps = copyApps(launcher.getAllApps());
    }

    /**
     * Builds one AppSection per upper-cased initial letter, then sorts the sections by letter. For
     * example, if initialLetter gives Z, A, Z for three apps, sectionsByKey holds Z (2 items) then
     * A, while sections becomes [A, Z] and sectionTitles becomes ["A", "Z"]. Expects a single call
     * from onCreate, since sectionsByKey keeps entries from any earlier call.
     */
    private void buildSections() {

        for (int i = 0; i < apps.size(); i++) {

            String letter = PinyinUtils.initialLetter(apps.get(i).title.toString()).toUpperCase();

            AppItem appItem = new AppItem(apps.get(i));

            if (sectionsByKey.containsKey(letter)) {
                AppSection section = sectionsByKey.get(letter);
                List<AppItem> letterApps = section.getItems();
                letterApps.add(appItem);
                // After each append the index equals the item count, so a letter with three apps
                // ends at 3.
                section.setIndex(section.getItems().size());
            } else {
                List<AppItem> list = new ArrayList<>();
                list.add(appItem);
                AppSection section = new AppSection();
                section.setItems(list);
                section.setIndex(section.getIndex());
                section.setTitle(letter);
                sectionsByKey.put(letter, section);
            }
        }

        int sectionKeyIndex = 0;
        // Copying into a TreeMap orders the keys; filling sections and sectionTitles from the same
        // iteration keeps them aligned.
        sectionMap = new TreeMap<String, AppSection>(sectionsByKey);
        sections = new ArrayList<>();

        sectionTitles = new String[sectionMap.size()];

        for (String key : sectionMap.keySet()) {
            AppSection section = sectionMap.get(key);
            sections.add(section);

            sectionTitles[sectionKeyIndex] = section.getTitle();

            sectionKeyIndex++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, and buildSections must run before
        // the adapter is given the sections list.
        setContentView(R.layout.app_list_view);

        buildSections();


        listView = (PinnedHeaderListView) findViewById(R.id.list_view);
        adapter = new SectionedAppAdapter(getContext(), sections);
        listView.setAdapter(adapter);
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.section_name_layout, listView, false));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks are only logged; app selection arrives through the adapter listener
                // set below.
                Log.v("letterchange", "v:" + view.getId());
            }
        });

        letterList = findViewById(R.id.slideBar);
        adapter.setListener(iconListener);
        letterList.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters with no section give -1, which leaves the list where it is.
                int pos = indexOfLetter(s);
                if (pos != -1) {
                    listView.setSelection(pos);
                }
            }

        });


        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080x1920 screen gives a dialog of 864x1536.
        params.width = (int) (width * 0.8f);
        params.height = (int) (height * 0.8f);
        window.setAttributes(params);

        iconView = findViewById(R.id.iv_icon);
        nameView = findViewById(R.id.tv_name);

        TextView titleView = findViewById(R.id.tv_title);
        Button addBtn = findViewById(R.id.btn_add_app);
        addBtn.setText(ResourceUtils.getString(context, R.string.btn_add_app));
        titleView.setText(ResourceUtils.getString(context, R.string.dialog_search_apps));
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app is added as a shortcut and favorites are refreshed only when something
                // was picked; in every case the dialog then closes.
                if (selectedApp != null) {
                    launcher.getFavoriteController().addApp(selectedApp.toShortcutInfo());
                    launcher.getFavoriteController().update();
                }
                dismiss();
            }
        });
    }

    /**
     * Finds the reported app by comparing Bitmap references (identity, not pixel content) against
     * apps, then shows its icon and title and stores it as selectedApp. When no icon matches,
     * index stays 0 and the first app is used.
     */
    public SectionedAppAdapter.OnSectionItemListener iconListener = new SectionedAppAdapter.OnSectionItemListener() {
        @Override
        public void onItemSelected(Bitmap icon, String title) {
            int index = 0;
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).icon == icon) {
                    index = i;
                    break;
                }
            }

            iconView.setImageBitmap(apps.get(index).icon);
            nameView.setText(apps.get(index).title);

            selectedApp = apps.get(index);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // listView is set only in onCreate, so focus events that arrive earlier, while
        // sectionTitles is still null, are skipped. After that, every focus change, gained or
        // lost, resets the side bar letters.
        if (listView != null) {
            letterList.setLetters(sectionTitles, 10);

        }
    }
}
