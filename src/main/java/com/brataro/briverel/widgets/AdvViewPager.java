/*
 * A ViewPager that asks its parent to stop intercepting touches once a drag moves more than one
 * pixel horizontally from where the finger went down, so the pager keeps the gesture.
 */
package com.brataro.briverel.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdvViewPager extends ViewPager {

	public AdvViewPager(Context context) {
		super(context);
	}

	public AdvViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float downX;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remembers the horizontal start of the gesture for the move comparison.
			downX = ev.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			// keep the parent from stealing horizontal drags
			if (ev.getX() - downX > 1 || downX - ev.getX() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		// Always hands the event on to ViewPager so paging still works.
		return super.onTouchEvent(ev);
	}

}
