/*
 * Hosts a navigation drawer and swaps full-screen fragments into one container, choosing a member
 * menu or a guest menu from the static login value on LoginFragment and a boolean in the "login"
 * preferences. onCreate reads that state, finds the views, picks the starting fragment and menu in
 * switchUserData, wires listeners, fills the drawer list, commits the first fragment and starts
 * DownloadImage for the drawer banner. A drawer click maps a list position to a fragment for the
 * current menu, but only after a connectivity check. Logging out clears the stored user and
 * switches the list to the guest menu in place. Fragments report a back target through
 * checkBackPress, which onBackPressed turns into a fragment replacement, and permission request
 * codes route grants back to the map screen or the phone call.
 */
package com.norsalor.JC;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.adapters.MyItemListAdapter;
import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.fragments.CostFragment;
import com.norsalor.JC.fragments.FavoritesFragment;
import com.norsalor.JC.fragments.FoodMainFragment;
import com.norsalor.JC.fragments.FragmentDashboard;
import com.norsalor.JC.fragments.FragmentGuestDashBoard;
import com.norsalor.JC.fragments.HelpFragment;
import com.norsalor.JC.fragments.HowItWorksFragment;
import com.norsalor.JC.fragments.LoginFragment;
import com.norsalor.JC.fragments.MapScreen;
import com.norsalor.JC.fragments.PlanAndTrack;
import com.norsalor.JC.utills.URLs;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

/**
 * Implements ICheckBackPress so fragments can set checkBackValue, and View.OnClickListener for the
 * toolbar sign-in icon, the drawer image and the call button.
 */
public class NavDrawerActivity extends AppCompatActivity implements ICheckBackPress, View.OnClickListener {
    private DrawerLayout mDrawer;
    private Toolbar mToolbar;
    private ListView list;
    private ActionBarDrawerToggle mDrawerToggle;
    private MyItemListAdapter mItemListAdapter;
    /**
     * Either "Login" or "Guest". It is set in init from LoginFragment.login and switched to
     * "Guest" on logout, and it decides which switchUserData branch runs and how drawer positions
     * map to fragments.
     */
    private String from = "";
    /**
     * Last target reported by a fragment through checkBackPress. While it is still empty,
     * onBackPressed matches nothing and does nothing.
     */
    private String checkBackValue = "";
    private TextView tv_navigation_frame_header;
    private ImageView iv_navigation_frame_signin,callus_btn;
    /**
     * Starting fragment chosen by switchUserData and committed at the end of onCreate, so
     * switchUserData must run before that commit.
     */
    private Fragment replaceFragment;
    /**
     * Read from the "login" preferences in onCreate and cleared on logout. It decides whether the
     * offer banner or the call button is visible.
     */
    private boolean isUserLoggedIn;
    private ImageView iv_drawer;
    /**
     * Labels currently in the drawer, either strName or guest_user_strName. The item click handler
     * indexes it by position for the toolbar title, so its order must match the position branches
     * there.
     */
    private Integer[] menuName;
    /**
     * Member menu, where index i matches position i in the Login branch of the item click handler
     * and index 5 is logout.
     */
    private Integer[] strName = {R.string.home, R.string.track, R.string.cuisines, R.string.favorites, R.string.help, R.string.logout};
    /**
     * Guest menu, where index 4 is the center locator, the only entry that needs location
     * permission.
     */
    private Integer[] guest_user_strName = {R.string.guest_home, R.string.how_it_works, R.string.cost, R.string.cuisines, R.string.center_locator, R.string.help};

    /**
     * Keys of the stored user in the "login" preferences file. Logout writes an empty string under
     * all four keys.
     */
    final private static String JENNYCRAIG_USERNAME = "JENNYCRAIG_USERNAME";
    final private static String JENNYCRAIG_USER_FIRST = "JENNYCRAIG_USER_FIRST";
    final private static String JENNYCRAIG_USER_LAST = "JENNYCRAIG_USER_LAST";
    final private static String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
    SharedPreferences app_preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Created in DownloadImage.onPreExecute, which runs inside execute at the end of onCreate, and
     * dismissed in onPostExecute or onDestroy.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout offerLayout;


