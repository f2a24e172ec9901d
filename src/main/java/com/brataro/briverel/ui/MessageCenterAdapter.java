/*
 * Binds message rows from a database cursor into list items. newView inflates the row layout and
 * caches its views in a MessageViewHolder stored as the view tag. bindView then reads the image
 * path, state, title, content and time columns to fill those views. The time is shown in a coarser
 * format the older the message is.
 */
package com.brataro.briverel.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageCenterAdapter extends CursorAdapter {

    final MessageCenterActivity activity;

    public MessageCenterAdapter(MessageCenterActivity activity, Context context, Cursor cursor) {
        super(context, cursor);
        this.activity = activity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        ImageLoader.getInstance().displayImage(
                cursor.getString(cursor.getColumnIndex("_imagePath")), holder.image);

        // A _state of 0 shows the tv_state marker and any other value hides it, so a recycled row
        // never keeps the marker of the message it showed before.
        if (cursor.getInt(cursor.getColumnIndex("_state")) == 0) {
            ((TextView) (view.findViewById(R.id.tv_state))).setVisibility(View.VISIBLE);
        } else {
            ((TextView) (view.findViewById(R.id.tv_state))).setVisibility(View.GONE);
        }
        holder.title.setText(cursor.getString(cursor.getColumnIndex("_title")));

        holder.content.setText(cursor.getString(cursor.getColumnIndex("_content")));

        long now = System.currentTimeMillis();

        SimpleDateFormat dateFormat = null;

        // Age of the message in milliseconds; a timestamp later than now gives a negative age,
        // which falls into the HH:mm branch.
        long milliSeconds = now - cursor.getLong(cursor.getColumnIndex("_time"));
        long seconds = milliSeconds / 1000;

        // Older than 30 days (2,592,000 s) shows year-month, older than one day (86,400 s) shows
        // month-day, and anything newer shows hour:minute; e.g. a message 2 days old (172,800 s)
        // gets MM-dd.
        if (seconds > 30 * 24 * 3600) {
            dateFormat = new SimpleDateFormat("yyyy-MM");
        } else if (seconds > 24 * 3600) {
            dateFormat = new SimpleDateFormat("MM-dd");
        } else {
            dateFormat = new SimpleDateFormat("HH:mm");
        }
        holder.time.setText(dateFormat.format(new Date(cursor.getLong(cursor.getColumnIndex("_time")))));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is stored as the view tag so bindView can fetch the cached views instead of
        // looking them up on every bind.
        View view = View.inflate(activity, R.layout.message_center_item, null);
        MessageViewHolder holder = new MessageViewHolder(this);
        holder.image = (ImageView) view.findViewById(R.id.iv_message_item);
        holder.title = (TextView) view.findViewById(R.id.tv_message_item_title);
        holder.content = (TextView) view.findViewById(R.id.tv_message_item_context);
        holder.time = (TextView) view.findViewById(R.id.tv_message_item_time);
        view.setTag(holder);
        return view;
    }

}
