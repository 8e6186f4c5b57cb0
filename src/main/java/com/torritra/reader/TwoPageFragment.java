/*
 * Builds a spread's view by running OnePageFragment.showPage once for the left view and once for
 * the right, as LEFT_PAGE and RIGHT_PAGE, with the paths and indexes kept in its arguments. The
 * current flag is read in onCreate and applied once the view exists; later calls to
 * onUserVisibility fire the auto-trigger links of both pages when the spread is shown. Both views
 * are dropped in onDestroyView, so getImageView returns null between views.
 */
package com.torritra.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torritra.dsnmagazine.R;
import com.torritra.views.CustomImageView;

/**
 * One spread of the two-page pager: a left and a right page. An empty side (the cover's left, or
 * the right of a last page alone) has a null path and the index -1.
 */
public class TwoPageFragment extends Fragment {

    private static final String ARG_LEFT_PATH = "left_path";
    private static final String ARG_RIGHT_PATH = "right_path";
    private static final String ARG_LEFT_PAGE = "left_page";
    private static final String ARG_RIGHT_PAGE = "right_page";

    private CustomImageView mLeftImageView;
    private CustomImageView mRightImageView;
    private boolean mVisible;

    public static TwoPageFragment newInstance(String leftImageUrl, String rightImageUrl, int leftPage, int rightPage, boolean isCurrent) {
        TwoPageFragment fragment = new TwoPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEFT_PATH, leftImageUrl);
        args.putString(ARG_RIGHT_PATH, rightImageUrl);
        args.putInt(ARG_LEFT_PAGE, leftPage);
        args.putInt(ARG_RIGHT_PAGE, rightPage);
        // Uses OnePageFragment's key, so both kinds of fragment store the current flag under the
        // same name.
        args.putBoolean(OnePageFragment.ARG_CURRENT, isCurrent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVisible = getArguments().getBoolean(OnePageFragment.ARG_CURRENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_page_fragment, container, false);
        Bundle args = getArguments();
        MazReader reader = (MazReader) getActivity();
        mLeftImageView = (CustomImageView) view.findViewById(R.id.leftImage);
        mRightImageView = (CustomImageView) view.findViewById(R.id.rightImage);
        // Each side gets its own progress bar; for a side with a null path, showPage hides the bar
        // and leaves the page blank.
        OnePageFragment.showPage(reader, mLeftImageView, (ProgressBar) view.findViewById(R.id.leftProgressBar),
                args.getString(ARG_LEFT_PATH), args.getInt(ARG_LEFT_PAGE), MazReader.PageType.LEFT_PAGE);
        OnePageFragment.showPage(reader, mRightImageView, (ProgressBar) view.findViewById(R.id.rightProgressBar),
                args.getString(ARG_RIGHT_PATH), args.getInt(ARG_RIGHT_PAGE), MazReader.PageType.RIGHT_PAGE);
        // Going through onUserVisibility means a spread built as the current one fires its links
        // at once.
        onUserVisibility(mVisible);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLeftImageView = null;
        mRightImageView = null;
    }

    public CustomImageView getImageView(boolean left) {
        return left ? mLeftImageView : mRightImageView;
    }

    /** Called when the spread becomes the one shown; the auto-trigger links of both pages fire. */
    public void onUserVisibility(boolean visible) {
        mVisible = visible;
        // Only the left view is checked, since onCreateView sets both views and onDestroyView
        // clears both; before the view exists only the flag is kept.
        if (visible && mLeftImageView != null) {
            mLeftImageView.onPageVisible();
            mRightImageView.onPageVisible();
        }
    }
}
