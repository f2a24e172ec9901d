/*
 * Shows a user's name and grade in a relative layout. The two text views are looked up once
 * inflation finishes, so setUserInfo works only after the view has been inflated from XML.
 */
package com.brataro.briverel.ui.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataro.briverel.R;

public class PersonalBaseInfoView extends RelativeLayout {

	private TextView usernameView;
	private TextView gradeView;

	public PersonalBaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Needs onFinishInflate to have run first, since both views are null before it.
	 */
	public void setUserInfo(String username, String grade) {
		usernameView.setText(username);
		gradeView.setText(grade);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.usernameView = (TextView) findViewById(R.id.username);
		this.gradeView = (TextView) findViewById(R.id.personal_grade);
	}

}
