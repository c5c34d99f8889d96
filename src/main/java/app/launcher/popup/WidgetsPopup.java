/*
 * Shows the widget list in a popup anchored to the bottom of the screen. The constructor inflates
 * the content and wires one WidgetsAdapter as both the list's adapter and its item-move listener.
 * It sizes the window to the screen width with wrapped height. show refreshes the title and opens
 * the popup at the bottom of the drag layer only when it is not already showing, and hide
 * dismisses it only when it is showing.
 */
package app.launcher.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.device2.ScreenUtils;
import app.util.ResourceUtils;
import provider.contract.ContractHelper;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.widgets.WidgetsListView;

public class WidgetsPopup {
    public Launcher launcher;
    public View contentView;
    public PopupWindow popup;
    public WidgetsAdapter adapter;

    public WidgetsPopup(Context context) {
        this.launcher = (Launcher) context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.widgets_popup, null);
        // The list shows the hosted widgets and reports drags to the adapter.
        this.adapter = new WidgetsAdapter(context);
        WidgetsListView list = (WidgetsListView) this.contentView.findViewById(R.id.widgets_list);
        list.setAdapter(this.adapter);
        list.setItemMoveListener(this.adapter);
        // The same phone, KitKat and ContractHelper check that the adapter uses for its footer
        // also makes an extra view in the popup content visible.
        if (!ScreenUtils.isTablet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ContractHelper.isAvailable(this.launcher)) {
            this.contentView.findViewById(2131296461).setVisibility(View.VISIBLE);
        }
        int width = ScreenUtils.getScreenWidth(context);
        this.popup = new PopupWindow(this.contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setAnimationStyle(R.style.drawer_popup_window);
    }

    public void updateTitle() {
        TextView title = (TextView) this.contentView.findViewById(R.id.title);
        // The title is reloaded from resources each time show opens the popup.
        title.setText(ResourceUtils.getString(this.launcher, R.string.apps));
    }

    public boolean isShowing() {
        return this.popup.isShowing();
    }

    public void show() {
        if (!this.popup.isShowing()) {
            updateTitle();
            this.popup.showAtLocation(this.launcher.getDragLayer(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }
}
