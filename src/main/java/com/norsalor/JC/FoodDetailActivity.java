/*
 * Shows one menu item's details from the Intent extras and lets a logged-in user rate it, add it
 * to favorites and share it. onCreate reads the extras, fills in the text, ratings and price, and
 * parses the nutrition string into NutritionBeans values. It then hands those values to a one-row
 * SearchListAdapter that lays out the nutrition label. Every action first checks the static
 * LoginFragment.login value and otherwise opens showLoginAlert; favorites and rating run as
 * AsyncTasks that post to the base URL from resources and show the parsed server message in a
 * dialog. The two tasks write the shared responseMessage and responseCode fields, and a confirmed
 * rating is copied into the static item lists of Activity_jc_Cuisines.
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
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ShareCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.CusineInfobean;
import com.norsalor.JC.entities.NutritionBeans;
import com.norsalor.JC.fragments.LoginFragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.pinterest.pinit.PinItButton;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Must be started with extras; averageRating, userrating and headerTitle are used without null
 * checks, so the caller has to supply them.
 */
public class FoodDetailActivity extends Activity 
{
	/**
	 * Kept so the anonymous listeners and the AsyncTasks can use the activity as a Context.
	 */
	private final Context context = this;
	ImageView btnMenu;
	ImageView back, cuisine;
	ImageView rating_transparent;
	ListView listNutrition;
	/**
	 * Static so the background tasks can read the stored user id; it is reassigned from the
	 * default preferences on each onCreate.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * Preference key of the stored user id; when no id is stored, the tasks read and send an empty
	 * string.
	 */
	private static final String JENNYCRAIG_USER_ID= "JENNYCRAIG_USER_ID";
	LinearLayout linearMain;
	TextView txt_allergy, itemDescription, txtPrice, header, txtIngredients, txtTitle;
	String headerTitle;
	Bundle extra;
	RatingBar rating, btnCuisineRating;
	/**
	 * ratingStar holds the last rating bar value as text, e.g. 4.0 as "4.0"; responseMessage and
	 * responseCode are written by whichever server task finished last.
	 */
	String selectedvalue,ingridients, url, responseMessage, responseCode, averageRating,image_url,new_image, nutrition,nutritionFacts,userrating,
	mfaDisclosureDefault,ratingStar, skuid ;

	PinItButton pinIt;
	ImageView pinit_image;
	ArrayList<HashMap<String, String>> total;
	private boolean firstVal=false;
	/**
	 * Used by both server tasks for their POST requests.
	 */
	ConnectionManager connection = new ConnectionManager();
	String title_new;
	static byte[] data=null;
	String value;
	StringBuffer totalstr;
	String price,description,id;
	static String smImage;
	FrameLayout frameLayout;
	/**
	 * Public and static, so it holds the image of the last item opened; it feeds the image load,
	 * Pinterest, Facebook and the Twitter link shortener.
	 */
	public static String largeImage;
	ImageView facebook;
	ProgressDialog progressDialog;
	ImageView addtofav,twitter;
	ScrollView scroll;
	@SuppressWarnings({ "unchecked", "deprecation", "rawtypes" })
@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Must be set before the adapter is attached further down, because
		// SearchListAdapter.getView inflates its row with it.
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		setContentView(R.layout.activity_jc_cuisine_list_onclick);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Base address for the server tasks, which append their service paths to it in
		// doInBackground.
		url = getResources().getString(R.string.url);
		image_url = getResources().getString(R.string.image_url);
		// The view with id cuisine acts as the back control and only finishes the activity.
		back  = (ImageView)findViewById(R.id.cuisine);
		Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeueBold.ttf");
		// Parent of the two Pinterest views whose order is swapped for logged-in users further
		// down.
		frameLayout  = (FrameLayout)findViewById(R.id.pintereset_parent);

