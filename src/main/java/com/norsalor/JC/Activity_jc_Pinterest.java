/*
 * Shows a layout whose Pin It button is given a partner id, plus an image address, page address
 * and description to pin, when the activity is created.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.os.Bundle;

import com.pinterest.pinit.PinItButton;

public class Activity_jc_Pinterest extends Activity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_pinterest);
		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		PinItButton pinIt = (PinItButton) findViewById(R.id.pin_it);
		 pinIt.setImageUrl("http://placekitten.com/400/300");
		 pinIt.setUrl("http://placekitten.com");
		 pinIt.setDescription("A place kitten!");
	}

}
