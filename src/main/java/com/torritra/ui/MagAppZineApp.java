package com.torritra.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.format.Time;
import android.util.Log;
import android.widget.ImageView;

import com.amazonaws.services.s3.AmazonS3Client;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.analytics.MAZAnalytics;
import com.torritra.analytics.MParticleWrapper;
import com.torritra.interfaces.OnParseListener;
import com.torritra.interfaces.OnPurchaseListener;
import com.torritra.parser.IssueFeedHandler;
import com.torritra.parser.LinkFeedHandler;
import com.torritra.provider.PublicationProvider;
import com.torritra.provider.PublicationProvider.IssueData;
import com.torritra.provider.PublicationProvider.LinkData;
import com.torritra.provider.PublicationProvider.SubscriptionData;
import com.torritra.purchases.IabHelper;
import com.torritra.s3helper.AmazonClientManager;
import com.torritra.s3helper.S3Downloader;
import com.torritra.s3helper.S3Url;
import com.torritra.util.AsyncTask;
import com.torritra.util.MiscUtils;
import com.torritra.util.Utils;
import com.mazdigital.mazsdk.StreamSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MagAppZineApp extends Application
{

    /**
     * Name of the app-level preferences file holding purchase flags, login JSON, registration id,
     * the feed-parsed flag, the stream help flag and the previous banner list; it is kept apart
     * from the issue-feed file, which setSharedPreferences clears as a whole.
     */
    private static final String APP_PREFERENCES = "MAZPref";
    private static final String LOGIN_INFO_JSON_DATA = "LoginInfoData";
    private static final String PROPERTY_REG_ID = "GCMId";
    private static final String PROPERTY_APP_VERSION = "AppVer";
    /**
     * Keys for the print-subscription in-app flow: the pending order JSON, whether the purchase
     * succeeded, and whether the server accepted the JSON; sendPrintInAppPurchaseDataToServer
     * reads all three to decide what to do.
     */
    private static final String PRINT_SUB_INAPP_JSON_DATA = "PrintSubDat";
    private static final String PRINT_SUB_INAPP_PURCHASE_SUCCESSFUL = "printSucc";
    private static final String PRINT_SUB_INAPP_RESULT_SENT_TO_SERVER = "SentPrint";

    /**
     * Set in onCreate to the one Application instance; getMAZAppContext returns null before that
     * point.
     */
    private static MagAppZineApp mContext = null;

    /**
     * The issue-feed preferences file is named after this class's simple name, so renaming the
     * class would point every feed getter at a new, empty file.
     */
    private static final String ISSUE_FEED_PREFERENCES = MagAppZineApp.class.getSimpleName();
    private static final String FEED_PARSED = "feed_parsed";
    /**
     * Key whose stored true records that the stream help was shown; because an absent key reads as
     * false, a new key name makes every install show the help again.
     */
    private static final String STREAM_HELP_SHOWN="streamhelpshown4_8";

    /**
     * 8 KiB buffer used on both the input and output side of the byte copy in downloadUrlToStream.
     */
    private static final int IO_BUFFER_SIZE = 8 * 1024;

    private static final int mNumOfCpus = Runtime.getRuntime().availableProcessors();
    // at least one cpu, two threads per cpu
    private static final int mCorePoolSize = (mNumOfCpus > 0 ? mNumOfCpus : 1) * 2;
    /**
     * Gives at least five threads: one CPU gives core 2 and max 5, four CPUs give core 8 and max
     * 8. A ThreadPoolExecutor only adds threads beyond the core size once its bounded queue is
     * full.
     */
    private static final int mMaxPoolSize = (mCorePoolSize > 5 ? mCorePoolSize : 5);

    private IabHelper mIabHelper = null;
    private ImageLoader mImageLoader = null;

    private SharedPreferences mIssueFeedSharedPreferences = null;
    private SharedPreferences mAppSharedPreferences = null;

    private Tracker mGaTracker;
    private String mGACategory;

    /**
     * Counts of activity starts and stops reported through onActivityStarted and
     * onActivityStopped; the app is treated as foreground while starts exceed stops.
     */
    private int mCountStopped = 0;
    private int mCountStarted = 0;
    /**
     * Refreshed on every activity pause and stop and read back by getLastActivityStopTime.
     */
    private Time mLastActivityStopTime = new Time();

    private AmazonClientManager mAmazonClientManager = new AmazonClientManager();

    /**
     * Built together with the Application instance, which Android creates on the main thread, so
     * runnables posted here run on the main thread.
     */
    private Handler mUIHandler = new Handler();
    /**
     * Work queue of the pool, bounded to mMaxPoolSize entries; getQueued scans it to find
     * downloads that no thread has taken yet.
     */
    private BlockingQueue<Runnable> mBlockingQueue = new LinkedBlockingDeque<Runnable>(mMaxPoolSize);
    /**
     * Threads above the core size end after 30 idle seconds; when all threads are busy and the
     * queue is full, CallerRunsPolicy runs the task on the submitting thread instead of rejecting
     * it.
     */
    private ExecutorService mThreadPool = new ThreadPoolExecutor(mCorePoolSize, mMaxPoolSize, 30L, TimeUnit.SECONDS,
            mBlockingQueue, new ThreadPoolExecutor.CallerRunsPolicy());
    /**
     * Downloaders keyed by URL and held weakly, so finished or dropped downloaders can be
     * collected; getDownloading prunes dead or done entries as it finds them.
     */
    private HashMap<String, WeakReference<S3Downloader>> mDownloaderMap = new HashMap<String, WeakReference<S3Downloader>>();
    /**
     * Running link parser tasks keyed by product id and held weakly; each LinkParserTask adds
     * itself before it runs and removes itself when it ends.
     */
    private HashMap<String, WeakReference<LinkParserTask>> mParserTaskMap = new HashMap<String, WeakReference<LinkParserTask>>();

    /**
     * Weak holder for the print subscription helper that getPrintSubTask creates on demand.
     */
    public WeakReference<PrintSubscription> printSubTask = null;
    /**
     * Future of the running feed parse; null or done means parseFeed may start a new one.
     */
    private Future<?> mFeedParserTask = null;
    private OnParseListener mOnParseListener = null;
    /**
     * Maps a purchase request string to the product id it was made for; this class never removes
     * entries.
     */
    public HashMap<String, String> mPurchaseRequests = new HashMap<String, String>();
    private OnPurchaseListener mOnPurchaseListener = null;

    private String mAppDefaultClippingUrl = null;

    /**
     * Kept in memory only, so it starts false again on every process start.
     */
    private boolean mShouldUpdateLocalizedPrices = false;
    private boolean unlockIssuesForPearson = true;
    private boolean queryFromAmazon = true;
    private String mProductIdForAmazon = null;
    /**
     * Product ids collected by lockPreviousIssues; each call appends, so one id can appear more
     * than once.
     */
    public ArrayList<String> lockedIssueID = new ArrayList<String>();

    public static MagAppZineApp getMAZAppContext()
    {
        return mContext;
    }

    public String getmProductIdForAmazon()
    {
        return mProductIdForAmazon;
    }

    public void setmProductIdForAmazon(String mProductIdForAmazon)
    {
        this.mProductIdForAmazon = mProductIdForAmazon;
    }

    public boolean getQueryFromAmazon()
    {
        return queryFromAmazon;
    }

    public void setQueryFromAmazon(boolean queryFromAmazon)
    {
        this.queryFromAmazon = queryFromAmazon;
    }

    public IabHelper getIABHelper()
    {
        return mIabHelper;
    }

    public void setIABHelper(IabHelper iabHelper)
    {
        mIabHelper = iabHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, after super has set the base context and before
        // onCreate or any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public PrintSubscription getPrintSubTask() {
        // May return null: a holder is created only when none exists, and once its helper has been
        // collected the holder stays set, so get() yields null without a new helper being made.
        if (null == printSubTask) {
            printSubTask = new WeakReference<>(new PrintSubscription(this));
        }
        return printSubTask.get();
    }

    public void setPrintSubTask(PrintSubscription printSubTask) {
        // Replaces the holder; passing null leaves a holder whose get() returns null.
        this.printSubTask = new WeakReference<>(printSubTask);
    }

    public static String getFileUrlWithoutExt(Cursor issueCursor, String fileName)
    {
        // The cursor must already be on a row that has a base_path column; the path itself is
        // built by makeFileUrlWithoutExt.
        String basePath = issueCursor.getString(issueCursor.getColumnIndex("base_path"));
        return makeFileUrlWithoutExt(basePath, fileName);
    }

    /**
     * Builds basePath/file/slug_slot_file with no extension, where slot is the last path segment
     * and slug the segment before "/android". Example: "a/mag/android/s7" with "full_pages" gives
     * slot s7, slug mag and "a/mag/android/s7/full_pages/mag_s7_full_pages". Without "/android"
     * the slug is empty and the name ends in "_s7_full_pages"; a base path with no slash at all
     * becomes its own slot.
     */
    public static String makeFileUrlWithoutExt(String basePath, String fileName)
    {
        String slot = basePath.substring(basePath.lastIndexOf("/") + 1, basePath.length());
        String slug = "";
        // indexOf finds the first "/android"; the text before it, from the previous slash on,
        // becomes the slug.
        int startOfAndroid = basePath.indexOf("/android");
        if (startOfAndroid == -1)
        {
            slug = "";
        }
        else
        {
            String slugSuffixString = basePath.substring(0, startOfAndroid);
            slug = basePath.substring(slugSuffixString.lastIndexOf("/") + 1, slugSuffixString.length());
        }
        String url = basePath + "/" + fileName + "/" + slug + "_" + slot + "_" + fileName;
        return url;
    }

    public String getMAZProductId(String productId)
    {
        String mazProductID = null;

        Uri issueUri = IssueData.CONTENT_URI;
        String condition = "_id = ?";
        // Looks up the issue row whose _id equals productId and returns its maz_product_id column,
        // or null when no row matches or no cursor comes back.
        Cursor cursor = getContentResolver().query(issueUri, null, condition, new String[] {String.valueOf(productId)}, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    mazProductID = cursor.getString(cursor.getColumnIndex("maz_product_id"));
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return mazProductID;
    }

    /**
     * Same slot and slug split as makeFileUrlWithoutExt, joined behind a fixed dotted prefix:
     * "a/mag/android/s7" gives "com.torritra.mag.s7", and without "/android" the empty slug leaves
     * two dots together, as in "com.torritra..s7".
     */
    public static String constructMAZProductId(String basePath)
    {
        String slot = basePath.substring(basePath.lastIndexOf("/") + 1, basePath.length());
        String slug = "";
        int startOfAndroid = basePath.indexOf("/android");
        if (startOfAndroid == -1)
        {
            slug = "";
        }
        else
        {
            String slugSuffixString = basePath.substring(0, startOfAndroid);
            slug = basePath.substring(slugSuffixString.lastIndexOf("/") + 1, slugSuffixString.length());
        }
        return "com.torritra." + slug + "." + slot;
    }

    public static String getStatsPrefix()
    {
        // Fixed platform tag put in front of the Google Analytics category and of every event
        // label.
        String device = "android";
        return device;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Stored first so code run later in startup can already reach the instance through
        // getMAZAppContext.
        mContext = this;

        // Both preference files are opened here and stay null until onCreate runs, so no accessor
        // that reads them may be used earlier.
        mIssueFeedSharedPreferences = getSharedPreferences(ISSUE_FEED_PREFERENCES, MODE_PRIVATE);
        mAppSharedPreferences = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);

        GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(this);

        MParticleWrapper.getInstance().initializeSDK(this);

        if (null != gaInstance)
        {
            mGaTracker = gaInstance.getTracker("UA-XXXXXXXX-X");

            // Without a tracker every GA helper in this class does nothing, since each one checks
            // mGaTracker for null first.
            if (null != mGaTracker)
            {
                gaInstance.setDefaultTracker(mGaTracker);
                // Queued hits are dispatched every 30 seconds; the category becomes the platform
                // tag joined to the package name, and one launch event is sent per process start.
                GAServiceManager.getInstance().setDispatchPeriod(30);
                mGACategory = getStatsPrefix() + getPackageName();
                logGAEvent("launch", getPackageName());
            }
        }

        // Stream SDK init
        List<String> hashTags = Utils.getTagsFromText("#networkmarketing,#mlm,#multi-level,#Global100,#directsellingexecutives,#business,#business,#news");
        // Configures the stream SDK with the app's own icon resource and the default hashtags
        // split out of the text above, then builds and initializes it.
        StreamSDK.ConfigurationBuilder builder = new StreamSDK.ConfigurationBuilder(getApplicationContext())
                .setAPIKey("STREAM_SDK_API_KEY").setBrand("examplemagazine")
                .setBrandName("Example Magazine")
                .setBrandIconResourceId(getApplicationInfo().icon)
                .setDefaultSuggestedHashtags(hashTags);

        StreamSDK.init(builder.build());

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // LIFO processing loads the most recently requested images first rather than in request
        // order.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.discCacheSize(20971520); // 20MB
        config.denyCacheImageMultipleSizesInMemory();// Do not cache variations of a bitmap(different sizes) in memory.

        ImageLoaderConfiguration finalConfig = config.build();
        ImageLoader.getInstance().init(finalConfig);

        // Keeps the configured singleton for downloadAndDisplayImageForView and
        // removeBannerFromCache.
        mImageLoader = ImageLoader.getInstance();
    }

    public AmazonS3Client getS3Client()
    {
        return mAmazonClientManager.getS3Client();
    }

    // returns true if the row was updated
    public boolean setLastReadPage(String productId, int pageNum)
    {
        // Targets the single issue row by appending productId to the id base URI, so the update
        // needs no where clause.
        Uri productUri = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, productId);
        ContentValues cv = new ContentValues();
        cv.put("last_read_page", pageNum);
        return getContentResolver().update(productUri, cv, null, null) == 1;
    }

    public void setPurchaseItem(String productId, String signedRequest)
    {
        // Keyed by the signed request, not the product id: two requests for one product add two
        // entries, while a repeated request string overwrites its product id.
        mPurchaseRequests.put(signedRequest, productId);
    }

    public String getPurchaseItem(String requestId)
    {
        return mPurchaseRequests.get(requestId);
    }

    public boolean hasIssues()
    {
        boolean hasItems = false;
        // True when the issue table returns at least one row; a null cursor counts as empty.
        Cursor cursor = getContentResolver().query(IssueData.CONTENT_URI, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.getCount() > 0)
                {
                    hasItems = true;
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return hasItems;
    }

    public boolean hasSubscriptions()
    {
        boolean hasItems = false;
        Cursor cursor = getContentResolver().query(SubscriptionData.CONTENT_URI, null, null, null, null);
        String productID = null;
        // A subscription counts only when Utils reports it available and its id is among the
        // values of the saved valid-id preferences; the loop stops at the first such row.
        ArrayList<String> validSubscriptionIDsList = retrieveValidSubscriptionIDList();
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        productID = cursor.getString(cursor.getColumnIndex("_id"));

                        if (Utils.isSubscriptionAvailable(productID) && validSubscriptionIDsList.contains(productID))
                        {
                            hasItems = true;
                            break;
                        }

                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return hasItems;
    }

    public ArrayList<String> retrieveValidSubscriptionIDList()
    {
        ArrayList<String> subscriptionIDList = new ArrayList<String>();
        // Reads every entry of a preferences file named after the package plus a fixed suffix;
        // keys are ignored and the values, assumed to be strings, form the list in map iteration
        // order.
        SharedPreferences tempSubscriptionIdPreference = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "subscriptionIdList", MODE_PRIVATE);
        HashMap<String, String> hashMap = (HashMap<String, String>) tempSubscriptionIdPreference.getAll();
        for (String key : hashMap.keySet())
        {
            subscriptionIDList.add(hashMap.get(key));
        }
        return subscriptionIDList;
    }

    public List<String> getIssuesProductIdList()
    {
        // Returns null, not an empty list, when the table has no rows or no cursor comes back, so
        // callers must null-check.
        List<String> productidList = null;
        Cursor cursor = getContentResolver().query(IssueData.CONTENT_URI, null, null, null, null);
        String productID = null;
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    productidList = new ArrayList<String>();
                    do
                    {
                        productID = cursor.getString(cursor.getColumnIndex("_id"));
                        productidList.add(productID);
                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }

        if (productidList == null || productidList.isEmpty())
        {
            productidList = null;
        }
        return productidList;
    }

    public List<String> getSubscriptionProductIdList()
    {
        // Like getIssuesProductIdList but keeps only ids Utils reports as available; null when
        // none pass.
        List<String> productidList = null;
        Cursor cursor = getContentResolver().query(SubscriptionData.CONTENT_URI, null, null, null, null);
        String productID = null;
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    productidList = new ArrayList<String>();
                    do
                    {
                        productID = cursor.getString(cursor.getColumnIndex("_id"));

                        if (Utils.isSubscriptionAvailable(productID))
                        {
                            productidList.add(productID);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }

        if (productidList == null || productidList.isEmpty())
        {
            productidList = null;
        }
        return productidList;
    }

    public boolean hasSubscriptionPurchased()
    {
        Uri subscriptionPurchased = SubscriptionData.CONTENT_ID_URI_BASE;
        // Only rows with the SUCCESSFUL status value are read. A row counts as active when its end
        // date is empty, meaning open-ended, or compares as a string not below today's date, an
        // order that matches time order only when both dates share a zero-padded year-first
        // format.
        Cursor cursor = getContentResolver().query(subscriptionPurchased, null, "purchase_status = " + PurchaseStatus.SUCCESSFUL.value, null, null);
        String endDate = null;
        if (cursor != null)
        {

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        endDate = cursor.getString(cursor.getColumnIndex("subscription_end_date"));

                        if (endDate.isEmpty() || endDate.compareTo(Utils.getCurrentDate())>=0){
                            return true;
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return false;
    }

    public boolean hasSubscriptionProductIdPurchased(String mSubProductID)
    {
        // Same active test as hasSubscriptionPurchased, limited to rows whose _id equals
        // mSubProductID, which must not be null since equals is called on it.
        Uri subscriptionPurchased = SubscriptionData.CONTENT_ID_URI_BASE;
        String productID = null;
        Cursor cursor = getContentResolver().query(subscriptionPurchased, null, "purchase_status = " + PurchaseStatus.SUCCESSFUL.value, null, null);
        String endDate = null;
        if (cursor != null)
        {

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        productID = cursor.getString(cursor.getColumnIndex("_id"));
                        if(mSubProductID.equals(productID)) {
                            endDate = cursor.getString(cursor.getColumnIndex("subscription_end_date"));

                            if (endDate.isEmpty() || endDate.compareTo(Utils.getCurrentDate())>=0) {
                                return true;
                            }
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return false;
    }

    public void setSubscriptionLocalizedPrice(String productId, String subscriptionPrice)
    {
        // Update only, never insert: a product with no subscription row gets no price and no
        // error.
        Uri productUri = Uri.withAppendedPath(PublicationProvider.SubscriptionData.CONTENT_ID_URI_BASE, productId);
        ContentValues cv = new ContentValues();
        cv.put("subscription_localized_price", subscriptionPrice);
        getContentResolver().update(productUri, cv, null, null);
    }

    public String getSubscriptionEndDate()
    {
        Uri subscriptionPurchased = SubscriptionData.CONTENT_ID_URI_BASE;
        // Returns the end date of the first successful subscription row in provider order, or an
        // empty string when there is none; an open-ended subscription also returns an empty
        // string, so both cases look the same to the caller.
        Cursor cursor = getContentResolver().query(subscriptionPurchased, null, "purchase_status = " + PurchaseStatus.SUCCESSFUL.value, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {

                    return cursor.getString(cursor.getColumnIndex("subscription_end_date"));

                }
            }
            finally
            {
                cursor.close();
            }
        }
        return "";
    }

    public boolean isSubscriptionItem(String productId)
    {
        // Scans every subscription row for an exact, case-sensitive id match instead of querying
        // by id.
        Cursor cursor = getContentResolver().query(SubscriptionData.CONTENT_URI, null, null, null, null);
        if (cursor != null)
        {

            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String subscriptionId = cursor.getString(cursor.getColumnIndex("_id"));

                        if (subscriptionId.equals(productId))
                        {
                            return true;
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return false;
    }

    private void fixSubscriptions(String subscriptionId)
    {
        // Inserts a row holding only the id when no subscription row with that id exists, so later
        // updates addressed by that id have a row to change.
        Cursor cursor = getContentResolver().query(SubscriptionData.CONTENT_URI, null, "_id = ?", new String[] {String.valueOf(subscriptionId)}, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.getCount() <= 0)
                {
                    ContentValues cv = new ContentValues();
                    cv.put("_id", subscriptionId);
                    getContentResolver().insert(SubscriptionData.CONTENT_URI, cv);
                }
            }
            finally
            {
                cursor.close();
            }
        }
    }

    public void setPurchaseStatus(String productId, PurchaseStatus purchaseStatus, String purchaseDate, boolean isRestoring)
    {
        // Null or empty ids are ignored entirely: no row is updated and the listener is not
        // called.
        if (productId != null && !productId.isEmpty())
        {
            Uri productUri = Uri.EMPTY;
            String where = null;
            String[] whereArgs = null;
            ContentValues cv = new ContentValues();

            // The fixed print-subscription id maps to the subscription row "print.sub"; a
            // successful purchase first stores the success flag, then tries to post any stored
            // order JSON.
            if (productId.equalsIgnoreCase("@kPrintSubscriberInAppProductID@"))
            {
                productUri = Uri.withAppendedPath(SubscriptionData.CONTENT_ID_URI_BASE, "print.sub");
                cv.put("purchase_status", purchaseStatus.value);
                if (purchaseStatus.value == PurchaseStatus.SUCCESSFUL.value)
                {
                    final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
                    editor.putBoolean(PRINT_SUB_INAPP_PURCHASE_SUCCESSFUL, true);
                    editor.commit();
                    sendPrintInAppPurchaseDataToServer();
                }
            }
            else if (isSubscriptionItem(productId) == true)
            {
                // A subscription without a purchase date is dated today; the end date is reset to
                // empty, which the other methods read as open-ended.
                if (purchaseDate == null || purchaseDate.isEmpty())
                {
                    purchaseDate = Utils.getCurrentDate();
                }

                productUri = Uri.withAppendedPath(SubscriptionData.CONTENT_ID_URI_BASE, productId);
                cv.put("purchase_status", purchaseStatus.value);
                cv.put("subscription_start_date", purchaseDate);
                cv.put("subscription_end_date", "");

                where = "purchase_status != " + purchaseStatus.value + " OR subscription_start_date > ?";
                // The where clause blocks an update that keeps the same status and moves the start
                // later: with SUCCESSFUL and start S stored, a new SUCCESSFUL purchase dated P
                // changes the row only when S is later than P, so the earliest start survives,
                // while any status change always goes through.
                whereArgs = new String[] {purchaseDate};
            }
            else
            {
                // Any other id is treated as an issue; a fresh successful purchase, but not a
                // restore, queues the full page archive and ties its progress to the row's
                // download_progress column.
                productUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
                cv.put("purchase_status", purchaseStatus.value);

                if (purchaseStatus == PurchaseStatus.SUCCESSFUL)
                {
                    if (!isRestoring)
                    {
                        S3Downloader s3Downloader = queueDownload(getFullPagesPath(productId), productId, null, false);
                        if (null != s3Downloader)
                        {
                            s3Downloader.setProgressUri(productUri, "download_progress");
                            s3Downloader.setNotificationUri(productUri);
                        }
                    }
                }
            }
            // The listener hears about every branch, after the row update; restores additionally
            // get onRestoreComplete.
            getContentResolver().update(productUri, cv, where, whereArgs);

            if (null != mOnPurchaseListener)
            {
                mOnPurchaseListener.onPurchaseComplete(productId);
                if (isRestoring)
                    mOnPurchaseListener.onRestoreComplete(productId);
            }
        }
    }

    public void setStreamHelpShown()
    {
        SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        editor.putBoolean(STREAM_HELP_SHOWN, true);
        editor.commit();
    }

    public boolean getShouldShowStreamHelp()
    {
        // Help keeps showing until setStreamHelpShown has stored true under the current key.
        return !mAppSharedPreferences.getBoolean(STREAM_HELP_SHOWN, false);
    }

    public void sendPrintInAppPurchaseDataToServer()
    {
        // Three cases: nothing purchased does nothing; purchased and already accepted by the
        // server only removes leftover order JSON; purchased, not yet accepted and JSON present
        // posts it on a new background thread.
        boolean isPrintInAppPurchased = mAppSharedPreferences.getBoolean(PRINT_SUB_INAPP_PURCHASE_SUCCESSFUL, false);
        if (isPrintInAppPurchased == true)
        {
            boolean isPrintInAppPurchaseSentToServer = mAppSharedPreferences.getBoolean(PRINT_SUB_INAPP_RESULT_SENT_TO_SERVER, false);
            if (isPrintInAppPurchaseSentToServer == true)
            {
                if (mAppSharedPreferences.contains(PRINT_SUB_INAPP_JSON_DATA))
                {
                    putPrintSubscriptionInAppData(null);
                }
            }
            else
            {
                if (mAppSharedPreferences.contains(PRINT_SUB_INAPP_JSON_DATA))
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Locking the shared preferences object makes concurrent sends run one
                            // after another, and the sent flag is read again inside the lock so a
                            // send that already succeeded is not repeated.
                            synchronized (mAppSharedPreferences)
                            {
                                //Duplicate check
                                boolean isPrintInAppPurchaseSentToServerTemp = mAppSharedPreferences.getBoolean(PRINT_SUB_INAPP_RESULT_SENT_TO_SERVER, false);
                                if (isPrintInAppPurchaseSentToServerTemp == false)
                                {
                                    JSONObject jsonObj = null;
                                    final String purchaseInfoJson = mAppSharedPreferences.getString(PRINT_SUB_INAPP_JSON_DATA, null);
                                    if (null != purchaseInfoJson)
                                    {
                                        try
                                        {
                                            jsonObj = new JSONObject(purchaseInfoJson);
                                        }
                                        catch (Exception e)
                                        {
                                        }
                                    }

                                    // Unparseable or empty JSON sends nothing and leaves the
                                    // stored data in place for a later call.
                                    if (jsonObj != null && jsonObj.length() != 0)
                                    {
                                        // Send the data to the server

                                        DefaultHttpClient httpclient;
                                        HttpPost httppostreq;
                                        httpclient = new DefaultHttpClient();
                                        String prinsubUrl = "https://www.publisher.example/subscribers/post_order";
                                        httppostreq = new HttpPost(prinsubUrl);
                                        StringEntity se = null;
                                        try
                                        {
                                            se = new StringEntity(jsonObj.toString());
                                        }
                                        catch (UnsupportedEncodingException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        se.setContentType("application/json;charset=UTF-8");
                                        se.setContentEncoding(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));

                                        httppostreq.setEntity(se);
                                        String resultstring = null;

                                        JSONObject jsonresult = null;
                                        try
                                        {
                                            HttpResponse httpresponse = httpclient.execute(httppostreq);
                                            InputStream inputstream = httpresponse.getEntity().getContent();
                                            Header contentencoding = httpresponse.getFirstHeader("Content-Encoding");
                                            // The response body is unzipped only when the server
                                            // declares gzip content encoding.
                                            if (contentencoding != null && contentencoding.getValue().equalsIgnoreCase("gzip"))
                                            {
                                                inputstream = new GZIPInputStream(inputstream);
                                            }

                                            resultstring = Utils.convertStreamToString(inputstream);
                                            inputstream.close();

                                            if (null != resultstring && resultstring.length() > 0)
                                            {
                                                System.out.print(resultstring + "\n\n" + httppostreq.toString().getBytes());
                                                jsonresult = new JSONObject(resultstring);
                                                // Only a JSON reply with a true success field marks
                                                // the order as sent and drops the stored JSON; any
                                                // other reply or exception leaves both keys as they
                                                // were, so the next call tries again.
                                                if (null != jsonresult && jsonresult.has("success") && jsonresult.getBoolean("success"))
                                                {
                                                    final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
                                                    editor.putBoolean(PRINT_SUB_INAPP_RESULT_SENT_TO_SERVER, true);
                                                    editor.remove(PRINT_SUB_INAPP_JSON_DATA);
                                                    editor.commit();
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            // some thing went wrong
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    //returns boolean if row was updated
    public boolean setSubscriptionExpired(String productId, String startDate, String endDate)
    {
        // Marks the product SUCCESSFUL and stores endDate. The start date is written only when
        // startDate is non-empty and the row has no start date yet or was not found; update never
        // inserts, so a missing row still returns false.
        Uri productUri = Uri.withAppendedPath(SubscriptionData.CONTENT_ID_URI_BASE, productId);

        ContentValues cv = new ContentValues();

        if (startDate != null && !startDate.isEmpty())
        {
            // Reads the existing row first so an already stored start date is never overwritten.
            Cursor curCheck = getContentResolver().query(productUri, null, null, null, null);
            if (curCheck != null)
            {
                try
                {
                    if (curCheck.moveToFirst())
                    {
                        String existingStartDate = curCheck.getString(curCheck.getColumnIndex("subscription_start_date"));
                        if (existingStartDate == null || existingStartDate.isEmpty())
                        {
                            cv.put("subscription_start_date", startDate);
                        }
                    }
                    else
                    {
                        cv.put("subscription_start_date", startDate);
                    }
                }
                finally
                {
                    curCheck.close();
                }
            }
        }

        cv.put("purchase_status", PurchaseStatus.SUCCESSFUL.value);
        cv.put("subscription_end_date", endDate);

        int count = getContentResolver().update(productUri, cv, null, null);
        // Observers of this subscription URI are notified even when no row changed.
        getContentResolver().notifyChange(productUri, null);

        return count == 1;
    }

    public void unlockIssues()
    {
        Uri subscriptionUri = SubscriptionData.CONTENT_URI;
        // Only the first successful subscription row in provider order is used, and nothing
        // happens when its start date is empty.
        Cursor cursor = getContentResolver().query(subscriptionUri, null, "purchase_status = " + PurchaseStatus.SUCCESSFUL.value , null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {

                    String startDate = cursor.getString(cursor.getColumnIndex("subscription_start_date"));
                    String endDate = cursor.getString(cursor.getColumnIndex("subscription_end_date"));
                    String subID = cursor.getString(cursor.getColumnIndex("_id"));
                    if (startDate != null && startDate.isEmpty() == false)
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("purchase_status", PurchaseStatus.SUCCESSFUL.value);

                        // Marks every not-yet-successful issue with a cover date on or after the
                        // start and, when an end date exists, on or before it; with start S and
                        // end E the filter becomes cover_date >= S AND cover_date <= E.
                        String where = "purchase_status != " + PurchaseStatus.SUCCESSFUL.value + " AND cover_date >= ?";
                        String[] whereArgs = new String[] {startDate};

                        if (endDate != null && !endDate.isEmpty())
                        {
                            where = where + " AND cover_date <= ?";
                            whereArgs = new String[] {startDate, endDate};
                        }

                        Log.d("MAZ", "Unlock where: " + where);

                        getContentResolver().update(IssueData.CONTENT_URI, cv, where, whereArgs);

                        // For every subscription except print, one issue from before the start
                        // date is unlocked as well.
                        if(subID.equals("print.sub") == false){
                            unlockOnePreviousIssue(startDate);
                        }


                    }
                }
            }
            finally
            {
                cursor.close();
            }
        }
    }

    private void unlockOnePreviousIssue(String startDate)
    {
        Uri productUri = IssueData.CONTENT_URI;
        // Takes the first row the provider returns with a cover date before startDate and marks
        // that one issue SUCCESSFUL; which earlier issue that is depends on the provider's default
        // sort order.
        Cursor cursor = getContentResolver().query(productUri, null, "cover_date < ?", new String[] {startDate}, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    String productId = cursor.getString(cursor.getColumnIndex("_id"));
                    if (!productId.isEmpty())
                    {
                        productUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
                        ContentValues cv = new ContentValues();
                        cv.put("purchase_status", PurchaseStatus.SUCCESSFUL.value);
                        getContentResolver().update(productUri, cv, null, null);
                    }
                }
            }
            finally
            {
                cursor.close();
            }
        }
    }


    public void lockPreviousIssues(String startDate)
    {
        Uri productUri = IssueData.CONTENT_URI;
        String[] whereArgs = new String[] {String.valueOf(startDate)};
        // Collects the ids of successful issues with a cover date before startDate into
        // lockedIssueID, then sets those rows back to UNKNOW and notifies issue observers; query
        // and update share whereArgs, so they select the same rows unless the table changes in
        // between.
        Cursor cursor = getContentResolver().query(productUri, null, "purchase_status == " + PurchaseStatus.SUCCESSFUL.value + " AND cover_date < ?", whereArgs, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String productId = cursor.getString(cursor.getColumnIndex("_id"));
                        if (!productId.isEmpty())
                        {
                            lockedIssueID.add(productId);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            finally
            {
                cursor.close();
            }
        }

        ContentValues cv = new ContentValues();
        cv.put("purchase_status", PurchaseStatus.UNKNOW.value);

        String where = "purchase_status == " + PurchaseStatus.SUCCESSFUL.value + " AND cover_date < ?";
        Log.d("MAZ", "Pearson Lock where: " + where);

        getContentResolver().update(IssueData.CONTENT_URI, cv, where, whereArgs);
        unlockIssuesForPearson = false;
        getContentResolver().notifyChange(IssueData.CONTENT_URI, null);

    }

    // returns purchased Subscription date
    public String getPurchasedSubscriptionDate() {
        Uri subscriptionPurchased = SubscriptionData.CONTENT_URI;
        // Only the first successful row is checked, and its start date is returned only when its
        // end date is empty; otherwise the result is null.
        Cursor cursor = getContentResolver().query(subscriptionPurchased, null, "purchase_status = " + PurchaseStatus.SUCCESSFUL.value, null, null);

        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst()) {
                    String endDate = cursor.getString(cursor.getColumnIndex("subscription_end_date"));
                    if (endDate.isEmpty() || endDate.equals("")) {
                        String startDate = cursor.getString(cursor.getColumnIndex("subscription_start_date"));
                        if (startDate != null && !startDate.isEmpty()) {
                            return startDate;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    // returns purchased Subscription productID
    public String getPurchasedSubscriptionID() {
        Uri subscriptionPurchased = SubscriptionData.CONTENT_URI;
        // Same selection as getPurchasedSubscriptionDate, but returns the row's _id.
        Cursor cursor = getContentResolver().query(subscriptionPurchased, null, "purchase_status = " + PurchaseStatus.SUCCESSFUL.value, null, null);

        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst()) {

                    String endDate = cursor.getString(cursor.getColumnIndex("subscription_end_date"));
                    if (endDate.isEmpty() || endDate.equals("")) {
                        String productID = cursor.getString(cursor.getColumnIndex("_id"));
                        if (productID != null && !productID.isEmpty()) {
                            return productID;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public boolean isProductIdAvailable(String productId)
    {
        boolean found = false;
        // Null or empty ids return false without any query.
        if (productId != null && !productId.isEmpty())
        {
            Uri uri = IssueData.CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, null, "_id = ?", new String[] {productId}, null);
            if (cursor != null)
            {
                try
                {
                    if (cursor.moveToFirst())
                    {
                        found = true;
                    }
                }
                finally
                {
                    cursor.close();
                }
            }
        }
        return found;
    }

    public String getIssueName(String productId)
    {
        String issueName = null;
        Uri issueUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        // Null when no issue row matches productId.
        Cursor cursor = getContentResolver().query(issueUri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
               if (cursor.moveToFirst())
               {
                    issueName = cursor.getString(cursor.getColumnIndex("issue_name"));
                    return issueName;
               }
            }
            finally
            {
                cursor.close();
            }
        }
        return issueName;
    }

    public void setIssueLocalizedPrice(String productId, String issuePrice)
    {
        Uri productUri = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, productId);
        ContentValues cv = new ContentValues();
        cv.put("issue_localized_price", issuePrice);
        getContentResolver().update(productUri, cv, null, null);
    }

    public String getIssueLocalizedPriceFromCursor(Cursor issueCursor){
        // The cursor must already be on an issue row; a null or empty localized price falls back
        // to the issue_price column.
        String localizedPrice = issueCursor.getString(issueCursor.getColumnIndex("issue_localized_price"));
        if (localizedPrice == null || localizedPrice.length() == 0)
        {
            localizedPrice = issueCursor.getString(issueCursor.getColumnIndex("issue_price"));
        }
        return localizedPrice;
    }

    public String getDefaultClippingUrl(String productId)
    {
        Uri issueUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        // Null when the issue row is missing; the column value itself may also be null.
        Cursor cursor = getContentResolver().query(issueUri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    return cursor.getString(cursor.getColumnIndex("default_clipping_url"));
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return null;
    }

    public String getDefaultClippingText(String productId)
    {
        Uri issueUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        Cursor cursor = getContentResolver().query(issueUri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    return cursor.getString(cursor.getColumnIndex("default_clipping_text"));
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return null;
    }

    public boolean deleteIssue(String productId)
    {
        String dir = null;
        boolean status = false;
        Uri productUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        // Only a fully downloaded issue, marked by download_progress 101, is deleted; otherwise
        // dir stays null and false is returned.
        Cursor cursor = getContentResolver().query(productUri, null, "download_progress = 101", null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    String basePath = cursor.getString(cursor.getColumnIndex("base_path"));
                    // The local folder is found by building the full_pages.jpg URL, mapping it
                    // through S3Url.getLocalFileName and cutting at the last slash, so the whole
                    // folder holding that file is removed.
                    String url = makeFileUrlWithoutExt(basePath, "full_pages") + ".jpg";
                    String mazProductId = getMAZProductId(basePath);
                    S3Url s3Url = new S3Url(url, productId, mazProductId, null);
                    dir = s3Url.getLocalFileName(getApplicationContext());
                    int index = dir.lastIndexOf("/");
                    dir = dir.substring(0, index);
                    // log issue delete event to MAZAnalytics
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("Issue Id", productId);
                    // Both analytics events are logged before the files are removed, so they are
                    // sent even when the deletion fails.
                    MAZAnalytics.getInstance().logEvent(MAZAnalytics.EventType.kDeleteIssueEvent, map);
                    MParticleWrapper.getInstance().logEvent("Storefront", "Issue Deleted", s3Url);
                }
            }
            finally
            {
                cursor.close();
            }
        }

        if (dir != null)
        {
            File deleteFile = new File(dir);
            boolean deleted = deleteDirectory(deleteFile);

            // Only a successful delete resets download_progress to 0, and the result is true only
            // when exactly one row changed.
            if (deleted)
            {
                Uri UpdatedProductUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
                ContentValues cv = new ContentValues();
                cv.put("download_progress", 0);
                status = getContentResolver().update(UpdatedProductUri, cv, null, null) == 1;
            }
            else
            {
                status = false;
            }
        }
        return status;
    }

    // Deleting full or multiple files folder
    public boolean deleteDirectory(File path)
    {
        // Deletes children depth first, ignoring each child's result, then deletes path itself;
        // the return value is that last delete, which for a directory succeeds only once it is
        // empty.
        if (path.exists())
        {
            File[] files = path.listFiles();
            if (files == null)
            {
                return true;
            }
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    deleteDirectory(files[i]);
                }
                else
                {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    public boolean isIssueDownloaded(String productId)
    {
        Uri productUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        // True when the issue row exists with download_progress 101, the value used throughout
        // this class for a completed download.
        Cursor cursor = getContentResolver().query(productUri, null, "download_progress = 101", null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.getCount() > 0)
                {
                    return true;
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return false;
    }

    public String getPublicationLastModifiedDate()
    {
        // The feed values read below come from the issue-feed preferences that
        // setSharedPreferences writes; most default to an empty string, this one to null.
        return mIssueFeedSharedPreferences.getString("pub-last-modified", null);
    }

    public String getTwitterHandle()
    {
        return mIssueFeedSharedPreferences.getString("twitter-handle", "");
    }

    public String getUrl()
    {
        return mIssueFeedSharedPreferences.getString("url", "");
    }

    public String getTitle()
    {
        return mIssueFeedSharedPreferences.getString("title", "");
    }

    public String getAboutUsUrl()
    {
        return mIssueFeedSharedPreferences.getString("aboutus-icon-url", "");
    }

    public String getDescription()
    {
        return mIssueFeedSharedPreferences.getString("description", "");
    }

    public String getAmazonAppStoreUrl()
    {
        return mIssueFeedSharedPreferences.getString("amazon-store-url", "");
    }

    public String getGooglePlayStoreUrl()
    {
        return mIssueFeedSharedPreferences.getString("google-play-url", "");
    }

    public String getFeaturedWebContentUrl()
    {
        return mIssueFeedSharedPreferences.getString("featured-web-content-url", "");
    }

    public String getFeaturedWebContentType()
    {
        return mIssueFeedSharedPreferences.getString("featured-web-content-type", "");
    }

    public boolean hasPrintSubscription()
    {
        // Any letter case of "true" counts, and a missing key reads as "false".
        String printSubValue = mIssueFeedSharedPreferences.getString("print-subscription", "false");
        return printSubValue.equalsIgnoreCase("true") ? true : false;
    }

    public String getStoreFrontSocialItems()
    {
        return mIssueFeedSharedPreferences.getString("storefront-urls", "");
    }

    public String getAppStoreUrl()
    {
        return mIssueFeedSharedPreferences.getString("app-store-url", "");
    }

    public String getDefaultAppClippingUrl()
    {
        // Also caches the value in mAppDefaultClippingUrl besides returning it.
        mAppDefaultClippingUrl =  mIssueFeedSharedPreferences.getString("default-app-clipping-url", "");
        getGooglePlayStoreUrl();
        return mAppDefaultClippingUrl;
    }

    public String getDefaultAppClippingText()
    {
        return mIssueFeedSharedPreferences.getString("default-app-clipping-text", "");
    }


    public String getFreeTrialSubscriptionProductId()
    {
        String subscriptionId = null;

        Uri suburi = PublicationProvider.SubscriptionData.CONTENT_ID_URI_BASE;
        String [] projection = {"_id"};
        // Returns the _id of the first subscription flagged as preferred free trial, or null;
        // query errors are caught and also give null.
        String where = "preferred_free_trial = 1 ";

        Cursor cursor = getContentResolver().query(suburi, projection, where, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    subscriptionId = cursor.getString(cursor.getColumnIndex("_id"));
                }
            }
            catch (Exception e)
            {
            }
            cursor.close();
        }
        return subscriptionId;
    }

    public String getPublicationId()
    {
        String url = "http://resources.publisher.example/production/publications/1895/android_issues.xml";

        // Takes the path segment right after "publications/": for ".../publications/42/feed.xml"
        // the text after it is "42/feed.xml" and the id is "42".
        String pathAfterPublications = url.substring(url.indexOf("publications") + "publications".length() + 1);
        String pubId = pathAfterPublications.substring(0, pathAfterPublications.indexOf("/"));

        return pubId;
    }

    public boolean checkPlayServices()
    {
        // Any result other than SUCCESS, such as Play services missing or out of date, gives
        // false; no resolution dialog is shown here.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode == ConnectionResult.SUCCESS)
        {
            return true;
        }
        return false;
    }

    public String getGooglePlayRegistrationId(boolean isLoggedIn)
    {
        String registrationId = "";
        // Returns the stored registration id, or an empty string when none is stored; isLoggedIn
        // does not change the result.
        String regId = mAppSharedPreferences.getString(PROPERTY_REG_ID, "");
        if (regId.isEmpty())
        {
            return registrationId;
        }

        String registeredVersion = mAppSharedPreferences.getString(PROPERTY_APP_VERSION, "");
        String currentVersion = MiscUtils.getVersionCode(this);

        return regId;
    }

    public void putPrintSubscriptionInAppData(JSONObject jsonObject)
    {
        final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        // A null object removes the pending order JSON, which sendPrintInAppPurchaseDataToServer
        // also does once the server has accepted it.
        if (jsonObject == null)
        {
            editor.remove(PRINT_SUB_INAPP_JSON_DATA);
        }
        else
        {
            editor.putString(PRINT_SUB_INAPP_JSON_DATA, jsonObject.toString());
        }
        editor.commit();
    }

    public void storeLoginInfo(JSONObject jsonObject) {
        final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        // Null removes the stored login JSON; otherwise its text form replaces any earlier value.
        if (jsonObject == null)
        {
            editor.remove(LOGIN_INFO_JSON_DATA);
        }
        else
        {
            editor.putString(LOGIN_INFO_JSON_DATA, jsonObject.toString());
        }
        editor.commit();
    }

    public JSONObject getLoginInfo() {
        // Null when nothing is stored or the stored text is not valid JSON.
        final String purchaseInfoJson = mAppSharedPreferences.getString(LOGIN_INFO_JSON_DATA, null);
        if (null != purchaseInfoJson)
        {
            try
            {
                return new JSONObject(purchaseInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void storeGoogleRegistrationId(String regId)
    {
        // The current version code is stored next to the id under PROPERTY_APP_VERSION.
        String version = MiscUtils.getVersionCode(this);

        final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putString(PROPERTY_APP_VERSION, version);
        editor.commit();
    }

    public boolean getStoreOnExternal()
    {

        // Fixed to false, so getAppFileDir always ends up using internal storage.
        return false;
    }

    public String getAppFileDir()
    {
        File file = null;
        if (getStoreOnExternal())
        {
            file = getExternalFilesDir(null);
        }

        // Also covers external storage that is selected but unavailable, since getExternalFilesDir
        // can return null.
        if (file == null)
        {
            file = getFilesDir();
        }

        return file.getAbsolutePath();
    }

    public final boolean getFeedParsed()
    {
        // Set true whenever a feed parse finishes, whether or not it succeeded, and kept across
        // restarts.
        return mAppSharedPreferences.getBoolean(FEED_PARSED, false);
    }

    private void setFeedParsed(boolean parsed)
    {
        final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        editor.putBoolean(FEED_PARSED, parsed);
        editor.commit();
    }

    // selects columns from IssueData table
    public ContentValues getIssueData(String productId)
    {
        // An empty ContentValues comes back when no row matches, so callers test containsKey
        // before reading a column.
        ContentValues values = new ContentValues();
        Uri issueUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        Cursor cursor = getContentResolver().query(issueUri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return values;
    }

    // selects columns from LinkData table
    public Cursor getLinks(String productId, int pageNum)
    {
        Uri linkUri = Uri.withAppendedPath(LinkData.CONTENT_ID_URI_BASE, productId);
        // pageNum is an int, so building the where clause by concatenation only ever inserts a
        // number.
        String where = "page = " + pageNum;

        Cursor cursor = getContentResolver().query(linkUri, null, where, null, null);
        if (cursor != null)
        {
            // Returns null instead of an empty cursor; a non-null result is still open and the
            // caller must close it.
            if (cursor.getCount() <= 0)
            {
                cursor.close();
                cursor = null;
            }
        }

        return cursor;
    }

    public String getFullPagesPath(String productId)
    {
        // Empty string when the issue has no base_path; otherwise the makeFileUrlWithoutExt path
        // plus ".zip", such as ".../full_pages/mag_s7_full_pages.zip".
        String fullPagesFile = "";
        ContentValues values = getIssueData(productId);
        if (values.containsKey("base_path"))
        {
            String basePath = values.getAsString("base_path");
            fullPagesFile = makeFileUrlWithoutExt(basePath, "full_pages") + ".zip";
        }
        return fullPagesFile;
    }

    public String getBestResolution(String productId, String basePath)
    {
        String ret = "";
        Uri issueUri = Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, productId);
        Cursor cursor = getContentResolver().query(issueUri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    // The chosen resolution is cached in resolution_used: the first call with an
                    // empty value computes it from basePath and stores it when non-empty, and
                    // later calls read the stored value.
                    ret = cursor.getString(cursor.getColumnIndex("resolution_used"));
                    if (ret.length() == 0)
                    {
                        ret = Utils.makeBestResolution(this, basePath);
                        if (null != ret && ret.length() > 0)
                        {
                            ContentValues values = new ContentValues();
                            values.put("resolution_used", ret);
                            getContentResolver().update(issueUri, values, null, null);
                        }
                    }
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return ret;
    }

    public S3Downloader getDownloading(String key, boolean includeQueued)
    {
        // Returns the live downloader for key. Dead or finished entries are removed and give null.
        // With includeQueued false a downloader still waiting in the queue is not returned, so
        // only one already taken by a thread comes back.
        WeakReference<S3Downloader> s3DownloaderWeakReference = mDownloaderMap.get(key);
        if (null != s3DownloaderWeakReference)
        {
            S3Downloader s3Downloader = s3DownloaderWeakReference.get();
            if (null == s3Downloader || s3Downloader.isDone())
            {
                synchronized (mDownloaderMap)
                {
                    mDownloaderMap.remove(key);
                }
            }
            else
            {
                if (includeQueued)
                {
                    return s3Downloader;
                }
                else if (null == getQueued(key))
                {
                    return s3Downloader;
                }
            }
        }
        return null;
    }

    public S3Downloader getQueued(String key)
    {
        // Matches queued S3Downloader objects by exact URL; tasks added with submit are wrapped in
        // a Future and are never found here.
        Iterator<Runnable> iterator = mBlockingQueue.iterator();
        while (iterator.hasNext())
        {
            Runnable runnable = iterator.next();
            if (runnable instanceof S3Downloader && ((S3Downloader) runnable).getS3Url().getUrl().equals(key))
            {
                return (S3Downloader) runnable;
            }
        }
        return null;
    }

    public S3Downloader queueDownload(String url, String productId, String helpDir, boolean isS3Path)
    {
        // Same as the five-argument form without the image loader.
        return queueDownload(url, productId, helpDir, isS3Path, false);
    }

    public S3Downloader queueDownload(String url, String productId, String helpDir, boolean isS3Path, boolean useImageLoader)
    {
        // Reuses any live downloader for this URL, queued or running, so one file is not queued
        // twice while a download of it is active.
        S3Downloader runnableDownloader = getDownloading(url, true);
        if (null == runnableDownloader)
        {
            boolean isHelpfile = false;
            // A null or empty product id marks the download as a help file.
            if(null == productId || productId.isEmpty())
            {
                isHelpfile = true;
            }
            String mazProductId = getMAZProductId(productId);
            runnableDownloader = new S3Downloader(this, new S3Url(url, productId, mazProductId, helpDir), isHelpfile, isS3Path, useImageLoader);
            synchronized (mDownloaderMap)
            {
                // Registered before it is handed to the pool, so getDownloading finds it even
                // before a thread picks it up.
                mDownloaderMap.put(url, new WeakReference<S3Downloader>(runnableDownloader));
            }
            try
            {
                synchronized (mThreadPool)
                {
                    // executed as it is, so that getQueued finds it in the queue
                    mThreadPool.execute(runnableDownloader);
                }
            }
            catch (RejectedExecutionException e)
            {
                runnableDownloader = null;
            }
            // Page archives, both preview and full, also start link parsing for the issue, and a
            // full archive additionally logs a download-started analytics event.
            if (url.endsWith("preview_pages.zip") || url.endsWith("full_pages.zip"))
            {
                // parse the links file along with the page archive
                parseLinks(productId);


                //sending Issue Download Started Event
                if(url.endsWith("full_pages.zip"))
                {
                    Map<String,Object> attributeMap = new HashMap<String,Object>();
                    attributeMap.put("Issue Id",productId);
                    MAZAnalytics.getInstance().logEvent(MAZAnalytics.EventType.kIssueDownloadStartedEvent, attributeMap);
                }

            }
        }
        return runnableDownloader;
    }

    /**
     * Downloads a URL into the app files folder on the pool and returns at once with no result.
     * The folder is localFolder or, when that is empty, the URL up to its last slash, cleaned by
     * ReplaceNonFilePathCharacters; the file keeps the URL's last segment, so "base/sub/a.png"
     * with an empty folder lands in the cleaned "base/sub" folder as a.png.
     */
    public void downloadFile(final String localUrl, final String localFolder)
    {
        try
        {
            synchronized (mThreadPool)
            {
                mThreadPool.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        File file = null;
                        boolean isSuccessful = false;
                        try
                        {
                            String file_path = localUrl.substring(localUrl.lastIndexOf("/"), localUrl.length());

                            String app_folder = "";

                            if (localFolder.isEmpty())
                            {
                                app_folder = localUrl.substring(0, localUrl.lastIndexOf("/"));
                            }
                            else
                            {
                                app_folder = localFolder;
                            }

                            app_folder = Utils.ReplaceNonFilePathCharacters(app_folder);

                            File finalPath = new File(getAppFileDir() + File.separator + app_folder + File.separator + file_path);
                            // An existing non-empty file counts as already downloaded; a
                            // zero-length one is deleted and fetched again.
                            if (finalPath.exists())
                            {
                                if (finalPath.length() > 0)
                                {
                                    isSuccessful = true;
                                }
                                else
                                {
                                    finalPath.delete();
                                }
                            }

                            if (!isSuccessful)
                            {
                                // create folder structure
                                File dir = new File(finalPath.getParent());
                                dir.mkdirs();

                                // create temp file
                                file = new File(finalPath + "tmp");

                                // Bytes go to a sibling file with a "tmp" suffix and are renamed
                                // into place only on success, so a partial download never appears
                                // under the final name.
                                FileOutputStream fileOutputStream = new FileOutputStream(file);

                                isSuccessful = downloadUrlToStream(localUrl, fileOutputStream);
                                fileOutputStream.close();

                                if (isSuccessful)
                                {
                                    file.renameTo(finalPath);
                                }
                            }
                        }
                        catch (IOException e)
                        {
                        }
                        finally
                        {
                            // Runs in every case; after a successful rename nothing remains under
                            // the temp name, so this only cleans up failed or interrupted
                            // downloads.
                            if (null != file)
                            {
                                file.delete();
                            }
                        }
                    }
                });
            }
        }
        catch (RejectedExecutionException e)
        {
        }
    }

    /**
     * Copies the response byte by byte through 8 KiB buffers and returns true only when the whole
     * body was read; any IOException gives false. Closing the buffered wrapper also closes the
     * caller's stream.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream)
    {
        disableConnectionReuseIfNecessary();
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try
        {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
            out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);

            int b;
            while ((b = in.read()) != -1)
            {
                out.write(b);
            }
            return true;
        }
        catch (final IOException e)
        {
        }
        finally
        {
            // Disconnects and closes on every path, flushing buffered bytes before the caller
            // renames the temp file.
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
            try
            {
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (final IOException e)
            {
            }
        }
        return false;
    }

    private void disableConnectionReuseIfNecessary()
    {
        // disable HTTP keep-alive below API level 8
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        {
            System.setProperty("http.keepAlive", "false");
        }
    }

    // Turns off external entity resolution where the parser supports it
    private static void disableExternalEntities(XMLReader reader)
    {
        // Each feature is set in its own try, so a parser that rejects one still gets the other
        // turned off; an unsupported feature is simply skipped.
        try
        {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (SAXException e)
        {
        }
        try
        {
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
        }
    }

    private static void closeStream(InputStream stream)
    {
        try
        {
            // Null-safe close that ignores IOException, used from finally blocks.
            if (null != stream)
            {
                stream.close();
            }
        }
        catch (IOException e)
        {
        }
    }

    public void setSharedPreferences(HashMap<String, String> shareBundle)
    {
        final SharedPreferences.Editor editor = mIssueFeedSharedPreferences.edit();
        // Clears the whole issue-feed file before writing, so any key missing from shareBundle,
        // such as the banner list or price map, is dropped; call updateOldBannerList first to keep
        // the previous banner list.
        editor.clear();
        for (Map.Entry<String, String> entry : shareBundle.entrySet())
        {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener)
    {
        mOnPurchaseListener = onPurchaseListener;
    }

    private void setOnParseListener(OnParseListener onParseListener)
    {
        mOnParseListener = onParseListener;
    }

    public boolean parseFeed(OnParseListener onParseListener)
    {
        boolean parsing = false;
        // The listener is replaced on every call, even while a parse runs, so the latest listener
        // receives the running parse's completion. Returns false when a parse is already in
        // progress.
        setOnParseListener(onParseListener);
        if (null == mFeedParserTask || mFeedParserTask.isDone())
        {

            synchronized (mThreadPool)
            {
                mFeedParserTask = mThreadPool.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        InputStream feedStream = null;
                        try
                        {
                            XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                            // External entities are turned off before the handler is attached and
                            // any feed data is read.
                            disableExternalEntities(xr);

                            // load a reader and parse it
                            xr.setContentHandler(new IssueFeedHandler(MagAppZineApp.this));
                            feedStream = new URL("https://resources.publisher.example/production/publications/1895/android_issues.xml").openStream();
                            // The stream is decoded with the platform default charset and buffered
                            // before SAX reads it.
                            xr.parse(new InputSource(new BufferedReader(new InputStreamReader(feedStream))));
                        }
                        catch (MalformedURLException e)
                        {
                        }
                        catch (ParserConfigurationException e)
                        {
                        }
                        catch (SAXException e)
                        {
                        }
                        catch (IOException e)
                        {
                        }
                        catch (Exception e)
                        {
                        }
                        finally
                        {
                            closeStream(feedStream);
                            // Completion runs on the main thread and happens whether the parse
                            // succeeded or failed, since it is posted from finally; clearing
                            // mFeedParserTask there lets the next parseFeed start a new run.
                            mUIHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    setFeedParsed(true);
                                    if (null != mOnParseListener)
                                    {
                                        mOnParseListener.onParseComplete();
                                    }
                                    mFeedParserTask = null;
                                }
                            });
                        }
                    }
                });
                parsing = true;
            }
        }
        return parsing;
    }

    public LinkParserTask getParserTask(String productId)
    {
        LinkParserTask parserTask = null;
        // Returns the running task for productId or null; an entry whose task was collected is
        // removed while the lock is held.
        synchronized (mParserTaskMap)
        {
            WeakReference<LinkParserTask> value = mParserTaskMap.get(productId);
            if (null != value)
            {
                parserTask = value.get();
                if (null == parserTask)
                {
                    mParserTaskMap.remove(productId);
                }
            }
            return parserTask;
        }
    }

    public void setParserTask(String productId, LinkParserTask parserTask)
    {
        synchronized (mParserTaskMap)
        {
            // A null task unregisters the product id instead of storing an empty reference.
            if (null != parserTask)
            {
                mParserTaskMap.put(productId, new WeakReference<LinkParserTask>(parserTask));
            }
            else
            {
                mParserTaskMap.remove(productId);
            }
        }
    }

    // checks for invalid links in a issue
    public int getInvalidLinks(String productId)
    {
        // Sums the link_invalid column over the issue's link rows and reads the total back using
        // the expression text as the column name; no cursor or no row gives 0.
        String[] projection = { "SUM(link_invalid)" };
        Uri uri = Uri.withAppendedPath(LinkData.CONTENT_ID_URI_BASE, productId);
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    return cursor.getInt(cursor.getColumnIndex(projection[0]));
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return 0;
    }

    public boolean updateParsedLinks(ContentValues values)
    {
        boolean parsing = false;
        String productId = values.getAsString("_id");
        String linksUrl = values.getAsString("issuelink_url");
        // Decides whether to parse the issue's links again. Any invalid link forces it. Otherwise
        // only an issue that is purchased or has preview progress qualifies, and then the incoming
        // last-modified date must be later than the stored one, or either date be empty. Both _id
        // and issuelink_url must be present, since their lengths are read.
        if (productId.length() > 0 && linksUrl.length() > 0)
        {
            int count = getInvalidLinks(productId);

            if (count == 0)
            {
                String lastModified = values.getAsString("links_last_modified");
                ContentValues query = getIssueData(productId);
                String dbLastModified = query.getAsString("links_last_modified");
                // && binds tighter than ||, so this reads (purchase_status is SUCCESSFUL) OR
                // (preview_progress is non-zero).
                if (query.containsKey("purchase_status") && Integer.parseInt(query.getAsString("purchase_status")) == PurchaseStatus.SUCCESSFUL.value || query.containsKey("preview_progress") && Integer.parseInt(query.getAsString("preview_progress")) != 0)
                {
                    if (dbLastModified.length() > 0 && lastModified.length() > 0)
                    {
                        Date currentDBFile = Utils.parseDate(dbLastModified);
                        Date currentFile = Utils.parseDate(lastModified);
                        // Equal dates give false, so an unchanged links file is not parsed again.
                        parsing = currentFile.after(currentDBFile);
                    }
                    else
                    {
                        parsing = true;
                    }
                }
            }
            else
            {
                parsing = true;
            }

            if (parsing)
            {
                parseLinks(productId);
            }
        }
        return parsing;
    }

    // returns true when a parser task is already running or has been started
    private boolean parseLinks(String productId)
    {
        // Starts as true so an already registered task counts as parsing; the result is false only
        // when no task runs and the issue has no link URL.
        boolean parsing = true;
        LinkParserTask parserTask = getParserTask(productId);
        if (null == parserTask)
        {
            parsing = false;
            ContentValues query = getIssueData(productId);
            if (query.containsKey("issuelink_url"))
            {
                String linksUrl = query.getAsString("issuelink_url");
                if (linksUrl.length() > 0)
                {
                    parsing = true;
                    // The task registers itself in onPreExecute, which runs on this thread before
                    // execute returns, so a second call right after this one already sees it.
                    LinkParserTask task = new LinkParserTask(productId);
                    task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR, linksUrl);
                }
            }
        }
        return parsing;
    }

    public void onActivityStopped(Activity activity)
    {
        // Counts the stop and stamps the time; when no started activity remains and the stop is
        // not part of a configuration change such as rotation, analytics are ended and sent or
        // saved.
        mCountStopped++;
        mLastActivityStopTime.setToNow();
        if (!isAppInForeground() && !activity.isChangingConfigurations())
        {
            sendOrSaveAnalyticsData();
        }
    }

    //Send Analytics To BackEnd Server
    public void sendOrSaveAnalyticsData()
    {
        // Ends all analytics sessions first so the app JSON includes them, then picks a fresh
        // random file name under mazanalytics. Online, the JSON is posted and written to that file
        // only on failure; offline it is written directly.
        MAZAnalytics.getInstance().endAllSessions(null);
        File file = new File(getAppFileDir() + File.separator + "mazanalytics" + File.separator + UUID.randomUUID().toString());
        // Send to Backed server
        if (MiscUtils.checkConnection(this))
        {
            sendJsonToBackend(MAZAnalytics.getServerUrl(), MAZAnalytics.getInstance().getAppJSON(), file, true, "Send Analytics to server");
        }
        else
        {
            // Save to file.
            MAZAnalytics.getInstance().SavetoFile(file);
        }
    }

    public void onActivityPaused(Activity activity)
    {
        mLastActivityStopTime.setToNow();
    }

    // Time of Last Activity moved to STOP
    public long getLastActivityStopTime()
    {
        // Local wall-clock milliseconds; passing true tells Time to ignore its daylight-saving
        // flag.
        return mLastActivityStopTime.toMillis(true);
    }

    public void onActivityStarted(Activity activity)
    {
        // The check runs before the count goes up, so a session opens only when no activity is
        // started: with counts at 1 and 1, a new start sees 1 > 1 as false, opens a session, and
        // counts become 2 and 1.
        if (!isAppInForeground())
        {
            MAZAnalytics.getInstance().createDefaultAppSession();

        }

        mCountStarted++;
    }

    // To determine if app is in Foreground or not
    public boolean isAppInForeground()
    {
        // Counts stay balanced only when every activity reports both its start and its stop; for
        // example A starts (1,0), B starts (2,0), A stops (2,1) is still foreground, and B stops
        // (2,2) is background.
        if (mCountStarted > mCountStopped)
        {
            return true;
        }
        return false;
    }

    // Show Dialog
    void showAlert(Context context, String title, String msg)
    {
        // The context must be an Activity, since a dialog window needs one; the dialog is
        // cancelable and its single button only dismisses it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder.setMessage(msg).setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    public void startGASession()
    {
        if (null != mGaTracker)
        {
            // Marks the next hit as starting a GA session; does nothing without a tracker.
            mGaTracker.setStartSession(true);
        }
    }

    public void endGASession()
    {
        if (null != mGaTracker)
        {
            // Marks the next hit as ending the GA session; does nothing without a tracker.
            mGaTracker.setStartSession(false);
        }
    }

    public void logGAEvent(String event, String category, long value)
    {
        if (null != mGaTracker)
        {
            // Uses the category built in onCreate, and the label gets the platform prefix.
            mGaTracker.sendEvent(mGACategory, event, getStatsPrefix() + category, value);
        }
    }

    public void logGAEvent(String event, String category)
    {
        if (null != mGaTracker)
        {
            // Same event as the three-argument form with a value of 0.
            mGaTracker.sendEvent(mGACategory, event, getStatsPrefix() + category, 0L);
        }
    }

    /**
     * Posts one JSON object to a URL off the main thread and, depending on mDoSaveOnFail, either
     * saves it to mFile on failure or deletes mFile on success.
     */
    private class JSONBackendAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private String mServerUrl;
        private JSONObject mJSONObj;
        private File mFile;
        private String mDebugMessage;
        /**
         * True for fresh data, which is saved on failure; false for a resend of a saved file,
         * which is deleted only on success.
         */
        private boolean mDoSaveOnFail;

        public JSONBackendAsyncTask(String serverUrl, JSONObject jsonObj, File file, boolean saveOnFail, String debug)
        {
            mServerUrl = serverUrl;
            mJSONObj = jsonObj;
            mFile = file;
            mDebugMessage = debug;
            mDoSaveOnFail = saveOnFail;
        }

        @Override
        protected Void doInBackground(Void... param)
        {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppostreq = new HttpPost(mServerUrl);

            StringEntity se;
            try
            {
                se = new StringEntity(mJSONObj.toString(), "UTF-8");
                httppostreq.setEntity(se);
                httppostreq.setHeader("Content-type", "application/json");
                httppostreq.setHeader("Accept", "application/json");

                HttpResponse response = client.execute(httppostreq);
                // Only status 200 counts as delivered; any other status or any exception falls
                // through to the failure path below.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                {
                    // A resend deletes its source file only here, so an undelivered file stays for
                    // the next sendAnalyticsFilesToBackend pass.
                    if (!mDoSaveOnFail)
                        mFile.delete();
                    return null;
                }
            }
            catch (Exception e)
            {
            }

            if (mDoSaveOnFail)
            {
                // save the JSON that failed, as SavetoStream writes it
                try
                {
                    mFile.getParentFile().mkdirs();
                    // Written as one serialized Java String so sendAnalyticsFilesToBackend can
                    // read it back with readObject.
                    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile));
                    out.writeObject(mJSONObj.toString());
                    out.close();
                }
                catch (Exception e)
                {
                }
            }

            return null;
        }

    }

    /**
     * Returns at once; the post runs on AsyncTask.DUAL_THREAD_EXECUTOR, so a caller cannot tell
     * whether it succeeded.
     */
    public void sendJsonToBackend(String serverUrl, JSONObject json, File file, boolean saveOnFail, String debugMessage)
    {
        (new JSONBackendAsyncTask(serverUrl, json, file, saveOnFail, debugMessage)).executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
    }

    // Send Analytics from Saved Files
    public void sendAnalyticsFilesToBackend()
    {

        //Send to Server
        if (MiscUtils.checkConnection(this))
        {
            // Nothing happens offline; saved files stay until a later call finds a connection.
            ObjectInputStream in = null;
            File folder = new File(getAppFileDir() + File.separator + "mazanalytics");
            //listFiles() gives list of files and directory
            File[] listOfFiles = folder.listFiles();
            // A missing or empty folder ends the method, since listFiles returns null when the
            // folder does not exist.
            if (listOfFiles == null || listOfFiles.length < 1)
                return;

            // Walks the listing from its end; File.listFiles guarantees no order, so this is not a
            // time order.
            for (int i = listOfFiles.length - 1; i >= 0; i--)
            {
                // Empty files are deleted; others are read and sent with saveOnFail false, so each
                // is deleted only after a 200 reply. A file that cannot be read or parsed is left
                // in place.
                if (listOfFiles[i].length() != 0)
                {

                    JSONObject jsonObj = null;
                    try
                    {
                        //open the file,read it, convert in JSON, send to backend asynctask
                        in = new ObjectInputStream(new FileInputStream(listOfFiles[i]));
                        String stringInfo = (String) in.readObject();
                        jsonObj = new JSONObject(stringInfo);
                        sendJsonToBackend(MAZAnalytics.getServerUrl(), jsonObj, listOfFiles[i], false, "Send Previous Analytics to server");
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if (in != null)
                            {
                                in.close();
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
                else
                {
                    listOfFiles[i].delete();
                }
            }
        }
    }

    public String getAppName()
    {
        // Label of the application entry as the package manager resolves it.
        return getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
    }

    public void updateOldBannerList()
    {
        // Copies the current banner JSON from the feed file into the app file, where
        // setSharedPreferences cannot clear it; a missing list stores null, which removes the old
        // copy.
        String json = mIssueFeedSharedPreferences.getString("bannerlist", null);
        final SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        editor.putString("bannerlist_old", json);
        editor.commit();
    }

    public ArrayList<HashMap<String,String>> getBannerList()
    {
        Gson gson = new Gson();
        // Null when no banner list is stored, since Gson returns null for null input; otherwise a
        // list of string-to-string maps.
        String json = mIssueFeedSharedPreferences.getString("bannerlist", null);
        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public ArrayList<HashMap<String,String>> getOldBannerList()
    {
        Gson gson = new Gson();
        // Same as getBannerList but for the copy saved by updateOldBannerList.
        String json = mAppSharedPreferences.getString("bannerlist_old", null);
        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public void downloadAndDisplayImageForView(String imgUrl, ImageView imgView) {
        // Images are cached in memory and on disk, scaled to fit the view exactly and rotated by
        // EXIF data; the view is cleared before loading so a reused view does not show an old
        // image.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).
                imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).build();
        mImageLoader.displayImage(imgUrl, imgView,options);
    }

    public void removeBannerFromCache(String imgUrl){
        // Removes the disc-cached file and every memory-cached size for this URL, so the next
        // display fetches it again.
        File imageFile = mImageLoader.getDiscCache().get(imgUrl);
        if(imageFile.exists())
            imageFile.delete();
        MemoryCacheUtil.removeFromCache(imgUrl, mImageLoader.getMemoryCache());
    }

    public boolean shouldUpdateLocalizedPrices()
    {
        // In-memory flag, false until setShouldUpdateLocalizedPrices changes it.
        return mShouldUpdateLocalizedPrices;
    }

    public void setShouldUpdateLocalizedPrices(boolean shouldUpdate)
    {
        mShouldUpdateLocalizedPrices = shouldUpdate;
    }

    /** Represents the issue product id to price mapping
     */
    private class ProductIdToPriceMapWrapper {
        public HashMap<String, String> myMap;
    }

    public HashMap<String, String> getProductIdToPriceMap()
    {
        // Missing data gives an empty map; otherwise the stored wrapper JSON, shaped like
        // {"myMap":{...}}, supplies the map, which can still be null if that field is absent.
        String issuePriceMapString =  mIssueFeedSharedPreferences.getString("issue_subs_id_price_map", null);
        Gson gson = new Gson();
        ProductIdToPriceMapWrapper issueSubsIdPriceMapWrapper = gson.fromJson(issuePriceMapString, ProductIdToPriceMapWrapper.class);
        return issueSubsIdPriceMapWrapper == null ? new HashMap<String, String>() : issueSubsIdPriceMapWrapper.myMap;
    }

    public void setProductIdToPriceMap(HashMap<String, String> issueSubsIdPriceMap)
    {
        // Stores the map wrapped in ProductIdToPriceMapWrapper as Gson JSON in the issue-feed
        // file, where a later setSharedPreferences call clears it.
        Gson gson = new Gson();
        ProductIdToPriceMapWrapper issueSubsIdPriceMapWrapper  = new ProductIdToPriceMapWrapper();
        issueSubsIdPriceMapWrapper.myMap = issueSubsIdPriceMap;
        String serialized = gson.toJson(issueSubsIdPriceMapWrapper);

        final SharedPreferences.Editor editor = mIssueFeedSharedPreferences.edit();
        editor.putString("issue_localized_price", serialized);
        editor.commit();
    }

    /**
     * Fetches one issue's links XML off the main thread and replaces its link rows, staying
     * registered in mParserTaskMap for its whole run so parseLinks never starts a second task for
     * the same issue.
     */
    private class LinkParserTask extends AsyncTask<Object, Void, Void>
    {
        private String mProductId;

        public LinkParserTask(String productId)
        {
            mProductId = productId;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the calling thread before doInBackground, so getParserTask finds the task as
            // soon as execute returns.
            setParserTask(mProductId, this);
        }

        @Override
        protected Void doInBackground(Object... params)
        {
            String linksUrl = String.valueOf(params[0]);
            InputStream inputStream = null;
            try
            {
                URL sourceUrl = new URL(linksUrl);

                XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                disableExternalEntities(xr);

                // load a reader and parse it
                xr.setContentHandler(new LinkFeedHandler(MagAppZineApp.this, mProductId));
                inputStream = sourceUrl.openStream();
                // Old link rows for the issue are deleted only after the stream opened, so a
                // failed connection keeps the previous links.
                if (null != inputStream)
                {
                    MagAppZineApp
                        .getMAZAppContext()
                        .getContentResolver()
                        .delete(Uri.withAppendedPath(
                            PublicationProvider.LinkData.CONTENT_ID_URI_BASE,
                            mProductId), null, null);
                }
                xr.parse(new InputSource(inputStream));
            }
            catch (ParserConfigurationException e)
            {
            }
            catch (SAXException e)
            {
            }
            catch (IOException e)
            {
            }
            catch (Exception e)
            {
            }
            finally
            {
                closeStream(inputStream);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Unregisters on finish and, below, on cancel, so a later parseLinks can start a new
            // task.
            setParserTask(mProductId, null);
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled()
        {
            setParserTask(mProductId, null);
            super.onCancelled();
        }
    }

    /**
     * Purchase states stored as their int value in purchase_status columns; the SQL filters in
     * this class compare against SUCCESSFUL.value, which is 2.
     */
    public enum PurchaseStatus
    {
        // 0: {Status: "Unknown"},
        UNKNOW(0),
        // -1: {Status: "Failed"},
        FAILED(-1),
        // 1: {Status: "Initiated"},
        INITIATED(1),
        // 2: {Status: "Successful"}
        SUCCESSFUL(2);

        public final int value;

        private PurchaseStatus(int value)
        {
            this.value = value;
        }

        public static PurchaseStatus valueOf(int value)
        {
            PurchaseStatus[] values = values();
            // Inputs below 0 or from 4 up, including FAILED's -1, return UNKNOW.
            return (value >= 0 && value < values.length ? values[value] : UNKNOW);
        }
    }

}
