/*
 * Looks up a product by barcode, which is either scanned with the ZBar scanner activity or typed
 * into the text field and confirmed with the keyboard's Done action. Both paths store the code in
 * barcodeResult and, if a network is connected, start callweb_barcode. That task posts an XML
 * request to the server URL taken from resources and parses the JSON reply into the item fields on
 * a background thread. onPostExecute then either shows an alert or opens
 * Activity_jc_Barcode_result with those fields as extras. The fields are state shared by the UI
 * thread and the task, and onCreate must run first to set url, context and sharedPreferences.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.entities.ConnectionManager;
import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes a scanned or typed barcode and fetches the product's details from the
 * server.
 */
public class Activity_jc_Barcode extends Activity {

	ImageView btn_back, btnMenu;
	Context context;
	EditText editBarcode;
	TextView header;
	/**
	 * Both request codes are accepted in onActivityResult, but the scanner is started with
	 * ZBAR_SCANNER_REQUEST only.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	/**
	 * Static, so every instance shares it; onCreate sets it and the background task reads the
	 * stored user id from it.
	 */
	private static SharedPreferences sharedPreferences;
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	/**
	 * barcodeResult holds the code to look up, respone holds the raw server reply, and url holds
	 * the server base read from resources in onCreate.
	 */
	String barcodeResult, value, respone, url;
	Button btnScanner;
	/**
	 * Filled from the reply and passed to the result screen as extras; each one stays null when
	 * the reply lacks its key.
	 */
	String itemImage, itemName, itemDescrption, itemPrice, itemIngredients,
			itemNutrtion, itemRating, mfaDisclosureDefault;
	ProgressDialog progressDialog;
	/**
	 * An empty responseCode after a parsed reply is the condition that lets onPostExecute open the
	 * result screen.
	 */
	String responseCode = "", responseMessage = "";
	ConnectionManager connection = new ConnectionManager();
	/**
	 * Set when the server message contains the no-match text, and checked before anything else in
	 * onPostExecute.
	 */
	boolean nomatchfound = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_barcode);
		context = this;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		btn_back = (ImageView) findViewById(R.id.barcode_scanner);
		btn_back.setBackgroundResource(R.drawable.btn_back);
		// The request path is appended to this value directly, with no separator added between
		// them.
		url = this.getResources().getString(R.string.url);
		btnScanner = (Button) findViewById(R.id.barcode_scanner_btn);
		editBarcode = (EditText) findViewById(R.id.barcode_edit_input);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editBarcode.getWindowToken(), 0);
		editBarcode.setSingleLine();
		btnScanner.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// On a device without a camera feature the tap does nothing, and no message is
				// shown.
				if (isCameraAvailable()) {

					Intent intent = new Intent(Activity_jc_Barcode.this,
							ZBarScannerActivity.class);
					startActivityForResult(intent, ZBAR_SCANNER_REQUEST);

				}
			}
		});

		/**
		 * after entering a barcode in the edittext, when the user presses done
		 * the product values are fetched from the server
		 */
		editBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Returns true only for the Done action, so other editor actions keep their default
			// handling.
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				barcodeResult = editBarcode.getText().toString();
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					barcodeResult = editBarcode.getText().toString();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editBarcode.getWindowToken(), 0);
					// Rejects empty text and the exact text "0" with an alert; any other text,
					// such as "00123", is sent on to the lookup.
					if (barcodeResult.length() > 0
							&& !barcodeResult.equalsIgnoreCase("0")) {
						// Checked before the task starts, so with no network no request is made
						// and only an alert appears.
						if (isConnectingToInternet(Activity_jc_Barcode.this)) {
							new callweb_barcode().execute("");
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									Activity_jc_Barcode.this);
							final Dialog dialog = new Dialog(
									Activity_jc_Barcode.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							alertDialogBuilder
									.setMessage(R.string.network_error)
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

							AlertDialog alertDialog = alertDialogBuilder
									.create();

							alertDialog.show();
						}
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								Activity_jc_Barcode.this);
						final Dialog dialog1 = new Dialog(
								Activity_jc_Barcode.this);
						dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertDialogBuilder
								.setMessage("Please enter valid barcode.")
								.setCancelable(false)

								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog1.cancel();
											}
										});

						AlertDialog alertDialog = alertDialogBuilder.create();

						alertDialog.show();

					}
					// Set for Done whether the lookup started or an alert was shown instead.
					handled = true;
				}
				return handled;
			}
		});
		header = (TextView) findViewById(R.id.name_);
		header.setText("Barcode Scanner");

	}

	/**
	 * Receives the scanner result and looks up the scanned product
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A cancelled scan, or a result with any other request code, is ignored.
		if (requestCode == ZBAR_SCANNER_REQUEST
				|| requestCode == ZBAR_QR_SCANNER_REQUEST) {
			if (resultCode == RESULT_OK) {
				// Replaces any code typed earlier; the text field itself is not updated.
				barcodeResult = intent.getStringExtra(ZBarConstants.SCAN_RESULT);
				if (isConnectingToInternet(context)) {
					new callweb_barcode().execute("");
				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
							.setMessage(R.string.network_error)
							.setCancelable(false)

							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();

					alertDialog.show();
				}
			}
		}
	}

	/**
	 * Hides the keyboard and closes this screen
	 */
	public void launchScanner(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editBarcode.getWindowToken(), 0);
		finish();
	}

	/**
	 * Checks whether the device has a camera
	 */
	private boolean isCameraAvailable() {
		PackageManager pm = getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Check Internet connection available or Not
	 */
	public boolean isConnectingToInternet(Context context) {
		// Returns true as soon as any network reports CONNECTED; a null service or a null list
		// gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context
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

	/** Escapes text for use inside the XML request body. */
	private static String escapeXml(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	@Override
	protected void onStart() {
		// Each onStart opens a FlurryAgent session using the key from resources, and onStop closes
		// it again.
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(
				R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Runs one lookup: a blocking progress dialog, then the HTTP post and parsing off the UI
	 * thread, then the outcome on the UI thread. The result string is "success" when the reply
	 * parsed and "null" when any exception was caught.
	 */
	private class callweb_barcode extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Indeterminate dialog that stays up until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(Activity_jc_Barcode.this,
					"Loading...  ", "Please wait...", true);

		}

		// Call after onPreExecute method
		protected String doInBackground(String... urls) {
			// Reset on every lookup so a previous "no match", error or product does not carry into this one.
			nomatchfound = false;
			responseCode = responseMessage = "";
			itemImage = itemName = itemDescrption = itemPrice = itemIngredients = itemNutrtion = itemRating = mfaDisclosureDefault = null;
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID,
					"");
			// Drops one leading zero only, so "012345" is sent as "12345" and "0012" as "012".
			// barcodeResult keeps the zero, and the later length checks use it.
			String barcodeToSend = barcodeResult;
			if (barcodeResult != null && !barcodeResult.equals("")) {
				String startCharcter = barcodeResult.substring(0, 1);
				if (startCharcter.equalsIgnoreCase("0")) {
					barcodeToSend = barcodeResult.substring(1,
							barcodeResult.length());
				}
			}
			// The body carries the code, the stored user id (empty if none is saved) and the
			// literal lookup type barcode, with both values XML-escaped.
			respone = connection
					.setUpHttpPost(
							url
									+ "bean/jennycraig/webservice/rest/ProductData/getDetails",
							"<parameters><arg1>" + escapeXml(barcodeToSend)
									+ "</arg1><arg2>" + escapeXml(user_id)
									+ "</arg2><arg3>barcode" + "</arg3>"
									+ "</parameters>");
			// A null or unparsable reply, a missing atgResponse, an empty inner object or a first
			// entry that is not an array all land in the catch, which returns "null".
			try {
				JSONObject json = new JSONObject(respone);
				// atgResponse holds JSON as text inside the outer object, so it is read as a
				// string and parsed a second time.
				String atgResponse = json.getString("atgResponse");
				JSONObject jobject = new JSONObject(atgResponse);
				Iterator<?> keys1 = jobject.keys();
				ArrayList<String> val1 = new ArrayList<String>();
				while (keys1.hasNext()) {
					String currentDynamicKey = (String) keys1.next();
					val1.add(currentDynamicKey);
				}
				// Only the array under the first key the iterator yields is used, whatever that
				// key is named.
				JSONArray jsonMainNode = jobject.optJSONArray(val1.get(0));
				// These checks search the raw reply text, but the values are read from the array's
				// first element only. If that element lacks the key, getString throws and the
				// lookup ends as "null".
				if (respone.contains("responseCode")) {
					responseCode = jsonMainNode.getJSONObject(0).getString(
							"responseCode");

				}
				if (respone.contains("responseMessage")) {
					responseMessage = jsonMainNode.getJSONObject(0).getString(
							"responseMessage");
					if (responseMessage
							.contains("Sorry, no matching product found.")) {
						nomatchfound = true;
					}
				}

				// Each element is checked for the known keys; when several elements carry the same
				// key, the value from the last one is kept.
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject c = (JSONObject) jsonMainNode.get(i);
					Iterator<?> keys = c.keys();
					ArrayList<String> val = new ArrayList<String>();
					while (keys.hasNext()) {
						String currentDynamicKey = (String) keys.next();
						val.add(currentDynamicKey);
					}
					if (val.contains("Ingredients")) {
						itemIngredients = c.getString("Ingredients");
					}
					if (val.contains("price")) {
						itemPrice = c.getString("price");
					}
					if (val.contains("largeImage")) {
						itemImage = c.getString("largeImage");
					}

					if (val.contains("averageRating")) {
						itemRating = c.getString("averageRating");
					}
					if (val.contains("descriptionDefault")) {
						itemDescrption = c.getString("descriptionDefault");
					}
					if (val.contains("displayName")) {
						itemName = c.getString("displayName");

					}
					if (val.contains("Nutrition Facts")) {
						itemNutrtion = c.getString("Nutrition Facts");
					}
					if (val.contains("mfaDisclosureDefault")) {
						mfaDisclosureDefault = c
								.getString("mfaDisclosureDefault");
					}
				}
				return "success";
			} catch (Exception e) {
				e.printStackTrace();

				// Unless a no-match or a response code was read first, onPostExecute shows "Not
				// Available" for this value.
				return "null";
			}
		}

		@SuppressWarnings("static-access")
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed first on every outcome, before any alert or screen change.
			progressDialog.dismiss();

			// No-match is tested before the response code, so it takes priority; the server's
			// message is shown when there is one, and a fixed text otherwise.
			if (nomatchfound) {
				String alertText;
				if (responseMessage.length() > 0) {
					alertText = responseMessage;
				} else {
					alertText = "At this time, you can only scan Jenny Craig Cuisine (with registered trademark after Cuisine)";

				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				// set dialog message
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
						.setMessage(alertText)
						.setCancelable(false)

						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			} else {
				// With a non-empty response code, "123" shows the server message (or a generic
				// error if there is none), while "1234" fails this test and gets "Not Available"
				// below.
				if (!responseCode.equals("") && barcodeResult.length() < 4) {
					String alertText;
					if (responseMessage.length() > 0) {
						alertText = responseMessage;
					} else {
						alertText = "We are sorry, our server is not responding. Please try again.";
					}
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					// set dialog message
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
							.setMessage(alertText)
							.setCancelable(false)

							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				} else {
					// A code of 4 characters or fewer, or no response at all or none that could be
					// read, shows "Not Available". Longer codes with a read response and no response
					// code open the product screen.
					if (barcodeResult.length() <= 4 || respone == null || result.equals("null")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
						// set dialog message
						final Dialog dialog = new Dialog(context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertDialogBuilder
								.setMessage("Not Available")
								.setCancelable(false)

								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
					} else if (responseCode.equals("")) {
						// Reached only for a code of five or more characters, a parsed reply and
						// an empty response code, and any extra may be null. A code that long with
						// a non-empty response code matches no branch, and no message appears.
						startActivity(new Intent(Activity_jc_Barcode.this, Activity_jc_Barcode_result.class)
								.putExtra("itemname", itemName).putExtra("itemrating", itemRating)
								.putExtra("itemprice", itemPrice).putExtra("itemingredients", itemIngredients)
								.putExtra("item_descrption", itemDescrption).putExtra("itemnutrition", itemNutrtion)
								.putExtra("itemimage", itemImage).putExtra("mfaDisclosureDefault", mfaDisclosureDefault));
					}
				}
			}

		}

	}

	public void onHide() {

	}

}
