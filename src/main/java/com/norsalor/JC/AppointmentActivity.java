/*
 * Shows one of two web pages in a WebView, chosen by the "from" intent extra. "Chat" in any letter
 * case loads the live chat page, and any other value loads the appointment booking page, each with
 * its own header text and Flurry event. onCreate shows a blocking progress dialog.
 * MyClient.onPageFinished dismisses it and starts the Flurry session on the first finished load.
 * The back arrow and the system back key both end that session before the screen closes.
 */
package com.norsalor.JC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * Displays the Appointment webpage
 */
public class AppointmentActivity extends Activity {

    private TextView header;
    private WebView wvAppointment;
    private String url;
    private ImageView back;
    /**
     * Shared with MyClient: while it is showing, no page has finished loading yet, and that state
     * decides when the Flurry session starts.
     */
    ProgressDialog mProgressDialog;

    /**
     * The lint warning is suppressed because JavaScript is turned on for the WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.appointment_front);
        setUpIds();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("from").equalsIgnoreCase("Chat")) {
                FlurryAgent.logEvent("Chat Live (Guest user)");
                url = "http://support.example/app/chat/chat_launch_us";
                header.setText(R.string.live_chat);
            } else {
                FlurryAgent.logEvent("Appointment Screen (Guest user)");
                url = "http://promo.example/book-now-50-free-food.html?FunnelID=0117";
                header.setText(R.string.set_up_an_appointment);
            }
        }

        wvAppointment.getSettings().setJavaScriptEnabled(true); // enable javascript
        // Without a custom client, link taps would be handed to another app instead of staying in
        // this WebView.
        wvAppointment.setWebViewClient(new MyClient());
        wvAppointment.loadUrl(url);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryAgent.onEndSession(AppointmentActivity.this);
                finish();
            }

        });
        // Shown before the first page finishes and made non-cancelable, so the user waits until
        // onPageFinished dismisses it.
        mProgressDialog = new ProgressDialog(this);

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            mProgressDialog = new ProgressDialog(this);

            mProgressDialog.show();
        }

    }

    /**
     * Set up ids
     */
    private void setUpIds() {
        wvAppointment = (WebView) findViewById(R.id.wv_appointment);
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/BebasNeueBold.ttf");
        header = (TextView) findViewById(R.id.name_);
        back = (ImageView) findViewById(R.id.cuisine);
        header.setTypeface(tf);
    }

    @Override
    public void onBackPressed() {
        // Matches the back arrow, so the session started in onPageFinished is ended however the
        // screen is left.
        FlurryAgent.onEndSession(this);
        super.onBackPressed();
    }

    /**
     * WebView client class
     */
    class MyClient extends WebViewClient {
        // Dials tel: links and keeps http(s) links inside the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            // Returning true for every URL means the WebView never loads one on its own: http(s)
            // pages load through the explicit loadUrl call above, and other schemes are simply
            // dropped.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs for every finished page, including ones reached from links, so it can
            // repeat; the isShowing check lets only the first start the analytics session (ended
            // once, on leaving) and dismiss the dialog.
            if (mProgressDialog.isShowing()) {
                FlurryAgent.onStartSession(AppointmentActivity.this);
                mProgressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }

    }

}
