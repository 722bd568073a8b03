/*
 * Gives an ExpandableListView question and answer pairs from two parallel lists: question i has a
 * single answer, answer i. The answers list therefore needs at least as many entries as the
 * questions list, or expanding a question past its end throws. Row views are reused when the list
 * hands one back and inflated only otherwise.
 */
package com.norsalor.JC.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norsalor.JC.R;

import java.util.ArrayList;

/**
 * Question and answer rows for the help tabs: each question (group) has exactly one answer
 * (child), the entry of the children list at the same position.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> parentItems, childItems;
	private LayoutInflater inflater;

	public MyExpandableAdapter(Activity activity, ArrayList<String> parents, ArrayList<String> children) {
		this.parentItems = parents;
		this.childItems = children;
		this.inflater = activity.getLayoutInflater();
	}

	/**
	 * Rows inflated after this call use the new inflater.
	 */
	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
	}

	@Override
	public int getGroupCount() {
		return parentItems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentItems.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is never more than 0 here, so the answer is picked by group alone.
		return childItems.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds reports false, so the list does not treat them
		// as lasting across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false gives the row its layout params without
			// attaching it; the list attaches it.
			convertView = inflater.inflate(R.layout.activity_jc_help_parent, parent, false);
		}
		((TextView) convertView.findViewById(R.id.help_parent_text)).setText(parentItems.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_jc_help_child, parent, false);
		}
		((TextView) convertView.findViewById(R.id.help_child_text)).setText(childItems.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answers are only text to read, so they report as not selectable.
		return false;
	}
}
