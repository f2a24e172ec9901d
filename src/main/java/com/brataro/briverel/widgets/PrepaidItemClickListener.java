/*
 * Forwards a tapped list row to the builder's item listener, passing the dialog and the row
 * position. Position 0 is the first amount in items.
 */
package com.brataro.briverel.widgets;

import android.view.View;
import android.widget.AdapterView;

 class PrepaidItemClickListener implements AdapterView.OnItemClickListener {
	final PrepaidDialogBuilder builder;
	final ThemedDialog dialog;

	PrepaidItemClickListener(PrepaidDialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is not dismissed here; the item listener must do that if it is wanted.
		builder.itemListener.onClick(dialog, position);
	}
}
