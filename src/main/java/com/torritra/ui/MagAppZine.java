/*
 * Launch activity that reads two boolean extras and then posts a delayed call to launchApp: 100 ms
 * when both extras are true, otherwise 2000 ms. launchApp opens the publication grid and finishes
 * this activity. onStart, onStop and onPause report to the application object. A login flow is
 * also present: validateLogin asks a MazLoginHandler to validate and on success opens the grid. On
 * failure it shows a dialog whose OK calls launchLoginUi, which shows the login form or enables it
 * again, and submitting the form validates once more.
 */
package com.torritra.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torritra.analytics.MAZAnalytics;
import com.torritra.res.Res;
import com.torritra.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch activity of the application. After a short delay it opens the
 * publication grid.
 */
public class MagAppZine extends Activity {
    /**
     * Intent extra key; a missing key counts as false.
     */
    public final static String LAUNCHED_FROM_STORE = "launched_from_store";
    /**
     * Honoured only when LAUNCHED_FROM_STORE is also true.
     */
    public final static String LOGGED_OUT = "logged_out";

    /**
     * Only afterTextChanged acts, rechecking the submit button after each edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate and before the layout is set.
        if(Utils.isMobileDevice(this)) {
            // No screen rotation for UI for the mobile devices
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(Res.layout.activity_mag_app_zine);
        // Reset flag so that this launch is not treated as a resume from background
        MAZAnalytics.getInstance().setAppLaunchFromBackground(false);

        Bundle extras = getIntent().getExtras();
        boolean launchFromStore =
            extras != null && extras.containsKey(LAUNCHED_FROM_STORE) &&
                extras.getBoolean(LAUNCHED_FROM_STORE);
        // Short-circuits on launchFromStore, so extras is non-null whenever it is read here.
        boolean loggedOut =
            launchFromStore && extras.containsKey(LOGGED_OUT) && extras.getBoolean(LOGGED_OUT);
        // The Handler is created on the main thread in onCreate, so launchApp runs on that thread
        // after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchApp(launchFromStore, loggedOut);
            }
        }, loggedOut ? 100 : 2000);
    }

    @Override
    public void onStart(){
        super.onStart();
        // The cast throws unless the application class is MagAppZineApp; the same holds in onStop,
        // onPause, showExpiredMessage and showError.
        final MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        theApp.onActivityStarted(this);
    }

    @Override
    public void onStop(){
        // Reported before super.onStop, unlike onStart and onPause, which report after the super
        // call.
        final MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        theApp.onActivityStopped(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        final MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        theApp.onActivityPaused(this);
    }

    /**
     * Opens the grid through launchStore.
     */
    public void launchApp(boolean launchedFromStore, boolean loggedOut) {
        launchStore();
    }

    public void launchStore() {
        Intent intent = new Intent(getApplicationContext(),
                PublicationGridActivity.class);
        // finish() below takes this activity off the back stack, so Back from the grid does not
        // return here.
        intent.putExtra("is_home_launch", true);
        startActivity(intent);
        finish();
    }

    /**
     * The listener is set before validate() is called. On failure, byUser decides the message: a
     * check not started by the user shows the membership-expired text, while a user submit shows
     * the handler's title and message.
     */
    public void validateLogin(final MazLoginHandler handler, final boolean byUser) {
        handler.setOnFinishListener(new MazLoginHandler.OnFinishListener() {
            @Override
            public void onFinished(boolean success, String title, String message) {
                if(success) {
                    launchStore();
                } else {
                    if(!byUser) {
                        showExpiredMessage(handler);
                    } else {
                        showError(handler, title, message);
                    }
                }
            }
        }).validate();
    }

