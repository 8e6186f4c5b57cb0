/*
 * Feeds each touch event to a scale detector and then a gesture detector, and reports to one
 * GestureListener. Its state lasts for one gesture, from down to up or cancel: onTouchDown opens
 * it, start sends onStarted once at the first drag or pinch, and finish sends onJustify and then
 * onFinished only if one began, then clears the flags and the carried-over fractions. Once a pinch
 * has begun, the drags and long presses of that gesture are dropped.
 */
package com.torritra.reader;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns the touch events of a page view into the reader's gestures: taps, double taps, long
 * presses, drags and pinches. Coordinates are those of the touched view.
 */
public class GestureHandler {

    private final GestureListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private long mDownTime;
    private boolean mStarted;
    private boolean mScaled;
    /**
     * The product of the detector's step factors since the pinch began, so the listener gets the
     * total scale: steps of 1.1 and 1.2 give 1.32.
     */
    private float mScaleFactor = 1.0f;
    // Fractions of a pixel left over from earlier drags, so slow drags still move the page.
    private float mRestX;
    private float mRestY;

    public GestureHandler(Context context, GestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down is what makes the detector track the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Moves during a pinch or with more than one finger are taken but not passed on,
                // so the page does not also slide while it is pinched.
                if (mScaled || e2.getPointerCount() > 1) {
                    return true;
                }
                start();
                mRestX += distanceX;
                mRestY += distanceY;
                // The cast cuts toward zero and keeps the rest: a rest of 0.4 plus a move of 0.7
                // gives dx 1 and leaves 0.1; a total of -1.3 gives -1 and leaves -0.3.
                int dx = (int) mRestX;
                int dy = (int) mRestY;
                mRestX -= dx;
                mRestY -= dy;
                return mListener.onScroll(dx, dy);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!mScaled) {
                    mListener.onLongPress(e.getX(), e.getY());
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Comes only after the double-tap window has passed, so a double tap never also
                // reports a single tap.
                return mListener.onSingleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mListener.onDoubleTap(e.getX(), e.getY());
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                start();
                mScaled = true;
                mScaleFactor = 1.0f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScaleFactor *= detector.getScaleFactor();
                mListener.onScale(mScaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mListener.onScaleEnd(mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }
        });
        // With quick scale off, a double tap followed by a drag is not read as a pinch, and the
        // double tap reaches onDoubleTap.
        mScaleDetector.setQuickScaleEnabled(false);
    }

    private void start() {
        if (!mStarted) {
            mStarted = true;
            mListener.onStarted();
        }
    }

    private void finish() {
        if (mStarted) {
            mListener.onJustify();
            mListener.onFinished();
        }
        // These are reset even when no drag or pinch began, so the next gesture starts clean.
        mStarted = false;
        mScaled = false;
        mRestX = 0;
        mRestY = 0;
    }

    /** Returns true when the event was used; a down always is, so the rest of its gesture follows. */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean result = false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Kept so onTouchUp can be told how long the finger stayed down, in milliseconds.
            mDownTime = event.getEventTime();
            mStarted = false;
            mScaled = false;
            mListener.onTouchDown(x, y);
        }
        // The scale detector sees the event first, so mScaled is already set when the gesture
        // detector's onScroll checks it for the same event.
        mScaleDetector.onTouchEvent(event);
        result |= mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                result |= mListener.onTouchUp(x, y, event.getEventTime() - mDownTime);
                finish();
                break;
            case MotionEvent.ACTION_CANCEL:
                result |= mListener.onTouchCancel(x, y);
                finish();
                break;
            default:
                break;
        }
        // A pinch in progress counts as used even if no listener call claimed the event.
        return result || mScaled;
    }

    public interface GestureListener {

        boolean onScroll(int scrollX, int scrollY);

        void onStarted();

        boolean onScale(float scaleFactor, float focusX, float focusY);

        void onJustify();

        void onFinished();

        void onScaleEnd(float scaleFactor, float focusX, float focusY);

        boolean onTouchDown(float x, float y);

        boolean onTouchUp(float x, float y, long duration);

        boolean onTouchCancel(float x, float y);

        boolean onLongPress(float x, float y);

        boolean onSingleTap(float x, float y);

        boolean onDoubleTap(float x, float y);
    }
}
