/*
 * Shows the publication provider's issues in a two-way grid, with the fragment's tab id serving
 * both as loader id and as the choice of row filter. The loader callbacks hand each new cursor to
 * an adapter built once in onCreate, which the retained instance keeps across configuration
 * changes. Each view gets a global layout listener that sizes the cells through getCellDimension
 * and picks a row count in landscape or a column count in portrait. getCellDimension caches its
 * result until onCreateView clears it for a new view.
 */
package com.torritra.ui;

import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jess.ui.TwoWayGridView;
import com.torritra.imageloader.ImageFetcher;
import com.torritra.provider.PublicationProvider;
import com.torritra.res.Res;
import com.torritra.util.Utils;

public class IssuesGridFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Argument key for the tab id, written by newInstance and read in onCreate.
     */
    private static final String TABID_EXTRA = "extra_tabid";

    private IssueGridAdapter mAdapter = null;
    private TwoWayGridView mIssueGrid = null;
    /**
     * Also serves as the loader id, which onCreateLoader maps to a where clause.
     */
    private int mTabId;
    private ImageFetcher mImageFetcher = null;
    private boolean mIsMobileDevice = false;
    /**
     * Pixel size of one cell; null until getCellDimension first computes it for the current view.
     */
    private Dimension mCellDimension = null;


    /**
     * Puts the tab id in the arguments bundle so it is still there when the framework recreates
     * the fragment.
     */
    public static IssuesGridFragment newInstance(int tabId) {
        IssuesGridFragment f = new IssuesGridFragment();
        Bundle args = new Bundle();
        args.putInt(TABID_EXTRA, tabId);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns this so it can be chained onto newInstance; the fetcher is not in the arguments and
     * is held only by this instance.
     */
    public IssuesGridFragment withImageFetcher(ImageFetcher imageFetcher) {
        mImageFetcher = imageFetcher;
        return this;
    }

    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    /**
     * Needs mIssueGrid to be set by onCreateView. When Utils.isMobileDevice reported true, the
     * cell is as large as the whole grid. Before the grid is measured this returns a 10 x 10
     * placeholder without caching it, so a later call measures again. Otherwise the size comes
     * from resource dimensions, truncated to int.
     */
    public Dimension getCellDimension() {
        if(mCellDimension == null) {
            if(mIsMobileDevice) {
                if(mIssueGrid.getWidth() == 0 || mIssueGrid.getHeight() == 0) {
                    return new Dimension(10, 10);
                }
                int width = mIssueGrid.getWidth();
                int height = mIssueGrid.getHeight();
                mCellDimension = new Dimension(width, height);
            } else {
                mCellDimension = new Dimension(
                        (int) getResources().getDimension(Res.dimen.cell_width),
                        (int) getResources().getDimension(Res.dimen.cell_height));
            }
        }
        return mCellDimension;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the adapter and the fetcher across configuration changes;
        // the cell size is measured again for each new view.
        setRetainInstance(true);
        mIsMobileDevice = Utils.isMobileDevice(getActivity());
        // With no arguments the tab id is 0, which matches neither filter id in onCreateLoader.
        mTabId = (getArguments() != null) ? getArguments().getInt(TABID_EXTRA) : 0;
        // Starts with no cursor. The three column names are bound in order to the three view ids.
        mAdapter = new IssueGridAdapter(this, Res.layout.issue_view, null,
                new String[] {
                        "issue_name",
                        "cover_date",
                        "issue_description"
                },
                new int[] {
                        Res.id.issue_title,
                        Res.id.issue_cover_date,
                        Res.id.issue_description
                },
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(Res.layout.issues_grid_fragment, container,
                false);
        mIssueGrid = (TwoWayGridView) view.findViewById(Res.id.gridView);
        // Clears the cache so the size is measured for this new view.
        mCellDimension = null;
        if(getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            ((ViewGroup.MarginLayoutParams) mIssueGrid.getLayoutParams())
                    .topMargin = 0;
        }
        mIssueGrid.setAdapter(mAdapter);
        ViewTreeObserver vto = mIssueGrid.getViewTreeObserver();
        // The listener is never removed, so rows or columns are recomputed on every layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int parentWidth = mIssueGrid.getWidth();
                int parentHeight = mIssueGrid.getHeight();

                // Before the first measure both sizes are 0, and the listener waits for a later
                // pass.
                if(parentWidth == 0 || parentHeight == 0) {
                    return;
                }

                int colWidth = getCellDimension().width;
                int rowHeight = getCellDimension().height;

                mIssueGrid.setColumnWidth(colWidth);
                mIssueGrid.setRowHeight(rowHeight);
                if(getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    // Fits as many rows as the height allows, at least 1, and shares the spare
                    // height among numRows + 1 gaps. Example: height 1000 and row 300 give 3 rows
                    // and a top padding of (1000 - 900) / 4 = 25.
                    int numRows = (rowHeight > 0) ? (int) (parentHeight * 1.0f / rowHeight) : 0;
                    numRows = (numRows < 1) ? 1 : numRows;
                    mIssueGrid.setNumRows(numRows);
                    int vPadding = (parentHeight - numRows * rowHeight)/(numRows + 1);
                    mIssueGrid.setPadding(0, vPadding, 0, 0);
                } else {
                    // The same for columns. Example: width 1080 and column 320 give 3 columns and
                    // a left padding of (1080 - 960) / 4 = 30.
                    int numCols = (colWidth > 0) ?
                            (colWidth > 0 ? (int) (parentWidth * 1.0f / colWidth) : 1)
                            : 0;
                    numCols = (numCols < 1) ? 1 : numCols;
                    mIssueGrid.setNumColumns(numCols);
                    int hPadding = (parentWidth - numCols * colWidth)/(numCols + 1);
                    mIssueGrid.setPadding(hPadding, 0, 0, 0);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the activity's loader manager, keyed by the tab id, once the activity exists.
        getActivity().getSupportLoaderManager().initLoader(mTabId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than the two tab ids gets no where clause, so it loads every issue.
        Uri uri = PublicationProvider.IssueData.CONTENT_URI;
        String where = null;
        if(id == Res.id.issues_available) {
            where = "purchase_status" +
                    " < " + MagAppZineApp.PurchaseStatus.INITIATED.value;
        } else if (id == Res.id.issues_downloaded) {
            where = "download_progress = 101";
        }
        // No projection, selection arguments or sort order.
        return new CursorLoader(getActivity().getApplicationContext(), uri, null,
                where, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // changeCursor closes the cursor it replaces.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor before the loader releases it.
        mAdapter.changeCursor(null);
    }

    /**
     * Mutable width and height in pixels.
     */
    public static class Dimension {
        public int width;
        public int height;
        public Dimension(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
