/*
 * Robolectric tests of MazReader. Each reader is built from an Intent listing PNG pages and
 * thumbnails written to the app's files directory. Helpers insert link rows through
 * PublicationProvider, find the CustomImageView showing a page, and tap at page-image coordinates.
 * A tap maps those coordinates through getImageBounds and getPageScale and feeds MotionEvents to
 * reader.onTouch. The main looper is idled after each action, because page images decode on a
 * worker thread and reach the views through posts. The tests cover opening at the last read page,
 * seek bar and index navigation, landscape spreads and zoom, each link type, audio link images,
 * and the limits of a preview.
 */
package com.torritra.reader;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torritra.dsnmagazine.R;
import com.torritra.provider.PublicationProvider;
import com.torritra.ui.AudioPlayer.PlayerState;
import com.torritra.ui.MazWebActivity;
import com.torritra.ui.PublicationGridActivity;
import com.torritra.ui.VideoPlayer;
import com.torritra.views.CustomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MazReaderTest {

    private static final String ID = "com.torritra.dsnmagazine.test";

    /**
     * Writes n blank w by h PNGs named page_1.png onward and returns their paths in page order.
     */
    private static ArrayList<String> images(String dir, int n, int w, int h) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), dir);
        folder.mkdirs();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <= n; i++) {
            File f = new File(folder, "page_" + i + ".png");
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            list.add(f.getPath());
        }
        return list;
    }

    /**
     * lastRead is a 0-based page index: open(6, false, 3) starts on item 3, which is labelled 4 of
     * 6.
     */
    private static MazReader open(int pages, boolean preview, int lastRead) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MazReader.class);
        // The 300 by 400 pages match the link helper's rectangles, which span x 0 to 300.
        i.putStringArrayListExtra(MazReader.EXTRA_PAGES, images("pages", pages, 300, 400));
        i.putStringArrayListExtra(MazReader.EXTRA_THUMBS, images("pages/thumbs", pages, 30, 40));
        i.putExtra(MazReader.EXTRA_TITLE, "Test issue");
        i.putExtra(MazReader.EXTRA_PRODUCT_ID, ID);
        // The index button goes to this page, which is labelled 2 of 6.
        i.putExtra(MazReader.EXTRA_TOC_PAGE, 2);
        i.putExtra(MazReader.EXTRA_IS_PREVIEW, preview);
        i.putExtra(MazReader.EXTRA_LAST_READ_PAGE, lastRead);
        MazReader reader = Robolectric.buildActivity(MazReader.class, i).setup().get();
        idle();
        return reader;
    }

    /** Lets the page images decode on their worker thread and reach the page views. */
    private static void idle() throws Exception {
        // Ten rounds of a 20 ms sleep and 50 ms of main-looper time: the sleep gives the decoding
        // thread real time, and the looper then delivers its posted results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Link across a page (1-based), from y1 to y2 in page image pixels. */
    private static void link(int id, int page, String type, String url, int y1, int y2, int auto) {
        link(id, page, type, url, y1, y2, auto, null);
    }

    /**
     * The link and its trigger share one full-width band, so a tap anywhere across that band hits
     * it. trigger is stored as trigger_url and may be null.
     */
    private static void link(int id, int page, String type, String url, int y1, int y2, int auto, String trigger) {
        ContentValues v = new ContentValues();
        v.put("trigger_url", trigger);
        v.put("_id", id);
        v.put("product_id", ID);
        v.put("page", page);
        v.put("link_type", type);
        v.put("link_url", url);
        v.put("link_x1", 0);
        v.put("link_y1", y1);
        v.put("link_x2", 300);
        v.put("link_y2", y2);
        v.put("link_auto_trigger", auto);
        v.put("trigger_x1", 0);
        v.put("trigger_y1", y1);
        v.put("trigger_x2", 300);
        v.put("trigger_y2", y2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PublicationProvider.LinkData.CONTENT_URI, v);
    }

    /**
     * Searches only the pager's attached children, so it returns null for a page the pager has not
     * built. page is the 0-based index that getPage returns.
     */
    private static CustomImageView pageView(MazReader reader, int pagerId, int imageId, int page) {
        ViewPager pager = (ViewPager) reader.findViewById(pagerId);
        for (int c = 0; c < pager.getChildCount(); c++) {
            CustomImageView v = (CustomImageView) pager.getChildAt(c).findViewById(imageId);
            if (v != null && v.getPage() == page) {
                return v;
            }
        }
        return null;
    }

    /** Taps (once or twice) at a point given in page image pixels. */
    private static void tap(MazReader reader, CustomImageView view, int px, int py, int taps) throws Exception {
        Rect r = new Rect();
        view.getImageBounds(r);
        // Page pixels become view pixels: with the image's left edge at 10 and a scale of 2, px
        // 150 gives x 310.
        float x = r.left + px * view.getPageScale();
        float y = r.top + py * view.getPageScale();
        long t = SystemClock.uptimeMillis();
        // The taps are 150 ms apart and each is held for 50 ms, so the second tap can count as a
        // double tap.
        for (int i = 0; i < taps; i++, t += 150) {
            reader.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            reader.onTouch(view, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // 400 ms of looper time lets the gesture detector's delayed single-tap handling run before
        // the page views are idled.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        idle();
    }

    private static String label(MazReader reader) {
        // The subtitle carries the page label, such as "4 of 6", "4-5 of 6" or "Preview".
        return String.valueOf(reader.getActionBar().getSubtitle());
    }

    @Test
    public void opensAtLastReadPageAndNavigates() throws Exception {
        ContentValues issue = new ContentValues();
        issue.put("_id", ID);
        // The issue row lets the last_read_page written by the swipe be read back below.
        RuntimeEnvironment.getApplication().getContentResolver().insert(PublicationProvider.IssueData.CONTENT_URI, issue);
        MazReader reader = open(6, false, 3);
        ViewPager one = (ViewPager) reader.findViewById(R.id.oneImagePager);
        SeekBar seekBar = (SeekBar) reader.findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals(3, one.getCurrentItem());
        assertEquals("4 of 6", label(reader));
        // Five intervals span the six pages: if max were 99, page index 3 would sit at 3*100/5 =
        // 60.
        assertEquals(3 * (seekBar.getMax() + 1) / 5, seekBar.getProgress());

        // swipe
        one.setCurrentItem(4);
        assertEquals("5 of 6", label(reader));
        assertEquals(4 * (seekBar.getMax() + 1) / 5, seekBar.getProgress());
        Cursor c = reader.getContentResolver().query(Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, ID), null, null, null, null);
        assertTrue(c.moveToFirst());
        // The stored value is the 0-based item, so it is 4 after the swipe to 5 of 6.
        assertEquals(4, c.getInt(c.getColumnIndex("last_read_page")));
        c.close();

        // dragging the seek bar to its end shows the last thumbnail, letting go jumps there
        reader.onStartTrackingTouch(seekBar);
        reader.onProgressChanged(seekBar, seekBar.getMax(), true);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.seekOverlay).getVisibility());
        assertEquals("6 of 6", ((TextView) reader.findViewById(R.id.thumbText)).getText().toString());
        reader.onStopTrackingTouch(seekBar);
        assertEquals(5, one.getCurrentItem());
        assertEquals("6 of 6", label(reader));

        // index goes to the table of contents (page 2), back returns
        reader.findViewById(R.id.index_button).performClick();
        assertEquals("2 of 6", label(reader));
        // Undo returns to item 5, where the reader was before the index jump.
        reader.findViewById(R.id.undo_button).performClick();
        assertEquals(5, one.getCurrentItem());
    }

    @Test
    public void landscapeShowsSpreadsAndDoubleTapZooms() throws Exception {
        // Landscape qualifiers make the reader show the two-page pager.
        RuntimeEnvironment.setQualifiers("+land");
        // An auto-trigger link on page 1, used at the end to check that rebuilt spreads do not
        // fire it.
        link(1, 1, "web", "http://www.publisher.example/cover.html", 0, 100, 1);
        MazReader reader = open(6, false, 3);
        ViewPager one = (ViewPager) reader.findViewById(R.id.oneImagePager);
        ViewPager two = (ViewPager) reader.findViewById(R.id.twoImagePager);
        assertEquals(View.VISIBLE, two.getVisibility());
        // Single-page item 3 corresponds to spread item 2, which shows pages 4 and 5.
        assertEquals(2, two.getCurrentItem());
        assertEquals("4-5 of 6", label(reader));

        // A double tap on the spread's left page switches to the one-page pager at that page.
        tap(reader, pageView(reader, R.id.twoImagePager, R.id.leftImage, 3), 150, 200, 2);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals(View.INVISIBLE, two.getVisibility());
        assertEquals("4 of 6", label(reader));

        // A second double tap, this time on the single page, returns to spreads.
        tap(reader, pageView(reader, R.id.oneImagePager, R.id.oneImage, 3), 150, 200, 2);
        assertEquals(View.VISIBLE, two.getVisibility());
        assertEquals("4-5 of 6", label(reader));
        // the cover's spread built again off screen does not fire the cover's auto link
        two.setCurrentItem(3);
        two.setCurrentItem(2);
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void linksDoTheirActions() throws Exception {
        // Four stacked 100-pixel bands on page 1 (web, email, video and page) and an auto-trigger
        // web link on page 2. Taps at y 50, 150, 250 and 350 each hit one band.
        link(1, 1, "web", "http://www.publisher.example/article.html", 0, 100, 0);
        link(2, 1, "email", "editor@publisher.example", 100, 200, 0);
        link(3, 1, "video", "http://www.publisher.example/v.mp4", 200, 300, 0);
        link(4, 1, "page", "5", 300, 400, 0);
        link(5, 2, "web", "http://www.publisher.example/auto.html", 0, 100, 1);
        MazReader reader = open(6, false, 0);
        // Index 0 is page 1, where the reader opens with lastRead 0.
        CustomImageView view = pageView(reader, R.id.oneImagePager, R.id.oneImage, 0);

        tap(reader, view, 150, 50, 1);
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(MazWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.publisher.example/article.html", started.getStringExtra("web_url"));
        tap(reader, view, 150, 150, 1);
        // An email link opens a chooser rather than an activity of the app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(reader).getNextStartedActivity().getAction());
        tap(reader, view, 150, 250, 1);
        assertEquals(VideoPlayer.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // The page link's URL "5" is a 1-based page, so it moves the pager to item 4 and starts no
        // activity.
        tap(reader, view, 150, 350, 1);
        assertEquals(4, ((ViewPager) reader.findViewById(R.id.oneImagePager)).getCurrentItem());
        assertNull(shadowOf(reader).getNextStartedActivity());
        // an auto-trigger link fires once when its page is shown
        ((ViewPager) reader.findViewById(R.id.oneImagePager)).setCurrentItem(1);
        assertEquals("http://www.publisher.example/auto.html", shadowOf(reader).getNextStartedActivity().getStringExtra("web_url"));
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void webLinksWithoutSchemeIssueOrPageDoNotCrash() throws Exception {
        // Three links on page 4: a URL with no scheme, an app URI with no issue_id, and a URI for
        // this issue whose issue_page is not a number.
        link(1, 4, "web", "www.publisher.example/article.html", 0, 100, 0);
        link(2, 4, "web", "dsnmagazine://mazreader?issue_page=2", 100, 200, 0);
        link(3, 4, "web", "dsnmagazine://mazreader?issue_id=" + ID + "&issue_page=two", 200, 300, 0);
        MazReader reader = open(6, false, 3);
        CustomImageView view = pageView(reader, R.id.oneImagePager, R.id.oneImage, 3);
        // y 50 and 150 hit the first two links, which the reader hands to PublicationGridActivity.
        for (int y = 50; y < 250; y += 100) {
            tap(reader, view, 150, y, 1); // handed to the store
            assertEquals(PublicationGridActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        }
        // The third link names this issue but its page does not parse, so nothing starts and the
        // pager stays on item 3.
        tap(reader, view, 150, 250, 1); // this issue, no page to go to
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals(3, ((ViewPager) reader.findViewById(R.id.oneImagePager)).getCurrentItem());
    }

    /** Resource ids of the images that the page view draws from resources: its link images. */
    private static List<Integer> drawn(CustomImageView view) {
        final List<Integer> ids = new ArrayList<Integer>();
        // Records only bitmaps that the shadow reports as made from a resource id, which leaves
        // out the page image decoded from a file. The ids come in link draw order.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap b, float left, float top, Paint p) {
                if (shadowOf(b).getCreatedFromResId() > 0) {
                    ids.add(shadowOf(b).getCreatedFromResId());
                }
            }
        });
        return ids;
    }

    @Test
    public void audioLinkPlaysPausesAndResumesWithItsImage() throws Exception {
        String url = "http://resources.publisher.example/audio/track.mp3";
        String next = "http://resources.publisher.example/audio/next.mp3";
        // Registers each URL with ShadowMediaPlayer as 60 s long with no preparation delay, so the
        // links' players can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Both links use this trigger URL, and the images expected below are all from the dark_
        // resource set.
        String image = "http://resources.publisher.example/links/dark_audio.png";
        link(1, 1, "audio", url, 100, 200, 0, image);
        link(2, 1, "audio", next, 200, 300, 0, image);
        MazReader reader = open(2, false, 0);
        CustomImageView view = pageView(reader, R.id.oneImagePager, R.id.oneImage, 0);
        tap(reader, view, 150, 150, 1);
        assertEquals(PlayerState.PLAYING, reader.getAudioState());
        // One id per link, in link order: the first link shows pause while it plays, and the
        // second shows its idle audio image.
        assertEquals(Arrays.asList(R.drawable.dark_pause, R.drawable.dark_audio), drawn(view));
        tap(reader, view, 150, 150, 1);
        assertEquals(PlayerState.PAUSED, reader.getAudioState());
        // While paused, the first link shows the play image.
        assertEquals(Arrays.asList(R.drawable.dark_play, R.drawable.dark_audio), drawn(view));
        tap(reader, view, 150, 150, 1);
        assertEquals(PlayerState.PLAYING, reader.getAudioState());
        assertEquals(Arrays.asList(R.drawable.dark_pause, R.drawable.dark_audio), drawn(view));
        // the second link's audio stops the first, whose image turns back
        tap(reader, view, 150, 250, 1);
        assertEquals(PlayerState.PLAYING, reader.getAudioState());
        assertEquals(Arrays.asList(R.drawable.dark_audio, R.drawable.dark_pause), drawn(view));
    }

    @Test
    public void previewStopsAtItsLastPage() throws Exception {
        // A page link covering all of page 1 that points to page 5, beyond the three preview
        // pages.
        link(1, 1, "page", "5", 0, 400, 0);
        MazReader reader = open(3, true, 0);
        // A preview shows "Preview" in place of a page count.
        assertEquals("Preview", label(reader));
        tap(reader, pageView(reader, R.id.oneImagePager, R.id.oneImage, 0), 150, 200, 1);
        // The pager stays on item 0, and a toast gives the outside-preview message.
        assertEquals(0, ((ViewPager) reader.findViewById(R.id.oneImagePager)).getCurrentItem());
        assertEquals(reader.getString(R.string.page_outside_preview_error), ShadowToast.getTextOfLatestToast());
    }
}
