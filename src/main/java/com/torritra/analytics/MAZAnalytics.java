/*
 * Records app analytics as a tree of timed sessions plus logged events, all held by one shared
 * instance, and turns them into a single JSON payload. Sessions are pushed on a stack when
 * started, so each new session and each event is tagged with the top session as its parent and
 * with the root app session. That root is created on demand when anything else starts first.
 * Started and ended sessions and logged events collect in lists until getAppJSON drains them into
 * the payload and clears them; SavetoStream and SavetoFile write that payload out. Events logged
 * while no app session runs are kept alone and merged into the top level of the next payload.
 */
package com.torritra.analytics;

import android.os.Build;
import android.provider.Settings;

import com.torritra.ui.MagAppZineApp;
import com.torritra.util.MiscUtils;
import com.torritra.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MAZAnalytics {
	
	/**
	 * The single instance, created lazily by getInstance under a lock on the application object.
	 */
	static private MAZAnalytics mInstance = null;
	
	public static final String SERVERURL = "https://stats.publisher.example/app_sessions";
	public static final String SERVERURLSTAGING = "https://stats.staging.publisher.example/app_sessions";
	public static final String MAZ_STAT_TOKEN = "MAZStatToken";
	public static final String URL = "url";
	public static final String MAZ_PRODUCT = "product";
	public static final String MAZ_BRAND = "brand";
	public static final String MAZ_DISPLAY = "display";
	public static final String MAZ_MODEL = "model";
	public static final String OS_TYPE = "os";

	/**
	 * These strings are the keys written into the session, event and payload JSON, so changing one
	 * changes the keys in every payload written afterwards.
	 */
	public final static String DEVICE_ID = "Device Open UDID";
	public final static String MAZ_APP_VERSION = "App Version";
	public final static String MAZ_SDK_VERSION = "OS Version";
	public final static String MAZ_PUB_ID = "Publication Id";
	public final static String EVENTS_LIST = "Events List";
	public final static String SESSIONS_LIST = "Sessions List";
	public final static String EVENT_LOG_TIME = "Event Trigger Timestamp";
	public final static String EVENT_NAME = "Event Name";
	public final static String DEVICE_ORIENTATION = "Device Orientation";
	public final static String MAZ_IS_OFFLINE_SESSION_START = "Is Offline Session Start";
	public final static String MAZ_APP_LAUNCH_REASON = "App Launch Reason";
	public final static String ISSUE_ID = "Issue Id";
	public final static String ISSUE_PAGE_COUNT = "Issue Page Count";
	public final static String ISSUE_HAS_MULTIMEDIA = "Issue has Multimedia";
	public final static String PAGE_NUMBER = "Page Number";
	public final static String LEFT_PAGE_NUMBER = "Left Page Number";
	public final static String RIGHT_PAGE_NUMBER = "Right Page Number";
	public final static String PAGE_HAS_LINK = "Page has Link";
	public final static String LINK_ID = "Link Id";
	public final static String IS_PAGE_ZOOMED = "Is Page Zoomed";
	public final static String VIDEO_URL = "Video Url";
	public final static String WEB_URL = "Web Url";
	public final static String EVENT_JUMP_FROM_PAGE = "Jump from Page";
	public final static String EVENT_JUMP_TO_PAGE= "Jump to Page";
	public final static String IS_OFFLINE = "Is Offline";
	public final static String EVENT_VIA_TRIGGER = "Is Via Trigger";
	public final static String EVENT_PARAMETERS = "Event Parameters";
	public final static String SESSION_END_TIME = "Session End Timestamp";
	public final static String SESSION_START_TIME = "Session Start Timestamp";
	public final static String SESSION_PARAMETERS = "Session Parameters";	
	public final static String SESSION_NAME = "Session Name";
	public final static String SESSION_ID = "Session Id";
	public final static String IS_FULL_PAGE = "Is Full Page";
	public final static String IS_VIDEO = "is_video";
	public final static String ISSUE_OPEN_DEVICE_ORIENTATION = "Issue open Device Orientation";
	public final static String ISSUE_CLOSE_DEVICE_ORIENTATION = "Issue close Device Orientation";
	public final static String ISSUE_CLOSE_PAGE = "Issue Close Page";
	public final static String ISSUE_OPEN_PAGE = "Issue Open Page";
	public final static String PAGE_OPEN_DEVICE_ORIENTATION = "Page Open Device Orientation";
	public final static String PAGE_CLOSE_DEVICE_ORIENTAION = "Page Close Device Orientation";
	public final static String IS_PREVIEW = "Is Preview";
	public final static String IS_ISSUE_OPEN_OFFLINE = "Is Issue Opened Offline";
	public final static String IS_ISSUE_CLOSED_OFFLINE = "Is Issue Closed Offline";
	public final static String IS_ISSUE_LANDSCAPE = "Is Issue Landscape";	
	public final static String MAZ_APP_BUNDLE = "App Bundle";
	public final static String PARENT_SESSION_NAME = "Parent Session Name";
	public final static String PARENT_SESSION_ID = "Parent Session Id";
	public final static String APP_SESSION_ID = "App Session Id";
	public final static String EVENT_ISSUE_BACKGROUND_DOWNLOADED = "Is Background Downloaded";
	public final static String EVENT_USER_TAPPED = "Is User Tapped";
	public final static String SUBSCRIPTION_TYPE = "Subscription Type";

	/**
	 * Each type maps to a fixed name in MAZSession.getSessionName; kInvalidSession has no name and
	 * is what getSesionType returns when no session matches.
	 */
	public enum SessionType {
		kAppSession,
		kReaderSession,
		kPageSession,	
		kWebSession,
		kVideoSession,
		kAudioSession,
		kFeaturedContentSession,
		kSFTwitter_session,
		kSFWebsite_session,
		kSFFacebook_session,
		kSFPinterest_session,
		kSFTumblr_session,
		kSFLinkedin_session,
		kSFGoogle_plus_session,
		kSFYoutube_session,
		kSFVimeo_session,
		kSFInstagram_session,
		kInvalidSession,	
	};	
	
	/**
	 * Each type maps to a fixed name in MAZEvent.getEventName; the two download-completed types
	 * also get the background-download flag in logEvent.
	 */
	public enum EventType {
		kPerformLinkEvent,
		kDeleteIssueEvent,
		kIssueDownloadStartedEvent,
		kIssueDownloadCompletedEvent,
		kPreviewDownloadCompletedEvent,
		kPrintSubscriptionLoginEvent,
		KReaderTOCButtonTappedEvent,		
		kReaderBackButtonTappedEvent		
	}
	
	
	
	/**
	 * The app session at the root of the tree; null until the first session starts and again after
	 * it is ended, which makes the next startSession or createDefaultAppSession build a new one.
	 */
	private MAZSession mRootSession;
	/**
	 * Id of the latest root session; it stays set after the root ends and is written as the app
	 * session id of every payload.
	 */
	private String mAppSessionId;
	/**
	 * Sessions currently open, oldest at index 0; the last element is the parent given to new
	 * sessions and events.
	 */
	private ArrayList<MAZSession> mSessionStack = null;
	/**
	 * Sessions to report in the next payload: added when started, added again when ended after a
	 * flush, cleared by getAppJSON.
	 */
	private ArrayList<MAZSession> mSessionList = null;
	/**
	 * Events logged while an app session runs, waiting for the next getAppJSON.
	 */
	private ArrayList<MAZEvent> mEventList = null;
	/**
	 * Only the latest event logged with no root session; a newer one replaces it before it is
	 * flushed.
	 */
	private MAZEvent mStandaloneEvent;	
	private MagAppZineApp mTheApp = null;
	/**
	 * Chooses the launch reason of the next default app session; true at start and after every
	 * flush, false only when set through setAppLaunchFromBackground.
	 */
	private boolean mIsAppLaunchedFromBackground;
	
	private MAZAnalytics() {
		mRootSession = null;
		mAppSessionId = "";
		mStandaloneEvent = null;
		mIsAppLaunchedFromBackground = true;
		if (mInstance != null) {
			throw new IllegalStateException("Already instantiated");
		}		
		mTheApp = MagAppZineApp.getMAZAppContext();
		mSessionStack = new ArrayList<MAZSession>();
		mSessionList = new ArrayList<MAZSession>();
		mEventList = new ArrayList<MAZEvent>();
	}

	/**
	 * Locks on the application object rather than on this class, so any other code holding that
	 * same lock also holds up the first creation here.
	 */
	public static MAZAnalytics getInstance() {
		//synchronized on the application so that only one instance gets created.
		synchronized(MagAppZineApp.getMAZAppContext()) {
			if(mInstance == null) {
		    	  mInstance = new MAZAnalytics();
			}
			return mInstance;
		}
    }

	public static String getServerUrl() {
		return SERVERURL;
	}
	
	public void setAppLaunchFromBackground(boolean isBackgroundLaunch) {
		this.mIsAppLaunchedFromBackground = isBackgroundLaunch;
	}
	
	/**
	 * Returns the id of the innermost open session, or an empty string when no session is open.
	 */
	public String peekTopSessionId() {
		String returnValue = "";
		if(mSessionStack.size() > 0) {
			MAZSession sessionObj = mSessionStack.get(mSessionStack.size() - 1);
			returnValue = sessionObj.getSessionId();
		}
		return returnValue;
	}
	
	/**
	 * Returns kInvalidSession for an unknown id or for a session already flushed and ended.
	 */
	public SessionType getSesionType(String sessionId) {
		SessionType sessionTypeObj = SessionType.kInvalidSession;	
		MAZSession sessionObj = getSessionfromId(sessionId);
		if(sessionObj != null) {
			sessionTypeObj = sessionObj.mType;
		}
		return sessionTypeObj;
	}
	
	/**
	 * Always creates a new session, even when one of the same type is open; the overload taking
	 * attributes reuses an open one instead.
	 */
	public String startSession(SessionType sessionType) {
		synchronized(this) {
			String sessionId = "";	
			sessionId = getUniqueId();
			MAZSession sessionObj = new MAZSession(sessionType, sessionId);
			
			// If the first session is, say, a reader session, createDefaultAppSession re-enters
			// startSession (the lock is reentrant) to push an app session, so the reader session
			// then finds it on top of the stack as parent and as root. An app session started
			// directly simply becomes the root.
			if(mRootSession == null) {
				if(sessionType != SessionType.kAppSession) {
			    	createDefaultAppSession();
				}
				else {
					mRootSession = sessionObj;
					mAppSessionId = mRootSession.getSessionId();
				}
			}
			
			if (mSessionStack.size() > 0) {
				// Featured content sessions are stacked but carry no parent name or id.
				if (sessionType != SessionType.kFeaturedContentSession) {
					MAZSession parentSessionObj = mSessionStack
							.get(mSessionStack.size() - 1);
					sessionObj.AddBasicData("Parent Session Name",
							parentSessionObj.getSessionName());
					sessionObj.AddBasicData("Parent Session Id",
							parentSessionObj.getSessionId());
				}
			}
			
			// Pushing only after the parent lookup keeps a session from naming itself as its
			// parent.
			mSessionStack.add(sessionObj);
			mSessionList.add(sessionObj);

			
			sessionObj.AddBasicData(SESSION_START_TIME,
					Utils.getCurrentDateAndTime());
			sessionObj.AddBasicData(SESSION_NAME,
					sessionObj.getSessionName());
			sessionObj.AddBasicData(SESSION_ID,
					sessionObj.getSessionId());
			
			// mRootSession is set on every path above, since either this session or a default app
			// session became the root.
			sessionObj.AddBasicData(APP_SESSION_ID,
					mRootSession.getSessionId());
			
			return sessionId;
		}
	}
	
	/**
	 * Reuses the innermost open session of this type if there is one, so two calls with
	 * kReaderSession return the same id; the attributes go into that session and are removed from
	 * attributeMap.
	 */
	public String startSession(SessionType sessionType, Map<String, Object> attributeMap) {
		return startSessionIfNotAlreadyStarted(sessionType, attributeMap);
	}
	
	/**
	 * parametersMap is kept by the event, not copied, and is emptied when the payload is built, so
	 * a caller should not reuse it; it must accept put for the two download-completed types.
	 */
	public void logEvent(EventType eventType, Map<String, Object> parametersMap) {
		synchronized(this) {
			boolean isStandaloneEvent = false;
			if(mRootSession == null) {
				isStandaloneEvent = true;
				//without a running app session a finished download can only come from a background download
				if(eventType == EventType.kIssueDownloadCompletedEvent || eventType == EventType.kPreviewDownloadCompletedEvent) {
					parametersMap.put(EVENT_ISSUE_BACKGROUND_DOWNLOADED, true);
				}
			}
			else if(eventType == EventType.kIssueDownloadCompletedEvent || eventType == EventType.kPreviewDownloadCompletedEvent) {
				parametersMap.put(EVENT_ISSUE_BACKGROUND_DOWNLOADED, false);
			}
						
			MAZEvent eventObj = new MAZEvent(eventType, parametersMap);		
			
			// Events inside a running app session wait in mEventList; a standalone event replaces
			// mStandaloneEvent, so only the last one before a flush is sent.
			if(!isStandaloneEvent) {
				if (mSessionStack.size() > 0) {
					MAZSession parentSessionObj = mSessionStack.get(mSessionStack.size() - 1);
					eventObj.AddBasicData("Parent Session Name", parentSessionObj.getSessionName());
					eventObj.AddBasicData("Parent Session Id", parentSessionObj.getSessionId());
				}
				mEventList.add(eventObj);
			}
			else {			
				mStandaloneEvent = eventObj;
			}
			
			
			eventObj.AddBasicData(EVENT_LOG_TIME, Utils.getCurrentDateAndTime());
			eventObj.AddBasicData(EVENT_NAME, eventObj.getEventName());
			
			// A standalone event has no root, so it carries no app session id.
			if(mRootSession != null)
				eventObj.AddBasicData(APP_SESSION_ID,
						mRootSession.getSessionId());
													
			// With no app session to carry the publication id, OS version, app version and bundle,
			// those are copied into the event's own basic data; the temporary map is emptied as it
			// is copied.
			if(isStandaloneEvent) {
				Map<String, Object> defaultAppDataMap = new HashMap<String, Object>();		
				FillAppDefaultData(defaultAppDataMap);
				try {
					Iterator<Map.Entry<String, Object>> it = defaultAppDataMap.entrySet().iterator();
				    while (it.hasNext()) {
				        Map.Entry<String, Object> pair = it.next();
				        eventObj.AddBasicData(pair.getKey(), pair.getValue());
				        it.remove();
				    }
				}
				catch(Exception e) {}
				//if its a standalone event trigger an immediate sendOrSave
				mTheApp.sendOrSaveAnalyticsData();
			}
		}
	}
	
	//startSession if not already started. return the sessionid which is existing or created now
	private String startSessionIfNotAlreadyStarted(SessionType sessionType, Map<String, Object> attributeMap) {
		synchronized(this) {
			String sessionId = null;
			
			// Searches from the top of the stack, so the innermost open session of this type wins.
			for(int i = mSessionStack.size() - 1; i >= 0;i --) {
				MAZSession sessionObj = mSessionStack.get(i);
				if(sessionObj.mType == sessionType) {
					sessionId = sessionObj.mSessionId;
					this.AddAttributeListInSession(sessionId, attributeMap);
					return sessionId;
				}
			}
			
			// Nothing matched, so a new session is pushed; the nested synchronized startSession
			// does not block because the lock is reentrant.
			sessionId = startSession(sessionType);			
			this.AddAttributeListInSession(sessionId, attributeMap);					
			return sessionId;
		}
	}
	
	/**
	 * The session is removed from the stack but stays in mSessionList until the next getAppJSON,
	 * so its end time is still reported. A session flushed while open is listed again, under its
	 * id, for its end. Ending the root makes the next session or event start fresh.
	 */
	public void endSession(String sessionId) {
		synchronized(this) {
			MAZSession sessionObj = this.getSessionfromId(sessionId);
			if(sessionObj != null) {
				if(!mSessionList.contains(sessionObj)) {
					mSessionList.add(sessionObj);
					// The earlier flush drained all basic data, so the id is added again so that
					// the end record can be matched to its session.
					sessionObj.AddBasicData(SESSION_ID, sessionId);
				}
				sessionObj.AddBasicData(SESSION_END_TIME, Utils.getCurrentDateAndTime());	
				// Sessions opened above this one stay on the stack; only this one is removed.
				mSessionStack.remove(sessionObj);
				if(mRootSession == sessionObj) {
					mRootSession = null;				
				}
			}
		}	
	}
	
	public void endSession(String sessionId, Map<String, Object> attributeMap) {
		synchronized(this) {
			this.AddAttributeListInSession(sessionId, attributeMap);
			this.endSession(sessionId);
		}
	}
	
	/**
	 * A null list ends every open session. Walking from the top ends children before parents, and
	 * since endSession removes only the session at index i, the lower indexes stay valid.
	 */
	public void endAllSessions(List<SessionType> sessionTypeList) {
		synchronized(this) {
			for(int i = mSessionStack.size() - 1; i >= 0;i --) {
				MAZSession sessionObj = mSessionStack.get(i);
				if(sessionTypeList == null || sessionTypeList.contains(sessionObj.mType)) {
					endSession(sessionObj.mSessionId);
				}
			}
		}		
	}
	
	/**
	 * Reads back an attribute set through AddAttributeInSession or AddAttributeListInSession;
	 * gives null for an unknown id, or once a flush has written and drained the attributes.
	 */
	public Object getAttributeValue(String sessionId, String attributeName) {
		MAZSession sessionObj = this.getSessionfromId(sessionId);
		if(sessionObj == null)
			return null;	
		else 
			return sessionObj.getAttribute(attributeName);
	}
	
	
	/**
	 * Calling this is a flush: each call reports only what was recorded since the previous call,
	 * then clears it.
	 */
	public synchronized JSONObject getAppJSON() {
		JSONObject appJsonObj = (new JSONObject());
		try {
			// subscriptionType is 0 with no purchase, 1 when the print subscription holds the
			// product id print.sub, and 2 for any other purchase.
			int subscriptionType = 0;
			if (mTheApp.hasSubscriptionPurchased()) {
				if (mTheApp.hasPrintSubscription()) {
					if (mTheApp.hasSubscriptionProductIdPurchased("print.sub")) {
						subscriptionType = 1;
					} else {
						subscriptionType = 2;
					}
				} else {
					subscriptionType = 2;
				}			
			}
				
			
			appJsonObj.put(MAZ_STAT_TOKEN, "YOUR_STAT_TOKEN");
			String udid = Settings.Secure.getString(this.mTheApp.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The device id key is left out when the platform returns a null or empty id.
			if(udid != null && !udid.isEmpty())
				appJsonObj.put(DEVICE_ID, udid);
			appJsonObj.put(MAZ_PRODUCT, android.os.Build.PRODUCT);	
			appJsonObj.put(MAZ_BRAND, android.os.Build.BRAND);
			appJsonObj.put(MAZ_DISPLAY, android.os.Build.DISPLAY);
			appJsonObj.put(MAZ_MODEL, android.os.Build.MODEL);	
			appJsonObj.put(SUBSCRIPTION_TYPE, subscriptionType);
			appJsonObj.put(APP_SESSION_ID, mAppSessionId);
			
			appJsonObj.put(OS_TYPE, "android");			
			JSONArray sessionArray = new JSONArray();
			// Each session's getJSON empties its maps, so a session still open shows only data
			// added since it was last reported.
			for(MAZSession session: mSessionList) {
				 sessionArray.put(session.getJSON());
			}
			if(sessionArray.length() > 0)
				appJsonObj.put(SESSIONS_LIST, sessionArray);
			
			JSONArray eventArray = new JSONArray();
			for(MAZEvent event: mEventList) {
				 eventArray.put(event.getJSON());
			}
			if(eventArray.length() > 0)
				appJsonObj.put(EVENTS_LIST, eventArray);
			
			// The standalone event's keys go at the top level of the payload, not into the events
			// list, and overwrite any payload key with the same name.
			if(mStandaloneEvent != null) {
				JSONObject eventJsonObj = mStandaloneEvent.getJSON();
				Iterator<String> iter = eventJsonObj.keys();
				while(iter.hasNext()) {
					String key = iter.next();
					Object value = eventJsonObj.get(key);
					appJsonObj.put(key, value);					
				}						
			}
			
		}
		catch(JSONException e) {
		}	
		// The session and event lists are cleared even if building the JSON failed, so whatever
		// was not written out is gone. Sessions still on the stack are not in the list any more;
		// getSessionfromId finds them on the stack, and endSession lists them again.
		mSessionList.clear();
		mEventList.clear();
		mIsAppLaunchedFromBackground = true;
		mStandaloneEvent = null;
		return appJsonObj;
	}
	
	/**
	 * Flushes through getAppJSON and writes the JSON text as one serialized Java String, so a
	 * reader needs ObjectInputStream; write errors are swallowed and the drained data is not kept
	 * anywhere else.
	 */
	public void SavetoStream(OutputStream outStream) {
		JSONObject appJSON = this.getAppJSON();		
		String appJsonString = appJSON.toString();
		try {			
			ObjectOutputStream objectOutStream = new ObjectOutputStream(outStream);
			objectOutStream.writeObject(appJsonString);			
		}
		catch(Exception e) {}	
	}
	
	/**
	 * The file is written on a new thread with no join, so it may not be complete when this method
	 * returns. If the file cannot be opened, the path is deleted; else it is closed once written.
	 */
	public void SavetoFile(final File filePathAndName) {
		  Thread t = new Thread(new Runnable() {
		       public void run() {
		    	   FileOutputStream fileStream = null;
		    	   try {
		    		   // Parent directories are created first so that a path in a new directory
		    		   // can be opened.
		    		   new File(filePathAndName.getParent()).mkdirs();
		    		   fileStream = new FileOutputStream(filePathAndName);		 
		   		}
		   		catch(Exception e) {}	
		    	   if(fileStream != null) {
		    		   // Goes through the singleton, so saving to a file also flushes its pending
		    		   // data.
		    		   getInstance().SavetoStream(fileStream);
		    		   try {
		    			   fileStream.close();
		    		   }
		    		   catch(Exception e) {}
		    	   }
		    	   else {
		    		   filePathAndName.delete(); //the file could not be opened, remove it
		    	   }		    	   
		       }
		  });
		  t.start(); // spawn thread  
	}
	
	/**
	 * Entries move into the session's attributes and are removed from attributeMap, leaving the
	 * caller's map empty; an unknown id leaves the map untouched, and a null map is absorbed by
	 * the catch.
	 */
	public void AddAttributeListInSession(String sessionId, Map<String, Object> attributeMap) {
		synchronized(this) {
			MAZSession sessionObj = this.getSessionfromId(sessionId);
			if(sessionObj != null) {
				try {
					Iterator<Map.Entry<String, Object>> it = attributeMap.entrySet().iterator();
				    while (it.hasNext()) {
				        Map.Entry<String, Object> pair = it.next();
				        sessionObj.AddAttribute(pair.getKey(), pair.getValue());
				        it.remove();
				    }
				}
				catch(Exception e) {}
			}	
		}
	}
	
	/**
	 * Unlike the list version, this leaves nothing to drain; an unknown id is ignored.
	 */
	public void AddAttributeInSession(String sessionId, String attributeName, Object attributeValue) {
		synchronized(this) {
			MAZSession sessionObj = this.getSessionfromId(sessionId);
			if(sessionObj != null) {
				sessionObj.AddAttribute(attributeName, attributeValue);						
			}
		}
	}
	
	/**
	 * Sessions still in mSessionList are found, newest first, then sessions still open on the
	 * stack, which a flush has taken out of the list. A null or empty id gives null.
	 */
	private MAZSession getSessionfromId(String sessionId) {
		MAZSession sessionObj = null;
		if(sessionId == null || sessionId.isEmpty())
			return sessionObj;
		
		for(int i = this.mSessionList.size() - 1; i >= 0;i --) {
			MAZSession listedSessionObj = mSessionList.get(i);
			if(sessionId.equals(listedSessionObj.mSessionId)) {
				sessionObj = listedSessionObj;
				break;
			}
		}
		// The loop condition stops at the first stack match, searching from the top, and skips the
		// stack entirely when the list already matched.
		for(int i = this.mSessionStack.size() - 1; sessionObj == null && i >= 0;i --) {
			if(sessionId.equals(mSessionStack.get(i).mSessionId)) {
				sessionObj = mSessionStack.get(i);
			}
		}
		return sessionObj;
	}
	
	/**
	 * Does nothing while a root exists. Otherwise the new app session gets the default app data,
	 * an offline-start flag and a launch reason as attributes, through the overload that would
	 * reuse an open app session.
	 */
	public void createDefaultAppSession() {
		if(mRootSession == null) {
			Map<String, Object> defaultAppSessionDataMap = new HashMap<String, Object>();		
			FillAppDefaultData(defaultAppSessionDataMap);
			
			//lets get the reason why this app is launched
			//first check if launch from background or not. 
			
			defaultAppSessionDataMap.put(MAZ_IS_OFFLINE_SESSION_START, !MiscUtils.checkConnection(mTheApp));
			
			String appLaunchReason = "";
			if(mIsAppLaunchedFromBackground) {
				appLaunchReason = "Launched from background";
			}
			else {
				appLaunchReason = "Launched, was not in Background";
			}
			
			defaultAppSessionDataMap.put(MAZ_APP_LAUNCH_REASON, appLaunchReason);
			
			this.startSession(SessionType.kAppSession, defaultAppSessionDataMap);		
		}
			
	}
	
	/**
	 * A null map is left alone. The publication id is the path segment after the last
	 * /publications/ in the issues address: a path ending in /publications/42/issues.xml gives 42.
	 */
	private void FillAppDefaultData(Map<String, Object> inDataMap) {
		
		if(inDataMap != null) {		
			String pubId = null;
			String magX4Url = "http://resources.publisher.example/production/publications/1895/android_issues.xml";
			String pubIdPrefix = "/publications/";
			int idx = magX4Url.lastIndexOf(pubIdPrefix);
			idx += pubIdPrefix.length();
			// lastIndexOf gives -1 when the prefix is missing, so idx becomes the prefix length
			// minus one and this test fails; a prefix at index 0 gives exactly the length and
			// fails too, leaving pubId null.
			if(idx > pubIdPrefix.length()) {
				magX4Url = magX4Url.substring(idx);
				idx = magX4Url.indexOf("/");
				pubId = magX4Url.substring(0, idx);
			}
			if(pubId != null && !pubId.isEmpty()) {
				inDataMap.put(MAZ_PUB_ID, pubId);
			}					
			// The SDK level is stored as a string, so 28 becomes "28".
			inDataMap.put(MAZ_SDK_VERSION, ""+android.os.Build.VERSION.SDK_INT );
			inDataMap.put(MAZ_APP_VERSION, MiscUtils.getVersionCode(mTheApp));
			inDataMap.put(MAZ_APP_BUNDLE, "com.torritra.dsnmagazine");
		}		
	}
	
	
	
	
	private String getUniqueId() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Holds a session's type and id with two maps: basic data written at the top level of its JSON
	 * and attributes nested under SESSION_PARAMETERS. Each accessor locks the session itself.
	 */
	private class MAZSession {
	
		private SessionType mType;
		private String mSessionId;
		private Map<String,Object> mBasicDataMap;
		private Map<String,Object> mParametersMap;
		
		
		MAZSession(SessionType sessionType, String sessionId) {
			mType = sessionType;
			mSessionId = sessionId;
			mBasicDataMap = new HashMap<String, Object>();
			mParametersMap = new HashMap<String, Object>();			
		}
		
		/**
		 * kInvalidSession, and any type not listed, gets an empty name.
		 */
		String getSessionName() {
			return 	(mType == SessionType.kAppSession) ? "App Session" 							
							:
						(mType == SessionType.kReaderSession) ? "Reader Session"
							:
						(mType == SessionType.kPageSession) ? "Issue Page Session"
							:
						(mType == SessionType.kWebSession) ? "Web Link Session"
							:
						(mType == SessionType.kVideoSession) ? "Video Link Session"
							:
						(mType == SessionType.kAudioSession) ? "Audio Link Session"
							:
						(mType == SessionType.kFeaturedContentSession) ? "featured_content_session"
							:
						(mType == SessionType.kSFFacebook_session) ?	"facebook_session"
							: 
						(mType == SessionType.kSFGoogle_plus_session) ? "google_plus_session"
							: 
						(mType == SessionType.kSFInstagram_session) ? "instagram_session"
							: 
						(mType == SessionType.kSFLinkedin_session) ? "linkedin_session"
							: 
						(mType == SessionType.kSFPinterest_session) ? "pinterest_session"
							: 
						(mType == SessionType.kSFTumblr_session) ? "tumblr_session"
							: 
						(mType == SessionType.kSFTwitter_session) ? "twitter_session"
							: 
						(mType == SessionType.kSFVimeo_session) ? "vimeo_session"
							: 
						(mType == SessionType.kSFWebsite_session) ? "website_session"
							: 
						(mType == SessionType.kSFYoutube_session) ? "youtube_session"
								: 
						"";
		}

		String getSessionId() {			
			return mSessionId;
		}
				
		void AddBasicData(String key, Object value) {
			synchronized(this) {
				mBasicDataMap.put(key, value);
			}	
		}
		
		void AddAttribute(String key, Object value) {
			synchronized(this) {
				this.mParametersMap.put(key, value);
			}	
		}
		
		Object getAttribute(String key) {
			synchronized(this) {
				return this.mParametersMap.get(key);
			}	
		}
		
		/**
		 * getJSONFromMap gives null for an empty map, so empty attributes give just the basic data
		 * and empty basic data gives null. Both maps are drained before the check, so a second
		 * call reports only data added after the first.
		 */
		JSONObject getJSON() {
			synchronized(this) {
				JSONObject returnjsonObj = null;
				JSONObject basicDataJson = MAZAnalytics.getJSONFromMap(mBasicDataMap);
				JSONObject parmatersJson = MAZAnalytics.getJSONFromMap(mParametersMap);
				
				if(basicDataJson == null || parmatersJson == null)
					return basicDataJson;
				
				returnjsonObj = basicDataJson;
				try {
					if(parmatersJson.length() > 0)
						returnjsonObj.put(SESSION_PARAMETERS, parmatersJson);
				}
				catch(JSONException e) {
					
				}
				
				return returnjsonObj;
			}
						
		}		
		
		
	}
	
	/**
	 * Works like MAZSession but has no id; its parameters are the caller's own map, nested under
	 * EVENT_PARAMETERS in its JSON.
	 */
	private class MAZEvent {
		
		private EventType mType;
		private Map<String,Object> mBasicDataMap;
		private Map<String,Object> mParametersMap;
		
		MAZEvent(EventType eventType, Map<String,Object> parametersMap) {
			mType = eventType;			
			mBasicDataMap = new HashMap<String, Object>();
			mParametersMap = parametersMap; //keeps the caller's map, it is not copied
		}
		
		/**
		 * Any type not listed gets an empty name.
		 */
		String getEventName() {
			return 	(mType == EventType.kPerformLinkEvent) ? "Perform Link Event"
							:
						(mType == EventType.kDeleteIssueEvent) ? "Issue Deleted Event"
							:
						(mType == EventType.kIssueDownloadStartedEvent) ? "Issue Download Start Event"
							:
						(mType == EventType.kIssueDownloadCompletedEvent) ? "Issue Download Completed Event"
							:
						(mType == EventType.kPreviewDownloadCompletedEvent) ? "Preview Download Completed Event"
							:
						(mType == EventType.kPrintSubscriptionLoginEvent) ? "Print Subscription Login Event"
							:
						(mType == EventType.KReaderTOCButtonTappedEvent) ? "Reader TOC Button Tapped Event"
							:
						(mType == EventType.kReaderBackButtonTappedEvent) ?	"Reader Back ButtonTapped Event"
							: 
						"";
		}

		
		void AddBasicData(String key, Object value) {
			synchronized(this) {
				mBasicDataMap.put(key, value);
			}	
		}
				
		/**
		 * Follows the same rules as MAZSession.getJSON; draining mParametersMap here is what
		 * empties the map the caller passed to logEvent.
		 */
		JSONObject getJSON() {
			synchronized(this) {
				JSONObject returnjsonObj = null;
				JSONObject basicDataJson = MAZAnalytics.getJSONFromMap(mBasicDataMap);
				JSONObject parmatersJson = MAZAnalytics.getJSONFromMap(mParametersMap);
				
				if(basicDataJson == null || parmatersJson == null)
					return basicDataJson;
				
				returnjsonObj = basicDataJson;
				try {
					if(parmatersJson.length() > 0)
						returnjsonObj.put(EVENT_PARAMETERS, parmatersJson);
				}
				catch(JSONException e) {
					
				}
				
				return returnjsonObj;
			}
						
		}		
		
		
	}
	
 
	  
	
	 //converts the map into JSON; the entries are removed from the map while converting
	 private static JSONObject getJSONFromMap(Map<String,Object> m) {
		 JSONObject jsonObj = null;
		 // Null or empty maps give null rather than an empty object, which the getJSON methods use
		 // to leave out empty sections.
		 if(m == null || m.size() < 1)
			 return jsonObj;
			
		 jsonObj = new JSONObject();
			
		 // Locks the map while draining it. An exception stops the loop and returns the entries
		 // converted so far; the failing entry and later ones stay in the map.
		 synchronized(m) {
			 try {				 		 
				Iterator<Map.Entry<String, Object>> it = m.entrySet()
						.iterator();				
				while (it.hasNext()) {
					Map.Entry<String, Object> pair = it.next();
					Object value = GetJSONFormattedValue(pair.getValue());
					jsonObj.put(pair.getKey(), value);
					it.remove();
				}
			} catch (Exception e) {
			}
		 }
			
		return jsonObj;
	 }
	 
	 /**
	  * Converts ArrayLists to JSONArrays element by element and Maps through getJSONFromMap,
	  * recursively; any other value, including a List that is not an ArrayList, is returned as is,
	  * and a nested empty map becomes null.
	  */
	 private static Object GetJSONFormattedValue(final Object inObj) {
		Object returnObj = null;
		if(inObj instanceof ArrayList) {
			JSONArray jsonArr = new JSONArray();
			returnObj = jsonArr;
			@SuppressWarnings("unchecked")
			ArrayList<Object> arrObj = (ArrayList<Object>) inObj;
			for(Object anObject: arrObj) {
				jsonArr.put(GetJSONFormattedValue(anObject));
			}
		}
		else if(inObj instanceof Map<?,?>) {
			@SuppressWarnings("unchecked")
			Map<String, Object> sMap = (Map<String, Object>)inObj;
			 returnObj = getJSONFromMap(sMap);
		}
		else {
			returnObj = inObj;
		}
		return returnObj;
	 }
	
}
