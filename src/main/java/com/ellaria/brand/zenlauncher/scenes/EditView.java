/*
 * Image view that serves as a drag target. It reports a hit box relative to the SpeedDial's
 * top-left corner, widened on every side by half the dial's icon size. It gives long-press haptic
 * feedback when a drag leaves it. setUp must be called before updateBounds, because the bounds
 * computation dereferences the dial.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.ImageView;

import app.bubble.BubbleTarget;

public class EditView extends ImageView implements BubbleTarget {
    private SpeedDial dial;
    private Rect dialRect = new Rect();
    private Rect editRect = new Rect();

    public EditView(Context context) {
        super(context);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateEditRect() {
        dial.getGlobalVisibleRect(dialRect);
        this.getGlobalVisibleRect(editRect);
        // E.g. dial at global (0,200) and this view at (40,250,88,298) gives (40,50,88,98); with
        // icon size 96 the 48 px margin yields (-8,2,136,146).
        editRect.offset(-dialRect.left, -dialRect.top);

        int padding = dial.getIconSize() / 2;

        editRect.left -= padding;
        editRect.top -= padding;
        editRect.right += padding;
        editRect.bottom += padding;
    }

    @Override
    public void updateBounds(Rect rect) {
        updateEditRect();
        rect.set(editRect);
    }

    @Override
    public void onHoverEnter(DragInfo dragInfo) {

    }

    @Override
    public void onHover(DragInfo dragInfo) {

    }

    @Override
    public void onDragDrop(DragInfo dragInfo) {

    }

    @Override
    public void onHoverExit(DragInfo dragInfo) {
        // The only hover event with a visible effect on this target.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    public void setUp(SpeedDial dial) {
        this.dial = dial;
    }
}
