package com.torritra.reader;

import android.support.v4.app.Fragment;

import com.torritra.views.CustomImageView;

public class TwoPageFragment extends Fragment {

    public static TwoPageFragment newInstance(String leftImageUrl, String rightImageUrl, int leftPage, int rightPage, boolean isCurrent) {
        return new TwoPageFragment();
    }

    public CustomImageView getImageView(boolean left) {
        return null;
    }

    public void onUserVisibility(boolean visible) {
    }
}
