package com.ellaria.brand.zenlauncher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.applist.AppListDialog;
import app.applist.HintPopup;
import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.favorite.FavoriteController;
import com.ellaria.brand.zenlauncher.scenes.EditView;

/**
 * Launcher with the favorites hooks that Launcher itself does not hold yet (the lines the
 * favorites report asks for), so the tests run through the launcher. Once Launcher holds them,
 * this file goes and the tests use Launcher.
 */
public class FavoritesLauncher extends Launcher {
    public HintPopup hintPopup;
    public EditView editView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In launcher.xml the speedy container's id is speedy_layout (FavoriteScene looks it up).
        speedyContainer.setId(R.id.speedy_layout);
        // In launcher.xml: the add button under the speed dial, in the speedy container.
        editView = new EditView(this);
        editView.setImageResource(R.drawable.favorites_add);
        int size = speedDial.getIconSize();
        speedyContainer.addView(editView, new FrameLayout.LayoutParams(size, size,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        editView.setUp(speedDial);
        dragController.addTarget(editView);
        editView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AppListDialog(FavoritesLauncher.this).show();
            }
        });
        // FavoriteController.update: the first time a favorite shows, its hint points at it.
        favoriteController = new FavoriteController(this, speedDial) {
            @Override
            public void update() {
                super.update();
                if (!favorites.isEmpty() && LauncherSettings.isGuideFavorite()) {
                    LauncherSettings.setGuideFavorite(false);
                    speedDial.post(new Runnable() {
                        public void run() {
                            showHint(1);
                        }
                    });
                }
            }
        };
        if (LauncherSettings.isGuideHome()) {
            LauncherSettings.setGuideHome(false);
            dragLayer.post(new Runnable() {
                public void run() {
                    showHint(3);
                }
            });
        }
    }

    public void showHint(int state) {
        if (hintPopup != null) {
            hintPopup.dismiss();
        }
        tipsShowing = true;
        hintPopup = new HintPopup(this);
        hintPopup.setState(state);
    }

    @Override
    public void setPageState(int state) {
        super.setPageState(state);
        if (state == 3) {
            showHint(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && hintPopup != null && hintPopup.popup != null) {
            hintPopup.onStart(this);
        }
    }
}
