/*
 * Animates an image from a source view's window position to a given end location. startFly adds a
 * full-window transparent overlay to the activity's decor view and places a new ImageView in it at
 * the source's location using margins. It then runs a horizontal and a vertical translation
 * together. VisibilityAnimationListener shows the image at the start, hides it and removes the
 * overlay at the end, and forwards the callbacks.
 */
package com.brataro.briverel.widgets.animation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FlyAnimationHelper {

	/**
	 * Positions the view by left and top margins in a LinearLayout. These place it at window
	 * coordinates when the overlay spans the decor view from its origin.
	 */
	private static View layoutAt(ViewGroup parent, View view, int[] startLocation) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = startLocation[0];
		lp.topMargin = startLocation[1];
		view.setLayoutParams(lp);
		return view;
	}

	private static ViewGroup createOverlay(Activity activity) {
		// 获取到Activity的根布局
		ViewGroup rootWindow = (ViewGroup) activity.getWindow().getDecorView();
		final LinearLayout animationFrame = new LinearLayout(activity);
		animationFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		animationFrame.setId(Integer.MAX_VALUE);
		animationFrame.setBackgroundResource(android.R.color.transparent);
		// Each call adds a new overlay, which the end listener removes.
		rootWindow.addView(animationFrame);
		return animationFrame;
	}

	public static void startFly(Activity activity, int flyObjectResId, View source, int[] endLocation, Animation.AnimationListener animationListener) {
		// 创建运动对象
		final ImageView flyObject = new ImageView(activity);
		flyObject.setImageResource(flyObjectResId);
		ViewGroup overlay = createOverlay(activity);
		overlay.addView(flyObject);
		int[] startLocation = new int[2];
		source.getLocationInWindow(startLocation);
		View flyView = layoutAt(overlay, flyObject, startLocation);

		// For example, a start of (100, 800) and an end of (600, 200) give offsets of 500 and
		// -600.
		final int offsetX = endLocation[0] - startLocation[0];
		final int offsetY = endLocation[1] - startLocation[1];

		TranslateAnimation translateX = new TranslateAnimation(0, offsetX, 0, 0);
		translateX.setInterpolator(new LinearInterpolator());
		translateX.setRepeatCount(0);
		translateX.setFillAfter(true);

		// The accelerating vertical move against the linear horizontal one bends the path into a
		// curve.
		TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, offsetY);
		translateY.setInterpolator(new AccelerateInterpolator());
		translateY.setRepeatCount(0);
		translateY.setFillAfter(true);

		// Passing false lets each child keep its own interpolator instead of sharing the set's.
		final AnimationSet set = new AnimationSet(false);
		// The set does not fill after, so the moved position is not held once it ends; the end
		// listener hides the image.
		set.setFillAfter(false);
		set.addAnimation(translateY);
		set.addAnimation(translateX);
		// The set's duration of 800 ms applies to both children.
		set.setDuration(800);
		flyView.startAnimation(set);

		set.setAnimationListener(new VisibilityAnimationListener(flyObject, animationListener));
	}

}
