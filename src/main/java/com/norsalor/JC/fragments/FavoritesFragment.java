/*
 * Shows the signed-in user's saved favorites in two tabs, food and activities, each loaded from a
 * favorites web service by an AsyncTask into its own ListView. Each tab keeps a full list
 * (foodFinal, activityFinal) with everything the last load returned, and a shown list (food,
 * activity) that its adapter wraps directly. The search box watcher rebuilds the shown list of the
 * current tab from its full list on every change. Loaders parse in the background into task-local
 * lists, hand them over through showLoaded in onPostExecute, and then bind a new adapter. A delete
 * asks for confirmation, removes the row from both lists, and starts a delete task that reads the
 * id and type from shared fields set just before it.
 */
package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.FoodInfoBean;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesFragment extends Fragment implements OnClickListener{

	/**
	 * Root of the inflated layout; findViewByIds looks up every child view through it, so it must
	 * be assigned before that call.
	 */
	View mView;
	/**
	 * Reassigned on every getView call of both adapters.
	 */
	LayoutInflater mInflater;
	ImageView btn_food;
	ImageView btn_activity;
	TextView txtHeading;
	/**
	 * dossageList shows food favorites and list_activity shows activities; the tab buttons and the
	 * watcher keep only one of them visible.
	 */
	ListView dossageList, list_activity;
	/**
	 * Set in findViewByIds and read by every task's doInBackground for the user id, so no task may
	 * start before that method has run.
	 */
	private static SharedPreferences sharedPreferences;
	EditText inputSearch;
	/**
	 * 0 means the food tab; the watcher treats any other value as the activity tab, so repeated
	 * activity taps keep it nonzero.
	 */
	int selectedTab=0;
	/**
	 * Preference key for the stored user id; when it is missing, every request sends an empty id.
	 */
	private static final String JENNYCRAIG_USER_ID 	= "JENNYCRAIG_USER_ID";
	/**
	 * Scratch list reused by the watcher; cleared before each non-empty search.
	 */
	ArrayList<FoodInfoBean> matchedItems = new ArrayList<FoodInfoBean>();
	ConnectionManager connection = new ConnectionManager();
	ArrayList<String> itemsPrefixContains;
	ArrayList<String> itemsNotPrefixContains;
	ArrayList<String> matchedNames;
	/**
	 * Shown food rows; foodAdapter wraps this exact object, so it is only cleared and refilled,
	 * never reassigned.
	 */
	ArrayList<FoodInfoBean> food = new ArrayList<FoodInfoBean>();
	/**
	 * Every food favorite from the last load; the watcher searches it, and a food delete removes
	 * the matching entry.
	 */
	ArrayList<FoodInfoBean> foodFinal = new ArrayList<FoodInfoBean>();
	/**
	 * Shown activity rows, wrapped by activityAdapter and refilled in place like food.
	 */
	ArrayList<FoodInfoBean> activity = new ArrayList<FoodInfoBean>();
	/**
	 * Every activity favorite from the last load; the source for activity searches.
	 */
	ArrayList<FoodInfoBean> activityFinal = new ArrayList<FoodInfoBean>();
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	ActivityAdapter activityAdapter;
	CustomAdapter foodAdapter;
	/**
	 * Shared by all four tasks: each onPreExecute replaces it, and each onPostExecute dismisses
	 * whichever dialog the field holds at that moment.
	 */
	ProgressDialog progressDialog;
	/**
	 * Base address from resources; every task appends its endpoint path to it.
	 */
	String url;
	/**
	 * Written by the loaders in the background and by the delete confirmations on the UI thread;
	 * the delete tasks read itemSku, itemType and itemactivityid when they run.
	 */
	String itemName,itemType,id,itemSku,itemactivityid;
	/**
	 * Filled by the delete tasks from the server reply; only the food delete shows
	 * responseMessage.
	 */
	String responseMessage,responseCode;
	/**
	 * The host activity, cast in onAttach; findViewByIds calls it.
	 */
	private ICheckBackPress mBackPress;
	/**
	 * Font loaded from assets in findViewByIds and applied to the search box and the food rows.
	 */
	private Typeface tf;
	TextView tv_navigation_frame_header;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mBackPress=(ICheckBackPress)activity;
	}
	
	/**
	 * Wires the views and listeners, then starts the food load if any network is connected;
	 * otherwise it shows a network error and both lists stay empty until a tab button is tapped.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		/*Inflate the layout*/
		mView = inflater.inflate (R.layout.activity_jc_favourite, container, false);
		// Must run before the listeners below, which dereference the views it looks up.
		findViewByIds();
		/* Item click listener */	
		dossageList.setOnItemClickListener(new OnItemClickListener() 
		{  
			@Override  
			public void onItemClick (AdapterView<?> parent, View view, int pos, long id) 
			{  
			}  
		});  

		// Each tap on the food tab clears the search, switches to food, and reloads food favorites
		// from the server.
		btn_food.setOnClickListener(new OnClickListener() 
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) 
			{
				// The text is cleared before selectedTab is reset, so a watcher callback fired
				// here still sees the tab being left and resets that tab's list.
				inputSearch.setText("");
				selectedTab=0;
				// Every tap starts a fresh load, which ends by binding a new CustomAdapter.
				new callweb_favorites().execute("");
				btn_activity.setBackgroundResource(R.drawable.active2_inactive);
				btn_food.setBackgroundResource(R.drawable.food_hover);
				dossageList.setVisibility(View.VISIBLE);
				list_activity.setVisibility(View.GONE);
				txtHeading.setText(R.string.cuisines);
			}
		});

		// The activity tab starts drawn inactive because the food tab is the default.
		btn_activity.setBackgroundResource(R.drawable.active2_inactive);
		btn_activity.setOnClickListener(new OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) 
			{
				inputSearch.setText("");
				// Any nonzero value sends the watcher down the activity branch.
				selectedTab++;
				// Reloads activities from the server; the list is rebound when the task finishes.
				new callweb_Activityfavorites().execute("");
				btn_activity.setBackgroundResource(R.drawable.active2_active);
				btn_food.setBackgroundResource(R.drawable.newfood);
				dossageList.setVisibility(View.GONE);
				list_activity.setVisibility(View.VISIBLE);
				txtHeading.setText(R.string.activity);
			}
		});


		// Runs on every text change and rebuilds the current tab's shown list from its full list,
		// then notifies the adapter if one exists yet.
		inputSearch.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,int arg3) 
			{
				if(selectedTab==0)
				{
					dossageList.setVisibility(View.VISIBLE);
					list_activity.setVisibility(View.GONE);
					// Reads the box itself rather than cs; both hold the same text at this point.
					String query = inputSearch.getText().toString();

					// A non-empty query is ranked. Example: for "ch" over "Cheese", "Rich Chili"
					// and "Peach", the prefix list is [Cheese] and the sorted substring list is
					// [Peach, Rich Chili], so the shown order is Cheese, Peach, Rich Chili.
					if(query.length()>0)

					{
						itemsPrefixContains=new ArrayList<String>();
						itemsNotPrefixContains=new ArrayList<String>();
						matchedNames=new ArrayList<String>();
						itemsPrefixContains.clear();
						itemsNotPrefixContains.clear();
						matchedNames.clear();

						// Both sides are lowercased, so matching ignores case; prefix matches keep
						// foodFinal order, and a name that matches as a prefix is never added as a
						// substring match too.
						for (int i = 0; i < foodFinal.size(); i++) {
							String itemStr = foodFinal.get(i).getName();

							if (itemStr.toLowerCase().startsWith(query.toLowerCase())) {
								itemsPrefixContains.add(foodFinal.get(i).getName());
							} else if (itemStr.toLowerCase().contains(query.toLowerCase())) {
								itemsNotPrefixContains.add(foodFinal.get(i).getName());
							}
						}
						// String.compareTo is case-sensitive, so capitalised names sort before
						// lowercase ones.
						Collections.sort(itemsNotPrefixContains);

						// prefix matches first, then the sorted substring matches
						matchedNames.addAll(itemsPrefixContains);
						matchedNames.addAll(itemsNotPrefixContains);
						matchedItems.clear();
						// One flag per full-list entry, so each entry is claimed at most once; two
						// entries both named "Soup" give two rows with their own ids rather than
						// the first one twice.
						boolean[] taken = new boolean[foodFinal.size()];

						for (int i = 0; i < matchedNames.size(); i++) {

							boolean found = false;

							int matchIndex = 0;
							// The first case-insensitive name match that no earlier row took wins,
							// so entries with the same name keep their own id and type.
							for (int j = 0; j < foodFinal.size(); j++) {

								if (!taken[j] && matchedNames.get(i).equalsIgnoreCase(foodFinal.get(j).getName())) {
									found = true;
									matchIndex = j;
									taken[j] = true;
									break;
								}
							}

							if(found)
							{
								// Copies carry only the name, id and item type; a custom-id tag
								// set by the loader is not carried into search results.
								FoodInfoBean food = new FoodInfoBean();
								food.setName(foodFinal.get(matchIndex).getName());
								food.setId(foodFinal.get(matchIndex).getId());
								food.setItemType(foodFinal.get(matchIndex).getItemType());
								matchedItems.add(food);
							}
						}

						// The list is cleared and refilled in place because foodAdapter holds this
						// same list object; assigning a new list would leave the adapter showing
						// stale rows.
						food.clear();
						for (int i = 0; i < matchedItems.size(); i++)
						{
							FoodInfoBean food = new FoodInfoBean();
							food.setName(matchedItems.get(i).getName());
							food.setId(matchedItems.get(i).getId());
							food.setItemType(matchedItems.get(i).getItemType());
							FavoritesFragment.this.food.add(food);

						}


					}else
					{
						// An empty query restores every full-list entry, sorted case-sensitively
						// by name, so "Zucchini" comes before "apple".
						food.clear();
						for (int i = 0; i < foodFinal.size(); i++)
						{
							FoodInfoBean food = new FoodInfoBean();
							food.setName(foodFinal.get(i).getName());
							food.setId(foodFinal.get(i).getId());
							food.setItemType(foodFinal.get(i).getItemType());
							FavoritesFragment.this.food.add(food);

						}
						Collections.sort(food, new Comparator<FoodInfoBean>()
								{
							@Override
							public int compare(FoodInfoBean o1, FoodInfoBean o2) 
							{
								return o1.getName().compareTo(o2.getName());
							}
								});
					}
					// Null until the first food load succeeds; until then only the list contents
					// change.
					if(foodAdapter != null)
						foodAdapter.notifyDataSetChanged();

				}else
				{

					// Activity branch: the same ranking and refill as the food branch, applied to
					// activityFinal and activity.
					dossageList.setVisibility(View.GONE);
					list_activity.setVisibility(View.VISIBLE);

					if (cs.length()==0)
					{
						list_activity.setVisibility(View.VISIBLE);
					}
					String query = inputSearch.getText().toString();
					// Same prefix-then-sorted-substring ranking as for food.
					if(query.length()>0)

					{
						itemsPrefixContains=new ArrayList<String>();
						itemsNotPrefixContains=new ArrayList<String>();
						matchedNames=new ArrayList<String>();
						itemsPrefixContains.clear();
						itemsNotPrefixContains.clear();
						matchedNames.clear();

						for (int i = 0; i < activityFinal.size(); i++) {
							String itemStr = activityFinal.get(i).getName();

							if (itemStr.toLowerCase().startsWith(query.toLowerCase())) {
								itemsPrefixContains.add(activityFinal.get(i).getName());
							} else if (itemStr.toLowerCase().contains(query.toLowerCase())) {
								itemsNotPrefixContains.add(activityFinal.get(i).getName());
							}
						}
						Collections.sort(itemsNotPrefixContains);

						matchedNames.addAll(itemsPrefixContains);
						matchedNames.addAll(itemsNotPrefixContains);
						matchedItems.clear();
						// Same one-claim-per-entry flags as the food branch.
						boolean[] taken = new boolean[activityFinal.size()];

						for (int i = 0; i < matchedNames.size(); i++) {

							boolean found = false;

							int matchIndex = 0;
							for (int j = 0; j < activityFinal.size(); j++) {

								if (!taken[j] && matchedNames.get(i).equalsIgnoreCase(activityFinal.get(j).getName())) {
									found = true;
									matchIndex = j;
									taken[j] = true;
									break;
								}
							}

							if(found)
							{
								FoodInfoBean food = new FoodInfoBean();
								food.setName(activityFinal.get(matchIndex).getName());
								food.setId(activityFinal.get(matchIndex).getId());
								food.setItemType(activityFinal.get(matchIndex).getItemType());
								matchedItems.add(food);
							}
						}

						// Refilled in place for the same reason as the food list: activityAdapter
						// shares this list object.
						activity.clear();
						for (int i = 0; i < matchedItems.size(); i++)
						{
							FoodInfoBean food = new FoodInfoBean();
							food.setName(matchedItems.get(i).getName());
							food.setId(matchedItems.get(i).getId());
							food.setItemType(matchedItems.get(i).getItemType());
							FavoritesFragment.this.activity.add(food);

						}


					}else
					{
						// An empty query restores every activity, sorted case-sensitively by name.
						activity.clear();
						for (int i = 0; i < activityFinal.size(); i++)
						{
							FoodInfoBean food = new FoodInfoBean();
							food.setName(activityFinal.get(i).getName());
							food.setId(activityFinal.get(i).getId());
							food.setItemType(activityFinal.get(i).getItemType());
							FavoritesFragment.this.activity.add(food);

						}
						Collections.sort(activity, new Comparator<FoodInfoBean>()
								{
							@Override
							public int compare(FoodInfoBean o1, FoodInfoBean o2) 
							{
								return o1.getName().compareTo(o2.getName());
							}
								});
					}
					// Null until the first activity load succeeds.
					if(activityAdapter != null)
						activityAdapter.notifyDataSetChanged();	
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) 
			{}
		});

		// Only the food load starts here; activities load when their tab is tapped.
		if(isConnectingToInternet(getActivity()))
		{
			new callweb_favorites().execute("");
		}else
		{
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
			Dialog dialog=new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder
			.setMessage(R.string.network_error)
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog,
						int id) 
				{
					dialog.cancel();
				}
			});

			// Only this alert is shown; the lists keep no rows until a later load succeeds.
			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}
		return mView;
	}

	/**
	 * Besides looking up views, it calls the host's back-press hook, loads the font, caches the
	 * preferences, hides the keyboard, reads the base URL, logs an analytics event, and sets the
	 * host's header text. The header TextView is looked up in the activity's layout, so setText
	 * throws NullPointerException if the activity has no view with that id.
	 */
	private void findViewByIds()
	{

		// Passes "Login" to the host's back-press hook.
		mBackPress.checkBackPress("Login");
		this.tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BebasNeueBold.ttf");

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		inputSearch = (EditText) mView.findViewById(R.id.inputSearch);
		inputSearch.setTypeface(tf);
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
			    Context.INPUT_METHOD_SERVICE);
			// Asks the input method to hide the soft keyboard for the search box's window.
			imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
		
		url=getResources().getString(R.string.url);
		// Logs a Flurry event each time the view is created.
		FlurryAgent.logEvent("Favorites screen(Login user)");
		btn_food = (ImageView)mView.findViewById(R.id.btn_food);
		btn_activity = (ImageView)mView.findViewById(R.id.btn_activity);
		txtHeading =(TextView) mView.findViewById(R.id.heading_text);
		dossageList = (ListView) mView.findViewById(R.id.dossageList);
		list_activity =(ListView)mView.findViewById(R.id.list_activity);
		tv_navigation_frame_header=(TextView)getActivity().findViewById(R.id.tv_navigation_frame_header);
		tv_navigation_frame_header.setText(R.string.favorites);
		

	}
	
	@Override
	public void onClick(View v) 
	{}


	/**
	 * Built fresh for each row; getView fills only name and deleteIcon.
	 */
	protected static class ViewHolder
	{
		TextView name;
		public ImageView flag=null;
		public ImageView flag1=null;
		ImageView deleteIcon =null;
	}
	

	/**
	 * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED, and false when
	 * the manager or the array is null or none is connected.
	 */
	public boolean isConnectingToInternet(Activity con){
		ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		boolean connected = false;
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;

					}

			}

		}
		return connected;
	}

	/**
	 * Ties the Flurry session to the fragment's started state; onStop ends it.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this.getActivity());

	}

	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this.getActivity());
	}
	
	public void onHide()
	{
	}

	/**
	 * Wraps the list object passed in without copying it, so changes the fragment makes to
	 * activity show after notifyDataSetChanged. It inflates a new row on each getView call.
	 */
	public class ActivityAdapter extends BaseAdapter implements Filterable {
		/**
		 * Snapshot taken on the first filtering run; later filtering works from it, not from
		 * dispData.
		 */
		ArrayList<FoodInfoBean> mOriginalValues;
		Context context;
		/**
		 * Starts as the fragment's activity list; publishResults replaces it with the filter's own
		 * list.
		 */
		ArrayList<FoodInfoBean> dispData;

		ActivityAdapter(Context context, ArrayList<FoodInfoBean> data) 
		{
			this.dispData = data;
			this.context = context;
		}

		@Override
		public int getCount() 
		{
			return dispData.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			return 0;
		}

		public View getView(final int position, View convertView,ViewGroup parent) 
		{

			ViewHolder vh = new ViewHolder();
			mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = mInflater.inflate(R.layout.favorities_list_items, null);
			vh.name = (TextView) row.findViewById(R.id.descrtext1);
			vh.deleteIcon =(ImageView) row.findViewById(R.id.deleteBtn);
			// The position is also captured by the delete listener below, fixed at the time the
			// row was bound.
			vh.deleteIcon.setTag(position);
			vh.name.setText(dispData.get(position).getName());

			vh.deleteIcon.setVisibility(View.VISIBLE);
			vh.deleteIcon.setOnClickListener(new  OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());	

					alertDialogBuilder
					.setMessage("Are you sure you want to delete this item?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					{
						public void onClick(final DialogInterface dialog,
								int id) 
						{
							// The network is checked before anything is removed, so an offline tap
							// leaves both lists untouched.
							if(isConnectingToInternet(getActivity()))
							{
								// Stored in the shared field because callweb_Delete_Activity reads
								// it in doInBackground; it must be set before execute.
								itemactivityid=dispData.get(position).getId();
								// Removed by position from the shown list; the adapter is notified
								// when the delete task finishes, in its onPostExecute.
								dispData.remove(position);
								// Also out of the full list, or the next keystroke brings it back.
								for (int i = 0; i < activityFinal.size(); i++)
									if (java.util.Objects.equals(activityFinal.get(i).getId(), itemactivityid)) {
										activityFinal.remove(i);
										break;
									}
								// The row is already gone locally, and a failed delete shows only
								// the server error dialog; the row reappears after the next load.
								new callweb_Delete_Activity().execute("");
							}else
							{
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getActivity());
								Dialog dialog1=new Dialog(getActivity());
								dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialogBuilder
								.setMessage(R.string.network_error)
								.setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() 
								{
									public void onClick(final DialogInterface dialog,
											int id) 
									{
										dialog.cancel();
									}
								});

								final AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
					final AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});

			return row;
		}

		/**
		 * Case-insensitive prefix filter over the snapshot; each result bean holds only a name.
		 */
		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// After this, dispData is the filter's list, no longer the fragment's activity
					// list.
					dispData = (ArrayList<FoodInfoBean>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(
						CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<FoodInfoBean> FilteredArrList = new ArrayList<FoodInfoBean>();
					FoodInfoBean data;
					// The snapshot is taken lazily, on the first run only.
					if (mOriginalValues == null) {
						mOriginalValues = new ArrayList<FoodInfoBean>(dispData);
					}

					// An empty or null constraint returns the whole snapshot.
					if (constraint == null || constraint.length() == 0) {

						// set the Original result to return
						results.count = mOriginalValues.size();
						results.values = mOriginalValues;
					} else {
						// The constraint is lowercased once; each name is lowercased as it is
						// tested.
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							data = new FoodInfoBean();
							data.setName ( mOriginalValues.get(i).getName() );
							if (data.getName().toLowerCase()
									.startsWith(constraint.toString())) {
								FilteredArrList.add(data);
							}
						}
						// set the Filtered result to return
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return filter;
		}
	}


	/**
	 * Hands a load task's lists over to the four lists of the screen, on the UI thread only, and
	 * tells the adapters that show them.
	 */
	private void showLoaded(ArrayList<FoodInfoBean> loadedFood, ArrayList<FoodInfoBean> loadedFoodFinal,
			ArrayList<FoodInfoBean> loadedActivity, ArrayList<FoodInfoBean> loadedActivityFinal)
	{
		// Each list is cleared and refilled rather than replaced, so adapters that hold the shown
		// lists see the new rows, and the watcher keeps searching the same full-list objects.
		food.clear();
		food.addAll(loadedFood);
		foodFinal.clear();
		foodFinal.addAll(loadedFoodFinal);
		activity.clear();
		activity.addAll(loadedActivity);
		activityFinal.clear();
		activityFinal.addAll(loadedActivityFinal);
		if(foodAdapter != null)
			foodAdapter.notifyDataSetChanged();
		if(activityAdapter != null)
			activityAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests the activity favorites and sorts the reply into task-local lists by each entry's
	 * itemType.
	 */
	private class callweb_Activityfavorites extends AsyncTask<String,String,String>
	{
		// Filled in the background; onPostExecute hands them to the shown lists on the UI thread.
		final ArrayList<FoodInfoBean> loadedFood = new ArrayList<FoodInfoBean>(), loadedFoodFinal = new ArrayList<FoodInfoBean>(),
				loadedActivity = new ArrayList<FoodInfoBean>(), loadedActivityFinal = new ArrayList<FoodInfoBean>();

		@Override
		protected void onPreExecute() 
		{
			// Indeterminate and not cancelable by the user; dismissed in onPostExecute.
			progressDialog = ProgressDialog.show(getActivity(), "Loading...  ", "Please wait...", true);
		}
		@Override
		protected String doInBackground(String... params) 
		{


			// An empty string is sent when no user id is stored.
			String user_id=sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			// The request body is an XML-style parameter string; the reply is JSON whose
			// atgResponse field holds a JSON array as a string, so it is parsed twice.
			String respone = connection.setUpHttpPost(url+"bean/jennycraig/webservice/rest/Favorites/GetFavorites", "<parameters><arg1>"+user_id+"</arg1><arg2>favoriteActivity</arg2></parameters>");		                
			try
			{
				// Any exception while parsing returns "null", which onPostExecute turns into the
				// server error dialog.
				String atgResponse = new JSONObject(respone).getString("atgResponse");


				JSONArray jsonArray = new JSONArray (atgResponse);
				// The reply fills this task's four lists; onPostExecute hands all four over, so
				// whichever loader finished last decides the contents of both tabs.
				for (int i = 0; i < jsonArray.length(); i++ )
				{
					FoodInfoBean myInfoBean=new FoodInfoBean();
					JSONObject jsonObject = jsonArray.getJSONObject (i);
					// The check searches the object's serialized text, not its key set; entries
					// without that text are skipped.
					if(jsonArray.getJSONObject(i).toString().contains("itemName"))
					{
						itemName= jsonObject.getString("itemName");
						myInfoBean.setName(itemName);

						if(jsonObject.toString().contains("itemType"))
						{
							// The type only chooses the list below; this loader does not store it
							// on the bean.
							itemType = jsonObject.getString("itemType"); 
						}
						else
						{
							itemType = "";
						}

						if(jsonObject.toString().contains("itemId"))
						{
							// Kept only in the shared field, not on the bean.
							id = jsonObject.getString("itemId"); 	
						}


						if(jsonObject.toString().contains("itemSku"))
						{
							itemSku = jsonObject.getString("itemSku"); 	
						}
						if(jsonObject.toString().contains("itemActivityId"))
						{
							// Activity rows take their id from itemActivityId; without that key
							// the bean's id is left unset.
							itemactivityid = jsonObject.getString("itemActivityId"); 	
							myInfoBean.setId(itemactivityid);
						}
						// An entry without its own itemType matches neither type and is skipped.
						if(itemType.equalsIgnoreCase("favoriteFood"))
						{
							// The same bean object goes into both lists, so the shown entry and
							// its full-list entry are one object.
							loadedFood.add(myInfoBean);
							loadedFoodFinal.add(myInfoBean);
						}
						else if(itemType.equalsIgnoreCase("favoriteActivity"))
						{
							// Activity entries with an empty name are skipped.
							if(!itemName.equals(""))
							{
								loadedActivity.add(myInfoBean);
								loadedActivityFinal.add(myInfoBean);
							}
						}

					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
				return "null";
			}
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {

			// Dismisses whatever dialog the shared field holds when this task finishes.
			progressDialog.dismiss();
			super.onPostExecute(result);
			if(result.equals("success"))
			{
				// The shown activity list is sorted case-sensitively by name, then a new adapter
				// wraps it.
				showLoaded(loadedFood, loadedFoodFinal, loadedActivity, loadedActivityFinal);
				Collections.sort(activity,new Comparator<FoodInfoBean>() {

					@Override
					public int compare(FoodInfoBean o1, FoodInfoBean o2) 
					{
						return o1.getName().compareTo(o2.getName());
					}
				});

				// A new adapter on every load, so the previous adapter's filter snapshot is
				// dropped.
				activityAdapter = new ActivityAdapter(getActivity(),activity);
				list_activity.setAdapter(activityAdapter);
			}else
			{
				// On failure the lists keep their previous contents.
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
				Dialog dialog= new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(R.string.server_error)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * Requests the food favorites. Each bean's id comes from the first key found in the order
	 * itemSku, itemGroceryId, itemRecipeId, itemCustomId, itemId; for example, an entry carrying
	 * both itemRecipeId and itemId takes the recipe id.
	 */
	private class callweb_favorites extends AsyncTask<String,String,String>
	{
		// Filled in the background; onPostExecute hands them to the shown lists on the UI thread.
		final ArrayList<FoodInfoBean> loadedFood = new ArrayList<FoodInfoBean>(), loadedFoodFinal = new ArrayList<FoodInfoBean>(),
				loadedActivity = new ArrayList<FoodInfoBean>(), loadedActivityFinal = new ArrayList<FoodInfoBean>();

		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(getActivity(), "Loading...  ", "Please wait...", true);
		}
		@Override
		protected String doInBackground(String... params) 
		{
			String user_id=sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			String respone = connection.setUpHttpPost(url+"bean/jennycraig/webservice/rest/Favorites/GetFavorites", "<parameters><arg1>"+user_id+"</arg1><arg2>favoriteFood</arg2></parameters>");		                
			try
			{
				String atgResponse = new JSONObject(respone).getString("atgResponse");


				JSONArray jsonArray = new JSONArray (atgResponse);
				for (int i = 0; i < jsonArray.length(); i++ )
				{
					FoodInfoBean myInfoBean=new FoodInfoBean();
					JSONObject jsonObject = jsonArray.getJSONObject (i);
					if(jsonArray.getJSONObject(i).toString().contains("itemName"))
					{
						itemName= jsonObject.getString("itemName");
						myInfoBean.setName(itemName);

						if(jsonObject.toString().contains("itemType"))
						{
							itemType = jsonObject.getString("itemType"); 
							// The type is stored on the bean because the food delete sends it back
							// as arg3.
							myInfoBean.setItemType(itemType);
						}
						else
						{
							itemType = "";
						}


						if(jsonObject.toString().contains("itemSku"))
						{
							itemSku = jsonObject.getString("itemSku"); 	
							myInfoBean.setId(itemSku);
						}
						else if(jsonObject.toString().contains("itemGroceryId"))
						{
							itemSku = jsonObject.getString("itemGroceryId"); 	
							myInfoBean.setId(itemSku);
						}else if(jsonObject.toString().contains("itemRecipeId"))
						{
							itemSku = jsonObject.getString("itemRecipeId"); 	
							myInfoBean.setId(itemSku);
						}else if(jsonObject.toString().contains("itemCustomId"))
						{
							itemSku = jsonObject.getString("itemCustomId"); 	
							myInfoBean.setId(itemSku);
							// Marks the bean's id as coming from the custom-id key.
							myInfoBean.setTagCustId("itemCustomId");
						}
						else if(jsonObject.toString().contains("itemId"))
						{
							itemSku = jsonObject.getString("itemId"); 	
							myInfoBean.setId(itemSku);
						}
						// The four food types fill the food lists when the name is not empty,
						// favoriteActivity fills the activity lists, and any other type is
						// dropped.
						if(itemType.equalsIgnoreCase("favoriteFood") || itemType.equalsIgnoreCase("favoriteGrocery") ||
								itemType.equalsIgnoreCase("favoriteCustomFood") || itemType.equalsIgnoreCase("favoriteRecipe"))
						{
							if(!itemName.equalsIgnoreCase(""))
							{
								loadedFood.add(myInfoBean);
								loadedFoodFinal.add(myInfoBean);
							}
						}
						else if(itemType.equalsIgnoreCase("favoriteActivity"))
						{

							loadedActivity.add(myInfoBean);
							loadedActivityFinal.add(myInfoBean);
						}

					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
				return "null";
			}
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {

			progressDialog.dismiss();
			super.onPostExecute(result);
			if(result.equals("success"))
			{
				// Then the shown food list is sorted case-sensitively by name and bound through a
				// new CustomAdapter.
				showLoaded(loadedFood, loadedFoodFinal, loadedActivity, loadedActivityFinal);
				Collections.sort(food, new Comparator<FoodInfoBean>()
						{
					@Override
					public int compare(FoodInfoBean o1, FoodInfoBean o2) 
					{
						return o1.getName().compareTo(o2.getName());
					}
						});
				// Makes the food list visible even if it was hidden before.
				dossageList.setVisibility(View.VISIBLE);
				foodAdapter = new CustomAdapter(getActivity(), food);
				dossageList.setAdapter(foodAdapter);
			}
			else
			{
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
				Dialog dialog= new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(R.string.server_error)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * Like ActivityAdapter, but it applies the font to names, and its delete removes the full-list
	 * entry only when both the id and the type match.
	 */
	public class CustomAdapter extends BaseAdapter implements Filterable {
		Context context;
		/**
		 * Snapshot taken on the first filtering run, as in ActivityAdapter.
		 */
		List<FoodInfoBean> mOriginalValues;
		ArrayList<FoodInfoBean> dispData;

		CustomAdapter(Context context, ArrayList<FoodInfoBean> data) 
		{
			this.dispData = data;
			this.context = context;
		}

		@Override
		public int getCount() 
		{
			return dispData.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			return 0;
		}

		public View getView(final int position, View convertView,ViewGroup parent) 
		{

			ViewHolder vh = new ViewHolder();
			mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = mInflater.inflate(R.layout.favorities_list_items, null);
			vh.name = (TextView) row.findViewById(R.id.descrtext1);
			vh.name.setTypeface(tf); 
			vh.deleteIcon =(ImageView) row.findViewById(R.id.deleteBtn);
			vh.deleteIcon.setTag(position);
			vh.name.setText(dispData.get(position).getName());

			vh.deleteIcon.setVisibility(View.VISIBLE);
			vh.deleteIcon.setOnClickListener(new  OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());	

					alertDialogBuilder
					.setMessage("Are you sure you want to delete this item?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					{
						public void onClick(final DialogInterface dialog,
								int id) 
						{
							if(isConnectingToInternet(getActivity()))
							{
								// Both values go into shared fields that callweb_Delete_Favorite
								// sends as arg2 and arg3, so they must be set before execute.
								itemSku = dispData.get(position).getId();
								itemType = dispData.get(position).getItemType();
								dispData.remove(position);
								// Also out of the full list, or the next keystroke brings it back.
								for (int i = 0; i < foodFinal.size(); i++)
									if (java.util.Objects.equals(foodFinal.get(i).getId(), itemSku) && java.util.Objects.equals(foodFinal.get(i).getItemType(), itemType)) {
										foodFinal.remove(i);
										break;
									}
								// The row is already removed locally; the task only reports the
								// outcome.
								new callweb_Delete_Favorite().execute("");
							}else
							{
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getActivity());
								Dialog dialog1=new Dialog(getActivity());
								dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialogBuilder
								.setMessage(R.string.network_error)
								.setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() 
								{
									public void onClick(final DialogInterface dialog,
											int id) 
									{
										dialog.cancel();
									}
								});

								final AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();

							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();


						}
					});
					final AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
			});

			return row;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// After this, dispData is the filter's list, no longer the fragment's food
					// list.
					dispData = (ArrayList<FoodInfoBean>) results.values;
					notifyDataSetChanged();

				}

				@Override
				protected FilterResults performFiltering(
						CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<FoodInfoBean> FilteredArrList = new ArrayList<FoodInfoBean>();
					FoodInfoBean data;
					if (mOriginalValues == null) {
						// Copied once, on the first filtering run.
						mOriginalValues = new ArrayList<FoodInfoBean>(dispData);
					}

					if (constraint == null || constraint.length() == 0) {

						// set the Original result to return
						results.count = mOriginalValues.size();
						results.values = mOriginalValues;
					} else {
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							data = new FoodInfoBean();
							data.setName ( mOriginalValues.get(i).getName() );
							if (data.getName().toLowerCase()
									.startsWith(constraint.toString())) {
								FilteredArrList.add(data);
							}
						}
						// set the Filtered result to return
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return filter;
		}
	}

	/**
	 * Sends the delete for itemactivityid with the fixed type favoriteActivity; success shows
	 * nothing, failure shows the server error dialog.
	 */
	private class callweb_Delete_Activity extends AsyncTask<String,String,String>
	{
		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(getActivity(), "Loading...  ", "Please wait...", true);

		}
		@Override
		protected String doInBackground(String... params) 
		{	

			String user_id=sharedPreferences.getString(JENNYCRAIG_USER_ID, "");

			// itemactivityid is read here in the background; a second delete confirmed before this
			// runs would overwrite it.
			String respone = connection.setUpHttpPost( url+"bean/jennycraig/webservice/rest/ManageFavorites/deleteFavoriteItem", "<parameters><arg1>"+user_id+"</arg1><arg2>"+itemactivityid+"</arg2><arg3>favoriteActivity</arg3></parameters>");		                
			JSONObject jobject;
			try{
				String atgResponse =new JSONObject(respone).getString("atgResponse");
				jobject = new JSONObject(atgResponse);

				// Both keys must be present, or the parse throws and the task reports "null".
				responseMessage = jobject.getString("responseMessage");
				responseCode = jobject.getString("responseCode");



			}catch (Exception e) {
				e.printStackTrace();
				return "null";
			}
			return "success";  
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// Redraws the list without the removed row; activityAdapter exists because the delete
			// started from one of its rows.
			activityAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
			if(!result.equals("success"))
			{
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
				Dialog dialog= new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(R.string.server_error)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}}

	/**
	 * Sends the delete for the food item whose id and type were stored in itemSku and itemType
	 * when the delete was confirmed.
	 */
	private class callweb_Delete_Favorite extends AsyncTask<String,String,String>
	{
		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(getActivity(), "Loading...  ", "Please wait...", true);

		}
		@Override
		protected String doInBackground(String... params) 
		{	
			String user_id=sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			// Both fields are read when this runs in the background, not when the task was
			// created.
			String respone = connection.setUpHttpPost( url+"bean/jennycraig/webservice/rest/ManageFavorites/deleteFavoriteItem", "<parameters><arg1>"+user_id+"</arg1><arg2>"+itemSku+"</arg2><arg3>"+itemType+"</arg3></parameters>");		                
			JSONObject jobject;
			try{
				String atgResponse =new JSONObject(respone).getString("atgResponse");
				jobject = new JSONObject(atgResponse);
				responseMessage = jobject.getString("responseMessage");
				responseCode = jobject.getString("responseCode");
			}catch (Exception e) {
				e.printStackTrace();
				return "null";
			}
			return "success";  
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// Redraws the food list without the removed row, whatever the outcome.
			foodAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
			// Success here means the reply parsed; the dialog shows the server's message text
			// whatever its code says.
			if(result.equals("success"))
			{
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
				Dialog dialog=new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(responseMessage)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
					public void onClick(final DialogInterface dialog,
							int id) 
					{
						dialog.cancel();
					}
				});

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			else
			{
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
				Dialog dialog=new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(R.string.server_error)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}}

}
