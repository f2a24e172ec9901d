/*
 * Runnable that moves the splash screen on with goToNext(true) when it runs.
 */
package com.brataro.briverel.ui;

class SplashStartRunnable implements Runnable {

	final SplashActivity activity;

	SplashStartRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goToNext(true);
	}
}
