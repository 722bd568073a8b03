/*
 * Manages a separate database, created by the open helper, that holds one table of login rows with
 * an id, an email and a password column. Adding, listing and counting rows each fetch their own
 * connection from this helper. The generic select and update methods instead use the connection
 * that open() obtains from a second helper instance, so open() must be called before them.
 */
package com.norsalor.JC.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler_manual extends SQLiteOpenHelper 
{
 
    private static final int DATABASE_VERSION = 1;
 
    private static final String DATABASE_NAME = "JennyCraig";
 
    private static final String TABLE_REGISTER = "LoginCredintials";
    private static final String TABLE_JCCENTERS = "JCCenters";
    private static final String KEY_ID = "id";
    private static final String KEY_USER_EMAIL = "useremail";
    private static final String KEY_PASSWORD = "password";
    Loginvalues_getset loginValues;
    
    Context context;
	/**
	 * The second helper created by open(); its writable connection is what mydatabase holds.
	 */
	DatabaseHandler_manual mconnection;
	private SQLiteDatabase mydatabase;
 
    public DatabaseHandler_manual(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
    
    /**
     * Returns this helper, not the new one, so calls can be chained onto open().
     */
    public DatabaseHandler_manual open() throws SQLException 
    {
		mconnection = new DatabaseHandler_manual(context);
		mydatabase = mconnection.getWritableDatabase();
		return this;
	}

    @Override
    public synchronized void close() {
        // Closes the inner helper from open() before this helper's own connection.
        if (mconnection != null)
            mconnection.close();
        super.close();
    }
    
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) 
    {	
        // Column order here (id, useremail, password) is what getUserDetails relies on when
        // reading by index.
        String CREATE_CONTACTS_TABLE ="CREATE TABLE "+TABLE_REGISTER+"("+KEY_ID+ " INTEGER PRIMARY KEY,"
        		+KEY_USER_EMAIL+" TEXT,"+KEY_PASSWORD+" TEXT"+")";
       
        db.execSQL(CREATE_CONTACTS_TABLE);
        
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTER);
        // Create tables again
        onCreate(db);
    }
    
    // Adding a new login (its email; the password is not stored)
    public void addContact(String un,String pwd) 
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_EMAIL, un); 
        // Inserting Row
        db.insert(TABLE_REGISTER, null, values);
        // Closing here means every call opens a fresh connection through the helper.
        db.close(); // Closing database connection
    }
 
    // Getting all stored login credentials
    public List<Loginvalues_getset> getUserDetails()
    {
        List<Loginvalues_getset> lv_list = new ArrayList<Loginvalues_getset>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_REGISTER;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) 
        {
            do 
            {
                Loginvalues_getset lv = new Loginvalues_getset();
                // Indexes 1 and 2 are email and password by the table's column order; rows added
                // by addContact have a null password.
                lv.setUserEmail(cursor.getString(1));
                lv.setPassword(cursor.getString(2));
                // Adding entry to list
                lv_list.add(lv);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        return lv_list;
    }
    
    /**
     * Structured query through the connection from open(); the arguments pass straight to
     * SQLiteDatabase.query.
     */
    public Cursor selectRecordsFromDB(String tableName, String[] tableColumns, String whereClase, String[] whereArgs, 
			String groupBy, String having, String orderBy)  
	{
		return mydatabase.query(tableName, tableColumns, whereClase,whereArgs, groupBy, having, orderBy);
	}
    
    public boolean updateRecordInDB(String tableName, ContentValues initialValues, String whereClause, String[] whereArgs)
	{
		// True when at least one row changed.
		return mydatabase.update(tableName, initialValues, whereClause, whereArgs)>0;
	}
    
    public int updateRecordsInDB(String tableName, ContentValues initialValues, String whereClause, String[] whereArgs)
    {
    	return mydatabase.update(tableName, initialValues, whereClause, whereArgs);
    }
        
    /**
     * Raw SQL overload; selectionArgs bind to the ? placeholders in order.
     */
    public Cursor selectRecordsFromDB(String query,String[] selectionArgs)
	{
		return mydatabase.rawQuery(query, selectionArgs);
	}
    
 
    // Getting contacts Count
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_REGISTER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts by loading every row into a cursor and reading its size.
        int count = cursor.getCount();
        cursor.close();
        
        return count;
    }
 
}
