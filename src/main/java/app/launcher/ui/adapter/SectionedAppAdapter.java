/*
 * Shows apps grouped into titled sections, one list row per AppSection, each row holding a nested
 * AppGridView filled by its own AppGridAdapter. The constructor copies the sections and builds
 * sectionStarts, which maps section i to row i, so row positions and section indexes match. The
 * SectionIndexer and header-state answers are worked out from that array. Taps in any nested grid
 * go to the listener given to setListener.
 */
package app.launcher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SectionIndexer;

import app.loading.ClickFeedback;
import app.launcher.model.AppItem;
import app.launcher.model.AppSection;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.android.view.HandyTextView;
import com.ellaria.brand.zenlauncher.localsearch.AppGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SectionedAppAdapter extends ListBaseAdapter implements SectionIndexer, SectionHeaderProvider {

    public OnSectionItemListener listener;

    public Context context;
    public int sectionCount = 0;

    public List<AppSection> sections = new ArrayList<>();
    public int[] sectionStarts;

    public SectionedAppAdapter(Context context, List<? extends ListItem> items) {
        super(context, items);
        this.context = context;
        sectionCount = 0;

        for (int sectionIndex = 0; sectionIndex < items.size(); sectionIndex++) {
             // Every entry must be an AppSection; any other ListItem fails this cast.
             sections.add((AppSection) items.get(sectionIndex));
        }

        sectionStarts = new int[items.size()];

        int curPos = 0;

        // Each section takes exactly one row, so for three sections sectionStarts is {0, 1, 2} and
        // sectionCount ends at 3.
        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            sectionStarts[sectionIndex] = curPos;
            curPos++;
        }
        sectionCount = curPos;
    }

    // 0: no header, 1: header shown, 2: header about to be replaced by the next section
    @Override
    public int getHeaderState(int position) {
        int itemType = 0;

        if(position < 0)
            return itemType;

        // With three rows, position 1 is section 1, and the next section starts at 2, which equals
        // 1 + 1, so the state is 2. At position 2 there is no section 3, the lookup gives -1 and
        // the state is 1. So every row but the last gets state 2.
        int nextSectionPos = getPositionForSection(getSectionForPosition(position) + 1);

        if(nextSectionPos != -1 && position == (nextSectionPos -1)){
            itemType = 2;
        } else {
            itemType = 1;
        }

        return itemType;
    }

    @Override
    public void bindSectionHeader(View view, int position, int section) {

        // The position is used as the section index and the section argument is not read;
        // out-of-range positions leave the view unchanged.
        if(sections.size() <= position) return;

        AppSection appSection = sections.get(position);

        HandyTextView titleTextView = (HandyTextView) view.findViewById(R.id.title);
        titleTextView.setText( appSection.getTitle() );

    }

    public void setListener(OnSectionItemListener listener) {
        this.listener = listener;
    }

    public interface OnSectionItemListener {
        void onItemSelected(Bitmap icon, String name);
    }

    @Override
    public int getCount() {
        // One row per section, so the count equals the number of sections.
        return sectionStarts.length;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getHeaderState reads as there being no next
        // section.
        if (section < 0 || section >= sections.size()) {
            return -1;
        }

        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {

        // Positions outside 0 to sectionCount - 1 map to -1.
        if (position < 0 || position >= sectionCount) {
            return -1;
        }

        // sectionStarts is sorted, so on a miss binarySearch returns -(insertion point) - 1, and
        // -index - 2 picks the section that starts before the position. With starts {0, 3},
        // position 4 gives -3, and 3 - 2 = 1.
        int index = Arrays.binarySearch(sectionStarts, position);

        return index >= 0 ? index : -index - 2;

    }

    @Override
    public Object[] getSections() {
        // The array holds the AppSection objects themselves, in order.
        return sections.toArray();
    }

    public class SectionHolder {
        public HandyTextView titleView;
        public AppGridView gridView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        SectionHolder holder;

        if (view == null) {

            holder = new SectionHolder();
            view = inflater.inflate(R.layout.item_sectioned_list, null);
            holder.titleView = (HandyTextView) view.findViewById(R.id.title);
            holder.gridView = (AppGridView) view.findViewById(R.id.gridView);

            view.setTag(holder);
        } else {
            holder = (SectionHolder) view.getTag();
        }

        String title = sections.get(position).getTitle();
        holder.titleView.setText(title);

        // The grid is set up only if the layout provides one with the gridView id.
        if (holder.gridView != null) {

            List<AppItem> items = sections.get(position).getItems();

            // A new grid adapter and click listener are made on every bind, so a recycled row
            // always shows the current section's apps.
            AppGridAdapter adapter = new AppGridAdapter(context, items);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickFeedback.perform(view);
                    // Here position is the cell's index inside this section's grid, not the list
                    // row. listener must have been set through setListener before any tap.
                    listener.onItemSelected(items.get(position).getIcon(), items.get(position).getName());
                }
            });

        }

        return view;
    }



}
