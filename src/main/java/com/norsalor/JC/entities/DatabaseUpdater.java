/*
 * Keeps the asset database and the static lists FragmentDashboard.foods and
 * FragmentDashboard.activities in step. The fill methods clear a list and reload it from its
 * table, keeping only rows with the required fields. The update methods update the row of each
 * incoming item whose id is already in the list, drop it from the incoming list when a row
 * changed, and insert whatever is left. The lists should be filled before an update. Every
 * exception is printed and swallowed, so callers get no failure signal.
 */
package com.norsalor.JC.entities;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.norsalor.JC.fragments.FragmentDashboard;

import java.io.IOException;
import java.util.ArrayList;

public class DatabaseUpdater 
{
	/**
	 * Mutates the caller's list: items that were updated are removed from it, and only the rest
	 * are inserted.
	 */
	public static void updateDatabaseValues(Context mCtx,ArrayList<FoodInfoBean> updateValues)
	{
		try
		{
		DBHelper_assets myDbHelper = new DBHelper_assets(mCtx);
		try 
		{
			myDbHelper.createDataBase();
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		try 
		{
			myDbHelper.openDataBase();
		}
		catch (SQLException sqle)
		{
			// The rethrown error reaches the outer catch, so no update or insert runs if opening
			// fails.
			throw sqle;
		}	
		for(int i=0;i<FragmentDashboard.foods.size();i++)
		{
			for(int j=0;j<(updateValues.size());j++)
			{
				// Ids are compared case-insensitively, so "ab1" and "AB1" are treated as the same
				// food.
				if(FragmentDashboard.foods.get(i).getId().equalsIgnoreCase(updateValues.get(j).getId()))
				{
					int row  = myDbHelper.updateFoodItems(updateValues.get(j));
					// If no row changed, the item stays in updateValues and is inserted by the
					// loop below.
					if(row > 0)
						try
						{
							updateValues.remove(j);
							// Steps back after the removal so the element that shifted into slot j
							// is not skipped: with [A,B,C], removing A at j=0 sets j to -1, and
							// the loop increment brings it back to 0, now B.
							j= j-1;
						}
						catch(Exception ee)
						{
							ee.printStackTrace();
						}
						
				}	
			}	
		}
	    // Inserts each item that matched no listed id or whose update changed no rows.
	    for(int j=0;j<updateValues.size();j++)
		{
	    	myDbHelper.insertFoodItems(updateValues.get(j));
		}
	    myDbHelper.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the shared list before loading, so it never mixes old and new rows.
	 */
	public static void fillData(Context mCtx)
	{
		if((FragmentDashboard.foods)!=null)
			FragmentDashboard.foods.clear();
		try
		{
			DBHelper_assets myDbHelper = new DBHelper_assets(mCtx);
			try 
			{
	 			myDbHelper.createDataBase();
	        } 
	 		catch (IOException ioe) 
	 		{
	 			ioe.printStackTrace();
	 		}
			
	 		try 
	 		{
	      		 myDbHelper.openDataBase();
	      	}
	 		catch (SQLException sqle)
	 		{	
	       		// Only printed; getFood then runs on a null connection, and the outer catch ends
	       		// the load with the list left empty.
	       		sqle.printStackTrace();
	      	}
			Cursor c=myDbHelper.getFood();
			if (c.moveToFirst()) 
			{
				do 
				{	
					// Reads by position, so the asset table's column order must be amount per
					// serving, calories, id, type, name and serving size.
					String amountperserving = c.getString(0);
					String calories = c.getString(1);
					String foodID = c.getString(2);
					String foodType = c.getString(3);
					String foodName=c.getString(4);
					String servSize = c.getString(5);
					/*For displaying the values in Dashboard*/
					if(foodName!=null&&foodID!=null&&calories!=null)
					{
							FoodInfoBean foodinfoOnj=new FoodInfoBean(foodName,foodID, calories,servSize, foodType, amountperserving);
							FragmentDashboard.foods.add(foodinfoOnj);
					}
				}while (c.moveToNext());
			}
			c.close();
	 		myDbHelper.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same update-then-insert pattern as updateDatabaseValues, against the activity table and
	 * FragmentDashboard.activities; it also removes updated items from the caller's list.
	 */
	public static void updateActivityValues(Context mCtx,ArrayList<FoodInfoBean> updateValues)
	{
		try
		{
		DBHelper_assets myDbHelper = new DBHelper_assets(mCtx);
		try 
		{
			myDbHelper.createDataBase();
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		try 
		{
			myDbHelper.openDataBase();
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}	
		for(int i=0;i<FragmentDashboard.activities.size();i++)
		{
			for(int j=0;j<(updateValues.size());j++)
			{
				if(FragmentDashboard.activities.get(i).getId().equalsIgnoreCase(updateValues.get(j).getId()))
				{
					int row  = myDbHelper.updateActivities(updateValues.get(j));
					if(row > 0)
						try
						{
							updateValues.remove(j);
							j= j-1;
						}
						catch(Exception ee)
						{
							ee.printStackTrace();
						}
						
				}	
			}	
		}
	    for(int j=0;j<updateValues.size();j++)
		{
	    	myDbHelper.insertActivities(updateValues.get(j));
		}
	    myDbHelper.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reloads FragmentDashboard.activities from the activity table after clearing it.
	 */
	public static void fillActivityData(Context mCtx)
	{
		if((FragmentDashboard.activities)!=null)
			FragmentDashboard.activities.clear();
		try
		{
			DBHelper_assets myDbHelper = new DBHelper_assets(mCtx);
			try 
			{
	 			myDbHelper.createDataBase();
	        } 
	 		catch (IOException ioe) 
	 		{
	 			ioe.printStackTrace();
	 		}
			
	 		try 
	 		{
	      		 myDbHelper.openDataBase();
	      	}
	 		catch (SQLException sqle)
	 		{	
	       		sqle.printStackTrace();
	      	}
			Cursor c=myDbHelper.getActivities();
			if (c.moveToFirst()) 
			{
				do 
				{	
					String actID = c.getString(0);
					String actName = c.getString(1);
					// Column 3 holds the minutes; column 2, the category, is not read here.
					String actDur = c.getString(3);
					/*For displaying the values in Dashboard*/
					if(actID!=null&&actName!=null&&actDur!=null)
					{
							FoodInfoBean foodinfoOnj=new FoodInfoBean(actName,actID, actDur);
							FragmentDashboard.activities.add(foodinfoOnj);
					}
				}while (c.moveToNext());
			}
			c.close();
	 		myDbHelper.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
