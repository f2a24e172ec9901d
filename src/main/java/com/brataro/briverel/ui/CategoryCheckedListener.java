/*
 * When a category radio button is checked, shows that category's items in the item list and
 * scrolls the category bar to the button. The button's tag is its index into categories. A shared
 * skipScroll flag, set by a pull-down refresh, makes the next check reuse the last scroll target
 * instead of centring on the button, and this listener clears it.
 */
package com.brataro.briverel.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CategoryCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final CategoryActivity activity;

	CategoryCheckedListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button comes from the group's current checked id, not from the checkedId argument.
		RadioButton rButton = (RadioButton) activity.findViewById(activity.categoryGroup.getCheckedRadioButtonId());
		if (activity.categories == null || activity.categories.isEmpty())
			return;
		activity.itemAdapter.setItems(activity.categories.get((Integer) rButton.getTag()).getItemList());
		activity.itemAdapter.notifyDataSetChanged();
		if (!CategoryActivity.skipScroll) {
			// Centres the button: its top, minus the tab bar height, plus half its height. For
			// example, top 300, tab bar 50 and height 80 give 290.
			activity.scrollTarget = rButton.getTop() - activity.getTabBarHeight();
			activity.scrollTarget += (rButton.getBottom() - rButton.getTop()) / 2;
		} else {
			CategoryActivity.skipScroll = false;
		}
		// Runs in both branches; when the centring is skipped, the previous scrollTarget is
		// reused.
		activity.scrollView.smoothScrollTo(0, activity.scrollTarget);
	}
}