    public void launchLoginUi(final MazLoginHandler handler) {
        final LinearLayout loginGroup = (LinearLayout)findViewById(Res.id.loginLinearLayout);
        // Calling this while the form is visible, as the error dialog's OK does after a failed
        // submit, only enables the form again, so the size and the listener are set up only once.
        if (loginGroup.getVisibility() != View.VISIBLE) {

            // Limit the width of the login UI to at most 400
            ViewGroup.LayoutParams params = loginGroup.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Caps the form at 400 px and at the shorter screen side. Example: 1080 x 1920 gives
            // 400, and 300 x 800 gives 300. If both sides are 400 or less, the layout's width
            // stays.
            if (size.x > 400 || size.y > 400){
                params.width = Math.min(Math.min(size.x,size.y),400);
                loginGroup.setLayoutParams(params);
            }

            loginGroup.setVisibility(View.VISIBLE);
            final EditText loginText =
                    (EditText)loginGroup.findViewById(Res.id.editTextUsername);
            final EditText passwordText =
                    (EditText)loginGroup.findViewById(Res.id.editTextPassword);
            // org.json getString throws when a key is missing, so a missing "user" also skips the
            // password prefill.
            JSONObject userInfo = handler.getUserInfo();
            if(userInfo != null) {
                try {
                    String user = userInfo.getString("user");
                    if(user != null) {
                        loginText.setText(user);
                    }
                    String password = userInfo.getString("password");
                    if(password != null) {
                        passwordText.setText(password);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final Button submitBtn = (Button)loginGroup.findViewById(Res.id.buttonSubmit);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userName = loginText.getText().toString();
                    String password = passwordText.getText().toString();
                    // Submits when either field has text, though checkFieldsForEmptyValues enables
                    // the button only when both do. Disabling every child holds the form still
                    // until the error dialog's OK enables it again.
                    if(userName.length() > 0 || password.length() > 0) {
                        for (int n = 0; n < loginGroup.getChildCount(); ++n) {
                            View v = loginGroup.getChildAt(n);
                            v.setEnabled(false);
                            v.setFocusable(false);
                        }
                        // The typed credentials go on the handler before validation, which counts
                        // as started by the user.
                        handler.setUserInfo(userName, password);
                        validateLogin(handler, true);
                    }
                }
            });
        } else {
            for (int n = 0; n < loginGroup.getChildCount(); ++n) {
                View v = loginGroup.getChildAt(n);
                v.setEnabled(true);
                v.setFocusable(true);
                // Only the text fields become focusable in touch mode again, so the button still
                // reacts to the first tap.
                v.setFocusableInTouchMode(v instanceof EditText);
            }
        }
    }

    public void showExpiredMessage(MazLoginHandler handler) {
        final MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        String title = theApp.getString(Res.string.error_title_membership_expired);
        String message = theApp.getString(Res.string.error_message_membership_expired);
        showError(handler, title, message);
    }

    public void showError(final MazLoginHandler handler,
                          String title, String message) {
        final MagAppZineApp theApp = (MagAppZineApp)getApplicationContext();
        // A null or empty title or message falls back to the generic login-failed strings.
        title = (title != null && title.length() > 0) ? title :
                theApp.getString(Res.string.error_title_login_failed);
        message = (message != null && message.length() > 0) ? message :
                theApp.getString(Res.string.error_message_login_failed);
        // The dialog cannot be cancelled, so OK, which returns to the login form, is the only way
        // out.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launchLoginUi(handler);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Enables submit only when both fields are non-empty.
     */
    void checkFieldsForEmptyValues(){
        final LinearLayout loginGroup = (LinearLayout)findViewById(Res.id.loginLinearLayout);
        final EditText loginText = (EditText)loginGroup.findViewById(Res.id.editTextUsername);
        final EditText passwordText = (EditText)loginGroup.findViewById(Res.id.editTextPassword);
        final Button submitBtn = (Button)loginGroup.findViewById(Res.id.buttonSubmit);
        String s1 = loginText.getText().toString();
        String s2 = passwordText.getText().toString();
        if (s1.equals("") || s2.equals("")) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
            // Keeps the button out of touch-mode focus so a single tap clicks it.
            submitBtn.setFocusableInTouchMode(false);
        }

    }
}
