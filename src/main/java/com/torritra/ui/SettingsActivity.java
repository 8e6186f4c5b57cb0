/*
 * Builds a preferences screen from the settings XML and wires each entry's click to an action:
 * opening a page in MazWebActivity, showing the About Us dialog, opening local or remote help,
 * handing off to StreamSDK, or finishing with a restore-purchases result. The mAboutUsShown flag
 * links displayAboutUs, onSaveInstanceState and onCreate, so an About Us dialog that was open is
 * shown again after the activity is recreated. Lifecycle callbacks report start, stop and pause to
 * the MagAppZineApp application object. Touch events go to StreamSDK before normal dispatch.
 */
package com.torritra.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.torritra.dsnmagazine.R;
import com.torritra.res.Res;
import com.torritra.s3helper.S3Downloader;
import com.torritra.util.MiscUtils;
import com.torritra.views.CustomTextView;
import com.mazdigital.mazsdk.StreamSDK;

import java.io.File;

public class SettingsActivity extends PreferenceActivity {
	
	/**
	 * Application object cast in onCreate. It supplies the description, title, URL, help directory
	 * and resources that the click handlers read, so it must be set before any of them can run.
	 */
	private MagAppZineApp mTheApp;
	public final static String PUSH_NOTIFICATION_SETTING = "push_notifications";
	/**
	 * Key of an entry that onCreate removes from the screen whenever the settings XML contains it.
	 */
	public final static String LOGIN_TYPE_SETTING = "login_category"; 
	private final static String STREAM_SETTING = "stream_prefs";
	/**
	 * True from the moment displayAboutUs shows its dialog until that dialog is dismissed. It is
	 * saved under ABOUTUS_SHOWN so onCreate can reopen the dialog after recreation.
	 */
	private boolean mAboutUsShown = false;
	/**
	 * Holds the builder of the most recent About Us dialog and is replaced on every displayAboutUs
	 * call; showAlert and the restore handler use their own local builders.
	 */
	private AlertDialog.Builder alertDialogBuilder; 
	/** The About Us dialog last shown, dismissed when the activity is destroyed. */
	private AlertDialog mAboutUsDialog;
	private final static String ABOUTUS_SHOWN = "aboutus_shown";

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// The OR short-circuits: when StreamSDK reports that it consumed the event, super is not
		// called and the view hierarchy never receives it.
		return(StreamSDK.onDispatchTouchEvent(this, ev)||
			   super.dispatchTouchEvent(ev));
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	
    	// Window features can only be requested before content is added, so this call comes first
    	// in onCreate.
    	requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        // On a first launch the bundle is null and the flag keeps its false default.
        if (savedInstanceState != null) {
        	mAboutUsShown = savedInstanceState.getBoolean(ABOUTUS_SHOWN);
        }
        
        ActionBar actionBar = getActionBar();
		setTitle("Settings");
		actionBar.setDisplayShowTitleEnabled(true);
		// Home-as-up makes the action bar icon a back control; its click arrives in
		// onOptionsItemSelected as android.R.id.home, which finishes the activity.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        
        // Every findPreference call below reads entries from this XML, so it must be loaded first.
        addPreferencesFromResource(R.xml.settings);    
        mTheApp = (MagAppZineApp)getApplicationContext();
    	// Captured for the stream-help handler, which passes an Activity instead of the
    	// preference's Context.
    	final Activity activity = this;
        getPreferenceScreen().findPreference(PUSH_NOTIFICATION_SETTING);
        
        
        // Only this lookup is null-checked. The other entries are dereferenced directly, so each
        // must exist in the XML or onCreate fails.
        Preference loginTypePref = getPreferenceScreen().findPreference(LOGIN_TYPE_SETTING);
        if ( loginTypePref != null ) {
        	getPreferenceScreen().removePreference(loginTypePref);
        }
        
