/*
 * Runs the storefront screen: a grid of issues, a rotating banner strip, subscribe buttons, a
 * popup of social links, and dialogs for digital and print subscriptions. onCreate builds the
 * views and reopens any dialog named in the saved state, onStart starts a feed parse and push
 * registration, and onParseComplete hides the launch overlay, checks purchases once, rebuilds the
 * banners and refreshes the buttons through updateStoreUi. Purchase, restore and
 * print-subscription callbacks also end in updateStoreUi or in the progress and message dialogs.
 * Custom-scheme links from intents, banner taps and "issue-downloaded" broadcasts all lead to
 * openReader, which builds the reader intent from the issue's provider row. alertDialog holds
 * whichever subscription dialog is open, and mSaveit carries its form text across recreation.
 */
package com.torritra.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amazon.device.iap.PurchasingService;
import com.google.ads.conversiontracking.GoogleConversionPing;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torritra.analytics.MAZAnalytics;
import com.torritra.analytics.MParticleWrapper;
import com.torritra.dsnmagazine.R;
import com.torritra.imageloader.ImageCache;
import com.torritra.imageloader.ImageFetcher;
import com.torritra.imageloader.ImageResizer;
import com.torritra.interfaces.OnParseListener;
import com.torritra.interfaces.OnPurchaseListener;
import com.torritra.provider.PublicationProvider;
import com.torritra.reader.MazReader;
import com.torritra.s3helper.S3Downloader;
import com.torritra.s3helper.S3Url;
import com.torritra.util.MiscUtils;
import com.torritra.util.Utils;
import com.torritra.views.CustomButton;
import com.torritra.views.CustomTextView;
import com.mazdigital.mazsdk.ClipMetaDataProvider;
import com.mazdigital.mazsdk.StreamSDK;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicationGridActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnPurchaseListener, OnParseListener, PrintSubscription.OnPrintSubscriptionListener
{
    /**
     * Keys for the saved-instance bundle. SELECTED_TAB, the *_SHOWN flags,
     * VALIDATED_PURCHASES_ON_START, SELECTED_PRINTSUB_TAB and IS_TAB_VISIBLE sit at the top level.
     * The form-field keys from ACCOUNT_NUM to LOGIN_PASSWORD and the DIALOG_ keys go into the
     * nested bundle stored under SAVEIT.
     */
    private static final String SELECTED_TAB = "selected_tab";
    private static final String SUBSCRIPTION_SHOWN = "subscription_shown";
    private static final String PRINT_SUBSCRIPTION_SHOWN = "print_subscription_shown";
    private static final String ACCOUNT_NUM = "account_no";
    private static final String ACCOUNT1_NUM = "account1_no";
    private static final String EMAIL_ID = "email";
    private static final String EMAIL1_ID = "email1";
    private static final String ZIP_CODE = "zip_code";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String ADDRESS1 = "address_1";
    private static final String ADDRESS2 = "address_2";
    private static final String CITY = "City";
    private static final String STATE = "state";
    private static final String LOGIN_ID = "login";
    private static final String LOGIN_PASSWORD = "password";
    private static final String SAVEIT = "saveit";
    private static final String MESSAGE_DIALOG_SHOWN = "message_dialog_shown";
    private static final String DIALOG_TITLE = "TITLE";
    private static final String DIALOG_MESSAGE = "MESSAGE";
    private static final String DIALOG_URLMESSAGE = "URLMESSAGE";
    private static final String DIALOG_INAPPMESSAGE = "INAPPMESSAGE";
    /**
     * Copies of the last showMessageDialog arguments, together with the title and message fields
     * below. onSaveInstanceState writes them into mSaveit so that showPrintSubscriptionDialog can
     * rebuild the message dialog after recreation.
     */
    private boolean mDialogIsInAppPurchaseMessage;
    private String mDialogUrlToShowOnOkClick;
    private String mDilaogMessage;
    private String mDialogtitle;
    /**
     * Dialog built by showMessageDialog; onStop cancels it if it is still showing.
     */
    private AlertDialog mMessageAlert;
    /**
     * True from the time showPrintSubscriptionDialog builds the print dialog until that dialog's
     * dismiss listener runs. onCreate reopens the dialog when the restored value is true.
     */
    private boolean mPrintSubscriptionShown = false;
    /**
     * Set when a message dialog is built and cleared by its Ok button or its dismiss listener; it
     * controls whether the DIALOG_ values are saved and restored.
     */
    private boolean mMessagedialogShown = false;
    /**
     * Request code for the settings screen and the legal web pages. onActivityResult acts only on
     * results carrying this code, RESULT_OK and one of the settings extras.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Sender id that registerInBackground hands to GoogleCloudMessaging.register.
     */
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String SOCIAL_POPUP_SHOWN = "social_popup_shown";
    private static final String VALIDATED_PURCHASES_ON_START = "validated_purchases_on_start";
    private static final String SELECTED_PRINTSUB_TAB = "selected_printsub_tab";
    private Boolean isFromAccount;
    Button mButton;
    /**
     * Form fields of the print-subscription dialog. They stay null until
     * showPrintSubscriptionDialog binds them to a freshly inflated view, which is why
     * onSaveInstanceState null-checks each one. mZipCode is looked up by the id edit_password.
     */
    EditText mAccount_num;
    EditText mEmail_id;
    EditText mEmail1_id;
    EditText mAccount1_num;
    EditText mZipCode;
    EditText mFirstname;
    EditText mLastname;
    EditText mAddress1;
    EditText mAddress2;
    EditText mCity;
    EditText mState_edit;
    EditText mLogin_id;
    EditText mPassword;
    //JSONObject object variables
    JSONObject mSendinfo;
    JSONObject mInfo;
    /**
     * Saved along with mPrintSubscriptionShown; either one being true makes onCreate reopen the
     * print dialog.
     */
    boolean mIs_tab_visible = false;
    private static final String IS_TAB_VISIBLE = "is_tab_visible";
    /**
     * Text copies of the form fields. onSaveInstanceState fills them from the EditTexts, and
     * showPrintSubscriptionDialog refills them from mSaveit.
     */
    public String mAccount_no = "";
    public String mAccount1_no = "";
    public String mEmail = "";
    public String mEmail1 = "";
    public String mZip_code = "";
    public String mFirst_name = "";
    public String mLast_name = "";
    public String mAddress_1 = "";
    public String mAddress_2 = "";
    public String mCityStr = "";
    public String mState ;
    public String mLogin = "";
    public String mLogin_Password = "";
    /**
     * Nested bundle holding the form text and message-dialog values. A fresh create starts it
     * empty. A recreate takes it from the saved state, where it is present only if a subscription
     * dialog was showing at save time; otherwise getBundle leaves it null.
     */
    Bundle mSaveit = null;
    /**
     * Last restored state bundle; onClick passes it to showPrintSubscriptionDialog when a print
     * button is tapped.
     */
    Bundle mSavedInstance;
	/**
	 * Radio-button id of the checked tablet tab. 0 means nothing has been checked yet, which
	 * onCreate maps to issues_all.
	 */
	private int mSelectedTab = 0;
	/**
	 * Non-null only while the social popup exists. The dismiss listener clears it through a posted
	 * runnable, after the dismiss handling has finished.
	 */
	private PopupWindow mSocialPopupWindow;
	/**
	 * Number of the current print-dialog tab, taken from its "tabN" tag; -1 means none is chosen,
	 * and showPrintSubscriptionDialog then picks 2.
	 */
	private int mSelectedPrintSubTab = -1;
	private boolean mSubscriptionShown = false;
	private boolean mSocialPopupShown = false;
	private AlertDialog alertDialog;
	private CustomButton subscribeFor;
	private CustomButton printsubscription;
	private CustomButton printsubscription2;
  private CustomButton freetrialsubscription;
	private CustomTextView activeDigitalsubs;
	
	private ProgressDialog pdia;
	/**
	 * Makes onParseComplete send the purchase validation query once per activity. It is saved
	 * across recreation, so a rotation does not repeat the query.
	 */
	private boolean mValidatedPurchasesOnStart = false;
	private ImageFetcher mImageFetcher = null;
    /**
     * Phones get a logo action bar, portrait lock and one issue list. Other devices get a
     * radio-group tab bar with one grid fragment per tab.
     */
    private boolean mIsMobileDevice = false;
    /**
     * Set in onStart when the screen was opened from the home screen or after more than 70 seconds
     * away. updateStoreUi consumes it, and onParseComplete clears it when it shows the stream help
     * instead.
     */
    private boolean mShowFeaturedContent = false;
    public static final String IS_FEATURED_CONTENT = "is_featured";
    public static final String IS_HOMESCREEN_LAUNCH = "is_home_launch";
    public static final String LOGOUT_USER = "logout_user";
    private GestureDetector mGestureDetector;
    /**
     * mLastX is the x position of the last ACTION_DOWN on the banner flipper. mSwipeTreshold is
     * how far, in pixels, the finger must travel to count as a swipe.
     */
    private float mLastX;
    private int mSwipeTreshold = 0;
    
    /**
     * Boolean extras of the settings result; onActivityResult checks RESTORE_PURCHASES first, then
     * LOGOUT_USER.
     */
    public static final String RESTORE_PURCHASES = "restore_purchases";
    private GoogleCloudMessaging mGcm;
    private String mGcmRegId;
    private boolean mShowStreamHelp = true;
    /**
     * Default slide animations for automatic banner flipping; a right swipe swaps them for the
     * opposite direction for a while.
     */
    private Animation mSlide_in_right = null;
	private Animation mSlide_out_left = null;
	/**
	 * Overlay added over the whole window on a home-screen launch before the feed is parsed;
	 * onParseComplete hides it and drops the reference.
	 */
	private View mLaunchScreen = null;
	
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

    // Google AdWords Conversion Tracking.
    if((!"".isEmpty()) && (!"".isEmpty())) {
      GoogleConversionPing.recordConversionPing(this.getApplicationContext(), "", "", "1", false);
    }

        // 30 dp converted to pixels for the current display. For example, at density 2.0 a swipe
        // must cover more than 60 px.
        mSwipeTreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

		// With readAgain false, the defaults from R.xml.settings are written only the first time,
		// so values the user changed are kept.
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);
		isFromAccount = false;

        //Remove the Hardware Menu Key, if present.
        try {
            // sHasPermanentMenuKey is a private framework field, so it is reached by reflection.
            // If it is missing or cannot be written, the exception is only printed and startup
            // continues.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.activity_publication_grid_view);

		final ActionBar actionBar = getActionBar();
		// The action bar shows only a custom view, which is chosen below by device type.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// The fetcher must exist before any IssuesGridFragment is created, because tabs.check and
		// displayIssueList pass it into each new fragment.
		mImageFetcher = findOrCreateImageFetcher(getSupportFragmentManager());
        mIsMobileDevice = Utils.isMobileDevice(this);
        if (mIsMobileDevice) {
            actionBar.setCustomView(R.layout.actionbar_logo);
        } else {
            actionBar.setCustomView(R.layout.actionbar_tabs);
            // check() fires onCheckedChanged, which adds or reattaches the grid fragment for that
            // tab. mSelectedTab still holds its initial 0 here, because the saved value is read
            // further down, so this step always checks issues_all.
            final RadioGroup tabs = (RadioGroup) actionBar.getCustomView().findViewById(R.id.tabs);
            tabs.setOnCheckedChangeListener(this);
            tabs.check(mSelectedTab == 0 ? R.id.issues_all : mSelectedTab);
		}

		// These buttons come from the activity layout. Their visibility and click listeners are
		// set later by updateStoreUi.
		printsubscription = (CustomButton) findViewById(R.id.printsubscribe);
		printsubscription2 = (CustomButton) findViewById(R.id.printsubscribe2);
		freetrialsubscription = (CustomButton) findViewById(R.id.freetrialsubscribe);
		subscribeFor = (CustomButton) findViewById(R.id.subscribeFor);
		activeDigitalsubs = (CustomTextView) findViewById(R.id.active_digital_subscription);
		findViewById(R.id.gotoWeb).setOnClickListener(this);

		printsubscription.setText(getResources().getString(R.string.kPrintSubcriptionLabel));
		printsubscription2.setText(getResources().getString(R.string.kWebAppOnlySubcriptionLabel));
		freetrialsubscription.setText(getResources().getString(R.string.freetrial_subscription_label));
    freetrialsubscription.setOnClickListener(this);
		subscribeFor.setText(getResources().getString(R.string.kiTunesSubcriptionLabel));
		subscribeFor.setOnClickListener(this);

		// Restores the dialog flags, then reopens at most one overlay: the print dialog takes
		// precedence over the social popup.
		if (savedInstanceState != null)
		{
			mSelectedTab = savedInstanceState.getInt(SELECTED_TAB);
			mSubscriptionShown = savedInstanceState.getBoolean(SUBSCRIPTION_SHOWN);
			mPrintSubscriptionShown = savedInstanceState.getBoolean(PRINT_SUBSCRIPTION_SHOWN);
			mMessagedialogShown = savedInstanceState.getBoolean(MESSAGE_DIALOG_SHOWN);
			mValidatedPurchasesOnStart = savedInstanceState.getBoolean(VALIDATED_PURCHASES_ON_START);
			mSelectedPrintSubTab = savedInstanceState.getInt(SELECTED_PRINTSUB_TAB);
			mSocialPopupShown = savedInstanceState.getBoolean(SOCIAL_POPUP_SHOWN);
			mIs_tab_visible = savedInstanceState.getBoolean(IS_TAB_VISIBLE);
			mSaveit = savedInstanceState.getBundle(SAVEIT);
			if (mIs_tab_visible || mPrintSubscriptionShown)
			{
				// The saved bundle supplies mSaveit, whose stored text refills the print form.
				showPrintSubscriptionDialog(savedInstanceState);
			}
			else if (mSocialPopupShown)
			{
				showSocialPopup();
			}
			mSavedInstance = savedInstanceState;
		}
		else {
            mSaveit = new Bundle();
        }

		if (mSubscriptionShown)
		{
			// The non-short-circuit | evaluates both checks. The dialog reopens if the device is
			// online or subscriptions are known; for example, offline with no subscriptions shows
			// the offline alert and clears the flag.
			if (MiscUtils.checkConnection(this) | getTheApp().hasSubscriptions())
			{
				showSubscriptionDialog();
			}
			else
			{
				getTheApp().showAlert(this, getResources().getString(R.string.offline_title), getResources().getString(R.string.offline_message));
				mSubscriptionShown = false;
			}
		}

        // Phones have no tab bar to fire onCheckedChanged, so the issue list fragment is added
        // directly.
        if (mIsMobileDevice) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            displayIssueList();
        }

        // The animations are loaded here because downloadAndDisplayBannersIfModified assigns them
        // when more than one banner exists.
        mSlide_in_right = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		mSlide_out_left = AnimationUtils.loadAnimation(this, R.anim.out_to_left);

        // The launch intent passes through the same custom-scheme handling as intents delivered
        // later.
        onNewIntent(getIntent());

		// The black launch overlay appears only on a home-screen launch before the feed has been
		// parsed. It is added to the decor view's root, so it also covers the action bar.
		if (!getTheApp().getFeedParsed())
		{
			Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(IS_HOMESCREEN_LAUNCH)) {
                if (extras.getBoolean(IS_HOMESCREEN_LAUNCH)) {
                    LayoutInflater factory = LayoutInflater.from(this);
                    mLaunchScreen = factory.inflate(R.layout.activity_mag_app_zine, null);
					mLaunchScreen.setBackgroundColor(Color.BLACK);
					ViewGroup main = (ViewGroup)this.getWindow().getDecorView().getRootView();
					main.addView(mLaunchScreen);
                }
            }
		}
	}

    /*
     * An intent delivered to the running activity is checked for the
     * custom deep link scheme, like the launch intent.
     */
    @Override
    public void onNewIntent(Intent schemeIntent) {
        handleCustomIntentScheme(schemeIntent);
    }

    /*
     * Handles the custom URL scheme: logs the deep link type and
     * opens reader deep links.
     */
    @SuppressLint("DefaultLocale")
    public boolean handleCustomIntentScheme(Intent schemeIntent) {
        // A link is handled only when it is a VIEW action with the "dsnmagazine" scheme. A
        // "mazreader" host is logged as Reader and any other host as Store; store links then
        // return false, because handleReaderDeepLink rejects every other host.
        boolean isSchemeSupported = Intent.ACTION_VIEW.equals(schemeIntent.getAction()) && "dsnmagazine".equals(schemeIntent.getScheme());

        if (!isSchemeSupported)
            return false;
        else {
            Uri uri;
            // getData cannot be null here, because getScheme just returned a scheme taken from
            // this same data.
            uri = schemeIntent.getData();
            String deepLinkType = "mazreader".equals(uri.getHost())?"Reader":"Store";
            MParticleWrapper.getInstance().logDeepLink(deepLinkType);
            return handleReaderDeepLink(uri);
        }
    }
    // handles deep link pointing to a reader
    private boolean handleReaderDeepLink(Uri uri) {
        if (!"mazreader".equals(uri.getHost()))
            return false;

        String productId = uri.getQueryParameter("issue_id");
        String pageStr = uri.getQueryParameter("issue_page");
        if (pageStr == null) {
            pageStr = "0";
        }

        // Ids from the older prefix are rewritten, e.g. "com.magappzine.x" becomes "com.maz.x", so
        // that they match the provider's ids.
        if (productId != null && productId.contains("com.magappzine")) {
            productId = productId.replace(".magappzine.",".maz.");
        }
        MagAppZineApp theApp = (MagAppZineApp)this.getApplicationContext();

        // The issue id must be one the app knows. pageStr cannot be null at this point, since it
        // was defaulted above.
        boolean shouldHandle = (productId != null) && (pageStr != null) && (theApp.isProductIdAvailable(productId));

         if(!shouldHandle)
             return false;
         else{
            final int pageToGoTo;
            try {
                // A page that is not a number returns false before any stored state changes.
                pageToGoTo = Integer.parseInt(pageStr);
            } catch (NumberFormatException e) {
                return false;
            }

            // issue_page is a printed page, as MazReader.ifSameIssue reads it: the index is page - 1 + page offset
            theApp.setLastReadPage(productId, Math.max(0, pageToGoTo - 1 + theApp.getIssueData(productId).getAsInteger("page_offset")));
             // A downloaded issue opens at once. openReader reads last_read_page from the
             // provider, so it picks up the value just stored.
             if (theApp.isIssueDownloaded(productId)) {
                 openReader(productId, false);
                 return true;
             }

             // Final copies for the dialog listener, which runs after this method has returned.
             final String issuesId = productId;
            final String magProductId = productId;
             Uri dburi = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, issuesId);
             // The issue row supplies the download URL, price, purchase status and name. Each
             // value is copied out before the cursor is closed, because the dialog uses them
             // later.
             Cursor cursor = this.getApplicationContext().getContentResolver().query(dburi, null, null, null, null);
             if (cursor != null && cursor.moveToFirst()) {
                 String basePath = cursor.getString(cursor.getColumnIndex("base_path"));
                 final String url = MagAppZineApp.makeFileUrlWithoutExt(basePath, "full_pages") + ".zip";
                 String issuePrice = cursor.getString(cursor.getColumnIndex("issue_price"));
                 // A price text of "0" marks a free issue; purchasedForClick holds when the stored
                 // status equals SUCCESSFUL.
                 final boolean isFree = "0".equalsIgnoreCase(issuePrice);
                 int purchaseStatus = cursor.getInt(cursor.getColumnIndex("purchase_status"));
                 final boolean purchasedForClick = (purchaseStatus == MagAppZineApp.PurchaseStatus.SUCCESSFUL.value);
                 String titleString = cursor.getString(cursor.getColumnIndex("issue_name"));

                 final String displayMessage;
                 final String yesButtonStr;
                 //Is issue not free and not purchased?
                 if (!isFree && !purchasedForClick){
                     // The localized price is read from the same cursor row and goes into the
                     // purchase prompt.
                     String issueLocalizedPrice = theApp.getIssueLocalizedPriceFromCursor(cursor);
                     final String formatStr = "%1$s has not been downloaded. Do you want to purchase it for %2$s and download it now?";
                     displayMessage = String.format(formatStr, titleString , issueLocalizedPrice);
                     yesButtonStr = "Purchase";
                 }
                 else {
                     final String formatStr = "%1$s has not been downloaded. Do you want to download it now?";
                     displayMessage = String.format(formatStr, titleString);
                     yesButtonStr = "Download";
                 }
                 // The cursor is closed before the dialog is shown; every value the dialog needs
                 // is already held in finals.
                 cursor.close();

                 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                 alertDialogBuilder.setTitle("Need To Download Content");
                 alertDialogBuilder
                 .setMessage(displayMessage)
                 .setCancelable(false)
                 .setPositiveButton(yesButtonStr,new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog,int id) {
                         // The positive button, labeled "Purchase" or "Download", hands the copied
                         // values to doIssueDownload.
                         doIssueDownload(magProductId, isFree, purchasedForClick, url);
                     }})
                 .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog,int id){
                         dialog.cancel();
                     }});

                 AlertDialog alertDialog = alertDialogBuilder.create();
                 alertDialog.show();

                 // True means the link was handled by showing the prompt, even though no download
                 // has started yet.
                 return true;
             }
             // Reached when the provider has no row for the id; the cursor is closed and false is
             // returned.
             if (cursor != null) {
                 cursor.close();
             }
         }
        return false;
    }

    /**
     * Does nothing when offline. Online, a free issue is marked SUCCESSFUL with today's date, a
     * purchased issue is queued for download, and an unpaid issue starts a non-subscription
     * purchase.
     */
    private void doIssueDownload(String maz_productId, boolean isFree, boolean purchasedForClick, String url) {

       if (MiscUtils.checkConnection(this)) {
            if (isFree || purchasedForClick) {
                if (isFree) {
                    getTheApp().setPurchaseStatus(maz_productId, MagAppZineApp.PurchaseStatus.SUCCESSFUL, Utils.getCurrentDate(), false);
                }
                else {
                    // Progress is written to the issue row's download_progress column, and
                    // observers of that row are notified.
                    Uri dburi = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, maz_productId);
                    // queueDownload can return null; the progress and notification URIs are then
                    // not set.
                    S3Downloader downloader = getTheApp().queueDownload(url, maz_productId, null, false);
                    if (downloader !=null) {
                        downloader.setProgressUri(dburi, "download_progress");
                        downloader.setNotificationUri(dburi);
                    }
                }
            }
            else {
                makePurchase(maz_productId, false);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The app is told about the start before the feed parse and the UI refresh below.
        getTheApp().onActivityStarted(this);

		// In landscape, the logo replaces the banner strip; showPublicationLogo acts only when
		// there are no banners.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			showPublicationLogo();
		}

        if (MiscUtils.checkConnection(this)) {
            // The activity passes itself as the parse listener, so onParseComplete runs when
            // parsing finishes.
            getTheApp().parseFeed(this);
        }

        // The buttons are refreshed now with the data already stored, and again after the parse
        // completes.
        updateStoreUi();

        // Reader, page, audio, web and video sessions are ended because the user is back on the
        // store screen.
        List<MAZAnalytics.SessionType> sessionsToEnd = Arrays.asList(MAZAnalytics.SessionType.kReaderSession, MAZAnalytics.SessionType.kPageSession,
                MAZAnalytics.SessionType.kAudioSession, MAZAnalytics.SessionType.kWebSession, MAZAnalytics.SessionType.kVideoSession);

        MAZAnalytics.getInstance().endAllSessions(sessionsToEnd);

        getTheApp().sendAnalyticsFilesToBackend();

        boolean isOldReg = false;
        mGcmRegId = getTheApp().getGooglePlayRegistrationId(isOldReg);
        // Registration is attempted only when the app returns an empty stored id, Play services
        // are available and the device is online.
        if (mGcmRegId.isEmpty() || isOldReg)
        {
            if (getTheApp().checkPlayServices() && MiscUtils.checkConnection(this)) {
                mGcm = GoogleCloudMessaging.getInstance(this);
    	        registerInBackground(mGcmRegId);
            }
        }


        Bundle extras = getIntent().getExtras();
		// A home-screen launch always shows featured content. The extra is then reset in the
		// intent so that a later onStart uses the 70-second rule instead.
		if (extras != null && extras.containsKey(IS_HOMESCREEN_LAUNCH) && extras.getBoolean(IS_HOMESCREEN_LAUNCH))
		{
			getIntent().putExtra(IS_HOMESCREEN_LAUNCH, false);
			mShowFeaturedContent = true;
        }
        else
		{
			// If the time between stop and start is more than 70 seconds, then show featured content.
			Time time = new Time();
			time.setToNow();
			// Example: a stop time of T and a start at T + 80000 ms gives 80000 > 70000, so
			// featured content is shown; a gap of 30000 ms does not show it.
			long now = time.toMillis(false);

			long lastActivityTime = getTheApp().getLastActivityStopTime();

			if (now - lastActivityTime > 70000)
			{
				mShowFeaturedContent = true;
			}
		}
       
    }

    @Override
    protected void onStop() {
        // The app is told first, then every open dialog and the social popup are closed.
        // Cancelling the subscription dialogs runs their dismiss listeners, which clear the shown
        // flags.
        getTheApp().onActivityStopped(this);

        if (alertDialog != null && alertDialog.isShowing())
        {
            alertDialog.cancel();
        }
        if (mMessageAlert != null && mMessageAlert.isShowing())
        {
            mMessageAlert.cancel();
        }
        if (pdia != null && pdia.isShowing())
		{
			pdia.cancel();
		}
		if (mSocialPopupShown && mSocialPopupWindow != null)
		{
			if (mSocialPopupWindow.isShowing())
			{
				mSocialPopupWindow.dismiss();
			}
		}
        // onPause has usually unregistered the receiver already; LocalBroadcastManager then finds
        // no entry and does nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	getTheApp().onActivityPaused(this);

    	// The banner flipper exists only in some layouts, so it may be null. Automatic flipping
    	// stops while the screen is paused.
    	final ViewFlipper flipper = (ViewFlipper)findViewById(R.id.view_flipper);

    	if (flipper != null)
    		flipper.stopFlipping();

    	// Unregister mMessageReceiver
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
    	super.onResume();

        // Register mMessageReceiver to receive messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("issue-downloaded"));

    	final ViewFlipper flipper = (ViewFlipper)findViewById(R.id.view_flipper);

    	if (flipper != null)
    		flipper.startFlipping();

     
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
		boolean result = false;

		int itemID = item.getItemId();
		if (itemID == R.id.menu_settings)
		{
            Intent i = new Intent(this, SettingsActivity.class);
			// Started for a result, so that onActivityResult can see the restore or logout choice
			// made in settings.
			startActivityForResult(i, REQUEST_CODE);
			result = true;
		}
		else if (itemID == R.id.menu_clip_scissor)
		{
			// The clip and stream-panel actions return their own booleans as the menu result.
			result = createClip(null);
		}
		else if (itemID == R.id.menu_clip_streampanel)
		{
			result = showStreamView();
		}
		else
			result = super.onOptionsItemSelected(item);

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Results from the web pages, which use the same code, carry neither extra and fall
		// through. If both extras are set, the restore is run and the logout is skipped.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null)
		{
			if (data.getBooleanExtra(RESTORE_PURCHASES, false))
			{
				restorePurchases(this);
			}
			else if (data.getBooleanExtra(LOGOUT_USER, false))
			{
				// The stored login is cleared before the login screen opens with logout set;
				// launchLoginScreen finishes this activity.
				getTheApp().storeLoginInfo(null);
				launchLoginScreen(true);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The flags are always saved. The form text, message-dialog values and IS_TAB_VISIBLE are
		// saved only while alertDialog is showing, so in every other case IS_TAB_VISIBLE restores
		// as false and mSaveit as null.
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			outState.putInt(SELECTED_TAB, mSelectedTab);
			outState.putBoolean(SUBSCRIPTION_SHOWN, mSubscriptionShown);
			outState.putBoolean(PRINT_SUBSCRIPTION_SHOWN, mPrintSubscriptionShown);
			outState.putBoolean(VALIDATED_PURCHASES_ON_START, mValidatedPurchasesOnStart);
			outState.putInt(SELECTED_PRINTSUB_TAB, mSelectedPrintSubTab);
			outState.putBoolean(MESSAGE_DIALOG_SHOWN, mMessagedialogShown);
			outState.putBoolean(SOCIAL_POPUP_SHOWN, mSocialPopupShown);
			if (alertDialog != null && alertDialog.isShowing())
        {
            // mSaveit can be null after a recreate that found no saved bundle, so it is created
            // before the first put.
            if(mSaveit == null) {
            mSaveit = new Bundle();
          }
			// Each form field is copied only if showPrintSubscriptionDialog has bound it. If the
			// open dialog is the digital one, the fields still point at the last print form, or
			// are null.
			if(mAddress1!=null){
				mAddress_1=mAddress1.getText().toString();
				mSaveit.putString(ADDRESS1, mAddress_1);
			}
			if(mAddress2!=null){
				mAddress_2=mAddress2.getText().toString();
				mSaveit.putString(ADDRESS2, mAddress_2);
			}
			if(mAccount_num!=null){
				mAccount_no=mAccount_num.getText().toString();
				mSaveit.putString(ACCOUNT_NUM, mAccount_no);
			}
			if(mAccount1_num!=null){
				mAccount1_no=mAccount1_num.getText().toString();		
				mSaveit.putString(ACCOUNT1_NUM, mAccount1_no);
			}
			if(mZipCode!=null){
				mZip_code=mZipCode.getText().toString();
				mSaveit.putString(ZIP_CODE, mZip_code);
			}
			if(mEmail_id!=null){
				mEmail=mEmail_id.getText().toString();
				mSaveit.putString(EMAIL_ID, mEmail);
			}
			if(mEmail1_id!=null){
				mEmail1=mEmail1_id.getText().toString();
				mSaveit.putString(EMAIL1_ID, mEmail1);
			}
			if(mLogin_id!=null){
				mLogin=mLogin_id.getText().toString();
				mSaveit.putString(LOGIN_ID, mLogin);
			}
			if(mPassword!=null){
				mLogin_Password=mPassword.getText().toString();
				mSaveit.putString(LOGIN_PASSWORD, mLogin_Password);
			}
			if(mFirstname!=null){
				mFirst_name=mFirstname.getText().toString();
				mSaveit.putString(FIRST_NAME,mFirst_name );
			}
			if(mLastname!=null){
				mLast_name=mLastname.getText().toString();
				mSaveit.putString(LAST_NAME,mLast_name);
			}
			if(mCity!=null){
				mCityStr=mCity.getText().toString();
				mSaveit.putString(CITY, mCityStr);	
			}
			if(mState_edit!=null){
				mState=mState_edit.getText().toString();
				mSaveit.putString(STATE, mState);
			}
			// The message dialog's arguments are saved only while it is marked as shown, so that
			// showPrintSubscriptionDialog can reshow it.
			if (mMessagedialogShown)
			{
				mSaveit.putString(DIALOG_TITLE, mDialogtitle);
				mSaveit.putString(DIALOG_MESSAGE, mDilaogMessage);
				mSaveit.putString(DIALOG_URLMESSAGE, mDialogUrlToShowOnOkClick);
				mSaveit.putBoolean(DIALOG_INAPPMESSAGE, mDialogIsInAppPurchaseMessage);
			}
		
			outState.putBoolean(IS_TAB_VISIBLE, mIs_tab_visible);
			outState.putBundle(SAVEIT, mSaveit);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each tab owns one grid fragment, tagged with the decimal string of its radio id. The
		// fragment shown before is kept in the group's tag and is detached and hidden rather than
		// removed, so switching back reattaches the same fragment.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (group.getTag() != null)
		{
			Fragment lastTab = (Fragment) group.getTag();
			ft.detach(lastTab);
			ft.hide(lastTab);
		}

		String tag = "" + checkedId;
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		// The first visit to a tab creates its fragment with the shared image fetcher. Later
		// visits, including those after recreation, find it by tag in the FragmentManager.
		if (fragment == null)
		{
			fragment = IssuesGridFragment.newInstance(checkedId).withImageFetcher(mImageFetcher);
			ft.add(R.id.fragment_container, fragment, tag);
		}
		else
		{
			ft.attach(fragment);
			ft.show(fragment);
		}
		group.setTag(fragment);
		ft.commit();

		// Recorded so that onSaveInstanceState can save the current tab.
		mSelectedTab = checkedId;
	}

	void displayIssueList()
	{
		// Phone counterpart of onCheckedChanged, fixed to the issues_all tag. After a recreate,
		// the fragment restored by the FragmentManager is reattached instead of a second one being
		// added.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		String tag = "" + R.id.issues_all;
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null)
		{
			fragment = IssuesGridFragment.newInstance(R.id.issues_all).withImageFetcher(mImageFetcher);
			ft.add(R.id.fragment_container, fragment, tag);
		}
		else
		{
			ft.attach(fragment);
			ft.show(fragment);
		}
		ft.commit();
	}

    public void launchLoginScreen(boolean logout) {
        // The login screen is told it came from the store and whether this is a logout. finish()
        // then removes the store from the back stack.
        Intent i = new Intent(getApplicationContext(), MagAppZine.class);
        i.putExtra("launched_from_store", true);
        i.putExtra("logged_out", logout);
        startActivity(i);
        finish();

    }

	@Override
	public void onClick(View button)
	{
        // gotoWeb opens the social popup. The free-trial button carries its product id in its tag,
        // which updateStoreUi sets. Both print buttons open the same print dialog.
        int itemID=button.getId();
		if(itemID==R.id.gotoWeb)
		{
			showSocialPopup();
		}
		else if(itemID==R.id.subscribeFor)
		{
			showSubscriptionDialog();
		}
    else if(itemID==R.id.freetrialsubscribe)
    {
      subscribeFreeTrial(button);
    }
		else if(itemID==R.id.printsubscribe ||itemID==R.id.printsubscribe2)
		{
			showPrintSubscriptionDialog(mSavedInstance);
		}

	}

	private ImageFetcher findOrCreateImageFetcher(FragmentManager fm)
	{
		// A fragment tagged "ImageFetcher" holds the fetcher, so that a recreated activity can
		// reuse it. A new fragment, or one whose stored fetcher is null, leads to a new fetcher
		// being built and stored.
		ImageFetcherFragment fragment = (ImageFetcherFragment) fm.findFragmentByTag("ImageFetcher");
		ImageFetcher imageFetcher = null;

		if (fragment == null)
		{
			fragment = new ImageFetcherFragment();
			fm.beginTransaction().add(fragment, "ImageFetcher").commit();
		}
		else
		{
			imageFetcher = fragment.getImageFetcher();
		}

		if (imageFetcher == null)
		{
			try
			{
				Context context = getApplicationContext();

				// Setup cache parameters
				ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
				// The memory cache may use 25% of the memory available to the app.
				cacheParams.setMemCacheSizePercent(context, 0.25f);

				imageFetcher = new ImageFetcher(context, 1024);
				imageFetcher.addImageCache(fm, cacheParams);
				imageFetcher.setImageFadeIn(false);

				// The placeholder is a transparent bitmap half a cell wide and one cell tall; for
				// example, a 300 by 400 px cell gives 150 by 400 px.
				Bitmap bmp = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.cell_width) / 2, (int) getResources().getDimension(R.dimen.cell_height),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				canvas.drawColor(Color.TRANSPARENT);
				imageFetcher.setLoadingImage(bmp);
			}
			catch (Exception e)
			{
				// Ignored; the fetcher is kept as far as it was set up
			}
			// The fetcher is stored even when its setup above threw part-way through.
			fragment.setObject(imageFetcher);
		}

		return imageFetcher;
	}

    /**
     * Returns the pixel width of the widest subscription_localized_price, drawn in Roboto Medium
     * at text_size_medium, or 0 when the query fails or the table is empty. The column is read as
     * a double, so a value such as 4.99 is measured as "4.99". showSubscriptionDialog uses the
     * result to size every price button.
     */
    private int getMaxSubscriptionTextLength()
    {
		int stringfinalLength = 0;

        Uri subscriptionUri = PublicationProvider.SubscriptionData.CONTENT_URI;

        Cursor c = getContentResolver().query(subscriptionUri, null, null, null, null);
        if (c != null)
		{
            try
			{
				if (c.moveToFirst())
		        {
					int textSize = (int) getResources().getDimension(R.dimen.text_size_medium);
					Paint p = new Paint();
					p.setTypeface(Typeface.createFromAsset(
								getAssets(), "fonts/Roboto-Medium.ttf"));

					p.setTextSize(textSize);
					p.setAntiAlias(true);
					p.setStyle(Paint.Style.STROKE);

					int stringWidth = 0;
			        do {
	                    String subLocalizedPrice = String.valueOf(c.getDouble(c.getColumnIndex("subscription_localized_price")));
	                    stringWidth = (int) p.measureText(subLocalizedPrice);
						if (stringWidth > stringfinalLength) {
							stringfinalLength = stringWidth ;
						}
	                } while (c.moveToNext());
		        }
			}
            finally
			{
                c.close();
            }
        }
        return stringfinalLength;
    }
    
    /**
     * Reads the values, not the keys, of the preferences file named after the package plus
     * "subscriptionIdList". Every stored value must be a String, or the cast throws. The order
     * follows the map returned by getAll.
     */
    public ArrayList<String> retrieveSubscriptionIDListFromFile() {
        ArrayList<String> subscriptionIDs = new ArrayList<String>();
        
        String filename = getApplicationContext().getPackageName() +"subscriptionIdList";
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(filename,Context.MODE_PRIVATE);
        
        Map<String, ?> allEntries = sharedPrefs.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
           subscriptionIDs.add( (String)entry.getValue());
        }        
        return subscriptionIDs;
    }

	public void showSubscriptionDialog()
	{
		// The flag is set first, so a save during the dialog records it; the dismiss listener
		// clears it.
		mSubscriptionShown = true;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater factory = LayoutInflater.from(this);
		View subscriptionView = factory.inflate(R.layout.subscription_layout, null);

        // In portrait, up to three issue covers fill the Center, Left and Right slots in provider
        // order. A cover is shown only if its cached file exists. With five rows the loop stops
        // once ticker reaches 3; with two rows it stops when moveToNext returns false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            int maxCovers = 3;
            int ticker = 0;
      
            Cursor c = getContentResolver().query(PublicationProvider.IssueData.CONTENT_URI, null, null, null, null);
            if (c != null)
            {
                try
                {
                    if (c.moveToFirst())
                    {
                        ImageView imageView = null;
                        String url;
                        do
                        {
                            if (ticker == 0)
                            {
                                imageView = (ImageView) subscriptionView.findViewById(R.id.CenterImage);
                            }
                            else if (ticker == 1)
                            {
                                imageView = (ImageView) subscriptionView.findViewById(R.id.LeftImage);
                            }
                            else if (ticker == 2)
                            {
                                imageView = (ImageView) subscriptionView.findViewById(R.id.RightImage);
                            }
                            String productId = c.getString(c.getColumnIndex("_id"));
                            String mazProductId = c.getString(c.getColumnIndex("maz_product_id"));
                            if (mIsMobileDevice) {
                                // Phones use the full cover and other devices the grid cover; the
                                // local file name comes from S3Url for this issue.
                                url = MagAppZineApp.getFileUrlWithoutExt(c, "full_cover") + ".jpg";
                            } else {
                                url = MagAppZineApp.getFileUrlWithoutExt(c, "grid_cover") + ".jpg";
                            }
                            File file = new File(new S3Url(url, productId, mazProductId, null).getLocalFileName(this));
                            if (file.exists())
                            {
                                imageView.setImageBitmap(ImageResizer.decodeSampledBitmapFromFile(file.getAbsolutePath(),
                                                            400, 400));
                                imageView.setVisibility(View.VISIBLE);
                            }
                            ticker++;
                        }
                        while (ticker != maxCovers && c.moveToNext());
                    }
                }
                finally {
                    c.close();
                }
            }
        }

        // The price width is measured once, so that every price button in the table gets the same
        // width.
        final int pricewidth = getMaxSubscriptionTextLength();
		boolean freeSubscription = true;
		// Rows are sorted by price ascending. A row is added only if Utils accepts the product id
		// and that id is also in the saved subscription id list.
		Cursor c = getContentResolver().query(PublicationProvider.SubscriptionData.CONTENT_URI, null, null, null, "subscription_price ASC");

		if (c != null)
		{
			try
			{
				if (c.moveToFirst())
				{
					TableLayout table = (TableLayout) subscriptionView.findViewById(R.id.subscription_table);
					ArrayList<String> validSubscriptionIDsList = retrieveSubscriptionIDListFromFile();
					do
					{
						String productID = c.getString(c.getColumnIndex("_id"));
						if(Utils.isSubscriptionAvailable(productID) && validSubscriptionIDsList.contains(productID))
						{
							TableRow tr = (TableRow) getLayoutInflater().inflate(R.layout.subscription_table_row, null);
	
							String subscriptionPrice = c.getString(c.getColumnIndex("subscription_price"));
							// freeSubscription starts true and turns false at the first row whose
							// price is not "0", then stays false. Sorted ascending, free rows come
							// first and show the free label; paid rows show their localized price.
							if(!"0".equalsIgnoreCase(subscriptionPrice))
							{
								freeSubscription = false;
								subscriptionPrice = c.getString(c.getColumnIndex("subscription_localized_price"));
							}

                            final CustomButton priceButton = (CustomButton) tr.findViewById(R.id.subscription_price);
                            int padding_width = priceButton.getPaddingLeft () + priceButton.getPaddingRight ();
                            int pricestringwidth = pricewidth + padding_width;
							int buttonwidth = (int) (getResources().getDimension(R.dimen.subscription_price_button_witdh));
							// The button is at least the layout width. For example, a text width
							// of 80 plus padding of 20 gives 100, which is below a 120 minimum, so
							// 120 is used; a 150 result would be kept.
							int finalpriceStrWidth = pricestringwidth > buttonwidth ? pricestringwidth : buttonwidth;
							priceButton.getLayoutParams().width = finalpriceStrWidth;

							if(freeSubscription)
							{
								priceButton.setText(R.string.free);
							}
							else
							{
								priceButton.setText(subscriptionPrice);
							}

							String freeTrialPeriod = c.getString(c.getColumnIndex("free_trial"));
							CustomTextView periodtextView = (CustomTextView) tr.findViewById( R.id.subscription_period);
							// The period text joins the subscription period for the product id and
							// the free-trial text from the free_trial column.
							periodtextView.setText(Utils.getSubscriptionPeriod(this.getApplicationContext(), productID) + Utils.getFreeTrialPeriod(this.getApplicationContext(), freeTrialPeriod)); 
							priceButton.setTag(productID);
							priceButton.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(View b)
								{
									if (MiscUtils.checkConnection(PublicationGridActivity.this))
									{
										CustomButton subscriptionPriceButton = (CustomButton) b;
										String productId = (String) b.getTag();
										// The free path depends on the button text reading "free"
										// in any case. It marks the purchase SUCCESSFUL, logs a
										// zero-price transaction and calls onPurchaseComplete,
										// which closes this dialog. Any other text starts a
										// subscription purchase.
										if(subscriptionPriceButton.getText().toString().equalsIgnoreCase("free"))
										{
											getTheApp().setPurchaseStatus(productId, MagAppZineApp.PurchaseStatus.SUCCESSFUL, Utils.getCurrentDate(), false);
											MParticleWrapper.getInstance().logTransaction("Free Subscription Purchase", productId, "0", "Free Subscription");
											onPurchaseComplete(productId);
										}
										else
										{
											makePurchase(productId, true);
										}
									}
									else
									{
										getTheApp().showAlert(PublicationGridActivity.this, getTheApp().getResources().getString(R.string.offline_title), getTheApp().getResources().getString(R.string.offline_message));
									}
								}
							});
					
							table.addView(tr);
						}
					}
					while (c.moveToNext());
					table.requestLayout();
				}
			}
			finally
			{
				c.close();
			}
		}

		alertDialogBuilder.setTitle(getTheApp().getString(R.string.digital_subscription_title));
		
		CharSequence stringPrivacy = Utils.getStringForCustomeFont(getTheApp().getResources().getString(R.string.Roboto_Light), getTheApp(), getTheApp().getResources().getString(R.string.privacy_policy));
		CharSequence stringTou = Utils.getStringForCustomeFont(getTheApp().getResources().getString(R.string.Roboto_Light), getTheApp(), getTheApp().getResources().getString(R.string.termsOfUse));

		// The negative button opens the privacy policy and the positive button opens the terms of
		// use, both in MazWebActivity; onActivityResult ignores their results.
		alertDialogBuilder
		.setView(subscriptionView)
		.setCancelable(true)
		.setNegativeButton(stringPrivacy,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
                Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                intent.putExtra("web_url", "http://www.vendor.example/legal/app/privacypolicy");
                intent.putExtra("action_bar_title", getTheApp().getTitle());
				startActivityForResult(intent, REQUEST_CODE);
			}
		})
		.setPositiveButton(stringTou,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id){
                Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                intent.putExtra("web_url", "http://www.vendor.example/legal/app/termsofuse");
                intent.putExtra("action_bar_title", getTheApp().getTitle());
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		alertDialog = alertDialogBuilder.create();
		// Clearing the flag on dismiss keeps onCreate from reopening the dialog after a recreate.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				dialog.dismiss();
				mSubscriptionShown = false;
				
			}
		});
		alertDialog.show();
	}

	void showPrintSubscriptionDialog(Bundle savedInstanceState)
	{
        // Offline, only the alert is shown and no flags change. Online, new request objects
        // replace any left from an earlier dialog.
        if(!MiscUtils.checkConnection(this)) {
            getTheApp().showAlert(this, getTheApp().getResources().getString(R.string.offline_title), getTheApp().getResources().getString(R.string.offline_message));
        } else {
            mInfo = new JSONObject();
            mSendinfo = new JSONObject();
            mPrintSubscriptionShown = true;
            mIs_tab_visible = true;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater factory = LayoutInflater.from(this);
            final View printView = factory.inflate(R.layout.print_subscription_layout, null);
            // The fields are bound to views in this new layout, replacing references to any
            // earlier dialog's views.
            mAccount_num = (EditText) printView.findViewById(R.id.edit_account);
            mAccount1_num = (EditText) printView.findViewById(R.id.edit_account1);
            mEmail_id = (EditText) printView.findViewById(R.id.edit_email);
            mEmail1_id = (EditText) printView.findViewById(R.id.edit_email1);
            mZipCode = (EditText) printView.findViewById(R.id.edit_password);
            mFirstname = (EditText) printView.findViewById(R.id.edit_firstname);
            mLastname = (EditText) printView.findViewById(R.id.edit_lastname);
            mAddress1 = (EditText) printView.findViewById(R.id.edit_address1);
            mAddress2 = (EditText) printView.findViewById(R.id.edit_address2);
            mCity = (EditText) printView.findViewById(R.id.edit_city);
            mState_edit = (EditText) printView.findViewById(R.id.edit_state);
            mLogin_id = (EditText) printView.findViewById(R.id.edit_login);
            mPassword = (EditText) printView.findViewById(R.id.edit_loginpassword);

            // The form is refilled from mSaveit. A key that was never saved yields null, which
            // setText shows as empty text.
            if(mSaveit!=null){

                if (mAddress1 != null) {
                    mAddress_1 = mSaveit.getString(ADDRESS1);
                    mAddress1.setText(mAddress_1, TextView.BufferType.EDITABLE);
                }
                if (mAddress2 != null) {
                    mAddress_2 = mSaveit.getString(ADDRESS2);
                    mAddress2.setText(mAddress_2, TextView.BufferType.EDITABLE);
                }
                if (mAccount_num != null) {
                    mAccount_no = mSaveit.getString(ACCOUNT_NUM);
                    mAccount_num.setText(mAccount_no, TextView.BufferType.EDITABLE);
                }
                if (mAccount1_num != null) {
                    mAccount1_no = mSaveit.getString(ACCOUNT1_NUM);
                    mAccount1_num.setText(mAccount1_no, TextView.BufferType.EDITABLE);
                }
                if (mZipCode != null) {
                    mZip_code = mSaveit.getString(ZIP_CODE);
                    mZipCode.setText(mZip_code, TextView.BufferType.EDITABLE);

                }
                if (mEmail_id != null) {
                    mEmail = mSaveit.getString(EMAIL_ID);
                    mEmail_id.setText(mEmail, TextView.BufferType.EDITABLE);
                }
                if (mEmail1_id != null) {
                    mEmail1 = mSaveit.getString(EMAIL1_ID);
                    mEmail1_id.setText(mEmail1, TextView.BufferType.EDITABLE);
                }
                if (mFirstname != null) {
                    mFirst_name = mSaveit.getString(FIRST_NAME);
                    mFirstname.setText(mFirst_name, TextView.BufferType.EDITABLE);
                }
                if (mLastname != null) {
                    mLast_name = mSaveit.getString(LAST_NAME);
                    mLastname.setText(mLast_name, TextView.BufferType.EDITABLE);
                }
                if (mCity != null) {
                    mCityStr = mSaveit.getString(CITY);
                    mCity.setText(mCityStr, TextView.BufferType.EDITABLE);
                }
                if (mState_edit != null) {
                    mState = mSaveit.getString(STATE);
                    mState_edit.setText(mState, TextView.BufferType.EDITABLE);
                }
                if (mLogin_id != null) {
                    mLogin = mSaveit.getString(LOGIN_ID);
                    mLogin_id.setText(mLogin, TextView.BufferType.EDITABLE);
                }
                if (mPassword != null) {
                    mLogin_Password = mSaveit.getString(LOGIN_PASSWORD);
                    mPassword.setText(mLogin_Password, TextView.BufferType.EDITABLE);
                }
            }
            final TabHost tabHost = (TabHost) printView.findViewById(R.id.TabHost01);
            // setup() must be called before addTab on a TabHost that is not hosted by a
            // TabActivity. Only one tab, "tab2", is added; it shows ScrollView03.
            tabHost.setup();

            TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2");
            CharSequence stringEmailTab = Utils.getStringForCustomeFont(getResources().getString(R.string.Roboto_Medium), this, getResources().getString(R.string.email_tab));
            spec2.setIndicator(stringEmailTab);
            spec2.setContent(R.id.ScrollView03);
            tabHost.addTab(spec2);

            // With no saved choice, the default tab becomes 2, and the tag "tab" + 2 selects the
            // email tab added above.
            if (mSelectedPrintSubTab == -1) {
                mSelectedPrintSubTab = 2;
                if (mSelectedPrintSubTab == 1)
                    mSelectedPrintSubTab = 5;
                else if (mSelectedPrintSubTab == 2)
                    mSelectedPrintSubTab = 2;
            }
            //the default tab where to start
            printView.findViewById(R.id.ScrollView03).setVisibility(View.VISIBLE);
            tabHost.setCurrentTabByTag("tab" + mSelectedPrintSubTab);

            InputMethodManager im = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(), 0);

            // Each "tabN" tag sets mSelectedPrintSubTab to N. The covers are then reloaded into
            // the new tab's scroll view, and the keyboard is hidden.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                public void onTabChanged(String tabId) {
                    if (tabId.equals("tab1")) {
                        mSelectedPrintSubTab = 1;
                    }
                    if (tabId.equals("tab2")) {
                        mSelectedPrintSubTab = 2;
                    }
                    if (tabId.equals("tab3")) {
                        mSelectedPrintSubTab = 3;
                    }
                    if (tabId.equals("tab4")) {
                        mSelectedPrintSubTab = 4;
                    }
                    if (tabId.equals("tab5")) {
                        mSelectedPrintSubTab = 5;
                    }
                    if (tabId.equals("tab6")) {
                        mSelectedPrintSubTab = 6;
                    }

                    loadIssueCovers();

                    InputMethodManager im = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(), 0);
                }
            });

            Button btn_next = (Button) printView.findViewById(R.id.button_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccount_num = (EditText) printView.findViewById(R.id.edit_account);

                    // The move to tab index 1 happens only when an account number was entered.
                    // logintype "1" and the account text are written to mSendinfo either way.
                    if (mAccount_num.getText().toString().length() == 0) {
                        mAccount_num.setError("Account Number is required!");
                    } else {
                        tabHost.setCurrentTab(1);
                    }

                    try {
                        mSendinfo.put("logintype", "1");
                        mSendinfo.put("account", mAccount_num.getText().toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            });

            Button btn_login = (Button) printView.findViewById(R.id.button_login);
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmail_id = (EditText) printView.findViewById(R.id.edit_email);

                    CharSequence inputStr = mEmail_id.getText().toString();

                    Boolean Is_Valid_Email_Address = isValidEmail(inputStr);
                    // The email is checked before the zip text is read from the edit_password
                    // field. Nothing is sent unless the email is valid.
                    if (!isValidEmail(inputStr)) {
                        mEmail_id.setError("Enter a Valid Email Address");
                    }
                    mZipCode = (EditText) printView.findViewById(R.id.edit_password);
                    if (Is_Valid_Email_Address == true) {
                        try {
                            // Login type "2" is used unless an earlier step already set a type.
                            // The email is added only for types "1" and "2", so a type set by the
                            // mailing-address step keeps its address fields and gets no email.
                            if (!mSendinfo.has("logintype")) {
                                mSendinfo.put("logintype", "2");
                            }
                            if (mSendinfo.has("logintype")) {
                                try {
                                    if (mSendinfo.get("logintype").equals("1")) {
                                        mSendinfo.put("email", mEmail_id.getText().toString());
                                    } else if (mSendinfo.get("logintype").equals("2")) {
                                        mSendinfo.put("email", mEmail_id.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            mSendinfo.put("zipCode", mZipCode.getText().toString());
                            mInfo.put("subscriberdata", mSendinfo);
                            mInfo.put("publisherid", getTheApp().getPublicationId());
                            mInfo.put("android", true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PrintSubscription printsubTask = getTheApp().getPrintSubTask();
                        // An AsyncTask can be executed only once, so the stored task is reused
                        // only while it is still PENDING; otherwise a new one replaces it. It is
                        // kept in the app so that a recreated activity can find it again.
                        if ((printsubTask == null) || (AsyncTask.Status.PENDING != printsubTask.getStatus())) {
                            printsubTask = new PrintSubscription(getTheApp());
                            printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                            printsubTask.setInfo(mInfo);
                            getTheApp().setPrintSubTask(printsubTask);
                        } else {
                            printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                            printsubTask.setInfo(mInfo);
                        }
                        printsubTask.execute();
                    }
                }
            });



            Button btn_passwdlogin = (Button) printView.findViewById(R.id.button_passwordlogin);

            btn_passwdlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogin_id = (EditText) printView.findViewById(R.id.edit_login);
                    mPassword = (EditText) printView.findViewById(R.id.edit_loginpassword);
                    // The password is required. The login type "5" and the user name are added
                    // only when no earlier step set a login type; the password is always added.
                    if (mPassword.getText().toString().length() == 0) {
                        mPassword.setError("Password is required!");
                    }
                    if (mPassword.getText().toString().length() != 0) {
                        try {
                            if (!mSendinfo.has("logintype")) {
                                mSendinfo.put("logintype", "5");
                                mSendinfo.put("user", mLogin_id.getText().toString());
                            }
                            mSendinfo.put("password", mPassword.getText().toString());
                            mInfo.put("subscriberdata", mSendinfo);
                            mInfo.put("publisherid", getTheApp().getPublicationId());
                            mInfo.put("android", true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PrintSubscription printsubTask = getTheApp().getPrintSubTask();
                        if ((printsubTask == null) || (AsyncTask.Status.PENDING != printsubTask.getStatus())) {
                            printsubTask = new PrintSubscription(getTheApp());
                            printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                            printsubTask.setInfo(mInfo);
                            getTheApp().setPrintSubTask(printsubTask);
                        } else {
                            printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                            printsubTask.setInfo(mInfo);
                        }

                        printsubTask.execute();
                    }
                }
            });
            Button button_next_mail = (Button) printView.findViewById(R.id.button_next_mail);

            button_next_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First name, last name, address 1, city and state get errors when empty. The
                    // move to tab index 1 happens only when all five are filled, but the fields
                    // are written to mSendinfo in either case.
                    mFirstname = (EditText) printView.findViewById(R.id.edit_firstname);
                    if (mFirstname.getText().toString().length() == 0) {
                        mFirstname.setError("First Name is required!");
                    }
                    mLastname = (EditText) printView.findViewById(R.id.edit_lastname);
                    if (mLastname.getText().toString().length() == 0) {
                        mLastname.setError("Last Name is required!");
                    }
                    mAddress1 = (EditText) printView.findViewById(R.id.edit_address1);
                    mAddress2 = (EditText) printView.findViewById(R.id.edit_address2);
                    mCity = (EditText) printView.findViewById(R.id.edit_city);
                    mState_edit = (EditText) printView.findViewById(R.id.edit_state);

                    try {
                        // With all four address views present, login type "3" carries the full
                        // address. Otherwise type "2" carries only the names.
                        if (mAddress1 != null && mAddress2 != null && mCity != null && mState_edit != null) {
                            if (mAddress1.getText().toString().length() == 0) {
                                mAddress1.setError("Address is required!");
                            }
                            if (mCity.getText().toString().length() == 0) {
                                mCity.setError("City is required!");
                            }
                            if (mState_edit.getText().toString().length() == 0) {
                                mState_edit.setError("State is required!");
                            }

                            mSendinfo.put("logintype", "3");
                            mSendinfo.put("firstname", mFirstname.getText().toString());
                            mSendinfo.put("lastname", mLastname.getText().toString());
                            mSendinfo.put("address1", mAddress1.getText().toString());
                            mSendinfo.put("address2", mAddress2.getText().toString());
                            mSendinfo.put("city", mCity.getText().toString());
                            mSendinfo.put("state", mState_edit.getText().toString());
                        } else {
                            mSendinfo.put("logintype", "2");
                            mSendinfo.put("firstname", mFirstname.getText().toString());
                            mSendinfo.put("lastname", mLastname.getText().toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mAddress1.getText().toString().length() != 0 && mCity.getText().toString().length() != 0
                        && mFirstname.getText().toString().length() != 0 && mLastname.getText().toString().length() != 0
                        && mState_edit.getText().toString().length() != 0) {
                        tabHost.setCurrentTab(1);
                    }
                }
            });

            Button btn_login_account1 = (Button) printView.findViewById(R.id.button_login_acount1);

            btn_login_account1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mAccount1_num = (EditText) printView.findViewById(R.id.edit_account1);
                    if (mAccount1_num.getText().toString().length() == 0) {
                        mAccount1_num.setError("Customer Number is required!");
                    }
                    try {
                        // Login type "1" with the customer number from the second account field;
                        // the request is built and the task is executed.
                        mSendinfo.put("logintype", "1");
                        mSendinfo.put("account", mAccount1_num.getText().toString());
                        mInfo.put("subscriberdata", mSendinfo);
                        mInfo.put("publisherid", getTheApp().getPublicationId());
                        mInfo.put("android", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PrintSubscription printsubTask = getTheApp().getPrintSubTask();
                    if ((printsubTask == null) || (AsyncTask.Status.PENDING != printsubTask.getStatus())) {
                        printsubTask = new PrintSubscription(getTheApp());
                        printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                        printsubTask.setInfo(mInfo);
                        getTheApp().setPrintSubTask(printsubTask);
                    } else {
                        printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                        printsubTask.setInfo(mInfo);
                    }
                    printsubTask.execute();
                }
            });

            Button btn_login_email1 = (Button) printView.findViewById(R.id.button_login_email1);
            btn_login_email1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmail1_id = (EditText) printView.findViewById(R.id.edit_email1);

                    CharSequence inputStr = mEmail1_id.getText().toString();

                    // An invalid email only marks the field. A valid one sends login type "2" with
                    // that email through the same task setup used by the other buttons.
                    if (!isValidEmail(inputStr)) {
                        mEmail1_id.setError("Enter a Valid Email Address");
                    } else {

                        try {
                            mSendinfo.put("logintype", "2");
                            mSendinfo.put("email", mEmail1_id.getText().toString());
                            mInfo.put("subscriberdata", mSendinfo);
                            mInfo.put("publisherid", getTheApp().getPublicationId());
                            mInfo.put("android", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PrintSubscription printsubTask = getTheApp().getPrintSubTask();
                        if ((printsubTask == null) || (AsyncTask.Status.PENDING != printsubTask.getStatus())) {
                            printsubTask = new PrintSubscription(getTheApp());
                            printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                            printsubTask.setInfo(mInfo);
                            getTheApp().setPrintSubTask(printsubTask);
                        } else {
                            printsubTask.setOnPrintSubscriptionListener(PublicationGridActivity.this);
                            printsubTask.setInfo(mInfo);
                        }
                        printsubTask.execute();
                    }
                }
            });
            alertDialogBuilder.setTitle(getTheApp().getResources().getString(R.string.print_subscription_title));
            CharSequence stringPrivacy = Utils.getStringForCustomeFont(getTheApp().getResources().getString(R.string.Roboto_Light), getTheApp(), getTheApp().getResources().getString(R.string.privacy_policy));
            CharSequence stringTou = Utils.getStringForCustomeFont(getTheApp().getResources().getString(R.string.Roboto_Light), getTheApp(), getTheApp().getResources().getString(R.string.termsOfUse));

            // Here the privacy policy is the neutral button and the terms of use the negative
            // button, both opened in MazWebActivity.
            alertDialogBuilder
                    .setView(printView)
                    .setCancelable(true)
                    .setNeutralButton(stringPrivacy, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                            intent.putExtra("web_url", "http://www.vendor.example/legal/app/privacypolicy");
                            intent.putExtra("action_bar_title", getTheApp().getTitle());
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(stringTou, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                            intent.putExtra("web_url", "http://www.vendor.example/legal/app/termsofuse");
                            intent.putExtra("action_bar_title", getTheApp().getTitle());
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    });
            alertDialog = alertDialogBuilder.create();
            // On dismiss, the request body loses publisherid and subscriberdata, the shown flags
            // are cleared and the tab resets to -1, so the next opening starts at the default tab.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mInfo != null) {
                        if (mInfo.has("publisherid"))
                            mInfo.remove("publisherid");
                    }
                    if (mInfo != null) {
                        if (mInfo.has("subscriberdata"))
                            mInfo.remove("subscriberdata");
                    }
                    dialog.dismiss();
                    mPrintSubscriptionShown = false;
                    mSelectedPrintSubTab = -1;
                    mIs_tab_visible = false;
                }
            });
            alertDialog.show();

            // The keyboard stays hidden when the dialog first appears.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // A task still running from before a recreate is pointed at this activity and gets a
            // progress dialog, so its completion callbacks reach this instance.
            PrintSubscription printsubTask = getTheApp().getPrintSubTask();
            if (printsubTask != null) {
                AsyncTask.Status status = printsubTask.getStatus();
                if (AsyncTask.Status.RUNNING == status) {
                    printsubTask.setOnPrintSubscriptionListener(this);
                    showProgressDialog();
                }
            }
            // A message dialog that was open before the recreate is rebuilt from the values saved
            // in mSaveit.
            if (mMessagedialogShown) {
                showMessageDialog(mSaveit.getString(DIALOG_TITLE),
                              mSaveit.getString(DIALOG_MESSAGE),
                              mSaveit.getString(DIALOG_URLMESSAGE),
                              mSaveit.getBoolean(DIALOG_INAPPMESSAGE));
            }

            // The covers load after show(), because loadIssueCovers finds the tab views through
            // alertDialog.findViewById.
            loadIssueCovers();
        }
	}


	void subscribeFreeTrial(View v) {
	    if (MiscUtils.checkConnection(this))
        {
            // The product id is the tag that updateStoreUi set from the app's free-trial product
            // id; it is bought as a subscription.
            String productId = (String) v.getTag();
            PublicationGridActivity.this.makePurchase(productId, true);
        }
        else
        {
            getTheApp().showAlert(PublicationGridActivity.this, getTheApp().getResources().getString(R.string.offline_title), getTheApp().getResources().getString(R.string.offline_message));
        }
    }

	
	void showProgressDialog() {
		// A new non-cancelable dialog replaces the pdia reference each time; onStop cancels
		// whichever one is current.
		pdia = new ProgressDialog(this);
		pdia.setMessage("Loading...");
		pdia.setCancelable(false);
		pdia.show();
	}
	

	void dismissProgressDialog() {
		
		if ((pdia != null) && pdia.isShowing()) {
			pdia.dismiss();
		}			
		// The store is refreshed after every print-subscription task ends, since a result can
		// change purchase state.
		updateStoreUi();
	}


	boolean isValidEmail(CharSequence target) {
		
		// An empty or null value is rejected before the full-string match against
		// Patterns.EMAIL_ADDRESS.
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}	
	
	
	void showSocialPopup()
	{
		LayoutInflater factory = LayoutInflater.from(this);
		View view = factory.inflate(R.layout.social_web_buttons, null);

		final LinearLayout container = (LinearLayout) view.findViewById(R.id.socialcontainer);

		if (container == null)
			return;

		// The items are comma-separated pairs of URL and network name. For example,
		// "u1,facebook,u2,twitter" gives two buttons, while an odd count or fewer than two parts
		// returns without a popup and without setting mSocialPopupShown.
		String socialString = getTheApp().getStoreFrontSocialItems();
		if (socialString == null || socialString.isEmpty())
			return;

		String delims = ",";
		final String[] parts = socialString.split(delims);

		if (parts.length % 2 != 0 || parts.length < 2)
			return;

		final LinearLayout webButtonContainer = (LinearLayout) findViewById(R.id.gotoWebcontainer);
		// The gotoWeb row is hidden while the popup is open; the first button in the popup only
		// closes it.
		webButtonContainer.setVisibility(View.INVISIBLE);
		final ImageButton b = (ImageButton) factory.inflate(R.layout.social_imagebutton, null);
		b.setImageDrawable(getResources().getDrawable(R.drawable.link_web));
		b.setClickable(true);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (mSocialPopupShown && mSocialPopupWindow.isShowing())
        		{
        			mSocialPopupWindow.dismiss();
        		}
            }
        });
		container.addView(b);

		for (int i = 0; i < parts.length; i+=2)
		{
			final ImageButton ib = (ImageButton) factory.inflate(R.layout.social_imagebutton, null);
			// The view ids R.id.socialanchor and R.id.socialcontainer serve as tag keys: the first
			// holds the URL and the second the network name, which the click handler reads back.
			ib.setTag(R.id.socialanchor, parts[i]);
			ib.setTag(R.id.socialcontainer, parts[i+1]);
			// The icon is looked up by network name; an unknown name gets the default icon.
			ib.setImageDrawable(getResources().getDrawable(getSocialDrawableImageId(parts[i+1])));

			ib.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	String urlTag = (String) v.getTag(R.id.socialanchor);
	            	String analyticsSessionNameTag = (String) v.getTag(R.id.socialcontainer);
                    Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                    intent.putExtra("web_url", urlTag);
                    intent.putExtra("show_fullscreen", false);
                    intent.putExtra("social_name", analyticsSessionNameTag);

					startActivity(intent);

                    MParticleWrapper.getInstance().logStoreFrontEvent(analyticsSessionNameTag, null, urlTag);

	            }
	        });
			container.addView(ib);
		}


		mSocialPopupWindow = new PopupWindow(view);
		mSocialPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The transparent background, together with outside-touchable and focusable, makes a touch
		// outside the popup dismiss it.
		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		mSocialPopupWindow.setBackgroundDrawable(d);

		mSocialPopupWindow.setOutsideTouchable(true);
		mSocialPopupWindow.setFocusable(true);
		mSocialPopupShown = true;
		// Dismiss restores the gotoWeb button with its dots image. The field is set to null
		// through a posted runnable, so that it is cleared only after the current dismiss handling
		// has finished.
		mSocialPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss()
			{
                mSocialPopupShown = false;
                final LinearLayout webButtonContainer = (LinearLayout) findViewById(R.id.gotoWebcontainer);
                final ImageButton b = (ImageButton) findViewById(R.id.gotoWeb);
                b.setImageDrawable(getResources().getDrawable(R.drawable.link_web_dots));
				webButtonContainer.setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        mSocialPopupWindow = null;
                    }
                });
			}
		});
		
		// Posting delays the popup until the container has been processed on the UI thread, so the
		// anchor can be found. An animation style of -1 selects the platform default animation.
		webButtonContainer.post(new Runnable() {
            @Override
            public void run()
            {
            	mSocialPopupWindow.setAnimationStyle(-1);
    			mSocialPopupWindow.showAsDropDown(findViewById(R.id.socialanchor));
            }
        });
	}

	int getSocialDrawableImageId(String socialName)
	{
		// Names are compared ignoring case. "google plus" must contain its space, and any name not
		// listed gets dark_default.
		int imageId = R.drawable.dark_default;
		if (socialName.equalsIgnoreCase("website"))
		{
			imageId = R.drawable.web;
		}
		else if (socialName.equalsIgnoreCase("facebook"))
		{
			imageId = R.drawable.facebook;
		}
		else if (socialName.equalsIgnoreCase("twitter"))
		{
			imageId = R.drawable.twitter;	
		}
		else if (socialName.equalsIgnoreCase("youtube"))
		{
			imageId = R.drawable.youtube;
		}
		else if (socialName.equalsIgnoreCase("tumblr"))
		{
			imageId = R.drawable.tumblr;
		}
		else if (socialName.equalsIgnoreCase("pinterest"))
		{
			imageId = R.drawable.pinterest;
		}
		else if (socialName.equalsIgnoreCase("linkedin"))
		{
			imageId = R.drawable.linkedin;
		}
		else if (socialName.equalsIgnoreCase("google plus"))
		{
			imageId = R.drawable.google_plus;
		}
		else if (socialName.equalsIgnoreCase("vimeo"))
		{
			imageId = R.drawable.vimeo;
		}
		else if (socialName.equalsIgnoreCase("instagram"))
		{
			imageId = R.drawable.instagram;
		}
		return imageId;
	}

	void showMessageDialog(final String title, final String message, final String urlToShowOnOkClick, final boolean isInAppPurchaseMessage)
	{
		// The arguments are stored first, so that onSaveInstanceState can save them while this
		// dialog is open.
		mMessagedialogShown = true;
		mDialogtitle = title;
		mDilaogMessage = message;
		mDialogUrlToShowOnOkClick =urlToShowOnOkClick;
		mDialogIsInAppPurchaseMessage =isInAppPurchaseMessage;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater factory = LayoutInflater.from(this);
		final View printsubdialogView = factory.inflate(R.layout.message_dialog, null);
		alertDialogBuilder.setView(printsubdialogView);
		final CustomTextView printsubResult = (CustomTextView) printsubdialogView.findViewById(R.id.printSubResult);
		final CustomTextView printsubEnd = (CustomTextView) printsubdialogView.findViewById(R.id.printsubEndDate);
		// A non-empty URL makes Ok open that page. Otherwise an in-app message makes Ok start a
		// non-subscription purchase of the literal product id below.
		final boolean showUrlOnOK = urlToShowOnOkClick != null && !urlToShowOnOkClick.isEmpty();

        alertDialogBuilder.setTitle(title).setCancelable(false).setPositiveButton("Ok",
            new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog,int id) {
            mMessagedialogShown = false;
            dialog.dismiss();
            if(showUrlOnOK) {
                Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                intent.putExtra("web_url", urlToShowOnOkClick);
                intent.putExtra("show_fullscreen", false);
                startActivity(intent);
            } else if(isInAppPurchaseMessage) {
                PublicationGridActivity.this.makePurchase("@kPrintSubscriberInAppProductID@", false);
            }
        }});

        // Cancel appears only when Ok has an action. For in-app messages it also clears the app's
        // stored print in-app data.
        if (isInAppPurchaseMessage|| showUrlOnOK) {
            alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    if (isInAppPurchaseMessage)
                        getTheApp().putPrintSubscriptionInAppData(null);
                    dialog.dismiss();
                }
            });
        }


		// For a success message, the end date is split on "/" and reordered: parts A/B/C are shown
		// as B/C/A after the expiration label.
		if(message.contains("success"))
		{
			printsubEnd.setVisibility(View.VISIBLE);

			String[] date_time=getTheApp().getSubscriptionEndDate().split("/");

			String printDate = date_time[1]+"/"+date_time[2]+ "/" + date_time[0];

			printsubEnd.setText(getTheApp().getResources().getString(R.string.print_subscription_exipration_text)+" "+printDate);
		}
		printsubResult.setText(message);
		mMessageAlert = alertDialogBuilder.create();
		// The print dialog is cancelled only when there is no URL and the message contains
		// "success", the title contains "Expire", or the message contains the fixed no-charge
		// phrase. In every other case it stays open for another attempt.
		mMessageAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.cancel();
                    if(showUrlOnOK || (!message.contains("success") && !title.contains("Expire") && !message.contains("Forbes at no charge")) ) {
                        if ((alertDialog != null) && (alertDialog.isShowing())) {
                            final TabHost tabHost = (TabHost)alertDialog.findViewById(R.id.TabHost01);
                        }
                    } else {
                        if ((alertDialog != null) && (alertDialog.isShowing())) {
                            alertDialog.cancel();
                        }
                    }
                    mMessagedialogShown = false;
                }
            });
		mMessageAlert.show();
		
		// Once a subscription counts as purchased, every subscribe button is hidden and loses its
		// listener, and the active-subscription text is shown.
		if(getTheApp().hasSubscriptionPurchased()) {
			subscribeFor.setOnClickListener(null);
			subscribeFor.setVisibility(View.GONE);
			printsubscription.setOnClickListener(null);
			printsubscription.setVisibility(View.GONE);
			printsubscription2.setOnClickListener(null);
			printsubscription2.setVisibility(View.GONE);
      freetrialsubscription.setOnClickListener(null);
      freetrialsubscription.setVisibility(View.GONE);
			activeDigitalsubs.setText(R.string.active_digital_subscription);
            activeDigitalsubs.setVisibility(View.VISIBLE);
            
		}
	}

	void loadIssueCovers() {
		// Portrait only. The current tab tag is turned into a number, e.g. "tab2" becomes 2; if
		// that fails, 1 is kept. The number picks a scroll view: 1 gives ScrollView01, 2 gives
		// ScrollView03, 3 and 4 give ScrollView04, 5 gives ScrollView05, and any other value gives
		// ScrollView06.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			final TabHost tabHost = (TabHost)alertDialog.findViewById(R.id.TabHost01);
			int currentselected = 1;
			try {
				String tabTagString = tabHost.getCurrentTabTag();
				String tab = tabTagString.substring("tab".length());
				currentselected = Integer.parseInt(tab);
			}
			catch (Exception e)
			{
				
			}
			ScrollView scrollview;
			if (currentselected == 1)
				scrollview = (ScrollView) alertDialog.findViewById(R.id.ScrollView01);
			
			else if(currentselected == 2)
				scrollview = (ScrollView) alertDialog.findViewById(R.id.ScrollView03);
			
			else if(currentselected == 3 || currentselected == 4)
				scrollview = (ScrollView) alertDialog.findViewById(R.id.ScrollView04);
			
			else if(currentselected == 5)
				scrollview = (ScrollView) alertDialog.findViewById(R.id.ScrollView05);
			
			else 
				scrollview = (ScrollView) alertDialog.findViewById(R.id.ScrollView06);

			int maxCovers = 3;
			int ticker = 0;

			ImageView imageView = null;
			// The first three issues fill the Center, Left and Right images inside the chosen
			// scroll view, with the same file lookup and stop rule as in showSubscriptionDialog.
			Cursor c = getContentResolver().query(PublicationProvider.IssueData.CONTENT_URI, null, null, null, null);
			if (c != null) {
				try
				{
					if (c.moveToFirst())
					{
						String url;
						do
						{
							if (ticker == 0)
								imageView = (ImageView) scrollview.findViewById(R.id.CenterImage);
							else if (ticker == 1)
								imageView = (ImageView) scrollview.findViewById(R.id.LeftImage);
							else if (ticker == 2)
                                imageView = (ImageView) scrollview.findViewById(R.id.RightImage);

							String productId = c.getString(c.getColumnIndex("_id"));
							String mazProductId = c.getString(c.getColumnIndex("maz_product_id"));
							if (mIsMobileDevice) {
								url = MagAppZineApp.getFileUrlWithoutExt(c, "full_cover") + ".jpg";
							} else {
								url = MagAppZineApp.getFileUrlWithoutExt(c, "grid_cover") + ".jpg";
							}
							File file = new File(new S3Url(url, productId, mazProductId, null).getLocalFileName(this));
							if (file.exists())
							{
								imageView.setImageBitmap(ImageResizer.decodeSampledBitmapFromFile(file.getAbsolutePath(), 400, 400));
								imageView.setVisibility(View.VISIBLE);
							}
							ticker++;
						}
						while (ticker != maxCovers && c.moveToNext());
					}
				}
				finally {
					c.close();
				}
				
			}
		}
		
	
	}

	private void updateStoreUi()
	{
        getTheApp().sendPrintInAppPurchaseDataToServer();

		// The title area is shown only once the feed has been parsed.
		if (getTheApp().getFeedParsed())
			findViewById(R.id.title_body).setVisibility(View.VISIBLE);

        // With a print subscription, a purchased state hides every button and shows the active
        // text; otherwise the print button is shown. The digital block below runs afterward and
        // can hide buttons again.
        if(getTheApp().hasPrintSubscription())
        {
            if(getTheApp().hasSubscriptionPurchased())
            {
            subscribeFor.setOnClickListener(null);
            subscribeFor.setVisibility(View.GONE);
            printsubscription.setOnClickListener(null);
            printsubscription.setVisibility(View.GONE);
            printsubscription2.setOnClickListener(null);
            printsubscription2.setVisibility(View.GONE);
            freetrialsubscription.setOnClickListener(null);
            freetrialsubscription.setVisibility(View.GONE);
            activeDigitalsubs.setText(R.string.active_digital_subscription);
            activeDigitalsubs.setVisibility(View.VISIBLE);
            }
            else
            {
            printsubscription.setOnClickListener(this);
            printsubscription.setVisibility(View.VISIBLE);
            }

        }

        // No subscriptions hides the subscribe and free-trial buttons, and a purchase hides them
        // all. Otherwise the subscribe button is shown and the free-trial button appears only when
        // a free-trial product id exists; that id also becomes its tag for subscribeFreeTrial.
        if(!getTheApp().hasSubscriptions()) {
    			subscribeFor.setOnClickListener(null);
    			subscribeFor.setVisibility(View.GONE);
          freetrialsubscription.setOnClickListener(null);
          freetrialsubscription.setVisibility(View.GONE);
        } else if(getTheApp().hasSubscriptionPurchased()) {
    			subscribeFor.setOnClickListener(null);
    			subscribeFor.setVisibility(View.GONE);
    			printsubscription.setOnClickListener(null);
    			printsubscription.setVisibility(View.GONE);
    			printsubscription2.setOnClickListener(null);
    			printsubscription2.setVisibility(View.GONE);
          freetrialsubscription.setOnClickListener(null);
          freetrialsubscription.setVisibility(View.GONE);
    			activeDigitalsubs.setText(R.string.active_digital_subscription);
    			activeDigitalsubs.setVisibility(View.VISIBLE);
    		}
        else {
    			subscribeFor.setOnClickListener(this);
            subscribeFor.setAlpha(1);
            subscribeFor.setVisibility(View.VISIBLE);
            subscribeFor.setBackgroundResource(R.drawable.btn_dk_blue);
            activeDigitalsubs.setVisibility(View.GONE);
            String freeTrialProductID= getTheApp().getFreeTrialSubscriptionProductId();
            if(freeTrialProductID !=null && !freeTrialProductID.isEmpty())
            {
              freetrialsubscription.setTag(freeTrialProductID);
              freetrialsubscription.setOnClickListener(this);
              freetrialsubscription.setAlpha(1);
              freetrialsubscription.setVisibility(View.VISIBLE);
            }
            else
            {
              freetrialsubscription.setOnClickListener(null);
              freetrialsubscription.setVisibility(View.GONE);
            }

    		}

        // Runs after the purchase state shown above has been applied.
        getTheApp().unlockIssues();

        // true if the social popup button should be shown, false otherwise.
        boolean showSocialButton = true;

        // Same pair rule as showSocialPopup. The button row is hidden when the items are missing,
        // odd in number or fewer than two, and it stays hidden while the popup is open.
        String socialString = getTheApp().getStoreFrontSocialItems();
        if (socialString != null && !socialString.isEmpty()) {
            String delims = ",";
            final String[] parts = socialString.split(delims);
            if (parts.length % 2 != 0 || parts.length < 2) {
                showSocialButton = false;
            }
        } else {
            showSocialButton = false;
        }

        final LinearLayout webButtonContainer = (LinearLayout)findViewById(R.id.gotoWebcontainer);
        if (!showSocialButton) {
            webButtonContainer.setVisibility(View.INVISIBLE);
            webButtonContainer.setOnClickListener(null);
        } else {
            if (!mSocialPopupShown) {
                webButtonContainer.setVisibility(View.VISIBLE);
                webButtonContainer.setOnClickListener(this);
            }
        }


		// Featured content opens only while the app is in the foreground. A "web" type opens
		// MazWebActivity, "video" opens VideoPlayer, and any other type, or an empty URL, opens
		// nothing.
		if (mShowFeaturedContent && getTheApp().isAppInForeground())
		{
			// Featured content is shown only once per request
			mShowFeaturedContent = false;
			String url = getTheApp().getFeaturedWebContentUrl();

			if (url != null && !url.isEmpty())
			{
				String contentType = getTheApp().getFeaturedWebContentType();

				if ("web".equalsIgnoreCase(contentType))
				{
                    Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                    intent.putExtra("web_url", url);
                    intent.putExtra("show_fullscreen", false);
                    intent.putExtra("is_featured", true);

					startActivity(intent);

                    MParticleWrapper.getInstance().logStoreFrontEvent("Featured Content View", "Web", url);
				}
				else if ("video".equalsIgnoreCase(contentType))
				{
					Intent intent = new Intent(PublicationGridActivity.this, VideoPlayer.class);
					intent.putExtra("video_url", url);
					intent.putExtra("video_is_fullscreen", false);
					intent.putExtra("is_featured", true);
					
					startActivity(intent);

                    MParticleWrapper.getInstance().logStoreFrontEvent("Featured Content View", "Video", url);
				}
			}
		}

    MagAppZineApp theApp = ((MagAppZineApp)getApplicationContext());
    // The app flag ensures the localized prices are checked once per request and not on every
    // refresh.
    if (theApp.shouldUpdateLocalizedPrices()) {
      checkForUpdatedPrice();
      theApp.setShouldUpdateLocalizedPrices(false);
    }
	}



	public void makePurchase(String productId, boolean isSubscription) {
		// The three-argument form receives this activity as the listener, so its results arrive in
		// onPurchaseComplete and onRestoreComplete.
		makePurchase(productId, isSubscription, this);

	}

	@Override
	public void onPurchaseComplete(final String productId) 
	{
		if ((alertDialog != null) && (alertDialog.isShowing()))
		{
			alertDialog.dismiss();
		}
		// The refresh is posted to the UI thread, because updateStoreUi changes views whichever
		// thread calls this method.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				updateStoreUi();
			}
		});
	}

	@Override
	public void onRestoreComplete(final String productId)
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				updateStoreUi();
			}
		});
		
	}

	@Override
	public void onParseComplete() {
        // The launch overlay is removed once the feed is ready.
        if (mLaunchScreen != null) {
            mLaunchScreen.setVisibility(View.GONE);
            mLaunchScreen = null;
        }
        // The stream help is shown at most once per activity and only when the app asks for it.
        // Featured content is then cancelled, so the two do not open together.
        if (mShowStreamHelp && getTheApp().getShouldShowStreamHelp()) {
            StreamSDK.showStreamHelp(this);
            mShowStreamHelp = false;
            getTheApp().setStreamHelpShown();
            mShowFeaturedContent = false;
        }

		// Purchase data is requested once per activity; the flag is saved across recreation.
		if (!mValidatedPurchasesOnStart)
		{
			mValidatedPurchasesOnStart = true;
			amazonQuery(getTheApp().getQueryFromAmazon());
		}
        final ViewFlipper flipper = (ViewFlipper)findViewById(R.id.view_flipper);
		
        // Banners are rebuilt after each parse, but only in layouts that have a flipper.
        if (flipper != null) {
			downloadAndDisplayBannersIfModified();
        }
		runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				updateStoreUi();
			}
		});
	}

	private void removeModifiedBanners()
	{
		// Banners are compared by position with the list obtained before updateOldBannerList is
		// called. A banner counts as changed when no old banner exists at that index, or when its
		// asset or modified value differs, and its cached image is then dropped.
		ArrayList<HashMap<String, String>> bannerList = getTheApp().getBannerList();
		ArrayList<HashMap<String, String>> bannerList_old = getTheApp().getOldBannerList();
		getTheApp().updateOldBannerList();

		for (int i = 0; i < bannerList.size(); i++)
		{
			HashMap<String, String> banner = bannerList.get(i);

			HashMap<String, String> banner_old = null;
			if (bannerList_old != null && i < bannerList_old.size())
			{
				banner_old = bannerList_old.get(i);
			}
			if (banner_old == null ||
					(!banner.get("asset").contentEquals(banner_old.get("asset")))
					|| (!banner.get("modified").contentEquals(banner_old.get("modified"))))
			{
				String imageUrl = banner.get("asset");

				// The cache key is the asset URL with "_768" before its last dot; for example,
				// "banners/top.png" becomes "banners/top_768.png".
				String resizedUrl = imageUrl.substring(0, imageUrl.lastIndexOf("."));
				resizedUrl += "_768" + imageUrl.substring(imageUrl.lastIndexOf("."));
				getTheApp().removeBannerFromCache(resizedUrl);
			}
		}
	}

	private void downloadAndDisplayBannersIfModified()
	{
		final ViewFlipper flipper = (ViewFlipper)findViewById(R.id.view_flipper);
		final ArrayList<HashMap<String, String>> bannerList = getTheApp().getBannerList();

		// With no flipper or no banners, the logo layout is used instead, when the social row
		// exists.
		if (flipper == null || bannerList == null || bannerList.size() == 0)
		{
			View view = findViewById(R.id.socialll);
			if (flipper != null && view != null) {
                showPublicationLogo();
            }
			return;
		}

		flipper.removeAllViews();
		flipper.setVisibility(View.VISIBLE);

		// Only several banners get the slide animations and a 10000 ms flip interval; a single
		// banner stays still.
		if (bannerList.size() > 1)
		{
			flipper.setInAnimation(mSlide_in_right);
			flipper.setOutAnimation(mSlide_out_left);
			flipper.setFlipInterval(10000);
		}


		// Stale cached images are dropped before the downloads below, so changed banners are
		// fetched again.
		this.removeModifiedBanners();

		// Images are added in list order under the same "_768" name used as the cache key, and
		// each starts transparent until its download arrives.
		for(HashMap<String, String> map : bannerList) {
			String url = map.get("asset");
			if(url!=null) {
				ImageView image = new ImageView(this.getApplicationContext());
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				image.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

				flipper.addView(image);

				url = url.substring(0, url.lastIndexOf("."));
				url += "_768" + map.get("asset").substring(map.get("asset").lastIndexOf("."));

				getTheApp().downloadAndDisplayImageForView(url, image);
			}

		}

		// Log the event for initial message shown
		logBannnerEvent(flipper);

		mGestureDetector = new GestureDetector(getApplicationContext(), new CustomGestureListener());

		// Every event first reaches the gesture detector, which handles taps. ACTION_UP compares x
		// with the ACTION_DOWN position; for example, with a 60 px threshold, a move from 100 to
		// 200 counts as a right swipe. Returning true keeps every event on the flipper.
		flipper.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent touchevent) {
			    mGestureDetector.onTouchEvent(touchevent);
				switch (touchevent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastX = touchevent.getX();
						break;
					case MotionEvent.ACTION_UP:
						if(flipper.getChildCount()>1)
						{
							float currentX = touchevent.getX();
							if (mLastX < currentX) {
								if (currentX - mLastX > mSwipeTreshold)
								{
									// A right swipe goes back one banner with the reverse slide,
									// and the normal animations are put back after 4000 ms.
									flipper.stopFlipping();
									flipper.setInAnimation(PublicationGridActivity.this.getApplicationContext(), R.anim.in_from_left);
									flipper.setOutAnimation(PublicationGridActivity.this.getApplicationContext(), R.anim.out_to_right);
									flipper.showPrevious();
									flipper.startFlipping();
                                    flipper.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
											flipper.setInAnimation(getApplicationContext(), R.anim.in_from_right);
											flipper.setOutAnimation(getApplicationContext(), R.anim.out_to_left);
                                        }
                                    }, 4000);
								}
							}
		                    // if the user swiped from right to left
		                    else if (mLastX > currentX)
		                    {
								if (mLastX - currentX > mSwipeTreshold)
								{
									flipper.stopFlipping();
									flipper.setInAnimation(PublicationGridActivity.this.getApplicationContext(), R.anim.in_from_right);
									flipper.setOutAnimation(PublicationGridActivity.this.getApplicationContext(), R.anim.out_to_left);
									// A left swipe on the last banner jumps to the first one
									// explicitly.
									if(flipper.getDisplayedChild()==flipper.getChildCount()-1)
									{
										flipper.setDisplayedChild(0);
									}
									else
									{
										flipper.showNext();
									}
									flipper.startFlipping();
								}
		                    }

							// The listener is reattached after each swipe, so the banner shown
							// next is logged.
							logBannnerEvent(flipper);
						}
						break;
					default:
						break;
				}
				return true;
			}
		});
    }
	
    
    private void registerInBackground(final String oldRegistrationId)
    {
        // register() does network work, so it runs on a new thread. The id is stored only when the
        // backend accepts it. An IOException leaves the stored id unchanged, so a later onStart
        // tries again.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
            	boolean shouldStore = true;
            	try
            	{
                    if (mGcm == null)
                    {
                        mGcm = GoogleCloudMessaging.getInstance(getTheApp());
                    }
    	        	mGcmRegId = mGcm.register(SENDER_ID);
    	        	if (mGcmRegId != null && !mGcmRegId.isEmpty())
                    {
    	                shouldStore = sendRegistrationIdToBackend(oldRegistrationId);
    	        	}
            	}
            	catch (IOException e)
            	{
            		shouldStore = false;
            	}

				if (shouldStore)
                {
					getTheApp().storeGoogleRegistrationId(mGcmRegId);
                }
            }
        }).start();

    }
    
    private boolean sendRegistrationIdToBackend(String oldRegistrationId)
    {
    	// Posts the old id, the new id and the publication id as JSON. The result is true only for
    	// HTTP 200; any exception yields false.
    	boolean result = false;
    	HttpClient httpClient = new DefaultHttpClient();
        
        HttpPost httpPost = new HttpPost("http://www.vendor.example/google_devices");
    	
        try
        {
        	JSONObject jo = new JSONObject();
        	jo.put("old_registration_id", oldRegistrationId);
        	jo.put("registration_id", mGcmRegId);
        	jo.put("publication_id", getTheApp().getPublicationId());
        	
            StringEntity se = new StringEntity(jo.toString(), "UTF-8");
            httpPost.setEntity(se);
            httpPost.setHeader("Content-type", "application/json");
            httpPost.setHeader("Accept", "application/json");

            result = httpClient.execute(httpPost).getStatusLine().getStatusCode() == HttpStatus.SC_OK;
            
        }
        catch (Exception e)
        {
        }

    	return result;
    }

	@Override
	protected ClipMetaDataProvider.StreamClipData getStreamMetaDataFromActivity(ClipMetaDataProvider.ClipDataForClip inputParams)
	{
		// The store screen supplies no clip metadata.
		return null;
	}

	@Override
	public void onTaskStart()
	{
		// PrintSubscription callbacks: the task's start shows the progress dialog, and
		// cancellation or completion dismisses it and refreshes the store. The result text arrives
		// separately through onMessageDialog.
		showProgressDialog();
	}

	@Override
	public void onTaskCancel()
	{
		dismissProgressDialog();
	}

	@Override
	public void onTaskComplete(boolean finished, boolean success, String title, String message)
	{
		dismissProgressDialog();
	}

	@Override
	public void onMessageDialog(String title, String message, String urlToShowOnOkClick, boolean isInAppPurchaseMessage)
	{
		showMessageDialog(title, message, urlToShowOnOkClick, isInAppPurchaseMessage);
	}
			
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The IAB helper held by the app is disposed and cleared when this activity is destroyed.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}

    Log.d("Purchases", "Destroying helper.");
    if(getTheApp().getIABHelper() != null) {
      getTheApp().getIABHelper().disposeWhenFinished();
      getTheApp().setIABHelper(null);
    }
  }

  // Our handler for received Intents. This will be called whenever an Intent
  // with an action named "issue-downloaded" is broadcasted.
  private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    // Handles "issue-downloaded" broadcasts. isPreview is parsed from a string, so a missing value
    // counts as false. The issue id is rewritten from the older prefix the same way as in deep
    // links, then the reader opens.
    @Override
    public void onReceive(Context context, Intent intent) {
      // Get extra data included in the Intent
      String message = intent.getStringExtra("message");
      Log.d("receiver", "Got message: " + message);
      String issue_id = intent.getStringExtra("issue_id");
      String preview = intent.getStringExtra("isPreview");
      Boolean isPreview =Boolean.parseBoolean(preview);
      if (issue_id.contains("com.magappzine")) {
        issue_id = issue_id.replace(".magappzine.", ".maz.");
      }
      openReader(issue_id,isPreview);
    }
  };

    void openReader(String issue_id,Boolean isPreview)
    {
    	// Nothing happens when the provider has no row for the id. The pages directory is the
    	// parent of the preview or full zip's local file, and thumbnails come from its "thumbs"
    	// subfolder.
    	MagAppZineApp theApp = (MagAppZineApp)this.getApplicationContext();
        Uri dburi = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, issue_id);
        Cursor cursor = this.getApplicationContext().getContentResolver().query(dburi, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String basePath = cursor.getString(cursor.getColumnIndex("base_path"));
            String magProductId = cursor.getString(cursor.getColumnIndex("maz_product_id"));
            String url;
            if(isPreview) {
              url = MagAppZineApp.makeFileUrlWithoutExt(basePath, "preview_pages") + ".zip";
            } else {
              url = MagAppZineApp.makeFileUrlWithoutExt(basePath, "full_pages") + ".zip";
            }
            Intent intent = new Intent();
            // The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(getApplicationContext(), MazReader.class);
            String pagesPath = (new File(new S3Url(url, issue_id, magProductId, null).getLocalFileName(getApplicationContext()))).getParent();
            intent.putStringArrayListExtra("pages_extra", IssueGridAdapter.getPages(new File(pagesPath)));
            File thumbsDirectory = new File(pagesPath+"/thumbs");
            intent.putStringArrayListExtra("thumbs_extra", IssueGridAdapter.getPages(thumbsDirectory));
            intent.putExtra("extra_title", cursor.getString(cursor.getColumnIndex("issue_name")));
            intent.putExtra("product_id_extra", issue_id);
            intent.putExtra("is_preview_extra", isPreview);
            intent.putExtra("is_issue_landscape_extra",
                    cursor.getInt(cursor.getColumnIndex("is_issue_landscape")) != 0);
            // The reader receives the stored last page along with the page offset and contents
            // page, so a deep link's earlier setLastReadPage takes effect here.
            int lastReadPage = cursor.getInt(cursor.getColumnIndex("last_read_page"));

            intent.putExtra("last_read_page_extra", lastReadPage);
            intent.putExtra("page_offset_extra", cursor.getInt(cursor.getColumnIndex("page_offset")));
            intent.putExtra("toc_page_extra", cursor.getInt(cursor.getColumnIndex("table_of_contents")));
            intent.putExtra("gotosource_extra", true);
            theApp.startActivity(intent);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * A single tap on the flipper opens the URL of the banner at the displayed index. http and
     * https URLs open in MazWebActivity and are logged; other schemes pass through
     * handleCustomIntentScheme, so custom-scheme links can open an issue.
     */
    private class CustomGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
            public boolean onSingleTapUp(MotionEvent ev) {
            final ViewFlipper flipper = (ViewFlipper)findViewById(R.id.view_flipper);
            if (flipper == null) {
                return false;
            }
            int index = flipper.getDisplayedChild();
            ArrayList<HashMap<String, String>> banners = getTheApp().getBannerList();

            if (banners == null || banners.size() == 0) {
                return true;
            }
            String url = banners.get(index).get("url");

            if (url != null && !url.isEmpty()) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) ||
                    "https".equalsIgnoreCase(scheme))  {
                    Intent intent = new Intent(PublicationGridActivity.this, MazWebActivity.class);
                    intent.putExtra("web_url", url);
                    intent.putExtra("show_fullscreen", false);

                    startActivity(intent);
                    MParticleWrapper.getInstance().logStoreFrontEvent("Banner View", null, url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (!handleCustomIntentScheme(intent)) {
                    }
                }

            }
            return true;

        }
    }

    /**
     * With animations set, the banner name is logged each time an in-animation ends, and each call
     * replaces the earlier listener. Without animations, a single banner is logged once.
     */
    void logBannnerEvent(final ViewFlipper flipper ) {
        if (flipper != null) {
            if (flipper.getInAnimation() != null) {
                flipper.getInAnimation().setAnimationListener(new Animation.AnimationListener(){

                    @Override
                        public void onAnimationEnd(Animation animation) {
                        int index = flipper.getDisplayedChild();

                        ArrayList<HashMap<String, String>> banners = getTheApp().getBannerList();
                        if (banners != null && banners.size() != 0) {
                            String trackingName = banners.get(index).get("name");
                            if (trackingName != null)
                                MParticleWrapper.getInstance().logScreen(trackingName);
                        }

                    }
                    @Override
                        public void onAnimationStart(Animation animation) {

                    }
                    @Override
                        public void onAnimationRepeat(Animation animation) {

                    }});
            } else {
                ArrayList<HashMap<String, String>> banners = getTheApp().getBannerList();
                if (banners != null && banners.size() == 1) { //if there is only one, just log it
                    String trackingName = banners.get(0).get("name");
                    if (trackingName != null)
                        MParticleWrapper.getInstance().logScreen(trackingName);
                }
            }

        }
    }

    public void showPublicationLogo()
    {
        // Acts only when there are no banners and both the flipper and the social row exist. The
        // flipper is hidden, the logo shown, the middle buttons centered with 10 dp side margins
        // (30 px at density 3), and the social row moved to their right with its parent-right
        // alignment cleared.
        ViewFlipper flipper = (ViewFlipper)findViewById(R.id.view_flipper);
    		ArrayList<HashMap<String, String>> bannerList = getTheApp().getBannerList();
    		View view = findViewById(R.id.socialll);
        if (flipper == null || bannerList == null || bannerList.size() == 0)
        {
            if (flipper != null && view != null)
            {
			  flipper.setVisibility(View.GONE);
		      findViewById(R.id.PublicationLogo).setVisibility(View.VISIBLE);
			  View midButtons = findViewById(R.id.mid_buttons);
			  RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) midButtons.getLayoutParams();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        lp.addRule(RelativeLayout.LEFT_OF, 0);
			  lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			  lp.setMargins(padding, 0, padding, 0);
			  midButtons.setLayoutParams(lp);

			  view = findViewById(R.id.socialll);
			  lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
			  lp.addRule(RelativeLayout.RIGHT_OF, R.id.mid_buttons);
			  lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			  view.setLayoutParams(lp);
            }
        }

    }



	private void amazonQuery(boolean purchaseUpdateFromHistroy)
	{
		// The user data and purchase updates are requested first, using the app's history flag.
		// Product data follows in batches of 95 issue SKUs, then one request for all subscription
		// ids.
		MagAppZineApp mTheApp = (MagAppZineApp) this.getApplicationContext();
		PurchasingService.getUserData();
		PurchasingService.getPurchaseUpdates(purchaseUpdateFromHistroy);

		Set<String> productSkus = new HashSet<String>();
		List<String> skusList = mTheApp.getIssuesProductIdList();
		List<String> subscriptionProductIdList = null;
		if (mTheApp.hasSubscriptions())
		{
			subscriptionProductIdList = mTheApp.getSubscriptionProductIdList();
		}

		// Product data is requested 95 SKUs at a time.
		final int productLength = 95;
		if (skusList != null)
		{
			int sizeOfSkuList;
			int startIndex;
			// Example with 200 SKUs: the batches are 0 to 95, 95 to 190 and 190 to 200, while the
			// remaining count goes 200, 105, 10 and then -85, which ends the loop. Clearing the
			// set after each request means the subscription request holds only subscription ids.
			for(startIndex = 0, sizeOfSkuList = skusList.size();sizeOfSkuList >0;) {
				List<String> tempSkuslist = skusList.subList(startIndex * productLength, skusList.size() > ((startIndex + 1) * productLength) ? ((startIndex + 1) * productLength): skusList.size());
				startIndex ++;
				sizeOfSkuList -= productLength ;
				for (int i = 0; i < tempSkuslist.size(); i++) {
					productSkus.add(tempSkuslist.get(i));
				}
				PurchasingService.getProductData(productSkus);
				productSkus.clear();
			}
		}
		if (subscriptionProductIdList !=null)
		{
			for (int i = 0; i < subscriptionProductIdList.size(); i++)
			{
				productSkus.add(subscriptionProductIdList.get(i));
			}
			PurchasingService.getProductData(productSkus);
		}
		Log.v("Amazon Purchases", "Validating SKUs with Amazon");
	}

    /**
     * Fragment that holds the shared image fetcher in its stored object. When the fragment is
     * destroyed, the fetcher stops its pending work, flushes its cache and closes it.
     */
    public static class ImageFetcherFragment extends ImageCache.RetainFragment {
        public ImageFetcher getImageFetcher() {
            return (ImageFetcher) getObject();
        }

        @Override
        public void onDestroy() {
            ImageFetcher imageFetcher = getImageFetcher();
            imageFetcher.setExitTasksEarly(true);
            imageFetcher.flushCache();
            imageFetcher.closeCache();
            super.onDestroy();
        }
    }

}
