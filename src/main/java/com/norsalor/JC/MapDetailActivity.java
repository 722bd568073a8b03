/*
 * Shows one centre's address, phone and weekly hours from a LocationInfoBean in the intent extras,
 * with call and directions actions. onCreate gathers the bean's 28 opening and closing strings,
 * two time ranges for each of seven days, into one list and turns each from 24-hour into 12-hour
 * text. It then fills each day's two range views and hides its "and" label when a range is
 * missing. Tapping the phone checks CALL_PHONE and asks for it with request code 1 if needed.
 * callOnPhone places the call, either at once or from onRequestPermissionsResult. Tapping
 * directions opens a Google Maps URL from the current position to the centre.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.LocationInfoBean;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the details and opening hours of a single centre
 *
 */
public class MapDetailActivity extends Activity {

    private TextView address;
    private TextView center;
    private TextView phone;
    private TextView accountType;
    private TextView header;
    private TextView mondayTimings1;
    private TextView mondayTimings2;
    private TextView tuesdayTimings1;
    private TextView tuesdayTimings2;
    private TextView wednesdayTimings1;
    private TextView wednesdayTimings2;
    private TextView thursdayTimings1;
    private TextView thursdayTimings2;
    private TextView fridayTimings1;
    private TextView fridayTimings2;
    private TextView saturdayTimings1;
    private TextView saturdayTimings2;
    private TextView sundayTimings1;
    private TextView sundayTimings2;
    private TextView mondayAnd;
    private TextView tuesDayAnd;
    private TextView wednesdayAnd;
    private TextView thursdayAnd;
    private TextView fridayAnd;
    private TextView saturdayAnd;
    private TextView sundayAnd;
    private LinearLayout direction;

