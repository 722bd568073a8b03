/*
 * Collects a user's gender, birth date, weight, height and activity level on one screen and hands
 * them to Activity_jc_Bmi. onCreate builds a horizontal weight list, a vertical height list and a
 * vertical seek bar, and wires a gender toggle that reapplies preset weight and height values. The
 * birth date comes from a managed DatePickerDialog whose listener computes the age and, through
 * updateDisplay, fills the date fields and finalDate. The Next button checks the date placeholder,
 * the height text and the age, then shows a confirmation before starting the BMI screen. Adapters
 * and listeners share fields such as setSwitcher, selectionvalue and ismale, so the order in which
 * onCreate sets them matters.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.JennyCommons;
import com.norsalor.JC.entities.VerticalSeekBar;
import com.norsalor.JC.fragments.LoginFragment;
import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * All screen state lives in instance fields that the anonymous listeners and the two adapters read
 * and write directly.
 */
public class Activity_jc_SetGoal extends Activity {

	boolean ismale=false;
	int i=0;
	int first=0;
	int selected=112;
	final Context context=this;
	ImageView btnBack;
	ImageView btnNext;
	ImageView btnCancel;
	TextView texttellus;
	TextView txtgender,txtgender1,txtgender2;
	ImageView imageSwitcher;
	FrameLayout imageGender;
	int heightPosition=14;
	TextView txtdob,textDate,txtMonth,textYear;
	LinearLayout linearDate;
	TextView txtlabel,txtlabel1;
	HorizontalListView listview;
	RelativeLayout rlmydata;
	/**
	 * Holds the last accepted birth date; updateDisplay formats every date field and finalDate
	 * from it.
	 */
	Calendar myCalendar=Calendar.getInstance();
	ScrollView parentScroll;
	ListView listHeight;
	String finalDate;
	SimpleDateFormat fmtDate=new SimpleDateFormat("MM dd yyyy");
	VerticalSeekBar seekbar;
	int date1;
	DisplayMetrics displaymetrics = new DisplayMetrics();
	int hheight = displaymetrics.heightPixels;;
	int wwidth =displaymetrics. widthPixels;
	String age;
	SharedPreferences settings;
	/**
	 * Starts as "female" to match the female images and ismale=false set in onCreate; the toggle
	 * flips it, and Next sends it as the "gender" extra.
	 */
	String gender="female";
	/**
	 * Makes sure the first layout pass of the weight list sets setSwitcher to true, so the next
	 * pass also keeps the preset label.
	 */
	boolean selectFirst=true;
	static final int DATE_DIALOG_ID = 1;
	int mMonth,mYear,mDay,pickerYear;
	int mMonth1,mYear1,mDay1;
	/**
	 * While true, the next layout change of the weight list leaves txtlabel alone, so a preset
	 * weight set by onCreate or the gender toggle is not overwritten.
	 */
	boolean setSwitcher=false;
	Typeface tf=null;
	String dispValue;
	int hours,min;
	int year1,month1;
	TextView txtheightfeet,txtheight,txtheight1;
	boolean firstVal=true;
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	DisplayMetrics metrics;
	TextView header;
	String heightFeet;
	TextView tv = null;				
	/**
	 * Filled in onCreate with 72 entries, tallest first; index 0 is "6'11'' -".
	 */
	ArrayList<String> heights;
	/**
	 * Index in heights of the highlighted row; heightAdapter copies that row into txtheightfeet
	 * when it binds it.
	 */
	int selectionvalue;
	/**
	 * Public and static, so other classes can read the latest activity level as
	 * Activity_jc_SetGoal.actLevel.
	 */
	public static int actLevel=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setContentView(R.layout.activity_jc_setgoal);
		// The "my" preferences file holds the "weight" string and the "value" flag that
		// weightAdapter reads.
		settings=getSharedPreferences("my", MODE_PRIVATE);
		FlurryAgent.logEvent ("Set goal (Login user)");
		tf= Typeface.createFromAsset(getAssets(),"fonts/BebasNeueBold.ttf");
		
