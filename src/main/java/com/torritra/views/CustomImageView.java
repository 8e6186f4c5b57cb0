package com.torritra.views;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torritra.reader.MazReader;
import com.torritra.ui.AudioPlayer;

import java.util.ArrayList;

/**
 * One page of an issue with its links. The page image is drawn at a plain scale with its top left
 * corner at the padding; the view's scroll places it: a negative scroll centres or aligns an image
 * smaller than the view, a positive one pans a larger image. Link rectangles are in page image
 * pixels, so a link lies at its coordinates times getPageScale, plus the padding, minus the scroll.
 */
public class CustomImageView extends ImageView {

    private MazReader mReader;
    private int mPage = -1;
    private MazReader.PageType mPageType = MazReader.PageType.UNKNOWN_PAGE;
    private ArrayList<ContentValues> mLinks = new ArrayList<ContentValues>();
    /** Each link's image: its trigger image, or the audio image of its player state. */
    private ArrayList<Drawable> mLinkDrawables = new ArrayList<Drawable>();
    /** Link under the finger, drawn with its highlight until the finger lifts; -1 when none. */
    private int mPressedLink = -1;
    private Drawable mPressedDrawable;

    /** Size of the page image in its own pixels, which is the space of the link rectangles. */
    private int mImageWidth;
    private int mImageHeight;
    /** View pixels per page image pixel. */
    private float mScale = 1.0f;
    /** True while the page is fitted to the view, so a new size fits it again. */
    private boolean mFit = true;
    /** Bounds handed over before the image or the view size was known. */
    private RectF mPendingBounds;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
    }

    /** Gives the view its page index (-1 for an empty side), its place and its links. */
    public void setPageInfo(MazReader reader, int page, MazReader.PageType pageType, ArrayList<ContentValues> links) {
        mReader = reader;
        mPage = page;
        mPageType = pageType;
        mLinks = links;
        mLinkDrawables = new ArrayList<Drawable>();
        for (ContentValues link : links) {
            mLinkDrawables.add(reader.getLinkDrawable(link, true));
        }
        invalidate();
    }

    /** Shows the page image, decoded from an image of width by height pixels. */
    public void setPageBitmap(Bitmap bitmap, int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        setImageBitmap(bitmap);
        place();
    }

    public int getPage() {
        return mPage;
    }

    public MazReader.PageType getPageType() {
        return mPageType;
    }

    public float getPageScale() {
        return mScale;
    }

    public float getScale() {
        return mScale;
    }

    /** Scales the page around the focus point, which stays over the same spot of the page. */
    public void setScale(float scale, float focusX, float focusY) {
        if (mImageWidth <= 0) {
            return;
        }
        float fx = focusX - getPaddingLeft();
        float fy = focusY - getPaddingTop();
        float px = (fx + getScrollX()) / mScale;
        float py = (fy + getScrollY()) / mScale;
        mScale = scale;
        mFit = false;
        mPendingBounds = null;
        moveTo(px * scale - fx, py * scale - fy);
    }

    /** FIT_CENTER fits the whole page again; the page keeps its own matrix otherwise. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.FIT_CENTER) {
            mFit = true;
            mPendingBounds = null;
            place();
        } else {
            super.setScaleType(scaleType);
        }
    }

    /** Shows the page at the given bounds, in view coordinates, as the end of a zoom left it. */
    public void setImageBounds(RectF bounds) {
        mPendingBounds = new RectF(bounds);
        mFit = false;
        place();
    }

    public int getIntrinsicWidth() {
        return mImageWidth;
    }

    public int getIntrinsicHeight() {
        return mImageHeight;
    }

    /** The page image's place in view coordinates. */
    public void getImageBounds(Rect bounds) {
        int left = getPaddingLeft() - getScrollX();
        int top = getPaddingTop() - getScrollY();
        bounds.set(left, top, left + Math.round(mImageWidth * mScale), top + Math.round(mImageHeight * mScale));
    }

    private int availableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int availableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void place() {
        int w = availableWidth();
        int h = availableHeight();
        if (mImageWidth <= 0 || mImageHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        if (mPendingBounds != null) {
            mScale = mPendingBounds.width() / mImageWidth;
            moveTo(getPaddingLeft() - mPendingBounds.left, getPaddingTop() - mPendingBounds.top);
            mPendingBounds = null;
        } else if (mFit) {
            mScale = Math.min((float) w / mImageWidth, (float) h / mImageHeight);
            moveTo(0, 0);
        } else {
            moveTo(getScrollX(), getScrollY());
        }
    }

    /**
     * Scrolls to the given place within the page's limits. A page narrower than the view sits
     * against the spine in a spread (right for a left page, left for a right page) and in the
     * middle otherwise; a page lower than the view is centred.
     */
    private void moveTo(float x, float y) {
        int w = availableWidth();
        int h = availableHeight();
        float cw = mImageWidth * mScale;
        float ch = mImageHeight * mScale;
        if (cw <= w) {
            if (mPageType == MazReader.PageType.LEFT_PAGE) {
                x = cw - w;
            } else if (mPageType == MazReader.PageType.RIGHT_PAGE) {
                x = 0;
            } else {
                x = (cw - w) / 2;
            }
        } else {
            x = Math.max(0, Math.min(x, cw - w));
        }
        if (ch <= h) {
            y = (ch - h) / 2;
        } else {
            y = Math.max(0, Math.min(y, ch - h));
        }
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            Matrix matrix = new Matrix();
            float s = cw / d.getIntrinsicWidth();
            matrix.setScale(s, s);
            setImageMatrix(matrix);
        }
        scrollTo(Math.round(x), Math.round(y));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        float cw = mImageWidth * mScale;
        if (cw <= availableWidth()) {
            return false;
        }
        return direction > 0 ? getScrollX() < Math.round(cw - availableWidth()) : getScrollX() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mReader == null || getDrawable() == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (mPressedDrawable != null && mPressedLink >= 0) {
            mReader.setLinkBounds(mLinks.get(mPressedLink), mPressedDrawable, false, mScale);
            mPressedDrawable.draw(canvas);
        }
        for (int i = 0; i < mLinks.size(); i++) {
            Drawable d = mLinkDrawables.get(i);
            if (d != null) {
                mReader.setLinkBounds(mLinks.get(i), d, true, mScale);
                d.draw(canvas);
            }
        }
        canvas.restore();
    }

    /** Index of the last link whose link area or trigger holds the view point, or -1. */
    private int findLink(float x, float y) {
        float px = (x - getPaddingLeft() + getScrollX()) / mScale;
        float py = (y - getPaddingTop() + getScrollY()) / mScale;
        for (int i = mLinks.size() - 1; i >= 0; i--) {
            ContentValues link = mLinks.get(i);
            if ((mReader.hasLinkBounds(link) && contains(link, "link_", px, py)) || contains(link, "trigger_", px, py)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(ContentValues link, String prefix, float x, float y) {
        Integer x1 = link.getAsInteger(prefix + "x1");
        Integer y1 = link.getAsInteger(prefix + "y1");
        Integer x2 = link.getAsInteger(prefix + "x2");
        Integer y2 = link.getAsInteger(prefix + "y2");
        return x1 != null && y1 != null && x2 != null && y2 != null && x >= x1 && x < x2 && y >= y1 && y < y2;
    }

    public boolean onScroll(int scrollX, int scrollY) {
        int x = getScrollX();
        int y = getScrollY();
        moveTo(x + scrollX, y + scrollY);
        return x != getScrollX() || y != getScrollY();
    }

    public boolean onTouchDown(float x, float y) {
        mPressedLink = mReader == null ? -1 : findLink(x, y);
        mPressedDrawable = mPressedLink < 0 ? null : mReader.getLinkDrawable(mLinks.get(mPressedLink), false);
        invalidate();
        return false;
    }

    public boolean onTouchUp(float x, float y, long duration) {
        return onTouchCancel(x, y);
    }

    public boolean onTouchCancel(float x, float y) {
        mPressedLink = -1;
        mPressedDrawable = null;
        invalidate();
        return false;
    }

    public boolean onLongPress(float x, float y) {
        return false;
    }

    /** Performs the link under a tap; true when there was one and the reader acted on it. */
    public boolean onSingleTap(float x, float y) {
        if (mReader == null) {
            return false;
        }
        int i = findLink(x, y);
        return i >= 0 && mReader.triggerLink(this, mLinks.get(i), i, false);
    }

    public void triggerLink(int linkId) {
        if (mReader != null && linkId >= 0 && linkId < mLinks.size()) {
            mReader.triggerLink(this, mLinks.get(linkId), linkId, false);
        }
    }

    /**
     * The page is now shown: its auto-trigger links fire. The reader drops these while it restores
     * or zooms, whose page views are temporary.
     */
    public void onPageVisible() {
        if (mReader == null) {
            return;
        }
        for (int i = 0; i < mLinks.size(); i++) {
            if (mReader.isAutoTrigger(mLinks.get(i))) {
                mReader.triggerLink(this, mLinks.get(i), i, true);
            }
        }
    }

    public void onPlayerReset(int linkId) {
        if (linkId >= 0 && linkId < mLinks.size()) {
            mLinkDrawables.set(linkId, mReader.getLinkDrawable(mLinks.get(linkId), true));
            invalidate();
        }
    }

    public void onPlayerStateChanged(int linkId, AudioPlayer.PlayerState playerState) {
        if (linkId >= 0 && linkId < mLinks.size()) {
            mLinkDrawables.set(linkId, mReader.getAudioDrawable(mLinks.get(linkId), playerState));
            invalidate();
        }
    }
}
