/*
 * Shows a product catalog as five horizontal thumbnail galleries, grouped by meal type. onCreate
 * sets up the image loader, fonts and menu gestures, then starts callweb_cuisines if a network is
 * connected. The task posts an XML request with the stored user id and parses the JSON reply into
 * five public static lists. It then sorts each list by display name and inflates one gallery cell
 * per item through insertPhotos. Each cell keeps its list index as its view id and its meal label
 * as its tag, so a tap can find the same bean again and open FoodDetailActivity with that item's
 * fields as extras. The order matters: lists are reset, then filled, then sorted, and only then
 * turned into views, so indexes and positions agree.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.CusineInfobean;
import com.norsalor.JC.slidermenu.SlideoutActivity;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_jc_Cuisines extends Activity {
	private ArrayList<String> images;

	private ArrayList<String> breakfastItemNames, lunchItemNames, dinnerItemNames, snackItemNames,
			specialItemNames;

	/**
	 * Preference key for the user id that doInBackground reads; a missing entry yields the empty
	 * string.
	 */
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	/**
	 * Assigned in onCreate before the task starts, and read later on the task's background thread.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * respone carries the raw reply from doInBackground to onPostExecute; null there is treated as
	 * a network failure and shown as an alert.
	 */
	String respone,mfaDisclosureDefault;

	/**
	 * Base addresses from string resources: url is prefixed to the endpoint path, imageUrl to
	 * every image file name in the reply.
	 */
	String url, imageUrl;
	/**
	 * Rebuilt empty at each task start and filled by mealType; after sorting, an item's index
	 * equals its gallery position, which insertPhotos and the click handler both rely on.
	 */
	public static ArrayList<CusineInfobean> cusineinfiObj,
			cusineinfilunchObj, cusineinfidinnerObj, cusineinfisnaksObj,
			cusineinfispecialitemsObj;
	/**
	 * Gallery containers; each receives one inflated cell per item of its matching list.
	 */
	LinearLayout myGalleryBreakfast, myGalleryLunch, myGalleryDinner,
			myGallerySnaks, myGallerySpecialsnacks;
	ProgressDialog progressDialog;

	TextView snack, specialitems;

	private DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Per-item scratch values overwritten for every JSON entry in onPostExecute; after the loop
	 * they hold the last parsed item's values.
	 */
	String id,item_ingredients,item_nutrtion,item_large_image,item_descrption,item_small_image,item_small_image1,price,skuId,averageRating,userRating;
	/**
	 * Set on every thumbnail tap to the tapped category's label and sent as the "selectedvalue"
	 * extra.
	 */
	public static String itemName;
	ConnectionManager connection = new ConnectionManager();
	 /**
	  * Receives the thumbnail URL of each breakfast cell as it is built, so it ends on the last
	  * one.
	  */
	 String pString;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_jc_cuisine_main);

		// Loader setup: three download threads, about 1.5 MB of memory cache, one cached size per
		// image, and disk cache files named by the MD5 of the URL. init must run before any
		// displayImage call.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3).threadPriority(3)
				.memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.enableLogging().build();
		ImageLoader.getInstance().init(config);
		// Cells show the galleryon drawable until their image loads; loaded images are kept in
		// both memory and disk caches.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.galleryon).cacheInMemory()
				.cacheOnDisc().build();
		Typeface style = Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeueBold.ttf");
		TextView breakfast = (TextView) findViewById(R.id.txtbreakfast);
		TextView lunch = (TextView) findViewById(R.id.txtlunch);
		TextView dinner = (TextView) findViewById(R.id.txtdinner);
		TextView snacks = (TextView) findViewById(R.id.txtsnack);
		TextView special = (TextView) findViewById(R.id.txtspecialitems);
		myGalleryBreakfast = (LinearLayout) findViewById(R.id.mygallery_breakfast);
		myGalleryLunch = (LinearLayout) findViewById(R.id.mygallery_lunch);
		myGalleryDinner = (LinearLayout) findViewById(R.id.mygallery_dinner);
		myGallerySnaks = (LinearLayout) findViewById(R.id.mygallery_snacks);
		myGallerySpecialsnacks = (LinearLayout) findViewById(R.id.mygallery_special);

		breakfast.setTypeface(style);
		lunch.setTypeface(style);
		dinner.setTypeface(style);
		snacks.setTypeface(style);
		special.setTypeface(style);
		// Must be set before the task runs, because doInBackground reads the user id from it.
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(Activity_jc_Cuisines.this);
		url = getResources().getString(R.string.url);
		imageUrl = getResources().getString(R.string.image_url);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeueBold.ttf");
		header = (TextView) findViewById(R.id.name_);
		header.setTypeface(tf);
		header.setText(R.string.food);

		// Swipe handling on the content area: a left-to-right swipe opens the slide-out menu, the
		// same action as the click listener below.
		rlmydata = (LinearLayout) findViewById(R.id.mydata);
		ActivitySwipeDetector activitySwipeDetector = new ActivitySwipeDetector(
				Activity_jc_Cuisines.this);
		rlmydata.setOnTouchListener(activitySwipeDetector);

		snack = (TextView) findViewById(R.id.txtsnack);
		specialitems = (TextView) findViewById(R.id.txtspecialitems);

		rlmydata = (LinearLayout) findViewById(R.id.mydata);
		rlmydata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the soft keyboard before the menu slides in.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// Converts 40 dp to pixels for the menu offset; on a screen with density 2.0 this
				// gives 80 px.
				int padding = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
								.getDisplayMetrics());
				SlideoutActivity.prepare(Activity_jc_Cuisines.this,
						R.id.mydata, padding, btnMenu,
						"0", "netapp");
				overridePendingTransition(0, 0);
			}
		});

		// The catalog is requested only when some network reports CONNECTED; otherwise an alert is
		// shown and the galleries stay empty.
		if (isConnectingToInternet(this)) {
			new callweb_cuisines().execute("");
		} else {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Activity_jc_Cuisines.this);

			Dialog dialog = new Dialog(Activity_jc_Cuisines.this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder.setMessage(R.string.network_error)
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			alertDialogBuilder.create().show();

		}
	}

	/**
	 * Builds one gallery cell for the item at position in the list chosen by mode. mode must be
	 * one of the five labels onPostExecute passes, and position must be a valid index in that
	 * list.
	 */
	View insertPhotos(String image_drawable, String item_name, int position,
			String mode) {
		ArrayList<String> titles, description;
		titles = new ArrayList<String>();
		description = new ArrayList<String>();
		mInflater = LayoutInflater.from(this);
		View convertView = null;

		// convertView was just set to null, so a new cell is inflated on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_jc_cuisine_galleryitem, null);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			// The tag holds the meal label; the click handler sends it back as the "Item_name"
			// extra.
			imageView.setTag(mode);
			imageView.setPadding(2, 10, 2, 10);
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/BebasNeueBold.ttf");
			TextView tv = (TextView) convertView.findViewById(R.id.gallery_text);
			tv.setTypeface(tf);
			// the view id carries the item's position within its meal list
			imageView.setId(position);


			// Picks the list matching mode and starts an asynchronous thumbnail load; the stub
			// image shows until it finishes.
			if (mode.equals("Breakfast")) {

				imageLoader.displayImage(cusineinfiObj.get(position)
						.getItemSmallimage(), imageView,options);
				pString = cusineinfiObj.get(position)
						.getItemSmallimage();
				Log.e("Lunch", cusineinfiObj.get(position).getItemName());
			} else if (mode.equals("Lunch")) {


				imageLoader.displayImage(cusineinfilunchObj.get(position)
						.getItemSmallimage(), imageView,options);
			} else if (mode.equals("Dinner")) {
				
				imageLoader.displayImage(cusineinfidinnerObj.get(position)
						.getItemSmallimage(), imageView,options);
			} else if (mode.equals("Snacks & Desserts")) {


				imageLoader.displayImage(cusineinfisnaksObj.get(position)
						.getItemSmallimage(), imageView,options);
			} else if (mode.equalsIgnoreCase("Special Items")) {
				
				imageLoader.displayImage(cusineinfispecialitemsObj.get(
						position).getItemSmallimage(), imageView,options);
			}


		
			// On tap, the mode is matched case-insensitively to a list and a label; the "Snacks &
			// Desserts" cells send the label "Snacks". Each of the five modes used by
			// onPostExecute matches exactly one branch.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<CusineInfobean> infobeanobj = new ArrayList<CusineInfobean>();
					if (mode.equalsIgnoreCase("breakfast")) {
						ArrayList<String> itemnames = breakfastItemNames;
						itemName = "Breakfast";
						infobeanobj = cusineinfiObj;
					} else if (mode.equalsIgnoreCase("lunch")) {
						ArrayList<String> itemnames = lunchItemNames;
						itemName = "Lunch";
						infobeanobj = cusineinfilunchObj;
					} else if (mode.equalsIgnoreCase("dinner")) {
						ArrayList<String> itemnames = dinnerItemNames;
						itemName = "Dinner";
						infobeanobj = cusineinfidinnerObj;
					} else if (mode.equalsIgnoreCase("Special Items")) {
						ArrayList<String> itemnames = specialItemNames;
						itemName = "Special Items";
						infobeanobj = cusineinfispecialitemsObj;
					} else if (mode.equalsIgnoreCase("Snacks & Desserts")) {
						ArrayList<String> itemnames = snackItemNames;
						itemName = "Snacks";
						infobeanobj = cusineinfisnaksObj;
					}
					// Every extra is read from the bean at index v.getId(), the cell's position,
					// so it holds only while the lists stay in the order they were sorted into
					// when the cells were built.
					Intent in = new Intent(Activity_jc_Cuisines.this,
							FoodDetailActivity.class);

					in.putExtra("pos", "" + v.getId());
					in.putExtra("Item_name", v.getTag().toString());
					in.putExtra("title", infobeanobj.get(v.getId())
							.getItemName());
					in.putExtra("largeimage", infobeanobj.get(v.getId())
							.getItemLargeImage());
					in.putExtra("new_largeimage", infobeanobj.get(v.getId())
							.getItemLargeNewImage());
					in.putExtra("thumbnailImage", infobeanobj.get(v.getId())
							.getItemSmallimage());
					in.putExtra("id", infobeanobj.get(v.getId()).getId());
					in.putExtra("skuId", infobeanobj.get(v.getId()).getSkid());
					in.putExtra("rating", infobeanobj.get(v.getId())
							.getItemRating());
					in.putExtra("userrating", infobeanobj.get(v.getId())
							.getItemUserRating());
					in.putExtra("price", infobeanobj.get(v.getId())
							.getItemPrice());
					in.putExtra("description", infobeanobj.get(v.getId())
							.getItemdescrption());
					in.putExtra("ingridients", infobeanobj.get(v.getId())
							.getItemIngredients());
					in.putExtra("nutrition", infobeanobj.get(v.getId())
							.getItemNutrtion());
					in.putExtra("mfaDisclosureDefault",infobeanobj.get(v.getId()).getMfaDisclosureDefaul());
					in.putExtra("selectedvalue", itemName);
					startActivity(in);

				}
			});

			tv.setText(item_name);

		}

		return convertView;

	}

  /**
   * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. For example, Wi-Fi
   * disconnected but mobile connected gives true; a null service or an empty array gives false.
   */
  public boolean isConnectingToInternet(Context context){
		ConnectivityManager connectivity = (ConnectivityManager) context
		              .getSystemService(Context.CONNECTIVITY_SERVICE);
		      if (connectivity != null)
		      {
		          NetworkInfo[] info = connectivity.getAllNetworkInfo();
		          if (info != null)
		              for (int i = 0; i < info.length; i++)
		                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
		                  {
		                      return true;
		                  }
		      }
		      return false;
		  } 

	/**
	 * Loads the catalog: onPreExecute and onPostExecute run on the UI thread and doInBackground on
	 * a worker thread. The "" argument and the null result are unused; the reply travels through
	 * the respone field.
	 */
	private class callweb_cuisines extends AsyncTask<String, String, String> {
		CusineInfobean infobean = new CusineInfobean();

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Activity_jc_Cuisines.this,
					"Loading...  ", "Please wait...", true);

			// Lists are replaced with empty ones before each load, so the parse never appends to a
			// previous run's items.
			breakfastItemNames = new ArrayList<String>();

			images = new ArrayList<String>();
			cusineinfiObj = new ArrayList<CusineInfobean>();
			cusineinfilunchObj = new ArrayList<CusineInfobean>();
			cusineinfidinnerObj = new ArrayList<CusineInfobean>();
			cusineinfisnaksObj = new ArrayList<CusineInfobean>();
			cusineinfispecialitemsObj = new ArrayList<CusineInfobean>();

		}

		@Override
		protected String doInBackground(String... params) {
			String user_id = sharedPreferences.getString(
					JENNYCRAIG_USER_ID, "");

			Log.e("user_id", user_id);

			// Request body for the endpoint; htmlEncode escapes characters such as <, > and & in
			// the user id so they cannot break the XML. arg2 and arg3 are fixed.
			String	xmlString = "<parameters><arg1>" + TextUtils.htmlEncode(user_id)
						+ "</arg1><arg2>USA</arg2><arg3>all</arg3></parameters>";
			
			// Blocking POST, done here so it stays off the UI thread.
			respone = connection.setUpHttpPost(url+ "bean/jennycraig/webservice/rest/Products/GetProducts", xmlString);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before parsing, so it closes on both the success
			// and the failure path.
			progressDialog.dismiss();

			int i;
			if (respone != null) {

				try {
					// Expected shape: a top-level object whose "atgResponse" holds an object whose
					// "All" holds the item array; each level is read as a string and parsed again.
					JSONObject json = new JSONObject(respone);
					String atgResponse = json.getString("atgResponse");
					JSONObject jobject = new JSONObject(atgResponse);
					String response_message = jobject.getString("All");
					JSONArray jsonarray = new JSONArray(response_message);
					// A thrown JSONException ends the whole loop, but items added before it stay
					// and are still sorted and shown.
					for ( i = 0; i < jsonarray.length(); i++) {

						infobean = new CusineInfobean();

						JSONObject jsonObject = jsonarray.getJSONObject(i);
						// getString throws when a key is absent, so mealType,
						// mfaDisclosureDefault, id, skuId, price, ratings, largeImage,
						// descriptionDefault, thumbnailImage and displayName are all required;
						// Ingredients and Nutrition Facts are optional.
						String	mealtype = jsonObject
								.getString("mealType");
						
				mfaDisclosureDefault=jsonObject.getString("mfaDisclosureDefault");				
				infobean.setMfaDisclosureDefaul(mfaDisclosureDefault);
						if (jsonObject.has("Ingredients")) {
							item_ingredients = jsonObject
									.getString("Ingredients");
							// Html.fromHtml turns HTML ingredient text into plain text, dropping
							// tags and decoding entities.
							infobean.setItemIngredients(Html.fromHtml(item_ingredients).toString());

								}
						id = jsonObject.getString("id");
						skuId = jsonObject.getString("skuId");
						price = jsonObject.getString("price");
						infobean.setItemPrice("price");
						infobean.setId(id);
						infobean.setSkid(skuId);
						// The key names are collected only to test whether "Nutrition Facts" is
						// present.
						Iterator keys = jsonObject.keys();
						ArrayList<String> keyNames = new ArrayList<String>();
			
						while (keys.hasNext()) {
							String currentDynamicKey = (String) keys.next();

							keyNames.add(currentDynamicKey);

						}
						if((keyNames.contains("Nutrition Facts")))
						{
							item_nutrtion = jsonObject
									.getString("Nutrition Facts");
							infobean.setItemNutrtion(item_nutrtion);
							}							
						
						
						
						averageRating = jsonObject.getString("averageRating");
						infobean.setItemRating(averageRating);
						userRating = jsonObject.getString("userRating");
						infobean.setItemUserRating(userRating);
						item_large_image = jsonObject.getString("largeImage");
						// Image file names are relative to imageUrl; with base "base/" and
						// largeImage "a.jpg" both large-image fields become "base/a.jpg".
						infobean.setItemLargeImage(imageUrl
								+ item_large_image);
						infobean.setItemLargeNewImage(imageUrl
								+ item_large_image); 
						item_descrption = jsonObject
								.getString("descriptionDefault");
						infobean.setItemDescrption(item_descrption);
						String thumbnail_image = imageUrl
								+ jsonObject.getString("thumbnailImage");
						
						infobean.setItemSmallimage(thumbnail_image);
						infobean.setItemName(jsonObject
								.getString("displayName"));
						// This later call leaves the bean holding the price from the JSON.
						infobean.setItemPrice(price); 
							infobean.setSkid(skuId);

					

						// Routes by mealType case-insensitively; four types share the
						// special-items list, and an item with any other mealType is parsed but
						// not shown.
						if (mealtype.equalsIgnoreCase("Breakfast")) {

							cusineinfiObj.add(infobean);
						} else if (mealtype.equalsIgnoreCase("lunch")) {
							cusineinfilunchObj.add(infobean);
						} else if (mealtype.equalsIgnoreCase("dinner")) {
							cusineinfidinnerObj.add(infobean);
						} else if (mealtype.equalsIgnoreCase("Snacks & Desserts")) {
							cusineinfisnaksObj.add(infobean);
						} else if (mealtype.equalsIgnoreCase("Special Items") || mealtype.equalsIgnoreCase("Dressings & Sauces") ||  mealtype.equalsIgnoreCase("Vitamins & Supplements") || mealtype.equalsIgnoreCase("Limited Free Foods")){
							cusineinfispecialitemsObj.add(infobean);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Activity_jc_Cuisines.this);

					Dialog dialog = new Dialog(Activity_jc_Cuisines.this);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder.setMessage(R.string.network_error)
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					alertDialogBuilder.create().show();

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			// Sorting by display name with String.compareTo is case-sensitive, so "Zucchini" comes
			// before "apple". Sorting happens before the cells are built, so list index and
			// gallery position match.
			Collections.sort(cusineinfiObj,
					new Comparator<CusineInfobean>() {
						public int compare(CusineInfobean o1,
								CusineInfobean o2) {

							return o1.getItemName().compareTo(o2.getItemName());
						}
					});

			Collections.sort(cusineinfilunchObj,
					new Comparator<CusineInfobean>() {
						public int compare(CusineInfobean o1,
								CusineInfobean o2) {

							return o1.getItemName().compareTo(o2.getItemName());
						}
					});

			Collections.sort(cusineinfidinnerObj,
					new Comparator<CusineInfobean>() {
						public int compare(CusineInfobean o1,
								CusineInfobean o2) {

							return o1.getItemName().compareTo(o2.getItemName());
						}
					});

			Collections.sort(cusineinfisnaksObj,
					new Comparator<CusineInfobean>() {
						public int compare(CusineInfobean o1,
								CusineInfobean o2) {

							return o1.getItemName().compareTo(o2.getItemName());
						}
					});

			Collections.sort(cusineinfispecialitemsObj,
					new Comparator<CusineInfobean>() {
						public int compare(CusineInfobean o1,
								CusineInfobean o2) {

							return o1.getItemName().compareTo(o2.getItemName());
						}
					});

			// Each item gets a cell whose position is its index i; the mode strings here must
			// match those tested in insertPhotos.
			for (i = 0; i < cusineinfiObj.size(); i++) {

				myGalleryBreakfast.addView(insertPhotos("", cusineinfiObj.get(i)
						.getItemName(), i, "Breakfast"));

			}
			for (i = 0; i < cusineinfilunchObj.size(); i++) {
				myGalleryLunch.addView(insertPhotos("", cusineinfilunchObj
						.get(i).getItemName(), i, "Lunch"));
			}
			for (i = 0; i < cusineinfidinnerObj.size(); i++) {
				myGalleryDinner.addView(insertPhotos("", cusineinfidinnerObj
						.get(i).getItemName(), i, "Dinner"));
			}
			for (i = 0; i < cusineinfisnaksObj.size(); i++) {
				myGallerySnaks.addView(insertPhotos("", cusineinfisnaksObj
						.get(i).getItemName(), i, "Snacks & Desserts"));
			}
			for (i = 0; i < cusineinfispecialitemsObj.size(); i++) {
				myGallerySpecialsnacks
						.addView(insertPhotos("", cusineinfispecialitemsObj.get(
								i).getItemName(), i, "Special Items"));
			}

		}
	}

	/**
	 * Detects swipes from the ACTION_DOWN and ACTION_UP coordinates, which are in pixels; a move
	 * counts only when it is longer than MIN_DISTANCE.
	 */
	public class ActivitySwipeDetector implements View.OnTouchListener {

		static final int MIN_DISTANCE = 100;
		private float downX, downY, upX, upY;
		private Activity activity;

		ActivitySwipeDetector(Activity activity) {
			this.activity = activity;
		}

		void onRightToLeftSwipe() {
		}

		/**
		 * Same menu-opening steps as the content area's click listener.
		 */
		void onLeftToRightSwipe() {

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			int padding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(Activity_jc_Cuisines.this,
					R.id.mydata, padding, btnMenu,
					"0", "netapp");
			overridePendingTransition(0, 0);

		}

		void onTopToBottomSwipe() {
		}

		void onBottomToTopSwipe() {
		}

		/**
		 * Returns true for ACTION_DOWN so the view keeps receiving the gesture and gets the
		 * matching ACTION_UP; any other action, or a short move, returns false.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				break;
			}

			case MotionEvent.ACTION_UP: {
				upX = event.getX();
				upY = event.getY();

				// Positive deltaX means the finger moved left: down at x=300 and up at x=150 gives
				// 150, a right-to-left swipe. Down at 100 and up at 250 gives -150, which opens
				// the menu.
				float deltaX = downX - upX;
				float deltaY = downY - upY;

				// only horizontal swipes are handled; the vertical branch is reached only inside the horizontal check
				if (Math.abs(deltaX) > MIN_DISTANCE) {

					if (deltaX < 0) {

						onLeftToRightSwipe();
					} else if (deltaX > 0) {

						onRightToLeftSwipe();
					} else if (Math.abs(deltaY) > MIN_DISTANCE) {

						if (deltaY < 0) {

							onTopToBottomSwipe();
						} else if (deltaY > 0) {

							onBottomToTopSwipe();
						}
					} else {
						flag = false;
					}

				} else {
					flag = false;
				}
				break;
			}

			default:
				flag = false;
			}

			return flag;
		}

	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}
	}

	ImageView btnMenu;

	/**
	 * Reassigned from this activity's context on each insertPhotos call.
	 */
	LayoutInflater mInflater;

	TextView header;
	LinearLayout rlmydata;

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts in onStart and ends in onStop, so it covers the time the
		// activity is visible; its key comes from resources.
		FlurryAgent
				.onStartSession(this, getResources().getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void onHide() {
	}

	

}
