/*
 * Lets the user pick a food for one meal on one date and passes the choice back through shared
 * static lists, not a result intent. The food can come from a search box that queries a local food
 * database, or from favorites fetched from a web service. The date and meal arrive as intent
 * extras. Each of the three list click handlers builds a SearchDetails and a FoodInfoBean from the
 * tapped row, fills them from FragmentDashboard.foods, writes them into LoginDetails.listFood,
 * LoginDetails.searchDetails and the static locListFood, and then finishes. Typing runs a delayed
 * query through a Handler, and the Done key runs a two-query search; the favorites task runs once
 * on create and again whenever the favorites tab is chosen.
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
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.DBHelper_assets;
import com.norsalor.JC.entities.FoodInfoBean;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.SearchDetails;
import com.norsalor.JC.fragments.FragmentDashboard;
import com.norsalor.JC.fragments.PlanAndTrack;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_jc_SelectFood_Tablayout extends Activity {
	
	EditText inputSearch;
	ImageView btnBack,btnFavorite,btnMenu,btnSearch,iv_back;
	ListView foodFavList;
	private ListView lvfavorite,lvsearch,alphabet,lvSearchItem;
	TextView login,cuisine,header;

	/**
	 * Shown as a single row in the alphabet list from the start, and as a disabled row whenever
	 * the search text is one character long.
	 */
	String[] promptText={"Please tap Done button to get the results"};
	/**
	 * Shown as a single disabled row when a search returns no usable rows, so tapping it never
	 * reaches the result click handler.
	 */
	String[] wrongText = {"No results found"};
	/**
	 * Both come from the "date" and "foodtype" intent extras. foodType is compared
	 * case-insensitively with breakfast, lunch, afternoonSnack, dinner, morningSnack and
	 * eveningSnack to pick the planner list to check; any other value matches none of them.
	 */
	String selectDate,foodType;
	/**
	 * Zero while the search tab is showing. Each tap on the favorites button increments it and the
	 * search button resets it to 0, so the text watcher only tests for non-zero.
	 */
	int decide=0;
	/**
	 * adapter1 backs lvsearch and is replaced by every search that finds rows. adapter4 backs the
	 * favorites list; it is created only after a favorites load succeeds and stays null until
	 * then.
	 */
	ArrayAdapter<FoodInfoBean> adapter1,adapter4;
	ProgressDialog progressDialog;
	boolean check;
	/**
	 * Scratch fields that the favorites task writes for each entry it parses. The lvsearch click
	 * handler also writes id.
	 */
	String itemType,itemSku,id,itemName;
	/**
	 * Replaced as a whole by each successful favorites load. The lvSearchItem handler marks a food
	 * as favorite when any entry's itemSku equals the tapped row's id.
	 */
	ArrayList<FoodInfoBean> foodFavorites=new ArrayList<FoodInfoBean>();
	Context context;
	int count=0;
	/**
	 * The two request codes that onActivityResult accepts for a scan result.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	ArrayList<String> activity;
	/**
	 * Preference key under which the signed-in user's id is stored; the favorites task sends that
	 * id to the web service.
	 */
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	/**
	 * The Done search overwrites these fields for each cursor row. The typing search reads only
	 * the name and id from its cursor, so calories, servingSize, foodSku and amountperserving go
	 * into its beans with whatever values the fields last held, null before any Done search.
	 */
	String calories,foodName,foodID,lastAddedFoodType,foodSku;
	/**
	 * Set in onCreate before the favorites task starts; the task reads the user id from it on its
	 * background thread.
	 */
	private static SharedPreferences sharedPreferences;
	InputStream is = null;
	ConnectionManager connection = new ConnectionManager();
	String selectedName;
	String url;
	String servingSize,amountperserving,servContainer;
	int selecteditemposition;
	/**
	 * Set when locListFood already holds an entry for the tapped food and the same meal; while it
	 * is true, the click handlers append nothing to locListFood.
	 */
	boolean firstAdd=false;
	/**
	 * Static, so entries outlive this screen and are shared with any code that reads the field.
	 * The name and search handlers match entries by title and meal; the favorites handler matches
	 * them by id and meal.
	 */
	public static ArrayList<SearchDetails> locListFood =new ArrayList<SearchDetails>();
	ArrayAdapter<FoodInfoBean> adapter3;
	/**
	 * Created on the UI thread, so the delayed search runs on the main thread and may touch the
	 * views directly. removeCallbacksAndMessages(null) drops any search still waiting.
	 */
	Handler mHandler=new Handler();
	int searchCount=10;
	CharSequence searchCS;
	/**
	 * The delay before a typed search runs. onTextChanged sets it to 1000 for one character and
	 * 500 for two or more, and afterTextChanged posts only at two or more characters. For example,
	 * typing "ap" posts a search at 500 ms, and typing "p" within that time cancels it and posts a
	 * new one for "app".
	 */
	long delayTime = 1500;
	/**
	 * The latest text, saved by afterTextChanged. The delayed runnable and the Done handler read
	 * it so that each searches the current text and not the text at posting time; it stays null
	 * until the user types.
	 */
	Editable searchEditable;

	String lastAddedId;
	Typeface tf;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setUpIds must run right after the layout is set, because every statement below uses the
		// views it looks up.
		setContentView(R.layout.activity_jc_select_food__tablayout);
		setUpIds();

		// Base address; the favorites task appends the endpoint path to it.
		url = this.getResources().getString(R.string.url);
		context=this;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);

		inputSearch.setSingleLine();

		// The extras are read once here; every later record this screen builds uses these two
		// values.
		final Intent intent = getIntent();
		selectDate=intent.getStringExtra("date");
		foodType=intent.getStringExtra("foodtype");

		lvsearch.setVisibility(View.GONE);


		LoginDetails.initializeSharedPreferences(this);
		alphabet.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.alphabet,promptText));

		// lvsearch starts hidden and backed by the dashboard foods; the first search that finds
		// rows replaces adapter1 and with it the list the click handler reads.
		adapter1 = new ArrayAdapter<FoodInfoBean>(getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name,FragmentDashboard.foods);
		lvsearch.setAdapter(adapter1);
		// The search-item list shows the foods already chosen and is visible by default. Clearing
		// the search text puts this adapter back after a prompt has replaced it.
		adapter3 = new ArrayAdapter<FoodInfoBean>(getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name,LoginDetails.listFood);
		lvSearchItem.setAdapter(adapter3);
		lvSearchItem.setVisibility(View.VISIBLE);

		// Handles a tap on a search result. It copies the full record onto two new objects, checks
		// the shared lists for duplicates and for planner items already tracked for this meal,
		// stores what is new or bumps the quantity, then closes the screen.
		lvsearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Starts as the tapped row itself, so the copied values fall back to the search
				// row when the dashboard has no matching id.
				FoodInfoBean fullRecord=adapter1.getItem(arg2);

				selectedName=adapter1.getItem(arg2).name;

				id=adapter1.getItem(arg2).id;

				SearchDetails item=new SearchDetails();
				item.setId(adapter1.getItem(arg2).id);
				item.setTitle(adapter1.getItem(arg2).name);
				item.setDate(selectDate);

				// The full record is looked up in the dashboard data by id so its SKU, calories
				// and serving size can be copied onto both new records. A food missing there
				// keeps its own values.
				for (int i=0;i< FragmentDashboard.foods.size();i++){
					if(FragmentDashboard.foods.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)){
						fullRecord=FragmentDashboard.foods.get(i);
						break;
					}
				}


				item.setItemSku(fullRecord.getItemSku());
				item.setCal(fullRecord.getCalories());
				item.setServingSize(fullRecord.getServingSize());
				item.setTypeOfFood(foodType);
				item.setTrackchecked("true");
				item.setIsFav(false);
				item.setSearchAdd(true);

				FoodInfoBean listItem=new FoodInfoBean();
				listItem.setId(adapter1.getItem(arg2).id);
				listItem.setName(adapter1.getItem(arg2).name);
				listItem.setItemType(foodType);
				listItem.setItemSku(fullRecord.getItemSku());

				listItem.setCalories(fullRecord.getCalories());
				listItem.setServingsize(fullRecord.getServingSize());
				listItem.setIsFav(false);

				// Matches by name across every meal, so a food already in listFood under any meal
				// is not added to it again.
				boolean sameName = false;
				for(int i = 0; i<LoginDetails.listFood.size();i++){
					if(LoginDetails.listFood.get(i).getName().equalsIgnoreCase(selectedName)){
						sameName = true;
					}
				}
				// Matches by name and meal. The loop does not break, but any match gives the same
				// result.
				boolean sameName_search = false;
				for(int i = 0; i<LoginDetails.searchDetails.size();i++){
					if(LoginDetails.searchDetails.get(i).getTitle().equalsIgnoreCase(selectedName) && LoginDetails.searchDetails.get(i).getTypeOfFood().equalsIgnoreCase(foodType)){
						sameName_search = true;
					}
				}
				for (int q=0;q<locListFood.size();q++){
					if(locListFood.get(q).getTitle().equalsIgnoreCase(selectedName)&&locListFood.get(q).getTypeOfFood().equalsIgnoreCase(foodType)) {
						firstAdd=true;
						break;
					}
				}

				if(!firstAdd) {
					locListFood.add(item);
				}

				// Items already tracked from the planner for this meal are not added again
				boolean add_item_tracker = false;

				// Only entries whose type is "Planner", whose tracked flag is "true" and whose id
				// equals the tapped row's id count. A foodType outside the six names leaves
				// add_item_tracker false.
				if(foodType.equalsIgnoreCase("breakfast")) {
					for (int i = 0; i < PlanAndTrack.breakfastDetails.size(); i++) {
						if (PlanAndTrack.breakfastDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.breakfastDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.breakfastDetails.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("lunch")){
					for (int i = 0; i < PlanAndTrack.lunchDetails.size(); i++) {
						if (PlanAndTrack.lunchDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.lunchDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.lunchDetails.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("afternoonSnack")){
					for (int i = 0; i < PlanAndTrack.afternoonSnackDetails.size(); i++) {
						if (PlanAndTrack.afternoonSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.afternoonSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.afternoonSnackDetails.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("dinner")){
					for (int i = 0; i < PlanAndTrack.dinnerDetails.size(); i++) {
						if (PlanAndTrack.dinnerDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.dinnerDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.dinnerDetails.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("morningSnack")){
					for (int i = 0; i < PlanAndTrack.morningSnackDetails.size(); i++) {
						if (PlanAndTrack.morningSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.morningSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.morningSnackDetails.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("eveningSnack")){
					for (int i = 0; i < PlanAndTrack.eveningSnackDetails.size(); i++) {
						if (PlanAndTrack.eveningSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.eveningSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.eveningSnackDetails.get(i).getId().equalsIgnoreCase(adapter1.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}



				// Adds one to the stored quantity and puts the new record at the old index. For
				// example, if searchDetails holds "Apple" for lunch with quantity "2", tapping
				// Apple on lunch stores a record with quantity "3". A stored quantity that is not
				// a number makes Integer.valueOf throw.
				if(sameName_search) {
					int current_postion=0;
					int stored_qty = 1;
					boolean value_present=false;
					for(int i = 0;i<LoginDetails.searchDetails.size();i++){
						if(LoginDetails.searchDetails.get(i).getTitle().equalsIgnoreCase(adapter1.getItem(arg2).name) && LoginDetails.searchDetails.get(i).getTypeOfFood().equalsIgnoreCase(foodType)){
							current_postion=i;
							stored_qty = Integer.valueOf(LoginDetails.searchDetails.get(i).getQty());
							value_present=true;
							break;
						}

					}
					if (value_present) {
						// The quantity is set even when the planner check blocks the store, so the
						// existing entry then keeps its old quantity.
						item.setQty(String.valueOf(stored_qty + 1));
						if (!add_item_tracker) {
							LoginDetails.searchDetails.set(current_postion, item);


						}
					}
				}else {
					// A food and meal not yet in searchDetails starts at quantity "1".
					item.setQty("1");
					if (!add_item_tracker) {
						LoginDetails.searchDetails.add(item);
					}

				}

				if(!sameName) {
					if (!add_item_tracker) {
						LoginDetails.listFood.add(listItem);
					}

					// lastAddedId and lastAddedFoodType keep the last item added to the running list
					// by this screen.
					lastAddedId= adapter1.getItem(arg2).id;
					lastAddedFoodType = foodType;
				}
				// Records in a shared static field the meal just edited.
				PlanAndTrack.moveItem = foodType;
				InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);

				// Results travel back only through the static lists changed above, not through a
				// result intent.
				finish();			
			}

		});

		// Loads favorites as soon as the screen opens, with no connectivity check; the favorites
		// tab checks before it reloads.
		new callweb_favorites().execute("");
		// Handles a tap in the list of foods already chosen. It follows the same steps as the
		// search handler, but also flags the food as a favorite when it appears in the loaded
		// favorites.
		lvSearchItem.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				selecteditemposition=arg2;
				InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);

				selectedName=adapter3.getItem(arg2).getName();
				boolean duplicateData=false;
				// Matches by name across all meals and stops at the first match.
				for(int i = 0; i<LoginDetails.listFood.size();i++){
					if(LoginDetails.listFood.get(i).getName().equalsIgnoreCase(selectedName)){	
						duplicateData = true;
						break;
					}	
				}
				for (int q=0;q<locListFood.size();q++){
					if(locListFood.get(q).getTitle().equalsIgnoreCase(selectedName)&&locListFood.get(q).getTypeOfFood().equalsIgnoreCase(foodType)) {
						firstAdd=true;
						break;
					}
				}
				if(LoginDetails.listFood.size() == 0){
					duplicateData = false;

				}

				SearchDetails locList=new SearchDetails();
				locList.setId(adapter3.getItem(arg2).id);
				locList.setTitle(adapter3.getItem(arg2).name);
				locList.setDate(selectDate);

				FoodInfoBean fullRecord=adapter3.getItem(arg2);
				for (int i=0;i< FragmentDashboard.foods.size();i++){
					if(FragmentDashboard.foods.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)){
						fullRecord=FragmentDashboard.foods.get(i);
						break;
					}
				}

				// Compares each favorite's itemSku with the row's id, so this flag is false until
				// a favorites load has succeeded.
				boolean is_Fav=false;

				for(int j=0;j<foodFavorites.size();j++){
					if(foodFavorites.get(j).getItemSku().equalsIgnoreCase(adapter3.getItem(arg2).id)){
						is_Fav=true;
						break;
					}

				}

				locList.setItemSku(fullRecord.getItemSku());
				locList.setCal(fullRecord.getCalories());
				locList.setServingSize(fullRecord.getServingSize());
				locList.setTypeOfFood(foodType);
				locList.setTrackchecked("true");
				locList.setIsFav(is_Fav);
				locList.setSearchAdd(true);

				FoodInfoBean item=new FoodInfoBean();
				item.setId(adapter3.getItem(arg2).id);
				item.setName(adapter3.getItem(arg2).name);
				item.setItemType(foodType);
				item.setItemSku(fullRecord.getItemSku());

				item.setCalories(fullRecord.getCalories());
				item.setServingsize(fullRecord.getServingSize());
				item.setIsFav(is_Fav);

				// Here the append depends only on the name check, not on the planner check below.
				if(!duplicateData) {
					LoginDetails.listFood.add(item);


				}

				boolean sameName_search = false;

				for(int i = 0; i<LoginDetails.searchDetails.size();i++){
					if(LoginDetails.searchDetails.get(i).getTitle().equalsIgnoreCase(adapter3.getItem(arg2).name) && LoginDetails.searchDetails.get(i).getTypeOfFood().equalsIgnoreCase(foodType)){
						sameName_search = true;
					}
				}
				for (int q=0;q<locListFood.size();q++){
					if(locListFood.get(q).getTitle().equalsIgnoreCase(adapter3.getItem(arg2).name)&&locListFood.get(q).getTypeOfFood().equalsIgnoreCase(foodType)) {
						firstAdd=true;
						break;
					}
				}

				boolean add_item_tracker = false;

				if(foodType.equalsIgnoreCase("breakfast")) {
					for (int i = 0; i < PlanAndTrack.breakfastDetails.size(); i++) {
						if (PlanAndTrack.breakfastDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.breakfastDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.breakfastDetails.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("lunch")){
					for (int i = 0; i < PlanAndTrack.lunchDetails.size(); i++) {
						if (PlanAndTrack.lunchDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.lunchDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.lunchDetails.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("afternoonSnack")){
					for (int i = 0; i < PlanAndTrack.afternoonSnackDetails.size(); i++) {
						if (PlanAndTrack.afternoonSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.afternoonSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.afternoonSnackDetails.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("dinner")){
					for (int i = 0; i < PlanAndTrack.dinnerDetails.size(); i++) {
						if (PlanAndTrack.dinnerDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.dinnerDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.dinnerDetails.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("morningSnack")){
					for (int i = 0; i < PlanAndTrack.morningSnackDetails.size(); i++) {
						if (PlanAndTrack.morningSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.morningSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.morningSnackDetails.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("eveningSnack")){
					for (int i = 0; i < PlanAndTrack.eveningSnackDetails.size(); i++) {
						if (PlanAndTrack.eveningSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.eveningSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.eveningSnackDetails.get(i).getId().equalsIgnoreCase(adapter3.getItem(arg2).id)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}

				if(!firstAdd) {
					locListFood.add(locList);
				}

				// Same quantity step as in the search handler: an existing entry for this name and
				// meal is replaced by a record whose quantity is one higher, and a new pair starts
				// at "1".
				if(sameName_search) {
					int current_postion=0;
					int stored_qty = 1;
					boolean value_present=false;
					for(int i = 0;i<LoginDetails.searchDetails.size();i++){
						if(LoginDetails.searchDetails.get(i).getTitle().equalsIgnoreCase(adapter3.getItem(arg2).name) && LoginDetails.searchDetails.get(i).getTypeOfFood().equalsIgnoreCase(foodType)){
							current_postion=i;
							stored_qty = Integer.valueOf(LoginDetails.searchDetails.get(i).getQty());
							value_present=true;
							break;
						}

					}
					if (value_present) {
						locList.setQty(String.valueOf(stored_qty + 1));
						if (!add_item_tracker){
							LoginDetails.searchDetails.set(current_postion, locList);
						}
					}
				}else {
					locList.setQty("1");
					if (!add_item_tracker){
						LoginDetails.searchDetails.add(locList);
					}

				}

				PlanAndTrack.moveItem = foodType;
				InputMethodManager imm1 =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
				finish();
			}

		});
		// Initial state is the search tab: only the search-item list and the search box are
		// visible.
		lvfavorite.setVisibility(View.GONE);
		lvsearch.setVisibility(View.GONE);
		inputSearch.setVisibility(View.VISIBLE);
		btnFavorite.setBackgroundResource(R.drawable.fav2_inactive);

		// Switches to the favorites tab, hides the search lists and reloads favorites when any
		// network reports connected; with none, it shows an alert and keeps the current favorites.
		btnFavorite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
				// Incremented, not set, so any non-zero value means the favorites tab.
				decide++;
				btnFavorite.setBackgroundResource(R.drawable.fav2_active);
				btnSearch.setBackgroundResource(R.drawable.search2_inactive);
				lvsearch.setVisibility(View.GONE);
				lvSearchItem.setVisibility(View.GONE);
				inputSearch.setVisibility(View.VISIBLE);
				header.setText(R.string.select_food);
				header.setTypeface(tf);
				foodFavList.setVisibility(View.VISIBLE);

				if(isConnectingToInternet(Activity_jc_SelectFood_Tablayout.this)){	
					new callweb_favorites().execute("");
				}else{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_jc_SelectFood_Tablayout.this);
					final Dialog dialog = new Dialog(Activity_jc_SelectFood_Tablayout.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
					.setMessage("No Internet Connection")
					.setCancelable(false)
					.setPositiveButton("OK",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id) 
						{
							dialog.cancel();
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();
				}

			}
		});
		// Handles a tap on a favorite. It keys everything on the favorite's itemSku, which becomes
		// the id of both new records, and marks both as favorites.
		foodFavList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				FoodInfoBean fullRecord=adapter4.getItem(arg2);
				SearchDetails item=new SearchDetails();
				item.setId(adapter4.getItem(arg2).itemSku);
				item.setTitle(adapter4.getItem(arg2).name);
				item.setDate(selectDate);

				// The dashboard lookup compares dashboard ids with the favorite's itemSku.
				for (int i=0;i< FragmentDashboard.foods.size();i++){
					if(FragmentDashboard.foods.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)){
						fullRecord=FragmentDashboard.foods.get(i);
						break;
					}
				}


				item.setItemSku(fullRecord.getItemSku());
				item.setCal(fullRecord.getCalories());
				item.setServingSize(fullRecord.getServingSize());
				item.setTypeOfFood(foodType);
				item.setTrackchecked("true");
				item.setIsFav(true);
				item.setSearchAdd(true);

				FoodInfoBean listItem=new FoodInfoBean();
				listItem.setId(adapter4.getItem(arg2).itemSku);
				listItem.setName(adapter4.getItem(arg2).name);
				listItem.setItemType(foodType);
				listItem.setItemSku(fullRecord.getItemSku());
				listItem.setCalories(fullRecord.getCalories());
				listItem.setServingsize(fullRecord.getServingSize());
				listItem.setIsFav(true);

				// Unlike the other two handlers, the duplicate checks here match on id instead of
				// name.
				boolean sameName = false;
				for (int i = 0; i < LoginDetails.listFood.size(); i++) {
					if (LoginDetails.listFood.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
						sameName = true;
						break;
					}
				}

				for (int q=0;q<locListFood.size();q++){
					if(locListFood.get(q).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)&&locListFood.get(q).getTypeOfFood().equalsIgnoreCase(foodType)) {
						firstAdd=true;
						break;
					}
				}

				boolean sameName_search = false;
				for (int i = 0; i < LoginDetails.searchDetails.size(); i++) {
					if (LoginDetails.searchDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)&&LoginDetails.searchDetails.get(i).getTypeOfFood().equalsIgnoreCase(foodType)) {
						sameName_search = true;
						break;
					}
				}

				boolean add_item_tracker = false;

				if(foodType.equalsIgnoreCase("breakfast")) {
					for (int i = 0; i < PlanAndTrack.breakfastDetails.size(); i++) {
						if (PlanAndTrack.breakfastDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.breakfastDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.breakfastDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("lunch")){
					for (int i = 0; i < PlanAndTrack.lunchDetails.size(); i++) {
						if (PlanAndTrack.lunchDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.lunchDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.lunchDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("afternoonSnack")){
					for (int i = 0; i < PlanAndTrack.afternoonSnackDetails.size(); i++) {
						if (PlanAndTrack.afternoonSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.afternoonSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.afternoonSnackDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("dinner")){
					for (int i = 0; i < PlanAndTrack.dinnerDetails.size(); i++) {
						if (PlanAndTrack.dinnerDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.dinnerDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.dinnerDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("morningSnack")){
					for (int i = 0; i < PlanAndTrack.morningSnackDetails.size(); i++) {
						if (PlanAndTrack.morningSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.morningSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.morningSnackDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}else if(foodType.equalsIgnoreCase("eveningSnack")){
					for (int i = 0; i < PlanAndTrack.eveningSnackDetails.size(); i++) {
						if (PlanAndTrack.eveningSnackDetails.get(i).getFoodtype().equalsIgnoreCase("Planner")) {
							if (PlanAndTrack.eveningSnackDetails.get(i).getTrackChecked().equalsIgnoreCase("true")) {
								if (PlanAndTrack.eveningSnackDetails.get(i).getId().equalsIgnoreCase(adapter4.getItem(arg2).itemSku)) {
									add_item_tracker = true;
									break;
								}
							}
						}
					}
				}

				if(!firstAdd) {
					locListFood.add(item);
				}

				// The presence check above matches on id, while the stored quantity and position
				// are found by title. If no entry has the same title and meal, value_present stays
				// false and searchDetails is left unchanged.
				if(sameName_search) {

					int current_postion=0;
					int stored_qty = 1;
					boolean value_present=false;
					for(int i = 0;i<LoginDetails.searchDetails.size();i++){
						if(LoginDetails.searchDetails.get(i).getTitle().equalsIgnoreCase(adapter4.getItem(arg2).name)&&LoginDetails.searchDetails.get(i).getTypeOfFood().equalsIgnoreCase(foodType)){
							current_postion=i;
							stored_qty = Integer.valueOf(LoginDetails.searchDetails.get(i).getQty());
							value_present=true;
							break;
						}

					}
					if (value_present) {
						item.setQty(String.valueOf(stored_qty + 1));
						if (!add_item_tracker) {
							LoginDetails.searchDetails.set(current_postion, item);
						}
					}
				}else {
					item.setQty("1");
					if (!add_item_tracker) {
						LoginDetails.searchDetails.add(item);
					}
				}

				if(!sameName) {
					if (!add_item_tracker) {
						LoginDetails.listFood.add(listItem);
					}
					lastAddedId= adapter4.getItem(arg2).id;
					lastAddedFoodType = foodType;
				}
				PlanAndTrack.moveItem = foodType;
				InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);

				finish();
			}

		});


		// Closes the screen without touching the shared lists.
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {		
				finish();
			}

		});

		btnSearch.setBackgroundResource(R.drawable.search2_active);
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {		
				// Returns to the search tab; resetting decide stops the text watcher from
				// filtering favorites.
				decide=0;
				btnFavorite.setBackgroundResource(R.drawable.fav2_inactive);
				btnSearch.setBackgroundResource(R.drawable.search2_active);
				foodFavList.setVisibility(View.GONE);
				lvsearch.setVisibility(View.GONE);
				lvfavorite.setVisibility(View.GONE);
				lvSearchItem.setVisibility(View.VISIBLE);
				inputSearch.setVisibility(View.VISIBLE);
				header.setText(R.string.select_food);
				header.setTypeface(tf);

			}

		});




		header.setText(R.string.select_food);
		header.setTypeface(tf);


		// Shared by the delayed search and the Done search. Each clears it first and then wraps it
		// in a new adapter1, so only one result set is shown at a time.
		final ArrayList<FoodInfoBean> searchData=new  ArrayList<FoodInfoBean>();


		inputSearch.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(final CharSequence cs, int arg1, int arg2, int arg3) {
				// Every keystroke cancels a search still waiting, so only the last pause in typing
				// leads to a query.
				mHandler.removeCallbacksAndMessages(null);
				searchCS = cs;


					// Picks the delay for the search that afterTextChanged may post; an empty box
					// also hides the results list.
					if (cs.length() == 0) {

						lvsearch.setVisibility(View.GONE);
					} else if (cs.length() < 2) {
						delayTime = 1000;

					} else {
						delayTime = 500;
					}

					// A non-zero decide means the favorites tab is showing. There the text filters
					// the favorites already in memory, and no database query is made. Until a
					// favorites load succeeds there is no list to filter.
					if (decide != 0) {
						if (adapter4 != null) adapter4.getFilter().filter(cs);
						foodFavList.setVisibility(View.VISIBLE);
						lvsearch.setVisibility(View.GONE);

						lvSearchItem.setVisibility(View.GONE);
						if(cs.length()==0){
							lvsearch.setVisibility(View.GONE);
						}
					}
				}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			// Chooses one of three states by length: empty restores the chosen-foods list, one
			// character shows a disabled prompt, and two or more posts a delayed database search.
			public void afterTextChanged(Editable arg0) {
				searchEditable = arg0;
				try {
					mHandler.removeCallbacksAndMessages(null);
				} catch (Exception e) {
				}
				// The chosen-foods adapter goes back on because a one-character prompt may have
				// replaced it.
				if (searchEditable.length() == 0) {
					lvsearch.setVisibility(View.GONE);
					lvSearchItem.setAdapter(adapter3);

				} else if (searchEditable.length() < 2) {
					// promptAdapter is its own adapter, not the favorites adapter field, so the favorites
					// list is left untouched. isEnabled returns false, so the prompt row cannot be
					// tapped.
					ArrayAdapter<String> promptAdapter =     new ArrayAdapter<String>(getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name,promptText){
						@Override
						public boolean isEnabled(int position) {

							return false;
						}				
					};
					lvsearch.setAdapter(promptAdapter);
					// The prompt goes onto the chosen-foods list only when that list is on screen,
					// so a hidden list keeps its adapter.
					if (lvSearchItem.isShown()){

						lvSearchItem.setAdapter(promptAdapter);
					}
					lvsearch.setVisibility(View.VISIBLE);

				} else {
					// Debounced search on the local food database
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								// Opens a fresh helper for each search and closes it at the end.
								// An IOException from createDataBase or a SQLException from
								// openDataBase is printed, and the query is still tried.
								searchData.clear();
								DBHelper_assets myDbHelper = new DBHelper_assets(Activity_jc_SelectFood_Tablayout.this);

								try {
									myDbHelper.createDataBase();
								} catch (final IOException ioe) {
									ioe.printStackTrace();
								}

								try {
									myDbHelper.openDataBase();

								} catch (final SQLException sqle) {

									sqle.printStackTrace();

								}

								// Unlike the Done queries, this cursor has the name in column 0
								// and the id in column 1.
								final Cursor c = myDbHelper.getSearchedFood(searchEditable.toString());

								if (c.moveToFirst()) {
									do {
										foodID = c.getString(1);
										foodName = c.getString(0);

										// Rows with no name or id are skipped, so they can never
										// reach the click handler.
										if (foodName != null && foodID != null) {
											final FoodInfoBean foodinfoOnj = new FoodInfoBean(
													foodName,
													foodID,
													calories,
													servingSize,
													foodSku,
													amountperserving);

											searchData.add(foodinfoOnj);
										}
									} while (c.moveToNext());
								}
								c.close();
								myDbHelper.close();

							} catch (final Exception e) {
								e.printStackTrace();
							}
							if (searchData.size() == 0) {
								final ArrayAdapter<String> noResultsAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name,wrongText){
									@Override
									public boolean isEnabled(int position) {

										return false;
									}				
								};
								lvsearch.setAdapter(noResultsAdapter);
								lvsearch.setVisibility(View.VISIBLE);
							} else {
								// A new adapter1 over this search's rows, so the lvsearch click
								// handler reads from these results.
								adapter1 = new ArrayAdapter<FoodInfoBean>(
										getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name, searchData);
								lvsearch.setAdapter(adapter1);

								adapter1.notifyDataSetChanged();
							}
							// Shows the results list in place of the others, then hides it again
							// if the box has been emptied meanwhile.
							foodFavList.setVisibility(View.GONE);
							lvsearch.setVisibility(View.VISIBLE);
							lvSearchItem.setVisibility(View.GONE);
							if(searchEditable.length()==0){
								lvsearch.setVisibility(View.GONE);
							}
						}
					}, delayTime);
				}
			}
		});

		inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Done runs two queries, getFood and then getFoodContaining, and appends both into the same
				// searchData. Both read columns 0 to 6 in this order: amount per serving,
				// calories, id, type, name, serving size, servings per container.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					try {
						searchData.clear();
						DBHelper_assets myDbHelper = new DBHelper_assets(Activity_jc_SelectFood_Tablayout.this);

						try {
							myDbHelper.createDataBase();
						} catch (final IOException ioe) {
							ioe.printStackTrace();
						}

						try {
							myDbHelper.openDataBase();

						} catch (final SQLException sqle) {

							// Rethrown to the outer catch, which prints it and skips both queries;
							// the display step then shows the no-results row.
							throw sqle;

						}

						// Rows from getFood come first, then rows from getFoodContaining, with no
						// de-duplication, so a food returned by both queries is listed twice.
						final Cursor c = myDbHelper.getFood(searchEditable.toString());

						if (c.moveToFirst()) {
							do {
								amountperserving = c.getString(0);
								calories = c.getString(1);
								foodID = c.getString(2);
								foodSku = c.getString(3);
								foodName = c.getString(4);
								servingSize = c.getString(5);
								servContainer = c.getString(6);

								// Unlike the typing search, this one also drops rows without
								// calories.
								if (foodName != null && foodID != null && calories != null) {
									final FoodInfoBean foodinfoOnj = new FoodInfoBean(
											foodName,
											foodID,
											calories,
											servingSize,
											foodSku,
											amountperserving);

									searchData.add(foodinfoOnj);
								}
							} while (c.moveToNext());
						}
						c.close();
						final Cursor c1 = myDbHelper.getFoodContaining(searchEditable.toString());
						if (c1.moveToFirst()) {
							do {
								amountperserving = c1.getString(0);
								calories = c1.getString(1);
								foodID = c1.getString(2);
								foodSku = c1.getString(3);
								foodName = c1.getString(4);
								servingSize = c1.getString(5);
								servContainer = c1.getString(6);

								if (foodName != null && foodID != null && calories != null) {
									final FoodInfoBean foodinfoOnj = new FoodInfoBean(
											foodName,
											foodID,
											calories,
											servingSize,
											foodSku,
											amountperserving);

									searchData.add(foodinfoOnj);
								}
							} while (c1.moveToNext());
						}
						c1.close();

						myDbHelper.close();

					} catch (final Exception e) {
						e.printStackTrace();
					}

					if (searchData.size() == 0) {

						final ArrayAdapter<String> noResultsAdapter = new ArrayAdapter<String>(
								getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name,wrongText){
							@Override
							public boolean isEnabled(int position) {
								return false;
							}
						};

						lvsearch.setAdapter(noResultsAdapter);
						lvsearch.setVisibility(View.VISIBLE);
					} else {

						adapter1 = new ArrayAdapter<FoodInfoBean>(
								getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name, searchData);

						lvsearch.setAdapter(adapter1);

						adapter1.notifyDataSetChanged();
					}
					foodFavList.setVisibility(View.GONE);
					lvsearch.setVisibility(View.VISIBLE);
					lvSearchItem.setVisibility(View.GONE);
					// searchEditable is null when Done is pressed before any typing.
					if(searchEditable==null||searchEditable.length()==0){
						lvsearch.setVisibility(View.GONE);
					}
					adapter1.notifyDataSetChanged();
					foodFavList.setVisibility(View.GONE);
					lvsearch.setVisibility(View.VISIBLE);
					lvSearchItem.setVisibility(View.GONE);
				}
				// Returning false does not consume the action, so the system's default Done
				// handling still runs.
				return false;
			}
		});


	}
	/**
	 * Looks up every view field and loads the header typeface from assets; it must run before any
	 * of them is used.
	 */
	private void setUpIds() {
		inputSearch = (EditText)findViewById(R.id.inputSearch);
		foodFavList = (ListView) findViewById(R.id.food_fav);
		lvfavorite = (ListView) findViewById(R.id.listview_fav);
		lvsearch = (ListView) findViewById(R.id.listview_search);
		lvSearchItem = (ListView) findViewById(R.id.listview_search_item);
		alphabet = (ListView) findViewById(R.id.listview_alp);
		btnFavorite = (ImageView) findViewById(R.id.btn_favorite);
		header = (TextView) findViewById(R.id.name_);
		btnSearch = (ImageView) findViewById(R.id.btn_search);
		btnBack = (ImageView) findViewById(R.id.cuisine);
		tf = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
	}
	/**
	 * Public with a View parameter, the signature used for a click handler declared in layout XML.
	 * It opens the barcode screen only when the device reports a camera, and otherwise shows a
	 * toast.
	 */
	public void launchScanner(View v) {


		if (isCameraAvailable()) {

			Intent intent = new Intent(this, Activity_jc_Barcode.class);


			startActivity(intent);

		} else {



			Toast.makeText(this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();



		}

	}
	/**
	 * FEATURE_CAMERA reports a camera facing away from the screen, which matches the wording of
	 * the toast.
	 */
	private boolean isCameraAvailable() {
		PackageManager pm = getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

		// Accepts a result only with RESULT_OK and one of the two scanner request codes, and
		// passes the "SCAN_RESULT" text on as the "nid" extra.
		if ((requestCode == ZBAR_SCANNER_REQUEST || requestCode == ZBAR_QR_SCANNER_REQUEST)  && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra("SCAN_RESULT"); 
			Intent in = new Intent( Activity_jc_SelectFood_Tablayout.this, Activity_jc_Barcode_result.class);
			in.putExtra("nid",result);
			startActivity(in);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean val;
		// The back key closes the screen and returns true so the event goes no further; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			val = true;
		} else {
			val = super.onKeyDown(keyCode, event);
		}
		return val;
	}
	/**
	 * Returns true as soon as any network reports CONNECTED; a missing connectivity service or
	 * network list gives false.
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
	@Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session with the key from resources; onStop ends it, so each visible
		// period of this screen is one session.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Fetches the user's favorites in the background behind a modal progress dialog. On success,
	 * onPostExecute sorts them by name and shows them in the favorites list; on any failure it
	 * shows a server-error alert.
	 */
	private class callweb_favorites extends AsyncTask<String, String, String> {
		// Filled in the background; onPostExecute makes it the shown favorites on the UI thread.
		ArrayList<FoodInfoBean> loadedFavorites = new ArrayList<FoodInfoBean>();
		/**
		 * Each task has its own dialog, so overlapping loads each show and dismiss their own.
		 */
		ProgressDialog progressDialog = new ProgressDialog(Activity_jc_SelectFood_Tablayout.this);


		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show(); 
		}
		@Override
		protected String doInBackground(String... params) {


			// An empty id is sent when none has been stored.
			String uid = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			// The request body is XML holding the user id and the favoriteFood argument. The reply
			// is read as JSON whose "atgResponse" field is a string that holds a JSON array.
			String respone= connection.setUpHttpPost(url+"bean/jennycraig/webservice/rest/Favorites/GetFavorites", "<parameters><arg1>"+uid+"</arg1><arg2>favoriteFood</arg2></parameters>");

			// Returned as the literal text "null" on any parse or network failure; onPostExecute
			// treats every result other than "success" as an error.
			String f="null";
			JSONObject jObj = null;
			try {
				jObj = new JSONObject(respone);
				String atgResponse = jObj.getString("atgResponse");
				JSONArray jsonArray = new JSONArray(atgResponse);
				activity = new ArrayList<String>();
				FoodInfoBean foodFav=new FoodInfoBean();
				for(int  i = 0; i < jsonArray.length();i++){
					foodFav=new FoodInfoBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Key presence is tested by searching the entry's JSON text for the key name.
					// Entries without itemName are skipped completely.
					if(jsonArray.getJSONObject(i).toString().contains("itemName")){

						itemName = jsonObject.getString("itemName");
						foodFav.setName(itemName);
						// An entry without a type is dropped below, not given the previous entry's type.
						itemType = "";

						if (jsonObject.toString().contains("itemType")){
							itemType = jsonObject.getString("itemType");
							foodFav.setItemType(itemType);
						}
						if(jsonObject.toString().contains("itemId")){
							id = jsonObject.getString("itemId");
							foodFav.setId(id);
						}
						// The SKU comes from the first key found in this order: itemSku,
						// itemGroceryId, itemRecipeId, itemCustomId, itemId. For example, an entry
						// with both itemGroceryId and itemId takes its SKU from itemGroceryId.
						if (jsonObject.toString().contains("itemSku")){
							itemSku = jsonObject.getString("itemSku");
							foodFav.setItemSku(itemSku);

						} else if (jsonObject.toString().contains("itemGroceryId")){
							itemSku = jsonObject.getString("itemGroceryId");
							foodFav.setItemSku(itemSku);
						}
						else if (jsonObject.toString().contains("itemRecipeId")){
							itemSku = jsonObject.getString("itemRecipeId");
							foodFav.setItemSku(itemSku);
						}
						else if (jsonObject.toString().contains("itemCustomId")){
							itemSku = jsonObject.getString("itemCustomId");
							foodFav.setItemSku(itemSku);
						}
						else if (jsonObject.toString().contains("itemId")){
							itemSku = jsonObject.getString("itemId");
							foodFav.setItemSku(itemSku);
						}



						// Only favoriteFood, favoriteGrocery, favoriteCustomFood and
						// favoriteRecipe entries with a non-empty name are kept; favoriteActivity
						// and all other types are dropped.
						if(itemType.equalsIgnoreCase("favoriteFood")&&!itemName.equalsIgnoreCase("")){


							loadedFavorites.add(foodFav);		

						}
						else if(itemType.equalsIgnoreCase("favoriteGrocery")&&!itemName.equalsIgnoreCase("")){

							loadedFavorites.add(foodFav);

						}

						else if(itemType.equalsIgnoreCase("favoriteCustomFood")&&!itemName.equalsIgnoreCase("")){


							loadedFavorites.add(foodFav);
						}

						else if(itemType.equalsIgnoreCase("favoriteRecipe")&&!itemName.equalsIgnoreCase("")){

							loadedFavorites.add(foodFav);

						}
						else if(itemType.equalsIgnoreCase("favoriteActivity")&&!itemName.equalsIgnoreCase("")){
						
						}
					}						
				}

				// Success is returned even when no entry was kept, which then shows an empty list.
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return f;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before either branch, so it closes on failure too.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
			if(result.equals("success")){
				// The loaded list replaces the previous one only on success, so a failed reload
				// leaves the old favorites shown and searchable.
				foodFavorites = loadedFavorites;
				// compareTo is case-sensitive, so capitalised names sort first: "Zucchini" comes
				// before "apple".
				Collections.sort(foodFavorites, new Comparator<FoodInfoBean>() {
					@Override
					public int compare(FoodInfoBean name1, FoodInfoBean name2) {

						return name1.getName().compareTo(name2.getName());
					}
				});
				// A new adapter over the sorted list; while the favorites tab shows, the text
				// watcher filters it.
				adapter4 = new ArrayAdapter<FoodInfoBean>(getApplicationContext(), R.layout.activity_jc_selectfood_list_item,R.id.product_name,foodFavorites);
				foodFavList.setAdapter(adapter4);

			}else{
				// Uses the activity stored in context during onCreate, so the alert appears on
				// this screen.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(R.string.server_error)
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int id) 
					{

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
	public void onHide() {
	}
}