    /**
     * The order of the calls below matters, because each step reads fields that an earlier step
     * sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_drawer);

        app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = app_preferences.edit();

        // Must be read before init, which uses it to choose between the offer banner and the call
        // button.
        isUserLoggedIn = getSharedPreferences("login",MODE_PRIVATE).getBoolean("login",false);

        // init sets from, which switchUserData reads.
        init();

        // switchUserData and setUpListeners use the toolbar, header text, sign-in icon and drawer
        // views found here.
        setUpIds();

        // Custom Action Bar Set
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");

        // Sets replaceFragment and menuName, which the drawer adapter and the first commit below
        // both use.
        switchUserData();

        setUpListeners();

        //Set Up Drawer list items
        setUpDrawerList();

        // replaceFragment is non-null here because each branch of switchUserData assigns it.
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container_layout, replaceFragment).commit();

        // Starts the banner download, and its onPreExecute shows a non-cancelable progress dialog
        // straight away.
        new DownloadImage().execute(URLs.urlDrawerImage);
    }

    /**
     * Lets other code reach the toggle. It stays null until setUpListeners has run in onCreate.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * Wraps the downloaded bitmap and sets it as the background of the drawer image, and is called
     * from onPostExecute on the UI thread.
     */
    private void setImage(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        iv_drawer.setBackgroundDrawable(drawable);
    }

    /**
     * Called by fragments to name where back should lead. onBackPressed compares the value without
     * regard to case, so for example "PlanAndTrack" returns to the member dashboard.
     */
    @Override
    public void checkBackPress(String value) {
        checkBackValue = value;
    }

    /**
     * Any LoginFragment.login value other than "Login", ignoring case, counts as a guest. It also
     * looks up the offer layout and call button itself, because it runs before setUpIds.
     */
    private void init() {
        if (LoginFragment.login.equalsIgnoreCase("Login")) {
            from = "Login";
        } else {
            from = "Guest";
        }

        offerLayout = (RelativeLayout) findViewById(R.id.ll_drawer_offer);
        callus_btn = (ImageView) findViewById(R.id.callus_btn);

        if (isUserLoggedIn){
            offerLayout.setVisibility(View.GONE);
            callus_btn.setVisibility(View.VISIBLE);
        }else {
            offerLayout.setVisibility(View.VISIBLE);
            callus_btn.setVisibility(View.GONE);
        }
    }

    /**
     * The header text and sign-in icon are looked up inside the toolbar rather than in the whole
     * layout.
     */
    private void setUpIds() {
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        list = (ListView) findViewById(R.id.lv_drawerList);
        tv_navigation_frame_header = (TextView) mToolbar.findViewById(R.id.tv_navigation_frame_header);
        iv_navigation_frame_signin = (ImageView) mToolbar.findViewById(R.id.tv_navigation_frame_signin);
        iv_drawer = (ImageView) findViewById(R.id.iv_drawer);
        callus_btn = (ImageView) findViewById(R.id.callus_btn);
    }

