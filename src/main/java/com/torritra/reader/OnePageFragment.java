package com.torritra.reader;

import android.support.v4.app.Fragment;

public class OnePageFragment extends Fragment {

    public static OnePageFragment newInstance(String imageUrl, int page, boolean isCurrent) {
        return new OnePageFragment();
    }

    public void onUserVisibility(boolean visible) {
    }
}