		texttellus=(TextView)findViewById(R.id.txttellus);
		txtgender=(TextView)findViewById(R.id.txtgender);
		txtdob=(TextView)findViewById(R.id.txtdob);
		txtgender1=(TextView)findViewById(R.id.txtgender1);
		txtgender2=(TextView)findViewById(R.id.txtgender2);
		txtlabel1=(TextView)findViewById(R.id.txtlabel1);
		txtheight=(TextView)findViewById(R.id.txtheight);
		txtheight1=(TextView)findViewById(R.id.txtheight1);
		
		txtgender.setTypeface(tf);
		txtdob.setTypeface(tf);
		txtgender1.setTypeface(tf);
		txtgender2.setTypeface(tf);
		txtlabel1.setTypeface(tf);
		txtheight.setTypeface(tf);
		txtheight1.setTypeface(tf);
		texttellus.setTypeface(tf);
		
		textDate=(TextView) findViewById(R.id.txt_month);
		txtMonth=(TextView) findViewById(R.id.txt_date);
		textYear=(TextView) findViewById(R.id.txt_year);
		linearDate=(LinearLayout) findViewById(R.id.linear_date);
		
		rlmydata=(RelativeLayout)findViewById(R.id.mydata);
		
		
		
		seekbar = (VerticalSeekBar) findViewById(R.id.verticalSeekbar);
		seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_background));
		seekbar.setProgress(10);
		// setProgress runs before the change listener is attached further down, so actLevel is
		// copied here by hand.
		actLevel=seekbar.getProgress();
		
		metrics=new DisplayMetrics();
		// These real screen metrics are what the 800x480 preset branches compare against.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
		
    	txtlabel=(TextView)findViewById(R.id.txtlabel);
        txtheightfeet=(TextView)findViewById(R.id.txtheightfeet);
    	
		parentScroll=(ScrollView)findViewById(R.id.parent_scroll);
		
		btnBack=(ImageView)findViewById(R.id.cuisine);
		
		Date d = new Date();
		// Date.getYear counts from 1900 and getMonth is zero-based, hence the +1900 and no shift
		// on the month.
		year1 = d.getYear()+1900;
		month1 = d.getMonth();
		date1 = d.getDate();
		
		Calendar c = Calendar.getInstance();
	      mMonth = c.get(Calendar.MONTH);
	      // The picker opens at pickerYear, mMonth and mDay; mDay starts at today's day of month
	      // minus one.
	      mDay = c.get(Calendar.DAY_OF_MONTH)-1;
	      mYear = c.get(Calendar.YEAR);
		// The date picker opens 18 years back, the minimum allowed age
		pickerYear=c.get(Calendar.YEAR)-18;
		
		Calendar c1 = Calendar.getInstance();
		mMonth1 = c1.get(Calendar.MONTH);
		mDay1 = c1.get(Calendar.DAY_OF_MONTH);
		mYear1 = c1.get(Calendar.YEAR);
		
		btnNext=(ImageView)findViewById(R.id.btn_next);
		
		
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		btnNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Read when Next is tapped and kept final so the confirmation listener below sends
				// these snapshot values.
				final String weight=txtlabel.getText().toString();
				final String height=txtheightfeet.getText().toString();
				

				
				// "DD " is the placeholder set in onCreate and put back when a picked date is
				// under 18, so it means no accepted date.
				if(textDate.getText().length()>0 && textDate.getText().toString().equals("DD "))
				{
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder.setMessage("Please enter your birth date.");
					alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
							dialog.cancel();
							
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				else if(txtheightfeet.getText().toString().length()<=0)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder.setMessage("Please set your height.");
					alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
							dialog.cancel();
							
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				else if(diffYears<18)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder.setMessage("User must be at least 18 years of age.");
					alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
							dialog.cancel();
							
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_jc_SetGoal.this);
					alertDialogBuilder.setMessage("Please verify your information is correct. You may not edit this information from the mobile app. To make changes, log in from the Northfield Nutrition website.");
					alertDialogBuilder.setCancelable(false).setNegativeButton("Next",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// This flag goes to the default preferences file, not the "my" file
							// held in settings.
							final SharedPreferences app_preferences = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = app_preferences
									.edit();
							editor.putBoolean("setCalorie", false);
							editor.apply();

							Intent next = new Intent(Activity_jc_SetGoal.this, Activity_jc_Bmi.class);
							next.putExtra("weight", weight);
							next.putExtra("height", height);
							// age is the String form of diffYears from the date listener.
							next.putExtra("agee", age);
							next.putExtra("gender", gender);
							// finalDate has the form yyyy-MM-dd, built by updateDisplay, e.g.
							// "1990-03-07".
							next.putExtra("finaldate", finalDate);
							// actLevel starts at the bar's initial 10 and follows the bar's listener.
							next.putExtra("activityLevel", actLevel);
							startActivity(next);
						}
					});

					alertDialogBuilder.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		});
		
		linearDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A managed dialog: the first call creates it through onCreateDialog, and every
				// call runs onPrepareDialog before it is shown.
				showDialog(DATE_DIALOG_ID);				
			}
		});
		
		// These placeholders are what the Next button checks to detect a missing birth date.
		textDate.setText("DD ");
		txtMonth.setText("MM  ");
		textYear.setText("YYYY");
		btnCancel=(ImageView)findViewById(R.id.btn_cancel);
		

		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets LoginFragment's static login field before returning to NavDrawerActivity.
				LoginFragment.login="Login";
				Intent done=new Intent(Activity_jc_SetGoal.this,NavDrawerActivity.class);
				done.putExtra("userType", "Data");
				done.putExtra("fromBMI", "fromBMI");
				startActivity(done);
				
				SharedPreferences.Editor editor=settings.edit();
				// This resets the flag that weightAdapter reads to pick between default and
				// saved-weight labels.
				editor.putBoolean("value", false);
				editor.commit();
				
				
				// The transition applies to the startActivity just made; this activity is not
				// finished here.
				overridePendingTransition(R.drawable.anim2,
						R.drawable.aa2);
				
			}
		});
		// Height entries from 6'11'' down to 1'0''
		heights=new ArrayList<String>();		
		for(int j=6;j>=1;j--)
		{
			for(int i=11;i>=0;i--)
			{
				// Index is (6-j)*12+(11-i); for example index 19 is j=5, i=4, giving "5'4'' -".
				heights.add(j+"'"+i+"'' -");
			}	
		}	
		// Weight entries for the horizontal picker
		for(int i=50;i <1000;i++)
		{
			
			// Entries run from "  50" to "  999", so index k holds the value k+50; weights is a
			// field initialised before onCreate runs.
			weights.add("  "+i);
		}
		listview = (HorizontalListView) findViewById(R.id.infiniteHorizontalListView1);
		listview.setAdapter(weightAdapter);
		
		listview.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// Reads the list's static view indexes, using the left one when the list moved
				// left, and maps them to a label. For example, an index of 140 gives setPos 136,
				// whose entry is "  186"; that is over 99, so the label shows 185. An entry of 90
				// would show 88.
				int setPos=HorizontalListView.mRightViewIndex-4;
				if (left < oldLeft) {
					
					setPos=HorizontalListView.mLeftViewIndex-4;
				}
				if(setSwitcher==false) {
				dispValue=weights.get(setPos).trim();
				if(Integer.parseInt(dispValue)>99)
					setPos=Integer.parseInt(dispValue)-1;
				else
					setPos=Integer.parseInt(dispValue)-2;
				
				txtlabel.setText(""+setPos+"");
				}
				
				// On the very first layout pass this forces the next pass to skip the label too;
				// after that, each pass clears the flag, so only one pass is skipped after a
				// preset.
				if(selectFirst==true)
				{
					
					setSwitcher=true;
					selectFirst=false;
				}
				else
					setSwitcher=false;
				
			}
		});
		
		ismale=false;
		// Every branch presets the weight label to 185 and sets setSwitcher, so the first layout
		// passes keep that value; only the scroll position differs.
		if(Build.MODEL.equalsIgnoreCase("GT-I9300"))
		{
			listview.setSelection(130+2);
			txtlabel.setText("185");
			setSwitcher=true;
		}
		else if(Build.MODEL.equalsIgnoreCase("GT-I9500"))
		{
			listview.setSelection(130+2);
			txtlabel.setText("185");
			setSwitcher=true;
		}
		else {
			if(metrics.heightPixels==800 && metrics.widthPixels==480)
			{
				listview.setSelection(131+2);
				txtlabel.setText("185");
				setSwitcher=true;
			}
			else {
				listview.setSelection(131+2);
				txtlabel.setText("185");
				setSwitcher=true;
			}	
		}
	
		
		listHeight=(ListView)findViewById(R.id.height_list);
		listHeight.setDivider(null);
		listHeight.setDividerHeight(10);
		listHeight.setAdapter(heightAdapter);
		// setSelection only scrolls the list to row 15; the highlighted row is selectionvalue 19,
		// "5'4''".
		listHeight.setSelection(13+2);
		selectionvalue=17+2;
		listHeight.setSelected(true);
		
		listHeight.setOnItemClickListener(
	            new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	            	// Storing the index and rebinding lets getView move the highlight and rewrite
	            	// txtheightfeet.
	            	selectionvalue=position;
	            	heightAdapter.notifyDataSetChanged();
	            }

	        });
		
		parentScroll.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching outside the list lets the parent ScrollView intercept touches again.
				listHeight.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		
		listHeight.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the list stops its ancestors from intercepting, so the inner list
				// scrolls rather than the page.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		
		
		imageSwitcher=(ImageView)findViewById(R.id.imgswitcher);
		imageGender=(FrameLayout)findViewById(R.id.setgoal_image_male);
		imageGender.setBackgroundResource(R.drawable.setgoal_female);
		imageSwitcher.setImageResource(R.drawable.setgoal_slider_female);
		
		seekbar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // Holds off parent interception from finger down to finger up, then passes the
			    // event to the bar itself and returns true so the touch is consumed here.
			    int action = event.getAction();
			    
			    if (action == MotionEvent.ACTION_DOWN){
			     v.getParent().requestDisallowInterceptTouchEvent(true);
			    }

			    if (action == MotionEvent.ACTION_UP){
			     v.getParent().requestDisallowInterceptTouchEvent(false);
			    }

			    v.onTouchEvent(event);
			    return true;
			}
		});
		
        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar sBar, int progress, boolean flag) {
                        // Keeps actLevel in step with every progress change, whether it comes from
                        // the user or from code.
                        actLevel=progress;
            }
    });
		
		header=(TextView)findViewById(R.id.name_);
		header.setText(R.string.set_goal);
		header.setTypeface(tf);
		imageSwitcher.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Keeps the weight list's next layout pass from overwriting the preset label set
				// below.
				setSwitcher=true;
				
				// A tap while ismale is true applies the female presets, otherwise the male ones.
				if(ismale)
				{
					// Female presets: height row 19 ("5'4''") and weight label 185.
					gender="female";
					heightPosition=17+2;
					listHeight=(ListView)findViewById(R.id.height_list);
					listHeight.setDivider(null);
					listHeight.setDividerHeight(10);
					listHeight.setAdapter(heightAdapter);
					listHeight.setSelection(13+2);
					selectionvalue=17+2;
					listHeight.setSelected(true);
					
					
					
					if(Build.MODEL.equalsIgnoreCase("GT-I9300"))
					{
						selected=130+2;
						listview.setSelection(selected);
						txtlabel.setText("185");
					}
					else if(Build.MODEL.equalsIgnoreCase("GT-I9500"))
					{
						selected=130+2;
						listview.setSelection(selected);
						txtlabel.setText("185");
					}
					else {
						if(metrics.heightPixels==800 && metrics.widthPixels==480)
						{
							selected=131+2;
							listview.setSelection(131+2);
							txtlabel.setText("185");
						}
						else {
							selected=131+2;
							listview.setSelection(131+2);
							txtlabel.setText("185");
						}
						
					}
					imageSwitcher.setImageResource(R.drawable.setgoal_slider_female);
					ismale=false;
					imageGender.setBackgroundResource(R.drawable.setgoal_female);
					// Rebinding the height rows makes getView highlight selectionvalue and refresh
					// txtheightfeet.
					heightAdapter.notifyDataSetChanged();
				}
				else
				{
					// Male presets: height row 14 ("5'9''") and weight label 195.
					gender="male";
					heightPosition=14;
					listHeight=(ListView)findViewById(R.id.height_list);
					listHeight.setDivider(null);
					listHeight.setDividerHeight(10);
					listHeight.setAdapter(heightAdapter);
					listHeight.setSelection(10);
					selectionvalue=14;
					listHeight.setSelected(true);
					
					if(Build.MODEL.equalsIgnoreCase("GT-I9300"))
					{
						selected=140+2;
						listview.setSelection(140+2);
						txtlabel.setText("195");
					}
					else if(Build.MODEL.equalsIgnoreCase("GT-I9500"))
					{
						selected=140+2;
						listview.setSelection(140+2);
						txtlabel.setText("195");
					}
					else {
						if(metrics.heightPixels==800 && metrics.widthPixels==480 || metrics.heightPixels==480 && metrics.widthPixels==800)
						{
							selected=141+2;
							listview.setSelection(141+2);
							txtlabel.setText("195");
						}
						else {
						selected=141+2;
						listview.setSelection(141+2);
						txtlabel.setText("195");
						}
					}
					imageSwitcher.setImageResource(R.drawable.setgoal_slider_male);
					ismale=true;
					imageGender.setBackgroundResource(R.drawable.setgoal_male);
					heightAdapter.notifyDataSetChanged();
				}
				
				
			
			}
		});
		
	}

	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	       case DATE_DIALOG_ID:
	          
	    	  // The empty onDateChanged override replaces the superclass's handling of each change
	    	  // inside the picker.
	    	  return new DatePickerDialog(this,mDateSetListener, pickerYear,mMonth,mDay){
	    	        @Override
	    	        public void onDateChanged(DatePicker view, int year,int monthOfYear,    int dayOfMonth){      

	    	           }
	    	     };

	    }
	    // Any other id gets no dialog.
	    return null;
	}
	
	protected void onPrepareDialog(int id, Dialog dialog) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	       ((DatePickerDialog) dialog).updateDate(pickerYear, mMonth, mDay);
	       break;
	       
	    }
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener =
    	    new DatePickerDialog.OnDateSetListener() {

    	        public void onDateSet(DatePicker view, int year, 
    	                              int monthOfYear, int dayOfMonth) {
    	        	
    	        	 	// Only a date giving 18 years or more is stored; otherwise the
    	        	 	// placeholders return, so Next keeps blocking.
    	        	 	diffYears = JennyCommons.getYears(year, monthOfYear, dayOfMonth);
    	        	 	age = String.valueOf(diffYears);
    	        	 	if(diffYears>=18)
    	        	 	{
    	        	 		  myCalendar.set(Calendar.YEAR, year);
    	 					  myCalendar.set(Calendar.MONTH, monthOfYear);
    	 					  myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    	 					  updateDisplay();
    	        	 	}
    	        	 	else
    	        	 	{
    	        	 		textDate.setText("DD ");
    	    				txtMonth.setText("MM  ");
    	    				textYear.setText("YYYY");
    	        	 		Toast.makeText(Activity_jc_SetGoal.this, "User must be at least 18 years of age.", Toast.LENGTH_SHORT).show();
    	        	 		
    	        	 	}
    	        	
    	            
    	        }
    	    };
    	    
    	 private int myDay = 0;
    	 private int myMonth = 0;
    	 private int myYear  = 0;
    	 private int diffYears=0;
    	/**
    	 * Writes the day to textDate, the month to txtMonth and the year to textYear, then feeds
    	 * them back into the picker fields. mMonth subtracts 1 because "MM" is one-based while
    	 * Calendar months are zero-based: 7 March 1990 gives "07", "03" and "1990", mMonth 2 and
    	 * finalDate "1990-03-07".
    	 */
    	private void updateDisplay() {

    		textDate.setText(day.format(myCalendar.getTime().getTime()));
    		
    		txtMonth.setText(month.format(myCalendar.getTime().getTime()));
    		
    		textYear.setText(year.format(myCalendar.getTime().getTime()));
    		pickerYear=Integer.parseInt(year.format(myCalendar.getTime().getTime()));
    		mMonth=Integer.parseInt(month.format(myCalendar.getTime().getTime()))-1;
    		mDay=Integer.parseInt(day.format(myCalendar.getTime().getTime()));
    		finalDate=year.format(myCalendar.getTime().getTime())+"-"+month.format(myCalendar.getTime().getTime())+"-"+day.format(myCalendar.getTime().getTime());

    	}
    	/**
    	 * These formatters are field initialisers, so they exist before any date is set.
    	 */
    	SimpleDateFormat day=new SimpleDateFormat("dd");
    	SimpleDateFormat month=new SimpleDateFormat("MM");
    	SimpleDateFormat year=new SimpleDateFormat("yyyy");
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private LinkedList<String> weights = new LinkedList<String>();
	
	/**
	 * Builds a new TextView for each position and colours blue the entry equal to the stored
	 * "weight" string.
	 */
	private BaseAdapter weightAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return weights.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			tv = new TextView(Activity_jc_SetGoal.this);
			tv.setTextSize(16);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTypeface(null, Typeface.BOLD);
			// abs and modulo keep the index within weights for any position the list asks for.
			if (weights.get(Math.abs(position) % weights.size()).equals(settings.getString("weight", ""))) {

				tv.setTextColor(Color.BLUE);
			} else {
				tv.setTextColor(Color.BLACK);
			}

			tv.setText(weights.get(Math.abs(position) % weights.size()));
			
			// Once the "value" flag is true, first becomes 1 and stays 1 for the life of this
			// activity.
			if(settings.getBoolean("value", false))
			{
				first=1;
			}
			if(first==0)
			{
				if(ismale)
				{
					txtlabel.setText("195");
						
				}
				else 
				{
				    txtlabel.setText("185");
						
				}
			}
			else
			{
				// The "lbs" default matches neither case, so the label then stays unchanged.
				if(settings.getString("weight", "lbs").equalsIgnoreCase("166"))
				{
					txtlabel.setText("185");
				}
				else if(settings.getString("weight", "lbs").equalsIgnoreCase("196"))
				{
					txtlabel.setText("195");
				}	
				
			}
			
			return tv;
			
		}
	};
	
	/**
	 * Builds a new TextView for each row; only the row at selectionvalue gets the highlight and
	 * updates txtheightfeet.
	 */
	private BaseAdapter heightAdapter = new BaseAdapter() {
		
		@Override
		public int getCount() {
			return heights.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(getApplicationContext());
			tv.setTextSize(12);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.BLACK);
			tv.setTypeface(tf);
			tv.setText(heights.get(position));
			
			if(position==selectionvalue)
			{
				heightFeet=heights.get(position);
				if(heightFeet.length()>0)
				heightFeet=heightFeet.substring(0, heightFeet.length()-1);
				tv.setBackgroundResource(R.drawable.select_height);
				txtheightfeet.setText(heightFeet);
				txtheightfeet.setTextColor(Color.BLUE);	
			}
			return tv;
		}

	};

	/**
	 * Takes a View so it can serve as a click handler; it opens the barcode screen only on devices
	 * that report a camera.
	 */
	public void launchScanner(View v) {
		if (isCameraAvailable()) {
			Intent intent = new Intent(this, Activity_jc_Barcode.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isCameraAvailable() {
		PackageManager pm = getPackageManager();
		// FEATURE_CAMERA refers to a camera facing away from the screen, which matches the toast
		// text.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == ZBAR_SCANNER_REQUEST) ||
                (requestCode == ZBAR_QR_SCANNER_REQUEST)) {
            // On success, the scanned text in "SCAN_RESULT" is passed on as the "nid" extra.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("SCAN_RESULT");
                
                Intent in=new Intent(Activity_jc_SetGoal.this,Activity_jc_Barcode_result.class);
                in.putExtra("nid", result);
                
                startActivity(in);
                
            }
        }
    }
	public void onHide() {
	}

	@Override
	protected void onStart() 
	{
		super.onStart();

		   // Starts the analytics session that onStop ends, so each visible period is one session.
		   FlurryAgent.onStartSession(this);
		   
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	   FlurryAgent.onEndSession(this);
	   
	}
}
