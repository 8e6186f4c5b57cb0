// Stand-in for the jess-anderson TwoWayGridView widget (no registry serves it): com.jess.ui.TwoWayGridView.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class TwoWayGridView extends AdapterView<ListAdapter> {

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setColumnWidth(int columnWidth) {
    }

    public void setRowHeight(int rowHeight) {
    }

    public void setNumColumns(int numColumns) {
    }

    public void setNumRows(int numRows) {
    }
}
