// Stand-in for the jess-anderson TwoWayGridView widget (no registry serves it): com.jess.ui.TwoWayGridView.
// A small grid written from its callers: it lays out one view per adapter item in cells of the given
// column width and row height. After setNumColumns it fills rows left to right and scrolls up and
// down; after setNumRows it fills columns top to bottom and scrolls sideways. The leading padding
// (left, resp. top) is also the gap between columns, resp. rows, so the caller's padding spreads
// the leftover space evenly. Every item gets a view (the issue list is short); views are reused
// as convert views when the data changes.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TwoWayGridView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mColumnWidth;
    private int mRowHeight;
    private int mNumColumns = 1;
    private int mNumRows = 1;
    private boolean mHorizontal = false;
    private final int mTouchSlop;
    private float mDownPos;
    private float mLastPos;
    private boolean mDragging;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public TwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * This stub keeps no selection: getSelectedView always gives null and setSelection below
     * ignores its position, whereas the library's grid, like Android's GridView, tracks a selected
     * item and brings it into view.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setColumnWidth(int columnWidth) {
        if (mColumnWidth != columnWidth) {
            mColumnWidth = columnWidth;
            requestLayout();
        }
    }

    public void setRowHeight(int rowHeight) {
        if (mRowHeight != rowHeight) {
            mRowHeight = rowHeight;
            requestLayout();
        }
    }

    public void setNumColumns(int numColumns) {
        if (mHorizontal || mNumColumns != numColumns) {
            mNumColumns = Math.max(1, numColumns);
            mHorizontal = false;
            requestLayout();
        }
    }

    public void setNumRows(int numRows) {
        if (!mHorizontal || mNumRows != numRows) {
            mNumRows = Math.max(1, numRows);
            mHorizontal = true;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = (mAdapter == null) ? 0 : mAdapter.getCount();
        int gapX = Math.max(0, getPaddingLeft());
        int gapY = Math.max(0, getPaddingTop());
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, lp, true);
            int w = mColumnWidth > 0 ? mColumnWidth : (lp.width > 0 ? lp.width : getWidth());
            int h = mRowHeight > 0 ? mRowHeight : (lp.height > 0 ? lp.height : getHeight());
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            int col = mHorizontal ? i / mNumRows : i % mNumColumns;
            int row = mHorizontal ? i % mNumRows : i / mNumColumns;
            int x = gapX + col * (w + gapX);
            int y = gapY + row * (h + gapY);
            child.layout(x, y, x + w, y + h);
        }
        scrollTo(clamp(getScrollX(), getContentWidth() - getWidth()),
                clamp(getScrollY(), getContentHeight() - getHeight()));
    }

    private int getContentWidth() {
        View last = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return (mHorizontal && last != null) ? last.getRight() : getWidth();
    }

    private int getContentHeight() {
        View last = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return (!mHorizontal && last != null) ? last.getBottom() : getHeight();
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    private float position(MotionEvent ev) {
        return mHorizontal ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = mLastPos = position(ev);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(position(ev) - mDownPos) > mTouchSlop) {
                    mDragging = true;
                    mLastPos = position(ev);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = mLastPos = position(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (mLastPos - position(ev));
                mLastPos = position(ev);
                if (mHorizontal) {
                    scrollTo(clamp(getScrollX() + delta, getContentWidth() - getWidth()), 0);
                } else {
                    scrollTo(0, clamp(getScrollY() + delta, getContentHeight() - getHeight()));
                }
                return true;
            default:
                mDragging = false;
                return true;
        }
    }
}
