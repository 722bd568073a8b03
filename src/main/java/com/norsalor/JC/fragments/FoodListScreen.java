/*
 * Lists the food items passed in the fragment arguments, with an A–Z side index and a tap-through
 * to each item's detail screen. onCreateView binds the views and listeners, picks the footer image
 * URL by screen size, then reads "arrayList" and "from" to fill the header, list and index. The
 * optional "UserType" argument sets the back-press mode: "LoggedIn" hides the footer bar, while a
 * missing key reports "FoodList" and downloads the footer offer image. The adapter, the side index
 * and the item click handler all read newArrayList, which getIndexing sorts in place by name.
 */
package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.FoodDetailActivity;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.adapters.FoodAdapter;
import com.norsalor.JC.entities.CusineInfobean;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class FoodListScreen extends Fragment implements View.OnClickListener {

	private View mView;
	private ListView listView;
	private ImageButton ibFooterChat, ibFooterOffer;
	private ICheckBackPress mBackPress;
	private String from = "";
	/**
	 * Filled from the "arrayList" argument; it stays null when there are no arguments, and in that
	 * case no adapter or index is built.
	 */
	private ArrayList<CusineInfobean> newArrayList;
	private TextView tv_navigation_frame_header;
	private String usertype;
	private RelativeLayout rl_bottombar;
	private String urlOffer;
	/**
	 * Maps each first character, with its case kept, to the position of the first item that starts
	 * with it after sorting.
	 */
	private LinkedHashMap<String, Integer> initialPositions;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mBackPress = (ICheckBackPress) activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.food_list_screen, container, false);
		setUpIds();
		InitializeListeners();
		getImageURL();
		Bundle bundle = getArguments();
		if (bundle != null) {
			newArrayList = (ArrayList<CusineInfobean>) bundle
					.getSerializable("arrayList");
			from = getArguments().getString("from");
			assert from != null;
			// "SNACKS" and "LUNCH" map to combined-section titles; any other value is shown as the
			// header text as given.
			if (from.equalsIgnoreCase("SNACKS"))
				tv_navigation_frame_header.setText(R.string.snack_dessert);
			else if (from.equalsIgnoreCase("LUNCH"))
				tv_navigation_frame_header.setText(R.string.lunch_dinner);
			else
				tv_navigation_frame_header.setText(from);

			// If "UserType" is present but is not "LoggedIn", neither branch runs: no back-press
			// mode is reported and no footer image is downloaded.
			if (bundle.containsKey("UserType")) {
				usertype = getArguments().getString("UserType");
				assert usertype != null;
				if (usertype.equalsIgnoreCase("LoggedIn")) {
					mBackPress.checkBackPress("LogInFoodList");
					rl_bottombar.setVisibility(View.GONE);
				}
			}
			else
			{
				mBackPress.checkBackPress("FoodList");
				new DownloadImage(getActivity()) {
					public Bitmap getImage(Bitmap bitmap) {
						Drawable image;
						try {
							image = new BitmapDrawable(FoodListScreen.this.getResources(), bitmap);
							ibFooterOffer.setBackgroundDrawable(image);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute(urlOffer);
			}
			listView.setAdapter(new FoodAdapter(getActivity(), newArrayList));
			getIndexing(inflater);
			if (usertype != null) {
				if (usertype.equalsIgnoreCase("LoggedIn")) {
				
				}
			}

		}

		// Copies the tapped item's fields into extras; "Item_name" carries the section name from
		// the arguments rather than the item's own name, and "selectedvalue" is always
		// "Breakfast".
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(getActivity(), FoodDetailActivity.class);
				in.putExtra("Item_name", from);
				in.putExtra("title", newArrayList.get(position).getItemName());
				in.putExtra("largeimage", newArrayList.get(position)
						.getItemLargeImage());
				in.putExtra("new_largeimage", newArrayList.get(position)
						.getItemLargeNewImage());
				in.putExtra("thumbnailImage", newArrayList.get(position)
						.getItemSmallimage());
				in.putExtra("id", newArrayList.get(position).getId());
				in.putExtra("skuId", newArrayList.get(position).getSkid());
				in.putExtra("rating", newArrayList.get(position).getItemRating());
				in.putExtra("userrating", newArrayList.get(position).getItemUserRating());
				in.putExtra("price", newArrayList.get(position).getItemPrice());
				in.putExtra("description",
						newArrayList.get(position).getItemdescrption());
				in.putExtra("ingridients",
						newArrayList.get(position).getItemIngredients());
				in.putExtra("nutrition",
						newArrayList.get(position).getItemNutrtion());
				in.putExtra("mfaDisclosureDefault", newArrayList
						.get(position).getMfaDisclosureDefaul());
				in.putExtra("selectedvalue", "Breakfast");
				startActivity(in);
			}
		});
		return mView;
	}
	
	/* Picks the high-resolution footer image on large screens */
	private void getImageURL() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		if (height >= 1920 && width >= 1080) {
			urlOffer = URLs.url_bottom3x;
		} else {
			urlOffer = URLs.url_bottom2x;
		}

	}
	
	
	/* Builds the A-Z side index that scrolls the list to the first item of a letter */
	private void getIndexing(LayoutInflater inflater) {
		// Only the first letter of each entry is used, so these yield the index keys A to Z.
		String[] sortedList = new String[] { "AA", "BA", "CA", "DA", "EA",
				"FA", "GA", "HA", "IA", "JA", "KA", "LA", "MA", "NA", "OA",
				"PA", "QA", "RA", "SA", "TA", "UA", "VA", "WA", "XA", "YA",
				"ZA" };

		// Names are compared case-insensitively, so "apple" sorts before "Banana".
		Collections.sort(newArrayList, new Comparator<CusineInfobean>() {

			@Override
			public int compare(CusineInfobean lhs, CusineInfobean rhs) {
				return lhs.getItemName().compareToIgnoreCase(rhs.getItemName());
			}
		});

		LinkedHashMap<String, Integer> mapIndex = new LinkedHashMap<String, Integer>();
		initialPositions = new LinkedHashMap<String, Integer>();
		// An item with an empty name makes substring(0, 1) throw StringIndexOutOfBoundsException.
		for (int i = 0; i < newArrayList.size(); i++) {
			String fruit = newArrayList.get(i).getItemName();
			String index = fruit.substring(0, 1);

			if (initialPositions.get(index) == null)
				initialPositions.put(index, i);
		}

		// Each letter occurs once, so mapIndex receives 26 keys, A with value 0 through Z with
		// value 25; only the keys are used below.
		for (int i = 0; i < sortedList.length; i++) {
			String fruit = sortedList[i];
			String index = fruit.substring(0, 1);

			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}

		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		LinearLayout indexLayout = (LinearLayout) mView
				.findViewById(R.id.side_index);

		// The keys are already in A–Z order from the insertion-ordered map, so sorting leaves them
		// unchanged.
		Collections.sort(indexList);

		for (String index : indexList) {
			// Each item is inflated with a null parent, so layout_ attributes on the item's root
			// are not applied; addView supplies default layout params.
			TextView textView = (TextView) inflater.inflate(
					R.layout.side_index_item, null);
			textView.setText(index);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView selectedIndex = (TextView) v;
					// A letter with no matching item does nothing; the scan stops at the first
					// match in either case, which is the top of that letter's block.
					for (int k = 0; k < newArrayList.size(); k++) {
						// The case-insensitive match lets items starting with a lowercase letter
						// answer to the uppercase index entry.
						if (newArrayList.get(k).getItemName().substring(0, 1)
								.equalsIgnoreCase(selectedIndex.getText().toString()))
						{
							listView.setSelection(k);
						break;
						}
					}
					
				}
			});
			indexLayout.addView(textView);
		}

	}

	private void InitializeListeners() {
		ibFooterChat.setOnClickListener(this);
		ibFooterOffer.setOnClickListener(this);
	}

	private void setUpIds() {
		listView = (ListView) mView.findViewById(R.id.food_listview);
		ibFooterOffer = (ImageButton) mView
				.findViewById(R.id.ib_footer_browse_food);
		// The header belongs to the host activity's layout, so it is looked up through
		// getActivity, not mView.
		tv_navigation_frame_header = (TextView) getActivity().findViewById(
				R.id.tv_navigation_frame_header);
		ibFooterChat = (ImageButton) mView.findViewById(R.id.ib_footer_chat);
		rl_bottombar = (RelativeLayout) mView.findViewById(R.id.bottombar);
	}

	@Override
	public void onClick(View v) {
		// Both footer buttons open the same activity and differ only in the "from" extra.
		Intent mIntent = new Intent(getActivity(),	AppointmentActivity.class);
		switch (v.getId()) {
		case R.id.ib_footer_chat:
			mIntent.putExtra("from", "Chat");
			startActivity(mIntent);
			break;
		case R.id.ib_footer_browse_food:
			mIntent.putExtra("from", "Appointment");
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	/*Method for start flurry session */
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getActivity());
	}
	/*Method for end flurry session */
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
	}
}
