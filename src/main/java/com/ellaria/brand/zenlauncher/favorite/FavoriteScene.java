package com.ellaria.brand.zenlauncher.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ellaria.brand.zenlauncher.R;

/**
 * The favorites page: content (clock and speed dial) under a dimming overlay. The scene is open
 * while the overlay is shown over the content.
 */
public class FavoriteScene extends FrameLayout {
    public View content;
    public View overlay;
    public boolean open;

    public FavoriteScene(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        content = findViewById(R.id.speedy_layout);
        overlay = findViewById(R.id.favorite_overlay);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        overlay.setVisibility(View.VISIBLE);
    }

    public void close() {
        open = false;
        overlay.setVisibility(View.GONE);
    }
}
