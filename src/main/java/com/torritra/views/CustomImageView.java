package com.torritra.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torritra.reader.MazReader;
import com.torritra.ui.AudioPlayer;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getPage() {
        return 0;
    }

    public MazReader.PageType getPageType() {
        return null;
    }

    public float getPageScale() {
        return 0;
    }

    public float getScale() {
        return 0;
    }

    public void setScale(float scale, float focusX, float focusY) {
    }

    public int getIntrinsicWidth() {
        return 0;
    }

    public int getIntrinsicHeight() {
        return 0;
    }

    public void getImageBounds(Rect bounds) {
    }

    public boolean onScroll(int scrollX, int scrollY) {
        return false;
    }

    public boolean onTouchDown(float x, float y) {
        return false;
    }

    public boolean onTouchUp(float x, float y, long duration) {
        return false;
    }

    public boolean onTouchCancel(float x, float y) {
        return false;
    }

    public boolean onLongPress(float x, float y) {
        return false;
    }

    public boolean onSingleTap(float x, float y) {
        return false;
    }

    public void triggerLink(int linkId) {
    }

    public void onPlayerReset(int linkId) {
    }

    public void onPlayerStateChanged(int linkId, AudioPlayer.PlayerState playerState) {
    }
}
