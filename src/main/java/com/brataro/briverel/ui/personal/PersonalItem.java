/*
 * One row of the personal center. It inflates `personal_item` only when the XML gives it no
 * children, so rows can still supply their own content.
 */
package com.brataro.briverel.ui.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brataro.briverel.R;

/**
 * 个人中心的一行：左边图标和标题(R.id.title)，右边说明(R.id.info，默认隐藏)
 */
public class PersonalItem extends RelativeLayout {

	public PersonalItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局里没有写子控件时用自己的布局
		if (getChildCount() == 0) {
			LayoutInflater.from(getContext()).inflate(R.layout.personal_item, this);
		}
	}

}
