package com.brataro.briverel.widgets.animation;

import android.view.View;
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
		imageView.setVisibility(View.GONE);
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
