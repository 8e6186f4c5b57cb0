package com.torritra.reader;

import android.content.Context;
import android.view.MotionEvent;

public class GestureHandler {

    public GestureHandler(Context context, GestureListener listener) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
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
