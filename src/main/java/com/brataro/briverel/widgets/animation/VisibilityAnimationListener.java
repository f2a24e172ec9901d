/*
 * Wraps a caller's animation listener. It makes the flying image visible at the start, and at the
 * end hides it and removes its overlay parent from the window. Each callback is forwarded to the
 * caller's listener when one is given.
 */
package com.brataro.briverel.widgets.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

 final class VisibilityAnimationListener implements Animation.AnimationListener {
	final ImageView imageView;
	final Animation.AnimationListener listener;

	VisibilityAnimationListener(ImageView flyObject, Animation.AnimationListener animationListener) {
		this.imageView = flyObject;
		this.listener = animationListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden first so it does not reappear at its start point before the overlay is gone.
		imageView.setVisibility(View.GONE);
		// 动画结束后移除startFly加到根布局上的覆盖层
		final View overlay = (View) imageView.getParent();
		// Removal is posted rather than done at once, so the view tree is not changed while the
		// end callback runs during drawing.
		overlay.post(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) overlay.getParent()).removeView(overlay);
			}
		});
		if (null != listener)
			listener.onAnimationEnd(animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (null != listener)
			listener.onAnimationRepeat(animation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		imageView.setVisibility(View.VISIBLE);
		if (null != listener)
			listener.onAnimationStart(animation);
	}
}
