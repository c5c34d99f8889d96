/*
 * Supplies the count, item lookup and id rules shared by the list adapters, plus a LayoutInflater
 * built from the context for subclasses' getView.
 */
package app.launcher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of ListItem rows; subclasses make the row views.
 */
public abstract class ListBaseAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<? extends ListItem> items = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public ListBaseAdapter(Context context, List<? extends ListItem> items) {
        this(context);

        // A null list leaves the empty ArrayList in place, so getCount returns 0; a non-null list
        // is kept by reference.
        if (items != null) this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

}
