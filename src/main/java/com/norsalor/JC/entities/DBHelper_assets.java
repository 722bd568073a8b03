/*
 * Copies a prebuilt SQLite database from the app's assets into the app's database directory the
 * first time it is needed, then opens it read-write for queries and writes on three tables:
 * centers, food and activities. Callers construct the helper, call createDataBase, then
 * openDataBase, and only then the query or write methods, because all of them use the connection
 * that openDataBase stores in myDataBase. The helper's onCreate and onUpgrade are empty because
 * the schema and data come entirely from the copied asset file. close releases that connection
 * together with the helper's own.
 */
package com.norsalor.JC.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBHelper_assets extends SQLiteOpenHelper
{
	/**
	 * Serves as both the asset file name read by copyDataBase and the database file name on disk.
	 */
	private static String dbNAME = "NestlJCSqliteDataBase.sqlite";
	/**
	 * Static and reassigned by every constructor: the database directory plus a trailing slash, so
	 * dbPATH + dbNAME is the full file path.
	 */
	private static String dbPATH;
	
	/**
	 * Table names in the asset database, used unquoted when building SQL.
	 */
	private static String dbProdCenter = "JennyCenterPROD";
	private static String dbFoodProd   = "JennyProductionFood";
	private static String dbActivityProd   = "JennyActivityPROD";
	
	
	/**
	 * Column names of the center table, shared by the center searches and by updateCenters and
	 * insertCenters.
	 */
	private static String jCENTERID = "CENTERID";
	private static String jCURRENTSTATUS = "CURRENTSTATUS";
	private static String jLOCLONGITUDE = "LONGITUDE";
	private static String jLOCLATITUDE = "LATITUDE";
	private static String jMAINPHONENUMBER = "MAINPHONENUMBER";
	private static String jMAINFAXNUMBER = "MAINFAXNUMBER";
	private static String jADDRESSONE = "ADDRESSONE";
	private static String jADDRESSTWO = "ADDRESSTWO";
	private static String jADDRESSCITY = "ADDRESSCITY";
	private static String jADDRESSSTATE = "ADDRESSSTATE";
	private static String jADDRESSCOUNTRY = "ADDRESSCOUNTRY";
	private static String jADDRESSPOSTALCODE = "ADDRESSPOSTALCODE";
	private static String jACCOUNTFLAG = "ACCOUNTFLAG";
	private static String jACCOUNTTYPECODE = "ACCOUNTTYPECODE";
	private static String jACTIVEFLAG = "ACTIVEFLAG";
	private static String jCUSTOMERSTATUSCODE = "CUSTOMERSTATUSCODE";
	private static String jDMA = "DMA";
	private static String jLANGUANGEID = "LANGUANGEID"; 
	private static String jMAINEMAILADDRESS = "MAINEMAILADDRESS";
	private static String jNAME = "NAME"; 
	private static String jOPENDT = "OPENDT";
	private static String jOWNERUNITTYPECODE = "OWNERUNITTYPECODE";
	private static String jPARTNEROWNERID = "PARTNEROWNERID";
	private static String jPRIMARYBILLINGADDRESSID = "PRIMARYBILLINGADDRESSID";
	private static String jPRIMARYSHIPPINGADDRESSID = "PRIMARYSHIPPINGADDRESSID";
	private static String jCLOSEDDT = "CLOSEDDT";
	
	
	private final Context myContext;
	SharedPreferences sharedPreferences;
	
	/**
	 * Null until openDataBase runs; every query and write method dereferences it.
	 */
	private SQLiteDatabase myDataBase;
	
	public DBHelper_assets(Context context)
	{
		super(context,dbNAME,null,1);
		this.myContext = context;
		// getParent strips the file name from the database path, and the appended slash lets later
		// code rebuild the full path by plain concatenation.
		dbPATH=myContext.getDatabasePath(dbNAME).getParent()+"/";
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
	}	
	
	/**
	 * Does nothing if the database file already exists, so repeated calls are cheap and never
	 * overwrite data written by the update and insert methods.
	 */
	public void createDataBase() throws IOException
	{
		boolean dbExist = checkDataBase();
		if(!dbExist)
		{
			// Lets the open helper create the databases directory and an empty file, so the
			// FileOutputStream in copyDataBase has a place to write.
			this.getReadableDatabase();				
			try
			{
				copyDataBase();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A broken copy is not kept as the database: the next call copies again.
				new File(dbPATH + dbNAME).delete();
				throw e;
			}
		}
	}
	
	/**
	 * Tests only that the file exists, not its contents; a failed copy counts as absent only
	 * because createDataBase deletes it.
	 */
	private boolean checkDataBase()
	{
		try
		{
			String myPath = dbPATH + dbNAME;
			File f = new File(myPath);
			if (f.exists()) { return true; } else return false;	
		}
		catch(SQLiteException e){ }
		return false;
	}
	 
	/**
	 * Streams the asset over the target file in 1 KB chunks, replacing the empty file made by
	 * getReadableDatabase; the loop ends when read returns -1 at end of stream.
	 */
	private void copyDataBase() throws IOException
	{
		InputStream myInput = myContext.getAssets().open(dbNAME);
		String outFileName = dbPATH + dbNAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}
		
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	/**
	 * Opens by path rather than through the helper, so onCreate and onUpgrade never run for this
	 * connection; if createDataBase has not put the file in place, this throws.
	 */
	public void openDataBase() throws SQLException
	{	
		myDataBase = SQLiteDatabase.openDatabase(dbPATH + dbNAME, null,SQLiteDatabase.OPEN_READWRITE);
	}
	
	@Override
	public synchronized void close()
	{
		// Closes the path-opened connection first, then lets the base class close the one
		// getReadableDatabase opened.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
		
	/*
	 * For getting center info
	 */
	
	public Cursor getLocationSet(String zipcode)
	{
		Cursor c = null;
		c = myDataBase.rawQuery("SELECT * FROM " + dbProdCenter + " where " +jADDRESSPOSTALCODE+ " like ? " + "  AND ((CLOSEDDT ='' OR CLOSEDDT is NULL) AND CUSTOMERSTATUSCODE = 'Open')", new String[] { "%" + zipcode + "%" });
		return c;
	}
	
	/**
	 * Same open-center filter as the postal-code search, but a substring match on the center name.
	 */
	public Cursor getLocationNames(String name)
	{
		Cursor c = null;
		c = myDataBase.rawQuery("SELECT * FROM " + dbProdCenter + " where " +jNAME+" like ? " + "  AND ((CLOSEDDT ='' OR CLOSEDDT is NULL) AND CUSTOMERSTATUSCODE = 'Open')", new String[] { "%" + name + "%" });
		return c;
	}
	
	/**
	 * Overload with no filter text: every center passing the open-center test.
	 */
	public Cursor getLocationSet()
	{
		Cursor c = null;
		c = myDataBase.rawQuery("SELECT * FROM " + dbProdCenter + " where (CLOSEDDT ='' OR CLOSEDDT is NULL) AND CUSTOMERSTATUSCODE = 'Open'", null);
		return c;
	}
	
	/**
	 * Returns every food row with columns in table order; DatabaseUpdater.fillData reads them by
	 * position.
	 */
	public Cursor getFood()
	{
		Cursor c = null;
		c = myDataBase.rawQuery("SELECT * FROM " + dbFoodProd, null);
		return c;
	}
	
	public Cursor getActivities()
	{
		Cursor c = null;
		c = myDataBase.rawQuery("SELECT * FROM " + dbActivityProd, null);
		return c;
	}
	
	/**
	 * Prefix match on name, sorted case-insensitively. Each single quote is doubled so the literal
	 * stays closed: "O'Brien" becomes 'O''Brien%'.
	 */
	public Cursor getFood(String foodName)
	{
		Cursor c = null;
		String mName = foodName;
		if(mName.contains("'"))
			mName = mName.replace("'", "''");
				
		c = myDataBase.rawQuery("SELECT * FROM " + dbFoodProd+ " A where A.name like '"+mName+ "%' order by name COLLATE NOCASE", null);
		return c;
	}
		
	/**
	 * Returns names containing the text but not starting with it, so the result never overlaps
	 * getFood(String) for the same text: for "apple", "Green apple" is returned and "Apple pie" is
	 * not.
	 */
	public Cursor getFoodContaining(String foodName)
	{
		Cursor c = null;
		String mName = foodName;
		if(mName.contains("'"))
			mName = mName.replace("'", "''");
				
		c = myDataBase.rawQuery("SELECT * FROM " 
				+dbFoodProd+ " A where A.name like '%"+mName+ "%'  and A.id not in (SELECT B.id from "
				+dbFoodProd+ " B where B.name like '"+mName+ "%') order by name COLLATE NOCASE", null);
		return c;
	}
	
	/**
	 * Matches on id and rewrites all seven columns; foodType gets the item's SKU. Returns the
	 * number of rows changed, 0 when no row has that id, which DatabaseUpdater takes as the cue to
	 * insert instead.
	 */
	public int updateFoodItems(FoodInfoBean foodItem)
	{
		int rows = 0;
    	String selection = "id"+"=?";
                          
    	String[] whereVal = { foodItem.getId()};
    	ContentValues values = new ContentValues();
    	
    	values.put("Calories", foodItem.getCalories());
    	values.put("id", foodItem.getId());
    	values.put("foodType", foodItem.getItemSku());
    	values.put("name", foodItem.getName());
    	values.put("Serving_Size", foodItem.getServingSize());
    	values.put("Servings_Per_Container", foodItem.getServingPerCont());
    	values.put("Amount_Per_Serving", foodItem.getAmountperserving());
    	    	
    	rows = myDataBase.update(dbFoodProd, values,selection,whereVal);	
		return rows;
	}
	
	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert.
	 */
	public long insertFoodItems(FoodInfoBean foodItem)
	{
    	long rows = 0;
    	ContentValues values = new ContentValues();
    	
    	values.put("Calories", foodItem.getCalories());
    	values.put("id", foodItem.getId());
    	values.put("foodType", foodItem.getItemSku());
    	values.put("name", foodItem.getName());
    	values.put("Serving_Size", foodItem.getServingSize());
    	values.put("Servings_Per_Container", foodItem.getServingPerCont());
    	values.put("Amount_Per_Serving", foodItem.getAmountperserving());
    	    	
    	rows = myDataBase.insert(dbFoodProd, null, values);	
		return rows;
	}
	
	/**
	 * Builds three ranked result sets: rank 1 names starting with the whole text, rank 2 names
	 * containing it anywhere, and rank 3 names containing every word in any order. The outer query
	 * keeps distinct name and id pairs and sorts by rank.
	 */
	public Cursor getSearchedFood(String foodName)
	{
		String mName = foodName;
		String addQuery="";
		
		Pattern p = Pattern.compile("[\\p{Alpha}]*[\\p{Punct}][\\p{Alpha}]*");
		Matcher m = p.matcher(foodName);
		// The match result only picks which message is printed; the query does not depend on it.
		if (m.matches()) 
		{
		  System.out.println("There is a sp. character in my string");
		} 
		else 
		{
		  System.out.println("There is no sp. char.");
		}
		
		if(mName.contains("'"))
			mName = mName.replace("'", "''");
		
		// Commas become spaces so StringTokenizer splits on them too: "chicken,rice" yields the
		// tokens "chicken" and "rice".
		if(mName.contains(","))
			mName = mName.replace(",", " ");
		
		StringTokenizer tokenizer = new StringTokenizer(mName);
		int len= tokenizer.countTokens();
		// For those two tokens addQuery becomes " name like '%chicken%' and name like '%rice%'";
		// quotes are already doubled at this point.
		for (int i = 0; i < len ; i++) {
			addQuery += " name like '%"+tokenizer.nextToken().trim()+"%'";
			if(i != len-1)
				addQuery += " and";
		}
		Cursor cur = myDataBase.rawQuery("SELECT DISTINCT name , id  FROM (SELECT name, id, 1 as rank FROM " + dbFoodProd+ " where name like '" + mName + "%' "+
					"UNION SELECT name, id, 2 as rank FROM " + dbFoodProd+ " where name like '%" + mName + "%' "+
					"UNION SELECT name, id, 3 as rank FROM " + dbFoodProd+ " where" + (len == 0 ? " 0" : addQuery) +") as result order by rank", null);
		return cur;
	}
	
	/**
	 * Activities reuse FoodInfoBean; the row is keyed on id and the duration goes into Minutes.
	 * Returns the number of rows changed.
	 */
	public int updateActivities(FoodInfoBean activityItem)
	{
		int rows = 0;
    	String selection = "id"+"=?";
                          
    	String[] whereVal = { activityItem.getId()};
    	ContentValues values = new ContentValues();
    	
    	values.put("id", activityItem.getId());
    	values.put("name", activityItem.getName());
    	values.put("Category", activityItem.getCategory());
    	values.put("Minutes", activityItem.getDuration());
    	    	
    	rows = myDataBase.update(dbActivityProd, values,selection,whereVal);	
		return rows;
	}
	
	public long insertActivities(FoodInfoBean activityItem)
	{
    	long rows = 0;
    	ContentValues values = new ContentValues();
    	
    	values.put("id", activityItem.getId());
    	values.put("name", activityItem.getName());
    	values.put("Category", activityItem.getCategory());
    	values.put("Minutes", activityItem.getDuration());
    	    	
    	rows = myDataBase.insert(dbActivityProd, null, values);	
		return rows;
	}
	
	/**
	 * Keyed on CENTERID and rewrites all 26 columns from the bean, including CENTERID itself.
	 * Returns the number of rows changed.
	 */
	public int updateCenters(CenterLocationBean centerBean)
	{
		int rows = 0;
    	String selection = jCENTERID+"=?";
                          
    	String[] whereVal = { centerBean.getCenterId()};
    	ContentValues values = new ContentValues();
    	
		values.put(jLOCLATITUDE, centerBean.latitude);
		values.put(jLOCLONGITUDE,centerBean.longitude);
		values.put(jACCOUNTFLAG,centerBean.accountFlag );
		values.put(jACCOUNTTYPECODE,centerBean.accountTypeCode);
		values.put(jACTIVEFLAG,centerBean.activeFlag);
		values.put(jADDRESSCITY,centerBean.addressCity);
		values.put(jADDRESSCOUNTRY,centerBean.addressCountry);
		values.put(jADDRESSONE,centerBean.addressOne);
		values.put(jADDRESSPOSTALCODE,centerBean.addressPostalCode);
		values.put(jADDRESSSTATE,centerBean.addressState);
		values.put(jADDRESSTWO,centerBean.addressTwo);
		values.put(jCENTERID,centerBean.centerId);
		values.put(jCURRENTSTATUS,centerBean.currentStatus );
		values.put(jCUSTOMERSTATUSCODE,centerBean.customerStatusCode);
		values.put(jDMA,centerBean.dma);
		values.put(jLANGUANGEID,centerBean.languangeId);
		values.put(jMAINEMAILADDRESS,centerBean.mainEmailAddress );
		values.put(jMAINFAXNUMBER,centerBean.mainFaxNumber);
		values.put(jMAINPHONENUMBER,centerBean.mainPhoneNumber);
		values.put(jNAME,centerBean.name);
		values.put(jOPENDT,centerBean.openDt);
		values.put(jOWNERUNITTYPECODE,centerBean.ownerUnitTypeCode);
		values.put(jPARTNEROWNERID,centerBean.partnerOwnerId);
		values.put(jPRIMARYBILLINGADDRESSID,centerBean.primaryBillingAddressId);
		values.put(jPRIMARYSHIPPINGADDRESSID,centerBean.primaryShippingAddressId);
		values.put(jCLOSEDDT, centerBean.closedDt);
    	    	
    	rows = myDataBase.update(dbProdCenter, values,selection,whereVal);	
		return rows;
	}
	
	/**
	 * Writes the same 26 columns as updateCenters; unlike the food and activity inserts, the row
	 * id from insert is not returned.
	 */
	public void insertCenters(CenterLocationBean centerBean)
	{
    	ContentValues values = new ContentValues();
    	
		values.put(jLOCLATITUDE, centerBean.latitude);
		values.put(jLOCLONGITUDE,centerBean.longitude);
		values.put(jACCOUNTFLAG,centerBean.accountFlag );
		values.put(jACCOUNTTYPECODE,centerBean.accountTypeCode);
		values.put(jACTIVEFLAG,centerBean.activeFlag);
		values.put(jADDRESSCITY,centerBean.addressCity);
		values.put(jADDRESSCOUNTRY,centerBean.addressCountry);
		values.put(jADDRESSONE,centerBean.addressOne);
		values.put(jADDRESSPOSTALCODE,centerBean.addressPostalCode);
		values.put(jADDRESSSTATE,centerBean.addressState);
		values.put(jADDRESSTWO,centerBean.addressTwo);
		values.put(jCENTERID,centerBean.centerId);
		values.put(jCURRENTSTATUS,centerBean.currentStatus );
		values.put(jCUSTOMERSTATUSCODE,centerBean.customerStatusCode);
		values.put(jDMA,centerBean.dma);
		values.put(jLANGUANGEID,centerBean.languangeId);
		values.put(jMAINEMAILADDRESS,centerBean.mainEmailAddress );
		values.put(jMAINFAXNUMBER,centerBean.mainFaxNumber);
		values.put(jMAINPHONENUMBER,centerBean.mainPhoneNumber);
		values.put(jNAME,centerBean.name);
		values.put(jOPENDT,centerBean.openDt);
		values.put(jOWNERUNITTYPECODE,centerBean.ownerUnitTypeCode);
		values.put(jPARTNEROWNERID,centerBean.partnerOwnerId);
		values.put(jPRIMARYBILLINGADDRESSID,centerBean.primaryBillingAddressId);
		values.put(jPRIMARYSHIPPINGADDRESSID,centerBean.primaryShippingAddressId);
		values.put(jCLOSEDDT, centerBean.closedDt);
    	    	
		myDataBase.insert(dbProdCenter, null, values);	
	}
	
}
