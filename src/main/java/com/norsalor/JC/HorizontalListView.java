/*
 * Touch and fling only change mPendingDx or the Scroller and request a layout, and onLayout turns
 * that into a shifted mFirstLeft. It then drops children that went off screen, adds adapter views
 * on both sides until the width is covered and pins the ends of the list to the edges. Data
 * changes and setSelection make the next layout drop every child and rebuild from mFirstIndex.
 */
package com.norsalor.JC;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views out from left to right and scrolls by touch and fling.
 * After each layout mLeftViewIndex is the adapter index just left of the first visible child and
 * mRightViewIndex the one just right of the last visible child.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * Static, so every instance writes the same pair and they hold whatever the list laid out last
	 * left there; a first child at index 3 with 4 children gives 2 and 7.
	 */
	public static int mLeftViewIndex = -1;
	public static int mRightViewIndex = 0;

	private ListAdapter mAdapter;
	/** Adapter index of the first child and the x of its left edge. */
	private int mFirstIndex = 0;
	private int mFirstLeft = 0;
	/** Scroll distance still to apply at the next layout, positive to the left. */
	private int mPendingDx = 0;
	/**
	 * Scroller x read at the previous layout; each layout adds the change since this value to
	 * mPendingDx.
	 */
	private int mFlingLastX = 0;
	/**
	 * When set, the next layout removes all children and clamps mFirstIndex before filling again.
	 */
	private boolean mDataChanged = false;
	private Scroller mScroller;
	private GestureDetector mGesture;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	/**
	 * onChanged keeps the current position, while onInvalidated also goes back to the first entry.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mFirstIndex = 0;
			mFirstLeft = 0;
			mDataChanged = true;
			requestLayout();
		}
	};

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from requesting layouts here.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mFirstIndex = 0;
		mFirstLeft = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Brings the entry at position to the left edge. */
	@Override
	public void setSelection(int position) {
		// Stopping the fling and dropping pending scroll keeps leftover motion from shifting the
		// new position; the end clamp in onLayout can still move it when it is near the end.
		mScroller.forceFinished(true);
		mPendingDx = 0;
		mFirstIndex = position;
		mFirstLeft = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Nothing is laid out yet, and mDataChanged stays set, so the first sized layout rebuilds.
		if (mAdapter == null || getWidth() == 0) {
			return;
		}
		int count = mAdapter.getCount();
		if (mDataChanged) {
			removeAllViewsInLayout();
			// Keeps the index inside the adapter: with 0 entries it becomes 0, and 10 with 5
			// entries becomes 4.
			mFirstIndex = Math.max(0, Math.min(mFirstIndex, count - 1));
			mDataChanged = false;
		}
		// The Scroller gives an absolute x, turned here into a step: last 0 and now 120 adds 120,
		// moving content 120 pixels left.
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			mPendingDx += x - mFlingLastX;
			mFlingLastX = x;
		}
		mFirstLeft -= mPendingDx;
		mPendingDx = 0;

		removeHiddenChildren();
		fillLeft();
		fillRight(count);

		// keep the ends of the list at the edges
		int rightEdge = mFirstLeft + childrenWidth();
		// When the last entry is shown but ends short of the right edge, the row slides right to
		// close the gap and the left side is filled again; with width 400 and right edge 300,
		// mFirstLeft grows by 100.
		if (mFirstIndex + getChildCount() >= count && rightEdge < getWidth()) {
			mFirstLeft += getWidth() - rightEdge;
			mScroller.forceFinished(true);
			fillLeft();
		}
		// Checked after the right-end clamp, so a list narrower than the view stays at the left
		// edge.
		if (mFirstIndex == 0 && mFirstLeft > 0) {
			mFirstLeft = 0;
			mScroller.forceFinished(true);
			fillRight(count);
		}

		int x = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int childTop = (getHeight() - h) / 2;
			child.layout(x, childTop, x + w, childTop + h);
			x += w;
		}
		mLeftViewIndex = mFirstIndex - 1;
		mRightViewIndex = mFirstIndex + getChildCount();

		// Each layout during a fling posts the next one, which keeps the fling moving until the
		// Scroller ends or an end clamp stops it.
		if (!mScroller.isFinished()) {
			post(mRequestLayout);
		}
	}

	private Runnable mRequestLayout = new Runnable() {

		@Override
		public void run() {
			requestLayout();
		}
	};

	private int childrenWidth() {
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			width += getChildAt(i).getMeasuredWidth();
		}
		return width;
	}

	/**
	 * First child at -150 and 100 wide ends at -50, so it is removed, mFirstIndex grows by one and
	 * mFirstLeft becomes -50; children starting at or past the right edge are then removed too.
	 */
	private void removeHiddenChildren() {
		while (getChildCount() > 0 && mFirstLeft + getChildAt(0).getMeasuredWidth() <= 0) {
			mFirstLeft += getChildAt(0).getMeasuredWidth();
			removeViewInLayout(getChildAt(0));
			mFirstIndex++;
		}
		int x = mFirstLeft;
		int i = 0;
		while (i < getChildCount() && x < getWidth()) {
			x += getChildAt(i).getMeasuredWidth();
			i++;
		}
		while (getChildCount() > i) {
			removeViewInLayout(getChildAt(getChildCount() - 1));
		}
	}

	private void fillLeft() {
		while (mFirstLeft > 0 && mFirstIndex > 0) {
			View child = addAndMeasureChild(mFirstIndex - 1, 0);
			mFirstIndex--;
			mFirstLeft -= child.getMeasuredWidth();
		}
	}

	/**
	 * When a long fling removed every child, the first view added may end at or left of 0, so it
	 * is dropped and the next entry starts at its right edge.
	 */
	private void fillRight(int count) {
		int rightEdge = mFirstLeft + childrenWidth();
		while (rightEdge < getWidth() && mFirstIndex + getChildCount() < count) {
			View child = addAndMeasureChild(mFirstIndex + getChildCount(), -1);
			rightEdge += child.getMeasuredWidth();
			if (getChildCount() == 1 && rightEdge <= 0) {
				// a long fling went past this entry
				removeViewInLayout(child);
				mFirstIndex++;
				mFirstLeft = rightEdge;
			}
		}
	}

	private View addAndMeasureChild(int position, int viewPos) {
		// A null convertView means no view is reused: every entry added gets a new view from the
		// adapter.
		View child = mAdapter.getView(position, null, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		return child;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onDown returns true, so the detector keeps getting the rest of each gesture.
		return mGesture.onTouchEvent(event);
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is the previous x minus the current one, so a finger moving left gives a
			// positive step and the content follows it left.
			mPendingDx += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated so Scroller x grows in the same direction as mPendingDx;
			// with such wide bounds only the end clamps in onLayout stop the fling.
			mFlingLastX = 0;
			mScroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE / 2,
					Integer.MAX_VALUE / 2, 0, 0);
			requestLayout();
			return true;
		}
	};
}
