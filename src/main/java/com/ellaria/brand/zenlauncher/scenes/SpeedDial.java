package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model.ShortcutInfo;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the favorites as icons placed by translation in rows of COLUMNS, centred vertically. A
 * tap starts the favorite's app.
 */
public class SpeedDial extends FrameLayout {
    public static final int COLUMNS = 4;
    public ArrayList<View> icons = new ArrayList<View>();

    public SpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIconSize() {
        return getResources().getDimensionPixelSize(R.dimen.bubble_bitmap_size);
    }

    /** The x where a selected icon is shown: the centre of the dial. */
    public float getSelectX() {
        return (getWidth() - getIconSize()) / 2f;
    }

    /** The y where a selected icon is shown: the centre of the dial. */
    public float getSelectY() {
        return (getHeight() - getIconSize()) / 2f;
    }

    /**
     * Replaces the icons with one per favorite, in list order.
     */
    public void setItems(List<ShortcutInfo> items) {
        removeAllViews();
        icons.clear();
        int size = getIconSize();
        for (final ShortcutInfo info : items) {
            ImageView icon = new ImageView(getContext());
            icon.setImageBitmap(info.icon);
            icon.setContentDescription(info.title);
            icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((Launcher) getContext()).startApp(info.intent);
                }
            });
            addView(icon, new LayoutParams(size, size));
            icons.add(icon);
        }
        placeIcons();
    }

    /** Puts icon i in row i / COLUMNS, column i % COLUMNS; columns share the width. */
    public void placeIcons() {
        int size = getIconSize();
        int cell = getWidth() / COLUMNS;
        int rows = (icons.size() + COLUMNS - 1) / COLUMNS;
        float left = (cell - size) / 2f;
        float top = (getHeight() - rows * cell) / 2f + (cell - size) / 2f;
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).setTranslationX(left + (i % COLUMNS) * cell);
            icons.get(i).setTranslationY(top + (i / COLUMNS) * cell);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIcons();
    }
}
