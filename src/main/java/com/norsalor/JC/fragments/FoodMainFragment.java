/*
 * Shows the food menu with four meal-category buttons plus chat and offer footer buttons. Tapping
 * a category fetches the whole product catalogue from a web service and opens a list screen for
 * that category. onCreateView wires the views, reads the base and image URLs from resources and
 * picks the footer image URL by screen size. It then branches on the "from" argument: a login
 * caller hides the footer bar, and no arguments means a guest, which starts the footer image
 * download. Each category tap records the choice in button and runs callweb_cuisines, which
 * refills the five static lists and swaps in FoodListScreen.
 */
package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.entities.CusineInfobean;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodMainFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rl_bottombar;
    private ImageButton ibFooterChat, ibFooterOffer;
    private TextView tvFoodBF, tvFoodLunch, tvFoodSnacks, tvFoodSpcl;
    private View mView;
    private Bundle bundle;
    private String from;
    private ProgressDialog progressDialog;
    private ICheckBackPress mBackPress;
    /**
     * Recreated empty on every category tap in onPreExecute and filled in onPostExecute. Being
     * static, they outlive this fragment and are replaced by each fetch.
     */
    public static ArrayList<CusineInfobean> infoBeanBreakFast, infoBeanLunch, infoBeanDinner, infoBeanSnacks, infoBeanSpecialItem;
    /**
     * Category tag set in onClick just before a fetch; onPostExecute compares it to choose which
     * list is handed to the list screen.
     */
    private String button = "";
    private String url, imageUrl;
    ConnectionManager connection = new ConnectionManager();
    /**
     * Raw response body written by doInBackground on the worker thread and read by onPostExecute.
     * The task itself returns null, so this field is what carries the result between the two
     * steps.
     */
    private String respone,urlFooterOffer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // setUpIds must run before InitializeListeners, which dereferences the found views.
        // getDisclaimerURL must set urlFooterOffer before downloadImages reads it.
        mView = inflater.inflate(R.layout.food_main_screen, container, false);
        setUpIds();
        InitializeListeners();
        setData();
        getDisclaimerURL();
        bundle = getArguments();
        // A bundle whose "from" is anything other than "Login" takes neither branch: no event is
        // logged, the footer stays visible and no footer image is downloaded.
        if (bundle != null) {
            from = bundle.getString("from");
            assert from != null;
            if (from.equalsIgnoreCase("Login")) {
                FlurryAgent.logEvent("Food (Login user)");
                // mBackPress is assigned in onAttach, which runs before onCreateView, so the host
                // activity is already known here.
                mBackPress.checkBackPress("LogIn");
                rl_bottombar.setVisibility(View.GONE);
            }
        } else {
            FlurryAgent.logEvent("Food (Guest user)");
            mBackPress.checkBackPress("Guest");
            downloadImages();
        }
        return mView;
    }

    /**
     * The DownloadImage subclass delivers the fetched bitmap through getImage, which sets it as
     * the offer button background. Any exception is printed, and the button keeps its layout
     * background.
     */
    private void downloadImages() {
        new DownloadImage(getActivity()) {
            @Override
            public Bitmap getImage(Bitmap bitmap) {
                try {
                    Drawable image = new BitmapDrawable(getResources(), bitmap);
                    ibFooterOffer.setBackgroundDrawable(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(urlFooterOffer);

    }

    private void getDisclaimerURL() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;
        // Both dimensions must reach the threshold to get the 3x image. For example, 1920x1080
        // qualifies, while 1280x720 or 1920x720 falls back to 2x.
        if ((screenHeight >= 1920 && screenWidth >= 1080)) {
            urlFooterOffer = URLs.url_bottom3x;
        } else {
            urlFooterOffer = URLs.url_bottom2x;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBackPress = (ICheckBackPress) activity;
    }

    private void setData() {
        // url is the base for the product web service path. imageUrl is prefixed to every relative
        // image path parsed from the response.
        url = getResources().getString(R.string.url);
        imageUrl = getResources().getString(R.string.image_url);
    }

    private void InitializeListeners() {
        tvFoodBF.setOnClickListener(this);
        tvFoodLunch.setOnClickListener(this);
        tvFoodSnacks.setOnClickListener(this);
        tvFoodSpcl.setOnClickListener(this);
        ibFooterOffer.setOnClickListener(this);
        ibFooterChat.setOnClickListener(this);
    }

    private void setUpIds() {
        tvFoodBF = (TextView) mView.findViewById(R.id.tvFoodBF);
        tvFoodLunch = (TextView) mView.findViewById(R.id.tvFoodLunch);
        tvFoodSnacks = (TextView) mView.findViewById(R.id.tvFoodSnacks);
        tvFoodSpcl = (TextView) mView.findViewById(R.id.tvFoodSpcl);
        // The header belongs to the activity layout, not this fragment's view, so it is looked up
        // through getActivity().
        TextView tvHeader = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
        tvHeader.setText(R.string.food);
        rl_bottombar = (RelativeLayout) mView.findViewById(R.id.rl_bottombar);
        ibFooterChat = (ImageButton) mView.findViewById(R.id.ib_footer_chat);
        ibFooterOffer = (ImageButton) mView.findViewById(R.id.ib_footer_browse_food);
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click but started only by the two footer buttons; category
        // taps run the fetch instead.
        Intent mIntent = new Intent(getActivity(), AppointmentActivity.class);
        switch (v.getId()) {
            case R.id.ib_footer_chat:
                mIntent.putExtra("from", "Chat");
                startActivity(mIntent);
                break;

            case R.id.ib_footer_browse_food:
                mIntent.putExtra("from", "Appointment");
                startActivity(mIntent);
                break;

            case R.id.tvFoodBF:
                button = "BREAKFAST";
                // The "" argument is ignored, because doInBackground never reads params.
                new callweb_cuisines().execute("");
                break;
            case R.id.tvFoodLunch:
                button = "LUNCH";
                new callweb_cuisines().execute("");
                break;
            case R.id.tvFoodSnacks:
                button = "SNACKS";
                new callweb_cuisines().execute("");
                break;
            case R.id.tvFoodSpcl:
                button = "SPECIAL ITEMS";
                new callweb_cuisines().execute("");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getActivity());
    }

    /**
     * Runs in three stages: onPreExecute blocks the UI and resets the lists, doInBackground posts
     * the request, and onPostExecute parses, sorts items by meal type and navigates, or shows a
     * connection error.
     */
    private class callweb_cuisines extends AsyncTask<String, String, String> {
        /**
         * Replaced with a fresh bean for each array element, so no two list entries share one
         * object.
         */
        CusineInfobean infobean = new CusineInfobean();

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog blocks input until onPostExecute dismisses it on either the
            // success or the failure branch.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            infoBeanBreakFast = new ArrayList<>();
            infoBeanLunch = new ArrayList<>();
            infoBeanDinner = new ArrayList<>();
            infoBeanSnacks = new ArrayList<>();
            infoBeanSpecialItem = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            String user_id = "";
            // Posts an XML body whose first argument is the empty user_id, with fixed second and
            // third arguments.
            respone = connection.setUpHttpPost(url + "bean/example/webservice/rest/Products/GetProducts", "<parameters><arg1>" + user_id + "</arg1>" +
                    "<arg2>USA</arg2><arg3>all</arg3></parameters>");

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null response is treated as a connection failure and goes to the alert branch
            // below.
            if (respone != null) {
                try {
                    JSONObject json = new JSONObject(respone);
                    // The payload is nested as strings: the "atgResponse" value is itself JSON
                    // text that is parsed again, and its "All" value is JSON text parsed as the
                    // item array.
                    String atgResponse = json.getString("atgResponse");
                    JSONObject jobject = new JSONObject(atgResponse);
                    String response_message = jobject.getString("All");
                    JSONArray jsonarray = new JSONArray(response_message);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        infobean = new CusineInfobean();
                        jsonObject = jsonarray.getJSONObject(i);
                        String mealtype = jsonObject.getString("mealType");
                        String mfaDisclosureDefault = jsonObject.getString("mfaDisclosureDefault");
                        infobean.setMfaDisclosureDefaul(mfaDisclosureDefault);
                        // Ingredients are optional. Html.fromHtml turns the markup into plain text
                        // before it is stored.
                        if (jsonObject.has("Ingredients")) {
                            String item_ingredients = jsonObject.getString("Ingredients");
                            infobean.setItemIngredients(Html.fromHtml(item_ingredients).toString());
                        }
                        String id = jsonObject.getString("id");
                        String skuId = jsonObject.getString("skuId");
                        String price = jsonObject.getString("price");
                        // setItemPrice is called again further down with the parsed price, and
                        // that later value is the one that remains.
                        infobean.setItemPrice("price");
                        infobean.setId(id);
                        infobean.setSkid(skuId);
                        // Every key is collected so that the optional "Nutrition Facts" entry is
                        // stored only when present.
                        Iterator<?> keys = jsonObject.keys();
                        ArrayList<String> keyNames = new ArrayList<>();
                        while (keys.hasNext()) {
                            String currentDynamicKey = (String) keys.next();
                            keyNames.add(currentDynamicKey);
                        }
                        if (keyNames.contains("Nutrition Facts")) {
                            String item_nutrtion = jsonObject.getString("Nutrition Facts");
                            infobean.setItemNutrtion(item_nutrtion);
                        }
                        // getString throws when a key is missing. The loop then ends in the catch,
                        // and items already added stay in their lists.
                        String averageRating = jsonObject.getString("averageRating");
                        infobean.setItemRating(averageRating);
                        String userRating = jsonObject.getString("userRating");
                        infobean.setItemUserRating(userRating);
                        String item_large_image = jsonObject.getString("largeImage");
                        infobean.setItemLargeImage((imageUrl + item_large_image));
                        infobean.setItemLargeNewImage((imageUrl + item_large_image));
                        String item_descrption = jsonObject.getString("descriptionDefault");
                        infobean.setItemDescrption(item_descrption);
                        infobean.setItemSmallimage(imageUrl + jsonObject.getString("thumbnailImage"));
                        infobean.setItemName(jsonObject.getString("displayName"));
                        infobean.setItemPrice(price);
                        infobean.setSkid(skuId);

                        // Routing ignores case. Special Items, Dressings & Sauces, Vitamins &
                        // Supplements and Limited Free Foods all go to the special list, and any
                        // unmatched meal type is dropped.
                        if (mealtype.equalsIgnoreCase("Breakfast")) {
                            infoBeanBreakFast.add(infobean);
                        } else if (mealtype.equalsIgnoreCase("lunch")) {
                            infoBeanLunch.add(infobean);
                        } else if (mealtype.equalsIgnoreCase("dinner")) {
                            infoBeanDinner.add(infobean);
                        } else if (mealtype.equalsIgnoreCase("Snacks & Desserts")) {
                            infoBeanSnacks.add(infobean);
                        } else if (mealtype.equalsIgnoreCase("Special Items") || mealtype.equalsIgnoreCase("Dressings & Sauces")||
                                mealtype.equalsIgnoreCase("Vitamins & Supplements")||mealtype.equalsIgnoreCase("Limited Free Foods")) {
                            infoBeanSpecialItem.add(infobean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle listbundle = new Bundle();
                FoodListScreen food_listScreen = new FoodListScreen();
                if (button.equalsIgnoreCase("BREAKFAST")) {
                    listbundle.putSerializable("arrayList", infoBeanBreakFast);
                } else if (button.equalsIgnoreCase("LUNCH")) {
                    // Dinner items are appended to lunch, so the lunch screen shows both. Because
                    // the lists are rebuilt on each fetch, repeated taps do not duplicate them.
                    infoBeanLunch.addAll(infoBeanDinner);
                    listbundle.putSerializable("arrayList", infoBeanLunch);
                } else if (button.equalsIgnoreCase("SNACKS")) {
                    listbundle.putSerializable("arrayList", infoBeanSnacks);
                } else {
                    listbundle.putSerializable("arrayList", infoBeanSpecialItem);
                }

                listbundle.putString("from", button);
                // Only a login caller marks the list screen as a logged-in user; guests send no
                // UserType.
                if (bundle != null) {
                    if (from.equalsIgnoreCase("Login")) {
                        listbundle.putString("UserType", "LoggedIn");
                    }
                }
                food_listScreen.setArguments(listbundle);
                // replace discards this fragment's view from the container, so the list screen
                // takes its place.
                getFragmentManager().beginTransaction().replace(R.id.container_layout, food_listScreen).commit();
                progressDialog.dismiss();
            } else {
                // The progress dialog is dismissed before the alert is shown, so the alert is not
                // left behind a blocking dialog.
                progressDialog.dismiss();
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialogBuilder
                            .setMessage("Could not connect. Please make sure you are connected to the Internet.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });


                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
