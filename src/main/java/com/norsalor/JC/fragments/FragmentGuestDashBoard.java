/*
 * Guest home dashboard that loads a size-matched offer banner into the footer button and a
 * disclaimer image. Taps route to chat or appointment screens, a how-it-works fragment, a phone
 * call or a map. onCreateView finds the views first, then wires listeners, sets the header and
 * underline, and picks URLs before starting the downloads that read them. The call and map taps
 * check a runtime permission first. When it is missing, they only request it, with request codes 2
 * and 1, and do nothing further in this handler.
 */
package com.norsalor.JC.fragments;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.R;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;

public class FragmentGuestDashBoard extends Fragment implements View.OnClickListener {
    private TextView tv_callnow, tv_learn_how_it_works, tv_navigation_frame_header, find_center;
    private View mView;
    private ImageButton ibFooterChat, ibFooterOffer;
    private String urlOffer, urlDisclaimer;
    private ImageView ivDisclaimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_guest_dashboard, container, false);
        setUpIds();
        InitializeListener();
        setData();
        getImageURL();
        downloadImages();
        return mView;
    }

    /**
     * Starts two independent downloads. Each callback sets its own view's background and prints
     * any exception instead of failing the screen.
     */
    private void downloadImages() {
        new DownloadImage(getActivity()) {
            @Override
            public Bitmap getImage(Bitmap bitmap) {
                try {
                    Drawable image = new BitmapDrawable(getResources(), bitmap);
                    ibFooterOffer.setBackgroundDrawable(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(urlOffer);
        new DownloadImage(getActivity()) {
            @Override
            public Bitmap getImage(Bitmap bitmap) {
                try {
                    Drawable image = new BitmapDrawable(getResources(), bitmap);
                    ivDisclaimer.setBackgroundDrawable(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(urlDisclaimer);
    }


    private void getImageURL() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;
        // Both sides must meet the threshold for the 3x assets. For example, 1080x1920 does, while
        // 720x1280 gets the 2x disclaimer and offer images.
        if ((screenHeight >= 1920 && screenWidth >= 1080)) {
            urlDisclaimer = URLs.url_disclaimer3x;
            urlOffer = URLs.url_bottom3x;
        } else {
            urlDisclaimer = URLs.url_disclaimer2x;
            urlOffer = URLs.url_bottom2x;
        }
    }

    private void InitializeListener() {
        ibFooterChat.setOnClickListener(this);
        find_center.setOnClickListener(this);
        tv_callnow.setOnClickListener(this);
        tv_learn_how_it_works.setOnClickListener(this);
        ibFooterOffer.setOnClickListener(this);
    }

    private void setData() {
        tv_navigation_frame_header.setText(R.string.title_home);
        // The bitwise OR adds underlining while keeping the paint flags already set on the view.
        find_center.setPaintFlags(find_center.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        FlurryAgent.logEvent("Home screen (Guest user)");
    }

    private void setUpIds() {
        tv_learn_how_it_works = (TextView) mView.findViewById(R.id.tv_learn_how_it_works);
        // The header is taken from the activity layout, since it is not part of this fragment's
        // view.
        tv_navigation_frame_header = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
        find_center = (TextView) mView.findViewById(R.id.find_center);
        tv_callnow = (TextView) mView.findViewById(R.id.call_now_btn);
        ibFooterChat = (ImageButton) mView.findViewById(R.id.ib_footer_chat);
        ibFooterOffer = (ImageButton) mView.findViewById(R.id.ib_footer_browse_food);
        ivDisclaimer = (ImageView) mView.findViewById(R.id.iv_disclaimer);
    }

    @Override
    public void onClick(View v) {
        // The intent is used only by the two footer cases; the other cases start fragments or a
        // call intent.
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
            case R.id.tv_learn_how_it_works:
                getFragmentManager().beginTransaction().replace(R.id.container_layout,
                        new HowItWorksFragment(), null).commit();
                break;
            case R.id.call_now_btn:
                FlurryAgent.logEvent("Call Initiated (Guest user)");

                // CALL_PHONE is a runtime permission, and starting ACTION_CALL without it is
                // refused. That is why the grant is checked first.
                int callResultCode = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE);

                if (callResultCode != PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 identifies the call request and 1 the location request when
                    // the host activity receives the permission result.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},2);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5555550100"));
                    startActivity(callIntent);
                }

                break;
            case R.id.find_center:
                int locationResultCode = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

                // The map screen opens only once fine location has been granted; otherwise only
                // the request is made.
                if (locationResultCode != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},1);
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container_layout, new MapScreen()).commit();
                }
                break;
        }
    }


    /**
     * The analytics session starts and ends with the fragment's visibility, so each onStart is
     * paired with an onStop.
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
