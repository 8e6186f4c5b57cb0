package com.torritra.reader;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torritra.dsnmagazine.R;
import com.torritra.util.AsyncTask;
import com.torritra.views.CustomImageView;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One page of the single-page pager. It shows the page image in a CustomImageView that knows its
 * page index and links and sends its touches to the reader.
 */
public class OnePageFragment extends Fragment {

    static final String ARG_PATH = "path";
    static final String ARG_PAGE = "page";
    static final String ARG_CURRENT = "is_current";

    /** Pages decoded lately, so a page built again (after a zoom or a swipe back) shows at once. */
    private static final LruCache<String, Bitmap> sPageCache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final Executor sDecoder = Executors.newSingleThreadExecutor();
    /** Largest side a page is decoded at; larger images are sampled down by powers of two. */
    private static final int MAX_SIDE = 2048;

    private CustomImageView mImageView;
    private boolean mVisible;

    public static OnePageFragment newInstance(String imageUrl, int page, boolean isCurrent) {
        OnePageFragment fragment = new OnePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, imageUrl);
        args.putInt(ARG_PAGE, page);
        args.putBoolean(ARG_CURRENT, isCurrent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVisible = getArguments().getBoolean(ARG_CURRENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_page_fragment, container, false);
        mImageView = (CustomImageView) view.findViewById(R.id.oneImage);
        showPage((MazReader) getActivity(), mImageView, (ProgressBar) view.findViewById(R.id.oneProgressBar),
                getArguments().getString(ARG_PATH), getArguments().getInt(ARG_PAGE), MazReader.PageType.ONE_PAGE);
        if (mVisible) {
            mImageView.onPageVisible();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mImageView = null;
    }

    public CustomImageView getImageView() {
        return mImageView;
    }

    /** Called when the page becomes the one shown; its auto-trigger links then fire. */
    public void onUserVisibility(boolean visible) {
        mVisible = visible;
        if (visible && mImageView != null) {
            mImageView.onPageVisible();
        }
    }

    /**
     * Sets up a page view: the reader handles its touches; it gets its page, place and links (the
     * links table counts pages from 1), takes over a playing audio link of its page, and shows the
     * image, decoded off the main thread unless it is cached. An empty side (no path) stays blank.
     */
    static void showPage(MazReader reader, final CustomImageView imageView, final ProgressBar progressBar,
                         final String path, int page, MazReader.PageType pageType) {
        imageView.setOnTouchListener(reader);
        ArrayList<ContentValues> links = new ArrayList<ContentValues>();
        if (path != null) {
            Cursor cursor = reader.getPageLinks(page + 1);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        ContentValues link = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(cursor, link);
                        links.add(link);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        imageView.setPageInfo(reader, path == null ? -1 : page, pageType, links);
        reader.onPageChanged(imageView);
        if (path == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        Bitmap cached = sPageCache.get(path);
        if (cached != null) {
            BitmapFactory.Options size = readSize(path);
            imageView.setPageBitmap(cached, size.outWidth, size.outHeight);
            progressBar.setVisibility(View.GONE);
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            private int mWidth;
            private int mHeight;

            @Override
            protected Bitmap doInBackground(Void... params) {
                BitmapFactory.Options opts = readSize(path);
                mWidth = opts.outWidth;
                mHeight = opts.outHeight;
                opts.inJustDecodeBounds = false;
                while (mWidth / opts.inSampleSize > MAX_SIDE || mHeight / opts.inSampleSize > MAX_SIDE) {
                    opts.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                if (bitmap != null) {
                    sPageCache.put(path, bitmap);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                if (bitmap != null) {
                    imageView.setPageBitmap(bitmap, mWidth, mHeight);
                }
            }
        }.executeOnExecutor(sDecoder);
    }

    private static BitmapFactory.Options readSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }
}
