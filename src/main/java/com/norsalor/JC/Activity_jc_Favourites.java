/*
 * Shows a user's saved favorites in two tabs, food and activity, and lets the user search and
 * delete them. Fetch tasks post the user id, read from default shared preferences, to the
 * favorites service. They split the returned JSON array into food and activity entries off the UI
 * thread and hand them over through showLoaded. Each tab keeps a shown list, which its adapter
 * holds by reference, and a full list from which the search watcher ranks matches back into the
 * shown list. A delete icon asks for confirmation, removes the entry from both lists, then posts
 * the delete using an id stored in a shared field; selectedTab decides which pair of lists search
 * works on.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.FoodInfoBean;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task and adapter classes inside are non-static, so they read and write this activity's
 * fields directly; the shared fields below are how a tap, a background task and the next screen
 * update pass values to each other.
 */
public class Activity_jc_Favourites extends Activity {
	
	/**
	 * Looked up near the end of onCreate, after the tab listeners that use it are set; that works
	 * because click callbacks reach the main thread only after onCreate returns.
	 */
	TextView header;
	TextView txtHeading;
	ImageView btn_food,btn_activity;
	/**
	 * Starts at 0, the food tab, which matches the food fetch that onCreate starts.
	 */
	int selectedTab = 0;
	String url;
	/**
	 * Shared by all four tasks: each onPreExecute stores a new dialog here and each onPostExecute
	 * dismisses whichever dialog the field holds at that moment.
	 */
	ProgressDialog progressDialog;
	ListView dossageList,list_activity;
	LayoutInflater mInflater;
	/**
	 * Scratch list the search watcher rebuilds on each text change, holding the ranked matches
	 * before they are copied into the shown list.
	 */
	ArrayList<FoodInfoBean> matchedItems = new ArrayList<FoodInfoBean>();
	ArrayList<String> itemsPrefixContains;
	ArrayList<String> itemsNotPrefixContains;
	ArrayList<String> matchedNames;
	EditText inputSearch;
	int j = 0;
	CustomAdapter foodAdapter;
	ActivityAdapter activityAdapter;
	/**
	 * Scratch fields shared across threads: fetch tasks overwrite them entry by entry while
	 * parsing, and a confirmed delete stores itemSku and itemType, or itemactivityid, just before
	 * starting the task that reads them in the background. responseMessage and responseCode hold
	 * the last delete reply.
	 */
	String itemName, itemType, id,itemactivityid,responseMessage,responseCode,itemSku;
	ConnectionManager connection =  new ConnectionManager();
	final Context context = this;
	ImageView btnMenu;
	/**
	 * Food rows on screen; foodAdapter holds this very list, so it is always refilled in place and
	 * never reassigned.
	 */
	ArrayList<FoodInfoBean> food = new ArrayList<FoodInfoBean>();
	/**
	 * Every food favorite from the last successful fetch, minus rows deleted since; search ranks
	 * from this list, which keeps the server's order and is never sorted.
	 */
	ArrayList<FoodInfoBean> foodFinal = new ArrayList<FoodInfoBean>();
	/**
	 * Activity rows on screen, held by activityAdapter the same way food is held by foodAdapter.
	 */
	ArrayList<FoodInfoBean> activity = new ArrayList<FoodInfoBean>();
	/**
	 * Every activity favorite from the last fetch minus deletes, in server order; the activity
	 * search reads it.
	 */
	ArrayList<FoodInfoBean> activityFinal = new ArrayList<FoodInfoBean>();
	private Typeface tf;
	
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	/**
	 * Static, assigned in onCreate before any task is started; the tasks read the user id from it
	 * on their own thread.
	 */
	private static SharedPreferences sharedPreferences;
	String value;
	/**
	 * Request codes onActivityResult answers to; any other code is ignored there.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_favourite);
		// Loaded once from the app's assets and applied only to the header title.
		tf=Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");	
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		inputSearch = (EditText)findViewById(R.id.inputSearch);
		// Asks the input method to hide any keyboard tied to the search box's window as the screen
		// opens.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
		
		url = getResources().getString(R.string.url);
		btn_food = (ImageView)findViewById(R.id.btn_food);
		btn_activity = (ImageView)findViewById(R.id.btn_activity);
		txtHeading = (TextView)findViewById(R.id.heading_text);
		dossageList = (ListView)findViewById(R.id.dossageList);
		list_activity = (ListView)findViewById(R.id.list_activity);
		
		// Row taps do nothing; each row acts only through its delete icon, wired in the adapters.
		dossageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
			}	
		});
		
		btn_food.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// setText fires the search watcher before selectedTab is updated, so that pass
				// still runs with the previous tab's value of selectedTab.
				inputSearch.setText("");
				selectedTab = 0;
				// Each switch to this tab refetches from the server, even when the food list is
				// already loaded; unlike the first fetch in onCreate, no network check comes
				// first.
				new callweb_favorites().execute("");
				
				btn_activity.setBackgroundResource(R.drawable.active2_inactive);
				btn_food.setBackgroundResource(R.drawable.food_hover);
				dossageList.setVisibility(View.VISIBLE);
				list_activity.setVisibility(View.GONE);
				header.setText("Favorites");
				txtHeading.setText("Food");
			}
		});

		// The activity tab starts drawn as inactive, since the food tab is the one shown first.
		btn_activity.setBackgroundResource(R.drawable.active2_inactive);
		btn_activity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// setText fires the search watcher while selectedTab still holds the food value,
				// so that pass filters the food list.
				inputSearch.setText("");
				selectedTab++;
				// Fetches on each switch; this task's onPostExecute is the only place that creates
				// activityAdapter and attaches it to list_activity.
				new callweb_Activityfavorites().execute("");
				
				btn_activity.setBackgroundResource(R.drawable.active2_active);
				btn_food.setBackgroundResource(R.drawable.newfood);
				dossageList.setVisibility(View.GONE);
				list_activity.setVisibility(View.VISIBLE);
				header.setText("Favorites");
				txtHeading.setText("Activity");
			}
		}); 
		
		// Runs on every edit of the search box, including the clears done by the tab buttons, and
		// rebuilds the current tab's shown list from its full list.
		inputSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// selectedTab is 0 on the food tab. The activity button increments it, so any
				// nonzero value means the activity tab.
				if(selectedTab == 0){
					dossageList.setVisibility(View.VISIBLE);
					list_activity.setVisibility(View.GONE);
					
					// Reads the box rather than cs; both hold the new text at this point.
					String query = inputSearch.getText().toString();
			   	    // An empty query restores the full list in alphabetical order; any other text
			   	    // gives a ranked subset.
			   	    if (query.length() > 0) {
					
			   	    	// The three name lists are made fresh on each change, so the clear calls
			   	    	// that follow find them already empty.
			   	    	itemsPrefixContains = new ArrayList<String>(); 
				        itemsNotPrefixContains = new ArrayList<String>();
				        matchedNames = new ArrayList<String>();
			   	    	itemsPrefixContains.clear();
						itemsNotPrefixContains.clear();
						matchedNames.clear();
						
						for(int i=0;i<foodFinal.size();i++){
							
							String itemStr = foodFinal.get(i).getName();
							
							// Case-insensitive ranking: names starting with the query keep
							// foodFinal's order, names containing it elsewhere are sorted.
							// Example: query ch over Cheese, Peach, Chili, Ancho gives prefix
							// [Cheese, Chili] and contains [Ancho, Peach], shown as Cheese, Chili,
							// Ancho, Peach.
							if(itemStr.toLowerCase().startsWith(query.toLowerCase())){
								itemsPrefixContains.add(foodFinal.get(i).getName()); // StartsWith() matches
			                }
							else if(itemStr.toLowerCase().contains(query.toLowerCase())){
			                   itemsNotPrefixContains.add(foodFinal.get(i).getName()); // Contains() matches
			                }
							
			            }
						
						// String's natural order is case-sensitive, so capitalised names sort
						// ahead of lower-case ones: Zucchini comes before apple.
						Collections.sort(itemsNotPrefixContains);
				        matchedNames.addAll(itemsPrefixContains);
				        matchedNames.addAll(itemsNotPrefixContains);
				        
				        matchedItems.clear();
				        // One flag per bean of foodFinal. Example: foodFinal holds Soup with id 7
				        // then Soup with id 9, and Soup appears twice in matchedNames; the first
				        // pass flags index 0 and copies id 7, the second skips it and copies id 9.
				        boolean[] taken = new boolean[foodFinal.size()];
				        // Each matched name is mapped back to the first bean of that name, by
				        // case-insensitive match, that no earlier row took, so favorites that share
				        // a name keep their own id and type.
				        for(int i=0;i<matchedNames.size();i++){
				        	  boolean found = false;
							  int matchIndex = 0;
				        	  for (int j=0;j < foodFinal.size();j++) {
								    if(!taken[j] && matchedNames.get(i).equalsIgnoreCase(foodFinal.get(j).getName())){  
								    	   found=true;
								    	   matchIndex = j;
								    	   taken[j] = true;
								           break;
									}
							  }
				        	  if (found){
								// A fresh bean with just name, id and item type; the custom-id tag
								// that the food fetch sets is not carried into search results.
								FoodInfoBean food1 = new FoodInfoBean();
								food1.setName(foodFinal.get(matchIndex).getName());
								food1.setId(foodFinal.get(matchIndex).getId());
								food1.setItemType(foodFinal.get(matchIndex).getItemType());
								matchedItems.add(food1);
							  }
				        }
				        
				        // The food list is refilled in place rather than replaced, because
				        // foodAdapter holds this same list object and notifyDataSetChanged only
				        // redraws what that list holds.
				        food.clear();
				        // Copied again into food in ranked order; no alphabetical sort is applied
				        // on this path.
				        for (int i = 0; i < matchedItems.size(); i++) {
				         	 	
							FoodInfoBean food1 = new FoodInfoBean();
							food1.setName(matchedItems.get(i).getName());
							food1.setId(matchedItems.get(i).getId());
							food1.setItemType(matchedItems.get(i).getItemType());
						
							food.add(food1);
							
						}
			   	    }	
			   	    else{
				    	// Empty query: every bean of foodFinal is copied back and then sorted by
				    	// name with String.compareTo, the same case-sensitive order the food fetch
				    	// leaves the list in.
				    	food.clear();
						for (int i = 0; i < foodFinal.size(); i++) {
		         	 	
							FoodInfoBean food1 = new FoodInfoBean();
							food1.setName(foodFinal.get(i).getName());
							food1.setId(foodFinal.get(i).getId());
							food1.setItemType(foodFinal.get(i).getItemType());
						
							food.add(food1);
							
						}
						
						Collections.sort(food, new Comparator<FoodInfoBean>(){
				             public int compare(FoodInfoBean name1, FoodInfoBean name2) {
				                 return name1.getName().compareTo(name2.getName());
				             }
				        });		
			    }
					// foodAdapter is only assigned once a food fetch succeeds.
					if (foodAdapter != null)
						foodAdapter.notifyDataSetChanged();
					
				} else {
					
					// Same steps as the food branch, run over activityFinal and writing into
					// activity.
					dossageList.setVisibility(View.GONE);
					list_activity.setVisibility(View.VISIBLE);
					
					if (cs.length() == 0) {
						list_activity.setVisibility(View.VISIBLE);
					}
					String query = inputSearch.getText().toString();
			   	    if (query.length() > 0) {
					
			   	    	itemsPrefixContains = new ArrayList<String>(); 
				        itemsNotPrefixContains = new ArrayList<String>();
				        matchedNames = new ArrayList<String>();
			   	    	itemsPrefixContains.clear();
						itemsNotPrefixContains.clear();
						matchedNames.clear();
						
						for(int i=0;i<activityFinal.size();i++){
							
							String itemStr = activityFinal.get(i).getName();
							
							if(itemStr.toLowerCase().startsWith(query.toLowerCase())){
								itemsPrefixContains.add(activityFinal.get(i).getName()); // StartsWith() matches
			                }
							else if(itemStr.toLowerCase().contains(query.toLowerCase())){
			                   itemsNotPrefixContains.add(activityFinal.get(i).getName()); // Contains() matches
			                }
							
			            }
						
						Collections.sort(itemsNotPrefixContains);
				        matchedNames.addAll(itemsPrefixContains);
				        matchedNames.addAll(itemsNotPrefixContains);
				        
				        matchedItems.clear();
				        // Same per-bean flags as the food branch, so activities that share a name
				        // keep their own ids.
				        boolean[] taken = new boolean[activityFinal.size()];
				        for(int i=0;i<matchedNames.size();i++){
				        	  boolean found = false;
							  int matchIndex = 0;
				        	  for (int j=0;j < activityFinal.size();j++) {
								    if(!taken[j] && matchedNames.get(i).equalsIgnoreCase(activityFinal.get(j).getName())){  
								    	   found=true;
								    	   matchIndex = j;
								    	   taken[j] = true;
								           break;
									}
							  }
				        	  if (found){
								FoodInfoBean food1 = new FoodInfoBean();
								food1.setName(activityFinal.get(matchIndex).getName());
								food1.setId(activityFinal.get(matchIndex).getId());
								food1.setItemType(activityFinal.get(matchIndex).getItemType());
								matchedItems.add(food1);
							  }
				        }
				        
				        // The activity list is refilled in place, because activityAdapter holds this
				        // same list object.
				        activity.clear();
				        for (int i = 0; i < matchedItems.size(); i++) {
				         	 	
							FoodInfoBean food1 = new FoodInfoBean();
							food1.setName(matchedItems.get(i).getName());
							food1.setId(matchedItems.get(i).getId());
							food1.setItemType(matchedItems.get(i).getItemType());
						
							activity.add(food1);
							
						}
			   	    }	
			   	    else{
				    	// Empty query restores every activity, sorted by name as the activity
				    	// fetch leaves it.
				    	activity.clear();
						for (int i = 0; i < activityFinal.size(); i++) {
		         	 	
							FoodInfoBean food1 = new FoodInfoBean();
							food1.setName(activityFinal.get(i).getName());
							food1.setId(activityFinal.get(i).getId());
							food1.setItemType(activityFinal.get(i).getItemType());
						
							activity.add(food1);
							
						}
						Collections.sort(activity, new Comparator<FoodInfoBean>(){
				             public int compare(FoodInfoBean name1, FoodInfoBean name2) {
				                 return name1.getName().compareTo(name2.getName());
				             }
				        });	
			    }
					// activityAdapter is only assigned once an activity fetch succeeds.
					if (activityAdapter != null)
						activityAdapter.notifyDataSetChanged();
					
				}
				
			}			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});

		
		   header=(TextView)findViewById(R.id.name_);
		   header.setTypeface(tf);
		   header.setText("FAVORITES");
		   
		   // Only this first fetch is guarded by a network check; with no network the dialog
		   // appears, nothing is fetched, both adapters stay null and the lists stay empty until a
		   // tab is tapped.
		   if(isConnectingToInternet(context)){
			new callweb_favorites().execute(""); 
			}else{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder
					.setMessage(R.string.network_error)
					.setCancelable(false)

					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								   // The dialog only closes; no retry follows.
								   dialog.cancel();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			}	   
    }
		
	/**
	 * Opens the barcode screen with startActivity only when the device reports a camera; otherwise
	 * shows a short toast. The View argument is not read.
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
	 * FEATURE_CAMERA is the platform flag for a back-facing camera, which is why the toast names
	 * the rear camera.
	 */
	private boolean isCameraAvailable() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the two scanner request codes together with RESULT_OK; the scanned text is
        // read from the SCAN_RESULT extra and shown as a toast.
        if ((requestCode == ZBAR_SCANNER_REQUEST ||
                requestCode == ZBAR_QR_SCANNER_REQUEST) &&
                resultCode == RESULT_OK) {
            Toast.makeText(this, "Scan Result = " + data.getStringExtra("SCAN_RESULT"), Toast.LENGTH_SHORT).show();
        }
    }
   
	/**
	 * Returns true as soon as any network the system lists is in the CONNECTED state; a missing
	 * service or a null or empty list gives false. It checks link state only, not whether the
	 * server answers.
	 */
	public boolean isConnectingToInternet(Context ctx){

        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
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
		// Opens an analytics session with FlurryAgent, keyed by a string resource; onStop ends it,
		// so the two calls stay paired with the activity's visible lifetime.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}


	/**
	 * Built fresh in each getView call and never stored on the row; only name and deleteIcon are
	 * filled.
	 */
	protected static class ViewHolder {
		public ImageView flag = null;
		public ImageView flag1 = null;
		public ImageView deleteIcon = null;
		TextView name;

	}

	public void onHide() {

	}


	
	/**
	 * Deletes one activity favorite. By the time it runs, the confirm handler has already removed
	 * the row from activity and activityFinal and stored its id in itemactivityid.
	 */
	private class callweb_Delete_Activity extends AsyncTask<String, String, String> {
		
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Activity_jc_Favourites.this,
					"Loading...  ", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			String s = "";
			
			// Gives an empty string when no user id has been saved; the request is still sent.
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			
			// arg1 carries the user id, arg2 the activity id stored before this task started, arg3
			// the fixed type name for activities.
			String respone=connection.setUpHttpPost(url+ "bean/jennycraig/webservice/rest/ManageFavorites/deleteFavoriteItem",
					"<parameters>"
					+ "<arg1>"+user_id+"</arg1>"+ "<arg2>"+itemactivityid+"</arg2>"+"<arg3>favoriteActivity</arg3>"
					+ "</parameters>");
			try {
			// The reply is JSON whose atgResponse value is itself a JSON object in string form,
			// holding responseMessage and responseCode. A missing key or unparsable text throws,
			// and the catch turns the result into the string null.
			JSONObject jObject  = new JSONObject(respone);
			String atgResponse = jObject.getString("atgResponse");  
			JSONObject jobject = new JSONObject(atgResponse);
			
			responseMessage = jobject.getString("responseMessage");
			responseCode = jobject.getString("responseCode");
			
			// success means the reply parsed with both keys present; the value of responseCode
			// does not change the result.
			s = "success";
			} catch (Exception e) {
				e.printStackTrace();
				s = "null";
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// Called on success and failure alike; it redraws the list without the row removed
			// before the task began.
			activityAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
			// Only failures show a dialog here; the row stays removed locally until the next
			// activity fetch rebuilds the lists.
			if (!result.equals("success")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
						.setMessage(R.string.server_error)
						.setCancelable(false)
					
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									   dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

		}		
	}
	
	/**
	 * Deletes one food favorite, using the id and item type the confirm handler stored in itemSku
	 * and itemType.
	 */
	private class callweb_Delete_Favorite extends AsyncTask<String, String, String> {
		
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Activity_jc_Favourites.this,
					"Loading...  ", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			String s = "";
			
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			
			// arg2 is the bean's id, which the food fetch took from the first id key it found, and
			// arg3 is the bean's item type.
			String respone=connection.setUpHttpPost(url+ "bean/jennycraig/webservice/rest/ManageFavorites/deleteFavoriteItem",
					"<parameters>"
					+ "<arg1>"+user_id+"</arg1>"+ "<arg2>"+itemSku+"</arg2>"+"<arg3>"+itemType+"</arg3>"
					+ "</parameters>");
			try {
			JSONObject jObject  = new JSONObject(respone);
				
			String atgResponse = jObject.getString("atgResponse");  
			JSONObject jobject = new JSONObject(atgResponse);
			
			responseMessage = jobject.getString("responseMessage");
			responseCode = jobject.getString("responseCode");
			
			s = "success";
			} catch (Exception e) {
				e.printStackTrace();
				s = "null";
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// Redraws the food list without the row already removed, whatever the result.
			foodAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
			// On success the server's own responseMessage is shown; on failure the stock server
			// error text.
			if (result.equals("success")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder
					.setMessage(responseMessage)
					.setCancelable(false)
				
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								   dialog.cancel();
								}
							});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

			else {
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
						.setMessage(R.string.server_error)
						.setCancelable(false)
					
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									   dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				
			}
			
		}		
	}
	
	/**
	 * Adapter over the list passed in, kept by reference: getCount and getView read it live, so
	 * clearing and refilling food and then calling notifyDataSetChanged is how the food list is
	 * redrawn.
	 */
	public class CustomAdapter extends BaseAdapter implements Filterable {
		List<FoodInfoBean> mOriginalValues;
		TextView name = null;
		TextView phoneNumber = null;
		ImageView flag = null;
		ImageView flag1 = null;
		ImageView delete=null;
		ArrayList<FoodInfoBean> dispData;

		CustomAdapter(Context c, ArrayList<FoodInfoBean> customizedListView) {
			dispData = customizedListView;
		}

		public int getCount() {
			return dispData.size();
		}

		/**
		 * Inflates a new row on every call and ignores convertView, so rows are never recycled.
		 * The position is captured for the delete handler and read again only when the user
		 * confirms.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			View tempView;
			vh = new ViewHolder();
			mInflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			tempView = mInflater.inflate(R.layout.favorities_list_items, null);
			vh.name = (TextView) tempView.findViewById(R.id.descrtext1);
			vh.deleteIcon = (ImageView) tempView.findViewById(R.id.deleteBtn);
			// The tag mirrors the captured position; the click handler itself uses the captured
			// value.
			vh.deleteIcon.setTag(position);
			vh.name.setText(dispData.get(position).getName());
			vh.deleteIcon.setVisibility(View.VISIBLE);
			vh.deleteIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_jc_Favourites.this);

				        alertDialogBuilder.setMessage("Are you sure you want to delete this item?").setCancelable(false)
				                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int id) {
				        				if(isConnectingToInternet(context)){
											// Id and type go into the activity's fields before
											// anything is removed, because the delete task reads
											// them later on its own thread.
											itemSku = dispData.get(position).getId();
											itemType = dispData.get(position).getItemType();
											// dispData is the same list object as food, so this
											// removes the row from food; foodFinal, which search
											// reads, loses it too.
											dispData.remove(position);
											// Once search has run, food holds copies rather than
											// the beans in foodFinal, so the match is by id and
											// item type, not by reference. Objects.equals lets
											// either value be null, and the break means two
											// favorites sharing both lose only one.
											for (int i = 0; i < foodFinal.size(); i++)
												if (java.util.Objects.equals(foodFinal.get(i).getId(), itemSku) && java.util.Objects.equals(foodFinal.get(i).getItemType(), itemType)) {
													foodFinal.remove(i);
													break;
												}
											// Started only after both lists lost the row; its
											// onPostExecute sends the change notice for them.
											new callweb_Delete_Favorite().execute("");
				        				}else{
											AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
											Dialog dialog1 = new Dialog(context);
											dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
											alertDialogBuilder
													.setMessage(R.string.network_error)
													.setCancelable(false)

													.setPositiveButton("OK",
															new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog,
																		int id) {
																   dialog.cancel();
																}
															});
											AlertDialog alertDialog = alertDialogBuilder.create();
											alertDialog.show();
				        				}
				                    	
				                    }
				                })

				        		.setNegativeButton("No", new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int id) {
				                        dialog.dismiss();
				                    }
				                });

				        AlertDialog alertDialog = alertDialogBuilder.create();
				        alertDialog.show();
					}
				
			});
			return tempView;
			
		}

		/**
		 * Item lookups through the adapter give null and 0; all row data comes from dispData by
		 * position.
		 */
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * A new Filter on each call. As with the platform Filter class, performFiltering runs on a
		 * worker thread and publishResults on the main thread.
		 */
		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					
					// Points dispData at the result list, so from then on the adapter no longer
					// shows the list it was constructed with.
					dispData = (ArrayList<FoodInfoBean>) results.values; // has
																		// the
																		// filtered
																		// values
					notifyDataSetChanged(); // notifies the data with new
					// filtered values
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					
					CharSequence mConstraint = constraint;
					FilterResults results = new FilterResults();
					List<FoodInfoBean> FilteredArrList = new ArrayList<FoodInfoBean>();

					// The snapshot is taken only on the first filtering, so later changes to
					// dispData are not reflected in it.
					if (mOriginalValues == null) {
						mOriginalValues = new ArrayList<FoodInfoBean>(dispData); // saves
																					// the
																					// original
																					// data
																					// in
																					// mOriginalValues
					}
					

					/********
					 * 
					 * If constraint(CharSequence that is received) is null
					 * returns the mOriginalValues(Original) values else does
					 * the Filtering and returns FilteredArrList(Filtered)
					 * 
					 ********/
					if (mConstraint == null || mConstraint.length() == 0) {

						// set the Original result to return
						results.count = mOriginalValues.size();
						// An empty or null constraint returns the snapshot list itself, not a
						// copy.
						results.values = mOriginalValues;
					} else {
						// Case-insensitive prefix match only. Example: constraint Ap over Apple
						// and Grape becomes ap; apple starts with it and is kept, grape only
						// contains it and is dropped.
						mConstraint = mConstraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							// Result beans carry the name only, with no id or item type.
							FoodInfoBean data = new FoodInfoBean();
							data.setName(mOriginalValues.get(i).getName());
							if (data.getName().toLowerCase().startsWith(mConstraint.toString())) {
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
	 * Same structure as CustomAdapter, for the activity list; its delete handler stores only the
	 * id and matches activityFinal by id alone.
	 */
	public class ActivityAdapter extends BaseAdapter implements Filterable {
		ArrayList<FoodInfoBean> mOriginalValues;
		TextView name = null;
		TextView phoneNumber = null;
		ImageView flag = null;
		ImageView flag1 = null;
		ImageView delete=null;
		ArrayList<FoodInfoBean> dispData;

		public ActivityAdapter(Context c, ArrayList<FoodInfoBean> customizedListView) {
			dispData = customizedListView;
		}

		public int getCount() {
			return dispData.size();
		}

		/**
		 * Like the food getView, a new row per call, with the position captured for delete.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			View tempView;
			vh = new ViewHolder();
			mInflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			tempView = mInflater.inflate(R.layout.favorities_list_items, null);
			vh.name = (TextView) tempView.findViewById(R.id.descrtext1);
			vh.deleteIcon = (ImageView) tempView.findViewById(R.id.deleteBtn);
			vh.deleteIcon.setTag(position);
			vh.name.setText(dispData.get(position).getName());
			vh.deleteIcon.setVisibility(View.VISIBLE);
			vh.deleteIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_jc_Favourites.this);

			        // set dialog message
			        alertDialogBuilder
			                .setMessage("Are you sure you want to delete this item?")
			                .setCancelable(false)
			                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                    	
			                    	if(isConnectingToInternet(context)){
										// Stored before removal because callweb_Delete_Activity
										// reads it on its own thread.
										itemactivityid = dispData.get(position).getId();
										// dispData is the same list object as activity;
										// activityFinal, which search reads, loses it too.
										dispData.remove(position);
										// Only the id was stored, so activityFinal is matched on
										// id alone; Objects.equals also matches null ids, and only
										// the first match is removed.
										for (int i = 0; i < activityFinal.size(); i++)
											if (java.util.Objects.equals(activityFinal.get(i).getId(), itemactivityid)) {
												activityFinal.remove(i);
												break;
											}
										new callweb_Delete_Activity().execute("");
			                    	}
			                    	else{
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
										Dialog dialog1 = new Dialog(context);
										dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
										alertDialogBuilder
												.setMessage(R.string.network_error)
												.setCancelable(false)

												.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,
																	int id) {
															   dialog.cancel();
															}
														});
										AlertDialog alertDialog = alertDialogBuilder.create();
										alertDialog.show();
			                    	}
			                    }
			                })

			        		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                        dialog.dismiss();
			                    }
			                });

			        AlertDialog alertDialog = alertDialogBuilder.create();
			        alertDialog.show();
					}
				
			});
			return tempView;
			
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					
					// Replaces dispData, detaching the adapter from the activity list passed to
					// its constructor.
					dispData = (ArrayList<FoodInfoBean>) results.values; // has
																		// the
																		// filtered
																		// values
					notifyDataSetChanged(); // notifies the data with new
					// filtered values
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					
					CharSequence mConstraint = constraint;
					FilterResults results = new FilterResults();
					List<FoodInfoBean> FilteredArrList = new ArrayList<FoodInfoBean>();

					if (mOriginalValues == null) {
						// Snapshot taken once, on the first filtering.
						mOriginalValues = new ArrayList<FoodInfoBean>(dispData); // saves
																					// the
																					// original
																					// data
																					// in
																					// mOriginalValues
					}
					

					/********
					 * 
					 * If constraint(CharSequence that is received) is null
					 * returns the mOriginalValues(Original) values else does
					 * the Filtering and returns FilteredArrList(Filtered)
					 * 
					 ********/
					if (mConstraint == null || mConstraint.length() == 0) {

						// set the Original result to return
						results.count = mOriginalValues.size();
						results.values = mOriginalValues;
					} else {
						mConstraint = mConstraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							FoodInfoBean data = new FoodInfoBean();
							data.setName(mOriginalValues.get(i).getName());
							// Case-insensitive prefix match; result beans hold names only.
							if (data.getName().toLowerCase().startsWith(mConstraint.toString())) {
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
	 * Hands a fetch task's lists over to the four lists of the screen, on the UI thread only, and
	 * tells the adapters that show them.
	 */
	private void showLoaded(ArrayList<FoodInfoBean> loadedFood, ArrayList<FoodInfoBean> loadedFoodFinal,
			ArrayList<FoodInfoBean> loadedActivity, ArrayList<FoodInfoBean> loadedActivityFinal) {
		// Cleared and refilled in place, keeping the list objects the adapters and the search
		// watcher use.
		food.clear();
		food.addAll(loadedFood);
		foodFinal.clear();
		foodFinal.addAll(loadedFoodFinal);
		activity.clear();
		activity.addAll(loadedActivity);
		activityFinal.clear();
		activityFinal.addAll(loadedActivityFinal);
		// Either adapter may be missing here, because one fetch fills both tabs' lists while
		// attaching only its own tab's adapter.
		if (foodAdapter != null)
			foodAdapter.notifyDataSetChanged();
		if (activityAdapter != null)
			activityAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the activity favorites. Besides its four load lists it writes the shared fields
	 * itemName, itemType, id, itemSku and itemactivityid while parsing.
	 */
	private class callweb_Activityfavorites extends AsyncTask<String, String, String> {
		// Filled in the background; onPostExecute hands them to the shown lists on the UI thread.
		final ArrayList<FoodInfoBean> loadedFood = new ArrayList<FoodInfoBean>(), loadedFoodFinal = new ArrayList<FoodInfoBean>(),
				loadedActivity = new ArrayList<FoodInfoBean>(), loadedActivityFinal = new ArrayList<FoodInfoBean>();
		
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Activity_jc_Favourites.this,
					"Loading...  ", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {		
			String s = "";
			
			// Read on the background thread from the static preferences field set in onCreate.
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			
			// arg2 names the kind of favorites requested.
			String respone=connection.setUpHttpPost(url+ "bean/jennycraig/webservice/rest/Favorites/GetFavorites",
					"<parameters>"
					+ "<arg1>"+ user_id +"</arg1><arg2>favoriteActivity</arg2>"
					+ "</parameters>");
			try {
			JSONObject jObject  = new JSONObject(respone);
				
			String atgResponse = jObject.getString("atgResponse");  
			// atgResponse holds a JSON array in string form, one object per favorite.
			JSONArray jsonArray = new JSONArray(atgResponse);

			// Both fetch tasks hand over all four lists, so loading one tab drops the other tab's
			// entries until that tab is fetched again.
			for(int i=0;i<jsonArray.length();i++){ 				

				FoodInfoBean myInfoBean = new FoodInfoBean();			
				JSONObject jsonObject = jsonArray.getJSONObject(i);	
				
				// The test is a substring search over the element's JSON text, not a key lookup;
				// if the text matches but the key is absent, getString throws and the whole fetch
				// ends as null.
				if(jsonArray.getJSONObject(i).toString().contains("itemName")){
					
					itemName = jsonObject.getString("itemName");
					
					myInfoBean.setName(itemName);
					
					if(jsonObject.toString().contains("itemType")){
						itemType = jsonObject.getString("itemType");
					}else{
						// A missing type becomes empty, which matches neither branch below, so the
						// entry is dropped.
						itemType = "";
					}
					if(jsonObject.toString().contains("itemId")){
						id = jsonObject.getString("itemId");
					}
					if(jsonObject.toString().contains("itemSku")){
						itemSku = jsonObject.getString("itemSku");
					}
					// The bean's id comes only from itemActivityId; this is the value the activity
					// delete later sends as arg2.
					if(jsonObject.toString().contains("itemActivityId")){
						itemactivityid = jsonObject.getString("itemActivityId");
						myInfoBean.setId(itemactivityid);
					}
				
					// An entry without itemType matches neither type and is skipped. This task
					// never sets itemType on the bean.
					if(itemType.equalsIgnoreCase("favoriteFood")){			
						loadedFood.add(myInfoBean);
						loadedFoodFinal.add(myInfoBean);
					}		
					else if(itemType.equalsIgnoreCase("favoriteActivity") && !itemName.equals("")){
						loadedActivity.add(myInfoBean);
						loadedActivityFinal.add(myInfoBean);
					}
				}
			}
			
			s = "success";
			} catch (Exception e) {
				e.printStackTrace();
				s = "null";
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			super.onPostExecute(result);
			
			if (result.equals("success")) {
				// Replaces all four screen lists, then sorts the activity rows by name in
				// case-sensitive String order.
				showLoaded(loadedFood, loadedFoodFinal, loadedActivity, loadedActivityFinal);
				Collections.sort(activity, new Comparator<FoodInfoBean>(){
		             public int compare(FoodInfoBean name1, FoodInfoBean name2) {
		                 return name1.getName().compareTo(name2.getName());
		             }
		        });														
				// A new adapter over the same activity list object on each successful fetch; any
				// earlier one is dropped.
				activityAdapter = new ActivityAdapter(Activity_jc_Favourites.this,activity);
				list_activity.setAdapter(activityAdapter);		
			}
			else {
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
						.setMessage(R.string.server_error)
						.setCancelable(false)
					
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									   dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}		
	}
	
	/**
	 * Fetches the food favorites; like the activity fetch, it rewrites the shared parse fields
	 * while it runs.
	 */
	private class callweb_favorites extends AsyncTask<String, String, String> {
		// Filled in the background; onPostExecute hands them to the shown lists on the UI thread.
		final ArrayList<FoodInfoBean> loadedFood = new ArrayList<FoodInfoBean>(), loadedFoodFinal = new ArrayList<FoodInfoBean>(),
				loadedActivity = new ArrayList<FoodInfoBean>(), loadedActivityFinal = new ArrayList<FoodInfoBean>();
				
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Activity_jc_Favourites.this,
					"Loading...  ", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {		
			String s = "";
			
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
			
			String respone=connection.setUpHttpPost(url+ "bean/jennycraig/webservice/rest/Favorites/GetFavorites",
					"<parameters>"
					+ "<arg1>"+ user_id +"</arg1><arg2>favoriteFood</arg2>"
					+ "</parameters>");
			try {
			JSONObject jObject  = new JSONObject(respone);
				
			String atgResponse = jObject.getString("atgResponse");  
			JSONArray jsonArray = new JSONArray(atgResponse);
				
			for(int i=0;i<jsonArray.length();i++){ 				
					
				FoodInfoBean myInfoBean = new FoodInfoBean();			
				JSONObject jsonObject = jsonArray.getJSONObject(i);	
					
				if(jsonArray.getJSONObject(i).toString().contains("itemName")){
						
					itemName = jsonObject.getString("itemName");
						
					myInfoBean.setName(itemName);
						
					if(jsonObject.toString().contains("itemType")){
						// Only this fetch stores the type on the bean; the food delete sends it
						// back as arg3.
						itemType = jsonObject.getString("itemType");
						myInfoBean.setItemType(itemType);
					}else{
						itemType = "";
					}
					// The id comes from the first key found in this order: itemSku, itemGroceryId,
					// itemRecipeId, itemCustomId, itemId. Example: an element holding itemRecipeId
					// and itemId takes the recipe id. Each test is a substring search over the
					// whole JSON text.
					if(jsonObject.toString().contains("itemSku")){
						itemSku = jsonObject.getString("itemSku");
						myInfoBean.setId(itemSku);
					}
					else if(jsonObject.toString().contains("itemGroceryId")){
						itemSku = jsonObject.getString("itemGroceryId");
						myInfoBean.setId(itemSku);
					}
					else if(jsonObject.toString().contains("itemRecipeId")){
							itemSku = jsonObject.getString("itemRecipeId");
							myInfoBean.setId(itemSku);
						}
					else if(jsonObject.toString().contains("itemCustomId")){
							itemSku = jsonObject.getString("itemCustomId");
							myInfoBean.setId(itemSku);
							// Only custom foods get this tag, and its value is the key name
							// itself.
							myInfoBean.setTagCustId("itemCustomId");
					}
					else if(jsonObject.toString().contains("itemId")){
							itemSku = jsonObject.getString("itemId");
							myInfoBean.setId(itemSku);
						}
					
					// Four food types are accepted, each only with a nonempty name; activity
					// entries here take their id from the key chain above, not from
					// itemActivityId.
					if(itemType.equalsIgnoreCase("favoriteFood") || itemType.equalsIgnoreCase("favoriteGrocery") || itemType.equalsIgnoreCase("favoriteCustomFood") || itemType.equalsIgnoreCase("favoriteRecipe")){
						if (!itemName.equalsIgnoreCase(""))   
						{
							loadedFood.add(myInfoBean);									
							loadedFoodFinal.add(myInfoBean);}
					}		
					else if(itemType.equalsIgnoreCase("favoriteActivity")){
						loadedActivity.add(myInfoBean);
						loadedActivityFinal.add(myInfoBean);
					}
				}
			}
			s = "success";
			} catch (Exception e) {
				e.printStackTrace();
				s = "null";
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			super.onPostExecute(result);
			if (result.equals("success")) {
			// Replaces all four screen lists, then sorts the food rows by name.
			showLoaded(loadedFood, loadedFoodFinal, loadedActivity, loadedActivityFinal);
			Collections.sort(food, new Comparator<FoodInfoBean>(){
	             public int compare(FoodInfoBean name1, FoodInfoBean name2) {
	                 return name1.getName().compareTo(name2.getName());
	             }
	        });
			dossageList.setVisibility(View.VISIBLE);
			// Replaces any earlier adapter with one over the same food list object, and attaches
			// it to dossageList.
			foodAdapter = new CustomAdapter(Activity_jc_Favourites.this,food);			
			dossageList.setAdapter(foodAdapter);
			}
			else {
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
				.setMessage(R.string.server_error)
				.setCancelable(false)
				
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									   dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			
		}		
	}

}
