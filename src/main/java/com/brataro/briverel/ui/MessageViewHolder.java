/*
 * Caches the image, title, content and time views of one message row so
 * MessageCenterAdapter.bindView can fill them without repeated view lookups.
 */
package com.brataro.briverel.ui;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {

    final MessageCenterAdapter adapter;

    MessageViewHolder(MessageCenterAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;

    TextView title;

    TextView content;

    TextView time;
}
