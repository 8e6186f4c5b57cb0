/*
 * Checks that a second feed parse reloads the links of an already previewed issue when its stored
 * links date is older than the feed's. After marking the free issue previewed and back-dating
 * links_last_modified, the test parses, polls until page 6 has links, and then checks the new
 * date. It also checks the link types of pages 1 to 6 in cursor order and the fields of the
 * cliparea link.
 */
package com.torritra.parser;

import android.database.Cursor;

import com.torritra.ui.MagAppZineApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LinkFeedHandlerTest {

    @Test
    public void feedWithNewerLinksDateParsesPreviewedIssueLinks() throws Exception {
        MagAppZineApp app = IssueFeedHandlerTest.parse((MagAppZineApp) RuntimeEnvironment.getApplication());
        String id = IssueFeedHandlerTest.FREE;
        // getLinks returns null rather than an empty cursor when a page has no link rows.
        assertNull(app.getLinks(id, 1));

        // A previewed issue whose stored links are older than the feed's gets its links file parsed again.
        IssueFeedHandlerTest.setIssue(app, id, "preview_progress", 101);
        IssueFeedHandlerTest.setIssue(app, id, "links_last_modified", "2024-01-01 09:00:00 UTC");
        IssueFeedHandlerTest.parse(app);
        // Links may still be loading when parse returns, so the test polls up to 100 rounds until
        // page 6 has rows.
        for (int i = 0; i < 100 && app.getLinks(id, 6) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("2024-03-01 09:00:00 UTC", app.getIssueData(id).getAsString("links_last_modified"));

        String types = "";
        for (int page = 1; page <= 6; page++) {
            Cursor c = app.getLinks(id, page);
            while (c.moveToNext()) {
                // Builds text such as "1indicator 1web ", with the page number before each type,
                // so the expected string pins both the page and the order of each link.
                types += page + c.getString(c.getColumnIndex("link_type")) + " ";
                if ("cliparea".equals(c.getString(c.getColumnIndex("link_type")))) {
                    assertEquals(1, c.getInt(c.getColumnIndex("link_clippings_url")));
                    assertEquals(240, c.getInt(c.getColumnIndex("link_y1")));
                    assertEquals("A clip from spring2024", c.getString(c.getColumnIndex("default_clipping_text")));
                }
            }
            c.close();
        }
        assertEquals("1indicator 1web 2audio 2email 3page 3video 4video 4cliparea 5audio 6web ", types);
    }
}
