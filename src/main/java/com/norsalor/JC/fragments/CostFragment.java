/*
 * Shows the cost image screen for guest users, with a footer whose chat and offer buttons open the
 * appointment screen. onCreateView binds the views, wires the listeners, picks image URLs by
 * screen size and then downloads both images. That order matters: getCostURL must run before
 * downloadImages, or both downloads get null URLs. onAttach must already have stored the activity
 * as ICheckBackPress when setUpIds reports "Guest" to it, and onStart and onStop open and close
 * the Flurry session.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.AppointmentActivity;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.utills.DownloadImage;
import com.norsalor.JC.utills.URLs;
import com.flurry.android.FlurryAgent;

public class CostFragment extends Fragment implements View.OnClickListener{

	private ICheckBackPress mBackPress;

	private View mView;
	private ImageView ivCost;
	private ImageButton ibFooterChat,ibFooterOffer;
	private String urlCost,urlOffer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.cost_screen, container,false);
		setUpIds();
		InitializeListeners();
		getCostURL();
		downloadImages();
		return mView;
	}

	
	/**
	 * Starts two independent DownloadImage tasks; each sets its bitmap as a view background in the
	 * getImage callback, and if that throws, the stack trace is printed and the view keeps its
	 * previous background.
	 */
	private void downloadImages() {
		new DownloadImage(getActivity()) {
			public Bitmap getImage(Bitmap bitmap) {
				Drawable image;
				try {
					image = new BitmapDrawable(CostFragment.this.getResources(), bitmap);
					ivCost.setBackgroundDrawable(image);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(urlCost);
		
		new DownloadImage(getActivity()) {
			public Bitmap getImage(Bitmap bitmap) {
				Drawable image;
				try {
					image = new BitmapDrawable(CostFragment.this.getResources(), bitmap);
					ibFooterOffer.setBackgroundDrawable(image);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(urlOffer);
		
	
	}


	/* Picks the high-resolution images on large screens */
	private void getCostURL() {
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		
		// For example, a 1080x1920 portrait screen gets the 3x images, but the same screen in
		// landscape reports a height of 1080 and gets the 2x images.
		if (height >= 1920 && width >= 1080) {
			urlCost=URLs.url_cost3x;
			urlOffer=URLs.url_bottom3x;
		} else {
			urlCost=URLs.url_cost2x;
			urlOffer=URLs.url_bottom2x;
		}
	
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ICheckBackPress.
		mBackPress = (ICheckBackPress) activity;
	}

	private void InitializeListeners() {
		ibFooterChat.setOnClickListener(this);
		ibFooterOffer.setOnClickListener(this);
	}

	private void setUpIds() {
		// The header belongs to the host activity's layout, so it is looked up through getActivity
		// rather than mView.
		TextView tv_navigation_frame_header = (TextView)getActivity().findViewById(R.id.tv_navigation_frame_header);
		ivCost=(ImageView)mView.findViewById(R.id.iv_cost);
		ibFooterChat=(ImageButton)mView.findViewById(R.id.ib_footer_chat);
		ibFooterOffer=(ImageButton)mView.findViewById(R.id.ib_footer_browse_food);
		tv_navigation_frame_header.setText(R.string.cost);
		mBackPress.checkBackPress("Guest");
		FlurryAgent.logEvent("Cost Screen (Guest user)");
	}


	@Override
	public void onClick(View v) {
		// Both footer buttons open the same activity and differ only in the "from" extra.
		Intent mIntent = new Intent(getActivity(),AppointmentActivity.class);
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