		linearMain  = (LinearLayout)findViewById(R.id.linearmain);
		scroll  = (ScrollView)findViewById(R.id.scroll);
		
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});

		ImageView imageView  = (ImageView)findViewById(R.id.item_image);
		txtPrice = (TextView)findViewById(R.id.price);
		txtTitle = (TextView)findViewById(R.id.title_text);

		txtPrice.setTypeface(tf1);
		txtTitle.setTypeface(tf1);
		rating = (RatingBar)findViewById(R.id.rating);

		// Each value below comes from the extras, and a missing key gives null.
		extra = getIntent().getExtras();

		largeImage = extra.getString("largeimage");
		new_image  = extra.getString("new_largeimage");
		title_new = extra.getString("title");
		description = extra.getString("description");
		smImage = extra.getString("thumbnailImage");
		skuid = extra.getString("skuId");
		id = extra.getString("id");
		headerTitle = extra.getString("Item_name");
		averageRating = extra.getString("rating");
		nutrition = extra.getString("nutrition");
		userrating = extra.getString("userrating");
		ingridients = extra.getString("ingridients");
		selectedvalue = extra.getString("selectedvalue");
		price = extra.getString("price");
		mfaDisclosureDefault = extra.getString("mfaDisclosureDefault");

		// The image is loaded only when some network reports connected; otherwise the error dialog
		// opens and the image view keeps its layout content.
		if(isConnectingToInternet(context))
		{
			Picasso.with(context)
			.load(largeImage)
			.into(imageView);
		}
		else
		{
			showInternetError();
		}


		itemDescription = (TextView)findViewById(R.id.tv_item_description);
		txtIngredients = (TextView)findViewById(R.id.txt_ingredient);
		listNutrition = (ListView)findViewById(R.id.list_nutrition);
		listNutrition.setFocusable(false);
		/**
		 * 
		 * @setting rating 
		 */
		rating_transparent = (ImageView)findViewById(R.id.rating_transparent);
		btnCuisineRating = (RatingBar)findViewById(R.id.cuising_ratingbar);
		Typeface mTypeFace = Typeface.createFromAsset(getAssets(),"fonts/BebasNeueBold.ttf");



		txtTitle.setText(title_new);
		itemDescription.setText(Html.fromHtml(description), TextView.BufferType.SPANNABLE);

		/**
		 * 
		 * @i an empty rating is shown as zero 
		 */
		if(averageRating.equals(""))
		{
			rating.setRating((float) 0.0);
		}
		else
		{
			// A non-empty average must parse as a float, e.g. "3.5" fills three and a half stars.
			rating.setRating(Float.parseFloat(averageRating));
		}

		// The user's own rating: empty shows zero stars, text with a dot parses as a float
		// ("3.5"), and anything else parses as an int ("4").
		if(userrating.equals(""))
		{
			btnCuisineRating.setRating((float) 0.0);

		}
		else
		{
			if(userrating.contains("."))
			{
				btnCuisineRating.setRating(Float.parseFloat(userrating));
			}
			else
			{
				btnCuisineRating.setRating(Integer.parseInt(userrating));
			}
			// The rating listener is attached below, after this initial value, so every rating
			// response shows its dialog.
			firstVal=false;
		}

		txtIngredients.setText(ingridients);
		// The price row is hidden when there is no price or it parses to zero, e.g. "0.00";
		// otherwise it reads "$ 12.99". A price must therefore be null or numeric.
		if(price==null || Float.parseFloat(price)==0)
		{
			txtPrice.setVisibility(View.GONE);
		}else{
			txtPrice.setText("$ "+ price);
		}
		
		txt_allergy = (TextView)findViewById(R.id.txt_allergin);
		txt_allergy.setText(mfaDisclosureDefault);



		header = (TextView)findViewById(R.id.name_);
		// The section name is compared in upper case. SNACKS and LUNCH are replaced by combined
		// captions from resources, and any other name, e.g. "Breakfast", is shown as "BREAKFAST".
		String head =headerTitle.toUpperCase();
		if(head.equalsIgnoreCase("SNACKS"))
		{
			header.setText(R.string.snack_dessert);
		}else if(head.equalsIgnoreCase("LUNCH"))
		{
			header.setText(R.string.lunch_dinner);
		}else
		{
			header.setText(head);
		}
		// The first character of the nutrition text is dropped before splitting. Without a
		// nutrition extra, nutritionFacts stays null and no adapter is set.
		if(nutrition!=null){
			nutritionFacts =nutrition.substring(1, nutrition.length());
		}
		if(nutritionFacts != null)
		{
			// Items are split at commas, with the spaces around them removed. For example,
			// "Sodium":"450.0mg" becomes one item, which is later split at its colon into the
			// quoted key and value.
			List<String> nutritionItems = Arrays.asList(nutritionFacts.split("\\s*,\\s*"));
		
			HashMap<String, String> nutritionMap = new HashMap<String, String>();
			// This instance is what the adapter reads; the loop below writes most values through
			// static setters and the two carbohydrate values through this instance.
			NutritionBeans mNutri = new NutritionBeans();
			// The values are static: those of an earlier item are cleared, so a value this item
			// lacks shows empty.
			NutritionBeans.calories = NutritionBeans.servingSize = NutritionBeans.servingsPerCont = NutritionBeans.calfromFat
					= NutritionBeans.totalFat = NutritionBeans.totalFatDV = NutritionBeans.saturatedFat = NutritionBeans.saturatedFatDV
					= NutritionBeans.transFat = NutritionBeans.cholesterol = NutritionBeans.cholesterolDV = NutritionBeans.sodium
					= NutritionBeans.sodiumDV = NutritionBeans.totalCarbohydrate = NutritionBeans.totalCarbsDV = NutritionBeans.dietaryFiber
					= NutritionBeans.dietaryFiberDV = NutritionBeans.sugars = NutritionBeans.protein = NutritionBeans.proteinDV
					= NutritionBeans.vitaminADV = NutritionBeans.vitaminCDV = NutritionBeans.calciumDV = NutritionBeans.ironDV = null;
			total = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<nutritionItems.size();i++)
			{
				// Only the first two parts are used, so text after a second colon is dropped.
				String  keyValue[] =	nutritionItems.get(i).split(":");
				
				// Gram and milligram values, other than the serving size, lose a zero fraction
				// here: "450.0mg" becomes "450mg", while "2.5g" stays "2.5g". An item with no
				// colon skips this step.
				if(!(keyValue.length<2))
				if((!keyValue[0].replace("\"", "").equals("Serving Size")) && (keyValue[1].contains("g") || keyValue[1].contains("mg")))
				{
					keyValue[1]= dropZeroFraction(keyValue[1].replace("\"", ""));
				}

				// Each key is compared without its quotes and ignoring case, and a key that
				// matches no branch is skipped. A matching key with no value part throws
				// ArrayIndexOutOfBoundsException, which the catch prints before the loop moves on.
				try 
				{
					if (keyValue[0].replace("\"", "").equalsIgnoreCase("Serving Size"))
					{
						// For the serving size, backslashes are removed and quotes are turned into
						// spaces rather than dropped.
						keyValue[1]=keyValue[1].replace("\\", "");
						NutritionBeans.setServingSize(keyValue[1].replace("\"", " "));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Servings Per Container"))
					{
						NutritionBeans.setservingsPerCont(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").replace("\"", "").equalsIgnoreCase("Cholesterol"))
					{
						NutritionBeans.setCholesterol(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Saturated Fat"))
					{
						NutritionBeans.setSaturatedFat(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("cholesterolDV"))
					{
						NutritionBeans.setCholesterolDV(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("saturatedFatDV"))
					{
						NutritionBeans.setSaturatedFatDV(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("sodiumDV"))
					{
						NutritionBeans.setSodiumDV(keyValue[1].replace("\"", ""));
					}  
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Sodium"))
					{
						NutritionBeans.setSodium(keyValue[1].replace("\"", ""));
					}  
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Sugars"))
					{
						NutritionBeans.setSugars(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Calories from Fat"))
					{
						NutritionBeans.setCaloriesfromFat(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Trans Fat"))
					{
						NutritionBeans.setTransFat(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Protein"))
					{
						NutritionBeans.setProtein(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("totalFatDV"))
					{
						NutritionBeans.setTotalFatDV(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Calories"))
					{
						NutritionBeans.setCalories(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("vitaminADV"))
					{
						NutritionBeans.setVitaminADV(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("vitaminCDV"))
					{
						NutritionBeans.setVitaminCDV(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("calciumDV"))
					{
						NutritionBeans.setCalciumDV(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Total Fat"))
					{
						NutritionBeans.setTotalFat(keyValue[1].replace("\"", ""));
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Trans Fat"))
					{
						NutritionBeans.setTransFat(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("ironDV"))
					{
						NutritionBeans.setIronDV(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Dietary Fiber"))
					{
						NutritionBeans.setDietaryFiber(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("dietaryFiberDV"))
					{
						NutritionBeans.setDietaryFiberDV(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("proteinDV"))
					{
						NutritionBeans.setProteinDV(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("Total Carbohydrate"))
					{
						// These two values go through the instance passed to the adapter, not the
						// class's static setters.
						mNutri.setTotalCarbohydrate(keyValue[1].replace("\"", ""));	
					}
					else if (keyValue[0].replace("\"", "").equalsIgnoreCase("totalCarbsDV"))
					{
						mNutri.setTotalCarbsDV(keyValue[1].replace("\"", ""));	
					}
				} 
				catch (Exception e) 
				{

					e.printStackTrace();
				}
			}
			// getView fills its single row from mNutri's getters, so the label shows the values
			// the loop above stored.
			SearchListAdapter listdata = new SearchListAdapter(context, nutritionItems, nutritionMap, mNutri);
			listNutrition.setAdapter(listdata);
			listNutrition.setFocusable(false);

			Helper.getListViewSize(listNutrition);


		}
		// The list sits inside the ScrollView; with scroll container and enabled both off, it only
		// displays the label and takes no item clicks.
		listNutrition.setScrollContainer(false);
		listNutrition.setEnabled(false);

		imageGoogleplus = (ImageView)findViewById(R.id.btn_googleplus_cuisineresult);
		addtofav = (ImageView)findViewById(R.id.addtofav);

		/**
		 * 
		 * @ setting add to fav button 
		 */

		addtofav.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// A login value equal to "Login", in any case, counts as logged in; each action
				// below repeats this check and otherwise shows the login prompt.
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					if(isConnectingToInternet(context))
					{
						// The task ignores its string argument and sends the skuid extra.
						new callweb_AddtoFav().execute("");
					}
					else{

						showInternetError();
					}
				}else
				{
					showLoginAlert();
				}

			}

		});

		// When logged in, a tap on this image enables the rating bar and hides the image;
		// otherwise the login prompt opens.
		rating_transparent.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					btnCuisineRating.setEnabled(true);
					rating_transparent.setVisibility(View.GONE);
				}else
				{
					showLoginAlert();
				}
			}

		});

		// When logged in, each change stores the value as text, e.g. 3.5 as "3.5", and sends it
		// through callweb_Ratethis if a network is connected.
		btnCuisineRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{

			@Override
			public void onRatingChanged(RatingBar arg0, float rating,boolean arg2) 
			{
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					ratingStar = String.valueOf(rating);
					Log.d("ratiing", ratingStar);

					if(isConnectingToInternet(context))
					{
												
						new callweb_Ratethis().execute("");
					}
					else
					{
						
						showInternetError();
					}
				}else
				{
					showLoginAlert();
				}
			}
		});

		/**
		 * 
		 * @ setting Parameter to pinterest 
		 */


		pinIt = (PinItButton) findViewById(R.id.pin_it);

		pinit_image = (ImageView)findViewById(R.id.btn_pinterest_cuisineresult);
		// Logged-in users get the first two children of the Pinterest frame swapped.
		if (LoginFragment.login.equalsIgnoreCase("Login")) {
			pinit_image.setImageResource(R.drawable.image_pinterest);
			int fromindex=0;
			int toindex =1;
			View temp_from ;
			View temp_to ;
			temp_from = frameLayout.getChildAt(fromindex);
			temp_to = frameLayout.getChildAt(toindex);
			// The higher index is removed first so that removing index 0 does not shift the other
			// child. Re-adding the children in swapped order changes which one the FrameLayout
			// draws on top, since later children are drawn above earlier ones.
			frameLayout.removeViewAt(toindex);
			frameLayout.removeViewAt(fromindex);
			frameLayout.addView(temp_to,fromindex);
			frameLayout.addView(temp_from,toindex);
		}
		// The pin button is set up here and again on each logged-in tap, with the large image, the
		// cuisine link, and the title and description.
		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		PinItButton.setDebugMode(true);
		pinIt.setImageUrl(largeImage);
		pinIt.setUrl("http://www.foodshop.example/cuisine/");
		pinIt.setDescription(title_new+"\n"+description);

		pinit_image.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
					PinItButton.setDebugMode(true);
					pinIt.setImageUrl(largeImage);
					pinIt.setUrl("http://www.foodshop.example/cuisine/");
					pinIt.setDescription(title_new+"\n"+description);
				}else{
					showLoginAlert();
				}
			}
		});


		imageGoogleplus.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					// The share text joins the title, the description with its HTML rendered as
					// plain text, and the cuisine link. setPackage limits the intent to the
					// Google+ app, so startActivity throws ActivityNotFoundException when that app
					// is not installed.
					final Intent shareIntent = ShareCompat.IntentBuilder.from(FoodDetailActivity.this)
					.setText(title_new+"\n"+ Html.fromHtml(description).toString()+"\nhttp://www.foodshop.example/cuisine/")

					.setType("text/plain")
					.setSubject("http://www.foodshop.example/cuisine/")
					.getIntent().setPackage("com.google.android.apps.plus");

					startActivity(shareIntent);
				}else
				{
					showLoginAlert();
				}
			}
		});

		facebook = (ImageView)findViewById(R.id.facebook);
		facebook.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					// A new callback manager is made for each tap; the success callback opens
					// showSuccessAlert, while errors and cancels are only logged.
					ShareDialog mShareDialog=new ShareDialog(FoodDetailActivity.this);
					CallbackManager callbackManager = CallbackManager.Factory.create();
					// The link, image and text come from the extras read in onCreate, with largeImage
					// used as the preview image.
					ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()

					.setContentTitle(title_new)  
					.setContentDescription(description)
					.setContentUrl(Uri.parse("http://www.foodshop.example/cuisine/"))
					.setImageUrl(Uri.parse(largeImage))
					.build();
					ShareDialog.show(FoodDetailActivity.this,shareLinkContent);
					mShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() 
					{

						@Override
						public void onSuccess(Sharer.Result result) 
						{
							Log.e("onSuccess", "Facebook success");
							showSuccessAlert();
						}

						@Override
						public void onError(FacebookException error) 
						{
							Log.e("onSuccess", "Facebook error");
						}

						@Override
						public void onCancel() 
						{
							Log.e("onSuccess", "Facebook cancel");
						}
					});
				}else
				{
					showLoginAlert();
				}
			}
		});
		twitter = (ImageView)findViewById(R.id.twitter);

		twitter.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				if(LoginFragment.login.equalsIgnoreCase("Login"))
				{
					// No network check is made here; the task first requests a short link for the
					// image, then opens the share page.
					new Twitter_post().execute("");
				}else
				{
					showLoginAlert();
				}
			}
		});
	}


	/**
	 * Shows the network error in a dialog that back cannot dismiss; OK closes it and the screen
	 * stays open.
	 */
	private void showInternetError()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialogBuilder
		.setMessage(R.string.network_error)
		.setCancelable(false)
		.setPositiveButton("OK" ,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});

		// create alert 
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}



	/**
	 * Back cannot dismiss this prompt. Cancel only closes it, while Login opens NavDrawerActivity
	 * with a FoodDetailActivity marker extra and finishes this screen, removing it from the back
	 * stack.
	 */
	private void showLoginAlert()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder
		.setMessage("Login is required to rate, share and add favorites.")
		.setCancelable(false)
		.setPositiveButton("Cancel",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.dismiss();
			}
		})
		.setNegativeButton("Login", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent intent = new Intent(FoodDetailActivity.this.context, NavDrawerActivity.class);
				intent.putExtra("FoodDetailActivity","FoodDetailActivity");
				startActivity(intent);
				finish();
			}
		});
		// create alert 
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	/**
	 * Uses the same two buttons as the login prompt, with the Facebook success message; its Login
	 * button also leaves this screen for NavDrawerActivity.
	 */
	private void showSuccessAlert()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder
		.setMessage("Cuisine has shared on Facebook successfully.")
		.setCancelable(false)
		.setPositiveButton("Cancel",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.dismiss();
			}
		})
		.setNegativeButton("Login", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent intent = new Intent(FoodDetailActivity.this.context, NavDrawerActivity.class);
				intent.putExtra("FoodDetailActivity","FoodDetailActivity");
				startActivity(intent);
				finish();
			}
		});
		// create alert 
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}


	/**
	 * Parses the number before the unit and drops a zero fraction: "450.0mg" gives "450mg" and
	 * "12.0g" gives "12g", while "2.5g" is returned unchanged.
	 */
	private String dropZeroFraction(String string) 
	{
		float value_float=0;
		int value_int;
		String container = null;
		String mg_text=null;
		String g_text=null;
		if(string!=null)
		{

			// mg is tested first because any text containing mg also contains g; the last two
			// characters are taken to be the unit.
			if (string.contains("mg")) 
			{
				mg_text = string.substring(0, string.length()-2);
				// An unparsable number leaves value_float at 0, so the result becomes "0mg".
				try 
				{
					value_float = Float.parseFloat(mg_text);
				} 
				catch (NumberFormatException e) 
				{
					e.printStackTrace();
				}
				// The int cast truncates, so the two are equal only for whole numbers, e.g. 450.0
				// and 450.
				value_int=(int) value_float;
				if(value_float==value_int){
					container = String.valueOf(value_int)+"mg";

					return container;
				}else{
					return string;
				}


			}

			else if (string.contains("g")||string.contains("G")) 
			{
				// Here the last character is taken as the unit; "2.5g" parses to 2.5, which
				// differs from 2, so the input is returned, and an unparsable number gives "0g".
				g_text = string.substring(0, string.length()-1);

				try 
				{
					value_float = Float.parseFloat(g_text);
				} 
				catch (NumberFormatException e) 
				{
					e.printStackTrace();
				}
				value_int=(int) value_float;
				if(value_float==value_int){
					container = String.valueOf(value_int)+"g";

					return container;
				}else{
					return string;
				}
			}

			else
			{
				// Text with neither unit returns null, and so does null input.
				return container;
			}
		}
		return container;
	}

	/**
	 * 
	 * @ opens the barcode scanner when a camera is available
	 */
	public void launchScanner(View v) 
	{
		// FEATURE_CAMERA reports a rear-facing camera, which matches the toast; without one, the
		// scanner activity is not started.
		if (isCameraAvailable()) 
		{
			Intent intent = new Intent(this, Activity_jc_Barcode.class);
			startActivity(intent);
		} 
		else 
		{
			Toast.makeText(this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isCameraAvailable() 
	{
		PackageManager pm = getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Adapter whose single row lays out the whole nutrition label from the NutritionBeans it is
	 * given; the row's content does not depend on its position.
	 */
	public class SearchListAdapter extends BaseAdapter
	{
		List<String> items = new ArrayList<String>();

		NutritionBeans mNutriVal;
		HashMap<String, String> mNutritionVal = new HashMap<String, String>();
		SearchListAdapter(Context applicationContext,
				List<String> nutritionItems,
				HashMap<String, String> nutritionVal,
				NutritionBeans mNutri) {
			// The caller's list and map are then kept by reference.
			items.clear();
			items = nutritionItems;
			mNutritionVal = nutritionVal;
			mNutriVal =mNutri;
		}

		/**
		 * One row always, whatever the size of items.
		 */
		public int getCount() {
			return 1;

		}

		@Override
		public Object getItem(int position) {

			// With only one row, the position itself serves as both item and id.
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{


			View mView=convertView;
			ViewHolder holder;

			// A recycled row reuses the ViewHolder stored in its tag and skips the findViewById
			// calls; a new row is inflated with mInflater and tagged with its holder.
			if (mView == null) 
			{
				mView = mInflater.inflate(R.layout.activity_cuisines_viewdetails,null);
				holder = new ViewHolder();

				holder.name1 = (TextView) mView.findViewById(R.id.txt1);

				holder.name2 = (TextView) mView.findViewById(R.id.txt2);
				holder.name3 = (TextView) mView.findViewById(R.id.txt3);
				holder.name4 = (TextView) mView.findViewById(R.id.txt4);
				holder.name5 = (TextView) mView.findViewById(R.id.txt5);
				holder.name6 = (TextView) mView.findViewById(R.id.txt6);


				holder.name32 = (TextView) mView.findViewById(R.id.txt32);
				holder.name34 = (TextView) mView.findViewById(R.id.txt34);
				holder.name52 = (TextView) mView.findViewById(R.id.txt52);
				holder.name54 = (TextView) mView.findViewById(R.id.txt54);
				holder.name62 = (TextView) mView.findViewById(R.id.txt62);
				holder.name64 = (TextView) mView.findViewById(R.id.txt64);
				holder.name72 = (TextView) mView.findViewById(R.id.txt72);
				holder.name74 = (TextView) mView.findViewById(R.id.txt74);
				holder.name82 = (TextView) mView.findViewById(R.id.txt82);
				holder.name84 = (TextView) mView.findViewById(R.id.txt84);
				holder.name92 = (TextView) mView.findViewById(R.id.txt92);
				holder.name94 = (TextView) mView.findViewById(R.id.txt94);
				holder.name102 = (TextView) mView.findViewById(R.id.txt102);
				holder.name104 = (TextView) mView.findViewById(R.id.txt104);
				holder.name112 = (TextView) mView.findViewById(R.id.txt112);
				holder.name114 = (TextView) mView.findViewById(R.id.txt114);
				holder.name122 = (TextView) mView.findViewById(R.id.txt122);
				holder.name124 = (TextView) mView.findViewById(R.id.txt124);
				holder.name132 = (TextView) mView.findViewById(R.id.txt132);
				holder.name134 = (TextView) mView.findViewById(R.id.txt134);
				holder.name142 = (TextView) mView.findViewById(R.id.txt142);
				holder.name144 = (TextView) mView.findViewById(R.id.txt144);
				holder.name152 = (TextView) mView.findViewById(R.id.txt152);
				holder.name154 = (TextView) mView.findViewById(R.id.txt154);


				holder.liMain = (LinearLayout) mView.findViewById(R.id.li_main);
				holder.id = (ImageView) mView.findViewById(R.id.lineid);


				mView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) mView.getTag();

			}




			// Each cell takes one getter's value; a value that was cleared in onCreate and not
			// sent for this item shows as an empty cell, since TextView displays null as empty
			// text.
			holder.name2.setText(mNutriVal.getServingSize());
			holder.name4.setText(mNutriVal.getservingsPerCont());
			holder.name32.setText(mNutriVal.getCalories());
			holder.name34.setText(mNutriVal.getCaloriesfromFat());
			// Total fat is null-checked before ".0g" is replaced, e.g. "5.0g" becomes "5g"; a
			// value that dropZeroFraction already shortened stays as it is.
			holder.name52.setText(mNutriVal.getTotalFat() == null ? null : mNutriVal.getTotalFat().replace(".0g", "g"));
			holder.name54.setText(mNutriVal.getTotalFatDV());
			holder.name62.setText(mNutriVal.getSaturatedFat());
			holder.name64.setText(mNutriVal.getSaturatedFatDV());
			holder.name72.setText(mNutriVal.getTransFat());
			holder.name82.setText(mNutriVal.getCholesterol());
			holder.name84.setText(mNutriVal.getCholesterolDV());
			holder.name92.setText(mNutriVal.getSodium());
			holder.name94.setText(mNutriVal.getSodiumDV());
			holder.name102.setText(mNutriVal.getTotalCarbohydrate());
			holder.name104.setText(mNutriVal.getTotalCarbsDV());
			holder.name112.setText(mNutriVal.getDietaryFiber());
			holder.name114.setText(mNutriVal.getDietaryFiberDV());
			holder.name122.setText(mNutriVal.getSugars());
			holder.name132.setText(mNutriVal.getProtein());
			holder.name134.setText(mNutriVal.getProteinDV());
			holder.name142.setText(mNutriVal.getVitaminADV());
			holder.name144.setText(mNutriVal.getVitaminCDV());
			holder.name152.setText(mNutriVal.getCalciumDV());
			holder.name154.setText(mNutriVal.getIronDV());



			return mView;
		}

		/**
		 * Caches the row's cell views so that a recycled row needs no lookups.
		 */
		class ViewHolder
		{
			TextView name1,name2,name3,name4,name5,name6,name32,name34,name52,name54,name62,name64,name72,name74,name82,name84,
			name92,name94,name102,name104,name112,name114,name122,name124,name132,name134,name142,name144,name152,name154;
			LinearLayout liMain;
			ImageView id;
		}
	}
	
	ImageView imageGoogleplus;

	/**
	 * Set at the start of onCreate and used by the adapter's getView.
	 */
	LayoutInflater mInflater;
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry analytics
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));

	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// flurry analytics
		FlurryAgent.onEndSession(this);

	}
	public void onConnectionFailed(ConnectionResult result) 
	{

	}

	public void onConnected() 
	{

	}

	public void onDisconnected() {
	}

	public void onConnected(Bundle arg0) 
	{

	}

	/**
	 * 
	 * @ returns true when any network is connected
	 */
	public boolean isConnectingToInternet(Context context)
	{
		// Returns true as soon as any network reports CONNECTED. No connectivity service, no
		// network entries or none connected all give false, and the server itself is not tested.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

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



	public Uri getImageUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Saves the bitmap in the device image store under the title "Title" and returns the URI
		// parsed from the string the store returns.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Adds the item to the user's favorites on the server; the progress dialog opens before the
	 * request and closes when the result comes back on the main thread.
	 */
	private class callweb_AddtoFav extends AsyncTask<String, String, String>

	{
		// Each task keeps its own dialog, so a request that overlaps another closes the dialog
		// it opened.
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(context,"Loading...  ", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			// The user id comes from the preferences, or is empty when none is stored; the XML
			// body carries it with the skuid extra and the fixed list name favoriteFood.
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID,"");
			String respone = connection.setUpHttpPost(url+"bean/foodshop/webservice/rest/ManageFavorites/addFavoriteItem","<parameters><arg1>"+user_id+"</arg1><arg2>"+skuid+"</arg2><arg3>favoriteFood</arg3></parameters>");
			String s = null;
			try 
			{
				// The reply is JSON whose atgResponse value is itself a JSON string, parsed again
				// for responseMessage and responseCode. Any exception, e.g. a reply of another
				// shape, makes the task return "null" instead of "success".
				JSONObject jObject  = new JSONObject(respone);
				String atgResponse = jObject.getString("atgResponse");
				JSONObject jobject = new JSONObject(atgResponse);
				responseMessage= jobject.getString("responseMessage");
				responseCode= jobject.getString("responseCode");
				s = "success";

			}

			catch (Exception e) 
			{

				e.printStackTrace();
				s = "null";
			}

			return s;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			// On success the server's message is shown whatever responseCode holds; otherwise the
			// server_error resource is shown.
			if (result.equals("success")) 
			{
				if (responseCode != null) 
				{

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
					.setMessage(responseMessage)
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
				}else{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
					.setMessage(responseMessage)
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
			else
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				Dialog dialog = new Dialog(context);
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
	
	/**
	 * Sends the user's rating for the id extra and, once the user confirms the reply, copies it
	 * into the cached cuisine list the item came from.
	 */
	@SuppressWarnings("deprecation")
	private class callweb_Ratethis extends AsyncTask<String, String, String>
	{
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute()
		{
			progressDialog = ProgressDialog.show(context,"Loading...  ", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String user_id = sharedPreferences.getString(JENNYCRAIG_USER_ID,"");
			String respone = connection.setUpHttpPost(url+"bean/foodshop/webservice/rest/ItemRating/rateProduct","<parameters><arg1>"+user_id+"</arg1><arg2>"+id+"</arg2><arg3>"+ratingStar+"</arg3></parameters>");
			String s = null;
			try 
			{
				// Same reply handling as callweb_AddtoFav: atgResponse is parsed twice, and any
				// exception yields "null".
				JSONObject jObject  = new JSONObject(respone);
				String atgResponse = jObject.getString("atgResponse");

				JSONObject jobject = new JSONObject(atgResponse);
				responseMessage= jobject.getString("responseMessage");
				responseCode= jobject.getString("responseCode");
				s = "success";

			}
			catch (Exception e) 
			{
				e.printStackTrace();
				s = "null";
			}
			return s;	
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();

			// firstVal starts false, as the initial rating is set before the listener is attached,
			// so every response, the first one included, shows its dialog.
			if(!firstVal)
			{ 
				if (result.equals("success"))
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
					.setMessage(responseMessage)
					.setCancelable(false)
					.setPositiveButton("OK",new DialogInterface.OnClickListener() 
					{
						// The cached list is updated only when OK is pressed, after a reply that
						// parsed.
						public void onClick(DialogInterface dialog,int id1)
						{
							ArrayList<CusineInfobean> obj =null;
							// selectedvalue picks the cached list for the section the item was
							// opened from; any other value leaves obj null, so nothing is updated.
							if(selectedvalue.equalsIgnoreCase("Breakfast"))
							{

								obj=Activity_jc_Cuisines.cusineinfiObj;
							}
							else if(selectedvalue.equalsIgnoreCase("Lunch"))
							{
								obj=Activity_jc_Cuisines.cusineinfilunchObj;
							}
							else if(selectedvalue.equalsIgnoreCase("Dinner"))
							{
								obj=Activity_jc_Cuisines.cusineinfidinnerObj;
							}
							else if(selectedvalue.equalsIgnoreCase("Special Items"))
							{
								obj=Activity_jc_Cuisines.cusineinfispecialitemsObj;
							}
							else if(selectedvalue.equalsIgnoreCase("Snacks"))
							{

								obj=Activity_jc_Cuisines.cusineinfisnaksObj;
							}
							if(obj!=null)
							{
							// Every entry whose id matches this item's id, ignoring case, receives
							// ratingStar, so the cached list holds the new rating.
							for(int i=0;i<obj.size();i++)
							{

								if(selectedvalue.equalsIgnoreCase("Breakfast"))
								{
									if(obj.get(i).getId().equalsIgnoreCase(id))
									{
										Activity_jc_Cuisines.cusineinfiObj.get(i).setItemUserRating(ratingStar);
									}
								}
								else if(selectedvalue.equalsIgnoreCase("Lunch"))
								{
									if(obj.get(i).getId().equalsIgnoreCase(id))
									{
										Activity_jc_Cuisines.cusineinfilunchObj.get(i).setItemUserRating(ratingStar);
									}

								}
								else if(selectedvalue.equalsIgnoreCase("Dinner"))
								{
									if(obj.get(i).getId().equalsIgnoreCase(id))
									{
										Activity_jc_Cuisines.cusineinfidinnerObj.get(i).setItemUserRating(ratingStar);
									}
								}

								else if(selectedvalue.equalsIgnoreCase("Special Items"))
								{
									if(obj.get(i).getId().equalsIgnoreCase(id))
									{
										Activity_jc_Cuisines.cusineinfispecialitemsObj.get(i).setItemUserRating(ratingStar);
									}
								}
								else if(selectedvalue.equalsIgnoreCase("Snacks"))
								{
									if(obj.get(i).getId().equalsIgnoreCase(id))
									{
										Activity_jc_Cuisines.cusineinfisnaksObj.get(i).setItemUserRating(ratingStar);
									}
								}
							}
							}
							
							dialog.cancel();
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();

				} 

				else
				{


					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					Dialog dialog = new Dialog(context);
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
			firstVal=false;
		}
	}

	/**
	 * Requests a short link for the image from the TinyURL API and logs it, then opens the Twitter
	 * share page with the title and the cuisine link.
	 */
	class Twitter_post extends AsyncTask<String, Void, String>
	{
		private Exception exception;
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(context,"Loading...  ", "Please wait...", true);
		}
		@Override
		protected String doInBackground(String... urls) 
		{
			BufferedReader br=null;
			// totalstr is an activity field and is reset at the start of each run.
			totalstr = new StringBuffer();


			try
			{

				URL shortenerUrl = new URL("http://tinyurl.com/api-create.php?url="+largeImage);
				// This local connection hides the ConnectionManager field of the same name inside
				// the block.
				HttpURLConnection connection = (HttpURLConnection)shortenerUrl.openConnection();
				connection.connect();
				br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;

				while((line = br.readLine()) != null)
				{
					totalstr.append(line);
				}
				connection.disconnect();
				Log.v("totalstr","totalstr"+totalstr.toString());
				return null;
				
			} catch (final Exception e) 
			{
				// An exception is only printed; onPostExecute ignores the result, so the share
				// page opens anyway.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String feed) 
		{
			progressDialog.cancel();
			// An & in the title would end the text parameter of the query string, so it is
			// removed; this also changes title_new for later shares from this screen.
			if(title_new.contains("&"))
			{
				title_new =	title_new.replace("&", "");
			}
			String url = "http://www.twitter.com/share?text="+title_new+" www.foodshop.example/cuisine/";
			// ACTION_VIEW lets the system pick whichever app handles the link.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

	}


}
