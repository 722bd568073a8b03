package com.norsalor.JC.slidermenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class SlideoutActivity extends Activity {
    private SlideoutHelper mSlideoutHelper;



    /**
     * Prepares the slide-out for the given activity.
     *
     * @param activity
     * @param contentID
     * @param slideOutWidth
     */
    public static void prepare(Activity activity, int contentID, int slideOutWidth,View _view, String strControlID,String strActName) {
    	SlideoutHelper.prepare(activity, contentID, slideOutWidth,_view,strControlID,strActName);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The helper is activated before it is opened, so the panel slides out as soon as the
    	// activity is created.
    	mSlideoutHelper = new SlideoutHelper(this);
    	mSlideoutHelper.activate();
    	mSlideoutHelper.open();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // The Back key closes the slide-out; any other key goes to the
        // default system behavior
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Returning true here keeps the default Back handling from also running.
        	mSlideoutHelper.close();
            handled = true;
        } 
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

       

        return handled;
    }
}
