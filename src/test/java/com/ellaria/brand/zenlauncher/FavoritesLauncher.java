package com.ellaria.brand.zenlauncher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.applist.AppListDialog;

import com.ellaria.brand.zenlauncher.scenes.EditView;

/**
 * Launcher with the favorites hooks that Launcher itself does not hold yet (the lines the
 * favorites report asks for), so the tests run through the launcher. Once Launcher holds them,
 * this file goes and the tests use Launcher.
 */
public class FavoritesLauncher extends Launcher {
    public EditView editView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In launcher.xml the speedy container's id is speedy_layout (the second hint shows it).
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
    }
}
