/*
 * Shows service centers on a Google map and in a list, with a search box, a details popup for each
 * marker, phone calls and driving directions. onCreateView binds the views and starts the two
 * footer image downloads, whose sizes depend on the screen. It then reads a cached position and
 * calls setUpMapIfNeeded, which decides from a saved preference, the GPS state and connectivity
 * whether to prompt, fill the search box or start a query. Two AsyncTasks fetch a JSON array of
 * centers into the shared locationList, then rebuild the list adapter and the map markers. Each
 * marker title packs a center's fields joined by '@', and showPopup splits them back apart by
 * fixed index.
 */
package com.norsalor.JC.fragments;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.MapDetailActivity;
import com.norsalor.JC.R;
import com.norsalor.JC.entities.Activity_jc_cenLoc_Listadap;
import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.LocationInfoBean;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation", "unused"})
public class MapScreen extends Fragment implements LocationListener,OnClickListener{

	
	// enabledGPS reflects whether the GPS provider is on. enabledWiFi means Wi-Fi availability
	// when set in getCurrentLocation, but means the network provider is enabled when set by the
	// navigation button, so its meaning depends on which path last wrote it.
	boolean enabledGPS, enabledWiFi;
	private WindowManager windowManager;
	private Display display;

	// Shared result store: each search task clears and refills it, the list adapter shows it, and
	// a list tap reads the entry at the tapped position, so list rows and entries stay in the same
	// order.
	private ArrayList<LocationInfoBean> locationList;

	private View mView;
	private DisplayMetrics metrics;


	// Holds only the most recently added marker, because every loop iteration overwrites it.
	private Marker marker;

	private GoogleMap myMap;
	private ListView list;
	private ImageView btnMap, btnList;
	private ImageButton btnFind;

	private RelativeLayout mapLayout, listLayout;
	private EditText editFind;
	
	// Coordinates from the last onLocationChanged call; they stay 0.0 until a non-null location
	// arrives.
	double lat;
	double lng;
	// Set from the tapped marker when directions are requested, then read by getPropertyPath.
	double destinationLat;
	double destinationLng;
	// Static, so the last position written by any MapScreen instance is seen by all of them; it
	// becomes the route start in getPropertyPath.
	static LatLng currentAddress;
	private LatLng usercurrentlocation;
	// Overwritten by every location lookup path; a lookup that throws SecurityException leaves the
	// earlier value in place.
	private Location lastLocation;
	private LocationManager service;
    private ICheckBackPress mBackPress;
	// The last fix stored by getCurrentLocation, setUpMapIfNeeded, the navigation button or the
	// directions button; it is 0.0 until one of them finds a location, and a list tap passes on
	// whatever it holds.
	double slatitude;
	double  slongitude;
	private Context context;
	private Typeface tf;
	private ImageView navigator,iv_disclaimer;
	private ImageButton ib_footer_browse_food, ib_footer_chat;
	private LinearLayout viewGroup;
	private ImageView mapscreen_navigation;

	// Chosen by getImageURL from the screen size; they must be set before downloadImages starts
	// the downloads with them.
	private String urlDisclaimer;
	private String urlOffer;
	boolean flip;
	// Filled when the call dialog opens, with punctuation stripped, and read later by callOnPhone,
	// which takes no parameter.
	String phoneNumberToCall;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ICheckBackPress; any other host makes this cast throw
		// ClassCastException at attach time.
		mBackPress = (ICheckBackPress) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		mView = inflater.inflate(R.layout.activity_jc_mapview, container, false);

		// Views must be bound before listeners are set and before setUpMapIfNeeded touches
		// editFind, the list and the map fragment.
		findViewByIds();
		initializeListeners();
		// The permission checks in setUpMapIfNeeded and in the direction button read context, so
		// it is set before either can run.
		context = getActivity();
		
		mBackPress.checkBackPress("Guest");

		// getImageURL must run first, because the download tasks are started with urlOffer and
		// urlDisclaimer, which are null until it sets them.
		getImageURL();
		downloadImages();

		// Created before setUpMapIfNeeded, which may start AllLocationsTask, whose onPreExecute
		// clears this list.
		locationList = new ArrayList<>();

		// display and its metrics are kept in fields; showPopup later uses display for the popup's
		// vertical offset.
		windowManager = getActivity().getWindowManager();
		display = windowManager.getDefaultDisplay();

		metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// MapsInitializer prepares the Maps factory classes, such as the BitmapDescriptorFactory
		// used for the marker icons. A failure is only logged, and setup continues.
		try {
			MapsInitializer.initialize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reads a cached fix first, so slatitude and slongitude may already hold a position when
		// the list listener below passes them on.
		getCurrentLocation();
		
		setUpMapIfNeeded();

		// Each tap opens MapDetailActivity with the tapped center and the last stored coordinates.
		// The position indexes straight into locationList, because the adapter was built from that
		// same list.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i = new Intent(getActivity(), MapDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("locationList", locationList.get(position));
				try {
					bundle.putDouble("currentLat", slatitude);
					bundle.putDouble("currentLong", slongitude);
				} catch (Exception e) {
					e.printStackTrace();
					bundle.putDouble("locgetlat",30.7141282165569);
					bundle.putDouble("locgetllng",76.68959688073954);
				}
				i.putExtras(bundle);
				getActivity().startActivity(i);
			}
		});

		return mView;
	}

	private void downloadImages() {

		// Each DownloadImage is an anonymous subclass whose getImage callback receives the fetched
		// bitmap and applies it as a view background; it returns null because the bitmap has
		// already been used.
		new DownloadImage(getActivity()) {

			@Override
			public Bitmap getImage(Bitmap bitmap) {
				// Any failure while wrapping or applying the bitmap is logged, and the button
				// keeps its current background.
				try {
					Drawable drawable = new BitmapDrawable(getResources(), bitmap);
					ib_footer_browse_food.setBackgroundDrawable(drawable);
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
					Drawable drawable = new BitmapDrawable(getResources(), bitmap);
					iv_disclaimer.setBackgroundDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(urlDisclaimer);
	}

	// Reads only cached fixes and never waits for a new one. It tries the GPS cache first and,
	// only if that is null and Wi-Fi is available, the network provider's cache. When neither
	// lookup yields a fix, slatitude, slongitude and currentAddress keep their earlier values.
	private void getCurrentLocation() {

		service = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
		// On this path, Wi-Fi availability, not the network provider state, decides whether the
		// network fallback runs.
		enabledWiFi = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
		enabledGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		try{
			lastLocation = service.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}catch(SecurityException se){
			se.printStackTrace();
		}		

		if (lastLocation != null) {
			slatitude = lastLocation.getLatitude();
			slongitude = lastLocation.getLongitude();
			currentAddress = new LatLng(slatitude, slongitude);
		}


		else if(enabledWiFi){


			try{
				lastLocation = service.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}catch(SecurityException se){
				se.printStackTrace();
			}	

			if (lastLocation != null) {
				slatitude = lastLocation.getLatitude();
				slongitude = lastLocation.getLongitude();
				currentAddress = new LatLng(slatitude, slongitude);
			}



		}




	}

	// Runs once from onCreateView. When a map is obtained, it hides the zoom controls, may
	// register for updates, then branches on the saved search preference: zipsearch only prefills
	// the search box, while any other value checks GPS and connectivity and may start
	// AllLocationsTask. The camera listener is attached last. If getMap returns null, the whole
	// setup is skipped.
	private void setUpMapIfNeeded() {
		// Try to obtain the map from the MapFragment in the XML layout.
		if(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
		myMap = ((MapFragment)getFragmentManager().findFragmentById(R.id.mapView)).getMap();
		}else{
			myMap = ((MapFragment)
					getChildFragmentManager().findFragmentById(R.id.mapView))
					.getMap();
		}

		if (myMap != null) {


			myMap.getUiSettings().setZoomControlsEnabled(false);
			LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
			Criteria criteria = new Criteria();

			// With enabledOnly false, getBestProvider may return a provider that is currently
			// switched off.
			String bestProvider = locationManager.getBestProvider(criteria, false);
			// Updates are requested only from Marshmallow on, and only with a fine or coarse
			// location grant; on older releases this block is skipped entirely.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


					Location location = locationManager.getLastKnownLocation(bestProvider);

					if (location != null) {
						// A cached fix is pushed through onLocationChanged at once, so a marker
						// appears before the first update arrives.
						onLocationChanged(location);
					}

					// Asks for updates at most every 20000 ms with no minimum distance. Each
					// update reaches onLocationChanged and adds another marker, until onDetach
					// removes this listener.
					locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);

				}
			}

			SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

			// Defaults to nearby when nothing was stored, so only the value zipsearch, in any
			// letter case, takes the ZIP branch.
			String searchpref = app_preferences.getString("searchprefrence", "nearby");

			if(searchpref.equalsIgnoreCase("zipsearch"))
			{
				String zipcodevalue = app_preferences.getString("zipcodevalue","");

				if(zipcodevalue.length()>0)
				{
					// Only fills the search box; no search starts until the user taps find.
					editFind.setText(app_preferences.getString("zipcodevalue", ""));
				}
				else
				{
					Toast.makeText(getActivity(),"zipcode should not be null", Toast.LENGTH_SHORT).show();
				}
			}else {



				// With GPS off, a non-cancelable dialog forces a choice between opening the
				// location settings and running a fallback search.
				if (!enabledGPS) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());

					// set dialog message
					alertDialogBuilder
					.setMessage("Turn on Location Services in settings to allow Acme Wellness to determine your Location")
					.setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int id){

							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);									
							startActivity(intent);
						}

					}).setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// The fallback searches by a fixed address parameter, then moves the
							// camera to a fixed point at zoom level 2, a very wide view.
							new AllLocationsTask().execute("http://api.acmewellness.example/api/locations?addr="+ "92121" +"&rnum=100&rad=25");
							CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(53.748711, -106.171875));
							CameraUpdate zoom = CameraUpdateFactory.zoomTo(2);

							// moveCamera jumps to the new center at once, and animateCamera then
							// zooms, so the zoom animates around the new center rather than the
							// old one.
							myMap.moveCamera(center);
							myMap.animateCamera(zoom);

							dialog.dismiss();
						}
					});
					// create alert dialog

					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();


				} else {

					// A search starts here only when the GPS cache holds a fix. With GPS on but no
					// cached fix, the block below can still re-center the camera, but nothing is
					// fetched.
					if (isConnectingToInternet(getActivity())) {

						try{

							lastLocation = service.getLastKnownLocation(LocationManager.GPS_PROVIDER);

							if (lastLocation != null) {

								slatitude = lastLocation.getLatitude();
								slongitude = lastLocation.getLongitude();
								currentAddress = new LatLng(slatitude, slongitude);
								// The camera zooms to the fix first. Then the My Location layer is
								// turned on and a search starts around this exact fix with the
								// rnum=100 and rad=25 query parameters.
								zoomToLocation(slatitude,slongitude);
								myMap.setMyLocationEnabled(true);
								new AllLocationsTask().execute("http://api.acmewellness.example/api/locations?lat="
										+ slatitude + "&lng=" + slongitude
										+ "&rnum=100&rad=25");
							}

						}catch(SecurityException se){

							se.printStackTrace();

						}		


						// A network fix re-centers the camera over the GPS one but starts no
						// second search. If that lookup throws, lastLocation still holds the GPS fix.
						if(enabledWiFi){
							try{

								lastLocation = service.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

							}catch(SecurityException se){

								se.printStackTrace();

							}	
							if (lastLocation != null) {

								slatitude = lastLocation.getLatitude();
								slongitude = lastLocation.getLongitude();
								currentAddress = new LatLng(slatitude, slongitude);
								zoomToLocation(slatitude,slongitude);

							}

						}



					} else {
						// Without any connected network, only this message is shown, and no search
						// or camera move happens.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getActivity());
						Dialog dialog = new Dialog(getActivity());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

						// set dialog message
						alertDialogBuilder
						.setMessage("Could not connect. Please make sure you are connected to the Internet.")
						.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.dismiss();

							}
						});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					}

				}
			}

			// Attached after whichever branch ran, so zoom tracking starts as soon as the map is
			// set up.
			myMap.setOnCameraChangeListener(getCameraChangeListener());


		}
	}
	// Starts at -1, so on the first camera change any zoom of 0 or more is not lower, and
	// isZooming becomes true.
	private float previousZoomLevel = -1.0f;

	private boolean isZooming = false;
	// Returns a new listener on each call. The listener sets isZooming to false only when the zoom
	// drops while isZooming is true, and to true in every other case. Trace: zoom 10 after -1
	// gives true, 8 gives false, 6 (still lower) gives true again, and 6 unchanged stays true.
	public OnCameraChangeListener getCameraChangeListener()
	{
		return new OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition position)
			{
				Log.d("Zoom", "Zoom: " + position.zoom);

				if (position.zoom < previousZoomLevel && isZooming)
				{
					isZooming = false;
				}else{
					isZooming = true;
				}

				previousZoomLevel = position.zoom;
			}
		};
	}

	// Applies the spherical law of cosines on a 6371 km sphere, scales the result by 0.62 to
	// miles, and rounds to a whole number. Example: two points one degree of latitude apart on one
	// meridian are 0.017453 rad, which is 111.19 km and 68.94 after scaling, so 69.0 is returned.
	// An acos argument above 1 gives NaN, which Math.round turns into 0.
	public Double distance(LatLng StartP, LatLng EndP) 
	{
		double lat1 = StartP.latitude;
		double lat2 = EndP.latitude;
		double lon1 = StartP.longitude;
		double lon2 = EndP.longitude;
		int EARTH_RADIUS_KM = 6371;

		double lat1Rad = Math.toRadians(lat1);
		double lat2Rad = Math.toRadians(lat2);
		double deltaLonRad = Math.toRadians(lon2 - lon1);

		double dist = Math.acos(Math.sin(lat1Rad) * Math.sin(lat2Rad)
				+ Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.cos(deltaLonRad))
				* EARTH_RADIUS_KM;
		double nDist= Math.round(dist * 0.62); 
		return nDist;
	}

	// Needs myMap to be set and is called after markers are added; each call replaces the previous
	// marker click listener. Returning true from onMarkerClick stops the default info window and
	// camera move, so the custom popup is the only response to a tap.
	public void mapsetclickListeners() {     

		myMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onMarkerClick(Marker marker) {
				marker.hideInfoWindow();

				Projection projection = myMap.getProjection();

				final LatLng markerLocation = marker.getPosition();

				Point p = projection.toScreenLocation(markerLocation);

				showPopup(getActivity(), p, marker.getTitle(),
						marker.getSnippet(), markerLocation);

				return true;
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showPopup(Activity context, Point p, String title,
			String snippet, final LatLng markerLocation) {

		// Zooms to level 12 on the tapped center before the popup opens.
		myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerLocation, 12));

		// viewGroup is looked up in the host activity's layout, not in this fragment's view.
		viewGroup = (LinearLayout) context.findViewById(R.id.popup);


		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.activity_jc_map_popup, viewGroup);


		LinearLayout marker_parent = (LinearLayout) layout
				.findViewById(R.id.popup);


		// A new PopupWindow is created on every marker tap; the close, call and direction handlers
		// below capture this instance.
		final PopupWindow popup = new PopupWindow(context);

		popup.setContentView(layout);
		

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The popup size, in pixels, is picked from a table of exact resolutions. Example: 1080 x
		// 1920 gives 850 x 700. 1440 x 2560 passes the strictly-greater test and gives 1000 x 930.
		// 1080 x 2160 is not wider than 1080, so it falls to the default 530 x 430.
		if (metrics.heightPixels == 1280 && metrics.widthPixels == 720) {



			popup.setWidth(515);

			popup.setHeight(450);
		}

		else if (metrics.heightPixels == 1280 && metrics.widthPixels == 768) {

			popup.setWidth(450);

			popup.setHeight(380);
		}

		else if (metrics.heightPixels == 1920 && metrics.widthPixels == 1080) {

			popup.setWidth(850);

			popup.setHeight(700);
		}
		else if (metrics.heightPixels > 1920 && metrics.widthPixels > 1080) {

			popup.setWidth(1000);

			popup.setHeight(930);
		}
		else if (metrics.heightPixels == 800 && metrics.widthPixels == 480) {

			popup.setWidth(360);

			popup.setHeight(300);
		}
		else if (metrics.heightPixels == 960 && metrics.widthPixels == 540) {

			popup.setWidth(400);

			popup.setHeight(260);
		}
		else {

			popup.setWidth(530);

			popup.setHeight(430);
		}
		popup.setFocusable(true);
		int markerHeight = -marker_parent.getHeight();

		// A background drawable is set so that the focusable popup can be dismissed by touching
		// outside it or pressing back.
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Both branches place the popup the same way: anchored to the bottom and raised by half
		// the display height plus one pixel, so on a display 1920 pixels tall it sits 961 pixels
		// up.
		if(metrics.heightPixels>= 1920 && metrics.widthPixels>=1080)
		{
			popup.showAtLocation(layout, Gravity.BOTTOM, 0, (display.getHeight() / 2) + 1);
		}else{

			popup.showAtLocation(layout, Gravity.BOTTOM, 0, (display.getHeight() / 2) + 1);
		}

		TextView show_title = (TextView) layout.findViewById(R.id.textView1);
		TextView show_snippet = (TextView) layout.findViewById(R.id.textView2);
		TextView ziprange = (TextView) layout.findViewById(R.id.textView3);
		final TextView mainphne = (TextView) layout.findViewById(R.id.textView4);
		TextView mondayTimings1 = (TextView) layout
				.findViewById(R.id.mondayTimings1);
		TextView tuesdayTimings1 = (TextView) layout
				.findViewById(R.id.tuesdayTimings1);

		TextView wednesdayTimings1 = (TextView) layout
				.findViewById(R.id.wednesdayTimings1);

		TextView thursdayTimings1 = (TextView) layout
				.findViewById(R.id.thursdayTimings1);

		TextView fridayTimings1 = (TextView) layout
				.findViewById(R.id.fridayTimings1);

		TextView saturdayTimings1 = (TextView) layout
				.findViewById(R.id.saturdayTimings1);

		TextView sundayTimings1 = (TextView) layout
				.findViewById(R.id.sundayTimings1);
		TextView mondayTimings2 = (TextView) layout
				.findViewById(R.id.mondayTimings2);
		TextView tuesdayTimings2 = (TextView) layout
				.findViewById(R.id.tuesdayTimings2);

		TextView wednesdayTimings2 = (TextView) layout
				.findViewById(R.id.wednesdayTimings2);

		TextView thursdayTimings2 = (TextView) layout
				.findViewById(R.id.thursdayTimings2);

		TextView fridayTimings2 = (TextView) layout
				.findViewById(R.id.fridayTimings2);

		TextView saturdayTimings2 = (TextView) layout
				.findViewById(R.id.saturdayTimings2);

		TextView sundayTimings2 = (TextView) layout
				.findViewById(R.id.sundayTimings2);

		TextView mondayAnd = (TextView) layout.findViewById(R.id.mondayAnd);

		TextView tuesdayAnd = (TextView) layout.findViewById(R.id.tuesdayAnd);

		TextView wednesdayAnd = (TextView) layout
				.findViewById(R.id.wednesdayAnd);
		TextView thursdayAnd = (TextView) layout.findViewById(R.id.thursdayAnd);
		TextView fridayAnd = (TextView) layout
				.findViewById(R.id.fridayAnd);
		TextView saturdayAnd = (TextView) layout
				.findViewById(R.id.saturdayAnd);
		TextView sundayAnd = (TextView) layout.findViewById(R.id.sundayAnd);

		// Marker title holds '@'-separated fields: name, address, city, region,
		// phone, post code, then open/close times for each day from index 6
		String[] Popinfo = title.split("@");
		// Only the part of the address before the first hyphen follows 'Center #'; an address with
		// no hyphen is shown whole. Example: address 'A-B' and city 'C' give 'Center # A,  C'.
		String[] addressParts = Popinfo[1].split("-");
		show_title.setTypeface(tf);
		show_title.setText(Popinfo[0]);
		show_snippet.setText("Center # " + addressParts[0] + ",  " + Popinfo[2]);
		if (Popinfo[3].equalsIgnoreCase(null)) {
			ziprange.setText(Popinfo[0]);
		} else {
			ziprange.setText(Popinfo[5]);
		}

		// Convert the 24-hour times to 12-hour form; missing times become empty
		int i = 6;
		// Indices 6 to 33 are the 28 time fields, four per day from Monday to Sunday: first open,
		// first close, second open, second close. A value that fails to parse is logged and kept
		// as it came.
		while (i <= 33) {
			if(!Popinfo[i].equalsIgnoreCase("null") && !Popinfo[i].equalsIgnoreCase(null))
			{
				try {
					// Parsing with "H:mm" and formatting with "h:mm a" gives a 1 to 12 hour.
					// "13:45" becomes "1:45 pm", "0:15" becomes "12:15 am", and "12:00" becomes
					// "12:00 pm". Only that exact noon value is rewritten below.
					SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
					Date dateObj;
					dateObj = sdf.parse(Popinfo[i]);
					System.out.println(dateObj);
					System.out.println(new SimpleDateFormat("h:mm a").format(
							dateObj));
					Popinfo[i] = new SimpleDateFormat("h:mm a").format(
							dateObj).toLowerCase();

					if(Popinfo[i].equalsIgnoreCase("12:00 pm"))
					{
						Popinfo[i] = "12:00 noon";
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			else
			{
				Popinfo[i] = "";
			}
			i++;


		}
		// For each day, when both second-interval fields are empty, the 'And' separator is hidden
		// and only the first interval is shown; otherwise both intervals are written. Example:
		// Monday open 9:00 am to 5:00 pm with a null second pair shows '9:00 am - 5:00 pm' alone.
		// Each later day repeats this pattern four indices further on.
		if (Popinfo[8].equalsIgnoreCase("") && Popinfo[9].equalsIgnoreCase("")) {

			mondayAnd.setVisibility(View.GONE);

			mondayTimings1.setText(Popinfo[6] + " - " + Popinfo[7]);
			mondayTimings2.setText("");
		} else {
			mondayTimings1.setText(Popinfo[6] + " - " + Popinfo[7]);
			mondayTimings2.setText(Popinfo[8] + " - " + Popinfo[9]);
		}
		if (Popinfo[12].equalsIgnoreCase("") && Popinfo[13].equalsIgnoreCase("")) {

			tuesdayAnd.setVisibility(View.GONE);

			tuesdayTimings1.setText(Popinfo[10] + " - " + Popinfo[11]);
			tuesdayTimings2.setText("");
		} else {
			tuesdayTimings1.setText(Popinfo[10] + " - " + Popinfo[11]);
			tuesdayTimings2.setText(Popinfo[12] + " - " + Popinfo[13]);

		}
		if (Popinfo[16].equalsIgnoreCase("") && Popinfo[17].equalsIgnoreCase("")) {

			wednesdayAnd.setVisibility(View.GONE);

			wednesdayTimings1.setText(Popinfo[14] + " - " + Popinfo[15]);
			wednesdayTimings2.setText("");
		} else {
			wednesdayTimings1.setText(Popinfo[14] + " - " + Popinfo[15]);
			wednesdayTimings2.setText(Popinfo[16] + " - " + Popinfo[17]);
		}
		if (Popinfo[20].equalsIgnoreCase("") && Popinfo[21].equalsIgnoreCase("")) {

			thursdayAnd.setVisibility(View.GONE);
			thursdayTimings1.setText(Popinfo[18] + " - " + Popinfo[19]);
			thursdayTimings2.setText("");
		} else {
			thursdayTimings1.setText(Popinfo[18] + " - " + Popinfo[19]);
			thursdayTimings2.setText(Popinfo[20] + " - " + Popinfo[21]);
		}
		if (Popinfo[24].equalsIgnoreCase("") && Popinfo[25].equalsIgnoreCase("")) {

			fridayAnd.setVisibility(View.GONE);
			fridayTimings1.setText(Popinfo[22] + " - " + Popinfo[23]);
			fridayTimings2.setText("");
		} else {
			fridayTimings1.setText(Popinfo[22] + " - " + Popinfo[23]);
			fridayTimings2.setText(Popinfo[24] + " - " + Popinfo[25]);
		}
		if (Popinfo[28].equalsIgnoreCase("") && Popinfo[29].equalsIgnoreCase("")) {

			saturdayAnd.setVisibility(View.GONE);
			saturdayTimings1.setText(Popinfo[26] + " - " + Popinfo[27]);

			saturdayTimings2.setText("");
		} else {
			saturdayTimings1.setText(Popinfo[26] + " - " + Popinfo[27]);
			saturdayTimings2.setText(Popinfo[28] + " - " + Popinfo[29]);
		}
		// Sunday uses the last four fields, 30 to 33, so the title must carry all 34 fields for
		// this lookup to succeed.
		if (Popinfo[32].equalsIgnoreCase("") && Popinfo[33].equalsIgnoreCase("")) {

			sundayAnd.setVisibility(View.GONE);
			sundayTimings1.setText(Popinfo[30] + " - " + Popinfo[31]);

			sundayTimings2.setText("");
		} else {

			sundayTimings1.setText(Popinfo[30] + " - " + Popinfo[31]);
			sundayTimings2.setText(Popinfo[32] + " - " + Popinfo[33]);
		}
		// Index 4 is the phone number. A missing or 'NULL' value leaves the text empty, which the
		// call button treats as no number.
		if(Popinfo[4] == null || Popinfo[4].equalsIgnoreCase("NULL") || Popinfo[4].equalsIgnoreCase(""))
		{
			mainphne.setText("");
		}
		else
		{
			mainphne.setText(Popinfo[4]);
		}

		ImageButton call = (ImageButton) layout.findViewById(R.id.map_btn_call);
		ImageButton direction = (ImageButton) layout
				.findViewById(R.id.map_btn_direction);
		ImageView map_cross=(ImageView)layout.findViewById(R.id.map_cross);

		// The close icon only dismisses the popup; the call and direction handlers below read the
		// popup's views through final captures.
		map_cross.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {

				popup.dismiss();
			}
		});
		call.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {


				// This empty check covers every missing number, because the phone view was set to
				// empty for those cases above.
				if(mainphne.getText().toString().isEmpty())
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					// set dialog message
					alertDialogBuilder
					.setMessage("Phone number not available.")
					.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

					// set dialog message
					phoneNumberToCall = mainphne.getText().toString();
					// Removes hyphens, plus signs, parentheses, dots, carets, colons and commas,
					// but not spaces; '(555) 010-0199' becomes '555 0100199'.
					phoneNumberToCall=phoneNumberToCall.replaceAll("[-+().^:,]","");
					// The positive button is labelled Cancel and only dismisses the dialog; the
					// negative button, labelled OK, starts the call path.
					alertDialogBuilder.setMessage("Call "+phoneNumberToCall).setCancelable(false).setPositiveButton("Cancel",

							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) {
									// close the dialog box and do nothing

									dialog.dismiss();

								}
							}).setNegativeButton("OK",

									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int id) {

											// Without CALL_PHONE, the permission is requested with
											// request code 3 and no call is placed from this
											// handler. With it, callOnPhone dials
											// phoneNumberToCall at once.
											int callResultCode = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

											if (callResultCode != PackageManager.PERMISSION_GRANTED) {

												ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);
											} else {

												callOnPhone();

											}


										}
									});
