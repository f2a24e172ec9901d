/*
 * Answers the confirm dialog for removing a cart entry. The tapped view's tag holds the entry, and
 * the view's id decides how much stock goes back to the product manager's copy of the item.
 */
package com.brataro.briverel.ui;

import android.content.DialogInterface;
import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;

class CartItemDialogListener implements DialogInterface.OnClickListener {

	final CartActivity activity;

	final View view;

	CartItemDialogListener(CartActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderEntryBean entry = (OrderEntryBean) view.getTag();
		// Any answer other than the OK id leaves the cart unchanged but still refreshes the total
		// and the list and closes the dialog.
		if (which == R.id.dialog_ok) {
			// If the product manager has no item for this id, no stock is restored, but the entry
			// is still removed.
			ItemBean item = ServiceLocator.getInstance().getProductManager().getItem(entry.getItem().getId());
			switch (view.getId()) {
			case R.id.shopping_car_item_delete_image:
				if (item != null) {
					// Deleting the line returns its full quantity to stock: for example, stock 5
					// with quantity 3 becomes 8. The reduction button returns one unit.
					item.setStock(item.getStock() + entry.getQuantity());
				}
				break;
			case R.id.iv_shopping_reduction:
				if (item != null) {
					item.setStock(item.getStock() + 1);
				}
				break;
			}
			// Removal follows for any view id, including ids neither case matches, which restore
			// no stock.
			ServiceLocator.getInstance().getCart().removeEntry(entry);
		}
		activity.updateTotal();
		activity.cartAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
