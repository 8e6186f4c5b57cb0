/*
 * Full-screen magazine reader that shows an issue's page images either as single pages or as
 * two-page spreads, using one ViewPager for each layout and switching between them on rotation,
 * pinch or double tap with an animated zoom. Swipes, the seek bar, the index and undo buttons,
 * page links and deep links all reach setCurrentPage or a pager's onPageSelected, which end in
 * updateCurrentPage. That method updates the subtitle, the last-read page, the navigation stack
 * and the analytics page session. Touches on page views pass through GestureHandler and come back
 * here to be forwarded to the touched view. Link records decide the overlay drawables and the
 * actions, and a single shared AudioPlayer plays audio links while the owning page is tracked
 * through recreated views.
 */
package com.torritra.reader;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torritra.analytics.MAZAnalytics;
import com.torritra.analytics.MParticleWrapper;
import com.torritra.dsnmagazine.R;
import com.torritra.res.Res;
import com.torritra.ui.AudioPlayer;
import com.torritra.ui.BaseActivity;
import com.torritra.ui.MagAppZineApp;
import com.torritra.ui.MazWebActivity;
import com.torritra.ui.PublicationGridActivity;
import com.torritra.ui.SettingsActivity;
import com.torritra.ui.VideoPlayer;
import com.torritra.util.MiscUtils;
import com.torritra.util.Utils;
import com.torritra.views.CustomImageView;
import com.mazdigital.mazsdk.ClipMetaDataProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * The activity is its own listener for buttons, page-view touches, the seek bar, gesture callbacks
 * and audio state changes. Fields such as mTouchedImageView, mAudioInfo and mCurrentPage are
 * therefore shared by all of these callbacks, which run on the UI thread except where audio
 * callbacks are moved onto it.
 */
public class MazReader extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, GestureHandler.GestureListener, AudioPlayer.OnAudioStateChangedListener
{
    public final static String EXTRA_TITLE = "extra_title";
    public final static String EXTRA_PRODUCT_ID = "product_id_extra";
    public final static String EXTRA_PAGES = "pages_extra";
    public final static String EXTRA_THUMBS = "thumbs_extra";
    public final static String EXTRA_TOC_PAGE = "toc_page_extra";
    public final static String EXTRA_PAGE_OFFSET = "page_offset_extra";
    public final static String EXTRA_IS_PREVIEW = "is_preview_extra";
    public final static String EXTRA_LAST_READ_PAGE = "last_read_page_extra";
    public final static String EXTRA_IS_GOTOSOURCE = "gotosource_extra";
    public final static String EXTRA_IS_ISSUE_LANDSCAPE = "is_issue_landscape_extra";
    /**
     * Instance-state keys. They keep the forced layout, the last single-page position and the
     * playing audio link across recreation, for example after a rotation.
     */
    private final static String FORCE_ONE_PAGE_LAYOUT = "force_one_page_layout";
    private final static String LAST_PORTRAIT_PAGE = "last_portrait_page";
    /**
     * Key under which each pager adapter nests the FragmentStatePagerAdapter's own saved state, so
     * that numeric per-position fragment entries can sit beside it in the same Bundle.
     */
    private static final String PARENT_STATE = "parent_state";
    private static final String AUDIO_PAGE = "audio_page";
    private static final String AUDIO_ID = "audio_id";
    private static final String AUDIO_URL = "audio_url";

    // ENUM USED TO RETURN WHAT SIDE TO COMPARE TO CHECK IF IMAGE CLIP INTERSECTS LINKS OR CLIPPING URL
    enum SideToUse {LEFT, RIGHT, NONE};
    // END ENUM

    public enum PageType {ONE_PAGE, LEFT_PAGE, RIGHT_PAGE, UNKNOWN_PAGE}

    private String mIssueName;
    private String mIssueProductId;
    private String mIssueMAZProductId;
    private boolean mIsPreview;
    private SeekBar mSeekBar;
    private View mSeekView;
    private ImageView mThumbImage;
    private TextView mThumbText;
    private View mSeekOverlayView;
    /**
     * Page whose thumbnail the seek overlay shows: an image index in single-page mode, or a spread
     * position in two-page mode. A value of -1 forces the next drag to decode a thumbnail, and
     * onStopTrackingTouch navigates to this value.
     */
    private int mThumbPage = -1;
    /**
     * Width of the thumbnail bitmap. It is doubled when a spread has only one side, and it is used
     * to centre the overlay above the seek thumb.
     */
    private int mThumbBitmapWidth = 0;
    /**
     * Padding of the overlay's background, read once in onCreate. It is added to the thumbnail
     * width so the overlay frame is positioned as a whole.
     */
    private Rect mThumbPadding = new Rect();
    private ActionBar mActionBar;
    private int mIndexBtnWidth = 0;
    private int mUndoBtnWidth = 0;
    private GestureHandler mGestureHandler;
    /**
     * Set by onSingleTap before it toggles the bars and cleared when the slide animation ends.
     * Taps during the slide are ignored, so a show and a hide never run at the same time.
     */
    private boolean mSeekViewAnimating = false;
    /**
     * Pending hide task posted on mSeekView. While it is non-null, touches postpone the hide, and
     * the task does nothing once the field has been cleared.
     */
    private Runnable mActionBarHideRunnable = null;
    /**
     * Last CustomImageView that received a touch. The GestureHandler callbacks forward to it, so
     * they depend on onTouch having run first.
     */
    private CustomImageView mTouchedImageView = null;
    /**
     * Overlay image that plays the zoom animation between the two layouts and is hidden again when
     * the animation ends.
     */
    private ImageView mAnimatorImage = null;
    /**
     * True from onCreate with saved state until onRestoreInstanceState finishes. While it is set,
     * page analytics sessions and auto-triggered links are suppressed.
     */
    private boolean mRestoring = false;
    /**
     * True while the zoom animation runs. It blocks auto-triggered links, and it stops
     * updateSeekPosition from stopping audio when the zoom's own page change arrives.
     */
    private boolean mZooming = false;
    /**
     * In single-page mode this is the zero-based image index. In two-page mode it is position*2,
     * the index of the spread's right page, which is 0 for the cover. That value equals the
     * 1-based number of the spread's left page, so analytics add 1 only in portrait or at page 0:
     * spread 3 holds indices 5 and 6, mCurrentPage is 6, and the spread shows pages 6 and 7.
     */
    private int mCurrentPage = 0;
    /**
     * Taken from the intent. While it is true, cliparea links are ignored, and the first touch on
     * any page clears it.
     */
    private boolean mIsFromGoToSource = false;

    private ViewPager mOneImagePager;
    private ViewPager mTwoImagePager;

    private MagAppZineApp theApp;
    /**
     * Single-page index that was showing when the layout last left single-page mode, or -1.
     * onSaveInstanceState prefers it over the spread's index so a return to portrait lands on the
     * exact page. It is reset once the user moves elsewhere.
     */
    private int mLastPortraitPage = -1;
    /**
     * When true, single pages are shown even in landscape. It is set by zooming into a spread and
     * always set for landscape issues.
     */
    private boolean mForceOnePageLayout = false;
    private boolean mIsIssueLandscape = false;
    /**
     * Page image paths in reading order. Their length sets the page count for both adapters and
     * for normalizePage.
     */
    private String[] mImageUrls = new String[0];
    /**
     * Thumbnail paths decoded with BitmapFactory.decodeFile for the seek overlay. When no thumbs
     * are supplied, this array holds the page images themselves.
     */
    private String[] mThumbUrls = new String[0];
    /**
     * Passed as inSampleSize when decoding thumbnails. A value of 8 decodes each side at one
     * eighth, which keeps full page images small enough for the overlay.
     */
    private int mSampleSize = 1;
    /**
     * 1-based printed page of the table of contents. The index button jumps to index
     * mTOCPage-1+mPageOffset.
     */
    private int mTOCPage = 0;
    /**
     * Number of images that come before printed page 1, so printed page n is index
     * n-1+mPageOffset. For example, with an offset of 2, page 1 is index 2 and the label total is
     * the image count minus 2.
     */
    private int mPageOffset = 0;
    /**
     * Page index that an adapter marks as current in the next getItem that covers it. It is reset
     * to -1 once used, so only one fragment gets the flag.
     */
    private int mVisiblePage = -1;
    /**
     * ORed over every page session that found links, then reported as "Issue has Multimedia" when
     * the reader closes.
     */
    private boolean mHasLinks = false;

    private String mAnalyticsReaderSessionId = "";
    private String mAnalyticsCurrentPageSessionId = "";
    /**
     * Five-second timer for the page currently shown. Each page change, pause, stop or destroy
     * cancels it, so a page view is logged only for a page that stays on screen.
     */
    CountDownTimer mParticleCounter = null;

    /*
     * Audio Player
     */
    private AudioPlayer mAudioPlayer = null;
    /**
     * Identifies an audio link by page view, link position and URL. The view is held weakly so a
     * destroyed page can be collected. The page number is stored separately so a recreated view
     * for the same page can be matched again.
     */
    private class AudioInfo
    {
        /**
         * Null when the info was built without a view, as in the initial mAudioInfo, and then
         * getPageOrNull returns null.
         */
        WeakReference<CustomImageView> pageRef;
        int page = -1;
        int id = -1;
        String url = "";

        /**
         * A null page leaves every field at its default: page -1, id -1 and url "". This is how
         * the idle "no audio" state is built.
         */
        public AudioInfo(CustomImageView page, int id, String url)
        {
            if (page != null) {
                this.pageRef = new WeakReference<CustomImageView>(page);
                this.page = page.getPage();
                this.id = id;
                this.url = url;
            }
        }

        /**
         * Returns null either when no view was recorded or when the recorded view has already been
         * collected.
         */
        public CustomImageView getPageOrNull()
        {
            return pageRef != null ? pageRef.get() : null;
        }
    }
    /**
     * Audio link that is currently bound to the player. An id of -1 means none, which
     * onPageChanged checks before rebinding.
     */
    private AudioInfo mAudioInfo = new AudioInfo(null, -1, "");
    /**
     * Playback request waiting for the player to report INITIALIZED. onAudioStateChanged then
     * promotes it into mAudioInfo and starts it. Writes happen under the activity lock.
     */
    private AudioInfo mNextAudioInfo = null;

    /**
     * Pages visited through recorded navigation. updateCurrentPage pushes a page only if it
     * differs from the top, and the undo button pops back through the stack.
     */
    private Stack<Integer> mNavigationStack = new Stack<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to come before the content view is set. The overlay feature
        // lets the action bar float over the pages instead of shrinking them.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        // set up full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MParticleWrapper.getInstance().logScreen("Reader");

