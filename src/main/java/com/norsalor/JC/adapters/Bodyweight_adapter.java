/*
 * Shows a list of weight entries, one row per comma-separated string. The constructor takes the
 * string list from the first ItemDetails in items, and getCount and getView work only on that
 * list, so no other element of items is displayed. getView splits each string, puts its first
 * field in the number view and its second in the name view, labels the calorie view "lbs", and
 * hides the quantity, serving, checkbox and favourite views.
 */
package com.norsalor.JC.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalor.JC.R;
import com.norsalor.JC.entities.ItemDetails;

import java.util.ArrayList;

public class Bodyweight_adapter extends BaseAdapter {

	public class ViewHolder {
		public TextView itemCal,itemName,itemNumber;
		public CheckBox checkImage;
		public TextView itemQuantity ,itemAmtServe;
		LinearLayout parentLayout;
		ImageView favimage;
	}
	/**
	 * Holds the row being built; getView replaces it on every call and does not attach it to the
	 * view.
	 */
	ViewHolder vh;
	ArrayList<ItemDetails> checkedItems;
	ArrayList<String> details = new ArrayList<String>();
	ArrayList<ItemDetails> dataList;
	private LayoutInflater inflater = null;
	private Context activity;
	StringBuffer output = new StringBuffer();

	public Bodyweight_adapter(Context actv, ArrayList<ItemDetails> items,ArrayList<ItemDetails> checkeditem) {
		activity = actv;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.checkedItems = checkeditem;
		this.dataList = items;
		this.details.clear();

		if(dataList.size() > 0){
			// When items is empty, details stays the empty list created above, so getCount returns
			// 0 and no row is built.
			details = dataList.get(0).getListWeightDetails();
		}
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		vh = null;

		View vi = convertView;
		// A fresh row is inflated for every call and convertView is ignored, so nothing from a
		// recycled row carries over.
		vi = inflater.inflate(R.layout.food_item, null);
		vh = new ViewHolder();

		vh.parentLayout = (LinearLayout) vi.findViewById(R.id.food_item_parent);
		vh.itemNumber = (TextView) vi.findViewById(R.id.food_item_number);
		vh.itemQuantity = (TextView) vi.findViewById(R.id.food_item_quantity);
		vh.itemName = (TextView) vi.findViewById(R.id.food_item_text);
		vh.itemName.setTag(pos);
		vh.itemCal = (TextView)vi.findViewById(R.id.food_item_cal);
		vh.itemAmtServe = (TextView) vi.findViewById(R.id.food_item_amt_per_serve);
		vh.favimage = (ImageView) vi.findViewById(R.id.favthumbimage);
		vh.checkImage = (CheckBox) vi.findViewById(R.id.btn_check_food);

		vh.itemQuantity.setVisibility(View.GONE);
		vh.itemAmtServe.setVisibility(View.GONE);
		vh.checkImage.setVisibility(View.GONE);
		vh.favimage.setVisibility(View.GONE);
		vh.itemCal.setText("lbs");

		if(details.size() > 0) {
			// Each entry needs at least two comma-separated fields, or reading separated[1]
			// throws; for example "160,Week 2" shows "160" as the number and "Week 2" as the name.
			String[] separated = details.get(pos).split(",");
			output.setLength(0);
			output.append(separated[0] + " " + separated[1] + "\n");
			vh.itemName.setText(separated[1]);
			vh.itemName.setTextColor(Color.parseColor("#000000"));
			vh.itemNumber.setText(separated[0]);
			Log.d("PlanWeight", separated[0]);	
		}
		
		vh.itemName.setTag(pos);
		
		return vi; 
	}

}
