package com.ellaria.brand.zenlauncher.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import app.launcher.ui.adapter.SectionHeaderProvider;

/**
 * ListView that keeps the header of the first visible section drawn at its top. When the adapter
 * reports state 2 (next section coming), the header is pushed up by the next row.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private SectionHeaderProvider provider;
    private View headerView;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // The header is drawn over the list, so the list must not draw a fading edge under it.
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        provider = adapter instanceof SectionHeaderProvider ? (SectionHeaderProvider) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Binds and places the header for the first visible position.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || provider == null) return;
        int state = provider.getHeaderState(position);
        if (state == 0) {
            headerVisible = false;
            return;
        }
        int section = getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSectionForPosition(position) : position;
        provider.bindSectionHeader(headerView, position, section);
        int height = headerView.getHeight();
        int y = 0;
        View first = getChildAt(0);
        // State 2: the row below takes over, so the header slides up with the first row's bottom.
        if (state == 2 && first != null && first.getBottom() < height) {
            y = first.getBottom() - height;
        }
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerView.getMeasuredWidth(), y + height);
        }
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
