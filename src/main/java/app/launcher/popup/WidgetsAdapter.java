/*
 * Backs the widget list. items holds the widget records in display order, and each record gets a
 * stable id from nextId, kept in itemIds. Every row past the items is the inflated add-widget
 * footer. Adding, removing and moving persist through LauncherModel, and adding and removing also
 * report the new count to the launcher through updateEmptyState before the list is notified.
 * itemCount is a copy of items.size() that each method refreshes before reading it.
 */
package app.launcher.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device2.ScreenUtils;
import app.wallpaper.prefs.PrefsHelper;
import app.model.AppInfo;
import app.util.ResourceUtils;
import provider.contract.ContractHelper;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.LauncherModel;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.widgets.WidgetsListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WidgetsAdapter extends BaseAdapter implements WidgetsListView.ItemMoveListener {
    public ArrayList<LauncherWidgetItem> items = new ArrayList<>();
    /**
     * Holds the ids returned by getItemId. Ids come from nextId and are not reused until clear
     * resets the counter to 0.
     */
    public HashMap<LauncherWidgetItem, Long> itemIds = new HashMap<>();
    public long nextId = 0;
    public Context context;
    public Launcher launcher;
    /**
     * The footer row, inflated once and reused at the last position. It contains the placeholder,
     * empty text and hint image.
     */
    public View addButton;
    public View placeholderView;
    public TextView emptyText;
    public ImageView hintImage;
    public int itemCount;

    public WidgetsAdapter(Context ctx) {
        this.context = ctx;
        this.launcher = (Launcher) this.context;
        this.addButton = LayoutInflater.from(this.context).inflate(R.layout.add_widget_view, null);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                WidgetsAdapter.this.launcher.openWidgetPicker(false);
            }
        });
        // The hasDark view is shown only on phones running KitKat or later where ContractHelper
        // reports availability; otherwise it keeps the layout's visibility.
        if (!ScreenUtils.isTablet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ContractHelper.isAvailable(this.launcher)) {
            this.addButton.findViewById(R.id.hasDark).setVisibility(View.VISIBLE);
        }
        this.placeholderView = this.addButton.findViewById(R.id.placeholder);
        this.emptyText = (TextView) this.addButton.findViewById(R.id.emptyText);
        this.hintImage = (ImageView) this.addButton.findViewById(R.id.hintImage);
        this.hintImage.setVisibility(View.VISIBLE);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        int size = this.items.size();
        this.itemCount = size;
        // An empty list gives 0 rows, so the footer is not shown either. Otherwise there is one
        // row per item plus the footer: 3 items give 4 rows.
        return size == 0 ? 0 : 1 + size;
    }

    @Override // android.widget.Adapter
    public boolean hasStableIds() {
        // An item's id stays fixed while it is in the list, so a swapped row keeps its id.
        return true;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        int size = this.items.size();
        this.itemCount = size;
        // The footer position (equal to size) and any out-of-range position return null.
        return (position < 0 || position >= size) ? null : this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        int size = this.items.size();
        this.itemCount = size;
        if (position >= 0 && position < size) {
            LauncherWidgetItem item = this.items.get(position);
            // Each item in items needs an entry in itemIds, or longValue throws
            // NullPointerException.
            return this.itemIds.get(item).longValue();
        }
        return -1L;
    }

    /**
     * Searches linearly for the row that holds a stable id. Returns -1 when no item has that id.
     */
    public int indexOfId(long id) {
        int size = this.items.size();
        this.itemCount = size;
        for (int i = 0; i < this.itemCount; i++) {
            LauncherWidgetItem item = this.items.get(i);
            if (this.itemIds.get(item).longValue() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // A recycled container is emptied first, because each container holds exactly one child.
        if (convertView == null) {
            layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.widget_container_view, null);
        } else {
            layout = (LinearLayout) convertView;
            layout.removeAllViews();
        }
        View view = this.addButton;
        int size = this.items.size();
        this.itemCount = size;
        // The last row shows the footer. Its hint image stays visible until the weather_widget
        // preference becomes true.
        if (position == size) {
            if (!PrefsHelper.getBoolean(this.context, "weather_widget", false)) {
                this.hintImage.setVisibility(View.VISIBLE);
            } else {
                this.hintImage.setVisibility(View.INVISIBLE);
            }
        } else if ("nano".equals(this.items.get(position).type)) {
            view = this.items.get(position).hostView;
            PrefsHelper.putBoolean(this.context, "weather_widget", true);
        } else {
            view = this.items.get(position).hostView;
        }
        // A view can have only one parent, so it is detached from its previous container (possibly
        // another recycled row) before addView. Otherwise addView would throw
        // IllegalStateException.
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView != null) {
            parentView.removeAllViews();
        }
        layout.addView(view);
        return layout;
    }

    public void refresh() {
        int size = this.items.size();
        this.itemCount = size;
        updateEmptyState(size);
        notifyDataSetChanged();
    }

    /**
     * height is in pixels and is written into the placeholder's existing layout params, then a new
     * layout is requested.
     */
    public void setPlaceholderHeight(int height) {
        this.placeholderView.setVisibility(View.VISIBLE);
        this.placeholderView.getLayoutParams().height = height;
        this.placeholderView.requestLayout();
    }

    public int getPlaceholderHeight() {
        // Returns 0 until the placeholder has been laid out.
        return this.placeholderView.getHeight();
    }

    public void hidePlaceholder() {
        this.placeholderView.setVisibility(View.GONE);
    }

    /**
     * Neither notifies the list nor touches stored records. Call refresh to redraw.
     */
    public void clear() {
        this.nextId = 0L;
        this.itemCount = 0;
        this.items.clear();
        this.itemIds.clear();
    }

    /**
     * With 0 items, the footer is hidden and onNoWidgets fires. With exactly 1, the footer is
     * hidden and onOneWidget fires. With 2 or more, nothing changes here, so the footer keeps
     * whatever visibility it last had.
     */
    public void updateEmptyState(int count) {
        if (count < 1) {
            setFooterVisibility(View.INVISIBLE);
            this.launcher.onNoWidgets();
        } else if (count < 2) {
            setFooterVisibility(View.INVISIBLE);
            this.launcher.onOneWidget();
        }
    }

    public void setFooterVisibility(int visibility) {
        this.addButton.setVisibility(visibility);
    }

    public int getFooterVisibility() {
        return this.addButton.getVisibility();
    }

    /**
     * Null is ignored. The item goes at the end with the next id, the empty state is rechecked,
     * the record is stored through LauncherModel.addWidget, and then the list redraws.
     */
    public void addItem(LauncherWidgetItem item) {
        if (item != null) {
            this.itemIds.put(item, Long.valueOf(this.nextId));
            this.items.add(item);
            this.nextId++;
            int size = this.items.size();
            this.itemCount = size;
            updateEmptyState(size);
            LauncherModel.addWidget(this.context, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Fills the list without notifying or inserting a new stored record. item must be non-null.
     */
    public void addItemNoNotify(LauncherWidgetItem item) {
        this.itemIds.put(item, Long.valueOf(this.nextId));
        this.items.add(item);
        this.nextId++;
        int size = this.items.size();
        this.itemCount = size;
        // Corrects a stored position that does not match the index. For example, the third item
        // added with position 5 gets position 2 and is updated in storage.
        if (item.position != size - 1) {
            item.position = this.itemCount - 1;
            LauncherModel.updateWidget(this.context, item);
        }
    }

    public void removeItem(LauncherWidgetItem item) {
        if (item != null) {
            this.itemIds.remove(item);
            this.items.remove(item);
            int size = this.items.size();
            this.itemCount = size;
            updateEmptyState(size);
            LauncherModel.deleteWidget(this.context, item);
            notifyDataSetChanged();
            // Broadcasts a widget-delete intent with widget_id set to the removed widget's id.
            Intent intent = new Intent("com.ellaria.widget.delete");
            intent.putExtra("widget_id", item.appWidgetId);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * Gathers the package names of the given apps plus the forced exclusions, then drops each item
     * whose provider is in one of those packages. Unlike removeItem, it deletes no stored records
     * and sends no broadcast.
     */
    public void removeItemsForPackages(ArrayList<String> forceExcludePackages, ArrayList<AppInfo> apps) {
        Set<String> packageNamesToRemove = new HashSet<>();
        Iterator<AppInfo> it = apps.iterator();
        while (it.hasNext()) {
            AppInfo app = it.next();
            packageNamesToRemove.add(app.componentName.getPackageName());
        }
        Iterator<String> it2 = forceExcludePackages.iterator();
        while (it2.hasNext()) {
            String packageName = it2.next();
            packageNamesToRemove.add(packageName);
        }
        int size = this.items.size();
        this.itemCount = size;
        // Walks backwards so that removing index i does not shift the indices still to be checked.
        for (int i = size - 1; i >= 0; i--) {
            LauncherWidgetItem info = this.items.get(i);
            if (packageNamesToRemove.contains(info.provider.getPackageName())) {
                this.items.remove(i);
            }
        }
        int size2 = this.items.size();
        this.itemCount = size2;
        updateEmptyState(size2);
        notifyDataSetChanged();
    }

    public void updateEmptyText() {
        this.emptyText.setText(ResourceUtils.getString(this.launcher, R.string.cantFindApps));
    }

    @Override // com.ellaria.brand.zenlauncher.widgets.WidgetsListView.ItemMoveListener
    public void onItemMoved(int from, int to) {
        int size = this.items.size();
        this.itemCount = size;
        if (from >= 0 && from < size) {
            if (to >= 0 && to < this.itemCount) {
                LauncherWidgetItem item1 = this.items.get(from);
                LauncherWidgetItem item2 = this.items.get(to);
                int pos1 = item1.position;
                int pos2 = item2.position;
                Collections.swap(this.items, from, to);
                item1.position = pos2;
                item2.position = pos1;
                LauncherModel.updateWidget(this.context, item1);
                LauncherModel.updateWidget(this.context, item2);
                notifyDataSetChanged();
            }
        }
    }
}
