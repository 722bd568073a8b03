/*
 * Shows one product's details from the Intent extras: name, price, rating, description,
 * ingredients, an image and a two-column nutrition grid. onCreate fills the views from the extras,
 * and SearchListAdapter draws the grid from the total list that onCreate builds. A new scan comes
 * back through onActivityResult, which checks connectivity and then runs callweb_barcode. That
 * task posts the code, parses the reply into the shared item fields, and then either opens a fresh
 * instance of this screen with those fields as extras or shows an alert. DownloadImageTask loads
 * the picture separately, and an analytics session runs between onStart and onStop.
 */
package com.norsalor.JC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.ConnectionManager;
import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.flurry.android.FlurryAgent;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_jc_Barcode_result extends Activity {
    /**
     * Nutrition text with its first character removed; it stays null when no nutrition extra
     * arrived, and then the grid is not built.
     */
    String nutritionn;
    ProgressDialog progressDialog;
	/**
	 * Flat list of key/value maps that the grid reads two at a time; it is built once in onCreate,
	 * and the adapter reads it for its count and its cells.
	 */
	ArrayList<HashMap<String, String>> total;

     /**
      * Filled first from the launching Intent, then overwritten by callweb_barcode with a new
      * scan's result before being passed on as extras.
      */
     String itemname1, itemrating1, itemprice1, itemingredients1, itemdescription1,itemnutrition1,mfaDisclosureDefault1;
    /**
     * Static, so every instance of this screen shares one value; each lookup sets it to null
     * before parsing.
     */
    static String itemimage1;
    
    /**
     * Raw reply body from the last lookup; onPostExecute checks it for null before opening a
     * product screen.
     */
    String respone;
    /**
     * Both start empty and are reset at the start of each lookup; an empty responseCode after
     * parsing counts as success.
     */
    String responseCode = "";
    String responseMessage = "";
    /**
     * Prefix joined directly to the image name from the extras to form the download address.
     */
    String image_url;
    /**
     * Request codes for startActivityForResult; onActivityResult accepts either one, though only
     * ZBAR_SCANNER_REQUEST is sent in this class.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
    /**
     * Performs the POST for each lookup in callweb_barcode.
     */
    ConnectionManager connection = new ConnectionManager();
    TextView item_name, item_price, item_ingredients, item_description,item_nutrition, txt_ingredients;
    TextView mfaDisclosure_Default;
    RatingBar itemRating;
    ScrollView parentScroll;
    ListView listNutrition;
    String barcodeResult,url;
    ImageView Btn_Scan, Btn_Done;
    /**
     * Used for dialogs and the connectivity check inside listeners and the lookup task, where this
     * would refer to the inner object.
     */
    final Context context = this;
   
    /**
     * Default preferences, read for the stored user id sent with each lookup; static, and
     * reassigned by every onCreate.
     */
    private  static SharedPreferences sharedPreferences;
    private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
    /**
     * Inflates the grid rows in SearchListAdapter.getView.
     */
    LayoutInflater mInflater;
    
    ImageView btnMenu, login, back, cancel;
	TextView header;
	ImageView barcode_scanner;

    /**
     * Builds the screen from the extras alone, with no network call. The total list must be filled
     * before the adapter is attached, because the adapter takes its row count and cells from
     * total.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_jc_scanresult);
        
        // Server base address; callweb_barcode appends the lookup path to it.
        url = getResources().getString(R.string.url);
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        image_url = getResources().getString(R.string.image_url);
        barcode_scanner=(ImageView)findViewById(R.id.barcode_scanner);
        barcode_scanner.setVisibility(View.GONE);
        Btn_Scan = (ImageView) findViewById(R.id.barcode_scan);
        Btn_Done = (ImageView) findViewById(R.id.barcode_done);

        item_name = (TextView) findViewById(R.id.item_name);
        item_price = (TextView) findViewById(R.id.item_price);
        item_description = (TextView) findViewById(R.id.item_description);
        item_nutrition = (TextView) findViewById(R.id.item_nutition);
        item_ingredients = (TextView) findViewById(R.id.item_ingredient);
        itemRating = (RatingBar) findViewById(R.id.item_rating);
        mfaDisclosure_Default = (TextView) findViewById(R.id.item_allergin);
        listNutrition = (ListView) findViewById(R.id.list_nutrition);
        txt_ingredients = (TextView) findViewById(R.id.txt_ingredient);

        parentScroll = (ScrollView) findViewById(R.id.parent_scroll);
        // Every field below is read from this bundle, and a key that is absent gives null.
        extra = getIntent().getExtras();

       
        // Each key must match what callweb_barcode puts into the Intent, including the spelling
        // item_descrption.
        itemname1 = extra.getString("itemname");
        itemrating1 = extra.getString("itemrating");
        itemprice1 = extra.getString("itemprice");
        itemingredients1 = extra.getString("itemingredients");
        itemdescription1 = extra.getString("item_descrption");
        itemimage1 = extra.getString("itemimage");
        mfaDisclosureDefault1 = extra.getString("mfaDisclosureDefault");
        itemnutrition1 = extra.getString("itemnutrition");
        if(itemnutrition1!=null){
       // substring(1, length) drops only the first character, so for example "xA:1, B:2" becomes
       // "A:1, B:2".
       nutritionn=itemnutrition1.substring(1,itemnutrition1.length());
        }
        if (nutritionn != null) {
            // Splits on commas and strips the spaces around each one, so "Calories:200 , Total
            // Fat:5g" gives "Calories:200" and "Total Fat:5g".
            List<String> items1 = Arrays.asList(nutritionn.split("\\s*,\\s*"));
            total = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < items1.size(); i++) {
                String entry = items1.get(i);
                // Only the first two pieces are used: "Sodium:10mg" gives key Sodium and value
                // 10mg, and an entry with no colon keeps its whole text as the key with an empty
                // value.
                String sub[] = entry.split(":");
                // Blank entries before Cholesterol and Protein keep them in the left column
                HashMap<String, String> map1 = new HashMap<String, String>();
                // Trace: Serving Size, Calories, Total Fat and Cholesterol become Serving Size,
                // Calories, Total Fat, blank, Cholesterol; padding makes six entries, shown as
                // rows Serving Size|Calories, Total Fat|blank and Cholesterol|blank.
                if (sub[0].equalsIgnoreCase("Cholesterol")){
                    map1.put("key", "");
                    map1.put("value", "");
                    total.add(map1);
                }
                
                
                HashMap<String, String> map2 = new HashMap<String, String>();
                if (sub[0].equalsIgnoreCase("Protein")) {
                map2.put("key", "");
                map2.put("value", "");
                total.add(map2);
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("key", sub[0]);
                if (sub.length >= 2) {
                    map.put("value", sub[1]);
                } else {
                    map.put("value", "");
                }
                // The loop leaves total with one entry per split item, plus one blank before each
                // Cholesterol or Protein. Those blanks shift which entries share a row in getView.
                total.add(map);
            }
            // An odd count gets a blank partner, so that the last entry shows too.
            if (total.size() % 2 == 1) {
                HashMap<String, String> blank = new HashMap<String, String>();
                blank.put("key", "");
                blank.put("value", "");
                total.add(blank);
            }
            for (int j = 0; j < total.size(); j++) {

            }

            // The adapter is handed items1 but draws its rows from total, so total must be
            // complete at this point.
            SearchListAdapter listdata = new SearchListAdapter(
                    Activity_jc_Barcode_result.this, items1);
            listNutrition.setAdapter(listdata);
            listNutrition.setFocusable(false);
         // Passed the list only after its adapter is attached.
         Helper.getListViewSize(listNutrition);
        }
       
        // The list is display-only: it is disabled and is not a scroll container, and these calls
        // run even when no nutrition data arrived.
        listNutrition.setScrollContainer(false);
        listNutrition.setEnabled(false);
        item_name.setText(itemname1);

        // A null price, text that is not a number (including ""), or one that parses to zero,
        // such as "0.00", hides the price.
        if (itemprice1 == null || !itemprice1.matches("\\d*\\.?\\d+") || Float.parseFloat(itemprice1) == 0) {
            item_price.setVisibility(View.GONE);
        } else {
            // For example "12.99" matches and shows as Price -$12.99, ".5" also matches, and "5."
            // does not match, so it is hidden.
            item_price.setText("Price -$" + itemprice1);
        }

        // The disclosure text is stored only as the view's tag; no text is set on the view here.
        mfaDisclosure_Default.setTag(mfaDisclosureDefault1);

        if (itemdescription1 != null) {
            // Rendered as HTML, so markup in the description becomes styled spans.
            item_description.setText(Html.fromHtml(itemdescription1), TextView.BufferType.SPANNABLE);
        } else {
            item_description.setText("");
        }

        // A missing or empty rating shows one star, not zero.
        if (itemrating1 == null || itemrating1.equalsIgnoreCase("")) {
            itemRating.setRating(1);
        } else {
            itemRating.setRating(Float.parseFloat(itemrating1));
        }

        if (itemingredients1 == null || itemingredients1.equalsIgnoreCase(""))
            txt_ingredients.setText("");
        else
            txt_ingredients.setText(itemingredients1);

        // With no image name the background is cleared; otherwise the download runs off the main
        // thread and sets the bitmap when it ends.
        if (itemimage1 == null || itemimage1.equalsIgnoreCase("")) {
            ((ImageView) findViewById(R.id.item_image))
                    .setBackgroundResource(0);
        } else {
            new DownloadImageTask((ImageView) findViewById(R.id.item_image))
                    .execute(image_url+itemimage1);
        }
        
        header = (TextView) findViewById(R.id.name_);
 		header.setText("Product Details");
        
        // Returning false leaves each touch unconsumed, so the scroll view handles it as usual.
        parentScroll.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Starts the scan screen as a new activity without finishing this one.
        Btn_Done.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	Intent in=new Intent(Activity_jc_Barcode_result.this, Activity_jc_Barcode.class);
				startActivity(in);
            }
        });

        // Unlike launchScanner, this shows nothing when no camera feature is reported.
        Btn_Scan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (isCameraAvailable()) 
                {
                    Intent intent = new Intent(Activity_jc_Barcode_result.this, ZBarScannerActivity.class);
                    startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
                }
            }
        });
    }

    /**
     * Extras of the launching Intent, assigned in onCreate.
     */
    Bundle extra;

    /**
     * Public entry point that takes a View and starts a scan with the same request code as the
     * Scan button, and shows a toast when no camera is reported.
     */
    public void launchScanner(View v) {
        if (isCameraAvailable()) 
        {
            Intent intent = new Intent(this, ZBarScannerActivity.class);
            startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
        } else 
        {
            Toast.makeText(this, "Rear Facing Camera Unavailable",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the package manager reports FEATURE_CAMERA.
     */
    private boolean isCameraAvailable() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * A cancelled or failed scan returns quietly. Otherwise the code is stored, and it is looked
     * up only when a network is connected; if none is, a network-error alert is shown instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == ZBAR_SCANNER_REQUEST)|| (requestCode == ZBAR_QR_SCANNER_REQUEST)) 
        {
            if (resultCode != RESULT_OK)
            {
                return;
            }
            // Kept in a field because callweb_barcode reads it both while building the request and
            // in onPostExecute.
            barcodeResult = data.getStringExtra(ZBarConstants.SCAN_RESULT);
            if(isConnectingToInternet(context))
        	{
        	   // The empty argument is not read; the task takes its input from barcodeResult.
        	   new callweb_barcode()
        	    .execute("");
            }
           else
           {
       		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
       				context);
       		Dialog dialog = new Dialog(context);
       		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       		
       		// set dialog message
       		alertDialogBuilder
       				.setMessage(R.string.network_error)
       				.setCancelable(false)
       				.setPositiveButton("OK",
       						new DialogInterface.OnClickListener() {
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

    /**
     * Returns true at the first network that reports CONNECTED; returns false when the service or
     * the list is missing or when no network is connected.
     */
    public boolean isConnectingToInternet(Context context) 
  	{
  	        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  	        if (connectivity != null) 
  	        {
  	            NetworkInfo[] info = connectivity.getAllNetworkInfo();
  	            if (info != null)
  	            {
  	                for (int i = 0; i < info.length; i++) 
  	                {
  	                    if (info[i].getState() == NetworkInfo.State.CONNECTED) 
  	                    {
  	                        return true;
  	                    }
  	                }
  	            }
  	        }
  	        return false;
  	}
    
    /**
     * Feeds the nutrition grid from the activity's total list; each even position draws one row
     * holding two entries.
     */
    public class SearchListAdapter extends BaseAdapter {
        /**
         * Holds the list passed in; getCount and getView do not read it.
         */
        List<String> itemss = new ArrayList<String>();

        SearchListAdapter(Context context, List<String> items1) {
            itemss.clear();
            itemss = items1;
        }

        /**
         * The count is total.size(), blanks and padding included; the odd half of the positions
         * render as collapsed rows.
         */
        public int getCount() {
            return total.size();
        }

        /**
         * Returns the position itself rather than the map.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the ViewHolder, so a style or visibility change made for one key
         * must be undone before another key draws; the resets at the top of the even branch do
         * that.
         */
        @SuppressLint("InflateParams") public View getView(int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            ViewHolder holder;

            // First use of this slot: the cells are found once and kept in the view's tag.
            if (mView == null) {
                mView = mInflater.inflate(R.layout.cusines_new, null);
                holder = new ViewHolder();
                holder.name1 = (TextView) mView.findViewById(R.id.txt1);
                holder.name2 = (TextView) mView.findViewById(R.id.txt2);
                holder.name3 = (TextView) mView.findViewById(R.id.txt3);
                holder.name4 = (TextView) mView.findViewById(R.id.txt4);
                holder.name5 = (TextView) mView.findViewById(R.id.txt5);
                holder.name6 = (TextView) mView.findViewById(R.id.txt6);
                holder.liMain = (LinearLayout) mView.findViewById(R.id.li_main);
                holder.divider = (ImageView) mView.findViewById(R.id.lineid);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) mView.getTag();
            }

            // Each even row shows two entries side by side; odd rows are hidden
            if (position % 2 == 0) {
                // Each even position pairs entry position with position + 1. total has an even
                // count (onCreate pads it), so every even position has a partner.
                if (position < total.size() - 1) {
                    // A reused row starts plain: no extra text, no divider, no heading style.
                    holder.name5.setVisibility(View.GONE);
                    holder.name6.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.name1.setTypeface(null, Typeface.NORMAL);
                    holder.name1.setTextSize(13);
                    // Calories gets the name6 cell and a divider, Serving Size gets name5 and a
                    // divider, and any other key keeps both hidden from the reset above.
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Calories")) {
                        holder.name5.setVisibility(View.GONE);
                        holder.name6.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Serving Size")) {
                        holder.name5.setVisibility(View.VISIBLE);
                        holder.name6.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                    // These keys draw the left label bold at size 14 instead of normal at 13; each
                    // key matches at most one of the checks.
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Calories")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Total Fat")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Cholesterol")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Sodium")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Total Carbohydrate")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Protein")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    // This check compares the value, not the key, to Protein.
                    if (total.get(position).get("value")
                            .equalsIgnoreCase("Protein")) {
                        holder.name1.setTypeface(null, Typeface.BOLD);
                        holder.name1.setTextSize(14);
                    }
                    // Text is set after the styling, and the renames further down then replace
                    // some of these labels.
                    holder.name1.setText(total.get(position).get("key"));
                    holder.name2.setText(total.get(position).get("value"));
                    holder.name3.setText(total.get(position + 1).get("key"));
                    holder.name4.setText(total.get(position + 1).get("value"));
                    // All four cells and the row are made visible again, since an odd position may
                    // have collapsed this reused view.
                    holder.name1.setVisibility(View.VISIBLE);
                    holder.name2.setVisibility(View.VISIBLE);
                    holder.name3.setVisibility(View.VISIBLE);
                    holder.name4.setVisibility(View.VISIBLE);
                    holder.liMain.setVisibility(View.VISIBLE);
                    // For these left keys the right label becomes INVISIBLE, which keeps its space
                    // while the value in name4 still shows; for Total Fat|blank, for example, the
                    // blank key is hidden.
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("protein")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Total Fat")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Saturated Fat")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Cholesterol")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Sodium")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Total Carbohydrate")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("Dietary Fiber")) {
                        holder.name3.setVisibility(View.INVISIBLE);
                    }
                    // Raw keys are swapped for display labels: VitaminADV and calciumDV only in
                    // the left column, vitaminCDV and ironDV only in the right, so the same key in
                    // the other column shows as it is.
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("VitaminADV")) {
                        holder.name1.setText("Vitamin A");
                    }
                    if (total.get(position+1)
                            .get("key")
                            .equalsIgnoreCase("vitaminCDV")) {
                        holder.name3.setText("Vitamin C");
                    }
                    if (total.get(position+1).get("key")
                            .equalsIgnoreCase("ironDV")) {
                        holder.name3.setText("Iron");
                    }
                    if (total.get(position).get("key")
                            .equalsIgnoreCase("calciumDV")) {
                        holder.name1.setText("Calcium");
                    }
                }
            } else {
                // Odd entries were already drawn as the right half of the row before them, so
                // their own row collapses to nothing.
                holder.name1.setVisibility(View.GONE);
                holder.name2.setVisibility(View.GONE);
                holder.name3.setVisibility(View.GONE);
                holder.name4.setVisibility(View.GONE);
                holder.liMain.setVisibility(View.GONE);
            }

            return mView;
        }

        class ViewHolder {
            TextView name1;
            TextView name2;
            TextView name3;
            TextView name4;
            TextView name5;
            TextView name6;
            ImageView divider;
            RelativeLayout rel;
            LinearLayout liMain;
        }
    }

    /**
     * Looks up barcodeResult on the server in the background, then either opens a new product
     * screen or shows an alert; the activity fields it writes are read in onPostExecute.
     */
    private class callweb_barcode extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Indeterminate, and kept in a field so onPostExecute can dismiss it.
            progressDialog = ProgressDialog.show(
                    Activity_jc_Barcode_result.this, "Loading...  ",
                    "Please wait...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays the text "null" unless the whole parse completes, and onPostExecute then does
            // not open a product screen.
            String status = "null";
            // Reset on every lookup so an earlier no-match, error or product does not carry into this one.
            nomatchfound = false;
            responseCode = "";
            responseMessage = "";
            itemname1 = itemrating1 = itemprice1 = itemingredients1 = itemdescription1 = itemnutrition1 = mfaDisclosureDefault1 = itemimage1 = null;
            // Empty when no user id was saved.
            String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID,"");
            String barcodeToSend =barcodeResult;
            // Only one zero is removed: "012345678905" is sent as "12345678905", and "0012" as
            // "012".
            if(barcodeResult!=null){
              // Drop a leading zero from the scanned code
              String startCharcter=  barcodeResult.substring(0, 1);
              if(startCharcter.equalsIgnoreCase("0")){
               barcodeToSend=barcodeResult.substring(1, barcodeResult.length());
              }
            }
            
           
            // Values are joined into the body as they are, for example <arg1>12345678905</arg1>.
            String input = "<parameters><arg1>"+barcodeToSend+"</arg1><arg2>"
                    + user_id + "</arg2>" + "<arg3>barcode</arg3></parameters>";
          
            // Blocking call, which is allowed here because doInBackground runs off the main
            // thread.
            respone = connection.setUpHttpPost(url+
                    "bean/jennycraig/webservice/rest/ProductData/getDetails",
                    input);
            try {

            	// The reply is nested: atgResponse holds JSON text that is parsed a second time,
            	// and the first key of that object names the array of product objects.
            	JSONObject json = new JSONObject(respone);
                String atgResponse = json.getString("atgResponse");
                JSONObject jobject = new JSONObject(atgResponse);
                Iterator<?> keys = jobject.keys();
                ArrayList<String> val = new ArrayList<String>();
                while (keys.hasNext()) {
                    String currentDynamicKey = (String) keys.next();
                    val.add(currentDynamicKey);
                }

                // Uses whichever key the iterator yields first. An empty object makes get(0)
                // throw, and a value that is not an array gives null, so later calls throw; either
                // way the catch leaves status as "null".
                JSONArray jsonMainNode = jobject.optJSONArray(val.get(0));

                    // These checks search the raw response text but read from the first array
                    // element. If the key appears elsewhere but not there, getString throws and
                    // the whole parse falls to the catch.
                    if (respone.contains("responseCode")) {
                        responseCode = jsonMainNode.getJSONObject(0).getString("responseCode");
                       
                    }
                    if (respone.contains("responseMessage")) {
                        responseMessage = jsonMainNode.getJSONObject(0).getString("responseMessage");
                        // A match on this text sends onPostExecute to the no-match alert, whose OK
                        // button also closes this screen.
                        if(responseMessage.contains("Sorry, no matching product found.")){
                         nomatchfound=true;
                        }
                    }
                    
                // Later array elements overwrite fields set by earlier ones. Fields absent from
                // every element stay empty on the next screen.
                for (int i = 0; i < jsonMainNode.length(); i++){

                    // The cast assumes each element is an object; if one is not, the catch ends
                    // the parse.
                    JSONObject item = (JSONObject) jsonMainNode.get(i);
                    Iterator<?> keys1 = item.keys();
                    // Keys are gathered into a list so that presence can be tested by exact name;
                    // keys not checked below are ignored.
                    ArrayList<String> val1 = new ArrayList<String>();
                    while (keys1.hasNext()) {
                        String currentDynamicKey = (String) keys1.next();
                        val1.add(currentDynamicKey);
                    }

                    if (val1.contains("Ingredients")) {
                        itemingredients1 = item.getString("Ingredients");
                    }
                    if (val1.contains("price")) {
                        itemprice1 = item.getString("price");
                    }
                    if (val1.contains("largeImage")) {
                        itemimage1 = item.getString("largeImage");
                      
                    }
                    if (val1.contains("averageRating")) {
                        itemrating1 = item.getString("averageRating");
                    }
                    if (val1.contains("descriptionDefault")) {
                        itemdescription1 = item.getString("descriptionDefault");
                    }
                    if (val1.contains("displayName")) {
                        itemname1 = item.getString("displayName");
                    }
                    if (val1.contains("Nutrition Facts")) {
                        itemnutrition1 = item.getString("Nutrition Facts");
                    }
                    if (val1.contains("mfaDisclosureDefault")) {
                        mfaDisclosureDefault1 = item.getString("mfaDisclosureDefault");
                    }
                    
                  
                }
                status = "success";
            } catch (Exception e) {
                e.printStackTrace();
            }

            return status;
        }

        /**
         * Runs on the main thread, where dialogs and the next screen can start. A no-match goes
         * first; after that an empty responseCode is treated as success, and any other code shows
         * the server's message.
         */
        @SuppressLint("ShowToast") @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // Only this alert's OK button also finishes the current screen.
            if(nomatchfound){
            	String alertText;
            	if(responseMessage.length()>0){
            	alertText = responseMessage;
            	}
            	else{
            		 alertText = "At this time, you can only scan Jenny Craig Cuisine (with registered trademark after Cuisine)";
            	  
            	}
                 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                         context);
                 Dialog dialog = new Dialog(context);
                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 
                 // set dialog message
                 alertDialogBuilder
                         .setMessage(alertText)
                         .setCancelable(false)
                         .setPositiveButton("OK",
                                 new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog,
                                             int id) {
                                    	 dialog.cancel();
                                    	 Activity_jc_Barcode_result.this.finish();
                                     }
                                 });
                 
                 // create alert dialog
                 AlertDialog alertDialog = alertDialogBuilder.create();
                 
                 // show it
                 alertDialog.show();
            }
            else{
            
            // An empty responseCode is the success path. A product screen opens only when the
            // scanned code is longer than 4 characters and a response arrived and was read, so a
            // 4-character scan like "1234" or an unreadable reply shows "Not Available".
            if (responseCode.equals("")) {
                if (barcodeResult.length() > 4 && respone != null && result.equals("success")) {
                	// Starts a fresh instance of this same screen with the new fields as extras;
                	// the current instance is not finished.
                	Intent in=new Intent(Activity_jc_Barcode_result.this,Activity_jc_Barcode_result.class);
            		in.putExtra("itemname", itemname1);
                    in.putExtra("itemrating", itemrating1);
            		in.putExtra("itemprice", itemprice1);
            		in.putExtra("itemingredients", itemingredients1);
            		in.putExtra("item_descrption", itemdescription1);
            		in.putExtra("itemnutrition", itemnutrition1);
            		in.putExtra("itemimage", itemimage1);
            		in.putExtra("mfaDisclosureDefault", mfaDisclosureDefault1);
            		startActivity(in);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Not Available")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {
                                            dialog.cancel();
                                        }
                                    });
                    
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    
                    // show it
                    alertDialog.show();
                }
            } else {
            	// A non-empty responseCode means the server reported an error; its message is
            	// shown when there is one.
            	String alertText;
            	if(responseMessage.length()>0){
            	alertText = responseMessage;
            	}
            	else{
            		alertText = "We are sorry, our server is not responding. Please try again.";
            	  
            	}
            	
                AlertDialog.Builder
                alertDialogBuilder = new AlertDialog.Builder(
                        context);
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                
                // set dialog message
                alertDialogBuilder
                        .setMessage(alertText)
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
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
            
        }
    }

    /**
     * Downloads one image from the given address off the main thread and puts it into the view
     * passed to the constructor.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream whether decoding succeeds or fails.
            try (InputStream in = new URL(urldisplay)
                        .openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // After any failure bitmap stays null, and onPostExecute still sets it, which
                // leaves the view with no image.
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
          
        }

    }
    
    /**
     * Set by callweb_barcode when the server reports no matching product, read in its
     * onPostExecute, and reset at the start of each lookup.
     */
    boolean nomatchfound = false;

    /**
     * Opens an analytics session with a key from resources each time the screen starts; onStop
     * ends it, so the two calls stay paired.
     */
    @Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, this.getResources().getString(R.string.flurry_key));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
			public void onHide()
			{
			}
}
