/*
 * Builds a full-width popup menu shown at the bottom of the launcher, with wallpaper, edit and
 * settings entries that act on the hosting Launcher. The constructor inflates the layout, wires
 * the click handlers and creates the PopupWindow once. show, hide and isShowing then work only on
 * that window, anchored to the launcher's drag layer.
 */
package app.launcher.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ResourceUtils;
import app.device2.ScreenUtils;
import app.launcher.NavigationBarUtils;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.scenes.ZenSetting;

public class LauncherPopup {
    public PopupWindow popupWindow;
    public View view;
    public Launcher launcher;

    public LauncherPopup(Context context) {
        // The context must be the Launcher activity itself; any other type fails this cast.
        launcher = (Launcher) context;

        view = LayoutInflater.from(context).inflate(R.layout.launcher_popup, null);

        view.findViewById(R.id.item_popupwallpaper).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launcher.showWallpaperPicker();
            }
        });
        view.findViewById(R.id.item_popupedit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Open folders are closed before edit mode starts, and overview mode is switched
                // off after it.
                launcher.getWorkspace().closeFolders();
                launcher.enterEditMode();
                launcher.setOverviewMode(false);
            }
        });
        view.findViewById(R.id.item_popupsettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only this entry dismisses the popup itself, before the settings screen opens;
                // the wallpaper and edit entries leave it as it is.
                hide();
                launcher.startActivity(new Intent(launcher, ZenSetting.class));
            }
        });

        // The immersive button is shown only on non-tablets running KitKat or later that have a
        // navigation bar; otherwise it keeps the visibility set in the layout.
        if ((!ScreenUtils.isTablet()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (NavigationBarUtils.hasNavigationBar(launcher))) {
            view.findViewById(R.id.btn_immersive).setVisibility(View.VISIBLE);
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The window spans the full screen width and takes the height of the inflated content.
        popupWindow = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.ActionPopupAnimation);
    }

    public boolean hide() {
        // Returns true only when a showing popup was dismissed, and false when nothing was
        // visible.
        boolean dismissed = false;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            // The isShowing guard keeps a second show call from stacking the popup.
            popupWindow.showAtLocation(launcher.getDragLayer(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void refreshTitle() {
        ((TextView) view.findViewById(R.id.titleText)).setText(ResourceUtils.getString(launcher, R.string.menu_item_immersive_on));
    }
}
