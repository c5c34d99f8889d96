/*
 * Fills a grid of app icons with labels from a list of AppItem entries. Count, lookup and the
 * inflater come from ListBaseAdapter. getView inflates a cell only when no recycled view is passed
 * in, and it keeps the cell's child views in a holder stored as the view tag.
 */
package app.launcher.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.launcher.model.AppItem;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.android.view.HandyTextView;

import java.util.List;

public class AppGridAdapter extends ListBaseAdapter {

    public AppGridAdapter(Context context, List<? extends ListItem> items) {
        super(context, items);
    }

    /**
     * Caches a cell's icon and label views so a recycled cell skips findViewById.
     */
    public class AppIconHolder {
        public ImageView iconView;
        public HandyTextView labelView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AppIconHolder holder;

        if (view == null) {

            holder = new AppIconHolder();
            // Inflated with no parent, so the root's layout params are not resolved against the
            // grid.
            view = inflater.inflate(R.layout.item_app_grid, null);
            holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
            holder.labelView = (HandyTextView) view.findViewById(R.id.label);

            view.setTag(holder);
        } else {
            holder = (AppIconHolder) view.getTag();
        }

        // Every entry must be an AppItem; any other ListItem subtype fails this cast.
        AppItem item = (AppItem) getItem(position);

        holder.iconView.setImageBitmap(item.getIcon());
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.labelView.setText(item.getName());

        return view;
    }
}