    private void setUpListeners() {
        iv_navigation_frame_signin.setOnClickListener(this);
        iv_drawer.setOnClickListener(this);
        callus_btn.setOnClickListener(this);
        // Links the toolbar navigation icon to the drawer, and both overridden callbacks only
        // defer to the base class.
        mDrawerToggle = new ActionBarDrawerToggle(NavDrawerActivity.this, mDrawer, mToolbar,R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        if (getSupportActionBar() != null) {
        }
        mDrawer.setDrawerListener(mDrawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
        // Replaces the default navigation click so that the icon opens the start drawer when it is
        // closed and closes it when it is open.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        // If any network reports connected, each click builds fresh fragment instances and
        // replaces the container with the one that matches from and position, leaving the rest
        // unused. Without a connection it shows an error and changes nothing.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isConnectingToInternet(NavDrawerActivity.this)) {


                    PlanAndTrack planAndTrack = new PlanAndTrack();
                    FavoritesFragment favorites_fragment = new FavoritesFragment();
                    HowItWorksFragment how_it_works = new HowItWorksFragment();
                    CostFragment costFragment = new CostFragment();
                    FragmentGuestDashBoard fragmentGuestDashBoard = new FragmentGuestDashBoard();
                    FoodMainFragment food_mainFragment = new FoodMainFragment();
                    HelpFragment help_mainFragment = new HelpFragment();

                    // changes in drawer list if user is login to application
                    if (from.equalsIgnoreCase("Login")) {
                        // One bundle serves both positions that take arguments, and only one
                        // position matches per click, so it is never filled twice.
                        Bundle bundle = new Bundle();

                        if (position == 0)//DashBoard
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, new FragmentDashboard()).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);

                        }

                        if (position == 1)//Plan And Track
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, planAndTrack).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        // Members get "from"="Login" on the food list, while the guest food list
                        // at position 3 below gets no arguments.
                        if (position == 2)//Food List
                        {
                            bundle.putString("from", "Login");
                            food_mainFragment.setArguments(bundle);
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, food_mainFragment).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        if (position == 3)//Favorites
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, favorites_fragment).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        if (position == 4)//Help
                        {
                            bundle.putString("from", "Login");
                            help_mainFragment.setArguments(bundle);
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, help_mainFragment).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        // This only asks, and nothing is cleared until Yes is pressed. The dialog
                        // is answered after this handler has returned, so from is still "Login"
                        // for the guest checks below and the same click never runs a guest branch
                        // as well.
                        if (position == 5)//Logout
                        {

                            if (!from.equalsIgnoreCase("Guest")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NavDrawerActivity.this);
                                Dialog dialog = new Dialog(NavDrawerActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // setCancelable(false) means back or an outside touch leaves the
                                // dialog open, so only Yes or No closes it.
                                alertDialogBuilder.setMessage("Log Out now?").setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                // Shows the login screen in place of the member
                                                // view. Setting the static login value to "Guest"
                                                // sends later init calls down the guest path, and
                                                // checkBackValue makes back lead to the guest
                                                // dashboard.
                                                LoginFragment loginFragment = new LoginFragment();
                                                LoginFragment.login = "Guest";
                                                checkBackValue = "Guest";
                                                Bundle bundle = new Bundle();
                                                bundle.putString("userType", "Login");
                                                loginFragment.setArguments(bundle);
                                                getFragmentManager().beginTransaction().replace(R.id.container_layout, loginFragment).commit();

                                                SharedPreferences settings = getSharedPreferences("login",
                                                        MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();

                                                // This is the boolean that onCreate reads, so with
                                                // false the next launch starts as a guest.
                                                editor.putBoolean("login",false);
                                                editor.putString(JENNYCRAIG_USERNAME, "");
                                                editor.putString(JENNYCRAIG_USER_ID, "");
                                                editor.putString(JENNYCRAIG_USER_FIRST, "");
                                                editor.putString(JENNYCRAIG_USER_LAST, "");
                                                // apply updates the in-memory preferences at once,
                                                // so the reads just below already see the empty
                                                // strings and pass them to LoginDetails.
                                                editor.apply();

                                                // Turns the drawer into the guest list and sets from
                                                // to "Guest" for the next click.
                                                setUpLogoutDrawerList();
                                                LoginDetails.saveLoginInfo(settings.getString(JENNYCRAIG_USERNAME, ""),
                                                        settings.getString(JENNYCRAIG_USER_ID, ""),
                                                        settings.getString(JENNYCRAIG_USER_FIRST, ""),
                                                        settings.getString(JENNYCRAIG_USER_LAST, ""));
                                                // The next member starts with no target and an empty day.
                                                LoginDetails.saveBurnValue("");
                                                // Empties the member's lists that LoginDetails holds
                                                // in static fields.
                                                LoginDetails.searchDetails.clear();
                                                LoginDetails.listFood.clear();
                                                LoginDetails.listActive.clear();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });


                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                            // Closes the drawer whether or not the dialog has been answered yet.
                            mDrawer.closeDrawer(Gravity.LEFT);

                        }
                    }

                    // changes in drawer list if user is guest (without login)
                    if (from.equalsIgnoreCase("Guest")) {
                        // Positions here follow guest_user_strName: home, how it works, cost, food
                        // list, center locator, help.
                        if (position == 0)// DashBoard
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, fragmentGuestDashBoard).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        if (position == 1) //How It Works
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, how_it_works).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        if (position == 2) //Cost
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, costFragment).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }
                        if (position == 3)//Food List
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, food_mainFragment).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }

                        // Without fine-location permission this requests it with code 1 and
                        // returns, which skips the title update and drawer close below.
                        // onRequestPermissionsResult then opens the map if the permission is
                        // granted.
                        if (position == 4)//Center Locator
                        {
                            int locationResultCode = ContextCompat.checkSelfPermission(NavDrawerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                            if (locationResultCode != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(NavDrawerActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                return;
                            } else {
                                FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                                fragmentManager.beginTransaction().replace(R.id.container_layout, new MapScreen()).commit();
                                mDrawer.closeDrawer(Gravity.LEFT);
                            }

                        }

                        if (position == 5)//Help
                        {
                            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container_layout, help_mainFragment).commit();
                            mDrawer.closeDrawer(Gravity.LEFT);
                        }
                    }

                    // The title is the current menu label at the clicked index, so guest position
                    // 2 shows the cost label. For member position 5 this runs before the logout
                    // dialog is answered.
                    setTitle(getResources().getString(menuName[position]));
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    showInternetError();
                }


            }
        });
    }

    /**
     * Builds the adapter over menuName, so switchUserData must have run first. As a result, the
     * offer banner shows only for a logged-out user whose launch intent has no "fromBMI" extra,
     * and the call button shows only for a logged-in user.
     */
    private void setUpDrawerList() {
        mItemListAdapter = new MyItemListAdapter(this, menuName);
        // A transparent cache hint keeps the list from drawing a solid color behind its rows while
        // it scrolls.
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setAdapter(mItemListAdapter);

        Intent data = getIntent();
        if (data != null && data.hasExtra("fromBMI")){
            offerLayout.setVisibility(View.GONE);
        }

        if (isUserLoggedIn){
            offerLayout.setVisibility(View.GONE);
            callus_btn.setVisibility(View.VISIBLE);
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("fromBMI")){
                offerLayout.setVisibility(View.GONE);
            }
        }
        else {
            offerLayout.setVisibility(View.VISIBLE);
            callus_btn.setVisibility(View.GONE);
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("fromBMI")){
                offerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches to the guest menu in place after logout. isUserLoggedIn is cleared before the
     * check, so the else branch runs, showing the offer banner and hiding the call button whether
     * or not a "fromBMI" extra is present.
     */
    private void setUpLogoutDrawerList() {
        mItemListAdapter = new MyItemListAdapter(this, guest_user_strName);
        isUserLoggedIn = false;
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setAdapter(mItemListAdapter);
        from = "Guest";
        // menuName must follow the adapter so that titles set on later clicks match the guest
        // labels.
        menuName = guest_user_strName;

        if (isUserLoggedIn){
            offerLayout.setVisibility(View.GONE);
            callus_btn.setVisibility(View.VISIBLE);

        }
        else {
            offerLayout.setVisibility(View.VISIBLE);
            callus_btn.setVisibility(View.GONE);

        }
    }

    /**
     * Writes to the toolbar's own header TextView. A String argument is more specific than the
     * CharSequence one taken by Activity.setTitle, so calls with string literals in this class
     * reach this overload.
     */
    private void setTitle(String header_title) {
        tv_navigation_frame_header.setText(header_title);
    }

    /**
     * Three cases: a member gets the dashboard and the member menu with the sign-in icon hidden; a
     * guest whose intent carries a "FoodDetailActivity" extra lands on LoginFragment with the
     * guest menu and an empty title; any other guest gets the guest dashboard with the sign-in
     * icon shown. In the second case the icon keeps the visibility set by the layout.
     */
    private void switchUserData() {
        Intent data = getIntent();
        if (from.equalsIgnoreCase("Login")) {
            replaceFragment = new FragmentDashboard();
            menuName = strName;
            iv_navigation_frame_signin.setVisibility(View.GONE);
            setTitle("MY DASHBOARD");


        } else if (data.hasExtra("FoodDetailActivity")) {
            LoginFragment loginFragment = new LoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("user", "Guest");
            loginFragment.setArguments(bundle);
            replaceFragment = loginFragment;
            menuName = guest_user_strName;
            setTitle("");

        } else {
            replaceFragment = new FragmentGuestDashBoard();
            menuName = guest_user_strName;
            iv_navigation_frame_signin.setVisibility(View.VISIBLE);
            setTitle("HOME");
        }
    }

    /**
     * Dispatches on the id of the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the login screen with from="NavActivity" and leaves the drawer as it is.
            case R.id.tv_navigation_frame_signin:
                LoginFragment loginFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", "NavActivity");
                loginFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.container_layout, loginFragment).commit();
                break;
            // The drawer banner image opens AppointmentActivity and then closes the drawer.
            case R.id.iv_drawer:
                Intent intent  = new Intent(this,AppointmentActivity.class);
                intent.putExtra("from","Appointment");
                startActivity(intent);
                mDrawer.closeDrawer(Gravity.LEFT);
                break;

            case R.id.callus_btn:
            {
                // The analytics event is logged on every tap, before the permission check, so it
                // counts taps even when no call is placed. Request code 2 brings the grant back to
                // callOnPhone.
                FlurryAgent.logEvent("Call Initiated (Login user)");
                int callResultCode = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if (callResultCode != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE}, 2);
                } else {
                    callOnPhone();
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * progressDialog was assigned when the download started in onCreate, and dismissing it here
     * stops the dialog from outliving the activity window.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Returns true at the first network whose state is CONNECTED, so Wi-Fi disconnected with
     * mobile connected gives true once it reaches the mobile entry. It returns false when the
     * service is null, the array is null, or no entry is connected.
     */
    public boolean isConnectingToInternet(Context c) {
        ConnectivityManager connectivity = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {

                for (int i = 0; i < info.length; i++) {

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows a non-cancelable alert with the network error text, which only OK closes.
     */
    public void showInternetError() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NavDrawerActivity.this);
        Dialog dialog = new Dialog(NavDrawerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setMessage(R.string.network_error).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Never calls super, so back never finishes the activity from here and only swaps the
     * container according to checkBackValue. An empty or unmatched value makes back do nothing,
     * and each check is separate and ignores case, so "login" also matches "LogIn".
     */
    @Override
    public void onBackPressed() {

        if (checkBackValue.equalsIgnoreCase("Guest")) {
            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container_layout, new FragmentGuestDashBoard()).commit();
        }
        if (checkBackValue.equalsIgnoreCase("LogIn") || checkBackValue.equalsIgnoreCase("LogInHelp") || checkBackValue.equalsIgnoreCase("PlanAndTrack")) {
            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container_layout, new FragmentDashboard()).commit();
        }
        // The member food list gets the same "from"="Login" argument as its drawer entry, while a
        // plain "FoodList" target gets none.
        if (checkBackValue.equalsIgnoreCase("LogInFoodList")) {
            FoodMainFragment foodMainFragment = new FoodMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", "Login");
            foodMainFragment.setArguments(bundle);
            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container_layout, foodMainFragment).commit();
        }
        if (checkBackValue.equalsIgnoreCase("FoodList")) {
            FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container_layout, new FoodMainFragment()).commit();
        }
    }

    /**
     * Codes: 1 is location for the center locator, 2 is a call from this activity's button, and 3
     * is a call from the map screen. An empty grantResults, which Android returns when a request
     * is interrupted, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 1:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    FragmentManager fragmentManager = NavDrawerActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container_layout, new MapScreen()).commit();
                    mDrawer.closeDrawer(Gravity.LEFT);
                }else {
                    Toast.makeText(NavDrawerActivity.this,
                            "Location permission needed. Please allow in App Settings for additional functionality."
                            , Toast.LENGTH_LONG).show();
                }
            }
            break;

            case 2:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callOnPhone();
                }else {
                    Toast.makeText(NavDrawerActivity.this,
                            "Call permission needed. Please allow in App Settings for additional functionality."
                            , Toast.LENGTH_LONG).show();
                }
            }
            break;
            // Casts whatever fragment is in the container to MapScreen, so this path expects the
            // map to still be showing when the grant comes back.
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    ((MapScreen) getFragmentManager().findFragmentById(R.id.container_layout)).callOnPhone();
                }else {
                    Toast.makeText(NavDrawerActivity.this,
                            "Call permission needed. Please allow in App Settings for additional functionality."
                            , Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Any other request code is left to the base class.
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Dials a fixed number directly with ACTION_CALL, which needs CALL_PHONE. Both callers check
     * that permission first, and a SecurityException raised if it was revoked in between is only
     * printed.
     */
    private void callOnPhone() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100123"));
            startActivity(callIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the drawer banner image behind a modal progress dialog that cannot be cancelled; the
     * dialog stays up until onPostExecute runs or the activity is destroyed.
     */
    public class DownloadImage extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Runs on the UI thread inside execute, so progressDialog is already set by the time
         * onCreate returns.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NavDrawerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Ignores arg0 and reads URLs.urlDrawerImage directly, the same value onCreate passes in.
         * It runs off the UI thread, so it must not touch any views.
         */
        @Override
        protected Bitmap doInBackground(String... arg0) {
            Bitmap bitmap=null;


            bitmap = ConnectionManager.getBitmapFromURL(URLs.urlDrawerImage);

            return bitmap;
        }

        /**
         * Back on the UI thread, this sets the banner and then dismisses the dialog only if it is
         * still showing.
         */
        @Override
        protected void onPostExecute(Bitmap image) {
            setImage(image);

            if (progressDialog.isShowing())
                progressDialog.dismiss();


        }



    }

}
