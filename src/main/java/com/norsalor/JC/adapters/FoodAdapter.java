/*
 * Shows a list of cuisine items, one row per CusineInfobean, each with its name followed by " »"
 * and an image that Picasso loads from the item's large new image reference. Every row is inflated
 * fresh, so convertView is not reused.
 */
package com.norsalor.JC.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.R;
import com.norsalor.JC.entities.CusineInfobean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FoodAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<CusineInfobean> itemList;
	/**
	 * Static, so it is shared by all instances and set again by each constructor.
	 */
	private static LayoutInflater inflater=null;
	public FoodAdapter(Context context,ArrayList<CusineInfobean> itemList) {
		this.itemList=itemList;
		this.context=context;
		inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return itemList.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
		View rowView = inflater.inflate(R.layout.food_list_item, null);
		holder.title=(TextView) rowView.findViewById(R.id.food_list_title);
		holder.image=(ImageView) rowView.findViewById(R.id.food_list_image);
		holder.title.setText(itemList.get(position).getItemName()+" \u00BB");
		// Picasso loads the image asynchronously and sets it on the view when it arrives.
		Picasso.with(context).load(itemList.get(position).getItemLargeNewImage()).into(holder.image);
		return rowView;
	}
	public class Holder{
		TextView title;
		ImageView image;
	}
}
