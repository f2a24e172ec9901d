/*
 * Builds a themed dialog that lists prepaid amounts. setTitle and setItems store the title, the
 * integer items and a listener. create then inflates the layout, fills the list through
 * PrepaidSumAdapter and wires item clicks to PrepaidItemClickListener. The setters must run before
 * create, which reads the fields once.
 */
package com.brataro.briverel.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;

import java.util.List;

public class PrepaidDialogBuilder {

	private Context context;
	private List<Integer> items;
	/**
	 * Package-private so PrepaidItemClickListener can read it at click time. A later setItems call
	 * therefore changes which listener receives clicks.
	 */
	DialogInterface.OnClickListener itemListener;
	private String title;

	public PrepaidDialogBuilder(Context context) {
		this.context = context;
	}

	public ThemedDialog create() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final ThemedDialog dialog = new ThemedDialog(context, R.style.prepaid_dialog);
		final View layout = inflater.inflate(R.layout.prepaid_dialog, null);
		((TextView) layout.findViewById(R.id.prepaid_dialog_title)).setText(title);
		final ListView listView = (ListView) layout.findViewById(R.id.dialog_prepaid_sum);
		listView.setAdapter(new PrepaidSumAdapter(context, items));
		// The click listener holds the builder rather than the item listener, so it looks up
		// itemListener on each click.
		listView.setOnItemClickListener(new PrepaidItemClickListener(this, dialog));
		// The layout is added with wrap-content size on both axes.
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	public PrepaidDialogBuilder setTitle(int resId) {
		// The cast expects the resource to be plain text, since styled text comes back as a
		// CharSequence that is not a String.
		this.title = (String) context.getText(resId);
		return this;
	}

	public PrepaidDialogBuilder setItems(List<Integer> items, DialogInterface.OnClickListener itemListener) {
		this.items = items;
		this.itemListener = itemListener;
		return this;
	}

}
