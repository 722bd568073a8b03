/*
 * Shows a guest how-it-works screen whose two tabs swap four step images, plus footer buttons and
 * a disclaimer image loaded over the network. onCreateView finds the views, wires clicks, picks
 * image URLs from the screen size and starts the downloads. It then puts the host activity in
 * Guest back-press mode and logs an analytics event. The host must implement ICheckBackPress,
 * which onAttach casts it to. getDisclaimerURL must run before downloadImages, because the latter
 * reads the URL fields it sets.
 */
package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;

public class HowItWorksFragment extends Fragment implements View.OnClickListener {
    /**
     * Step images whose backgrounds the two tab clicks replace, plus the disclaimer image filled
     * by a download.
     */
    private ImageView how_it_works_image1, how_it_works_image4, how_it_works_image5, how_it_works_image2, iv_disclaimer;
    private TextView jenny_craig_in_center, jenny_craig_anywhere;
    private View mView;
    private ICheckBackPress mBackPress;
    /**
     * getDisclaimerURL sets these and downloadImages reads them; they stay null until then.
     */
    private String urlOffer, urlDisclaimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.how_it_works, container, false);
        setUpIds();
        InitalizeListener();
        getDisclaimerURL();
        downloadImages();
        mBackPress.checkBackPress("Guest");
        FlurryAgent.logEvent("How it Works (Guest user)");
        return mView;
    }

    /**
     * Starts two DownloadImage tasks, the offer image first and then the disclaimer. Each getImage
     * override wraps the received bitmap in a BitmapDrawable and sets it as a background. Any
     * exception in that step is printed rather than rethrown.
     */
    private void downloadImages() {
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

        //for disclaimer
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

    }

    /**
     * Uses the same test as the help screen: at least 1920 pixels tall and 1080 wide selects the
     * 3x URLs. Example: 1080 by 1920 gives 3x, while 720 by 1280 fails both tests and gives 2x.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBackPress = (ICheckBackPress) activity;
    }

    /**
     * This fragment handles clicks for the two tab views and both footer buttons; onClick tells
     * them apart by view id.
     */
    private void InitalizeListener() {
        jenny_craig_anywhere.setOnClickListener(this);
        jenny_craig_in_center.setOnClickListener(this);
        ibFooterChat.setOnClickListener(this);
        ibFooterOffer.setOnClickListener(this);
    }

    private ImageButton ibFooterChat, ibFooterOffer;

    /**
     * Besides finding the views in mView, this also sets the activity-level header title, which it
     * finds in the host layout.
     */
    private void setUpIds() {
        TextView tv_navigation_frame_header = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
        jenny_craig_in_center = (TextView) mView.findViewById(R.id.jenny_craig_in_center);
        jenny_craig_anywhere = (TextView) mView.findViewById(R.id.jenny_craig_anywhere);
        how_it_works_image1 = (ImageView) mView.findViewById(R.id.how_it_works_image1);
        how_it_works_image2 = (ImageView) mView.findViewById(R.id.how_it_works_image2);
        how_it_works_image4 = (ImageView) mView.findViewById(R.id.how_it_works_image4);
        how_it_works_image5 = (ImageView) mView.findViewById(R.id.how_it_works_image5);
        ibFooterChat = (ImageButton) mView.findViewById(R.id.ib_footer_chat);
        ibFooterOffer = (ImageButton) mView.findViewById(R.id.ib_footer_browse_food);
        iv_disclaimer = (ImageView) mView.findViewById(R.id.iv_disclaimer);
        tv_navigation_frame_header.setText(R.string.how_it_works_title);
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click, but only the two footer cases start it.
        Intent mIntent = new Intent(getActivity(), AppointmentActivity.class);
        switch (v.getId()) {
            case R.id.ib_footer_chat:
                mIntent.putExtra("from", "Chat");
                startActivity(mIntent);
                break;
            case R.id.ib_footer_browse_food:
                mIntent.putExtra("from", "Appointment");
                startActivity(mIntent);
                break;

            // The tapped tab gets how_it_works_tab1 and the other tab gets how_it_works_tab2, then
            // the four images switch to that tab's drawable set. The two tab cases mirror each
            // other.
            case R.id.jenny_craig_in_center:
                jenny_craig_in_center.setBackgroundResource(R.drawable.how_it_works_tab1);
                jenny_craig_anywhere.setBackgroundResource(R.drawable.how_it_works_tab2);
                how_it_works_image1.setBackgroundResource(R.drawable.incenter_img1);
                how_it_works_image2.setBackgroundResource(R.drawable.incenter_img2);
                how_it_works_image4.setBackgroundResource(R.drawable.incenter_img4);
                how_it_works_image5.setBackgroundResource(R.drawable.incenter_img5);
                break;
            case R.id.jenny_craig_anywhere:
                jenny_craig_in_center.setBackgroundResource(R.drawable.how_it_works_tab2);
                jenny_craig_anywhere.setBackgroundResource(R.drawable.how_it_works_tab1);
                how_it_works_image1.setBackgroundResource(R.drawable.howitwork_2_img1);
                how_it_works_image2.setBackgroundResource(R.drawable.howitwork_2_img2);
                how_it_works_image4.setBackgroundResource(R.drawable.howitwork_2_img4);
                how_it_works_image5.setBackgroundResource(R.drawable.howitwork_2_img5);
                break;
            default:
                break;
        }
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
}
