/*
 * Plays one video in a bordered, dimmed overlay. It uses an embedded web player when CustomWebView
 * recognises the URL and a CustomVideoView otherwise. onCreate sizes the player from display
 * metrics, starts it at the saved seek position and applies the saved or requested full-screen
 * state, which onSaveInstanceState records for the next creation. onStart opens an analytics
 * session for page or featured videos; onStop and back end it and stop playback.
 * onToggleFullScreen switches between the overlay look and a black full-screen background.
 */
package com.torritra.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torritra.analytics.MAZAnalytics;
import com.torritra.analytics.MParticleWrapper;
import com.torritra.res.Res;
import com.torritra.views.CustomVideoView;
import com.torritra.views.CustomWebView;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer extends Activity implements 
														 View.OnClickListener,
														 VideoExpander.OnToggleFullScreenListener,
														 MediaPlayer.OnCompletionListener{
		
	/**
	 * onCreate creates only one of the two players; every method checks the video view first and
	 * then the web player.
	 */
	private CustomVideoView mVideoPlayer;
	private CustomWebView mWebPlayer;
	private FrameLayout mPlayerHolder;
	private View mBackground;
	private View mBorder;
	/**
	 * Restored from the saved bundle and passed to seekTo after start; 0 on a first launch.
	 */
	private int mSeekPosition = 0;
	/**
	 * Starts from the intent extra and is overridden by the saved state when the activity is
	 * recreated.
	 */
	private boolean mShowFullScreen = false;
	private static final String SEEK_POSITION = "seek_position";
	private static final String WAS_FULLSCREEN = "was_fullscreen";
	public static final String VIDEO_URL_EXTRA = "video_url";
	public static final String VIDEO_IS_FULLSCREEN_EXTRA = "video_is_fullscreen";
	
	public static final String PRODUCT_ID_EXTRA = "prod_id";
	public static final String PAGE_NUM_EXTRA = "page_num";
	public static final String LINK_ID_EXTRA = "link_id";
	/** Analytics Vars **/
	private String mAnalyticsVideoSessionId = "";
	
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        overridePendingTransition(Res.anim.slide_in_up, Res.anim.slide_out_down);
         
     
        Bundle extras = getIntent().getExtras();
        String url; 
        if (extras != null) {
        	// Read with a literal key whose text matches VIDEO_URL_EXTRA.
        	url = extras.getString("video_url");
            if ( !(url != null && url.length() > 0 ) ) {
            	finish();
            	return;
            }
        	
        	mShowFullScreen = extras.getBoolean(VIDEO_IS_FULLSCREEN_EXTRA );
        } else {
        	finish();
        	return;
        }
        	
        setContentView( Res.layout.activity_video_player );
        mPlayerHolder = (FrameLayout) findViewById( Res.id.playerHolder );
        mBackground = findViewById( Res.id.background);
        mBorder = findViewById( Res.id.border );
        ProgressBar progressBar = (ProgressBar) findViewById( Res.id.progress );
        
        mBackground.setOnClickListener(this);        	        
        
        // Saved state takes priority over the intent extra for both position and full-screen
        // state.
        if(savedInstanceState != null) {
        	mSeekPosition = savedInstanceState.getInt(SEEK_POSITION);
        	mShowFullScreen = savedInstanceState.getBoolean(WAS_FULLSCREEN);
        }
        
        try {        
            
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        	
    		// Width is the smaller of the screen width minus the margin and the expander's layout
    		// width, and height keeps the expander's aspect ratio. Example: screen 720, margin 80,
    		// layout 800 by 450 gives min(640, 800) = 640 and 640 * 450 / 800 = 360.
    		int layoutW = Math.min(metrics.widthPixels-VideoExpander.getLayoutMargin(metrics), 
    				VideoExpander.getLayoutWidth(metrics));
    		
    		int layoutH = (int)(1.0f * layoutW * VideoExpander.getLayoutHeight(metrics) / VideoExpander.getLayoutWidth(metrics));
            

            // A non-null result means the web player handles this URL; any other URL goes to the
            // video view as a path.
            CustomWebView.VideoParams params = CustomWebView.getVideoParamsOrNull(url);
            
            if ( params != null ) {
                mWebPlayer = new CustomWebView(this);
                mPlayerHolder.addView(mWebPlayer,new FrameLayout.LayoutParams(layoutW,	layoutH));
                mWebPlayer.setProgressBar(progressBar);
                mWebPlayer.setOnToggleFullScreenListener(this);
                mWebPlayer.setOnCompletionListener(this);
                mWebPlayer.setVideoParams(params);
                mWebPlayer.start();
                mWebPlayer.seekTo(mSeekPosition);
            } else {
            	mVideoPlayer = new CustomVideoView( this );
                mPlayerHolder.addView(mVideoPlayer,new FrameLayout.LayoutParams(layoutW,layoutH));
                
                mVideoPlayer.setProgressBar(progressBar);
                mVideoPlayer.setOnToggleFullScreenListener(this);
                mVideoPlayer.setOnCompletionListener(this);
                mVideoPlayer.setVideoPath(url);
                mVideoPlayer.start();
                mVideoPlayer.seekTo(mSeekPosition);
            }            

	        // Applied only after a player exists, because goFullScreen acts only on a created
	        // player.
	        goFullScreen(mShowFullScreen);
        }
        catch(Exception e) {
        	// Any failure while sizing or setting up the player closes the activity.
        	finish();
        }
        
    }
    
    @Override
    protected void onSaveInstanceState( Bundle bundle) {
    	if ( mVideoPlayer != null ) {
	    	// The live player's position and full-screen state are saved so onCreate can resume
	    	// from them.
	    	bundle.putInt(SEEK_POSITION,mVideoPlayer.getCurrentPosition());
	    	bundle.putBoolean(WAS_FULLSCREEN,mVideoPlayer.isFullScreen());
    	} else if ( mWebPlayer != null ) {
    		bundle.putInt(SEEK_POSITION,mWebPlayer.getCurrentPosition());
	    	bundle.putBoolean(WAS_FULLSCREEN,mWebPlayer.isFullScreen());
    	}
    	super.onSaveInstanceState(bundle);
    }
    
    @Override
    protected void onPause() {

    	// Applies the same slide animation as onCreate when the activity leaves.
    	overridePendingTransition(Res.anim.slide_in_up, Res.anim.slide_out_down);
    	super.onPause();
    	
    	MagAppZineApp app = (MagAppZineApp)getApplicationContext(); 
        app.onActivityPaused(this);
    	
    }
    
    @Override
    public void onStop(){
    	// The session ends before playback stops. Playback errors are only logged, so super.onStop
    	// still runs.
    	MAZAnalytics.getInstance().endSession(mAnalyticsVideoSessionId);
        MParticleWrapper.getInstance().endTimedEvent("Video Link Session");
 		MagAppZineApp app = (MagAppZineApp)getApplicationContext(); 
        app.onActivityStopped(this);
    	
    	try {
    		if (mVideoPlayer != null ) {
    			mVideoPlayer.stopPlayback();
        	} else if ( mWebPlayer != null ) {
        		mWebPlayer.stopPlayback();
        	} 
    	} catch ( Exception e) {
    		e.printStackTrace();
    		Log.e("Error MP", e.getStackTrace().toString());
    	}
   		super.onStop();
    }

    @Override
    public void onStart(){
    	super.onStart();
        
        MagAppZineApp app = (MagAppZineApp)getApplicationContext();
        app.onActivityStarted(this);
        
        Bundle extrasBundle = this.getIntent().getExtras();
        
        // -1 is the default when the extra is absent and marks a launch that was not from a page.
        int pageNumber = -1;
        
        if(extrasBundle != null)  {
            pageNumber = extrasBundle.getInt(PAGE_NUM_EXTRA, -1);
        }
        
        if (pageNumber != -1)
        {
            int currOrientation = getResources().getConfiguration().orientation;
            
            // analytics orientation codes: 3 = landscape, 1 = portrait
            if (currOrientation != Configuration.ORIENTATION_PORTRAIT) {
                currOrientation = 3;
            } else {
                currOrientation = 1;
            }
            
            Map<String, Object> startUpTimedAttributes = new HashMap<String, Object>();
            
            startUpTimedAttributes.put("Device Orientation", currOrientation);
            startUpTimedAttributes.put("Video Url", extrasBundle.getString(VIDEO_URL_EXTRA));
            startUpTimedAttributes.put("Is Full Page", extrasBundle.getBoolean(VIDEO_IS_FULLSCREEN_EXTRA));
            startUpTimedAttributes.put("Issue Id", extrasBundle.getString(PRODUCT_ID_EXTRA));
            startUpTimedAttributes.put("Page Number", pageNumber);
            startUpTimedAttributes.put("Link Id", extrasBundle.getString(LINK_ID_EXTRA));
            
            // The returned id is kept so that onStop or back can end this session.
            mAnalyticsVideoSessionId = MAZAnalytics.getInstance().startSession(MAZAnalytics.SessionType.kVideoSession, startUpTimedAttributes);
        }
        else if ( extrasBundle.getBoolean( "is_featured") )
        {
        
            // Featured videos use a different session type that carries only the URL and an
            // is_video flag.
            Map<String, Object> mapToSend = new HashMap<String,Object>();
            
            mapToSend.put( "url", extrasBundle.getString(VIDEO_URL_EXTRA) );
            mapToSend.put( "is_video", true );
            
            mAnalyticsVideoSessionId = MAZAnalytics.getInstance().startSession( MAZAnalytics.SessionType.kFeaturedContentSession , mapToSend );
        }
    }
    
    @Override
    public void onBackPressed(){        
    	
    	// Ends the session the same way onStop does. The web player additionally has its params
    	// cleared before the back handling continues.
    	MAZAnalytics.getInstance().endSession(mAnalyticsVideoSessionId);
        MParticleWrapper.getInstance().endTimedEvent("Video Link Session");
    	
    	try {
    		if (mVideoPlayer != null ) {
    			mVideoPlayer.stopPlayback();
        	} else if ( mWebPlayer != null ) {
        		mWebPlayer.stopPlayback();
        		mWebPlayer.setVideoParams( null );
        	} 
    	} catch ( Exception e) {
    		e.printStackTrace();
    		Log.e("Error MP", e.getStackTrace().toString());
    	}
   		
    	super.onBackPressed();
    }
    
    public void onClick( View v) {
    	// Background taps close the overlay only when neither player is full screen; a null player
    	// counts as not full screen.
    	if (( mVideoPlayer == null || !mVideoPlayer.isFullScreen()) && (mWebPlayer == null || !mWebPlayer.isFullScreen()))
    		finish();
    }
    
    public void onToggleFullScreen( boolean fullscreen) {
    	// Full screen removes the dim, makes the background opaque black and hides the border.
    	// Leaving full screen restores the dim, a transparent background and the border.
    	if (fullscreen) {
	    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND );
	    	mBackground.setBackgroundColor( Color.BLACK );
	    	mBorder.setVisibility(View.GONE);
    	}
    	else {
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND );
    		mBackground.setBackgroundColor( Color.TRANSPARENT );
    		mBorder.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Toggles only when the requested state differs from the current one and returns whether a
     * toggle happened. Returns false when no player exists.
     */
    private boolean goFullScreen( boolean yes) {
    	if ( mVideoPlayer != null ) {
	    	if ( yes != mVideoPlayer.isFullScreen() ) {
	        	mVideoPlayer.toggleFullScreen();
	        	return true;
	    	}
    	} else if ( mWebPlayer != null ) {
    		if ( yes != mWebPlayer.isFullScreen() ) {
	        	mWebPlayer.toggleFullScreen();
	        	return true;
	    	}
    	}
    	return false;
    }

	public void onCompletion(MediaPlayer mp) {
		// Resets the media player when one is passed and then finishes. The analytics session is
		// ended later in onStop.
		if ( mp != null ) 
			mp.reset();
		finish();
		
		MParticleWrapper.getInstance().endTimedEvent("Video Link Session");
		
	}
    
    
}
