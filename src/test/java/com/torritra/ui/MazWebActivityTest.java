/*
 * Checks the web page activity in both layouts: with a title extra it shows that title in an
 * action bar and hides the drawer handle, and without one it has no action bar and shows the
 * handle and a drawer. open builds the launch intent with the page URL and optional title and runs
 * setup; the test then calls the WebViewClient's URL handler with mailto links to inspect the
 * feedback mail it composes.
 */
package com.torritra.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torritra.dsnmagazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MazWebActivityTest {

    private static final String PAGE = "http://www.publisher.example/about.html";

    private MazWebActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MazWebActivity.class).putExtra(MazWebActivity.WEB_URL_EXTRA, PAGE);
        if (title != null) {
            intent.putExtra(MazWebActivity.ACTION_BAR_TITLE_EXTRA, title);
        }
        return Robolectric.buildActivity(MazWebActivity.class, intent).setup().get();
    }

    @Test
    public void opensPageInBothModesAndMailsFeedback() {
        MazWebActivity titled = open("Terms");
        assertEquals("Terms", titled.getActionBar().getTitle());
        assertEquals(View.GONE, titled.findViewById(R.id.handle).getVisibility());
        assertEquals(PAGE, shadowOf((WebView) titled.findViewById(R.id.content)).getLastLoadedUrl());

        MazWebActivity drawer = open(null);
        assertNull(drawer.getActionBar());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.handle).getVisibility());
        // The drawer is padded down by half the screen height, so the page starts halfway down.
        assertEquals(drawer.getResources().getDisplayMetrics().heightPixels / 2, drawer.findViewById(R.id.drawer).getPaddingTop());
        WebView web = (WebView) drawer.findViewById(R.id.content);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // The app title saved here feeds the mail's subject and body below.
        drawer.getSharedPreferences("MagAppZineApp", Context.MODE_PRIVATE).edit().putString("title", "Example Magazine").commit();
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:?subject=Re:Hello")); // no recipient: the page's own
        // A mailto with a recipient is handled by the app, which starts a chooser wrapping the
        // mail.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:Feedback@publisher.example"));
        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient address arrives lowercased.
        assertArrayEquals(new String[] {"feedback@publisher.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Ideas/Feedback for Example Magazine on Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body opens with a prompt and lists app name and version lines, ending with the
        // flavor.
        assertTrue(body, body.startsWith("Please share your thoughts: ") && body.contains("App Name: Example Magazine\n")
                && body.contains("Version: 1\n") && body.endsWith("Flavor: amazon"));
    }
}
