/*
 * Shows one row per category: a title above a nested GridView whose cells come from an
 * AppItemAdapter. The titles and the grouped item lists are passed in together, and the same
 * position indexes both. Each row view keeps its own inner adapter in a holder. On every bind,
 * that adapter is pointed at the group for the row and reattached to the row's grid.
 */
package app.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Parallel to titles: groups.get(i) is labelled by titles.get(i), so titles must hold at least
     * as many entries as groups, or binding throws IndexOutOfBoundsException.
     */
    public ArrayList<ArrayList<Object>> groups;
    /**
     * Overwritten on every getView, so it holds the group bound most recently, which need not be
     * the one on screen.
     */
    public ArrayList<Object> currentItems;
    public ArrayList<String> titles;
    public Context context;
    public LayoutInflater inflater;

    public class CategoryViewHolder {
        public TextView titleView;
        public GridView gridView;
        public AppItemAdapter adapter;
    }

    public CategoryAdapter(Context context, ArrayList<String> titles,
            ArrayList<ArrayList<Object>> sortedItems) {
        this.context = context;
        this.titles = titles;
        this.groups = sortedItems;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Expects the layout's first child to be a TextView; anything else fails the cast.
     */
    public void bindTitle(LinearLayout layout, int position) {
        TextView tv = (TextView) layout.getChildAt(0);
        tv.setText(titles.get(position));
    }

    @Override
    public int getCount() {
        return (groups == null) ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return (groups == null) ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        CategoryViewHolder groupHolder;
        if (convertView == null) {
            groupHolder = new CategoryViewHolder();
            // Inflated with no parent, so the root layout params declared in grid_item are not
            // applied.
            v = inflater.inflate(R.layout.grid_item, null, false);
            groupHolder.titleView = (TextView) v.findViewById(R.id.category_title);
            groupHolder.gridView = (GridView) v.findViewById(R.id.category_grid);
            // One inner adapter per row view; when the row is recycled, the same adapter is reused
            // for a different group.
            groupHolder.adapter = new AppItemAdapter(context);

            v.setTag(groupHolder);
        } else {
            v = convertView;
            groupHolder = (CategoryViewHolder) v.getTag();
        }
        if (groups != null) {
            if (groupHolder.titleView != null)
                groupHolder.titleView.setText(titles.get(position));
            if (groupHolder.gridView != null) {
                currentItems = groups.get(position);
                groupHolder.adapter.setItems(currentItems);
                // Setting the adapter again makes the grid reload from the new list; setItems
                // alone sends no change notification.
                groupHolder.gridView.setAdapter(groupHolder.adapter);
            }
        }
        return v;
    }

}
