/*
 * Shows the page named by the launching intent's URL extra in a WebView, in one of two modes
 * chosen in onCreate. With an action bar title it is a normal titled screen; otherwise it is a
 * drawer that slides up from the bottom, whose height is set by its top padding. The covered
 * fraction, mSlidePosition, maps to padding as height * (1 - fraction), is changed by dragging the
 * handle and is kept across saved state and configuration changes. onStart opens one analytics
 * session chosen from the extras, and onStop or a final back press ends it by its saved id. The
 * WebView client turns two known mailto recipients into an email chooser and cancels pages with
 * certificate errors.
 */
package com.torritra.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torritra.analytics.MAZAnalytics;
import com.torritra.analytics.MAZAnalytics.SessionType;
import com.torritra.analytics.MParticleWrapper;
import com.torritra.dsnmagazine.R;
import com.torritra.util.MiscUtils;
import com.mazdigital.mazsdk.ClipMetaDataProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import static com.torritra.analytics.MAZAnalytics.SessionType.*;

/**
 * Displays an embedded web page in a sliding panel
 */
public class MazWebActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	// if these extra keys are passed, this is an analytics event
	public static final String PAGE_NUM_EXTRA = "page_num";
	/**
	 * Read only in onStart and only when a page number is present, as the issue and link ids of
	 * the article session.
	 */
	public static final String PRODUCT_ID_EXTRA = "prod_id";
	public static final String LINK_ID_EXTRA = "link_id";
	/**
	 * Mapped to a session type by getMAZAnalyticsSessionType; when it is null or empty and no
	 * other case applies, no session is started.
	 */
	public static final String SOCIAL_SESSION_NAME_EXTRA = "social_name";
	// pass this extra key with a true value to start the window fullscreen if not using the action bar
	public static final String	SHOW_FULLSCREEN_EXTRA = "show_fullscreen";
	// pass an optional string with this extra key to use the action bar
	public static final String ACTION_BAR_TITLE_EXTRA = "action_bar_title";
	
	// Intent extras
	public static final String WEB_URL_EXTRA = "web_url";

	// saved field keys
	private static final String SLIDE_POSITION = "slide_position";
	
	private static final String TAG = MazWebActivity.class.getSimpleName();
	
	/**
	 * Fraction of the screen height the drawer covers: 0.5 by default, 1.0 for fullscreen.
	 */
	private float mSlidePosition = 0.5f;
	private View mDrawer;
	private View mHandle;
	private WebView mWebView;
	private ProgressBar mProgress;
	/**
	 * Set in onCreate only in drawer mode and refreshed in onConfigurationChanged; in action bar
	 * mode it stays 0.
	 */
	private int mDeviceHeight;
	private boolean mUsingActionBar = false;
	
	private String mUrl = null;
	/**
	 * Stays empty until onStart starts a session, but onStop and onBackPressed pass it to
	 * endSession either way.
	 */
	private String mAnalyticsWebSessionId = "";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // grab parameters
        Bundle extras = getIntent().getExtras();
        // With no extras there is no URL to show, so the activity closes; the return skips setup
        // that would touch views never inflated.
        if (extras == null) {
        	finish();
        	return;
        }
        
        mUrl = extras.getString(WEB_URL_EXTRA);
        if (mUrl == null || mUrl.length() <= 0) {
        	finish();
        	return;
        }
        // Pages from local files never show the progress bar; see onProgressChanged.
        final boolean isLocalUrl = mUrl.startsWith("file://");

        String actionBarTitle = extras.getString(ACTION_BAR_TITLE_EXTRA);
        // Any title, even an empty string, selects action bar mode; no title extra selects the
        // sliding drawer.
        mUsingActionBar = (actionBarTitle != null);
        
        // Window features must be requested before setContentView below, or the framework throws.
        if (mUsingActionBar) {
        	requestWindowFeature(Window.FEATURE_ACTION_BAR);
        }
        else {
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
		
        setContentView(R.layout.activity_maz_web);
        mDrawer = findViewById(R.id.drawer);
        mHandle = findViewById(R.id.handle);
		mWebView = (WebView) findViewById(R.id.content);

		// render the web view in software
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
		mProgress = (ProgressBar) findViewById(R.id.progress);

        // Action bar mode hides the handle and never registers the drag or click listeners, so the
        // slide logic below is never used.
        if (mUsingActionBar) {
    		// set the transparency of this activity
    		getWindow().getAttributes().dimAmount = 1.0f;
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    		
    		ActionBar actionBar = getActionBar();
    		if (actionBar != null) {
            	// set up the action bar
                actionBar.setTitle(actionBarTitle);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    		}
    		
    		// hide the handle
    		mHandle.setVisibility(View.GONE);
    		
    		// hide the rounded corners
    		findViewById(R.id.rounded_corner).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        else {
        	// slide in the window using our custom animation - no transparency
        	overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        	
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			
	        // choose slide position
	        if (extras.getBoolean(SHOW_FULLSCREEN_EXTRA) == true) {
	        	mSlidePosition = 1.0f;
	        }
	        if (savedInstanceState != null) {
	        	mSlidePosition = savedInstanceState.getFloat(SLIDE_POSITION);
	        }
	        
	        // set up drawer field callback
	        mDrawer.setOnClickListener(this);
	        
	        // initialize by calculating padding
	        mDeviceHeight = getResources().getDisplayMetrics().heightPixels;
	        // Example: height 1920 and position 0.5 give a top padding of 960, so the drawer fills
	        // the lower half.
	        mDrawer.setPadding(0, (int)(mDeviceHeight * (1.0f - mSlidePosition)), 0, 0);
	        
	        // set up handle callback
	        mHandle.setOnTouchListener(this);
        }
        
        // set up web view
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);  
        webSettings.setUseWideViewPort(true);
        // The client handles mailto links and certificate errors; the chrome client below drives
        // the progress bar.
        mWebView.setWebViewClient(new SlidingWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
        	 @Override
        	 public void onProgressChanged(WebView view, int progress) {
        		 mProgress.setProgress(progress * 100);
        		 // At 100 the bar hides; below that it reappears only for remote URLs that are not
        		 // already showing it, so a local page never shows it.
        		 if (progress == 100) {
        			 mProgress.setVisibility(View.INVISIBLE);
        		 }
        		 else if (!isLocalUrl && !mProgress.isShown()){
        			 mProgress.setVisibility(View.VISIBLE);
        		 }
           }
        });
        
        // load the requested html content
        mWebView.loadUrl(mUrl);
        
        // capture this at the end
        MParticleWrapper.getInstance().logScreen("Web View");
    }
    
    @Override
	public void onStart() {
		super.onStart();

        // this activity is about to be visible, notify the application framework about this first
        MagAppZineApp theApp = (MagAppZineApp) this.getApplicationContext();
		// update the app instance to notify it about this activity started
        theApp.onActivityStarted(this);
    	
    	Bundle extras = getIntent().getExtras();
		int pageNum = -1;
        if (extras != null) {
        	pageNum = extras.getInt(PAGE_NUM_EXTRA, -1);
        }
        // The order of checks decides the session type: a page number means an article, then the
        // featured flag, then a social name.
        if (pageNum != -1) { 
        	// this is an article
	    	int deviceOrientation;
			// Portrait maps to 1 and any other orientation to 3.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				deviceOrientation = 1;
			}
			else {
				deviceOrientation = 3;
			}
			
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			parameters.put("Device Orientation", deviceOrientation);
			parameters.put("Web Url", mUrl);
			// True only when the position is exactly 1, from the fullscreen extra or a restored
			// full drag; action bar mode keeps 0.5, so it reports false.
			parameters.put("Is Full Page", (mSlidePosition == 1)? true : false);
			parameters.put("Issue Id", extras.getString(PRODUCT_ID_EXTRA));
			parameters.put("Page Number", pageNum);
			parameters.put("Link Id", extras.getString(LINK_ID_EXTRA));
			mAnalyticsWebSessionId = MAZAnalytics.getInstance().startSession(kWebSession, parameters);
        }
        else if (extras.getBoolean("is_featured")) {
        	// this is a published featured content
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			parameters.put("url", mUrl);
			parameters.put("is_video", false);
			
			mAnalyticsWebSessionId = MAZAnalytics.getInstance().startSession(kFeaturedContentSession, parameters);
        }
        else {
        	// this is social media session
        	String socialSessionName = extras.getString(SOCIAL_SESSION_NAME_EXTRA);
        	if (socialSessionName != null && !socialSessionName.isEmpty()) {
        		Map<String, Object> parameters = new HashMap<String, Object>();
        		parameters.put("url", mUrl);
    			// The social name is matched without regard to case; unknown names fall back to
    			// the website type.
    			mAnalyticsWebSessionId = MAZAnalytics.getInstance().startSession(getMAZAnalyticsSessionType(socialSessionName), parameters);
        	}
        }
	}
    
    /**
     * Returning true from shouldOverrideUrlLoading means the activity consumed the URL; false lets
     * the WebView load it itself.
     */
    private class SlidingWebViewClient extends WebViewClient {

    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    		// see if this is a mail to link
            if (MailTo.isMailTo(url)) {
    			MailTo mt = MailTo.parse(url);

    			String emailAddress  = mt.getTo();
    			
    			String emailSubject;
    			String emailBody = "";
    			
    			// deal with the pre-defined mailto links
    			if ("feedback@publisher.example".equalsIgnoreCase(emailAddress)) {
    				emailAddress = "feedback@publisher.example";
    				emailBody = "Please share your thoughts: ";
    				emailSubject = "Ideas/Feedback for " + ((MagAppZineApp) getApplicationContext()).getTitle() + " on Android";
    			}
    			else if ("techsupport@publisher.example".equalsIgnoreCase(emailAddress)) {
    				emailBody = "Please describe the problem you are experiencing: ";
    				emailSubject = "Technical Support for " + ((MagAppZineApp) getApplicationContext()).getTitle() + " on Android"; 
    			}
    			else {
    				return false;
    			}

    			// For both recognized recipients the body is non-empty, so the device footer with
    			// model, maker, OS release, version code and flavor is always added.
    			if (emailBody != null && emailBody.length() > 0) {
        			emailBody += "\n\n \n\n" + 
        						"-------------------------- \n" + 
        						"App Name: " + ((MagAppZineApp) getApplicationContext()).getTitle() + "\n" +
        						"\nDevice Information:" + "\n" +
        						"Model: " + Build.MODEL + "\n" +
        						"Device name: " + Build.MANUFACTURER + "\n" +
        						"OS: " + "Android " + Build.VERSION.RELEASE + "\n" +
        						"Version: " + MiscUtils.getVersionCode(MazWebActivity.this.getApplicationContext()) + "\n" +
        						"Flavor: " + MiscUtils.getAppFlavor();
        			// Any "[App Name]" placeholder in the subject is replaced with the app title.
        			emailSubject = emailSubject.replace("[App Name]", ((MagAppZineApp) getApplicationContext()).getTitle());
    			}
    			
    			Intent emailIntent = new Intent(Intent.ACTION_SEND);
    			emailIntent.setType("plain/text");
    			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 
    					new String[] { emailAddress });
    			emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
    			emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
    			// The chooser lets the user pick a mail app, and returning true keeps the WebView
    			// from navigating to the link.
    			startActivity(Intent.createChooser(emailIntent, "Choose Application to send email:"));
    			return true;
    		}
            else {
            	return false;
            }
    		}
    	
    	@Override
		public void onReceivedSslError(WebView view, 
	               SslErrorHandler handler, SslError error) {
		    // refuse to load pages with certificate errors
		    handler.cancel();
		}
    }
    
    @Override 
  public void onStop() {
    	
    	// end the analytic
    	MAZAnalytics.getInstance().endSession(mAnalyticsWebSessionId);
    	MParticleWrapper.getInstance().endTimedEvent("Web Link Session");
		
		MagAppZineApp theApp = (MagAppZineApp) this.getApplicationContext();
		// update the app instance to notify it about this activity stopped
		theApp.onActivityStopped(this);
		super.onStop();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	if (!mUsingActionBar) {
    		// Inverse of the padding formula: padding 480 of height 1920 saves 1 - 0.25 = 0.75.
    		// Written only in drawer mode, where the height has been measured.
    		outState.putFloat(SLIDE_POSITION, 1.0f - ((float) mDrawer.getPaddingTop())/mDeviceHeight);
    	}
    	super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
    	// Replaces the exit animation so the drawer slides down as it leaves.
    	if (!mUsingActionBar) {
    		// let the activity slide out
    		overridePendingTransition(0, R.anim.slide_out_down);
    	}
    	// pause the web view
		try {
			// Calls WebView.onPause through reflection; any exception is ignored so the pause goes
			// on.
			Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(mWebView, (Object[]) null);
		} catch(ClassNotFoundException cnfe) {} catch (NoSuchMethodException nsme) {
		} catch (InvocationTargetException ite) {
		} catch (IllegalAccessException iae) {
		} catch (Exception e) {}
		
		super.onPause();
        MagAppZineApp theApp = (MagAppZineApp) this.getApplicationContext();
        theApp.onActivityPaused(this);
    }

	/**
	 * Registered only on the drawer in drawer mode; a tap on it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		// user clicked on the perimeter area
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// user is dragging the drawer
		v.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: height 1920 makes the limit 1344, so a drag to raw Y 1400 closes the
			// activity and one to 900 moves the drawer top to 900.
			if (event.getRawY() > mDeviceHeight * 0.7f) {
				// dragged below 70%, go away
				finish();
			}
			else {
				// set the padding to move the view
				mDrawer.setPadding(0, (int) event.getRawY(), 0, 0);
			}
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// go back within the web view
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
		else {
			MAZAnalytics.getInstance().endSession(mAnalyticsWebSessionId);
	    	MParticleWrapper.getInstance().endTimedEvent("Web Link Session");
			super.onBackPressed();
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false means no options menu is shown.
    	return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed in the action bar.
                finish();
                return true;
        }
        // Every selected item is reported as handled, not just Home.
        return true;
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// store the current slide percentage
		mSlidePosition = 1.0f - (((float) mDrawer.getPaddingTop()) / mDeviceHeight);
		
		super.onConfigurationChanged(newConfig);
		
		// calculate based on new device metrics
		mDeviceHeight = getResources().getDisplayMetrics().heightPixels;
		mDrawer.setPadding(0, (int)(mDeviceHeight * (1.0f - mSlidePosition)), 0, 0);
	}
	
	/*
	 * Convert social session name to SessionType
	 */
	private SessionType getMAZAnalyticsSessionType(String sessionName) {
		if (sessionName.equalsIgnoreCase("website")) {
			return kSFWebsite_session;
		}
		else if (sessionName.equalsIgnoreCase("facebook")) {
			return kSFFacebook_session;
		}
		else	if (sessionName.equalsIgnoreCase("twitter")) {
			return kSFTwitter_session;
		}
		else	if (sessionName.equalsIgnoreCase("youtube")) {
			return kSFYoutube_session;
		}
		else	if (sessionName.equalsIgnoreCase("tumblr")) {
			return kSFTumblr_session;
		}
		else	if (sessionName.equalsIgnoreCase("pinterest")) {
			return kSFPinterest_session;
		}
		else	if (sessionName.equalsIgnoreCase("linkedin")) {
			return kSFLinkedin_session;
		}
		else	if (sessionName.equalsIgnoreCase("google plus")) {
			return kSFGoogle_plus_session;
		}
		else	if (sessionName.equalsIgnoreCase("vimeo")) {
			return kSFVimeo_session;
		}
		else	if (sessionName.equalsIgnoreCase("instagram")) {
			return kSFInstagram_session;
		}
		else {
			return kSFWebsite_session; //default to website type if session name is none of above
		}
	}
	
    @Override
	protected ClipMetaDataProvider.StreamClipData getStreamMetaDataFromActivity(ClipMetaDataProvider.ClipDataForClip inputParams) {
    	ClipMetaDataProvider.StreamClipData returnParams = new ClipMetaDataProvider.StreamClipData();

		returnParams.mAlternateUrl = "web";
		returnParams.mSourceUrl = mWebView.getUrl();

		// use the page title, or a placeholder when there is none
		String streamText = mWebView.getTitle();
		if (streamText == null) {
			streamText = "Streamed";
		}
		streamText +=  " " + getResources().getString(R.string.stream_from) + " " + getTheApp().getAppName();	

		returnParams.mSharingText = streamText;
		returnParams.mSharingSubject = streamText;
		
		return returnParams;
    }
}
