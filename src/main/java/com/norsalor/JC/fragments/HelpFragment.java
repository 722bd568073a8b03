/*
 * Shows a help screen whose row of four tabs swaps the content of one expandable list, with a
 * footer of two image buttons and a disclaimer image. onCreateView finds the views, wires clicks,
 * builds four pairs of parent and child string lists and picks image URLs from the screen size.
 * Depending on its arguments, it then logs an analytics event and tells the host activity, through
 * ICheckBackPress, which back-press mode to use. Tab clicks recolor the tabs and install a new
 * MyExpandableAdapter over the matching list pair, while footer clicks open AppointmentActivity
 * with a "from" extra. setUpIds must run before the other setup steps, because they use the view
 * fields it stores.
 */
package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.adapters.MyExpandableAdapter;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class HelpFragment extends Fragment implements View.OnClickListener {

    /**
     * Tab headers: the selected one is drawn with topbar-colored text on white, and the other
     * three with white text on topbar.
     */
    private TextView registration, performance, faq, feature;
    /**
     * setData fills these lists in pairs of equal length, and each pair is handed to
     * MyExpandableAdapter together: program 4 and 4, appLogin 2 and 2, feature 6 and 6, faq 4 and
     * 4.
     */
    private ArrayList<String> appLoginParent, appLoginChild;
    private ArrayList<String> programParent, programChild;
    private ArrayList<String> faqParent, faqChild;
    private ArrayList<String> featureParent, featureChild;
    /**
     * Holds the adapter last installed by a tab click in onClick.
     */
    private MyExpandableAdapter adapter;

    /**
     * This view belongs to the host activity's layout, not to mView, so setUpIds looks it up
     * through getActivity().
     */
    private TextView tv_navigation_frame_header;

    private ExpandableListView expandableList = null;

    private RelativeLayout bottom_bar;

    /**
     * Group index last expanded in the list, or -1 before any group has been expanded; the expand
     * listener reads it to know which group to collapse.
     */
    private int lastExpandedPosition = -1;
    private ImageView iv_disclaimer;
    private View mView;
    /**
     * getDisclaimerURL sets these from the screen size and downloadImages reads them, so they are
     * null until getDisclaimerURL has run.
     */
    private String urlDisclaimer, urlOffer;
    /**
     * The host activity, cast in onAttach; attaching to an activity that does not implement
     * ICheckBackPress throws ClassCastException there.
     */
    private ICheckBackPress mBackPress;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBackPress = (ICheckBackPress) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the framework adds the returned view to
        // container itself.
        mView = inflater.inflate(R.layout.activity_jc_need_help, container, false);
        // Order matters: setUpIds fills the view fields that initializeListeners and setData
        // dereference. getDisclaimerURL must also set the URL fields before downloadImages reads
        // them below.
        setUpIds();
        initializeListeners();
        setData();
        getDisclaimerURL();

        // With arguments, the screen runs in LogInHelp back-press mode and hides the footer bar
        // when from equals Login, ignoring case. Without arguments it is the guest screen, which
        // also downloads the disclaimer and footer images.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBackPress.checkBackPress("LogInHelp");
            String from = bundle.getString("from");
            assert from != null;
            if (from.equalsIgnoreCase("Login")) {
                FlurryAgent.logEvent("Help screen (Login user)");
                bottom_bar.setVisibility(View.GONE);
            }
        } else {
            FlurryAgent.logEvent("Help screen (Guest user)");
            mBackPress.checkBackPress("Guest");
            downloadImages();

        }

        // Keep only one group expanded at a time
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 1 open, expanding group 3 collapses 1 and records 3. When -1
                // is stored, nothing is collapsed and the new index is just recorded.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // The screen starts on the Performance tab: it gets the selected colors here, and the
        // program lists fill the list.
        performance.setBackgroundColor(getResources().getColor(R.color.white));
        performance.setTextColor(getResources().getColor(R.color.topbar));
        MyExpandableAdapter adapter = new MyExpandableAdapter(getActivity(), programParent, programChild);
        adapter.setInflater((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getActivity());
        expandableList.setAdapter(adapter);
        return mView;
    }

    /**
     * Starts two DownloadImage tasks, one per URL. Each anonymous subclass overrides getImage to
     * wrap the bitmap it receives in a BitmapDrawable and set it as a view background. An
     * exception in that step is printed and leaves that view's background unchanged.
     */
    private void downloadImages() {

        new DownloadImage(getActivity()) {

            @Override
            public Bitmap getImage(Bitmap bitmap) {

                try {
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    iv_disclaimer.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute(urlDisclaimer);

        new DownloadImage(getActivity()) {

            @Override
            public Bitmap getImage(Bitmap bitmap) {

                try {
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    ibFooterOffer.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute(urlOffer);
    }

    private ImageButton ibFooterChat, ibFooterOffer;
    /**
     * Chooses the 3x image URLs when the default display is at least 1920 pixels tall and 1080
     * wide, and the 2x ones otherwise. Example: a 1080 by 1920 portrait screen passes both tests
     * and gets 3x. A landscape reading of 1920 wide by 1080 tall passes the width test but fails
     * the height test, so it gets 2x.
     */
    private void getDisclaimerURL() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        if (height >= 1920 && width >= 1080) {
            urlDisclaimer = URLs.url_disclaimer3x;
            urlOffer = URLs.url_bottom3x;
        } else {
            urlDisclaimer = URLs.url_disclaimer2x;
            urlOffer = URLs.url_bottom2x;
        }

    }

    /**
     * Sets the shared header title and builds every list pair from string resources. onClick later
     * reads these fields, so each tab uses the lists built by the latest onCreateView.
     */
    private void setData() {
        tv_navigation_frame_header.setText(R.string.help_title);

        programParent = new ArrayList<String>();
        programParent.add(getString(R.string.programParent1));
        programParent.add(getString(R.string.programParent2));
        programParent.add(getString(R.string.programParent3));
        programParent.add(getString(R.string.programParent4));

        programChild = new ArrayList<String>();
        programChild.add(getString(R.string.performance));
        programChild.add(getString(R.string.performance1));
        programChild.add(getString(R.string.performance2));
        programChild.add(getString(R.string.performance3));

        appLoginParent = new ArrayList<String>();
        appLoginParent.add(getString(R.string.appLoginParent1));
        appLoginParent.add(getString(R.string.appLoginParent2));

        appLoginChild = new ArrayList<String>();
        appLoginChild.add(getString(R.string.registration1));
        appLoginChild.add(getString(R.string.registration2));

        featureParent = new ArrayList<String>();
        featureParent.add(getString(R.string.featureParent1));
        featureParent.add(getString(R.string.featureParent2));
        featureParent.add(getString(R.string.featureParent3));
        featureParent.add(getString(R.string.featureParent4));
        featureParent.add(getString(R.string.featureParent5));
        featureParent.add(getString(R.string.featureParent6));

        featureChild = new ArrayList<String>();
        featureChild.add(getString(R.string.general1));
        featureChild.add(getString(R.string.general2));
        featureChild.add(getString(R.string.general3));
        featureChild.add(getString(R.string.general4));
        featureChild.add(getString(R.string.general5));
        featureChild.add(getString(R.string.general6));

        faqParent = new ArrayList<String>();
        faqParent.add(getString(R.string.faqParent1));
        faqParent.add(getString(R.string.faqParent2));
        faqParent.add(getString(R.string.faqParent3));
        faqParent.add(getString(R.string.faqParent4));

        faqChild = new ArrayList<String>();
        faqChild.add(getString(R.string.faqChild1));
        faqChild.add(getString(R.string.faqChild2));
        faqChild.add(getString(R.string.faqChild3));
        faqChild.add(getString(R.string.faqChild4));

        // Passing null removes the list's default group indicator.
        expandableList.setGroupIndicator(null);
        expandableList.setClickable(true);
    }

    /**
     * Looks up every view the fragment uses; all of them are in mView except the header title,
     * which is in the activity layout.
     */
    private void setUpIds() {
        registration = (TextView) mView.findViewById(R.id.Registration);
        performance = (TextView) mView.findViewById(R.id.Performance);
        faq = (TextView) mView.findViewById(R.id.faq);
        feature = (TextView) mView.findViewById(R.id.Feature);
        expandableList = (ExpandableListView) mView.findViewById(R.id.listview);
        tv_navigation_frame_header = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
        bottom_bar = (RelativeLayout) mView.findViewById(R.id.bottom_offer);
        ibFooterChat = (ImageButton) mView.findViewById(R.id.ib_footer_chat);
        ibFooterOffer = (ImageButton) mView.findViewById(R.id.ib_footer_browse_food);
        iv_disclaimer = (ImageView) mView.findViewById(R.id.iv_disclaimer);
    }

    /**
     * This fragment is the single listener for all six clickable views, and onClick tells them
     * apart by view id.
     */
    private void initializeListeners() {
        registration.setOnClickListener(this);
        performance.setOnClickListener(this);
        faq.setOnClickListener(this);
        feature.setOnClickListener(this);
        ibFooterOffer.setOnClickListener(this);
        ibFooterChat.setOnClickListener(this);
    }

    /**
     * The Flurry session opens in onStart and closes in onStop, so each start is paired with one
     * end for the same activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getActivity());
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click, but only the two footer cases start it.
        Intent mIntent = new Intent(getActivity(), AppointmentActivity.class);
        switch (v.getId()) {
            // Each tab case follows one pattern: selected colors on the tapped tab, unselected
            // colors on the other three, then a new adapter over that tab's list pair replaces the
            // list's adapter.
            case R.id.Performance:
                performance.setTextColor(getResources().getColor(R.color.topbar));
                performance.setBackgroundColor(getResources().getColor(R.color.white));
                faq.setTextColor(getResources().getColor(R.color.white));
                faq.setBackgroundColor(getResources().getColor(R.color.topbar));
                registration.setTextColor(getResources().getColor(R.color.white));
                registration.setBackgroundColor(getResources().getColor(R.color.topbar));
                feature.setTextColor(getResources().getColor(R.color.white));
                feature.setBackgroundColor(getResources().getColor(R.color.topbar));
                adapter = new MyExpandableAdapter(getActivity(), programParent, programChild);
                adapter.setInflater((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getActivity());
                expandableList.setAdapter(adapter);

                break;

            case R.id.Registration:
                registration.setTextColor(getResources().getColor(R.color.topbar));
                registration.setBackgroundColor(getResources().getColor(R.color.white));
                faq.setTextColor(getResources().getColor(R.color.white));
                faq.setBackgroundColor(getResources().getColor(R.color.topbar));
                performance.setTextColor(getResources().getColor(R.color.white));
                performance.setBackgroundColor(getResources().getColor(R.color.topbar));
                feature.setTextColor(getResources().getColor(R.color.white));
                feature.setBackgroundColor(getResources().getColor(R.color.topbar));
                adapter = new MyExpandableAdapter(getActivity(), appLoginParent, appLoginChild);
                adapter.setInflater((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getActivity());
                expandableList.setAdapter(adapter);

                break;

            case R.id.Feature:
                feature.setTextColor(getResources().getColor(R.color.topbar));
                feature.setBackgroundColor(getResources().getColor(R.color.white));

                faq.setTextColor(getResources().getColor(R.color.white));
                faq.setBackgroundColor(getResources().getColor(R.color.topbar));
                performance.setTextColor(getResources().getColor(R.color.white));
                performance.setBackgroundColor(getResources().getColor(R.color.topbar));
                registration.setTextColor(getResources().getColor(R.color.white));
                registration.setBackgroundColor(getResources().getColor(R.color.topbar));
                adapter = new MyExpandableAdapter(getActivity(), featureParent, featureChild);
                adapter.setInflater((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getActivity());
                expandableList.setAdapter(adapter);

                break;
            case R.id.faq:
                faq.setTextColor(getResources().getColor(R.color.topbar));

                faq.setBackgroundColor(getResources().getColor(R.color.white));
                feature.setTextColor(getResources().getColor(R.color.white));
                feature.setBackgroundColor(getResources().getColor(R.color.topbar));
                performance.setTextColor(getResources().getColor(R.color.white));
                performance.setBackgroundColor(getResources().getColor(R.color.topbar));
                registration.setTextColor(getResources().getColor(R.color.white));
                registration.setBackgroundColor(getResources().getColor(R.color.topbar));
                adapter = new MyExpandableAdapter(getActivity(), faqParent, faqChild);
                adapter.setInflater((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getActivity());
                expandableList.setAdapter(adapter);

                break;
            // Both footer buttons open AppointmentActivity and differ only in the from extra: Chat
            // or Appointment.
            case R.id.ib_footer_chat:
                mIntent.putExtra("from", "Chat");
                startActivity(mIntent);
                break;
            case R.id.ib_footer_browse_food:
                mIntent.putExtra("from", "Appointment");
                startActivity(mIntent);
                break;
        }
    }
}
