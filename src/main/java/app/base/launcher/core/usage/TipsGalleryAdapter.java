/*
 * Feeds a Gallery of day labels from a list of yyyy-MM-dd page keys, one item per key, with the
 * position as the item id. selectPage records which position to draw black and redraws the strip;
 * every other day is drawn gray.
 */
package app.base.launcher.core.usage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The date strip of TipsSetting: one day (yyyy-MM-dd page key) per item, shown as MM-dd, with the
 * selected page's day highlighted.
 */
public class TipsGalleryAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> pageKeys;
    /**
     * -1 matches no position, so no day is highlighted until selectPage is called.
     */
    public int selectedPage = -1;

    public TipsGalleryAdapter(Context context, ArrayList<String> pageKeys) {
        this.context = context;
        this.pageKeys = pageKeys;
    }

    /**
     * Highlights the day of the given page.
     */
    public void selectPage(int page) {
        selectedPage = page;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageKeys.size();
    }

    @Override
    public String getItem(int position) {
        return pageKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still carries the text and color of its last day, so both are set again
        // below on every call; only the layout setup runs once per new view.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 12dp converted to pixels for this screen; the vertical padding is half of that.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String key = getItem(position);
        // Drops the year and its dash: "2024-03-07" shows as "03-07"; keys of five characters or
        // fewer are shown whole.
        view.setText(key.length() > 5 ? key.substring(5) : key);
        view.setTextColor(position == selectedPage ? Color.BLACK : Color.GRAY);
        return view;
    }
}