        //---Hide the hardware menu key flag so the overflow menu is shown---//
        try
        {
            // Reflection clears the cached permanent-menu-key flag so the action bar shows its
            // overflow menu on every device. Any failure is printed and otherwise ignored.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // The bars start hidden. A single tap that no page view consumes slides them in with the
        // seek view.
        mActionBar.hide();
        setContentView(R.layout.activity_maz_reader);

        //--- TO reduce the padding between icon and title at actionBar
        View homeView = findViewById(android.R.id.home);
        // Narrows the padding of the home view when the platform exposes it under
        // android.R.id.home; otherwise the padding is left as it is.
        if (homeView != null) homeView.setPadding(10, 0, 10, 0);

        // The intent must carry the pages list. With an empty list the activity finishes, and
        // every field after this point keeps its default value.
        Bundle extras = getIntent().getExtras();
        mIssueName = extras.getString(EXTRA_TITLE);
        mActionBar.setTitle(mIssueName);
        ArrayList<String> pages = extras.getStringArrayList(EXTRA_PAGES);
        if (pages.size() == 0)
        {
            // no issue pages
            finish();
        }
        else
        {
            mImageUrls = new String[pages.size()];
            mImageUrls = pages.toArray(mImageUrls);
            ArrayList<String> thumbs = extras.getStringArrayList(EXTRA_THUMBS);
            if (thumbs.size() == 0)
            {
                /*
                 *No thumbs available. Create a dummy thumb array from pages
                 *and set the sample size to 1/8.
                */
                mThumbUrls = new String[pages.size()];
                mThumbUrls = pages.toArray(mThumbUrls);
                mSampleSize = 8;
            }
            else
            {
                mThumbUrls = new String[thumbs.size()];
                mThumbUrls = thumbs.toArray(mThumbUrls);
            }

            mIssueProductId = extras.getString(EXTRA_PRODUCT_ID);
            // MAZ product id used as the label for the Google Analytics reader events in onStart
            // and onStop.
            mIssueMAZProductId = getTheApp().getMAZProductId(mIssueProductId);
            mTOCPage = extras.getInt(EXTRA_TOC_PAGE);
            mPageOffset = extras.getInt(EXTRA_PAGE_OFFSET);
            mIsPreview = extras.getBoolean(EXTRA_IS_PREVIEW);
            // The reader opens on the last read page passed in. onRestoreInstanceState later
            // replaces this with the saved page.
            mCurrentPage = extras.getInt(EXTRA_LAST_READ_PAGE);
            mIsFromGoToSource = extras.getBoolean(EXTRA_IS_GOTOSOURCE);
            mIsIssueLandscape = extras.getBoolean(EXTRA_IS_ISSUE_LANDSCAPE);

            //---Handle landscape mode.---//
            if (mIsIssueLandscape)
                mForceOnePageLayout = true;

            Map<String, Object> attributes = new HashMap<String, Object>();
            int orientation = 0; // 1 -> portrait, 3 -> landscape
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = 1;
            } else {
                orientation = 3;
            }
            boolean isOffline = true;
            if (MiscUtils.checkConnection(this)) {
                isOffline = false;
            } else {
                isOffline = true;
            }

            // The 1-based page for analytics follows the mCurrentPage rule: portrait index 4 is
            // reported as 5, a landscape value of 6 (left page 6) is reported as 6, and the cover
            // at 0 is reported as 1.
            int issueOpenPage = mCurrentPage;
            if (orientation == 1 || mCurrentPage == 0) {
                issueOpenPage = issueOpenPage + 1;
            }
            attributes.put("Issue Page Count", mImageUrls.length);
            attributes.put("Is Issue Landscape", mIsIssueLandscape);
            attributes.put("Is Issue Opened Offline", isOffline);
            attributes.put("Is Issue Closed Offline", isOffline);
            attributes.put("Issue open Device Orientation", orientation);
            attributes.put("Issue Id", mIssueProductId);
            attributes.put("Issue Open Page", issueOpenPage);
            // The reader session id is kept so that close attributes can be attached in onStop and
            // the session ended on back.
            mAnalyticsReaderSessionId = MAZAnalytics.getInstance().startSession(MAZAnalytics.SessionType.kReaderSession, attributes);
            MParticleWrapper.getInstance().startTimedEvent("Reader Session", mIssueName ,null, null, null, null, java.lang.Boolean.toString(isOffline), null);

            // Both pagers are built up front, and each adapter is also its pager's page listener.
            // The visible pager is chosen by selectAdapter, and each onPageSelected acts only when
            // its own layout is the active one.
            mOneImagePager = (ViewPager) findViewById(R.id.oneImagePager);
            OneImagePagerAdapter oneImagePagerAdapter = new OneImagePagerAdapter(getSupportFragmentManager());
            mOneImagePager.setOnPageChangeListener(oneImagePagerAdapter);
            mOneImagePager.setAdapter(oneImagePagerAdapter);
            // Keeps two pages on each side alive, so neighbouring fragments stay registered in the
            // adapter's reference map for getFragment lookups.
            mOneImagePager.setOffscreenPageLimit(2);

            mTwoImagePager = (ViewPager) findViewById(R.id.twoImagePager);
            TwoImagePagerAdapter twoImagePagerAdapter = new TwoImagePagerAdapter(getSupportFragmentManager());
            mTwoImagePager.setOnPageChangeListener(twoImagePagerAdapter);
            mTwoImagePager.setAdapter(twoImagePagerAdapter);
            mTwoImagePager.setOffscreenPageLimit(2);
            mAnimatorImage = (ImageView) findViewById(R.id.animatorImage);

            mAudioPlayer = new AudioPlayer(this);

            mSeekView = findViewById(R.id.seekView);
            mThumbImage = (ImageView) findViewById(R.id.thumbImage);
            mThumbText = (TextView) findViewById(R.id.thumbText);
            mSeekOverlayView = findViewById(R.id.seekOverlay);
            // Fills mThumbPadding from the overlay background's padding, so later width and offset
            // maths include the frame.
            mSeekOverlayView.getBackground().getPadding(mThumbPadding);
            mSeekBar = (SeekBar) findViewById(R.id.seekBar);
            mSeekBar.setOnClickListener(null);
            mSeekBar.setOnSeekBarChangeListener(this);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mIndexBtnWidth = getResources().getDrawable(R.drawable.ic_action_index).getIntrinsicWidth();
            mUndoBtnWidth = getResources().getDrawable(R.drawable.ic_action_undo).getIntrinsicWidth();
            // The maximum is the track width in pixels, which makes progress map one to one onto
            // pixels along the bar. For example, a width of 1080, button widths of 96 each and a
            // thumb offset of 16 give 1080-96-96-32-1 = 855, so maxVal in the handlers is 856.
            mSeekBar.setMax(metrics.widthPixels - mIndexBtnWidth - mUndoBtnWidth - mSeekBar.getThumbOffset() * 2 - 1);

            findViewById(R.id.index_button).setOnClickListener(this);
            findViewById(R.id.undo_button).setOnClickListener(this);
            mGestureHandler = new GestureHandler(this, this);
            theApp = (MagAppZineApp)getApplicationContext();

            // Fresh start: the adapter is chosen now. With saved state the choice waits for
            // onRestoreInstanceState, and mRestoring suppresses page sessions and auto links until
            // then.
            if (savedInstanceState == null) {
                selectAdapter(false, null);
            } else {
                mRestoring = true;
            }
        }
    }

    /**
     * Cancels the pending page-view timer so a page that was paused is not logged as viewed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        theApp.onActivityPaused(this);
        if (mParticleCounter != null) {
            mParticleCounter.cancel();
        }
    }

    /**
     * Runs on every start, including returns from link activities. It opens a new reader session
     * and calls startPageSession, which reuses the top page session if it is still for the same
     * page.
     */
    @Override
    protected void onStart() {
        super.onStart();

        MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        theApp.onActivityStarted(this);

        Map<String, Object> attributes = new HashMap<String, Object>();
        int orientation = 0; // 1 -> portrait, 3 -> landscape

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        } else {
            orientation = 3;
        }
        boolean isOffline = true;
        if (MiscUtils.checkConnection(this)) {
            isOffline = false;
        } else {
            isOffline = true;
        }

        int issueOpenPage = mCurrentPage;
        if (orientation == 1 || mCurrentPage == 0) {
            issueOpenPage = issueOpenPage + 1;
        }
        attributes.put("Issue Page Count", mImageUrls.length);
        attributes.put("Is Issue Landscape", mIsIssueLandscape);
        attributes.put("Is Issue Opened Offline", isOffline);
        attributes.put("Is Issue Closed Offline", isOffline);
        attributes.put("Issue open Device Orientation", orientation);
        attributes.put("Issue Id", mIssueProductId);
        attributes.put("Issue Open Page", issueOpenPage);
        mAnalyticsReaderSessionId = MAZAnalytics.getInstance().startSession(MAZAnalytics.SessionType.kReaderSession, attributes);

        // mRestoring is still true at this point during recreation, so no page session starts
        // here. The session starts once restoration has finished and the page changes.
        startPageSession();

        // Start Timed Events in MParticle
        MParticleWrapper.getInstance().startTimedEvent("Reader Session", mIssueName, null, null, null, null, java.lang.Boolean.toString(isOffline), null);

        // logging in GA with the custom dimensions
        if (!mIsPreview) {
            // Google Analytics sessions and reader open and close events are recorded only for
            // full issues, never for previews.
            theApp.startGASession();
            theApp.logGAEvent("Reader Open", mIssueMAZProductId, mCurrentPage); //--logging Event for OPEN READER
        }
    }

    @Override
    protected void onStop() {

        // Attaches the close page, the orientation, the multimedia flag and the preview flag to
        // the reader session before the activity goes to the background.
        storeMAZAnalyticsReaderCloseData();
        // end MParticle anlytics
        MParticleWrapper.getInstance().endTimedEvent("Reader Session");
        MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        theApp.onActivityStopped(this);
        // log closing of the reader for GA
        if (!mIsPreview) {
            theApp.logGAEvent("Reader Closed", mIssueMAZProductId, mCurrentPage); //--logging Event for CLOSE READER
            theApp.endGASession();
        }

        // Stops audio whenever the reader leaves the foreground, including when a web or video
        // link starts another activity.
        if (mAudioPlayer != null) {
            mAudioPlayer.stopPlayer();
        }
        if (mParticleCounter != null) {
            mParticleCounter.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // quitPlayer is called only at destroy, while onStop only stops playback.
        if (mAudioPlayer != null)
            mAudioPlayer.quitPlayer();

        // end MParticle anlytics
        MParticleWrapper.getInstance().endTimedEvent("Reader Session");
        if (mParticleCounter != null) {
            mParticleCounter.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reader session is ended explicitly only on back. Other exits leave it to the
        // analytics layer.
        MAZAnalytics.getInstance().endSession(mAnalyticsReaderSessionId);
        // end MParticle anlytics
        MParticleWrapper.getInstance().endTimedEvent("Reader Session");

        if (mParticleCounter != null) {
            mParticleCounter.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Menu use restarts a pending auto-hide countdown, so the bars stay up while the menu is
        // in use.
        autoHideActionBar(false);

        Intent i;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menu_settings: //Custom Action Bar Item
                i = new Intent(this, SettingsActivity.class);
                startActivityForResult(i, 0);
                return true;

            case R.id.menu_clip_scissor: //Custom Action Bar Item
                // A null rectangle asks createClip for a clip without a preset area, unlike
                // cliparea links, which pass the link's on-screen bounds.
                return createClip(null);

            case R.id.menu_clip_streampanel: //Custom Action Bar Item
                return showStreamView();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (outState != null) {
            int page = getCurrentPage();
            // While single pages are showing, the current page becomes the last portrait page, so
            // the exact single page is saved rather than a spread index.
            if (mOneImagePager.getVisibility() == View.VISIBLE) {
                mLastPortraitPage = page;
            }
            // After a switch to spreads, mLastPortraitPage still holds the single page the user
            // left, as long as they have not moved. Saving it restores that page instead of the
            // spread's even index.
            if (mLastPortraitPage != -1) {
                page = mLastPortraitPage;
            }
            outState.putInt(EXTRA_LAST_READ_PAGE, page);
            outState.putBoolean(FORCE_ONE_PAGE_LAYOUT, mForceOnePageLayout);
            outState.putInt(LAST_PORTRAIT_PAGE, mLastPortraitPage);
            // Saves the audio link only while it is playing. Otherwise -1 values are saved, so
            // onPageChanged finds no audio to resume after recreation.
            if (mAudioPlayer.isPlaying()) {
                outState.putInt(AUDIO_PAGE, mAudioInfo.page);
                outState.putInt(AUDIO_ID, mAudioInfo.id);
                outState.putString(AUDIO_URL, mAudioInfo.url);
            } else {
                outState.putInt(AUDIO_PAGE, -1);
                outState.putInt(AUDIO_ID, -1);
                outState.putString(AUDIO_URL, "");
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle in) {
        super.onRestoreInstanceState(in);
        if (in != null) {
            mCurrentPage = in.getInt(EXTRA_LAST_READ_PAGE);
            mForceOnePageLayout = in.getBoolean(FORCE_ONE_PAGE_LAYOUT);
            mLastPortraitPage = in.getInt(LAST_PORTRAIT_PAGE);
            mAudioInfo.page = in.getInt(AUDIO_PAGE);
            mAudioInfo.id = in.getInt(AUDIO_ID);
            mAudioInfo.url = in.getString(AUDIO_URL);
            // Rebuilds the pagers for the restored page and layout. mRestoring is cleared
            // afterwards so auto links and page sessions resume.
            selectAdapter(true, null);
        }
        mRestoring = false;
    }

    private void storeMAZAnalyticsReaderCloseData() {
        int orientation = 0; // 1 -> portrait, 3 -> landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        } else {
            orientation = 3;
        }

        // Uses the same 1-based page rule as opening: a portrait index gets 1 added, and a
        // landscape value already equals the left page number except at the cover.
        int closePage = mCurrentPage;
        if (orientation == 1 || mCurrentPage == 0) {
            closePage = closePage + 1;
        }

        Map<String, Object> sessionRecord = new HashMap<String, Object>();
        sessionRecord.put("Issue Close Page", closePage);
        sessionRecord.put("Issue close Device Orientation", orientation);
        sessionRecord.put("Issue has Multimedia", mHasLinks);
        sessionRecord.put("Is Preview", mIsPreview);
        MAZAnalytics.getInstance().AddAttributeListInSession(mAnalyticsReaderSessionId, sessionRecord);

        //----Update current page session----//
        sessionRecord.clear();
        sessionRecord.put("Page Close Device Orientation", orientation);
        // The close orientation is also written to the current page session, whose id is kept up
        // to date by startPageSession.
        MAZAnalytics.getInstance().AddAttributeListInSession(mAnalyticsCurrentPageSessionId, sessionRecord);
    }

    private void startPageSession() {
        // Does nothing during restoration. After that, each page change ends the previous page
        // session and starts a new one.
        if (!mRestoring) {
            int orientation = 0; // 1 -> portrait, 3 -> landscape
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = 1;
            } else {
                orientation = 3;
            }
            int pageNo = mCurrentPage;

            // Unlike the other page counts, only portrait adds 1 here. A landscape cover at
            // mCurrentPage 0 is therefore recorded with a left page of 0 and a right page of 1.
            if (orientation == 1) {
                pageNo = pageNo + 1;
            }

            MAZAnalytics mazAnalyticsObj = MAZAnalytics.getInstance();
            String topSessionId = mazAnalyticsObj.peekTopSessionId();

            // If the top analytics session is a page session for the same left page, for example
            // after returning from a link activity, its id is reused instead of starting a
            // duplicate. A page session for another page is ended with the close orientation.
            if(mazAnalyticsObj.getSesionType(topSessionId) == MAZAnalytics.SessionType.kPageSession) {

                Integer leftPageNumber = (Integer) mazAnalyticsObj.getAttributeValue(topSessionId, "Left Page Number");

                if(leftPageNumber != null){

                    if(leftPageNumber ==  pageNo) {
                        mAnalyticsCurrentPageSessionId = topSessionId;
                        return;
                    } else {

                       Map<String, Object> sessionRecord = new HashMap<String, Object>();
                       sessionRecord.put("Page Close Device Orientation", orientation);
                       mazAnalyticsObj.endSession(topSessionId, sessionRecord);
                    }
                }
            }

            // checkConnection reports a working connection, so the offline flag is its inverse.
            boolean isOffline = MiscUtils.checkConnection(this);
            isOffline = !isOffline;  // offline is the inverse of a working connection
            Cursor cursor = getPageLinks(mCurrentPage + 1);
            // Any non-null cursor counts as the page having links, even if it is empty. It is
            // closed at once because only its presence is used.
            boolean hasLinks = cursor != null ? true : false;
            if (cursor != null) {
                cursor.close();
            }
            mHasLinks |= hasLinks;
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("Page Open Device Orientation", orientation);
            attributes.put("Left Page Number", pageNo);
            attributes.put("Page has Link", hasLinks);
            attributes.put("Is Offline", isOffline);
            attributes.put("Issue Id", mIssueProductId);
            attributes.put("Page Close Device Orientation", orientation);
            attributes.put("Is Page Zoomed", false);

            // Portrait pages have no right page. In landscape the right page is pageNo+1 unless
            // pageNo reaches the image count, so a last spread holding only a left page reports
            // -1.
            if (orientation == 1 || (mOneImagePager.getAdapter().getCount() <= pageNo)) {
                attributes.put("Right Page Number", -1);
            }
            else {
                attributes.put("Right Page Number", pageNo + 1);
            }

            mAnalyticsCurrentPageSessionId = mazAnalyticsObj.startSession(MAZAnalytics.SessionType.kPageSession, attributes);
        }
    }

    /**
     * Link rows for one page of this issue come from the app's store. Callers treat null as "no
     * links" and must close a non-null cursor.
     */
    public Cursor getPageLinks(int page) {

        return theApp.getLinks(mIssueProductId, page);
    }

    /**
     * A link has a trigger image only when trigger_url is a non-empty string.
     */
    public boolean hasTrigger(ContentValues link)
    {
        String triggerUrl = link.getAsString("trigger_url");
        return (triggerUrl != null && triggerUrl.length() > 0);
    }

    /**
     * link_auto_trigger equal to 1 marks a link that fires by itself rather than on a tap.
     */
    public boolean isAutoTrigger(ContentValues link)
    {
        Integer linkAutoTrigger = link.getAsInteger("link_auto_trigger");
        return (linkAutoTrigger.intValue() == 1);
    }

    /**
     * Link-area bounds are used only when all four link coordinates are present. Otherwise only
     * the trigger rectangle applies.
     */
    public boolean hasLinkBounds(ContentValues link)
    {
        return link.getAsInteger("link_x1") != null &&
               link.getAsInteger("link_x2") != null &&
               link.getAsInteger("link_y1") != null &&
               link.getAsInteger("link_y2") != null;
    }

    /**
     * link_clippings_url equal to 1 marks the link whose URL and default text are used as the
     * page's clipping data.
     */
    public boolean hasLinkClippingUrlEnabled(ContentValues link)
    {
        Integer clippingUrlEnabled = link.getAsInteger("link_clippings_url");
        return clippingUrlEnabled.intValue() == 1;
    }

    /**
     * Places a drawable from getLinkDrawable in view coordinates by multiplying the link's stored
     * coordinates by scale. renderDefault uses the trigger rectangle. Otherwise the layers are
     * split: the glow gets the trigger rectangle and the background gets the link area.
     */
    public void setLinkBounds(ContentValues link, Drawable drawable,
                              boolean renderDefault, float scale)
    {
        if (drawable != null)
        {
            if (renderDefault)
            {
                // Example with scale 0.5: a trigger of (100,100,200,200) becomes the bounds
                // (50,50,100,100).
                drawable.setBounds(new Rect(
                        (int) (link.getAsInteger("trigger_x1") * scale),
                        (int) (link.getAsInteger("trigger_y1") * scale),
                        (int) (link.getAsInteger("trigger_x2") * scale),
                        (int) (link.getAsInteger("trigger_y2") * scale)));
            }
            else
            {
                Drawable highlight = null;
                if (hasTrigger(link))
                {
                    highlight = drawable;
                    if (LayerDrawable.class.isInstance(drawable))
                    {
                        LayerDrawable ld = (LayerDrawable) drawable;
                        // Layer 1 is the glow and layer 0 is the background glow, matching the
                        // order getLinkDrawable uses when it builds the LayerDrawable.
                        highlight = ld.getDrawable(1);
                        drawable = ld.getDrawable(0);
                    }
                    else
                    {
                        // a plain trigger drawable only gets the trigger bounds
                        drawable = null;
                    }
                    Rect triggerBounds = new Rect(
                            (int) (link.getAsInteger("trigger_x1") * scale),
                            (int) (link.getAsInteger("trigger_y1") * scale),
                            (int) (link.getAsInteger("trigger_x2") * scale),
                            (int) (link.getAsInteger("trigger_y2") * scale));
                    // Grows the glow by 20 units on each side, scaled. For example,
                    // (50,50,100,100) at scale 0.5 becomes (40,40,110,110).
                    triggerBounds.inset(-(int)(20 * scale), -(int)(20 * scale));
                    highlight.setBounds(triggerBounds);
                }
                // With no trigger, the whole drawable covers the link area. With a plain glow,
                // drawable is now null, so only the trigger bounds were set.
                if (drawable != null && hasLinkBounds(link)) {
                    drawable.setBounds(new Rect(
                            (int) (link.getAsInteger("link_x1") * scale),
                            (int) (link.getAsInteger("link_y1") * scale),
                            (int) (link.getAsInteger("link_x2") * scale),
                            (int) (link.getAsInteger("link_y2") * scale)));
                }
            }
        }
    }

    /**
     * With renderDefault, this returns the link's own trigger image. It first tries a cached file,
     * then a bundled resource of the same base name, then a fallback image. It returns null when
     * the link has no trigger URL. Otherwise it returns glow drawables: transparent for
     * indicators, both layers when shouldShowLink says the link area stands apart from the
     * trigger, and a single layer in the other cases.
     */
    public Drawable getLinkDrawable(ContentValues link, boolean renderDefault) {
        Drawable drawable = null;
        if (renderDefault) {
            String triggerUrl = link.getAsString("trigger_url");
            if (triggerUrl != null && triggerUrl.length() > 0) {
                try {
                    // The cached copy lives under the app file directory, in a folder named after
                    // the sanitized URL path. imageName keeps its leading separator from
                    // lastIndexOf.
                    String imageName = triggerUrl.substring(triggerUrl.lastIndexOf("/"), triggerUrl.length());
                    String path = triggerUrl.substring(0, triggerUrl.lastIndexOf("/"));
                    path = Utils.ReplaceNonFilePathCharacters(path);
                    String imagePath = theApp.getAppFileDir() + File.separator  + path + File.separator + imageName;
                    File imgFile = new File(imagePath);

                    if (imgFile.exists()) {
                        drawable = new BitmapDrawable(getResources(), imgFile.getAbsolutePath());
                        if (((BitmapDrawable) drawable).getBitmap() != null) {
                            // A file that exists but fails to decode gives a null bitmap and falls
                            // through to the download and resource lookup below.
                            return drawable;
                        }
                    }
                } catch (Exception e) {
                }   // bad url, fall back to the default link image

                // Requests the file for later use. In the meantime a bundled drawable or a
                // fallback image is used.
                theApp.downloadFile(triggerUrl, "");

                //LETS TRY LINK FROM DRAWABLES
                int resId = 0;
                try {
                    // The resource name is the file name without its extension. If no resource
                    // matches, a trailing "_s" or "_m" is removed and the lookup tried again. For
                    // example, arrow_s.png tries arrow_s and then arrow.
                    String imageName = triggerUrl.substring(triggerUrl.lastIndexOf('/') + 1, triggerUrl.length());
                    imageName = imageName.substring(0, imageName.lastIndexOf('.'));
                    resId = Res.getIdentifier(imageName, Res.drawable.getClass());
                    if (resId == 0) {
                        if (imageName.endsWith("_s") || imageName.endsWith("_m")) {
                            imageName = imageName.substring(0, imageName.length() - 2);
                            resId = Res.getIdentifier(imageName, Res.drawable.getClass());
                        }
                    }
                } catch (Exception e) {
                }

                // Res.getIdentifier returns 0 when nothing matches. Indicator links then fall back
                // to a transparent drawable, and all other links to dark_default.
                if (resId > 0) {
                    drawable = getResources().getDrawable(resId);
                } else {  //link not found, use dummy image
                    String linkType = link.getAsString("link_type");
                    if ("indicator".equalsIgnoreCase(linkType)) {
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.dark_default);
                    }
                }
            } else { // no trigger image
                drawable = null;
            }
        } else
        {
            String linkType = link.getAsString("link_type");

            if ("indicator".equalsIgnoreCase(linkType)) {
                drawable = new ColorDrawable(Color.TRANSPARENT);
            } else {
                if (hasTrigger(link)) {
                    // shouldShowLink decides whether the link-area background is shown together
                    // with the trigger glow.
                    if (shouldShowLink(link)) {
                        drawable = new LayerDrawable(new Drawable[]{getResources().getDrawable(R.drawable.bg_glow), getResources().getDrawable(R.drawable.glow)});
                    } else {
                        drawable = getResources().getDrawable(R.drawable.glow);
                    }
                } else {
                    drawable = getResources().getDrawable(R.drawable.bg_glow);
                }
            }
        }
        return drawable;
    }

    public Drawable getAudioDrawable(ContentValues link, AudioPlayer.PlayerState playerState) {
        Drawable drawable = null;
        int resId = 0;
        String triggerUrl = link.getAsString("trigger_url");

        if (triggerUrl != null && triggerUrl.length() > 0) {
            // The trigger image's base name selects the state variant. Names containing dark_audio
            // or light_audio have that part swapped for pause while playing and for play while
            // paused. In other states the name is left as it is.
            String imageName = triggerUrl.substring(triggerUrl.lastIndexOf('/') + 1, triggerUrl.length());
            imageName = imageName.substring(0, imageName.lastIndexOf('.'));

            // Updating the imagename to process dark or light images only for audio
            if (imageName.contains("dark_audio")) {
                if (playerState == AudioPlayer.PlayerState.PLAYING) {
                    imageName = imageName.replace("dark_audio", "dark_pause");
                }
                if (playerState == AudioPlayer.PlayerState.PAUSED) {
                    imageName = imageName.replace("dark_audio", "dark_play");
                }
            }
            else {
                if (playerState == AudioPlayer.PlayerState.PLAYING) {
                    imageName = imageName.replace("light_audio", "light_pause");
                }
                if (playerState == AudioPlayer.PlayerState.PAUSED) {
                    // update the audio state with Play
                    imageName = imageName.replace("light_audio", "light_play");
                }
            }

            try {
                // Looks for the state-specific png in the same cache folder as getLinkDrawable. If
                // it is missing, that variant is requested for download next to the original URL
                // path.
                String urlPath = triggerUrl.substring(0, triggerUrl.lastIndexOf("/"));
                String path = Utils.ReplaceNonFilePathCharacters(urlPath);
                String img_path = theApp.getAppFileDir() + File.separator + path + File.separator + imageName + ".png";
                File imgFile = new File(img_path);
                if (imgFile.exists()) {
                    drawable = new BitmapDrawable(getResources(), imgFile.getAbsolutePath());
                    if (((BitmapDrawable) drawable).getBitmap() != null) {
                        return drawable;
                    }
                }

                // File does not exist, try downloading
                String download_path = urlPath + File.separator + imageName + ".png";
                theApp.downloadFile(download_path, "");
            } catch (Exception e) {
            }   //ignore bad url
            // Any failure in the file step is ignored, and the bundled resource named after the
            // swapped name is tried next.
            resId = Res.getIdentifier(imageName, Res.drawable.getClass());
        } else {
            // Without a trigger image, the generic pause and play resources are used. Other states
            // leave resId at 0 and fall through to getLinkDrawable.
            if (playerState == AudioPlayer.PlayerState.PLAYING) {
                resId = R.drawable.pause;
            }
            if (playerState == AudioPlayer.PlayerState.PAUSED) {
                resId = R.drawable.play;
            }
        }

        if (resId > 0) {
            drawable = getResources().getDrawable(resId);
        } else {
            // When no state-specific resource exists, the link's default trigger image is used, as
            // returned by getLinkDrawable.
            drawable = getLinkDrawable(link, true);
        }

        // getLinkDrawable can return null for a link without a trigger URL, so a transparent
        // drawable keeps the return value non-null.
        if (drawable == null) {
            drawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        }

        return drawable;
    }

    /**
     * Performs a link and returns false only when nothing was attempted. That happens for a null
     * link, for an automatic trigger during restore or zoom, and for indicator links. Every other
     * link is logged as a perform-link event first and then dispatched by type to audio, web,
     * email, page, video or cliparea handling.
     */
    public boolean triggerLink(CustomImageView customImageView, ContentValues link, int pos, boolean viaTrigger)
    {
        if (link == null)
        {
            return false;
        }

        // viaTrigger marks an automatic firing. Such firings are dropped while restoring or
        // zooming, because the page views involved are temporary.
        if (viaTrigger && (mRestoring || mZooming))
        {
            return false;
        }
        String link_url = link.getAsString("link_url");
        String link_type = link.getAsString("link_type");
        String link_name = link.getAsString("link_name");

        if ("indicator".equalsIgnoreCase(link_type))
            return false;

        int orientation = 0; // 1 -> portrait, 3 -> landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        } else {
            orientation = 3;
        }

        // Applies the usual 1-based page rule for analytics: add 1 in portrait or at the cover.
        int linkActPageNo = mCurrentPage;

        if (orientation == 1 || mCurrentPage == 0) {
            linkActPageNo = linkActPageNo + 1;
        }
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("Issue Id", mIssueProductId);
        attributes.put("Page Number", linkActPageNo);
        attributes.put("Link Id", link.getAsString("_id"));
        attributes.put("Is User Tapped", !viaTrigger);
        attributes.put("Is Via Trigger", viaTrigger);

        MAZAnalytics.getInstance().logEvent(MAZAnalytics.EventType.kPerformLinkEvent, attributes);

        // Audio links play in place through the shared player instead of opening another activity.
        if ("audio".equalsIgnoreCase(link_type))
        {
            boolean playAudio = true;
            CustomImageView customView = mAudioInfo.getPageOrNull();
            // Tapping the same button (same link position on a view for the same page) toggles
            // between pause and play. Taps while the player is initializing or buffering are
            // ignored. Any other state, or a different button, starts new audio.
            if (customView != null && mAudioInfo.id == pos && areSimilar(customView, customImageView)) { //if current page or play same audio button, then do pause or play
                mAudioPlayer.unhidePlayer();
                AudioPlayer.PlayerState playerState = getAudioState();
                switch (playerState) {
                    case PLAYING:
                        mAudioPlayer.pausePlayer();
                        playAudio = false;
                        break;
                    case PAUSED:
                        mAudioPlayer.startPlayer();
                        playAudio = false;
                        break;
                    case INITIALIZED:
                    case BUFFERING:
                        playAudio = false;      //ignore button click
                        break;
                    default:        // switch to new audio
                        break;
                }
            }

            // Playback starts in two steps. The request is stored here, and onAudioStateChanged
            // plays it when the player reports INITIALIZED. If initPlayer fails, nothing is
            // stored.
            if (playAudio && mAudioPlayer.initPlayer()) {
                // The lock matches the one in onAudioStateChanged, so a pending request is never
                // read while it is half written.
                synchronized (this) {
                    mNextAudioInfo = new AudioInfo(customImageView, pos, link_url);
                }

                // End any running audio sessions before starting a new one
                MAZAnalytics.getInstance().endAllSessions(Arrays.asList(MAZAnalytics.SessionType.kAudioSession));

                MParticleWrapper.getInstance().endTimedEvent("Audio Link Session");

                Map<String, Object> sessionRecord = new HashMap<String, Object>();
                sessionRecord.put("Device Orientation", orientation);
                sessionRecord.put("Web Url", link_url);
                sessionRecord.put("Issue Id", mIssueProductId);
                sessionRecord.put("Page Number", linkActPageNo);
                sessionRecord.put("Link Id", link.getAsString("_id"));

                MAZAnalytics.getInstance().startSession(MAZAnalytics.SessionType.kAudioSession, sessionRecord);

                MParticleWrapper.getInstance().logLinkEvent("Audio Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), java.lang.Boolean.toString(link.getAsBoolean("link_full_screen")), java.lang.Boolean.toString(viaTrigger), link_url, link_name);

                // mParticle TimedEvent
                MParticleWrapper.getInstance().startTimedEvent("Audio Link Session",mIssueName,java.lang.Integer.toString(linkActPageNo), java.lang.Boolean.toString(link.getAsBoolean("link_full_screen")), java.lang.Boolean.toString(viaTrigger), link_url, null, link_name);
            }
        } else
        {
            // Any non-audio link pauses the shared player first.
            mAudioPlayer.pausePlayer(); // Stop audio
            if ("web".equalsIgnoreCase(link_type))
            {
                Uri uri = Uri.parse(link_url);
                String scheme = uri.getScheme();
                // http and https links open the in-app web view, which gets the product, page and
                // link id for its own event logging.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(this, MazWebActivity.class);
                    intent.putExtra("web_url", link_url);
                    intent.putExtra("show_fullscreen", link.getAsInteger("link_full_screen") == 1);

                    //Putting data to be set into logging of WEB EVENTS
                    intent.putExtra("prod_id", mIssueProductId);
                    intent.putExtra("page_num", linkActPageNo);
                    intent.putExtra("link_id", link.getAsString("_id"));
                    startActivity(intent);

                    //mParitcle Analytics
                    MParticleWrapper.getInstance().logLinkEvent("Web Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), java.lang.Boolean.toString(link.getAsBoolean("link_full_screen")), java.lang.Boolean.toString(viaTrigger), link_url, link_name);
                    MParticleWrapper.getInstance().startTimedEvent("Web Link Session", mIssueName, java.lang.Integer.toString(linkActPageNo), java.lang.Boolean.toString(link.getAsBoolean("link_full_screen")), java.lang.Boolean.toString(viaTrigger), link_url, null, link_name);
                    MParticleWrapper.getInstance().logScreen("Web View");
                } else {
                    MParticleWrapper.getInstance().logLinkEvent("Custom Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), null, java.lang.Boolean.toString(viaTrigger), link_url, link_name);

                    // Any other scheme is treated as a deep link. ifSameIssue jumps within this
                    // issue when the issue_id matches. Otherwise the link is handed to the
                    // publication grid.
                    if (!ifSameIssue(uri, mIssueProductId))
                    {
                        Intent intent = new Intent(this, PublicationGridActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            } else if ("email".equalsIgnoreCase(link_type))
            {
                // The link URL is the recipient, and the subject is the app title and issue name
                // joined by a dash. The user picks the mail app from a chooser.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                String recipient[] = { link_url };
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);

                String subject = theApp.getTitle() + "-" + mIssueName;
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                startActivity(Intent.createChooser(emailIntent, "Choose Application to send email:"));

                MParticleWrapper.getInstance().logLinkEvent("Email Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), link.getAsString("link_full_screen"), java.lang.Boolean.toString(viaTrigger), link_url, link_name);
            } else if ("page".equalsIgnoreCase(link_type))
            {
                // For page links, link_url holds a 1-based printed page number, which is turned
                // into an index with the page offset.
                int pageNo = link.getAsInteger("link_url");
                int actualPageNo = pageNo - 1 + mPageOffset;
                // In a preview, a non-negative index that normalizePage would clamp lies beyond
                // the preview's pages, so a toast is shown instead of navigating. Negative indices
                // are clamped to the first page.
                if (mIsPreview && actualPageNo != normalizePage(actualPageNo) && actualPageNo >= 0)
                {
                    Toast.makeText(this, getResources().getString(R.string.page_outside_preview_error), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    setCurrentPage(pageNo - 1 + mPageOffset, true);
                }
                MParticleWrapper.getInstance().logLinkEvent("Page Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), link.getAsString("link_full_screen"), java.lang.Boolean.toString(viaTrigger), link_url, link_name);
            } else if ("video".equalsIgnoreCase(link_type))
            {
                // Video links do nothing while offline.
                if(MiscUtils.checkConnection(this)) {  //----Video links are only played when online
                    Intent intent = new Intent(this, VideoPlayer.class);
                    intent.putExtra("video_url", link_url);
                    intent.putExtra("video_is_fullscreen", link.getAsInteger("link_full_screen") == 1);

                    //Putting data to be set into logging of VIDEO EVENTS
                    intent.putExtra("prod_id", mIssueProductId);
                    intent.putExtra("page_num", linkActPageNo);
                    intent.putExtra("link_id", link.getAsString("_id"));
                    startActivity(intent);

                    MParticleWrapper.getInstance().logLinkEvent("Video Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), java.lang.Boolean.toString(link.getAsBoolean("link_full_screen")), java.lang.Boolean.toString(viaTrigger), link_url, link_name);
                    MParticleWrapper.getInstance().startTimedEvent("Video Link Session",mIssueName,java.lang.Integer.toString(linkActPageNo), java.lang.Boolean.toString(link.getAsBoolean("link_full_screen")), java.lang.Boolean.toString(viaTrigger), link_url, null, link_name);
                }
            } else  if ("cliparea".equalsIgnoreCase(link_type) && !mIsFromGoToSource) {

                // Turns the link area from page coordinates into window coordinates so that
                // createClip receives the area the user sees.
                float viewScale = customImageView.getPageScale();

                Rect clipBounds = new Rect(
                            (int) (link.getAsInteger("link_x1") * viewScale),
                            (int) (link.getAsInteger("link_y1") * viewScale),
                            (int) (link.getAsInteger("link_x2") * viewScale),
                            (int) (link.getAsInteger("link_y2") * viewScale));

                // Adds the view's padding and subtracts its scroll. The result is the area's
                // position inside the page view.
                clipBounds.offset(customImageView.getPaddingLeft(), customImageView.getPaddingTop());
                clipBounds.offset(- customImageView.getScrollX(), -customImageView.getScrollY());

                // In spread mode, the right page view sits in the right half of the window, so an
                // area on it is shifted right by half the visible window width.
                if (!isInSinglePageMode()) {
                    TwoPageFragment spreadFragment = (TwoPageFragment) ((TwoImagePagerAdapter)mTwoImagePager.getAdapter()).getFragment(mTwoImagePager.getCurrentItem());
                    CustomImageView right_page = spreadFragment.getImageView(false);
                    if (right_page == customImageView) {

                        Rect screenRect = new Rect();
                        getWindow().getDecorView().getLocalVisibleRect(screenRect);
                        clipBounds.offset(screenRect.width()/2, 0);
                    }
                }

                createClip(clipBounds);

                MParticleWrapper.getInstance().logLinkEvent("Clip Link Triggered",mIssueName,java.lang.Integer.toString(linkActPageNo), link.getAsString("link_full_screen"), java.lang.Boolean.toString(viaTrigger), link_url, link_name);
            }
        }
        return true;
    }

    /**
     * Decides whether the link-area background should be drawn beside the trigger glow. It returns
     * true when the trigger is clearly narrower or shorter than the link area, or when the two
     * rectangles do not overlap. It returns false when the overlap covers more than 80% of the
     * trigger in both directions.
     */
    private boolean shouldShowLink(ContentValues link)
    {
        Rect linkRect = new Rect(
                link.getAsInteger("link_x1"),
                link.getAsInteger("link_y1"),
                link.getAsInteger("link_x2"),
                link.getAsInteger("link_y2"));

        Rect triggerRect = new Rect(
                link.getAsInteger("trigger_x1"),
                link.getAsInteger("trigger_y1"),
                link.getAsInteger("trigger_x2"),
                link.getAsInteger("trigger_y2"));

        // Example: a link 100 wide with a trigger 50 wide gives 60 <= 100, so true. A trigger and
        // link of equal size give 120 <= 100 false in both directions, and the overlap check
        // decides.
        if (triggerRect.width() * 1.2 <= linkRect.width() * 1.0
         || triggerRect.height() * 1.2 <= linkRect.height() * 1.0)      //---Trigger clearly smaller than the link area
        {
            return true;
        }

        Rect overlapRect = new Rect(linkRect);
        // Rect.intersect replaces overlapRect with the overlap and returns false when there is none,
        // leaving the rectangle unchanged.
        if (overlapRect.intersect(triggerRect))
        {
            if ((overlapRect.width() * 1.0 > triggerRect.width() * 0.8)
             && (overlapRect.height() * 1.0 > triggerRect.height() * 0.8))  //---Link covers more than 80% of the trigger--//
            {
                return false;
            }
        }
        else
        {
            return true;
        }
        return true;
    }

    /**
     * Single-page adapter with one fragment per image. It keeps its own position-to-fragment map
     * so the activity can reach a live fragment in getFragment, and it saves and restores that map
     * along with the base state.
     */
    private class OneImagePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener
    {
        private SparseArray<Fragment> mPageReferenceMap;

        public OneImagePagerAdapter(FragmentManager fm)
        {
            super(fm);
            mPageReferenceMap = new SparseArray<Fragment>();
        }

        /**
         * The base state is unwrapped from PARENT_STATE. Every numeric key is then looked up as a
         * saved fragment. PARENT_STATE and any other non-numeric keys fail the parse and are
         * skipped.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
            Bundle bundle = (Bundle) state;
            super.restoreState(bundle.getParcelable(PARENT_STATE), loader);
            Iterator<String> keys = bundle.keySet().iterator();

            while (keys.hasNext())
            {
                String key = keys.next();
                try
                {
                    int position = Integer.parseInt(key);
                    Fragment fragment = getSupportFragmentManager().getFragment(bundle, key);
                    if (fragment != null)
                        mPageReferenceMap.put(position, fragment);
                }
                catch (NumberFormatException e)
                {}
                catch (Exception e)
                {}
            }
        }

        /**
         * Each tracked fragment is saved under its position as a string, next to the base adapter
         * state. restoreState reverses this layout.
         */
        @Override
        public Parcelable saveState()
        {
            Parcelable superSaveState = super.saveState();
            Bundle state = new Bundle();
            state.putParcelable(PARENT_STATE, superSaveState);

            for (int i = 0; i < mPageReferenceMap.size(); ++i)
            {
                int key = mPageReferenceMap.keyAt(i);
                getSupportFragmentManager().putFragment(state, String.valueOf(key),
                        mPageReferenceMap.get(key));
            }
            return state;
        }

        @Override
        public int getCount()
        {
            return mImageUrls.length;
        }

        /**
         * Flags the fragment as current when single pages are showing and its position is
         * mVisiblePage. The flag is then cleared so later fragments are built as not current.
         */
        @Override
        public Fragment getItem(int position)
        {
            boolean currentPage = false;
            if (isInSinglePageMode() && mVisiblePage == position) {
                currentPage = true;
            }
            Fragment fragment = OnePageFragment.newInstance(mImageUrls[position], position, currentPage);

            mPageReferenceMap.put(position, fragment);
            if (currentPage) {
                mVisiblePage = -1;
            }
            return fragment;
        }

        /**
         * Removing the entry keeps getFragment from returning fragments the pager has already
         * destroyed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            mPageReferenceMap.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for positions the pager has not built or has destroyed, so callers check
         * the result.
         */
        public Fragment getFragment(int position)
        {
            return mPageReferenceMap.get(Integer.valueOf(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Ignored while spreads are showing. A move to a page other than mLastPortraitPage forgets
         * it, so a later save uses the real current page.
         */
        @Override
        public void onPageSelected(int position)
        {
            if (isInSinglePageMode())
            {
                mCurrentPage = position;
                updateSeekPosition(position, getCount(), getFragment(position));
                if (mCurrentPage != mLastPortraitPage) {
                    mLastPortraitPage = -1;
                }
            }
        }
    }

    /**
     * Spread adapter. Position 0 holds only the cover on the right side, and position p holds
     * images 2p-1 and 2p. It tracks live fragments in the same way as the single-page adapter.
     */
    private class TwoImagePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener
    {
        private SparseArray<Fragment> mPageReferenceMap;

        public TwoImagePagerAdapter(FragmentManager fm)
        {
            super(fm);
            mPageReferenceMap = new SparseArray<Fragment>();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
            Bundle bundle = (Bundle) state;
            super.restoreState(bundle.getParcelable(PARENT_STATE), loader);
            Iterator<String> keys = bundle.keySet().iterator();

            while (keys.hasNext())
            {
                String key = keys.next();
                try
                {
                    int position = Integer.parseInt(key);
                    mPageReferenceMap.put(position, getSupportFragmentManager().getFragment(bundle, key));
                }
                catch (NumberFormatException e)
                {}
                catch (Exception e)
                {}
            }
        }

        @Override
        public Parcelable saveState()
        {
            Parcelable superSaveState = super.saveState();
            Bundle state = new Bundle();
            state.putParcelable(PARENT_STATE, superSaveState);

            for (int i = 0; i < mPageReferenceMap.size(); ++i)
            {
                int key = mPageReferenceMap.keyAt(i);
                getSupportFragmentManager().putFragment(state, String.valueOf(key),
                        mPageReferenceMap.get(key));
            }
            return state;
        }

        /**
         * Example: 10 images give 6 positions, with the cover, four full spreads and image 9
         * alone. 11 images also give 6, and the last spread holds images 9 and 10.
         */
        @Override
        public int getCount()
        {
            return mImageUrls.length / 2 + 1;
        }

        @Override
        public Fragment getItem(int position)
        {
            boolean currentPage = false;
            if (!isInSinglePageMode()) {
                // For the cover, mVisiblePage 0 matches only position 0. Otherwise the spread
                // containing it matches, for example mVisiblePage 5 or 6 matches position 3, and
                // -1 matches none.
                if (mVisiblePage == 0 ? position == 0 : (mVisiblePage > 0 && (mVisiblePage == position * 2 - 1 || mVisiblePage == position * 2))) {
                    currentPage = true;
                }
            }
            Fragment fragment;
            // Negative page numbers mark an empty side. The cover has no left image, and when
            // position*2 equals the image count the last spread has no right image.
            if (position == 0) {
                fragment = TwoPageFragment.newInstance(null, mImageUrls[0], -1, 0, currentPage);
            } else if (position * 2 == mImageUrls.length) {
                fragment = TwoPageFragment.newInstance(mImageUrls[position * 2 - 1], null, position * 2 - 1, -1, currentPage);
            } else {
                fragment = TwoPageFragment.newInstance(mImageUrls[position * 2 - 1], mImageUrls[position * 2], position * 2 - 1, position * 2, currentPage);
            }

            mPageReferenceMap.put(position, fragment);
            if (currentPage) {
                mVisiblePage = -1;
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            mPageReferenceMap.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getFragment(int position)
        {
            return mPageReferenceMap.get(Integer.valueOf(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Ignored while single pages are showing. Sets mCurrentPage to the spread's right index,
         * position*2.
         */
        @Override
        public void onPageSelected(int position)
        {
            if (!isInSinglePageMode())
            {
                mCurrentPage = position * 2;
                updateSeekPosition(position, getCount(), getFragment(position));
                // mLastPortraitPage is kept only when this spread has it as its left page. For
                // example, page 5 opens spread 3, and 6 equals 5+1.
                if (mCurrentPage != mLastPortraitPage + 1) {
                    mLastPortraitPage = -1;
                }
            }
        }
    }

    /**
     * The visible pager decides the result: an image index, or spread position*2, the right page's
     * index.
     */
    private int getCurrentPage()
    {
        return mOneImagePager.getVisibility() == View.VISIBLE ?
                mOneImagePager.getCurrentItem() : mTwoImagePager.getCurrentItem() * 2;
    }

    /**
     * Returns the number of positions in the active layout's pager, which is the seek bar's range.
     */
    private int getPageCount()
    {
        return isInSinglePageMode() ?
                mOneImagePager.getAdapter().getCount() : mTwoImagePager.getAdapter().getCount();
    }

    /**
     * Clamps to 0 and to the last image index, using the single-page count whatever the layout.
     * For example, with 10 images, -3 becomes 0 and 14 becomes 9.
     */
    private int normalizePage(int page)
    {
        if (page < 0)
        {
            page = 0;
        }
        int count = mOneImagePager.getAdapter().getCount();
        if (page >= count)
        {
            page = count - 1;
        }
        return page;
    }

    /**
     * Moves both pagers to the clamped page without animation, so the hidden pager is already in
     * place when the layout switches. If a pager actually changes item, its onPageSelected also
     * runs updateSeekPosition.
     */
    private void setCurrentPage(int page, boolean recordPage)
    {
        mCurrentPage = normalizePage(page);
        mOneImagePager.setCurrentItem(mCurrentPage, false);

        // Image i lives in spread (i+1)/2: 5 and 6 both give 3, and 0 gives the cover. The clamp
        // covers an index whose spread would fall past the last position.
        int halfPage = (mCurrentPage + 1) / 2;
        int count = mTwoImagePager.getAdapter().getCount();
        if (halfPage >= count)
        {
            mTwoImagePager.setCurrentItem(count - 1, false);
        }
        else
        {
            mTwoImagePager.setCurrentItem(halfPage, false);
        }
        // recordPage decides whether this jump is pushed on the navigation stack. Undo passes
        // false.
        updateCurrentPage(recordPage);
    }

    /**
     * Builds the subtitle such as "4-5 of 10". In a preview the preview string is returned
     * instead. Pages before printed page 1, or a negative offset result, give an empty label with
     * no " of" part.
     */
    private String getPageLabel(int pageNumber) {
        String pageNumColon;
        if (mIsPreview) {
            return getResources().getString(R.string.preview);
        }
        int page = pageNumber - mPageOffset;
        if (mOneImagePager.getVisibility() == View.VISIBLE) {
            // Single pages: with offset 0, index 3 shows "4". With offset 2, index 1 gives -1 and
            // an empty label.
            pageNumColon = page >= 0 ? ("" + (page + 1)) : "" ;
        } else if (pageNumber > 0 && pageNumber < mImageUrls.length) {
            if (page > 0) {
                // Spreads: pageNumber is the right index, and with offset 0 index 4 holds printed
                // pages 4 and 5. A page of 0 happens only with an offset, and then only one number
                // shows.
                pageNumColon = page + "-" + (page + 1);
            } else if (page == 0) {
                pageNumColon = page + 1 + "";
            } else {
                pageNumColon = "";
            }
        } else if (page < 0) {
            pageNumColon = "";
        } else if (pageNumber == mImageUrls.length) {
            pageNumColon = page + "";
        } else {
            pageNumColon = (page + 1) + "";
        }

        if (pageNumColon.length() > 0) {
            pageNumColon += " of " + (mImageUrls.length - mPageOffset);
        }
        return pageNumColon;
    }

    private void updateCurrentPage(boolean recordPage)
    {
        // Cancels the previous page's view timer, so only the page that stays for the full five
        // seconds is logged.
        if (mParticleCounter != null) {
            mParticleCounter.cancel();
        }
        mActionBar.setSubtitle(getPageLabel(mCurrentPage));
        if (!mIsPreview) {
            // Stores the page as last read only for full issues. A preview never moves the saved
            // position.
            theApp.setLastReadPage(mIssueProductId, mCurrentPage);
        }
        if (recordPage)
        {
            // The top is compared with the page, so repeated updates for the same page never stack
            // duplicates.
            if (mNavigationStack.empty() || mNavigationStack.peek() != mCurrentPage)
            {
                mNavigationStack.push(mCurrentPage);
            }
        }
        startPageSession();
        // Log a page view once the page has been shown for five seconds
        mParticleCounter = new CountDownTimer(5000, 5000)
        {
            public void onTick(long millisUntilFinished) {}
            // Logs the page number from mCurrentPage at finish time. That value is the page still
            // shown, because any change would have cancelled this timer.
            public void onFinish() {
                MParticleWrapper.getInstance().logPageView(mIssueName ,java.lang.Integer.toString(mCurrentPage));
                mParticleCounter.cancel();
            }
        }.start();
    }

    /**
     * Portrait always shows single pages. Landscape shows spreads unless the layout is forced to
     * single pages.
     */
    private boolean isInSinglePageMode()
    {
        return mForceOnePageLayout || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Shows the pager of the current layout and hides the other one, puts both pagers and the seek
     * bar at mCurrentPage, and has the current page built or told as the one shown. With reload,
     * as after a restore or a zoom, whose page views are temporary, both pagers are rebuilt from
     * new adapters and the fragments they held are removed. Bounds, given at the end of a zoom,
     * are where the overlay left the page; the page view now shown takes them over.
     */
    private void selectAdapter(boolean reload, RectF bounds)
    {
        boolean onePage = isInSinglePageMode();
        if (!onePage && bounds != null) {
            // Zoomed out of a single page: it is the single page that was showing.
            mLastPortraitPage = mOneImagePager.getCurrentItem();
        }
        mOneImagePager.setVisibility(onePage ? View.VISIBLE : View.INVISIBLE);
        mTwoImagePager.setVisibility(onePage ? View.INVISIBLE : View.VISIBLE);
        mVisiblePage = normalizePage(mCurrentPage);

        if (reload) {
            FragmentManager fm = getSupportFragmentManager();
            mOneImagePager.setAdapter(null);
            mTwoImagePager.setAdapter(null);
            for (int pagerId : new int[] {R.id.oneImagePager, R.id.twoImagePager}) {
                Fragment fragment;
                while ((fragment = fm.findFragmentById(pagerId)) != null) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
            }
            OneImagePagerAdapter oneAdapter = new OneImagePagerAdapter(fm);
            mOneImagePager.setOnPageChangeListener(oneAdapter);
            mOneImagePager.setAdapter(oneAdapter);
            TwoImagePagerAdapter twoAdapter = new TwoImagePagerAdapter(fm);
            mTwoImagePager.setOnPageChangeListener(twoAdapter);
            mTwoImagePager.setAdapter(twoAdapter);
        }
        setCurrentPage(mCurrentPage, true);

        Fragment current;
        if (onePage) {
            setSeekProgress(mOneImagePager.getCurrentItem(), getPageCount());
            current = ((OneImagePagerAdapter) mOneImagePager.getAdapter()).getFragment(mOneImagePager.getCurrentItem());
        } else {
            setSeekProgress(mTwoImagePager.getCurrentItem(), getPageCount());
            current = ((TwoImagePagerAdapter) mTwoImagePager.getAdapter()).getFragment(mTwoImagePager.getCurrentItem());
        }
        // The current page was built before this call, so no adapter used mVisiblePage: it is
        // told that it is shown instead. A page not built yet takes the flag when it is built.
        if (mVisiblePage != -1 && current != null) {
            if (onePage) {
                ((OnePageFragment) current).onUserVisibility(true);
            } else {
                ((TwoPageFragment) current).onUserVisibility(true);
            }
            mVisiblePage = -1;
        }

        if (bounds != null && current != null) {
            CustomImageView imageView;
            RectF viewBounds = new RectF(bounds);
            if (onePage) {
                imageView = ((OnePageFragment) current).getImageView();
            } else {
                // The right page view starts in the middle of the spread.
                int half = mTwoImagePager.getWidth() / 2;
                boolean left = bounds.centerX() < half;
                imageView = ((TwoPageFragment) current).getImageView(left);
                if (!left) {
                    viewBounds.offset(-half, 0);
                }
            }
            if (imageView != null) {
                imageView.setImageBounds(viewBounds);
            }
        }
    }

    /**
     * Animates a copy of the touched page from its place in the current layout to where it will
     * sit in the other layout, using mAnimatorImage. It moves both pagers to the matching page
     * before the animation starts. When the animation ends, selectAdapter switches to the other
     * layout using the end bounds.
     */
    private void zoomAnimate(CustomImageView imageView, float x, float y)
    {
        int newSelectedPage = getCurrentPage();
        final Rect ar = new Rect();
        final Point ap = new Point();

        ((View) mAnimatorImage.getParent()).getGlobalVisibleRect(ar, ap);
        // Converts the animator parent's global visible rectangle into its own coordinates, then
        // extends the bottom to the full display height.
        ar.offset(-ap.x, -ap.y);

        //  Getting height of Low density devices
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;

        ar.bottom = ar.top + screenHeight;

        final Rect bounds = new Rect();

        imageView.getImageBounds(bounds);
        RectF srcBounds = new RectF(bounds);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

        // A single page that is going back to spreads. An odd index is a left page, so it is
        // fitted against the middle of the left half. An even index is fitted against the middle
        // of the right half.
        if (imageView.getPageType() == PageType.ONE_PAGE) {
            boolean isLeftPage = newSelectedPage % 2 == 1;

            if (isLeftPage) {
                ar.right = ar.width() / 2;
                scaleType = ImageView.ScaleType.FIT_END;
            }
            else {   // right_page
                ar.left = ar.width() / 2 + 1;
                scaleType = ImageView.ScaleType.FIT_START;
            }
        } else if (imageView.getPageType() == PageType.LEFT_PAGE) {
            // Leaving a spread from its left page: getCurrentPage gave the right index, so 1 is
            // subtracted to select the left image. For example, spread 3 gives 6, then 5.
            newSelectedPage--;
        } else {      // right_page
            // The right page view's bounds are relative to its own half, so they are shifted by
            // half the width into whole-screen coordinates.
            srcBounds.offset(ar.width() / 2, 0);
        }

        final RectF dstBounds = getFitBounds(imageView.getIntrinsicWidth(), imageView.getIntrinsicHeight(), ar, srcBounds, x, y, scaleType);

        // In spread mode the spread pager is made visible and the single pager invisible before
        // the overlay animation starts.
        if (!isInSinglePageMode())
        {
            mTwoImagePager.setVisibility(View.VISIBLE);     // For displaying AnimatorImage on top of OneImagePager
            mOneImagePager.setVisibility(View.INVISIBLE);
        }

        // Set before setCurrentPage so that the resulting page change keeps audio playing and
        // blocks auto-triggered links.
        mZooming = true;

        mAudioPlayer.hidePlayer();

        setCurrentPage(newSelectedPage, true);
        mAnimatorImage.setImageDrawable(imageView.getDrawable());
        mAnimatorImage.setVisibility(View.VISIBLE);
        animateBounds(srcBounds, dstBounds, new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            // Swaps layouts only after the animation has finished, then hides the overlay and
            // restores the audio player.
            @Override
            public void onAnimationEnd(Animation animation)
            {
                selectAdapter(true, dstBounds);
                mAnimatorImage.setVisibility(View.INVISIBLE);
                mAudioPlayer.unhidePlayer();
                mZooming = false;
            }
        });
    }

    /**
     * Computes the destination rectangle for an image of w by h in rect. FIT_START and FIT_END fit
     * the whole image against the left or right edge and centre it vertically. FIT_CENTER scales
     * the image to fill the rectangle and scrolls vertically so the touched y stays in view.
     */
    private RectF getFitBounds(int w, int h, Rect rect, RectF srcBounds, float x, float y, ImageView.ScaleType scaleType) {
        double sx = rect.width() * 1.0 / w;
        double sy = rect.height() * 1.0 / h;

        float width = rect.width();
        float height = rect.height();
        float scale = 1;
        float py = 0;

        // sx and sy are the width and height fits. The smaller one fits the whole image (width,
        // height), and the larger one (scale) fills the rectangle. Example: rect 1000x600 and
        // image 500x700 give sx 2 and sy 0.857, so the fitted width is 428.6 and the fill scale is
        // 2.
        if (sx <= sy)
        {
            height = (float)(h * sx);
            scale = (float) sy;
        }
        else
        {
            width = (float)(w * sy);
            scale = (float) sx;
        }
        py = (rect.height() - height) / 2;

        RectF bounds = new RectF(rect);
        switch (scaleType) {
            // Keeps the left edge and centres vertically by py. The fitted side keeps its full
            // rectangle length in the other direction.
            case FIT_START:
                bounds.right = bounds.left + width;
                bounds.bottom = bounds.top + height;
                bounds.offset(0, py);
                break;

            // Mirror of FIT_START, anchored to the right and bottom and then moved up by py to
            // centre.
            case FIT_END:
                bounds.left = bounds.right - width;
                bounds.top = bounds.bottom - height;
                bounds.offset(0, -py);
                break;

            // With the example above, the filled size is 1000x1400. y is clamped to the source
            // page and scaled into filled coordinates. Half the rectangle's height is subtracted,
            // and the result is limited to between 0 and 1400-600 = 800. The bounds are then moved
            // up by that amount.
            case FIT_CENTER:
                bounds.right = bounds.left + w * scale;
                bounds.bottom = bounds.top + h * scale;

                if (y < srcBounds.top) {
                    y = srcBounds.top;
                } else if (y > srcBounds.bottom) {
                    y = srcBounds.bottom;
                }
                y -= (srcBounds.top);
                y *= (bounds.height() / (srcBounds.height()));
                y -= ((rect.height()) / 2);
                if (y < 0) y = 0;
                bounds.offset(0, -(y > (bounds.height() - rect.height()) ? bounds.height() - rect.height() : y));
                break;
            default:
                break;
        }

        return bounds;
    }

    /**
     * Returns false without animating when the overlay has no drawable. Otherwise the overlay is
     * sized and its image scaled to match srcBounds, and then it is scaled and moved together
     * until it covers dstBounds.
     */
    private boolean animateBounds(RectF srcBounds, RectF dstBounds, Animation.AnimationListener animationListener) {
        Drawable d = mAnimatorImage.getDrawable();
        if (d == null)
            return false;

        RectF origBounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        // ---------------Magic of ScaleAnimation starts here------------//

        Matrix matrix = new Matrix();
        matrix.reset();
        // The width ratio is used on both axes, so the image keeps its aspect ratio. For example,
        // a 1200-wide drawable in a 600-wide source is scaled by 0.5.
        matrix.postScale(srcBounds.width() / origBounds.width(), srcBounds.width() / origBounds.width());
        mAnimatorImage.setImageMatrix(matrix);      // Set Image Scaling to src
        mAnimatorImage.layout(0, 0, (int)srcBounds.width(), (int)srcBounds.height());
        mAnimatorImage.getLayoutParams().width = (int) srcBounds.width();
        mAnimatorImage.getLayoutParams().height = (int) srcBounds.height();
        mAnimatorImage.forceLayout();

        float fromX = 1.0f;
        float fromY = 1.0f;
        // Uniform scale taken from the widths. For example, a source 540 wide and a destination
        // 1080 wide grow by a factor of 2.
        float toX = dstBounds.width() / srcBounds.width();   // Changing the Starting scaling effect
        float toY = toX;

        //----Implementing AnimationSet for zoom----//
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        Animation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY);
        animationSet.addAnimation(scaleAnimation);

        // Moves from the source's top-left corner to the destination's, while the scale pivots on
        // the overlay's origin.
        Animation translatetion = new TranslateAnimation(srcBounds.left, dstBounds.left, srcBounds.top, dstBounds.top);
        animationSet.addAnimation(translatetion);

        animationSet.setAnimationListener(animationListener);   // End zoom in/out animation

        mAnimatorImage.startAnimation(animationSet);
        //----End Animation Set----//
        return true;
    }

    /**
     * Double tap arrives as scaleFactor -1, and a pinch arrives with its final factor. From
     * spreads, a double tap or a pinch out zooms into one page. From a forced single page in
     * landscape, a double tap or a pinch in returns to spreads, except for landscape issues. In
     * portrait the view itself is scaled. The method returns false only when no layout change
     * applies.
     */
    private boolean onZoomImageView(CustomImageView imageView, float scaleFactor, float x, float y)
    {
        if (!isInSinglePageMode())
        {
            if (scaleFactor == -1 || scaleFactor > 1)
            {
                mForceOnePageLayout = true;
                zoomAnimate(imageView, x, y);
                // Zooming is recorded on the current page session as "Is Page Zoomed".
                MAZAnalytics.getInstance().AddAttributeInSession(this.mAnalyticsCurrentPageSessionId, "Is Page Zoomed", true);
                return true;
            }
            return false;
        }
        else if (mForceOnePageLayout && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape issues always stay single-page, so the gesture is declined.
            if (mIsIssueLandscape)
                return false;

            if (scaleFactor == -1 || scaleFactor < 1)
            {
                mForceOnePageLayout = false;
                zoomAnimate(imageView, x, y);
                return true;
            }
            return false;
        }
        else
        {
            // Portrait, or a single page that is not forced: a double tap on a view whose scale is
            // not 1, or a pinch out, calls setScale with 1 at the gesture point. Any other case
            // sets FIT_CENTER.
            boolean zoom_in = false;
            if (scaleFactor == -1)
            {
                float scale = imageView.getScale();
                if (scale != 1.0f)
                {
                    zoom_in = true;
                }
            }
            else if (scaleFactor > 1)
            {
                zoom_in = true;
            }
            if (zoom_in)
            {
                imageView.setScale(1.0f, x, y);
                MAZAnalytics.getInstance().AddAttributeInSession(this.mAnalyticsCurrentPageSessionId, "Is Page Zoomed", true);
            }
            else
            {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        return true;
    }

    /**
     * Shared tail of both adapters' onPageSelected. It stops audio unless the change comes from a
     * zoom, moves the seek bar, records the page, and tells the new fragment it is visible.
     */
    private void updateSeekPosition(int position, int count, Fragment fragment) {
        if (!mZooming)
            mAudioPlayer.stopPlayer();
        setSeekProgress(position, count);
        updateCurrentPage(true);

        if (fragment != null) {
            // Tell the newly selected fragment that it is visible
            if (OnePageFragment.class.isInstance(fragment))
            {
                OnePageFragment onePageFragment =  (OnePageFragment) fragment;
                onePageFragment.onUserVisibility(true);

            }
            else if(TwoPageFragment.class.isInstance(fragment))
            {
                TwoPageFragment twoPageFragment =  (TwoPageFragment) fragment;
                twoPageFragment.onUserVisibility(true);

            }
        }
    }

    /**
     * With install, or while a hide is already pending, the hide is rescheduled five seconds from
     * now. Without install and with nothing pending, nothing happens, so touches alone never bring
     * the bars up.
     */
    synchronized private void autoHideActionBar(boolean install)
    {
        if (mActionBarHideRunnable != null || install)
        {
            if (mActionBarHideRunnable != null)
            {
                mSeekView.removeCallbacks(mActionBarHideRunnable);
            }
            mActionBarHideRunnable = new Runnable()
            {
                synchronized public void run()
                {
                    // Clearing or replacing the field turns this task into a no-op, which is
                    // how disableAutoHideActionBar stops it without removing the callback.
                    if (mActionBarHideRunnable == this)
                    {
                        showActionBar(false);
                        mActionBarHideRunnable = null;
                    }
                }
            };
            mSeekView.postDelayed(mActionBarHideRunnable, 5000);
        }
    }

    /**
     * Stops auto-hide while the seek bar is dragged by clearing the field. The posted task finds
     * it null and returns. onStopTrackingTouch installs a fresh hide.
     */
    synchronized private void disableAutoHideActionBar()
    {
        if (mActionBarHideRunnable != null)
        {
            mActionBarHideRunnable = null;
        }
    }

    /**
     * Acts only when the requested state differs from the seek view's visibility. Showing slides
     * the seek view up and then starts the auto-hide. Hiding slides it down and makes it invisible
     * at the end. Both clear mSeekViewAnimating when done.
     */
    private void showActionBar(boolean show)
    {
        if (show != (mSeekView.getVisibility() == View.VISIBLE))
        {
            if (show)
            {
                TranslateAnimation anim = new TranslateAnimation(0, 0,
                        mSeekView.getHeight(), 0);
                anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                mSeekView.setVisibility(View.VISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        mSeekViewAnimating = false;
                        autoHideActionBar(true);
                    }
                });
                mActionBar.show();
                mSeekView.startAnimation(anim);
            }
            else
            {
                TranslateAnimation anim = new TranslateAnimation(0, 0, 0, mSeekView.getHeight());
                anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        mSeekView.setVisibility(View.INVISIBLE);
                        mSeekViewAnimating = false;
                    }
                });
                mActionBar.hide();
                mSeekView.startAnimation(anim);
            }
        }
    }

    /**
     * Touches on views other than CustomImageView go straight to the view. For page views, the
     * view is recorded for the gesture callbacks and GestureHandler gets the event first, and the
     * view itself sees only the events GestureHandler does not consume.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View touchedView, MotionEvent ev)
    {
        autoHideActionBar(false);
        // Any touch ends go-to-source mode, so cliparea links work from then on.
        mIsFromGoToSource = false;
        boolean result = false;

        if (!CustomImageView.class.isInstance(touchedView))
        {
            result = touchedView.onTouchEvent(ev);
        }
        else
        {
            mTouchedImageView = (CustomImageView) touchedView;

            if (mGestureHandler.onTouchEvent(ev))
            {
                result = true;
            }
            else
            {
                result = touchedView.onTouchEvent(ev);
            }
        }
        return result;
    }

    @Override
    public void onClick(View src)
    {
        autoHideActionBar(false);

        int orientation = 0; // 1 -> portrait, 3 -> landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        } else {
            orientation = 3;
        }
        int pageNumber = mCurrentPage;
        if (orientation == 1 || mCurrentPage == 0) {
            pageNumber = pageNumber + 1;
        }

        if (src.getId() == R.id.index_button)
        {
            //----Storing data for MAZAnalytics----//
            Map<String, Object> attributes = new HashMap<String, Object>();
            // Logs the table-of-contents jump as a clamped 1-based index, then jumps to
            // mTOCPage-1+mPageOffset.
            attributes.put("Jump to Page", normalizePage(mTOCPage - 1 + mPageOffset) + 1);
            attributes.put("Jump from Page", pageNumber);
            MAZAnalytics.getInstance().logEvent(MAZAnalytics.EventType.KReaderTOCButtonTappedEvent, attributes);

            setCurrentPage(mTOCPage - 1 + mPageOffset, true);
        }
        else if (src.getId() == R.id.undo_button)
        {
            // Needs at least two entries: the current page is popped, and the one below becomes
            // the target. It is popped and visited without recording, so undo never pushes the
            // page it returns to.
            if (mNavigationStack.size() > 1)
            {
                //----Tracking MAZAnalytics Event for Back Button---//
                Map<String, Object> attributes = new HashMap<String, Object>();
                attributes.put("Jump from Page", pageNumber);

                mNavigationStack.pop();
                attributes.put("Jump to Page", normalizePage(mNavigationStack.peek()) + 1);
                MAZAnalytics.getInstance().logEvent(MAZAnalytics.EventType.kReaderBackButtonTappedEvent, attributes);
                setCurrentPage(mNavigationStack.pop(), false);
            }
        }
    }

    // GestureHandler.GestureListener
    @Override
    public boolean onScroll(int scrollX, int scrollY)
    {
        // Like the other forwarding callbacks, this one relies on onTouch having set
        // mTouchedImageView for the current gesture.
        return mTouchedImageView.onScroll(scrollX, scrollY);
    }

    @Override
    public void onStarted()
    {
    }

    @Override
    public boolean onScale(float scaleFactor, float focusX, float focusY)
    {
        // Pinching does nothing during the gesture. The zoom decision is made once in onScaleEnd
        // with the final factor.
        return false;
    }

    @Override
    public void onJustify()
    {
    }

    @Override
    public void onFinished()
    {
    }

    @Override
    public void onScaleEnd(float scaleFactor, float focusX, float focusY)
    {
        // Passes the final factor and focus so onZoomImageView can switch layout or scale the view
        // around that point.
        onZoomImageView(mTouchedImageView, scaleFactor, focusX, focusY);
    }

    @Override
    public boolean onTouchDown(float x, float y)
    {
        return mTouchedImageView.onTouchDown(x, y);
    }

    @Override
    public boolean onTouchUp(float x, float y, long duration)
    {
        return mTouchedImageView.onTouchUp(x, y, duration);
    }

    @Override
    public boolean onTouchCancel(float x, float y)
    {
        return mTouchedImageView.onTouchCancel(x, y);
    }

    @Override
    public boolean onLongPress(float x, float y)
    {
        return mTouchedImageView.onLongPress(x, y);
    }

    @Override
    public boolean onSingleTap(float x, float y)
    {
        boolean result = false;
        // Taps are ignored while the bars slide. A tap the page view does not consume, for example
        // one outside its links, toggles the action bar and the seek view.
        if (!mSeekViewAnimating)
        {
            if (mTouchedImageView.onSingleTap(x, y))
            {
                result = true;
            }
            else
            {
                mSeekViewAnimating = true;
                showActionBar(mSeekView.getVisibility() == View.VISIBLE ? false : true);
            }
        }
        return result;
    }

    @Override
    public boolean onDoubleTap(float x, float y)
    {
        // -1 is the double-tap value that onZoomImageView uses to pick the toggle in each mode.
        return onZoomImageView(mTouchedImageView, -1, x, y);
    }
    // -GestureHandler.GestureListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags update the overlay. Programmatic setProgress calls from setSeekProgress
        // are ignored.
        if (fromUser)
        {
            int maxVal = seekBar.getMax() + 1;
            int pageCount = getPageCount();
            // Maps pixels to pages. For example, with maxVal 856 and 10 pages, progress 430 gives
            // 430*10/856 = 5. The largest progress, 855, gives 9, so pageNumber stays in range.
            int pageNumber = progress * pageCount / maxVal;
            boolean onePage = isInSinglePageMode();
            if (onePage)
            {
                if (mThumbPage != pageNumber)
                {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = mSampleSize;

                    // A thumbnail that fails to decode leaves the previous image and mThumbPage
                    // unchanged, so the overlay keeps showing the previous thumbnail.
                    Bitmap b = BitmapFactory.decodeFile(mThumbUrls[pageNumber], opts);
                    if (b != null)
                    {
                        mThumbBitmapWidth = b.getWidth();
                        mThumbImage.setImageBitmap(b);
                        mThumbPage = pageNumber;
                    }
                }
            }
            else
            {
                if (mThumbPage != pageNumber)
                {
                    // A spread position p has its left thumbnail at 2p-1 and its right at 2p. For
                    // the cover, p 0 gives -1 on the left, and at the end a right index at or past
                    // the count becomes -1.
                    int oddPage = pageNumber * 2 - 1;
                    int imageCount = mImageUrls.length;
                    int evenPage = (pageNumber * 2 >= imageCount) ? -1 : pageNumber * 2;

                    if (oddPage >= imageCount)
                    {
                        oddPage = -1;
                    }

                    Bitmap b1 = null;
                    Bitmap b2 = null;
                    mThumbBitmapWidth = 0;
                    int height = 0;

                    if (oddPage >= 0)
                    {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = mSampleSize;
                        b1 = BitmapFactory.decodeFile(mThumbUrls[oddPage], opts);
                        if (b1 != null)
                        {
                            mThumbBitmapWidth = b1.getWidth();
                            height = b1.getHeight();
                        }
                        else
                        {
                            oddPage = -1;
                        }
                    }
                    if (evenPage >= 0)
                    {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = mSampleSize;
                        b2 = BitmapFactory.decodeFile(mThumbUrls[evenPage], opts);
                        if (b2 != null)
                        {
                            mThumbBitmapWidth += b2.getWidth();
                            if (height < b2.getHeight())
                            {
                                height = b2.getHeight();
                            }
                        }
                        else
                        {
                            evenPage = -1;
                        }
                    }
                    // With one side missing, the width is doubled so the single thumbnail keeps
                    // its side of a spread. For example, a cover 200 wide gives a 400-wide bitmap
                    // with the cover drawn at x 200.
                    if(oddPage < 0 || evenPage < 0)
                    {
                        mThumbBitmapWidth *= 2;
                    }

                    Bitmap comboImage = null;

                    if (mThumbBitmapWidth > 0)
                    {
                        comboImage = Bitmap.createBitmap(mThumbBitmapWidth, height, Bitmap.Config.ARGB_8888);
                    }
                    if (comboImage != null)
                    {
                        Canvas comboCanvas = new Canvas(comboImage);

                        if (b1 != null)
                        {
                            // The left thumbnail is drawn at x 0 and the right one is aligned to
                            // the right edge. Each is centred vertically within the taller height
                            // and then recycled, because only the combined bitmap is kept.
                            comboCanvas.drawBitmap(b1, 0,
                                    (height - b1.getHeight()) / 2, null);
                            b1.recycle();
                        }

                        if (b2 != null)
                        {
                            comboCanvas.drawBitmap(b2, mThumbBitmapWidth - b2.getWidth(),
                                    (height - b2.getHeight()) / 2, null);
                            b2.recycle();
                        }
                        mThumbImage.setImageBitmap(comboImage);
                        mThumbPage = pageNumber;
                    }
                }
            }
            if (mThumbImage.getDrawable() != null)
            {
                // Centres the overlay above the seek thumb: index button width, plus progress,
                // plus thumb offset, minus half the thumbnail and the left padding. The result is
                // clamped so the overlay stays between the screen edges.
                int viewWidth = mThumbBitmapWidth + mThumbPadding.left + mThumbPadding.right;
                int viewOffsetLimit = mIndexBtnWidth + maxVal + seekBar.getThumbOffset() * 2 + mUndoBtnWidth - viewWidth;
                int viewOffset = mIndexBtnWidth + progress + seekBar.getThumbOffset() - mThumbBitmapWidth / 2 - mThumbPadding.left;

                if (viewOffset < 0) viewOffset = 0;
                if (viewOffset > viewOffsetLimit) viewOffset = viewOffsetLimit;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSeekOverlayView.getLayoutParams();
                params.leftMargin = viewOffset;

                if (onePage)
                {
                    mThumbText.setText(getPageLabel(mThumbPage));
                }
                else
                {
                    // Spread positions are labelled by their right index, position*2, which is the
                    // same value getPageLabel receives for the subtitle.
                    mThumbText.setText(getPageLabel(mThumbPage * 2));
                }

                mSeekOverlayView.setVisibility(View.VISIBLE);
            }
            else
            {
                mSeekOverlayView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Resets the thumbnail so the first move decodes again, and stops the bars hiding during
        // the drag.
        mThumbPage = -1;
        disableAutoHideActionBar();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        mThumbImage.setImageBitmap(null);
        mSeekOverlayView.setVisibility(View.INVISIBLE);
        if (isInSinglePageMode())
        {
            // Navigates to the last thumbnail shown. If no thumbnail was decoded, mThumbPage stays
            // -1 and normalizePage clamps the target to the first page.
            setCurrentPage(mThumbPage, true);
        }
        else
        {
            setCurrentPage(mThumbPage * 2, true);
        }
        setSeekProgress(mThumbPage, getPageCount());
        autoHideActionBar(true);
    }

    /**
     * Converts a page into seek pixels linearly, with the first page at 0. For example, page 3 of
     * 10 with maxVal 856 gives 3/9*856 = 285. A single-page count leaves the progress at 0.
     */
    private void setSeekProgress(int pageIndex, int pageCount)
    {
        int maxVal = mSeekBar.getMax() + 1;
        int thumbSeek = 0;
        if(pageCount > 1)
        {
            thumbSeek = (int) (pageIndex * 1.0f / (pageCount - 1) * maxVal);
        }
        mSeekBar.setProgress(thumbSeek);
    }

    /**
     * Rebinds the current audio link to a newly built view for its page. It returns false when no
     * audio link is set. A live view for the same page is reset, the audio analytics are ended and
     * the current state is replayed on the new view. Otherwise, if the saved page number matches,
     * the link is triggered again on the new view.
     */
    boolean onPageChanged(CustomImageView customImageView)
    {
        boolean onPageChanged = true;
        if (mAudioInfo.id != -1) {
            CustomImageView audioPage = mAudioInfo.getPageOrNull();
            if (audioPage != null && areSimilar(audioPage, customImageView)) {
                audioPage.onPlayerReset(mAudioInfo.id);

                // Session records for audio play session
                MAZAnalytics.getInstance().endAllSessions(Arrays.asList(MAZAnalytics.SessionType.kAudioSession));
                MParticleWrapper.getInstance().endTimedEvent("Audio Link Session");

                synchronized (this) {
                    mAudioInfo.pageRef = new WeakReference<CustomImageView>(customImageView);
                }
                onAudioStateChanged(mAudioPlayer.getPlayerState());
            } else { //no page to reset, attach the audio to the new page
                if (mAudioInfo.page == customImageView.getPage()) {
                    synchronized (this) {
                        mAudioInfo.pageRef = new WeakReference<CustomImageView>(customImageView);
                    }
                    int id = mAudioInfo.id;
                    // The id is cleared before triggering, so triggerLink does not see a tap on
                    // the same button. It starts the saved audio again instead of toggling it.
                    mAudioInfo.id = -1;
                    customImageView.triggerLink(id);
                }
            }
        } else {
            onPageChanged = false;
        }
        return onPageChanged;
    }

    /**
     * Two views count as the same page when they show the same page number, even if one is a
     * recreated instance.
     */
    public boolean areSimilar(CustomImageView one, CustomImageView two) {
        return one.getPage() == two.getPage();
    }

    public AudioPlayer.PlayerState getAudioState() {
        return mAudioPlayer.getPlayerState();
    }

    public boolean isAudioPlayerHidden() {
        return mAudioPlayer.isHidden();
    }

    /**
     * Runs on the UI thread because it touches page views. Under the activity lock, a pending
     * request is promoted and played once the player reports INITIALIZED. The bound page view is
     * then told the new state and the audio analytics sessions are ended.
     */
    @Override
    public void onAudioStateChanged(final AudioPlayer.PlayerState playerState) {

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (MazReader.this)  {
                    // Promotion happens only on INITIALIZED, which is the state in which play is
                    // called with the pending URL. Other states leave a pending request waiting.
                    if (mNextAudioInfo != null && playerState == AudioPlayer.PlayerState.INITIALIZED) {
                        mAudioInfo.pageRef = mNextAudioInfo.pageRef;
                        mAudioInfo.page = mNextAudioInfo.page;
                        mAudioInfo.id = mNextAudioInfo.id;
                        mAudioInfo.url = mNextAudioInfo.url;
                        mAudioPlayer.play(mAudioInfo.url);
                        mNextAudioInfo = null;
                    }
                }

                // The weak reference can be empty if the page view was destroyed. In that case the
                // state is not shown and the analytics are left as they are.
                CustomImageView page = mAudioInfo.getPageOrNull();
                if (page != null) {
                    page.onPlayerStateChanged(mAudioInfo.id, playerState);

                    MAZAnalytics.getInstance().endAllSessions(Arrays.asList(MAZAnalytics.SessionType.kAudioSession));
                    MParticleWrapper.getInstance().endTimedEvent("Audio Link Session");
                }
            }
        });
    }

    /**
     * Scans a page's links for the first one with clipping enabled and appends its URL and default
     * text to the buffers. It returns false when the page has no links or no such link, leaving
     * the buffers unchanged. The cursor is always closed.
     */
    private boolean getPageClippingUrlAndText(int pageNo, StringBuffer sbClipUrl, StringBuffer sbClipText)
    {

        // Asks for the links of the index plus 1, so callers pass zero-based page indices.
        Cursor c = getPageLinks(pageNo+1);
        if (c != null)
        {
            try {
                if (c.moveToFirst())
                {
                    do
                    {
                        ContentValues link = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(c, link);

                        if (hasLinkClippingUrlEnabled(link))
                        {
                            sbClipUrl.append(link.getAsString("link_url"));
                            sbClipText.append(link.getAsString("default_clipping_text"));
                            return true;
                        }
                    }  while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return false;
    }

    /**
     * Builds the clip's share data: the alternate URL and text come from the clipping link of the
     * page under the clip, or from the issue defaults, and the source URL is a deep link back to
     * this issue and page.
     */
    @Override
    protected ClipMetaDataProvider.StreamClipData getStreamMetaDataFromActivity(ClipMetaDataProvider.ClipDataForClip inputParams)
    {
        //--This method must return proper Alternate url, sourceurl and sharingtext respectively---//
        String alternateUrl = null;   //lets get the current page number being displayed
        int pageNumber = getCurrentPage();

        String clippingText = null;
        if (isInSinglePageMode())
        {

            StringBuffer clippingUrl = new StringBuffer("");
            StringBuffer sbPageClippingText = new StringBuffer("");

            if (this.getPageClippingUrlAndText(getCurrentPage(), clippingUrl, sbPageClippingText))
            {
                alternateUrl = clippingUrl.toString();
                clippingText = sbPageClippingText.toString();
            }
        }
        else
        {
            //----We must get the bounds of intersection of the clip_rect with the issue display rect and identify the page on which most of the clip_rect falls---//

            TwoPageFragment spreadFragment = (TwoPageFragment) ((TwoImagePagerAdapter)mTwoImagePager.getAdapter()).getFragment(mTwoImagePager.getCurrentItem());

            // If the spread fragment is not registered, for example because it has been destroyed,
            // the page-specific lookup is skipped and the defaults apply.
            if(spreadFragment != null) {
                CustomImageView leftPage = spreadFragment.getImageView(true);
                CustomImageView rightPage = spreadFragment.getImageView(false);

                StringBuffer leftPageClippingBuffer = new  StringBuffer("");
                StringBuffer leftPageClippingTextBuffer = new  StringBuffer("");

                boolean hasLeftClipping;
                hasLeftClipping = this.getPageClippingUrlAndText(leftPage.getPage(), leftPageClippingBuffer, leftPageClippingTextBuffer);

                StringBuffer rightPageClippingBuffer = new  StringBuffer("");
                StringBuffer rightPageClippingTextBuffer = new  StringBuffer("");

                boolean hasRightClipping;
                hasRightClipping = this.getPageClippingUrlAndText(rightPage.getPage(), rightPageClippingBuffer, rightPageClippingTextBuffer);

                //lets find intersections with clip rect
                Rect leftPageRect = new Rect();
                leftPage.getGlobalVisibleRect(leftPageRect);

                Rect leftPageIntersection = new Rect(inputParams.mClipRect);
                // Rect.intersect shrinks each copy of the clip rectangle to its overlap with that
                // page and reports whether any overlap exists.
                boolean foundLeftIntersection = leftPageIntersection.intersect(leftPageRect);

                Rect rightPageRect = new Rect();
                rightPage.getGlobalVisibleRect(rightPageRect);

                Rect rightPageIntersection = new Rect(inputParams.mClipRect);
                boolean foundRightIntersection = rightPageIntersection.intersect(rightPageRect);

                SideToUse sideToUse = SideToUse.NONE;   //---Which page we should use to compare the intersections---//
                // When the clip covers both pages, the page with more overlap area wins, and a tie
                // goes to the right page. If the winner has no clipping link, the other page's
                // link is used. When only one page is touched, that page must have a clipping
                // link.
                if(foundLeftIntersection && foundRightIntersection)   //--if intersection found with both side,
                {
                    //----Lets compare intersection rects area for overlapping---//
                    int totalLefIntersectionArea = leftPageIntersection.width() * leftPageIntersection.height();
                    int totalRightIntersectionArea = rightPageIntersection.width() * rightPageIntersection.height();

                    if(totalLefIntersectionArea > totalRightIntersectionArea)
                    {
                        if(hasLeftClipping)
                            sideToUse = SideToUse.LEFT;
                        else if(hasRightClipping)
                            sideToUse = SideToUse.RIGHT;
                    }
                    else
                    {
                        if(hasRightClipping)
                            sideToUse = SideToUse.RIGHT;
                        else if(hasLeftClipping)
                            sideToUse = SideToUse.LEFT;
                    }
                }
                else if(foundLeftIntersection && hasLeftClipping)
                    sideToUse = SideToUse.LEFT;
                else if(foundRightIntersection && hasRightClipping)
                    sideToUse = SideToUse.RIGHT;

                switch (sideToUse)
                {
                    case LEFT:
                        alternateUrl = leftPageClippingBuffer.toString();
                        clippingText = leftPageClippingTextBuffer.toString();
                        break;
                    case RIGHT:
                        alternateUrl = rightPageClippingBuffer.toString();
                        clippingText = rightPageClippingTextBuffer.toString();
                        break;
                    case NONE:
                        break;
                }

                // The source page is the right page whenever the clip touches it, and the left
                // page otherwise, even if more of the clip lies on the left.
                pageNumber = leftPage.getPage();
                if(foundRightIntersection)
                {
                    pageNumber = rightPage.getPage();
                }
            }
        }

        // Fills any missing part with the issue-wide default clipping URL and text.
        if (alternateUrl == null)
        {
            alternateUrl = getTheApp().getDefaultClippingUrl(mIssueProductId);
        }
        if (clippingText == null)
        {
            clippingText = getTheApp().getDefaultClippingText(mIssueProductId);
        }

        // GET ISSUEID
        String issueId = mIssueProductId;
        // Rewrites ".maz." as ".magappzine." in product ids containing "com.maz.", so that the
        // result contains the "com.magappzine" that ifSameIssue and the store test to reverse it.
        if (issueId.contains("com.maz.")) {
            issueId = mIssueProductId.replace(".maz.", ".magappzine.");
        }

        //source url tells the app which issue page to open for the clip //
        if (pageNumber < 0)
        {
            pageNumber = 0;
        }
        // Built in the same issue_id and issue_page form that ifSameIssue reads: the printed page,
        // index + 1 - page offset. A negative index is raised to 0 first.
        String sourceUrl = "dsnmagazine://mazreader?issue_id=" + issueId + "&issue_page=" + (pageNumber + 1 - mPageOffset);
        ClipMetaDataProvider.StreamClipData returnParams = new ClipMetaDataProvider.StreamClipData();
        returnParams.mAlternateUrl = alternateUrl;
        returnParams.mSourceUrl = sourceUrl;
        returnParams.mSharingText = clippingText;
        returnParams.mSharingSubject = mIssueName + " " + getResources().getString(R.string.stream_from)+ " " + getTheApp().getAppName();

        return returnParams;
    }

    /**
     * Handles a deep link: if its issue_id names this issue, it jumps to issue_page, subject to
     * the preview limit, and returns true. Otherwise it returns false so the caller can open the
     * publication grid.
     */
    boolean ifSameIssue(Uri uri, String productId)
    {
        boolean sameIssue = true;
        String dataIssueId = uri.getQueryParameter("issue_id");
        String dataPageNo = uri.getQueryParameter("issue_page");

        // LETS CONVERT BOTH ISSUE IDs to MAZ FORM FIRST
        if (dataIssueId != null && dataIssueId.contains("com.magappzine")) {
            // Converts the incoming id to the ".maz." form used in mProductId, undoing the rewrite
            // that getStreamMetaDataFromActivity applies.
            dataIssueId = dataIssueId.replace(".magappzine.",".maz.");
        }

        if (productId.equals(dataIssueId))   //--same issue, go to page, no need to post an intent
        {
            MParticleWrapper.getInstance().logDeepLink("Reader"); //---reading deep-link from activity---///
            // issue_page is read as a 1-based printed page and turned into an index with the page
            // offset, the same way page links are handled. Without a page number the reader stays
            // where it is.
            int newPageNo;
            try {
                newPageNo = Integer.parseInt(dataPageNo);
            } catch (NumberFormatException e) {
                return sameIssue;
            }
            int actualPageNo = newPageNo - 1 + mPageOffset;
            if (mIsPreview && actualPageNo != normalizePage(actualPageNo) && actualPageNo >= 0) {
                Toast.makeText(this, getResources().getString(R.string.page_outside_preview_error), Toast.LENGTH_SHORT).show();
            } else {
                setCurrentPage(newPageNo - 1 + mPageOffset, true);
            }
        }
        else  //----Not same issue-----//
        {
            sameIssue = false ;
        }

        return sameIssue;
    }

}
