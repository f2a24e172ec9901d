/*
 * Shows a pager of four solid-colour pages with a horizontal flip transition and a circle
 * indicator. onCreate looks up the pager and indicator, and setupPages then fills pageViews before
 * it sets the adapter and binds the indicator.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.ui.base.BaseActivity;
import com.brataro.briverel.widgets.jazzviewpager.JazzyViewPager;
import com.brataro.briverel.widgets.jazzviewpager.TransitionEffect;
import com.brataro.briverel.widgets.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 * */
public class MainActivity extends BaseActivity{
	public static final String TAG = MainActivity.class.getSimpleName();
	/** 幻灯view **/
	JazzyViewPager viewPager = null;
	/** 幻灯底部指示器 **/
	private CirclePageIndicator indicator = null;
	/** 页面列表 **/
	List<View> pageViews = new ArrayList<View>();
	/**
	 * 收集view
	 */
	protected void findViews() {
		viewPager = (JazzyViewPager) findViewById(R.id.main_container);
		indicator = (CirclePageIndicator) findViewById(R.id.main_indicator);
	}
	/**
	 * 绑定数据
	 */
	protected void setupPages() {
		// Four plain views, coloured blue, red, green and yellow, are added to pageViews in that
		// order.
		View page = new View(this);
		page.setBackgroundColor(getResources().getColor(R.color.blue));
		pageViews.add(page);
		page = new View(this);
		page.setBackgroundColor(getResources().getColor(R.color.red));
		pageViews.add(page);
		page = new View(this);
		page.setBackgroundColor(getResources().getColor(R.color.green));
		pageViews.add(page);
		page = new View(this);
		page.setBackgroundColor(getResources().getColor(R.color.yellow));
		pageViews.add(page);
		viewPager.setTransitionEffect(TransitionEffect.FlipHorizontal);
		viewPager.setAdapter(new MainPagerAdapter(this));
		// The indicator is centred with radius 8 and bound only after the pager has its adapter.
		indicator.setCentered(true);
		indicator.setRadius(8.0F);
		indicator.setViewPager(viewPager);
	}
	/**
	 * oncreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViews();
		setupPages();
	}
}
