/*
 * Binds a list of AppInfo entries to grid cells that show an icon, a title and a check mark, and
 * decides what a tap does in each cell. When the workspace reports that all apps are visible, a
 * tap toggles the entry's selected flag and redraws the check mark. Otherwise the tap launches the
 * app through the Launcher singleton. A long press hands the cell and its entry to the dock bar to
 * start a drag. The list is supplied through setItems, and getView reads it on every bind.
 */
package app.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.loading.ClickFeedback;
import app.model.AppInfo;
import app.model.IconLoader;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.scenes.Workspace;

import java.util.ArrayList;

public class AppItemAdapter extends BaseAdapter {
    public Context context;
    /**
     * Stored by reference, not copied, so later changes to the caller's list show on the next
     * bind; every element must be an AppInfo because getView casts it.
     */
    public ArrayList<Object> items;
    public LayoutInflater inflater;
    public Workspace workspace;

    /**
     * Cached in each cell's tag so a recycled cell skips the findViewById lookups.
     */
    public class ItemViewHolder {
        public ImageView iconView;
        public ImageView checkView;
        public TextView titleView;
        public RelativeLayout iconContainer;
    }

    public AppItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The context must be a Launcher, or this cast throws ClassCastException; the workspace is
        // read once here and kept.
        workspace = ((Launcher) context).workspace;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();

            // Inflating against the parent without attaching gives the cell the grid's layout
            // params without adding it twice.
            v = inflater.inflate(R.layout.grid_app_item, parent, false);
            holder.iconContainer = (RelativeLayout) v.findViewById(R.id.app_container);
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);
            holder.checkView = (ImageView) v.findViewById(R.id.islog);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ItemViewHolder) v.getTag();
        }
        if (items != null) {
            final AppInfo info = (AppInfo) items.get(position);
            // A layout without app_container leaves the recycled cell showing whatever it was last
            // bound to.
            if (holder.iconContainer != null) {
                holder.titleView.setText(info.title.toString());
                holder.iconView.setImageDrawable(IconLoader.loadIcon(info.icon));
                // The check mark and checked feedback appear only in selection mode; outside it
                // the image is cleared, so a recycled cell does not keep a stale mark.
                if (workspace.isAllAppsVisible()) {
                    holder.checkView.setImageResource(info.selected ? R.drawable.xiala_right_v301
                            : R.drawable.no_selected_v301);
                    ClickFeedback.setChecked(holder.iconContainer, info.selected);
                } else {
                    holder.checkView.setImageDrawable(null);
                }
                // Listeners are replaced on every bind, so a recycled cell acts on the entry it
                // now shows and not on the one it showed before.
                holder.iconContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workspace.isAllAppsVisible()) {
                            // The flag lives on the AppInfo, so it survives recycling and is
                            // redrawn by the bind branch above; the views are updated here
                            // directly, without notifying the adapter.
                            info.selected = !info.selected;
                            holder.checkView.setImageResource(info.selected ? R.drawable.xiala_right_v301
                                    : R.drawable.no_selected_v301);
                            ClickFeedback.setChecked(v, info.selected);
                        } else {
                            ClickFeedback.perform(v);
                            Launcher.getInstance().startApp(info.intent);
                            Launcher.getInstance().appLaunched = true;
                        }
                    }
                });
                holder.iconContainer.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Launcher.getInstance().dockBar.startDrag(v, info);
                        // Returning true consumes the long press, so the click listener does not
                        // also launch or toggle when the finger lifts.
                        return true;
                    }
                });
            }
        }
        return v;
    }
}
