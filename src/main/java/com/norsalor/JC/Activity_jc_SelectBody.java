/*
 * Lets the user pick a body activity and save a duration for it through a web service. onCreate
 * loads the local activity table into dataFinal and data, shows recent picks from
 * LoginDetails.listActive, and wires three lists: search results, recent picks and favorites. Each
 * pick queues a SearchDetails in LoginDetails.searchDetails and opens a duration dialog. On Save,
 * callweb_Add_Activity merges the new duration with the tracked and planned items held by the
 * application object and posts them. A text watcher filters either the local list or the favorites
 * loaded by callweb_favorites, depending on decide, and a successful save sets the RunPlanTrack
 * flag and finishes the screen.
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.DBHelper_assets;
import com.norsalor.JC.entities.FoodInfoBean;
import com.norsalor.JC.entities.ItemDetails;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.SearchDetails;
import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_jc_SelectBody extends Activity {
	/**
	 * Comma-joined planner ids and their durations, built from planBodyCheckValues in
	 * callweb_Add_Activity and appended after the tracked ids and durations that are posted.
	 */
	String plannerchekid, plannerchekduration;
	/**
	 * Comma-joined planner ids of planBodyValues, posted as arg5; empty when that list is empty.
	 */
	String plannerunchekid;
	boolean check;
	/**
	 * Held by the application object. If any entry's id equals the picked id, Save finishes the
	 * screen instead of posting.
	 */
	ArrayList<ItemDetails> planBodyCheckValues;
	ArrayList<ItemDetails> bodyValues;
	ArrayList<ItemDetails> planBodyValues;
	TextView login;
	private static SharedPreferences sharedPreferences;
	String activityName;
	/**
	 * Text from the last Save of a duration dialog. onPostExecute reads this field after the task,
	 * so it holds the value of the latest save, not one captured when the task started.
	 */
	String finalDuration;
	/**
	 * The 26 capital letters, shown one per row in the alphabet list through a plain ArrayAdapter.
	 */
	String[] caparr = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z" };
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	/**
	 * Scratch lists for the ranking in the text watcher: names that start with the typed text, and
	 * names that only contain it. Both are replaced on every keystroke.
	 */
	ArrayList<String> itemsPrefixContains;
	ArrayList<String> itemsNotPrefixContains;
	String itemName;
	String itemType;
	String itemSku;
	String responseMessage;
	String response_code;
	String id;
	String prodId;
	ProgressDialog 	progressDialog,progressDialog1;
	EditText inputSearch;
	private ListView lvfavorite, lv_search_item;
	ListView list_activity;
	ListView alphabet;
	private ListView lvsearch;
	TextView cuisine, header;
	ImageView btnBack, btnFavorite,btnSearch,btnMenu;
	ArrayList<SearchDetails> food;
	Typeface tf;
	/**
	 * Mode switch for the text watcher. Zero means search mode; each favorites tap increments it,
	 * so any nonzero value means favorites mode. A search tap resets it to zero.
	 */
	int decide = 0;
	String value1;
	ArrayAdapter<FoodInfoBean> searchAdapter;
	ArrayAdapter<FoodInfoBean> favoritesAdapter;
	ArrayAdapter<FoodInfoBean> recentAdapter;
	Context context;
	String url;
	/**
	 * Request codes that onActivityResult accepts; either one with RESULT_OK leads to the barcode
	 * result screen.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	/**
	 * Names ranked by the last non-empty search. Its size decides whether the "No results found"
	 * row replaces the recent list.
	 */
	ArrayList<String> rankedNames = new ArrayList<String>();
	String[] wrongTxt = { "No results found" };
	public void onHide() {
	}

	protected static class ViewHolder {
		public ImageView flag = null;
		public ImageView flag1 = null;
		TextView name;
	}

	/**
	 * dateType holds the y-m-d form of selectDate and idType holds the picked id; both are sent by
	 * callweb_Add_Activity. Every pick handler sets durationType to "0".
	 */
	String foodType, selectDate, dateType, durationType, idType;
	/**
	 * activity is what favoritesAdapter shows. activityFinal keeps the full favorites list from the last
	 * load.
	 */
	ArrayList<FoodInfoBean> activity = new ArrayList<FoodInfoBean>();
	ArrayList<FoodInfoBean> activityFinal = new ArrayList<FoodInfoBean>();
	/**
	 * data is what searchAdapter shows and is rebuilt by filtering. dataFinal keeps the full list read
	 * from the database.
	 */
	ArrayList<FoodInfoBean> data = new ArrayList<FoodInfoBean>();
	ArrayList<FoodInfoBean> dataFinal = new ArrayList<FoodInfoBean>();
	/**
	 * Reused by both filter branches and cleared before each fill, so it only holds the current
	 * match set.
	 */
	ArrayList<FoodInfoBean> matchedActivities = new ArrayList<FoodInfoBean>();
	ConnectionManager connection = new ConnectionManager();
	/**
	 * itemTrackcheck comes from the application object and drives the tracked id list that is
	 * posted. trackerItems is recreated in each add task's onPreExecute.
	 */
	ArrayList<ItemDetails> itemTrackcheck, trackerItems;
	ArrayList<String> idValues = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_select_body_details);
		context = this;
		// Base address that both service paths are appended to.
		url = context.getResources().getString(R.string.url);
		tf = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
		// Static, so both background tasks can read the stored user id from it.
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(Activity_jc_SelectBody.this);
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm1.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
		inputSearch.setSingleLine();
		Intent i = getIntent();
		selectDate = i.getStringExtra("date");
		foodType = i.getStringExtra("foodtype");
		prodId = i.getStringExtra("abc");
		value1 = i.getStringExtra("value_");
		// The four lists are shared through the application object, which must be a
		// JC_Centers_mapsInfobean or the cast throws ClassCastException. callweb_Add_Activity
		// reads bodyValues, planBodyValues, itemTrackcheck and planBodyCheckValues.
		bodyValues = ((JC_Centers_mapsInfobean) Activity_jc_SelectBody.this
				.getApplication()).getBodyValues();
		planBodyValues = ((JC_Centers_mapsInfobean) Activity_jc_SelectBody.this
				.getApplication()).getPlanbodyvalues();
		itemTrackcheck = ((JC_Centers_mapsInfobean) Activity_jc_SelectBody.this
				.getApplication()).getTrackbodyvalues();
		planBodyCheckValues = ((JC_Centers_mapsInfobean) Activity_jc_SelectBody.this
				.getApplication()).getPlanbodycheckvalues();

		list_activity = (ListView) findViewById(R.id.actvity_fav);
		btnBack = (ImageView) findViewById(R.id.cuisine);
		lvfavorite = (ListView) findViewById(R.id.listview_fav);
		lvsearch = (ListView) findViewById(R.id.listview_search);
		lv_search_item = (ListView) findViewById(R.id.listview_search_item);
		lvsearch.setVisibility(View.GONE);
		alphabet = (ListView) findViewById(R.id.listview_alp);
		LoginDetails.initializeSharedPreferences(Activity_jc_SelectBody.this);
		alphabet.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				R.layout.alphabet, caparr));
		
			try {

				// Copies the bundled database into place if needed, then opens it. A failure in
				// either step is only printed, and the query below still runs.
				DBHelper_assets myDbHelper = new DBHelper_assets(this);
				try {
					myDbHelper.createDataBase();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {
					sqle.printStackTrace();

				}
				Cursor c = myDbHelper.getActivities();
				// Cursor columns are read by position: 0 id, 1 name, 2 rate, 3 duration. An empty
				// result leaves both lists empty.
				if (c.moveToFirst()) {
					do {

						String actID = c.getString(0);
						String actName = c.getString(1);
						String actRate = c.getString(2);
						String actDur =c.getString(3);
												
						// A row is kept only if its id, name and duration are non-null. The same
						// bean goes into data, which is shown, and dataFinal, which is the
						// unfiltered source for searches.
						if((actID != null) && (actName != null) && (actDur != null))
						{
						FoodInfoBean activityInfo = new FoodInfoBean(actName,actID,actDur);
						data.add(activityInfo);
						dataFinal.add(activityInfo);
						}
					} while (c.moveToNext());
				}
				c.close();
				myDbHelper.close();
 
			} catch (Exception e) {
				// Any failure stops loading, and the lists keep the rows read so far; the adapter
				// below is built either way.
				e.printStackTrace();
			}

			
			// ArrayAdapter shows the list it was given, so the text watcher changes data in place
			// and then calls notifyDataSetChanged.
			searchAdapter = new ArrayAdapter<FoodInfoBean>(getApplicationContext(),
					R.layout.activity_jc_selectfood_list_item, R.id.product_name, data);
			lvsearch.setAdapter(searchAdapter);
			
			
			// Built on the shared LoginDetails.listActive, which the search and favorites handlers
			// append to. The recent list is what shows before any text is typed.
			recentAdapter = new ArrayAdapter<FoodInfoBean>(getApplicationContext(),
					R.layout.activity_jc_selectfood_list_item, R.id.product_name, LoginDetails.listActive);
			lv_search_item.setAdapter(recentAdapter);
			lv_search_item.setVisibility(View.VISIBLE);
			lvsearch.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// A search pick sets activityName and id from the tapped row, queues a
					// SearchDetails marked tracked with duration "0", adds the name to the recent
					// list, and then asks for minutes.
					activityName = searchAdapter.getItem(position).name;
					id = searchAdapter.getItem(position).id;
					final SearchDetails searchDetails = new SearchDetails();
					searchDetails
							.setId(searchAdapter.getItem(position).id);
					searchDetails.setTitle(searchAdapter.getItem(position).name);

					// selectDate must have at least three slash-separated parts. Parts m, d and y
					// become "y-m-d", which is the form the service receives as arg2.
					String[] dates = selectDate.split("/");
					String s1 = dates[2] + "-" + dates[0] + "-" + dates[1];
					dateType = s1;
					durationType = "0";
					 idType = searchAdapter.getItem(position).id;

					searchDetails.setDate(s1);
					searchDetails.setCal("0");
					searchDetails.setTypeOfFood(foodType);
					searchDetails.setDuration("0");
					searchDetails
							.setMetvalue(searchAdapter.getItem(position).duration);
					searchDetails.setTrackchecked("true");
					// The pick is queued before the dialog opens, so Cancel leaves it in
					// LoginDetails.searchDetails.
					LoginDetails.searchDetails.add(searchDetails);
					FoodInfoBean recentFood = new FoodInfoBean();
					recentFood.setId(searchAdapter.getItem(position).id);
					recentFood.setName(searchAdapter
							.getItem(position).name);
					// Names are compared ignoring case, so the recent list gets no second entry
					// with the same name. The loop does not stop early and checks every entry.
					boolean sameName = false;
					for (int activity = 0; activity < LoginDetails.listActive
							.size(); activity++) {
						if (LoginDetails.listActive.get(activity).getName()
								.equalsIgnoreCase(
										searchAdapter.getItem(position).name))
							sameName = true;
					}
					if (!sameName) {
						LoginDetails.listActive.add(recentFood);
					}
					
					// Duration dialog with no title, a transparent window and no dismissal on
					// outside touch; only Save or Cancel closes it.
					final Dialog dialog1 = new Dialog(Activity_jc_SelectBody.this);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog1.setContentView(R.layout.body_duration);
					
					final EditText durationText = (EditText) dialog1.findViewById(R.id.durationText);
					Button btnSave = (Button) dialog1.findViewById(R.id.save);
					btnSave.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v3) {
							InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm2.hideSoftInputFromWindow(durationText.getWindowToken(), 0);

							finalDuration = durationText.getText().toString();
							// Accepts text that is non-empty and whose trimmed value parses to a
							// nonzero int. For example "30" passes, while "" and "0" lead to the
							// "Please enter duration." alert.
							if (finalDuration.length() > 0
									&& Integer.parseInt(finalDuration.trim()) != 0) {
								// The connection check comes before the planner check, so with no
								// network nothing is posted and the screen stays open.
								if (isConnectingToInternet(Activity_jc_SelectBody.this)) {
									// If the id is already in planBodyCheckValues, the screen closes
									// without calling the service.
									boolean planner_check = false;
									for (int data = 0; data < planBodyCheckValues.size(); data++) {
										if (planBodyCheckValues
												.get(data).getId()
												.equalsIgnoreCase(idType)) {
											planner_check = true;
										}
									}
									if (!planner_check) {
										// The arguments are date, minutes and id, in the order
										// doInBackground reads them as arg0[0], arg0[1] and
										// arg0[2].
										new callweb_Add_Activity()
												.execute(dateType,
														finalDuration,
														idType);
									} else {
										finish();
									}

								} else {
									final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
											Activity_jc_SelectBody.this);
									final Dialog alertDialog = new Dialog(
											Activity_jc_SelectBody.this);
									alertDialog
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									// Setting Dialog Message
									alertDialogBuilder
											.setMessage(
													"No Internet Connection")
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
									{
										// Showing Alert Message
										AlertDialog alertDialog2 = alertDialogBuilder
												.create();
										alertDialog2.show();
									}
								}

							} else {
								// This alert's OK shows dialog1 again; Save dismisses it below in
								// every case, so the user returns to the same dialog to enter
								// minutes.
								AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
										context);
								final Dialog dialog2 = new Dialog(
										context);
								dialog2
										.requestWindowFeature(Window.FEATURE_NO_TITLE);

								alertDialogBuilder2
										.setMessage(
												"Please enter duration.")
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog1.show();
													}
												});
								{
									// Showing Alert Message
									AlertDialog alertDialog2 = alertDialogBuilder2
											.create();
									alertDialog2.show();
								}
							}
							// Runs on every path, after any alert has been shown, so the duration
							// dialog is hidden behind the alert or the finished screen.
							dialog1.dismiss();
						}

					});
					Button btnFavorites = (Button) dialog1
							.findViewById(R.id.favorites);
					// The layout's favorites button has no use here and is hidden.
					btnFavorites.setVisibility(View.GONE);
					Button btnCancel = (Button) dialog1
							.findViewById(R.id.cancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v3) {
							dialog1.dismiss();
						}

					});
					dialog1.show();
				

				}

			});
			// Picking a recent activity queues it only when searchDetails has no entry with exactly
			// the same title (case-sensitive), then asks for a duration.
			lv_search_item.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					
					// A recent pick is queued only if no queued entry has exactly this title. When
					// queued, it keeps selectDate in its slash form, sets quantity "1" and is
					// marked untracked. It is not added to listActive again, since it came from
					// there.
					activityName = recentAdapter.getItem(position).getName();
					
					boolean duplicateData = false;
					for (int data = 0; data < LoginDetails.searchDetails
							.size(); data++) {
						if (LoginDetails.searchDetails.get(data).getTitle()
								.equals(activityName)) {
							duplicateData = true;
							break;
						}
					}
					if (duplicateData == false) {
						final SearchDetails searchDetails = new SearchDetails();
					searchDetails.setId(recentAdapter.getItem(position)
									.getId());
					searchDetails.setTitle(recentAdapter.getItem(position)
									.getName());
					searchDetails.setDate(selectDate);
					searchDetails.setQty("1");
					searchDetails.setCal("0");
					searchDetails.setTypeOfFood(foodType);
					searchDetails.setTrackchecked("false");
					LoginDetails.searchDetails.add(searchDetails);
					// The tapped activity is already among the recent ones.
					}
                    // The posted date is converted to y-m-d even when the queued entry above kept
                    // the slash form.
                    String[] dates = selectDate.split("/");
					String s1 = dates[2] + "-" + dates[0] + "-" + dates[1];
					dateType = s1;
					durationType = "0";
					idType = recentAdapter
							.getItem(position).id;

					// Same dialog flow as the search pick. The shared fields dateType, idType and
					// finalDuration carry this pick's values into callweb_Add_Activity.
					final Dialog dialog = new Dialog(Activity_jc_SelectBody.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.body_duration);

					final EditText durationText = (EditText) dialog
							.findViewById(R.id.durationText);
					Button btnSave = (Button) dialog.findViewById(R.id.save);
					btnSave.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v3) {
							
							finalDuration = durationText.getText().toString();
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(durationText.getWindowToken(), 0);
							
							if (finalDuration.length() > 0
									&& Integer.parseInt(finalDuration.trim()) != 0) {
								
								if (isConnectingToInternet(Activity_jc_SelectBody.this)) {
									boolean planner_check = false;
									for (int data = 0; data < planBodyCheckValues.size(); data++) {
										if (planBodyCheckValues
												.get(data).getId()
												.equalsIgnoreCase(idType)) {
											planner_check = true;
										}
									}
									if (!planner_check) {
										new callweb_Add_Activity()
												.execute(dateType,
														finalDuration, idType);
									} else {
										finish();
									}

								} else {
									final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
											Activity_jc_SelectBody.this);
									final Dialog alertDialog = new Dialog(
											Activity_jc_SelectBody.this);
									alertDialog
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									// Setting Dialog Message
									alertDialogBuilder
											.setMessage(
													"No Internet Connection")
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
									{
										// Showing Alert Message
										AlertDialog alertDialog2 = alertDialogBuilder
												.create();
										alertDialog2.show();
									}
								}

							} else {
								AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
										context);
								final Dialog dialog1 = new Dialog(
										context);
								dialog1
										.requestWindowFeature(Window.FEATURE_NO_TITLE);

								alertDialogBuilder2
										.setMessage(
												"Please enter duration.")
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialogInterface,
															int id) {
														// Closes the alert before showing the duration
														// dialog again; the other handlers leave that to the
														// alert itself.
														dialogInterface.cancel();
														dialog.show();
													}
												});
								{
									// Showing Alert Message
									AlertDialog alertDialog2 = alertDialogBuilder2
											.create();
									alertDialog2.show();
								}
							}
							dialog.dismiss();
						}

					});
					Button btnFavorites = (Button) dialog
							.findViewById(R.id.favorites);
					btnFavorites.setVisibility(View.GONE);
					Button btnCancel = (Button) dialog
							.findViewById(R.id.cancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v3) {
							dialog.dismiss();
						}

					});
					dialog.show();
				

				}

			});

		list_activity.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// A favorite's id for both SearchDetails and idType is its itemSku, which
				// callweb_favorites fills from itemActivityId, rather than its id field.
				activityName = favoritesAdapter.getItem(position).name;
				id = favoritesAdapter.getItem(position).id;
				final SearchDetails searchDetails = new SearchDetails();
				searchDetails.setTitle(favoritesAdapter.getItem(position).name);
				searchDetails.setId(favoritesAdapter.getItem(position).itemSku);

				String[] dates = selectDate.split("/");
				String s1 = dates[2] + "-" + dates[0] + "-" + dates[1];
				dateType = s1;
				durationType = "0";
				 idType = favoritesAdapter.getItem(position).itemSku;

				searchDetails.setDate(s1);
				searchDetails.setCal("0");
				searchDetails.setTypeOfFood(foodType);
				searchDetails.setDuration("0");
				searchDetails
						.setMetvalue(favoritesAdapter.getItem(position).duration);
				searchDetails.setTrackchecked("true");
				LoginDetails.searchDetails.add(searchDetails);
				FoodInfoBean recentFood = new FoodInfoBean();
				recentFood.setId(favoritesAdapter.getItem(position).itemSku);
				recentFood.setName(favoritesAdapter.getItem(position).name);
				// The same case-insensitive name check as in the search pick keeps the recent list
				// free of same-name entries.
				boolean sameName = false;
				for (int activity = 0; activity < LoginDetails.listActive
						.size(); activity++) {
					if (LoginDetails.listActive.get(activity).getName().equalsIgnoreCase(favoritesAdapter.getItem(position).name))
						sameName = true;
				}
				if (!sameName) {
					LoginDetails.listActive.add(recentFood);
				}

				final Dialog dialog = new Dialog(Activity_jc_SelectBody.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.body_duration);

				final EditText durationText = (EditText) dialog
						.findViewById(R.id.durationText);
				Button btnSave = (Button) dialog
						.findViewById(R.id.save);
				btnSave.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v3) {
						InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm1.hideSoftInputFromWindow(durationText.getWindowToken(), 0);

						finalDuration = durationText.getText()
								.toString();
						if (finalDuration.length() > 0
								&& Integer.parseInt(finalDuration.trim()) != 0) {
							if (isConnectingToInternet(Activity_jc_SelectBody.this)) {
								boolean planner_check = false;
								for (int data=0;data<planBodyCheckValues.size();data++)
								{
									if(planBodyCheckValues.get(data).getId().equalsIgnoreCase(idType))
									{
										planner_check = true;
									}
								}
								if(planner_check == false)
								{
									new callweb_Add_Activity().execute(dateType,
											finalDuration, idType);
								}
								else
								{
									finish();
								}
								

							} else {
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										Activity_jc_SelectBody.this);
								final Dialog alertDialog = new Dialog(
										Activity_jc_SelectBody.this);
								alertDialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								// Setting Dialog Message
								alertDialogBuilder
										.setMessage(
												"No Internet Connection")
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
								{
									// Showing Alert Message
									AlertDialog alertDialog2 = alertDialogBuilder
											.create();
									alertDialog2.show();
								}
							}

						} else {
							AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
									context);
							final Dialog dialog1 = new Dialog(context);
							dialog1
									.requestWindowFeature(Window.FEATURE_NO_TITLE);

							alertDialogBuilder2
									.setMessage("Please enter duration.")
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialogInterface,
														int id) {
													dialog.show();
												}
											});
							{
								// Showing Alert Message
								AlertDialog alertDialog2 = alertDialogBuilder2
										.create();
								alertDialog2.show();
							}
						}
						dialog.dismiss();
					}

				});
				Button btnFavorites = (Button) dialog
						.findViewById(R.id.favorites);
				btnFavorites.setVisibility(View.GONE);
				Button btnCancel = (Button) dialog
						.findViewById(R.id.cancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v3) {
						dialog.dismiss();
					}

				});
				dialog.show();

			}

		});
		// Start state: favorites and search results are hidden, and the recent list set visible
		// above is shown under the search box.
		lvfavorite.setVisibility(View.GONE);
		lvsearch.setVisibility(View.GONE);
		inputSearch.setVisibility(View.VISIBLE);

		btnFavorite = (ImageView) findViewById(R.id.btn_favorite);
		btnFavorite.setBackgroundResource(R.drawable.fav2_inactive);
		// Clearing the text fires the watcher while decide still holds the old mode. Only then is
		// decide incremented, so every tap reloads favorites from the service.
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputSearch.setText("");
				  decide++;
				  btnFavorite.setBackgroundResource(R.drawable.fav2_active);
					btnSearch.setBackgroundResource(R.drawable.search2_inactive);
					// Starts a fresh load on every tap; the list stays empty or old until
					// onPostExecute attaches a new adapter.
					new callweb_favorites().execute("");	
				lvsearch.setVisibility(View.GONE);
				lv_search_item.setVisibility(View.GONE);
				  list_activity.setVisibility(View.VISIBLE);
				  inputSearch.setVisibility(View.VISIBLE);
					 header.setText("SELECT ACTIVITY");
		  			header.setTypeface(tf);
				  
			  }
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btnSearch = (ImageView) findViewById(R.id.btn_search);
		btnSearch.setBackgroundResource(R.drawable.search2_active);
		// Returns to search mode: decide goes back to zero, the favorites list is hidden and the
		// recent list is shown.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputSearch.setText("");
				  decide=0;
				  btnFavorite.setBackgroundResource(R.drawable.fav2_inactive);
					btnSearch.setBackgroundResource(R.drawable.search2_active);
				  list_activity.setVisibility(View.GONE);
					lvsearch.setVisibility(View.GONE);
					lv_search_item.setVisibility(View.VISIBLE);
					lvfavorite.setVisibility(View.GONE);
					inputSearch.setVisibility(View.VISIBLE);	
			  	header.setText("SELECT ACTIVITY");
				header.setTypeface(tf);
					
					   
			  }
		});
		// Looked up after the button listeners are set; they only read header when tapped, by
		// which time it is assigned.
		header = (TextView) findViewById(R.id.name_);
		header.setTypeface(tf);

		if (foodType.equalsIgnoreCase("BodyActivity")) {

			header.setText("SELECT ACTIVITY");
		}
		else {
			
			header.setText("SELECT ACTIVITY");
		}

		// Runs on every edit, including the programmatic setText("") in the mode buttons. It
		// rebuilds the list for the current mode and then decides between the "No results found"
		// row and the recent list.
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
					// Favorites mode filters the favorite activities, otherwise the local activity list
					if(decide!=0)
					{
						 
			            list_activity.setVisibility(View.VISIBLE);
			            lvsearch.setVisibility(View.GONE);
			            lv_search_item.setVisibility(View.GONE);
			         
				 		if(cs.length() == 0)
				 		{
				 			lvsearch.setVisibility(View.GONE);
				 		}
				 		
				 		// Reads the field rather than cs; both hold the same text during this
				 		// callback.
				 		String text_ = inputSearch.getText().toString();

						if (text_.length() > 0) {
						itemsPrefixContains = new ArrayList<String>();
						itemsNotPrefixContains = new ArrayList<String>();
						rankedNames = new ArrayList<String>();
						itemsPrefixContains.clear();
						itemsNotPrefixContains.clear();
						rankedNames.clear();
						// Ranking: names starting with the text, ignoring case, keep table order,
						// and names that only contain it follow. For example, with "run", the
						// names "Running", "Brisk run" and "Rowing" give [Running, Brisk run].
						for (int data = 0; data < dataFinal.size(); data++) {
							String itemStr = dataFinal.get(data).getName();
							if (itemStr.toLowerCase().startsWith(
									text_.toLowerCase())) {
								itemsPrefixContains.add(dataFinal.get(data)
										.getName());
							} else if (itemStr.toLowerCase().contains(
									text_.toLowerCase())) {
								itemsNotPrefixContains.add(dataFinal.get(data)
										.getName());
							}
						}
						// Only the contains-matches are sorted, using String's natural,
						// case-sensitive order; the prefix matches stay in database order.
						Collections.sort(itemsNotPrefixContains);
						rankedNames.addAll(itemsPrefixContains);
						rankedNames.addAll(itemsNotPrefixContains);
						matchedActivities.clear();
						// In favorites mode the ranked names come from dataFinal, so a favorite is
						// shown only if its name also matches an activity in the local table. The
						// first favorite with that name, ignoring case, is used.
						for (int data = 0; data < rankedNames
								.size(); data++) {
							boolean value = false;
							int position1 = 0;
							for (int data_ = 0; data_ < activityFinal.size(); data_++) {
								if (rankedNames.get(data)
										.equalsIgnoreCase(
												activityFinal.get(data_).getName())) {
									value = true;
									position1 = data_;
									break;
								}
							}
							if (value) {
								FoodInfoBean food = new FoodInfoBean();
								food.setName(activityFinal
										.get(position1).getName());
								food.setId(activityFinal.get(
										position1).getId());
								food.setDuration(activityFinal
										.get(position1).getDuration());
								food.setItemSku(activityFinal.get(position1).getItemSku());
								matchedActivities.add(food);
							}
						}
				// activity backs favoritesAdapter, so it is refilled in place rather than replaced.
				activity.clear();

						for (int data_ = 0; data_ < matchedActivities.size(); data_++) {
							FoodInfoBean food = new FoodInfoBean();
							food.setName(matchedActivities.get(data_).getName());
							food.setId(matchedActivities.get(data_).getId());
							food.setItemSku(matchedActivities.get(data_).getItemSku());
							food.setItemType(matchedActivities.get(data_)
									.getItemType());
							activity.add(food);
						}
					}
				
			 		else
			 		{
			 			activity.clear();
			 			
			 			// Empty text restores every favorite from activityFinal, sorted by name.
			 			for(int i= 0; i < activityFinal.size(); i++)
			 			{
			 				FoodInfoBean food = new FoodInfoBean();
				 			food.setName(activityFinal.get(i).getName());
				 			food.setId(activityFinal.get(i).getId());
				 			food.setItemSku(activityFinal.get(i).getItemSku());
				 			food.setItemType(activityFinal.get(i).getItemType());
			 				activity.add(food);
			 			}
			 		// compareTo is case-sensitive, so names starting with capitals sort before
			 		// those starting with lower case.
			 		Collections.sort(activity, new Comparator<FoodInfoBean>() {
			 			public int compare(FoodInfoBean name1,
			 					FoodInfoBean name2) {
			 				return name1.getName().compareTo(name2.getName());
			 			}
			 		});
			 		}
			 		// favoritesAdapter exists only after a successful favorites load.
			 		if (favoritesAdapter != null) favoritesAdapter.notifyDataSetChanged();
					}
					else
					{
						 
			            list_activity.setVisibility(View.GONE);
			            lvsearch.setVisibility(View.VISIBLE);
			            lv_search_item.setVisibility(View.GONE);
			         
				 		if(cs.length() == 0)
				 		{
				 			lvsearch.setVisibility(View.GONE);
				 		}
				 		
				 		String text_ = inputSearch.getText().toString();

						if (text_.length() > 0) {
						itemsPrefixContains = new ArrayList<String>();
						itemsNotPrefixContains = new ArrayList<String>();
						rankedNames = new ArrayList<String>();
						itemsPrefixContains.clear();
						itemsNotPrefixContains.clear();
						rankedNames.clear();
						for (int data = 0; data < dataFinal.size(); data++) {
							String itemStr = dataFinal.get(data).getName();
							if (itemStr.toLowerCase().startsWith(
									text_.toLowerCase())) {
								itemsPrefixContains.add(dataFinal.get(data)
										.getName());
							} else if (itemStr.toLowerCase().contains(
									text_.toLowerCase())) {
								itemsNotPrefixContains.add(dataFinal.get(data)
										.getName());
							}
						}
						Collections.sort(itemsNotPrefixContains);
						rankedNames.addAll(itemsPrefixContains);
						rankedNames.addAll(itemsNotPrefixContains);
						matchedActivities.clear();
						for (int data = 0; data < rankedNames
								.size(); data++) {
							boolean value = false;
							int position1 = 0;
							// Each ranked name is looked up in dataFinal ignoring case and the
							// first matching row is used. If two rows share a name, that name is
							// ranked twice and both rows shown are the first one.
							for (int data_ = 0; data_ < dataFinal.size(); data_++) {
								if (rankedNames.get(data)
										.equalsIgnoreCase(
												dataFinal.get(data_).getName())) {
									value = true;
									position1 = data_;
									break;
								}
							}
							if (value) {
								FoodInfoBean food = new FoodInfoBean();
								food.setName(dataFinal
										.get(position1).getName());
								food.setId(dataFinal.get(
										position1).getId());
								food.setDuration(dataFinal
										.get(position1).getDuration());
								matchedActivities.add(food);
							}
						}
				// data is the list searchAdapter was built on, so it must change in place for
				// notifyDataSetChanged to show the result.
				data.clear();

						for (int data_ = 0; data_ < matchedActivities.size(); data_++) {
							FoodInfoBean food = new FoodInfoBean();
							food.setName(matchedActivities.get(data_).getName());
							food.setId(matchedActivities.get(data_).getId());
							food.setDuration(matchedActivities.get(data_).getDuration());
							food.setItemType(matchedActivities.get(data_)
									.getItemType());
							data.add(food);
						}
					}
				
			 		else
			 		{
			 			data.clear();
			 			
			 			for(int i= 0; i < dataFinal.size(); i++)
			 			{
			 				FoodInfoBean food = new FoodInfoBean();
				 			food.setName(dataFinal.get(i).getName());
				 			food.setId(dataFinal.get(i).getId());
				 			food.setItemType(dataFinal.get(i).getItemType());
			 				data.add(food);
			 			}
			 		Collections.sort(data, new Comparator<FoodInfoBean>() {
			 			public int compare(FoodInfoBean name1,
			 					FoodInfoBean name2) {
			 				return name1.getName().compareTo(name2.getName());
			 			}
			 		});
			 		}
			 		// searchAdapter was built in onCreate, so unlike favoritesAdapter it is never
			 		// null here.
			 		searchAdapter.notifyDataSetChanged();
				               
					}

					// With no matches, lv_search_item gets a single "No results found" row.
					// isEnabled returning false keeps it from being clicked. Empty text brings
					// the recent activities back.
					if(cs.length() > 0 && rankedNames.size() == 0 )
					{
			        	    
						// rankedNames counts matches from dataFinal in both modes, so favorites
						// mode shows this row only when the local table has no match.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(),
						R.layout.activity_jc_selectfood_list_item, R.id.product_name,
						wrongTxt) {
					@Override
					public boolean isEnabled(int position) {
					return false;
					}
					};
					lv_search_item.setAdapter(adapter);
					lv_search_item.setVisibility(View.VISIBLE);
					
					
					}
					else if (cs.length() == 0) lv_search_item.setAdapter(recentAdapter);
				}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});	
		}

	/**
	 * Wraps each item's toString() in single quotes and joins them with commas; two items a and b
	 * give "'a','b'". The trailing comma is removed only when the list is non-empty, so an empty
	 * list gives "".
	 */
	public static String convert(ArrayList<ItemDetails> name) {
		StringBuilder sb = new StringBuilder();
		for (ItemDetails st : name) {
			sb.append('\'').append(st).append('\'').append(',');
		}
		if (name.size() != 0)
			sb.deleteCharAt(sb.length() - 1);

		return (sb.toString());
	}


	/**
	 * Opens the barcode screen with startActivity when the device reports a camera, otherwise
	 * shows a short toast.
	 */
	public void launchScanner(View v) {
		if (isCameraAvailable()) {
			 Intent in = new Intent(Activity_jc_SelectBody.this,Activity_jc_Barcode.class);
			  startActivity(in);
		} else {
			Toast.makeText(this, "Rear Facing Camera Unavailable",
					Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isCameraAvailable() {
		// FEATURE_CAMERA refers to the rear-facing camera, which matches the toast text.
		return getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two scanner request codes with RESULT_OK are handled. The SCAN_RESULT extra is
		// forwarded as "nid" to the barcode result screen.
		if ((requestCode == ZBAR_SCANNER_REQUEST || requestCode == ZBAR_QR_SCANNER_REQUEST)
				&& resultCode == RESULT_OK) {
			String result = data.getStringExtra("SCAN_RESULT");
			 Intent in = new Intent(Activity_jc_SelectBody.this,Activity_jc_Barcode_result.class);
			 in.putExtra("nid", result);
			  startActivity(in);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bRet = false;
		// Back finishes this screen and returns true so the event is consumed; other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}

		return bRet;
	}
	 
	 
	    /**
	     * Reads the whole stream into memory and decodes it with ByteArrayOutputStream.toString(),
	     * which uses the platform's default charset.
	     */
	    private String convertStreamToString(InputStream is) {
	        ByteArrayOutputStream oas = new ByteArrayOutputStream();
	        copyStream(is, oas);
	        String t = oas.toString();
	        try {
	            oas.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return t;
	    }

	    /**
	     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently,
	     * so the caller gets whatever bytes arrived before it.
	     */
	    private void copyStream(InputStream is, OutputStream os) {
	        final int buffer_size = 1024;
	        try {
	            byte[] bytes = new byte[buffer_size];
	            for (;;) {
	                int count = is.read(bytes, 0, buffer_size);
	                if (count == -1)
	                    break;
	                os.write(bytes, 0, count);
	            }
	        } catch (Exception ex) {
	        }
	    }
	

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, and false
	 * when the service or the array is null or none is connected.
	 */
	public boolean isConnectingToInternet(Context _context) {
		ConnectivityManager connectivity = (ConnectivityManager) _context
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
	 * Loads the user's favorite activities from the service off the UI thread. It returns
	 * "success" or "null" so that onPostExecute can choose between showing the list and showing
	 * the server error alert.
	 */
	private class callweb_favorites extends
	AsyncTask<String, String, String> {
	// Filled in the background; onPostExecute makes them the shown lists on the UI thread.
	ArrayList<FoodInfoBean> loadedActivity = new ArrayList<FoodInfoBean>();
	ArrayList<FoodInfoBean> loadedActivityFinal = new ArrayList<FoodInfoBean>();

@Override
protected void onPreExecute() {
	
    // Non-cancelable, so the user waits until onPostExecute dismisses it.
    progressDialog1 = new ProgressDialog(Activity_jc_SelectBody.this);
    progressDialog1.setMessage("Please wait...");
    progressDialog1.setCancelable(false);
    progressDialog1.show();
}

@Override
protected String doInBackground(String... arg0) {
	// Falls back to an empty id when none is stored; the request is sent either way.
	String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");

	// The body is XML: arg1 holds the user id and arg2 asks for the favoriteActivity type.
	String response = connection.setUpHttpPost(url	+ "bean/jennycraig/webservice/rest/Favorites/GetFavorites",
			"<parameters><arg1>" + user_id
					+ "</arg1><arg2>favoriteActivity</arg2></parameters>");

	JSONObject json = null;
	JSONArray json_arr;

	try {
		json = new JSONObject(
				response);
		// atgResponse holds JSON text, so it is parsed a second time as the array of favorites.
		String atgResponse = json.getString("atgResponse");
		json_arr = new JSONArray(atgResponse);

		food = new ArrayList<SearchDetails>();
		for (int i = 0; i < json_arr.length(); i++) {
			FoodInfoBean foodfav1 = new FoodInfoBean();
			JSONObject json_arr1;
			

			json_arr1 = json_arr.getJSONObject(i);
			// The key checks search the whole element's JSON text, so a key name that appears only
			// inside a value also passes the check.
			if (json_arr.getJSONObject(i).toString()
					.contains("itemName")) {
				// itemName, itemType, id and itemSku are fields of the activity, so an element
				// without itemType is judged by the type of the element before it.
				itemName = json_arr1.getString("itemName");
										foodfav1.setName(itemName);
				
				if (json_arr1.toString().contains("itemType")) {
							itemType = json_arr1.getString("itemType");
							foodfav1.setItemType(itemType);
					
				}
				
				if (json_arr1.toString().contains("itemId")) {
							
							id = json_arr1.getString("itemId");
							foodfav1.setId(id);
				}

				if (json_arr1.toString().contains("itemActivityId")) {
							
							itemSku = json_arr1.getString("itemActivityId");
							foodfav1.setItemSku(itemSku);
				}
				// favoriteFood entries are skipped. A favoriteActivity entry is kept only if its
				// name is not empty, and it goes into both new lists.
				if (itemType.equalsIgnoreCase("favoriteFood")) {
					
			
				}
				else if(itemType.equalsIgnoreCase("favoriteActivity"))
				{
					if(!itemName.equals(""))
					{
						loadedActivity.add(foodfav1);
						loadedActivityFinal.add(foodfav1);
					}
				}
			}
			
		}
		return "success";

	} catch (Exception e) {
		e.printStackTrace();
		// Any parse or network failure is reported as "null", which leads to the server error
		// alert.
		return "null";
	}

}

@Override
protected void onPostExecute(String result) {
	// Dismissed before the result is checked, so it closes on both outcomes.
	if (progressDialog1.isShowing()) {
			progressDialog1.dismiss();
		}
	
	super.onPostExecute(result);
	if (result.equals("success")) {
		// Replaces the activity's lists instead of filling them, and the new adapter below is
		// built on the new activity list. This is why the text watcher can later refill activity
		// in place.
		activity = loadedActivity;
		activityFinal = loadedActivityFinal;
		Collections.sort(activity, new Comparator<FoodInfoBean>() {
			public int compare(FoodInfoBean name1,
					FoodInfoBean name2) {
				return name1.getName()
						.compareTo(name2.getName());
			}
		});
		// A new adapter is made on each successful load, so favoritesAdapter stays null until the
		// first one succeeds.
		favoritesAdapter = new ArrayAdapter<FoodInfoBean>(
				getApplicationContext(),
				R.layout.activity_jc_selectfood_list_item,
				R.id.product_name, activity);
		list_activity.setAdapter(favoritesAdapter);
	}
	else
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		final Dialog alertDialog = new Dialog(
				context);
		alertDialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertDialogBuilder
				.setMessage(R.string.server_error)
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
		{
			AlertDialog alertDialog2 = alertDialogBuilder
					.create();
			alertDialog2.show();
		}

	}
}

}


	private class callweb_Add_Activity extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Recreated before each run, so tracker items from an earlier save are not carried
			// over.
			trackerItems = new ArrayList<ItemDetails>();
			// Non-cancelable; onPostExecute dismisses it on both outcomes.
			progressDialog = new ProgressDialog(Activity_jc_SelectBody.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			// Builds the posted lists from the selected id and minutes (arg0[2] and arg0[1]), the
			// tracked items and the planner items. A non-numeric value in durationType or in
			// arg0[1] ends in the outer catch, which returns "null" without posting.
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			Float f = null;

			Integer num = null;
			try {
				String dur = durationType;
				String id_ = "";
				String duration = "";
				// durationType is "0" from every pick handler, so f is 0.0 and num is 0.
				f = Float.valueOf(dur);
				num = Integer.valueOf(f.intValue());

				// These defaults are what gets posted when itemTrackcheck is empty: just the
				// selected id and its minutes.
				id_ = arg0[2];
				duration = arg0[1];

				// Collects the items whose food type is "Tracker" from the body values into
				// trackerItems.
				for (ItemDetails item : bodyValues) {

					if (item.getFoodtype().equalsIgnoreCase("Tracker")) {
						
						trackerItems.add(item);
					}

				}


				// Joins every planner activity id of planBodyValues with commas, e.g. "p1,p2,p3". An
				// empty list leaves "", and arg5 is then sent empty.
				plannerunchekid = "";
				for (int data = 0; data < planBodyValues.size(); data++) {
					if (data == 0) {
						plannerunchekid = planBodyValues
								.get(data).getPlanneractid();
					} else {
						plannerunchekid = plannerunchekid
								+ ","
								+ planBodyValues
										.get(data).getPlanneractid();
					}

				}
				plannerchekid = "";
				plannerchekduration = "";

				// Builds two parallel comma lists. For example, entries (p1, 10) and (p2, 15) give
				// plannerchekid "p1,p2" and plannerchekduration "10,15".
				for (int data = 0; data < planBodyCheckValues.size(); data++) {
					if (data == 0) {
						plannerchekid = planBodyCheckValues
								.get(data).getPlanneractid();
						plannerchekduration = planBodyCheckValues
								.get(data).getDuration();
					} else {
						plannerchekid = plannerchekid
								+ ","
								+ planBodyCheckValues
										.get(data).getPlanneractid();
						plannerchekduration = plannerchekduration
								+ ","
								+ planBodyCheckValues
										.get(data).getDuration();
					}

				}

				idValues.clear();
				boolean track_contain = false;
				// track list
				if (itemTrackcheck.size() > 0) {
					id_ = "";
					duration = "";
				}
				// Lists every Tracker-type item's id in order. Where an id equals the selected id,
				// the new minutes replace its stored duration. For example, [A(10), B(20)] with B
				// at 30 gives "A,B" and "10,30"; with C at 15 it gives "A,B" and "10,20", and C is
				// appended below.
				for (int track = 0; track < itemTrackcheck.size(); track++) {

					// The first item sets track_contain when it matches the selected id. A match
					// still counts when the item is not a Tracker, even though no id is taken from
					// it.
					if (track == 0) {

						if (itemTrackcheck.get(track).getId()
								.equalsIgnoreCase(arg0[2])) {
							track_contain = true;
							if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
								id_ = itemTrackcheck.get(track)
										.getId();
								duration = arg0[1];
							}

						} else {
							if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
								id_ = itemTrackcheck.get(track).getId();
								duration = itemTrackcheck.get(track)
										.getDuration();
							}
						}
					} else {
						// While no match is known, the whole list is scanned again for the
						// selected id, so later items see track_contain set even if the match is
						// further down.
						if (track_contain == false) {
							track_contain = false;
							for (int track2 = 0; track2 < itemTrackcheck
									.size(); track2++) {
								if (itemTrackcheck.get(track2)
										.getId()
										.equalsIgnoreCase(arg0[2])) {
									track_contain = true;
									break;
								}
							}
							// The first Tracker item found starts both lists, and later Tracker
							// items are appended with a comma. This keeps ids and durations in
							// step, one duration per id.
							if (id_.equalsIgnoreCase("")) {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = itemTrackcheck
											.get(track).getId();
									duration = itemTrackcheck.get(track).getId().equalsIgnoreCase(arg0[2])
											? arg0[1] : itemTrackcheck.get(track).getDuration();
								}
							} else if (itemTrackcheck.get(track)
									.getId().equalsIgnoreCase(arg0[2])) {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = id_
											+ ","
											+ itemTrackcheck.get(track)
													.getId();
									duration = duration
											+ ","
											+ arg0[1];
								}
							} else {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = id_
											+ ","
											+ itemTrackcheck.get(track)
													.getId();
									duration = duration
											+ ","
											+ itemTrackcheck.get(track)
													.getDuration();
								}
							}
						} else if (itemTrackcheck.get(track).getId()
								.equalsIgnoreCase(arg0[2])) {
							if (id_.equalsIgnoreCase("")) {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = itemTrackcheck.get(track)
											.getId();
									duration = arg0[1];
								}
							} else {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = id_
											+ ","
											+ itemTrackcheck.get(track)
													.getId();
									duration = duration
											+ ","
											+ arg0[1];
								}
							}

						} else {
							if (id_.equalsIgnoreCase("")) {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = itemTrackcheck.get(track)
											.getId();
									duration = itemTrackcheck.get(track)
											.getDuration();
								}
							} else {
								if (itemTrackcheck.get(track).getFoodtype().equalsIgnoreCase("Tracker")) {
									id_ = id_
											+ ","
											+ itemTrackcheck.get(track)
													.getId();
									duration = duration
											+ ","
											+ itemTrackcheck.get(track)
													.getDuration();
								}
							}
						}
					}
				}
				// The selected id is appended only when no tracked item matched it, so this step
				// adds it at most once. With no Tracker item listed, it starts the lists.
				if (itemTrackcheck.size() > 0) {
					if (track_contain == false) {
						id_ = id_.equals("") ? arg0[2] : id_ + "," + arg0[2];
						duration = duration.equals("") ? arg0[1] : duration + "," + arg0[1];

					}
				}


				// Only checks that the minutes parse as a float; non-numeric input goes to the
				// outer catch and nothing is posted.
				Float.valueOf(arg0[1]);

				// Planner ids and durations go after the tracked ones. For example, "A,B" with
				// "p1,p2" gives "A,B,p1,p2", and "10,30" with "10,15" gives "10,30,10,15".
				if (!plannerchekid.equals("")) {
					id_ = id_ + "," + plannerchekid;
					duration = duration + "," + plannerchekduration;
				}
				// arg1 is the user id, arg2 the y-m-d date, arg3 the ids, arg4 the durations in
				// the same order, and arg5 the planner ids from planBodyValues.
				String response = connection
						.setUpHttpPost(
								url
										+ "bean/jennycraig/webservice/rest/AddActivity/addActivities",
								"<parameters><arg1>" + user_id
										+ "</arg1><arg2>"
										+ arg0[0] + "</arg2><arg3>"
										+ id_
										+ "</arg3><arg4>"
										+ duration
										+ "</arg4>"
										+ "<arg5>" + plannerunchekid
										+ "</arg5></parameters>");

				JSONObject json = null;
				try {
					json = new JSONObject(response);
					String atgResponse = json.getString("atgResponse");
					// atgResponse is JSON object text holding responseMessage and responseCode.
					// The code is compared as the string "200".
					JSONObject jobject = new JSONObject(atgResponse);
					responseMessage = jobject
							.getString("responseMessage");
					response_code = jobject.getString("responseCode");

					return response_code.equals("200") ? "success" : "null";

				} catch (Exception ee) {
					ee.printStackTrace();
					return "null";
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "null";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before the result is checked, so the spinner closes on both outcomes.
			progressDialog.dismiss();
			// "success" means the response parsed and its responseCode is "200".
			if (result.equals("success")) {
				// A private preferences file separate from the default one; RunVal is set to true
				// only after a successful save.
				SharedPreferences sharedPreferences = getSharedPreferences(
						"RunPlanTrack", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("RunVal", true);
				editor.apply();
				// The queued picks of this activity now hold the saved minutes, which
				// Plan & Track hands back as the tracked durations on the next save.
				for (SearchDetails pick : LoginDetails.searchDetails) {
					if (idType.equalsIgnoreCase(pick.getId())) {
						pick.setDuration(finalDuration);
					}
				}
				 // Finishes only on success; on failure the alert below shows and the screen stays
				 // open so the user can retry.
				 finish();

			} 
			else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				final Dialog alertDialog = new Dialog(
						context);
				alertDialog
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				alertDialogBuilder
						.setMessage(R.string.server_error)
						.setCancelable(false)
						.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										dialog.cancel();

									}
								});
				{
					AlertDialog alertDialog2 = alertDialogBuilder
							.create();
					alertDialog2.show();
				}

			}

		}

	}

	@Override 
	protected void onStart() {
		super.onStart();
		// Starts the analytics session with the key from resources; onStop ends it, so each
		// visible period is one session.
		FlurryAgent.onStartSession(Activity_jc_SelectBody.this,getResources().getString(R.string.flurry_key));
	}
	@Override 
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(Activity_jc_SelectBody.this);
	}

}
