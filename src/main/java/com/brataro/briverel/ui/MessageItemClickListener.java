/*
 * Opens the message detail screen for a tapped list row, passing the row id as the "data" extra
 * along with the load-success action.
 */
package com.brataro.briverel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener{
    final MessageCenterActivity activity;

    MessageItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.setAction("MESSAGE_LOAD_SUCCESS");
        // The long row id is narrowed to int, keeping only its low 32 bits.
        intent.putExtra("data", (int) id);
        activity.startActivity(intent);
    }
}
