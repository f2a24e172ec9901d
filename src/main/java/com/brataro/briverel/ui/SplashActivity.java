/*
 * Decides at launch whether to show the splash. If it was shown within the last 24 hours, the app
 * goes straight on; otherwise the splash records the screen metrics and runs the loading
 * animation. The next screen is home for a logged-in client and login otherwise.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.storage.ScreenMetrics;
import com.brataro.briverel.util.MainThreadHandler;
import com.brataro.briverel.ui.base.BaseActivity;

import java.util.Calendar;

public class SplashActivity extends BaseActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();
    private ImageView loadingImage = null;

    final void goToNext(boolean withAnimation) {
        // Passing false skips the slide transition; onCreate does this when the splash is not
        // shown.
        openActivity(ServiceLocator.getInstance().getClientManager().isLoggedIn() ? HomeActivity.class : LoginActivity.class);
        if (withAnimation) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        finish();
    }

    /**
     * Uses a rolling 24-hour window, not the calendar day, and writes the new time only when the
     * window has passed. Example: a splash last shown 30 hours ago gives false and stores now; on
     * first launch the stored value reads 0, so the result is false.
     */
    private boolean isShownToday() {
        BaseApplication app = BaseApplication.getInstance();
        long last = PreferenceManager.getDefaultSharedPreferences(app).getLong("last_show_time", 0);
        long now = Calendar.getInstance().getTimeInMillis();
        boolean shown = (now - last) < 24 * 60 * 60 * 1000;
        if (!shown) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_show_time", now).commit();
        }
        return shown;
    }

    protected void bindViews() {
        loadingImage = (ImageView) findViewById(R.id.splash_loading_item);
    }

    protected void startAnimation() {
        // An invisible image gets no animation, and the start runnable is posted after one second
        // instead; otherwise the animation is attached with SplashAnimationListener.
        if (loadingImage.getVisibility() != View.VISIBLE) {
            MainThreadHandler.getHandler().postDelayed(new SplashStartRunnable(this), 1000);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
            anim.setAnimationListener(new SplashAnimationListener(this));
            loadingImage.setAnimation(anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (isShownToday()) {
            goToNext(false);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The screen metrics are stored in static fields only on this branch, before the views
            // are bound.
            ScreenMetrics.density = metrics.density;
            ScreenMetrics.height = metrics.heightPixels;
            ScreenMetrics.width = metrics.widthPixels;
            handler = new Handler(getMainLooper());
            bindViews();
            startAnimation();
        }
    }
}