// create alert dialog

					AlertDialog alertDialog = alertDialogBuilder.create();

// show it
					alertDialog.show();
				}
			}
		});


		direction.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				popup.dismiss();

				// The tapped marker's position is kept as the route destination.
				destinationLat=markerLocation.latitude;
				destinationLng=markerLocation.longitude;
				LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
				Criteria criteria = new Criteria();

				// Unlike setUpMapIfNeeded, enabledOnly is true here, so only a provider that is
				// switched on can be returned.
				String bestProvider = locationManager.getBestProvider(criteria, true);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

						// The route start comes from the network provider's cached fix, and only
						// on Marshmallow or later with a location grant; otherwise lastLocation
						// keeps whatever an earlier path stored.
						lastLocation = locationManager.getLastKnownLocation("network");
					}
				}



				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// With no fix, currentAddress is rebuilt from the stored slatitude and slongitude,
				// which are 0.0 if no fix was ever found.
				if (lastLocation != null) {
					slatitude = lastLocation.getLatitude();
					slongitude = lastLocation.getLongitude();
					currentAddress = new LatLng(slatitude, slongitude);



				}else{
					currentAddress = new LatLng(slatitude,slongitude);
				}




				getPropertyPath();

			}

			// Builds a maps query whose start is currentAddress's toString with the 'lat/lng:'
			// prefix stripped, leaving the parenthesized pair, and whose destination is the
			// marker's latitude and longitude. An ACTION_VIEW intent lets the system pick the app
			// that shows the route.
			private void getPropertyPath() {

				String url = ("http://maps.google.com/maps?"
						+ "&saddr= " + currentAddress
						+ "&daddr= " + destinationLat + "," + destinationLng).replace("lat/lng:","");
				Uri addressUri = Uri.parse(url);
				Intent showRoute = new Intent(Intent.ACTION_VIEW, addressUri);
				startActivity(showRoute);

			}
		});





	}

	// Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission. It dials
	// whatever phoneNumberToCall last held, so it depends on the call dialog having set that
	// field.
	public void callOnPhone()
	{
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" +phoneNumberToCall));
		startActivity(callIntent);

	}

	// Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
	// false when the service or the array is null or when no network is connected.
	public boolean isConnectingToInternet(Context ctx) {
		ConnectivityManager connectivity = (ConnectivityManager) ctx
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

	// The analytics session opens here and closes in onStop, giving one session per start and stop
	// pair.
	@Override
	public void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(getActivity());
	}

	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
	}
	
	public void onHide(){}

	// Jumps the camera to the point, then animates the zoom to level 10; callers pass the fix they
	// have just stored in slatitude and slongitude.
	private void zoomToLocation(double lat,double lng ){

		LatLng latLong;


		latLong = new LatLng(lat, lng);
		myMap.moveCamera(CameraUpdateFactory
				.newLatLng(latLong));

		myMap.animateCamera(CameraUpdateFactory.zoomTo(10));

	}

	// Also called directly from setUpMapIfNeeded with the cached fix. Each call adds a new default
	// marker and moves the camera there at zoom 11, so these markers pile up until a search task
	// clears the map. A null location reuses lat and lng, which are 0.0 before any fix.
	@Override
	public void onLocationChanged(Location location) {

		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		LatLng coordinate = new LatLng(lat, lng);
		myMap.addMarker(new MarkerOptions().position(coordinate));
		myMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate));
		myMap.animateCamera(CameraUpdateFactory.zoomTo(11));
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	// A separate listener from the fragment's own: it only stores the newest fix in
	// usercurrentlocation and shows a toast for each provider change.
	public class MyLocationListener implements LocationListener {

		// Indicates that the location has changed
		public void onLocationChanged(Location location) {

			if (location != null) {
				usercurrentlocation = new LatLng(location.getLatitude(),
						location.getLongitude());
			}
		}

		public void onProviderDisabled(String provider) {
			Toast.makeText(getActivity(),
					"Provider disabled by the user. GPS turned off",
					Toast.LENGTH_LONG).show();
		}

		public void onProviderEnabled(String provider) {
			Toast.makeText(getActivity(),
					"Provider enabled by the user. GPS turned on",
					Toast.LENGTH_LONG).show();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			Toast.makeText(getActivity(), "Provider status changed",
					Toast.LENGTH_LONG).show();
		}
	}

	// Search started from the find box. The shared locationList is cleared first, so only this
	// search's results are listed and marked.
	private class SearchLocation extends AsyncTask<String, Void, String> {

		/**
		 * Becomes true only after at least one center has been parsed; this flag, not the returned
		 * string, tells onPostExecute whether there are results.
		 */
		boolean success = false;
		String zipcode;

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			locationList.clear();
			// The adapter is detached as well, so the ListView stops drawing from a list the
			// worker thread is about to fill.
			list.setAdapter(null);
			// The non-cancelable progress dialog blocks the screen until onPostExecute cancels it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			ConnectionManager connectionmanager = new ConnectionManager();
			// Runs on the worker thread; a null or empty response skips parsing and leaves success
			// false.
			String response = connectionmanager.makeSimpleRequest(params[0]);

			if (response != null && !response.isEmpty()) {
				try {
					// Every center needs every key listed below, including a nested hours object.
					// A missing key throws JSONException, which ends parsing; centers already
					// added stay, and success stays true if any were added.
					JSONArray jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						LocationInfoBean layinfo = new LocationInfoBean();
						JSONObject jb = jsonArray.getJSONObject(i);
						String fid = jb.getString("fid");
						String location_name = jb.getString("location_name");
						String address_1 = jb.getString("address_1");
						String city = jb.getString("city");
						String region = jb.getString("region");
						String country = jb.getString("country");
						String post_code = jb.getString("post_code");
						String local_phone = jb.getString("local_phone");
						String lat = jb.getString("lat");
						String lng = jb.getString("lng");
						JSONObject jObject = jb.getJSONObject("hours");
						String mon_open_1 = jObject.getString("mon_open_1");
						String mon_close_1 = jObject.getString("mon_close_1");
						String mon_open_2 = jObject.getString("mon_open_2");
						String mon_close_2 = jObject.getString("mon_close_2");
						String tue_open_1 = jObject.getString("tue_open_1");
						String tue_close_1 = jObject.getString("tue_close_1");
						String tue_open_2 = jObject.getString("tue_open_2");
						String tue_close_2 = jObject.getString("tue_close_2");
						String wed_open_1 = jObject.getString("wed_open_1");
						String wed_close_1 = jObject.getString("wed_close_1");
						String wed_open_2 = jObject.getString("wed_open_2");
						String wed_close_2 = jObject.getString("wed_close_2");
						String thu_open_1 = jObject.getString("thu_open_1");
						String thu_close_1 = jObject.getString("thu_close_1");
						String thu_open_2 = jObject.getString("thu_open_2");
						String thu_close_2 = jObject.getString("thu_close_2");
						String fri_open_1 = jObject.getString("fri_open_1");
						String fri_close_1 = jObject.getString("fri_close_1");
						String fri_open_2 = jObject.getString("fri_open_2");
						String fri_close_2 = jObject.getString("fri_close_2");
						String sat_open_1 = jObject.getString("sat_open_1");
						String sat_close_1 = jObject.getString("sat_close_1");
						String sat_open_2 = jObject.getString("sat_open_2");
						String sat_close_2 = jObject.getString("sat_close_2");
						String sun_open_1 = jObject.getString("sun_open_1");
						String sun_close_1 = jObject.getString("sun_close_1");
						String sun_open_2 = jObject.getString("sun_open_2");
						String sun_close_2 = jObject.getString("sun_close_2");

						layinfo.setMon_open_1(mon_open_1);
						layinfo.setMon_close_1(mon_close_1);
						layinfo.setMon_open_2(mon_open_2);
						layinfo.setMon_close_2(mon_close_2);
						layinfo.setTue_open_1(tue_open_1);
						layinfo.setTue_close_1(tue_close_1);
						layinfo.setTue_open_2(tue_open_2);
						layinfo.setTue_close_2(tue_close_2);
						layinfo.setWed_open_1(wed_open_1);
						layinfo.setWed_close_1(wed_close_1);
						layinfo.setWed_open_2(wed_open_2);
						layinfo.setWed_close_2(wed_close_2);
						layinfo.setThu_open_1(thu_open_1);
						layinfo.setThu_close_1(thu_close_1);
						layinfo.setThu_open_2(thu_open_2);
						layinfo.setThu_close_2(thu_close_2);
						layinfo.setFri_open_1(fri_open_1);
						layinfo.setFri_close_1(fri_close_1);
						layinfo.setFri_open_2(fri_open_2);
						layinfo.setFri_close_2(fri_close_2);
						layinfo.setSat_open_1(sat_open_1);
						layinfo.setSat_close_1(sat_close_1);
						layinfo.setSat_open_2(sat_open_2);
						layinfo.setSat_close_2(sat_close_2);
						layinfo.setSun_open_1(sun_open_1);
						layinfo.setSun_close_1(sun_close_1);
						layinfo.setSun_open_2(sun_open_2);
						layinfo.setSun_close_2(sun_close_2);
						layinfo.setFid(fid);
						layinfo.setLocation_name(location_name);
						layinfo.setAddress_1(address_1);
						layinfo.setCity(city);
						layinfo.setRegion(region);
						layinfo.setCountry(country);
						layinfo.setPost_code(post_code);
						layinfo.setLocal_phone(local_phone);
						layinfo.setLat(lat);
						layinfo.setLng(lng);
						locationList.add(layinfo);
						success = true;

					}

				} catch (JSONException e1) {

					e1.printStackTrace();
				}
			}

			// Always returns the same string; the outcome is carried by success and locationList.
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Clearing the map removes every earlier marker, including those added by
			// onLocationChanged, before the new set is drawn.
			myMap.clear();
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			if (success) {				
				if (locationList.size() > 0) {
					list.setAdapter(new Activity_jc_cenLoc_Listadap(
							getActivity(), locationList));
					// Each title joins 34 fields with '@' in exactly the order showPopup indexes
					// them: name, address, city, region, phone, post code, then the 28 times from
					// Monday to Sunday. Any change here must be matched there. Lat and lng are
					// parsed with Double.parseDouble, so a non-numeric value throws on the UI
					// thread.
					for (int i = 0; i < locationList.size(); i++) {
						marker = myMap
								.addMarker(new MarkerOptions()
										.position(
												new LatLng(Double
														.parseDouble(locationList
																.get(i)
																.getLat()),
														Double.parseDouble(locationList
																.get(i).getLng())))
										.title(locationList
												.get(i)
												.getLocation_name()
												+ "@"
												+ locationList
												.get(i)
												.getAddress_1()
												+ "@"
												+ locationList
												.get(i).getCity()
												+ "@"
												+ locationList
												.get(i)
												.getRegion()
												+ "@"
												+ locationList
												.get(i)
												.getLocal_phone()
												+ "@"
												+ locationList
												.get(i)
												.getPost_code()

												+ "@"
												+ locationList
												.get(i)
												.getMon_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getMon_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getMon_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getMon_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getTue_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getTue_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getTue_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getTue_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getWed_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getWed_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getWed_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getWed_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getThu_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getThu_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getThu_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getThu_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getFri_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getFri_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getFri_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getFri_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getSat_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getSat_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getSat_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getSat_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getSun_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getSun_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getSun_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getSun_close_2())
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.pinmap))

												);
						
						
						// setMyLocationEnabled needs a location permission; when neither
						// permission is held, onPostExecute returns at this point.
						if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							// TODO: Consider calling
							//    ActivityCompat#requestPermissions
							// here to request the missing permissions, and then overriding
							//   public void onRequestPermissionsResult(int requestCode, String[] permissions,
							//                                          int[] grantResults)
							// to handle the case where the user grants the permission. See the documentation
							// for ActivityCompat#requestPermissions for more details.
							return;
						}
						myMap.setMyLocationEnabled(true);
						// Each iteration animates to the current center at zoom 8, so the camera
						// ends on the last center in the list.
						myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
								.parseDouble(locationList.get(i).getLat()),
								Double.parseDouble(locationList.get(i).getLng())), 8));
					}

					// Set after the loop, so marker taps open the custom popup.
					mapsetclickListeners();


				}
			} else {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());
				Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				// set dialog message
				alertDialogBuilder
				.setMessage("No centers found for this location")
				.setCancelable(false).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {
						dialog.cancel();
						// After an empty or failed search, acknowledging the message starts a
						// fallback AllLocationsTask with a fixed address parameter.
						new AllLocationsTask()
						.execute("http://api.acmewellness.example/api/locations?addr="
								+ "92121"
								+ "&rnum=100&rad=25");
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}
			// Reset at the end of every result, whether or not centers were found.
			isZooming = false;
		}

	}

	// Makes the same request and does the same parsing and marker building as SearchLocation, but
	// it leaves the camera where it is, and its no-results dialog starts no further search, so the
	// fallback from SearchLocation cannot chain into another one.
	private class AllLocationsTask extends AsyncTask<String, Void, String> {

		ProgressDialog progressDialog;
		boolean success = false;

		@Override
		protected void onPreExecute() {
			locationList.clear();
			list.setAdapter(null);
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			ConnectionManager connectionmanager = new ConnectionManager();
			String response = connectionmanager.makeSimpleRequest(params[0]);

			if (response != null && !response.isEmpty()) {
				try {
					JSONArray jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						LocationInfoBean layinfo = new LocationInfoBean();
						JSONObject jb = jsonArray.getJSONObject(i);
						String fid = jb.getString("fid");
						String location_name = jb.getString("location_name");
						String address_1 = jb.getString("address_1");
						String city = jb.getString("city");
						String region = jb.getString("region");
						String country = jb.getString("country");
						String post_code = jb.getString("post_code");
						String local_phone = jb.getString("local_phone");
						String lat = jb.getString("lat");
						String lng = jb.getString("lng");
						JSONObject jObject = jb.getJSONObject("hours");
						String mon_open_1 = jObject.getString("mon_open_1");
						String mon_close_1 = jObject.getString("mon_close_1");
						String mon_open_2 = jObject.getString("mon_open_2");
						String mon_close_2 = jObject.getString("mon_close_2");
						String tue_open_1 = jObject.getString("tue_open_1");
						String tue_close_1 = jObject.getString("tue_close_1");
						String tue_open_2 = jObject.getString("tue_open_2");
						String tue_close_2 = jObject.getString("tue_close_2");
						String wed_open_1 = jObject.getString("wed_open_1");
						String wed_close_1 = jObject.getString("wed_close_1");
						String wed_open_2 = jObject.getString("wed_open_2");
						String wed_close_2 = jObject.getString("wed_close_2");
						String thu_open_1 = jObject.getString("thu_open_1");
						String thu_close_1 = jObject.getString("thu_close_1");
						String thu_open_2 = jObject.getString("thu_open_2");
						String thu_close_2 = jObject.getString("thu_close_2");
						String fri_open_1 = jObject.getString("fri_open_1");
						String fri_close_1 = jObject.getString("fri_close_1");
						String fri_open_2 = jObject.getString("fri_open_2");
						String fri_close_2 = jObject.getString("fri_close_2");
						String sat_open_1 = jObject.getString("sat_open_1");
						String sat_close_1 = jObject.getString("sat_close_1");
						String sat_open_2 = jObject.getString("sat_open_2");
						String sat_close_2 = jObject.getString("sat_close_2");
						String sun_open_1 = jObject.getString("sun_open_1");
						String sun_close_1 = jObject.getString("sun_close_1");
						String sun_open_2 = jObject.getString("sun_open_2");
						String sun_close_2 = jObject.getString("sun_close_2");

						layinfo.setMon_open_1(mon_open_1);
						layinfo.setMon_close_1(mon_close_1);
						layinfo.setMon_open_2(mon_open_2);
						layinfo.setMon_close_2(mon_close_2);
						layinfo.setTue_open_1(tue_open_1);
						layinfo.setTue_close_1(tue_close_1);
						layinfo.setTue_open_2(tue_open_2);
						layinfo.setTue_close_2(tue_close_2);
						layinfo.setWed_open_1(wed_open_1);
						layinfo.setWed_close_1(wed_close_1);
						layinfo.setWed_open_2(wed_open_2);
						layinfo.setWed_close_2(wed_close_2);
						layinfo.setThu_open_1(thu_open_1);
						layinfo.setThu_close_1(thu_close_1);
						layinfo.setThu_open_2(thu_open_2);
						layinfo.setThu_close_2(thu_close_2);
						layinfo.setFri_open_1(fri_open_1);
						layinfo.setFri_close_1(fri_close_1);
						layinfo.setFri_open_2(fri_open_2);
						layinfo.setFri_close_2(fri_close_2);
						layinfo.setSat_open_1(sat_open_1);
						layinfo.setSat_close_1(sat_close_1);
						layinfo.setSat_open_2(sat_open_2);
						layinfo.setSat_close_2(sat_close_2);
						layinfo.setSun_open_1(sun_open_1);
						layinfo.setSun_close_1(sun_close_1);
						layinfo.setSun_open_2(sun_open_2);
						layinfo.setSun_close_2(sun_close_2);

						layinfo.setFid(fid);
						layinfo.setLocation_name(location_name);
						layinfo.setAddress_1(address_1);
						layinfo.setCity(city);
						layinfo.setRegion(region);
						layinfo.setCountry(country);
						layinfo.setPost_code(post_code);
						layinfo.setLocal_phone(local_phone);
						layinfo.setLat(lat);
						layinfo.setLng(lng);
						locationList.add(layinfo);
						success = true;

					}

				} catch (JSONException e1) {

					e1.printStackTrace();
				}
			}

			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			myMap.clear();
			if (success) {

				if (locationList.size() > 0) {
					list.setAdapter(new Activity_jc_cenLoc_Listadap(
							getActivity(), locationList));
					for (int i = 0; i < locationList.size(); i++) {
						marker = myMap
								.addMarker(new MarkerOptions()
										.position(
												new LatLng(Double
														.parseDouble(locationList
																.get(i)
																.getLat()),
														Double.parseDouble(locationList
																.get(i).getLng())))
										.title(locationList
												.get(i)
												.getLocation_name()
												+ "@"
												+ locationList
												.get(i)
												.getAddress_1()
												+ "@"
												+ locationList
												.get(i).getCity()
												+ "@"
												+ locationList
												.get(i)
												.getRegion()
												+ "@"
												+ locationList
												.get(i)
												.getLocal_phone()
												+ "@"
												+ locationList
												.get(i)
												.getPost_code()
												+ "@"
												+ locationList
												.get(i)
												.getMon_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getMon_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getMon_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getMon_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getTue_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getTue_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getTue_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getTue_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getWed_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getWed_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getWed_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getWed_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getThu_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getThu_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getThu_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getThu_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getFri_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getFri_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getFri_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getFri_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getSat_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getSat_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getSat_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getSat_close_2()
												+ "@"
												+ locationList
												.get(i)
												.getSun_open_1()
												+ "@"
												+ locationList
												.get(i)
												.getSun_close_1()
												+ "@"
												+ locationList
												.get(i)
												.getSun_open_2()
												+ "@"
												+ locationList
												.get(i)
												.getSun_close_2())
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.pinmap))

												);
						
						if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							// TODO: Consider calling
							//    ActivityCompat#requestPermissions
							// here to request the missing permissions, and then overriding
							//   public void onRequestPermissionsResult(int requestCode, String[] permissions,
							//                                          int[] grantResults)
							// to handle the case where the user grants the permission. See the documentation
							// for ActivityCompat#requestPermissions for more details.
							return;
						}
						// Turned on once per marker; repeated calls leave the layer on.
						myMap.setMyLocationEnabled(true);
					}
					mapsetclickListeners();

				}
			} else {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());
				Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				// set dialog message
				alertDialogBuilder
				.setMessage("No centers found for this location")
				.setCancelable(false).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}
		}
	}

	// Looks up the map fragment by id in this fragment's own FragmentManager and removes it before
	// the view goes away; if it is not found there, nothing is removed.
	@Override
	public void onDestroyView() {

		FragmentManager fm = getFragmentManager();
		Fragment xmlFragment = fm
				.findFragmentById(R.id.mapView);
		if (xmlFragment != null) {

			fm.beginTransaction().remove(xmlFragment).commit();

		}

		super.onDestroyView();
	}

	@Override
	public void onDetach() {

		super.onDetach();

		// The map goes, so its position updates must stop too.
		service.removeUpdates(this);
		myMap = null;
	}

	// The header TextView is looked up in the host activity, so that activity's layout must
	// contain it. The map view is shown first, which is why the map button starts disabled and
	// listLayout hidden.
	private void findViewByIds() {

		// The font is loaded from assets on each view creation and reused for the header and for
		// the popup title.
		tf = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/BebasNeueBold.ttf");

		btnFind = (ImageButton) mView.findViewById(R.id.map_btn_find);
		btnMap = (ImageView) mView.findViewById(R.id.mapscreen_map);
		btnMap.setBackgroundResource(R.drawable.map);
		// A disabled tab button cannot re-trigger its own case in onClick; onClick swaps the
		// enabled states whenever the tab changes.
		btnMap.setEnabled(false);
		btnList = (ImageView) mView.findViewById(R.id.mapscreen_list);
		btnList.setBackgroundResource(R.drawable.list_un);
		btnList.setClickable(true);
		list = (ListView) mView.findViewById(R.id.maplist);

		editFind = (EditText) mView.findViewById(R.id.map_edit);

		editFind.setText("");

		mapLayout = (RelativeLayout) mView.findViewById(R.id.RLayout01);
		listLayout = (RelativeLayout) mView.findViewById(R.id.RLayout02);
		listLayout.setVisibility(View.GONE);

		// navigator is looked up with the same id as btnMap, so both names refer to one view, and
		// its clicks reach the mapscreen_map case.
		navigator = (ImageView) mView.findViewById(R.id.mapscreen_map);
		iv_disclaimer = (ImageView) mView.findViewById(R.id.iv_disclaimer);
		ib_footer_browse_food = (ImageButton) mView.findViewById(R.id.ib_footer_browse_food);
		ib_footer_chat = (ImageButton) mView.findViewById(R.id.ib_footer_chat);
		mapscreen_navigation = (ImageView)mView.findViewById(R.id.mapscreen_navigation);
		TextView tv_navigation_frame_header = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
		tv_navigation_frame_header.setText(R.string.find_location);
		tv_navigation_frame_header.setTypeface(tf);

		// Logs one analytics event on each view creation.
		FlurryAgent.logEvent("Center Locator (Guest user)");
	}

	// All six views share this fragment as listener, so onClick tells them apart by id. This must
	// run after findViewByIds, or these fields are still null.
	private void initializeListeners() {

		ib_footer_chat.setOnClickListener(this);
		navigator.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		ib_footer_browse_food.setOnClickListener(this);
		mapscreen_navigation.setOnClickListener(this);
		btnList.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{

		// One intent is built on every click, but only the two footer cases start it, with the
		// from extra set to Chat or Appointment.
		Intent mIntent = new Intent(getActivity(), AppointmentActivity.class);

		switch (v.getId())
		{


		// Back to the map tab: hide the keyboard, show the map layout, hide the list, and swap
		// which tab button is enabled.
		case R.id.mapscreen_map:
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editFind.getWindowToken(), 0);
			listLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			btnMap.setBackgroundResource(R.drawable.map);
			btnList.setBackgroundResource(R.drawable.list_un);
			btnMap.setEnabled(false);
			btnList.setEnabled(true);

			break;

		// To the list tab: hide the keyboard, show the list layout and list, and disable the list
		// button so it cannot be pressed again.
		case R.id.mapscreen_list:
			InputMethodManager imm1 = (InputMethodManager)getActivity().getSystemService(
					getActivity().INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(editFind.getWindowToken(), 0);
			mapLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			flip = false;
			list.setVisibility(View.VISIBLE);
			btnMap.setBackgroundResource(R.drawable.map_un);
			btnList.setBackgroundResource(R.drawable.list);
			btnMap.setEnabled(true);
			btnList.setEnabled(false);

			break;

		case R.id.map_btn_find:

			InputMethodManager imm2 = (InputMethodManager)getActivity().getSystemService(
					getActivity().INPUT_METHOD_SERVICE);
			imm2.hideSoftInputFromWindow(editFind.getWindowToken(), 0);

			// Trimmed input that is a plain number, optionally negative or with a decimal part, is
			// treated as a ZIP code and needs at least five characters; any other text is
			// URL-encoded and sent as an address. Example: '1234' shows the ZIP warning, '12345'
			// searches with addr=12345, and 'Main St' is sent as Main%20St.
			String txtFind = editFind.getText().toString().trim();

			if (txtFind.matches("-?\\d+(\\.\\d+)?"))// Match Decimal number
			// with both float and
			// integer
			{

				if (editFind.getText().toString().length() >= 5) {

					new SearchLocation()
					.execute("http://api.acmewellness.example/api/locations?addr="
							+ txtFind + "&rnum=100&rad=25");

				} else {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					// set dialog message
					alertDialogBuilder
					.setMessage(
							"Please enter a valid 5-digit ZIP code.")
							.setCancelable(false)
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}

									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();

				}

			}

			else {

				new SearchLocation()
				.execute("http://api.acmewellness.example/api/locations?addr="
						+ Uri.encode(txtFind) + "&rnum=100&rad=25");

			}

			break;

		// Re-centers on the user with the same fallback order as getCurrentLocation, but
		// enabledWiFi is refreshed from the network provider's enabled state, and the camera zooms
		// to the fix found. lastLocation is not reset first, so if the GPS lookup throws, an older
		// fix is reused.
		case R.id.mapscreen_navigation:
			service = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
			enabledGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
			enabledWiFi = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			try{
				lastLocation = service.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}catch(SecurityException se){
				se.printStackTrace();
			}		

			if (lastLocation != null) {
				slatitude = lastLocation.getLatitude();
				slongitude = lastLocation.getLongitude();
				currentAddress = new LatLng(slatitude, slongitude);
				zoomToLocation(slatitude,slongitude);
			}


			else if(enabledWiFi){


				try{
					lastLocation = service.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}catch(SecurityException se){
					se.printStackTrace();
				}	

				if (lastLocation != null) {
					slatitude = lastLocation.getLatitude();
					slongitude = lastLocation.getLongitude();
					currentAddress = new LatLng(slatitude, slongitude);
					zoomToLocation(slatitude,slongitude);
				}



			}

			break; 
		case R.id.ib_footer_chat:
			mIntent.putExtra("from","Chat");
			startActivity(mIntent);
			break;
		case R.id.ib_footer_browse_food:
			mIntent.putExtra("from","Appointment");
			startActivity(mIntent);
			break;
		default:
			break;
		}


	}

	// Screens at least 1920 pixels high and 1080 wide get the 3x image URLs, and any smaller
	// dimension gets the 2x ones; for example, 1080 x 1920 takes 3x and 720 x 1280 takes 2x.
	private void getImageURL() {

		DisplayMetrics mMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		int height = mMetrics.heightPixels;
		int width = mMetrics.widthPixels;
		if (height >= 1920 && width >= 1080) {
			urlDisclaimer = URLs.url_disclaimer3x;
			urlOffer = URLs.url_bottom3x;
		} else {
			urlDisclaimer = URLs.url_disclaimer2x;
			urlOffer = URLs.url_bottom2x;
		}
	}

}
