package com.norsalor.JC.slidermenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.norsalor.JC.R;
import com.norsalor.JC.entities.SlideMethods;

/**
 * Shows the slide-out menu: a picture of the caller's screen slides right and uncovers the menu
 * beneath it, leaving a strip of the picture visible.
 */
public class SlideoutHelper {

	private static Bitmap sCoverBitmap = null;
	private static int sWidth = -1;

	/** Menu entries in the order SlideMethods.linkSlider expects. */
	private static final int[] MENU = { R.string.home, R.string.trackplan, R.string.cuisines,
			R.string.favorites, R.string.center_locator, R.string.help };

	private static final int DURATION = 300;

	/**
	 * Keeps a picture of the view contentId of the activity and the width of the strip left
	 * visible, then starts SlideoutActivity.
	 */
	public static void prepare(Activity activity, int contentId, int slideOutWidth, View button,
			String strControlID, String strActName) {
		View content = activity.findViewById(contentId);
		sCoverBitmap = null;
		if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
			sCoverBitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(),
					Bitmap.Config.ARGB_8888);
			content.draw(new Canvas(sCoverBitmap));
		}
		sWidth = slideOutWidth;
		activity.startActivity(new Intent(activity, SlideoutActivity.class));
	}

	private Activity mActivity;
	private ImageView mCover;

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	/** Lays out the menu with the picture over it. */
	public void activate() {
		mActivity.setContentView(R.layout.activity_jc_slideout);
		mCover = (ImageView) mActivity.findViewById(R.id.slideout_cover);
		mCover.setImageBitmap(sCoverBitmap);
		mCover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		String[] names = new String[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			names[i] = mActivity.getString(MENU[i]);
		}
		ListView menu = (ListView) mActivity.findViewById(R.id.slideout_menu);
		menu.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.activity_jc_slideout_item, names));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new SlideMethods(mActivity).linkSlider(position);
			}
		});
	}

	/** Slides the picture right, leaving the strip visible. */
	public void open() {
		int menuWidth = mActivity.getResources().getDisplayMetrics().widthPixels - sWidth;
		mCover.animate().translationX(menuWidth).setDuration(DURATION);
	}

	/** Slides the picture back and finishes. */
	public void close() {
		mCover.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {

			@Override
			public void run() {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		});
	}
}