    private ImageView back;
    /**
     * Built from the centre coordinates only when directions are tapped.
     */
    private LatLng toPosition;
    /**
     * The centre pair is parsed from the bean's text in onCreate; the current pair is read from
     * the extras on each directions tap.
     */
    private double currentLat, currentLong, centerLat, centerLong;
    /**
     * Kept as a field because the call is placed later, from a click or from the permission
     * callback.
     */
    private String phoneLoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapsecondlist);
        setUpIds();
        // Final so the directions listener can read the same extras later; when it is null, the
        // views keep the layout's default text.
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The "locationList" key holds a single serialized LocationInfoBean here.
            LocationInfoBean location = (LocationInfoBean) bundle.getSerializable("locationList");
            final String cityLoc = location.getCity();
            final String addressLoc = location.getAddress_1();
            final String centerLoc = location.getLocation_name();
            phoneLoc = location.getLocal_phone();
            final String zipcodeLoc = location.getPost_code();
            final String stateLoc = location.getRegion();
            // Coordinates arrive as text; parseDouble throws NumberFormatException on text that is
            // not a number, and onCreate does not catch it.
            centerLat = Double.parseDouble(location.getLat());
            centerLong = Double.parseDouble(location.getLng());

            final String monOpen1 = location.getMon_open_1();
            final String monClose1 = location.getMon_close_1();
            final String monOpen2 = location.getMon_open_2();
            final String monClose2 = location.getMon_close_2();
            final String tueOpen1 = location.getTue_open_1();
            final String tueClose1 = location.getTue_close_1();
            final String tueOpen2 = location.getTue_open_2();
            final String tueClose2 = location.getTue_close_2();
            final String wedOpen1 = location.getWed_open_1();
            final String wedClose1 = location.getWed_close_1();
            final String wedOpen2 = location.getWed_open_2();
            final String wedClose2 = location.getWed_close_2();
            final String thuOpen1 = location.getThu_open_1();
            final String thuClose1 = location.getThu_close_1();
            final String thuOpen2 = location.getThu_open_2();
            final String thuClose2 = location.getThu_close_2();
            final String friOpen1 = location.getFri_open_1();
            final String friClose1 = location.getFri_close_1();
            final String friOpen2 = location.getFri_open_2();
            final String friClose2 = location.getFri_close_2();
            final String satOpen1 = location.getSat_open_1();
            final String satClose1 = location.getSat_close_1();
            final String satOpen2 = location.getSat_open_2();
            final String satClose2 = location.getSat_close_2();
            final String sunOpen1 = location.getSun_open_1();
            final String sunClose1 = location.getSun_close_1();
            final String sunOpen2 = location.getSun_open_2();
            final String sunClose2 = location.getSun_close_2();

            // Order is fixed: index = day * 4 + slot, with Monday as day 0 and slots open1,
            // close1, open2, close2. For example, Friday's second closing time is 4 * 4 + 3 = 19.
            // The view checks below rely on these indices.
            ArrayList<String> timings = new ArrayList<>();

            timings.add(monOpen1);
            timings.add(monClose1);
            timings.add(monOpen2);
            timings.add(monClose2);
            timings.add(tueOpen1);
            timings.add(tueClose1);
            timings.add(tueOpen2);
            timings.add(tueClose2);
            timings.add(wedOpen1);
            timings.add(wedClose1);
            timings.add(wedOpen2);
            timings.add(wedClose2);
            timings.add(thuOpen1);
            timings.add(thuClose1);
            timings.add(thuOpen2);
            timings.add(thuClose2);
            timings.add(friOpen1);
            timings.add(friClose1);
            timings.add(friOpen2);
            timings.add(friClose2);
            timings.add(satOpen1);
            timings.add(satClose1);
            timings.add(satOpen2);
            timings.add(satClose2);
            timings.add(sunOpen1);
            timings.add(sunClose1);
            timings.add(sunOpen2);
            timings.add(sunClose2);

            // Convert 24h times to 12h display text; missing times become empty
            for (int i = 0; i < timings.size(); i++) {

                // Only entries equal to the text "null", in any case, count as missing here and
                // are blanked below; every other entry goes to the parser.
                if (!timings.get(i).equalsIgnoreCase("null") && !timings.get(i).equalsIgnoreCase(null)) {


                    SimpleDateFormat sdf;
                    Date dateObj;
                    try {
                        // "H:mm" reads 24-hour text. "h:mm a " writes hours 1 to 12 plus an am/pm
                        // marker and a trailing space, and the result is lowercased. Example:
                        // "13:30" becomes "1:30 pm ". The marker text comes from the default
                        // locale.
                        sdf = new SimpleDateFormat("H:mm");
                        dateObj = sdf.parse(timings.get(i));
                        System.out.println(dateObj);
                        System.out.println(new SimpleDateFormat("h:mm a ").format(dateObj));
                        timings.set(i, new SimpleDateFormat("h:mm a ").format(dateObj).toLowerCase());

                        // 12:00 formats as "12:00 pm ", trailing space included, and is shown as
                        // "12:00 noon" instead. This check must keep the same spacing as the
                        // output pattern.
                        if (timings.get(i).equalsIgnoreCase("12:00 pm ")) {
                            timings.set(i, "12:00 noon");
                        }

                    } catch (final ParseException e) {

                        // On a parse failure the entry keeps its raw text, so for example "9am"
                        // would be shown unchanged in the range.
                        e.printStackTrace();
                    }
                } else {

                    // The empty string is the missing marker that every day check below tests for.
                    timings.set(i, "");

                }

            }

            // Monday, first range (indices 0 and 1): if either end is missing, the row shows "-"
            // and the "and" label is hidden. Traced: "09:00" and "17:30" become "9:00 am " and
            // "5:30 pm ", shown as "9:00 am  - 5:30 pm ", with the doubled space coming from the
            // formatter's trailing space.
            if (timings.get(0).equalsIgnoreCase("") || timings.get(1).equalsIgnoreCase("")) {
                mondayTimings1.setText("-");
                mondayAnd.setVisibility(View.GONE);

            } else {
                mondayTimings1.setText(timings.get(0) + " - " + timings.get(1));
            }
            // Second range (indices 2 and 3): when it is missing, only the "and" label is hidden
            // and mondayTimings2 keeps whatever the layout gave it. If the first range was missing
            // too, the label was already hidden above.
            if (timings.get(2).equalsIgnoreCase("") || timings.get(3).equalsIgnoreCase("")) {
                mondayAnd.setVisibility(View.GONE);
            } else {
                mondayTimings2.setText(timings.get(2) + " - "
                        + timings.get(3));
            }

            // Tuesday repeats the Monday pattern with indices 4 to 7.
            if (timings.get(4).equalsIgnoreCase("") || timings.get(5).equalsIgnoreCase("")) {
                tuesdayTimings1.setText("-");
                tuesDayAnd.setVisibility(View.GONE);

            } else {
                tuesdayTimings1.setText(timings.get(4) + " - "
                        + timings.get(5));
            }

            if (timings.get(6).equalsIgnoreCase("") || timings.get(7).equalsIgnoreCase("")) {
                tuesDayAnd.setVisibility(View.GONE);
            } else {
                tuesdayTimings2.setText(timings.get(6) + " - "
                        + timings.get(7));
            }

            // Wednesday uses indices 8 to 11 in the same way.
            if (timings.get(8).equalsIgnoreCase("") || timings.get(9).equalsIgnoreCase("")) {
                wednesdayTimings1.setText("-");
                wednesdayAnd.setVisibility(View.GONE);

            } else {
                wednesdayTimings1.setText(timings.get(8) + " - "
                        + timings.get(9));
            }

            if (timings.get(10).equalsIgnoreCase("") || timings.get(11).equalsIgnoreCase("")) {
                wednesdayAnd.setVisibility(View.GONE);
            } else {
                wednesdayTimings2.setText(timings.get(10) + " - "
                        + timings.get(11));
            }
            // Thursday uses indices 12 to 15.
            if (timings.get(12).equalsIgnoreCase("") || timings.get(13).equalsIgnoreCase("")) {
                thursdayTimings1.setText("-");
                thursdayAnd.setVisibility(View.GONE);

            } else {
                thursdayTimings1.setText(timings.get(12) + " - "
                        + timings.get(13));
            }
            if (timings.get(14).equalsIgnoreCase("") || timings.get(15).equalsIgnoreCase("")) {
                thursdayAnd.setVisibility(View.GONE);
            } else {
                thursdayTimings2.setText(timings.get(14) + " - "
                        + timings.get(15));
            }
            // Friday uses indices 16 to 19.
            if (timings.get(16).equalsIgnoreCase("") || timings.get(17).equalsIgnoreCase("")) {
                fridayTimings1.setText("-");
                fridayAnd.setVisibility(View.GONE);

            } else {
                fridayTimings1.setText(timings.get(16) + " - "
                        + timings.get(17));
            }
            if (timings.get(18).equalsIgnoreCase("") || timings.get(19).equalsIgnoreCase("")) {
                fridayAnd.setVisibility(View.GONE);
            } else {
                fridayTimings2.setText(timings.get(18) + " - "
                        + timings.get(19));
            }
            // Saturday uses indices 20 to 23.
            if (timings.get(20).equalsIgnoreCase("") || timings.get(21).equalsIgnoreCase("")) {
                saturdayTimings1.setText("-");
                saturdayAnd.setVisibility(View.GONE);

            } else {
                saturdayTimings1.setText(timings.get(20) + " - "
                        + timings.get(21));
            }
            if (timings.get(22).equalsIgnoreCase("") || timings.get(23).equalsIgnoreCase("")) {
                saturdayAnd.setVisibility(View.GONE);
            } else {
                saturdayTimings2.setText(timings.get(22) + " - "
                        + timings.get(23));
            }
            // Sunday uses indices 24 to 27, the last four entries of the list.
            if (timings.get(24).equalsIgnoreCase("") || timings.get(25).equalsIgnoreCase("")) {
                sundayTimings1.setText("-");
                sundayAnd.setVisibility(View.GONE);

            } else {
                sundayTimings1.setText(timings.get(24) + " - "
                        + timings.get(25));
            }
            if (timings.get(26).equalsIgnoreCase("") || timings.get(27).equalsIgnoreCase("")) {
                sundayAnd.setVisibility(View.GONE);
            } else {
                sundayTimings2.setText(timings.get(26) + " - "
                        + timings.get(27));
            }

            // The second line joins name, city, region and postcode with commas, e.g. "Downtown,
            // Springfield, IL, 62701".
            address.setText(addressLoc);
            center.setText(centerLoc + ", " + cityLoc + ", "
                    + stateLoc + ", " + zipcodeLoc);
            // The raw text is shown; punctuation is only stripped when the call is placed.
            phone.setText(phoneLoc);
        }

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL in callOnPhone places the call directly, which needs CALL_PHONE
                // granted at run time, so the check comes first.
                final int callResultCode = ContextCompat.checkSelfPermission(MapDetailActivity.this, android.Manifest.permission.CALL_PHONE);

                if (callResultCode != PackageManager.PERMISSION_GRANTED) {

                    // Request code 1 is what onRequestPermissionsResult switches on; the call then
                    // proceeds there instead of here.
                    ActivityCompat.requestPermissions(MapDetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                } else {
                    callOnPhone();
                }
            }
        });

        direction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                assert bundle != null;
                // Bundle.getDouble returns 0.0 when the key is absent, so a missing current
                // position becomes 0,0 as the start point.
                currentLat = bundle.getDouble("currentLat");
                currentLong = bundle.getDouble("currentLong");

                toPosition = new LatLng(centerLat, centerLong);
                // To direct in google maps app to show directions in navigation
                // mode
                Uri uri = Uri
                        .parse(("http://maps.google.com/maps?&saddr= "
                                + currentLat + "," + currentLong + "&daddr= "
                                + String.valueOf(toPosition)).replace(
                                "lat/lng:", ""));
                // ACTION_VIEW on an http maps URL lets the system choose the handler, such as the
                // Maps app or a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        // The back arrow only closes the screen; the Flurry session is ended by onStop, not here.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void callOnPhone() {
        // Strips the characters - + ( ) . ^ : and comma and keeps everything else, including
        // spaces; for example "(555) 123-4567" becomes "555 1234567".
        String phone = phoneLoc.replaceAll("[-+().^:,]", "");
        // ACTION_CALL starts the call without the dialer screen, so this is only reached after the
        // CALL_PHONE check or grant.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Sets the ids for the views.
     */
    private void setUpIds() {
        // Must run after setContentView, since findViewById searches the layout set there;
        // onCreate keeps that order.
        address = (TextView) findViewById(R.id.txtcity);

        center = (TextView) findViewById(R.id.txtcenter);
        phone = (TextView) findViewById(R.id.txtphone);
        accountType = (TextView) findViewById(R.id.txtacountype);

        direction = (LinearLayout) findViewById(R.id.lidirection);

        header = ((TextView) findViewById(R.id.name_));
        back = ((ImageView) findViewById(R.id.cuisine));

        header.setText(R.string.location_detail);

        mondayTimings1 = (TextView) findViewById(R.id.mondayTimings1);
        mondayTimings2 = (TextView) findViewById(R.id.mondayTimings2);
        tuesdayTimings1 = (TextView) findViewById(R.id.tuesdayTimings1);
        tuesdayTimings2 = (TextView) findViewById(R.id.tuesdayTimings2);
        wednesdayTimings1 = (TextView) findViewById(R.id.wednesdayTimings1);
        wednesdayTimings2 = (TextView) findViewById(R.id.wednesdayTimings2);
        thursdayTimings1 = (TextView) findViewById(R.id.thursdayTimings1);
        thursdayTimings2 = (TextView) findViewById(R.id.thursdayTimings2);
        fridayTimings1 = (TextView) findViewById(R.id.fridayTimings1);
        fridayTimings2 = (TextView) findViewById(R.id.fridayTimings2);
        saturdayTimings1 = (TextView) findViewById(R.id.saturdayTimings1);
        saturdayTimings2 = (TextView) findViewById(R.id.saturdayTimings2);
        sundayTimings1 = (TextView) findViewById(R.id.sundayTimings1);
        sundayTimings2 = (TextView) findViewById(R.id.sundayTimings2);

        // The "and" labels sit between a day's two ranges; onCreate hides them when a range is
        // missing.
        mondayAnd = (TextView) findViewById(R.id.mondayAnd);
        tuesDayAnd = (TextView) findViewById(R.id.tuesdayAnd);
        wednesdayAnd = (TextView) findViewById(R.id.wednesdayAnd);
        thursdayAnd = (TextView) findViewById(R.id.thursdayAnd);
        fridayAnd = (TextView) findViewById(R.id.fridayAnd);
        saturdayAnd = (TextView) findViewById(R.id.saturdayAnd);
        sundayAnd = (TextView) findViewById(R.id.sundayAnd);

    }

    /**
     * Each start opens a Flurry session with the resource key, and onStop closes it, so a session
     * covers the time the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 1:{
                // grantResults can be empty if the request was interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    callOnPhone();
                } else {
                    // On denial the user is told to enable the permission in app settings, and no
                    // call is placed.
                    Toast.makeText(MapDetailActivity.this, "Call permission needed. Please allow in App Settings for additional functionality.",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:{
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
