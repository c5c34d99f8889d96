package com.ellaria.brand.zenlauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.launcher.popup.LauncherWidgetItem;
import app.launcher.popup.WidgetsAdapter;

/**
 * List of hosted widgets that the user reorders by dragging: a long press on a row picks it up,
 * moving over another row swaps the two through the ItemMoveListener, and letting go above the
 * top of the list removes the widget.
 */
public class WidgetsListView extends ListView implements AdapterView.OnItemLongClickListener {

    /**
     * Told each time the dragged row passes over another row.
     */
    public interface ItemMoveListener {
        void onItemMoved(int from, int to);
    }

    public ItemMoveListener itemMoveListener;
    /** Position of the dragged row, -1 while nothing is dragged. */
    public int dragPosition = -1;

    public WidgetsListView(Context context) {
        this(context, null);
    }

    public WidgetsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setItemMoveListener(ItemMoveListener listener) {
        this.itemMoveListener = listener;
    }

    /**
     * Rows with an id are widgets; the add-button row (-1) is not picked up.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -1) {
            return false;
        }
        dragPosition = position;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragPosition != -1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == -1) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != dragPosition && getAdapter().getItemId(to) != -1) {
                    itemMoveListener.onItemMoved(dragPosition, to);
                    dragPosition = to;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ev.getY() < 0) {
                    WidgetsAdapter adapter = (WidgetsAdapter) getAdapter();
                    adapter.removeItem((LauncherWidgetItem) adapter.getItem(dragPosition));
                }
                dragPosition = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragPosition = -1;
                break;
        }
        return true;
    }
}
