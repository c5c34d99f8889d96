package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.bubble.DropCallback;
import app.model.ShortcutInfo;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the favorites as bubbles placed by translation in rows of COLUMNS, centred vertically. A
 * tap starts the favorite's app; a long press drags a copy of the bubble, and dropping it on
 * another bubble swaps the two favorites.
 */
public class SpeedDial extends FrameLayout implements DropCallback {
    public static final int COLUMNS = 4;
    public ArrayList<BubbleView> bubbles = new ArrayList<BubbleView>();
    public int dragIndex = -1;
    public BubbleView dragView;

    public SpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIconSize() {
        return getResources().getDimensionPixelSize(R.dimen.bubble_bitmap_size);
    }

    public ArrayList<BubbleView> getBubbleViews() {
        return bubbles;
    }

    /** The x where a selected bubble is shown: the centre of the dial. */
    public float getSelectX() {
        return (getWidth() - getIconSize()) / 2f;
    }

    /** The y where a selected bubble is shown: the centre of the dial. */
    public float getSelectY() {
        return (getHeight() - getIconSize()) / 2f;
    }

    public Launcher getLauncher() {
        return (Launcher) getContext();
    }

    /**
     * Replaces the bubbles with one per favorite, in list order; each is a drop target.
     */
    public void setItems(List<ShortcutInfo> items) {
        for (BubbleView bubble : bubbles) {
            getLauncher().dragController.removeTarget(bubble);
        }
        removeAllViews();
        bubbles.clear();
        for (int i = 0; i < items.size(); i++) {
            final ShortcutInfo info = items.get(i);
            final int index = i;
            BubbleView bubble = newBubble(info);
            bubble.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getLauncher().startApp(info.intent);
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    startDrag(index, info);
                    return true;
                }
            });
            addView(bubble);
            bubbles.add(bubble);
            getLauncher().dragController.addTarget(bubble);
        }
        placeBubbles();
    }

    public BubbleView newBubble(ShortcutInfo info) {
        BubbleView bubble = new BubbleView(getContext(), info.icon, getIconSize());
        bubble.setSize(getIconSize(), 0);
        bubble.setContentDescription(info.title);
        return bubble;
    }

    /** Puts bubble i in row i / COLUMNS, column i % COLUMNS; columns share the width. */
    public void placeBubbles() {
        int size = getIconSize();
        int cell = getWidth() / COLUMNS;
        int rows = (bubbles.size() + COLUMNS - 1) / COLUMNS;
        float left = (cell - size) / 2f;
        float top = (getHeight() - rows * cell) / 2f + (cell - size) / 2f;
        for (int i = 0; i < bubbles.size(); i++) {
            bubbles.get(i).setPosition(left + (i % COLUMNS) * cell, top + (i / COLUMNS) * cell);
        }
    }

    /** Drags a copy of bubble index; the bubble itself is hidden until the drop. */
    public void startDrag(int index, ShortcutInfo info) {
        BubbleView bubble = bubbles.get(index);
        dragIndex = index;
        dragView = newBubble(info);
        dragView.setPosition(bubble.getTranslationX(), bubble.getTranslationY());
        bubble.setVisibility(View.INVISIBLE);
        getLauncher().dragController.startDrag(this, dragView);
    }

    @Override
    public void onDropped(View target) {
        getLauncher().getDragLayer().removeView(dragView);
        dragView = null;
        int to = bubbles.indexOf(target);
        if (to >= 0 && to != dragIndex) {
            getLauncher().getFavoriteController().swap(dragIndex, to);
        }
        dragIndex = -1;
        getLauncher().getFavoriteController().update();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBubbles();
    }
}
