/*
 * Shows a menu whose entries are string resource IDs, rendering each as its resolved text in a
 * font loaded from assets. Rows reuse convertView when one is given, and only the text and
 * typeface are set each time.
 */
package com.norsalor.JC.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalor.JC.R;

public class MyItemListAdapter extends BaseAdapter {
	Integer[] mMenu;
	LayoutInflater mInflater;
	Context mContext;
	Typeface type;

	public MyItemListAdapter(Activity mActivity, Integer[] menu) {
		this.mContext = mActivity;
		this.mMenu = menu;
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Loaded once per adapter and applied to every row.
		type = Typeface.createFromAsset(mActivity.getBaseContext().getAssets(),
				"fonts/BebasNeue Regular.ttf");

	}

	@Override
	public int getCount() {
		return mMenu.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource ID, not the text.
		return mMenu[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {

		if (mView == null) {
			mView = mInflater.inflate(R.layout.activity_jc_slide_listitem,
					null);
		}

		TextView mytext = (TextView) mView.findViewById(R.id.name);
		mytext.setTypeface(type);
		mytext.setText(mContext.getResources().getString(mMenu[position]));
		// Logs the resolved text with the row position as the tag.
		Log.i("" + position,
				mContext.getResources().getString(mMenu[position]));

		return mView;
	}

}
