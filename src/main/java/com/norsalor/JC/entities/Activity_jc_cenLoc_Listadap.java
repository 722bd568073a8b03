/*
 * Lists locations, one row per LocationInfoBean, with the city as title, a multi-line address
 * snippet and a formatted, tappable phone number. getView sets the shared location field to the
 * current bean and builds the row from it; newly inflated rows store a ViewHolder as their tag,
 * which recycled rows read back. Tapping the phone starts a call to the shown text, but only when
 * the CALL_PHONE permission has been granted.
 */
package com.norsalor.JC.entities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalor.JC.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Activity_jc_cenLoc_Listadap extends BaseAdapter{
	private Context context;
	private LayoutInflater inflatorObj;
	ArrayList<LocationInfoBean> locationList = new ArrayList<LocationInfoBean>();
	Typeface tf = null;
	String finalCall;
	LatLng currentloc;
	LocationInfoBean location;
	public Activity_jc_cenLoc_Listadap(Context mcontext,ArrayList<LocationInfoBean> mlocationList) {
		
	context=mcontext;	
	inflatorObj = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Placeholder; getView replaces it with the bean for each row before reading it.
	location = new LocationInfoBean();
	locationList=mlocationList;
	}

	@Override
	public int getCount() {
		return locationList.size();
	}
	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0, so neither identifies the row.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convView, ViewGroup parent) {
				
		ViewHolder holder;
		location = locationList.get(position);
		// The font is loaded and the views are looked up only when inflating; the title and phone
		// text set here is overwritten further down for every row.
		if (convView == null) {	
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/BebasNeueBold.ttf");
			convView = inflatorObj.inflate(R.layout.activity_jc_map_list, null);
			holder = new ViewHolder();
			holder.showTitle = (TextView) convView.findViewById(R.id.textView1);
			holder.showTitle.setTypeface(tf);
			holder.showTitle.setText(locationList.get(position).getLocation_name());
			holder.showSnippet = (TextView) convView.findViewById(R.id.textView2);
			holder.showSnippet.setTypeface(tf);
			holder.mainphne = (TextView) convView.findViewById(R.id.textView4);
			holder.mainphne.setTypeface(tf);
			holder.mainphne.setText(locationList.get(position).getLocal_phone());
			convView.setTag(holder);
			}
			else {
			holder = (ViewHolder) convView.getTag();
		}
		
		// The center number is the location name up to its first '-', or the whole name if it has
		// none.
		String[] Popinfo = location.getLocation_name().split("-");
		holder.showTitle.setText(location.getCity());
		holder.showSnippet.setText("Center # " + Popinfo[0] + ",  " +
		location.getAddress_1()  + ",\n" + location.getCity() + ",  "
		+ location.getRegion() + " , " + location.getPost_code());
		// Formatting needs at least 10 characters, or 11 when the trimmed length exceeds 10, so
		// shorter values are not split. An 11-character value is assumed to have one separator at
		// index 3. For example, "5551234567" is shown as "555-123-4567". A JSON null ("null") is
		// blanked, as in the map popup.
		if (location.getLocal_phone() != null && !(location.getLocal_phone().equalsIgnoreCase("")) && !(location.getLocal_phone().equalsIgnoreCase("null"))) {
			String phone = location.getLocal_phone().trim();
			String one = phone.length() < 10 ? phone : location.getLocal_phone().substring(0, 3);
			String two = "", three = "";
			// With more than 10 characters, the character at index 3 is skipped: "555 1234567"
			// gives "555", "123" and "4567".
			if (phone.length() > 10) {
				two = location.getLocal_phone().substring(4, 7);
				three = location.getLocal_phone().substring(7, 11);
			} else if (phone.length() == 10) {
				two = location.getLocal_phone().substring(3, 6);
				three = location.getLocal_phone().substring(6, 10);
			}
			
			// Numbers that already contain '-', or have under 10 characters, are shown trimmed but
			// otherwise unchanged.
			if (phone.contains("-") || phone.length() < 10) {
				holder.mainphne.setText(phone);
				// finalCall keeps the number without dashes, while the tap handler dials the
				// displayed text.
				finalCall = phone;
			} else {
				holder.mainphne.setText(one + "-" + two + "-" + three);
				finalCall = one + two + three;
			}	
		// The anonymous listener needs a final reference to the holder.
		final ViewHolder holder1 = holder;
		holder.mainphne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent(android.content.Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + holder1.mainphne.getText().toString()));
				if (ActivityCompat.checkSelfPermission(context,
						Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					context.startActivity(intent);
				}
			}
		});
		} else {
			// Clears text left by a recycled row when there is no usable number.
			holder.mainphne.setText(" ");

		}
		return convView;
	}	
	/**
	 * Static, so it holds no reference to the adapter.
	 */
	static class ViewHolder {
		TextView showTitle;
		TextView showSnippet;
		TextView mainphne;
	}

}
