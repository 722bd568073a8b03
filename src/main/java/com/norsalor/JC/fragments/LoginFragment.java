/*
 * Runs a sign-in screen. It checks the typed email and password, posts them with device details to
 * a login web service, and opens the main navigation activity when the login succeeds.
 * onCreateView binds the views, refills remembered credentials from the default preferences and
 * sets up the checkbox listeners, and onClick routes taps on the sign-in, register,
 * forgot-password and guest views. A sign-in tap runs the input checks in a fixed order, then a
 * connectivity check, then the callweb_login task, which reads its inputs on the UI thread, calls
 * the service in the background and stores the returned user details back on the UI thread.
 * onDetach puts back the host activity's header and toolbar state that onCreateView may have
 * changed, and releases the dialog and database.
 */
package com.norsalor.JC.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.NavDrawerActivity;
import com.norsalor.JC.R;
import com.norsalor.JC.activity_jc_upgrade_register;
import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.DatabaseHandler_manual;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.Loginvalues_getset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it. It starts as "Guest", the guest path sets it to "Guest"
     * again and a successful sign-in sets it to "Login".
     */
    public static String login = "Guest";
    /**
     * Static copies of the entered credentials. A sign-in tap fills them with trimmed text and the
     * remember-me listener with untrimmed text. onPostExecute puts them in the launch intent and,
     * when remember-me is ticked, in the preferences.
     */
    static String userEmail, userPwd;
    /**
     * With matches(), accepts only a non-empty run of ASCII letters and digits, so "abc123" passes
     * and "abc-1" fails.
     */
    public static Pattern alphaNUMERIC = Pattern.compile("[A-Za-z0-9]+");

    DatabaseHandler_manual db;
    /**
     * Opened in setUpIds and closed in onDetach.
     */
    SQLiteDatabase sqldb;
    List<Loginvalues_getset> lvList;
    CheckBox showPwd, ChkrememberMe;
    /**
     * Default shared preferences that hold the keys "checked", "username", "userPassword" and
     * "setCalorie".
     */
    SharedPreferences app_preferences;

    ImageButton btnlogin, btnGuest, btnRegister;
    TextView tv_navigation_frame_header;
    ImageView iv_navigation_frame_signin;
    
    private Bundle bundle;
    
    ProgressDialog progressDialog;
    /**
     * The UI thread and the login task both use these fields: onPreExecute writes loginusername
     * and loginpassword, and doInBackground writes responseCode.
     */
    String url, responseCode, loginusername, loginpassword;
    /**
     * If getDeviceId throws, the assignments after it in the same try are skipped, so all four
     * device fields stay null and are later sent as the text "null".
     */
    String mDeviceId, responseMessage, myVersion, devicename, devicemanufacturer;
    ConnectionManager connection = new ConnectionManager();
    /**
     * emailID, firstName, lastName and userId are filled by doInBackground from the service
     * response, then saved in onPostExecute.
     */
    String emailID;
    String firstName;
    String lastName;
    String userId;
    String value, password2;
    String link,prod;

    EditText loginid, password;
    TextView forgotPassword;
    boolean userExists = false;
    /**
     * Static and loaded from the "checked" preference in onCreateView; the guest branch reads it
     * to decide whether to keep or clear the stored credentials.
     */
    private static boolean rememberMe = false;
    /**
     * Keys under which a successful sign-in stores the username, user id, first name and last name
     * in the private "login" preferences file.
     */
    private static final String JENNYCRAIG_USERNAME = "JENNYCRAIG_USERNAME";
    private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
    private static final String JENNYCRAIG_USER_FIRST = "JENNYCRAIG_USER_FIRST";
    private static final String JENNYCRAIG_USER_LAST = "JENNYCRAIG_USER_LAST";

    /**
     * Created near the end of onCreateView; both the remember-me listener and onClick write
     * through it, so it must exist before the user can interact.
     */
    SharedPreferences.Editor preferencesEditor;
    private View mView;
    
    @Override
    public void onResume() {
    	// Reloads the stored user rows from the database helper each time the fragment resumes,
    	// replacing the list built on the line before.
    	lvList = new ArrayList<Loginvalues_getset>();
		lvList = db.getUserDetails();
		super.onResume();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.upgrade_login, container, false);
        // Keeps the keyboard closed when the screen opens, even though the form starts with text
        // fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Base address of the service; doInBackground appends the login path to it.
        url = getResources().getString(R.string.url);
        // setUpIds must run before InitializeListeners, because the listeners attach to views that
        // are only found there; in the other order the button fields would be null.
        setUpIds(mView);
        InitializeListeners();
        
        bundle = getArguments();

        // Fragment arguments mark the case where the host header and sign-in icon are hidden and
        // the toolbar is given the drawable background; onDetach reverses this.
        if (bundle != null) {
        	tv_navigation_frame_header = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
            iv_navigation_frame_signin = (ImageView) getActivity().findViewById(R.id.tv_navigation_frame_signin);
        	tv_navigation_frame_header.setVisibility(View.GONE);
        	iv_navigation_frame_signin.setVisibility(View.GONE);
        	Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
    	      toolbar.setBackgroundResource(R.drawable.background);
        }
            app_preferences = PreferenceManager
                    .getDefaultSharedPreferences(getActivity().getApplicationContext());

            // The checkbox state is restored before its listener is registered below, so
            // setChecked here does not fire the listener, which would write through
            // preferencesEditor while it is still null.
            rememberMe = app_preferences.getBoolean("checked", false);
            if (rememberMe) {
                ChkrememberMe.setChecked(true);
                String userEmail = app_preferences.getString("username", "");
                String userPassword = app_preferences.getString("userPassword", "");
                loginid.setText(userEmail);
                password.setText(userPassword);
            } else {
                ChkrememberMe.setChecked(false);
            }

            try {
                // getDeviceId can throw SecurityException when the phone-state permission is
                // missing; catching it lets the screen still load.
                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                mDeviceId = telephonyManager.getDeviceId();
                myVersion = android.os.Build.VERSION.RELEASE;
                devicename = Build.MODEL;
                devicemanufacturer = Build.MANUFACTURER;

            } catch (SecurityException se) {
                se.printStackTrace();
            }

            ChkrememberMe
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            // Ticking saves the current untrimmed field text at once with
                            // commit(); unticking blanks both stored values and clears the flag.
                            if (isChecked) {
                                userEmail = loginid.getText().toString();
                                userPwd = password.getText().toString();
                                preferencesEditor.putString("username", userEmail);
                                preferencesEditor.putString("userPassword", userPwd);
                                preferencesEditor.putBoolean("checked", true);
                                preferencesEditor.commit();
                            } else {
                                preferencesEditor.putString("username", "");
                                preferencesEditor.putString("userPassword", "");
                                preferencesEditor.putBoolean("checked", false);
                                preferencesEditor.commit();
                            }
                        }
                    });

            showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Unticked masks the password; ticked swaps in a transformation that shows the
                    // characters as typed.
                    if (!isChecked) {
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        password.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                    }
                }
            });
            app_preferences = PreferenceManager
                    .getDefaultSharedPreferences(getActivity().getApplicationContext());
            // The listeners registered above only fire on user input, which comes after this line,
            // so the editor is set by the time they use it.
            preferencesEditor = app_preferences.edit();
            // Resets "setCalorie" to false every time the view is created.
            preferencesEditor.putBoolean("setCalorie", false);
            preferencesEditor.commit();
        return mView;
    }


    /**
     * Sends taps on all four views to onClick, which tells them apart by view id.
     */
    private void InitializeListeners() {
        btnRegister.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        btnGuest.setOnClickListener(this);
        btnlogin.setOnClickListener(this);

    }

    /**
     * Binds the views and opens the app's private database, creating it if it does not exist. The
     * guest button is set to GONE right after it is found.
     */
    private void setUpIds(View mView) {
        forgotPassword  = (TextView) mView.findViewById(R.id.forgot_password);
        loginid         = (EditText) mView.findViewById(R.id.edtUsername);
        password        = (EditText) mView.findViewById(R.id.edtPassword);
        db              = new DatabaseHandler_manual(getActivity());
        sqldb           = getActivity().openOrCreateDatabase("JennyCraig", Context.MODE_PRIVATE, null);
        btnlogin        = (ImageButton) mView.findViewById(R.id.signin);
        showPwd         = (CheckBox) mView.findViewById(R.id.chk_showPwd);
        ChkrememberMe   = (CheckBox) mView.findViewById(R.id.chk_rememberMe);
        btnGuest        = (ImageButton) mView.findViewById(R.id.browse_guest);
        btnGuest.setVisibility(View.GONE);
        btnRegister     = (ImageButton) mView.findViewById(R.id.register);
    }
    
    /**
     * Runs whether or not arguments were given: it makes the header and icon visible again, resets
     * the toolbar colour, and dismisses any progress dialog so it does not outlive the window.
     */
    @Override
    public void onDetach() {
          tv_navigation_frame_header = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
          iv_navigation_frame_signin = (ImageView) getActivity().findViewById(R.id.tv_navigation_frame_signin);
          tv_navigation_frame_header.setVisibility(View.VISIBLE);
          iv_navigation_frame_signin.setVisibility(View.VISIBLE);
          Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
          toolbar.setBackgroundColor(Color.parseColor("#00aec5"));
          if (progressDialog != null)
              progressDialog.dismiss();
          if (sqldb != null)
              sqldb.close();
          super.onDetach();
    }

    public boolean isEmailValid(String email) {
        String regExpn =
                "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                        "\\@" +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                        "(" +
                        "\\." +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                        ")+";

        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        // matches() must cover the whole input, so text with trailing spaces fails.
        return matcher.matches();
    }

    /**
     * Chooses an action by the id of the tapped view; the four ids match the views wired in
     * InitializeListeners.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.forgot_password:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mealplan.example/site/account/login/index.jsp"));
                startActivity(browserIntent);
                break;

            case R.id.browse_guest:
                // Keeps the stored credentials when remember-me was on at load time, otherwise
                // blanks them, before entering as a guest.
                if (rememberMe) {
                    preferencesEditor.putString("username", userEmail);
                    preferencesEditor.putString("userPassword", userPwd);
                    preferencesEditor.putBoolean("checked", true);
                    preferencesEditor.commit();
                } else {
                    preferencesEditor.putString("username", "");
                    preferencesEditor.putString("userPassword", "");
                    preferencesEditor.putBoolean("checked", false);
                    preferencesEditor.commit();
                }
                // The guest path only opens the main activity when some network reports CONNECTED;
                // otherwise it shows the network error dialog.
                if (isConnectingToInternet(getActivity())) {
                    login = "Guest";
                    Intent guest = new Intent(getActivity(), NavDrawerActivity.class);
                    HashMap<String, String> articleParams = new HashMap<>();
                    
                    articleParams.put("USERTYPE", "GUEST USER");
                    startActivity(guest);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialogBuilder
                            .setMessage(R.string.network_error)
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    }
                            );

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                break;

            case R.id.signin:
                // Stored trimmed for the intent and preferences, while the checks below test the
                // untrimmed field text.
                userEmail = loginid.getText().toString().trim();
                userPwd = password.getText().toString().trim();
                userExists = false;

                // getCurrentFocus can return null when no view has focus, so the keyboard is only
                // hidden when there is a focused window token.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getActivity().getCurrentFocus();
                if (focus != null)
                    inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                // Checks run in this order: empty email, then email format, then empty password,
                // then network. An email of three spaces passes this length check but fails the
                // format check, because spaces are not allowed.
                if (loginid.getText().toString().length() <= 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialogBuilder
                            .setMessage("Please enter your email address.")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    }
                            );

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else if (!isEmailValid(loginid.getText().toString())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialogBuilder
                            .setMessage("Please enter a valid email address")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    }
                            );

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (password.getText().toString().equalsIgnoreCase("")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialogBuilder
                            .setMessage("Please enter your password.")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    }
                            );
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    if (isConnectingToInternet(getActivity())) {
                        // The argument is ignored, because doInBackground reads its inputs from
                        // fields.
                        new callweb_login().execute("");
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialogBuilder
                                .setMessage(R.string.network_error)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.cancel();
                                    }
                                }
                        );

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }

                break;
            case R.id.register:
                // Opens the registration activity on top of the current one, without closing it.
                Intent register = new Intent(getActivity(), activity_jc_upgrade_register.class);
                startActivity(register);
                break;
        }
    }


    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED; it
     * returns false when the service or the list is null or no entry is connected.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }

        return false;
    }

    /**
     * String.valueOf turns a null into the text "null", and htmlEncode then escapes markup
     * characters, so "a&b" becomes "a&amp;b" and cannot break the XML body.
     */
    private static String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    // call login web service
    private class callweb_login extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Shows an indeterminate progress dialog for the length of the request; onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(),
                    "Please wait.", "Logging in.", true);
            // Reads the fields here because views may only be touched on the UI thread, while
            // doInBackground runs on a worker thread.
            loginusername = loginid.getText().toString().trim();
            loginpassword = password.getText().toString().trim();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String respone = connection.setUpHttpPost(url
                            + "bean/jennycraig/webservice/rest/Login/loginUser",
                    "<parameters><arg1>" + xmlText(loginusername.toLowerCase()) + "</arg1><arg2>"
                            + xmlText(loginpassword) + "</arg2><arg3>"
                            + xmlText(mDeviceId) + "</arg3><arg4>"
                            + xmlText(myVersion) + "</arg4><arg5>"
                            + xmlText(devicename) + "</arg5>"+ "<arg6>" + xmlText(devicemanufacturer) + "</arg6></parameters>"
            );
            // The result stays "null" unless the response parses at least as far as the code line
            // below; onPostExecute treats anything else as a server error.
            String result = "null";
            try {
                // The outer JSON carries the real payload as a string under "atgResponse", so it
                // is parsed a second time.
                String atgResponse = new JSONObject(respone).getString("atgResponse");
                JSONObject jobject = new JSONObject(atgResponse);
                responseMessage = jobject.getString("responseMessage");
                responseCode = jobject.getString("responseCode");
                // A code containing "300001" skips reading the user fields. For other codes, a
                // missing user key throws into the inner catch, so the result is still "success".
                if (!responseCode.contains("300001")) {
                	try {
					      emailID = jobject.getString("email");
					      userId = jobject.getString("userId");
					      firstName = jobject.getString("firstName");
					      lastName = jobject.getString("lastName");
                    }
                    catch (Exception ee){
                        ee.printStackTrace();
                    }
                } 
                result = "success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the activity check, so it closes even when the
            // fragment has already been detached.
            progressDialog.dismiss();
            // Returns when the fragment was detached while the request ran, because every later
            // step needs the activity.
            if (getActivity() == null)
                return;
            if (result.equals("success")) {
                // A substring test: the code "200" passes and "300001" fails. A failing code shows
                // the service's own message.
                if (responseCode != null && responseCode.contains("200")) {

                    Intent mainIntent = new Intent(getActivity(), NavDrawerActivity.class);
                     mainIntent.putExtra("userType", "Data");
                     mainIntent.putExtra("userName", userEmail);
                     mainIntent.putExtra("userPassword", userPwd);
                     mainIntent.putExtra("isUserLoggedIn", true);

                    // The helper is initialized with the activity before the returned user details
                    // are saved through it.
                    LoginDetails.initializeSharedPreferences(getActivity());
                    LoginDetails.saveLoginInfo(loginid.getText().toString(),
                            userId, firstName, lastName);
                    Map<String, String> articleParams = new HashMap<>();
                    articleParams.put("USERNAME",firstName+" "+lastName);
                    articleParams.put("EMAIL",emailID);
                    articleParams.put("USERID",userId);

                    
                    Map<String, String> articleParams1 = new HashMap<>();
                    articleParams1.put("USERTYPE","Registered User");

                    startActivity(mainIntent);

                    // Records the signed-in state and user details in the private "login" file
                    // with apply(), which writes in the background.
                    SharedPreferences settings = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("login", true);
                    editor.putString(JENNYCRAIG_USERNAME, loginid.getText().toString());
                    editor.putString(JENNYCRAIG_USER_ID, userId);
                    editor.putString(JENNYCRAIG_USER_FIRST, firstName);
                    editor.putString(JENNYCRAIG_USER_LAST, lastName);
                    editor.apply();
                    // Only refreshes the stored credentials; the "checked" flag was already set by
                    // the remember-me listener.
                    if (ChkrememberMe.isChecked()) {
                        preferencesEditor.putString("username", userEmail);
                        preferencesEditor.putString("userPassword", userPwd);
                        preferencesEditor.commit();
                    }

                    login = "Login";

                } else {
                    // Shows the message text returned by the service for a non-success code.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialogBuilder
                            .setMessage(responseMessage)
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    }
                            );
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {
                // Reached when the response could not be parsed, and shows the generic server
                // error.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.server_error)
                        .setCancelable(false).setPositiveButton("OK", null).show();
            }
        }
    }
}
