/*
 * Taps the store's banner flipper and one social popup icon, and checks that each starts
 * MazWebActivity with its own URL. A second test rebuilds the store from saved state that says the
 * popup is showing, after the feed has been emptied of links. That test passes as long as setup,
 * pause and stop throw nothing. Both tests get the store from StoreTest.openStore and read its
 * private popup field through ReflectionHelpers.
 */
package com.torritra.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torritra.dsnmagazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/** A banner tap and a social icon open MazWebActivity with their URL. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StoreLinksTest {

    /**
     * Reads the next started intent; a NullPointerException here means nothing was started.
     */
    static void assertWebOpened(PublicationGridActivity store, String url) {
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(MazWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("web_url"));
    }

    @Test
    public void bannerAndSocialIconOpenTheirUrl() throws Exception {
        final PublicationGridActivity store = StoreTest.openStore();
        // Opening the store already started the featured page, so clearing the queue makes the
        // banner's intent the next one.
        shadowOf(store).clearNextStartedActivities();

        View flipper = store.findViewById(R.id.view_flipper);
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) and an up 50 ms later at the same point make a tap on the flipper.
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertWebOpened(store, "http://www.publisher.example/offer.html");

        // The social button drops down the storefront links: close, website, facebook, twitter.
        store.findViewById(R.id.gotoWeb).performClick();
        // The popup is created and shown after the click returns, so the test polls until the
        // field is set and showing.
        StoreTest.waitFor(() -> ReflectionHelpers.getField(store, "mSocialPopupWindow") != null
                && ((PopupWindow) ReflectionHelpers.getField(store, "mSocialPopupWindow")).isShowing());
        PopupWindow popup = ReflectionHelpers.getField(store, "mSocialPopupWindow");
        ViewGroup icons = (ViewGroup) popup.getContentView().findViewById(R.id.socialcontainer);
        assertEquals(4, icons.getChildCount());
        // Index 2 is the third of the four icons.
        icons.getChildAt(2).performClick();
        assertWebOpened(store, "http://www.publisher.example/social/facebook.html");
    }

    @Test
    public void storeRecreatedWithPopupShownAfterAFeedWithoutSocialLinksStops() throws Exception {
        PublicationGridActivity first = StoreTest.openStore();
        // Emptying the shared preferences leaves the feed without any links before the state is
        // saved.
        first.getTheApp().setSharedPreferences(new HashMap<String, String>());
        Bundle saved = new Bundle();
        first.onSaveInstanceState(saved);
        saved.putBoolean("social_popup_shown", true);
        // The rebuilt store receives the bundle with the popup flag set.
        Robolectric.buildActivity(PublicationGridActivity.class).setup(saved).pause().stop();
    }
}