        Preference streamPref = getPreferenceScreen().findPreference(STREAM_SETTING);
        streamPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			public boolean onPreferenceClick(Preference preference) {
			    // Hands off to the stream SDK's own settings screen; returning true marks the
			    // click as handled.
			    StreamSDK.showStreamSettings(preference.getContext());
				return true;
			}
        	
        } );
        
        // pop up the about us if it was showing before
        String aboutUsDesc = mTheApp.getDescription();
        // The dialog is reopened only if there is description text or a connection. Example: saved
        // flag true, empty description and no connection gives an alert instead, and the flag is
        // cleared.
        if ( mAboutUsShown ) {
        	boolean hasWifi = MiscUtils.checkConnection(this);
        	if ( ((aboutUsDesc != null) && (aboutUsDesc.length() > 0))
        			| hasWifi ) {
        		this.displayAboutUs(this);
           } else {
           		this.showAlert(this, "", mTheApp.getResources().getString( Res.string.help_not_cached_error ));
           		// Cleared so the next onSaveInstanceState records that no About Us dialog is open.
           		mAboutUsShown = false;
           }
        }
        
        // Set on-click functionality for the legal preferences.
        Preference privacyPref = getPreferenceScreen().findPreference("privacy_preference");
        // The legal entries open a fixed page in MazWebActivity titled with the app title. Request
        // code 0 is never inspected, because onActivityResult only delegates to super.
        privacyPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	
            	final String url = "http://www.publisher.example/legal/app/privacypolicy";
            	
            	Intent urlRequest = new Intent(preference.getContext(), MazWebActivity.class);
        		urlRequest.putExtra("web_url", url);
            	urlRequest.putExtra( "action_bar_title", mTheApp.getTitle() );
            	startActivityForResult(urlRequest, 0);
                return true;
            }
        });
        
        // Follows the same pattern as the privacy entry, with a different fixed page.
        Preference touPref = getPreferenceScreen().findPreference("tou_preference");
        touPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	
            	final String url = "http://www.publisher.example/legal/app/termsofuse";
            	
            	Intent urlRequest = new Intent(preference.getContext(), MazWebActivity.class);
        		urlRequest.putExtra("web_url", url);
            	urlRequest.putExtra( "action_bar_title", mTheApp.getTitle() );
            	startActivityForResult(urlRequest, 0);
                return true;
            }
        });
        
        Preference aboutusPref = getPreferenceScreen().findPreference("about_preference");
        aboutusPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
        		// Reports whether the dialog opened; false is returned when only the offline alert
        		// is shown.
        		boolean retval = false;
            	String aboutUsDesc = mTheApp.getDescription();
            	boolean hasWifi = MiscUtils.checkConnection(preference.getContext());
            	if ( ((aboutUsDesc != null) && (aboutUsDesc.length() > 0))
            			| hasWifi ) {
            		retval = SettingsActivity.this.displayAboutUs(SettingsActivity.this);
               } else {
            		SettingsActivity.this.showAlert(preference.getContext(), "", mTheApp.getResources().getString( Res.string.help_not_cached_error ));
            	}
                return retval;
            }
        });
        
        // The help, troubleshooting and ideas entries all route through displayHelp, so they open
        // the same help page.
        Preference helpPref = getPreferenceScreen().findPreference("help_preference");
        helpPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	return SettingsActivity.this.displayHelp( preference.getContext() );
            }
        });

        Preference helpStreamPref = getPreferenceScreen().findPreference("help_streamhelp");
        helpStreamPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	StreamSDK.showStreamHelp(activity);
            	return true;
            }
        });

        Preference tsPref = getPreferenceScreen().findPreference("ts_preference");
        tsPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	return SettingsActivity.this.displayHelp( preference.getContext() );
            }
        });
        
        Preference ideaPref = getPreferenceScreen().findPreference("ideas_preference");
        ideaPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	return SettingsActivity.this.displayHelp( preference.getContext() );
            }
        });
        
        // Unlike the legal entries, the page address comes from the application object at click
        // time.
        Preference visitPref = getPreferenceScreen().findPreference("visit_preference");
        visitPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	           	
            	Intent urlRequest = new Intent(preference.getContext(), MazWebActivity.class);
        		urlRequest.putExtra( "web_url", mTheApp.getUrl() );
            	urlRequest.putExtra( "action_bar_title", mTheApp.getTitle() );
            	
            	startActivityForResult(urlRequest, 0);
                             	
            	return true;
            }
        });
        
        Preference needappPref = getPreferenceScreen().findPreference("needApp_preference");
        needappPref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	
            	final String url = "http://www.publisher.example/android";
            	
            	Intent urlRequest = new Intent(preference.getContext(), MazWebActivity.class);
        		urlRequest.putExtra("web_url", url);
            	urlRequest.putExtra( "action_bar_title", mTheApp.getTitle() );
            	startActivityForResult(urlRequest, 0);
                             	
            	return true;
            }
        });
         
        Preference restorePref = (Preference)getPreferenceScreen().findPreference("restore_preference");
        // Online, the activity finishes with RESULT_OK and a restore_purchases extra for the
        // caller that started it for a result. Offline, it stays open and shows an offline dialog.
        restorePref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
        	
            public boolean onPreferenceClick(Preference preference) {
            	if ( MiscUtils.checkConnection(preference.getContext()) ) {
            		Intent returnIntent = new Intent();
            		returnIntent.putExtra("restore_purchases", true);
            		setResult(RESULT_OK,returnIntent);     
            		finish();
            	} else {
            		
            		Context context = preference.getContext();
            		// This local builder shadows the field of the same name, so the offline dialog
            		// never replaces the About Us builder.
            		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle(context.getResources().getString(Res.string.offline_title));
					alertDialogBuilder
								.setMessage(context.getResources().getString(Res.string.offline_message))
								.setCancelable(true)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface dialog,int id) {
																				
										dialog.dismiss();
									}
								});
			 
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();		
            	}
         
            	// True in both branches, so the click counts as handled even when offline.
            	return true;
            }
        });
         
    }	    
    
    @Override
    public void onStart(){
        super.onStart();
        
        MagAppZineApp app = (MagAppZineApp)getApplicationContext();
        // Paired with onActivityStopped in onStop, so the application object sees each start and
        // stop of this screen.
        app.onActivityStarted(this);
    }
    
    @Override
    public void onStop(){
 	
     	MagAppZineApp app = (MagAppZineApp)getApplicationContext(); 
        // Reported before super.onStop, the reverse of onStart, which reports after super.onStart.
        app.onActivityStopped(this);
    	super.onStop();
    }

    @Override
    public void onPause(){
    	super.onPause();
    	MagAppZineApp app = (MagAppZineApp)getApplicationContext(); 
        // StreamSDK is notified of the pause before the application object.
        StreamSDK.onActivityPaused(this);
        app.onActivityPaused(this);
    }
        
    public void onDestroy() {
 		if (mAboutUsDialog != null)
 			mAboutUsDialog.dismiss();
 		super.onDestroy();
    	
    }
    
    @Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Shows a cancellable dialog whose single Ok button only dismisses it. Callers in this class
     * pass an empty title.
     */
    void showAlert(Context ctx, String title, String Message)
	{
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
					.setMessage(Message)
					.setCancelable(true)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog,int id) {
																	
							dialog.dismiss();
						}
					});
 
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
    
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ( outState != null ) {
        	// Lets onCreate reopen the About Us dialog after recreation, such as a rotation.
        	outState.putBoolean(ABOUTUS_SHOWN, mAboutUsShown);
        }
    }
    
    /**
     * Sets the flag before building the dialog so that a state save during display records it;
     * only the dismiss listener resets it. Always returns true.
     */
    boolean displayAboutUs(Context context) {
    	
        
		mAboutUsShown = true;
		alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(getResources().getString(Res.string.aboutus));
		alertDialogBuilder.setCancelable(true);
			
		LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the dialog supplies the container through setView.
        View layoutView = inflater.inflate(Res.layout.aboutus, null);
        
        
        CustomTextView aboutUsDetail = (CustomTextView)layoutView.findViewById(Res.id.aboutusDetail);
        // The description is read again at display time. When the caller's check passed only on
        // connectivity, the dialog can open without description text.
        aboutUsDetail.setText(mTheApp.getDescription());
        
       	alertDialogBuilder.setView(layoutView);
    	
			
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
				// The dialog is cancellable and has no buttons, so closing it with back also
				// reaches this listener and clears the flag.
				mAboutUsShown = false;
			}});
		
		alertDialog.show();   
		mAboutUsDialog = alertDialog;
		return true;
    }
    
    /**
     * Picks the help source. It uses the cached HTML under the app file directory if that file
     * exists, otherwise, when online, downloads the remote help zip there. Example: no cached file
     * and connected fetches the zip, shows the unpacked page and returns true. With neither, it
     * shows an alert and returns false.
     */
    boolean displayHelp(Context context) {
    	boolean retval = false;
    	
    	final String htmlFileName = "/help_android/help_android.html";
    	final String localHelpHTML = mTheApp.getAppFileDir() + htmlFileName;
        // Existence is checked once, and every branch below uses this result.
        boolean localHelpExist = (new File(localHelpHTML)).exists();
        
        // we don't have the help file and no connection to get the file
    	if ( !localHelpExist && !MiscUtils.checkConnection(context) ) {
    		// This alert goes through the application object rather than the activity's own
    		// showAlert.
    		mTheApp.showAlert(context, "", mTheApp.getResources().getString( Res.string.help_not_cached_error ));
    	} else {
    		Intent urlRequest = new Intent(this, MazWebActivity.class);
    		urlRequest.putExtra( "action_bar_title", mTheApp.getTitle() );
    		if ( localHelpExist ) {
         		String localHelpUrl = "file://"+ localHelpHTML;
         		urlRequest.putExtra("web_url", localHelpUrl);
        	} else if ( MiscUtils.checkConnection(context) ) {
        		final String helpFolder = "help_android";				  		
        	    final String url = "http://s3.amazonaws.com/help.publisher.example/" + helpFolder + ".zip";
        		// The web screen cannot show the zip: fetch it into the help folder, where it is
        		// unpacked as localHelpHTML, and show that once the download is done.
        		final S3Downloader helpDownloader = mTheApp.queueDownload(url, "", helpFolder, false);
        		final Intent helpRequest = urlRequest;
        		new Thread(new Runnable() {
        			public void run() {
        				while (helpDownloader != null && !helpDownloader.isDone()) {
        					SystemClock.sleep(100);
        				}
        				runOnUiThread(new Runnable() {
        					public void run() {
        						if (isFinishing()) {
        							return;
        						}
        						if ((new File(localHelpHTML)).exists()) {
        							helpRequest.putExtra("web_url", "file://" + localHelpHTML);
        							startActivityForResult(helpRequest, 0);
        						} else {
        							mTheApp.showAlert(SettingsActivity.this, "", mTheApp.getResources().getString( Res.string.help_not_cached_error ));
        						}
        					}
        				});
        			}
        		}).start();
        		return true;
         	} else {
         		// no internet and help not available
         		return retval;
         	}

    		startActivityForResult(urlRequest, 0);
    		retval = true;
    	}
    	
    	return retval;
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
        case android.R.id.home:
            // app icon in action bar clicked; close settings
        	finish();
            break;
        default:
	        break;
	    }
	    
	    // Returns true for every item, unmatched ones included, so no other handler receives them.
	    return true;
	}

}
