/*
 * Shows a feedback conversation as a list in which each reply is drawn with a developer or a user
 * layout, chosen by its type string. setConversation copies the replies in and refreshes the list.
 * getView then inflates or recycles a row, caches its views in a FeedbackReplyHolder tag, and
 * fills in the content, the send-state icons and an optional timestamp. Whether a row shows its
 * timestamp depends on the reply before it, so the order of the list matters.
 */
package com.brataro.briverel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.util.DateUtils;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class FeedbackReplyAdapter extends BaseAdapter {
	/**
	 * getItemViewType returns these codes, and they must stay below getViewTypeCount(), because
	 * the list uses them to index its pools of recycled views.
	 */
	private final int TYPE_USER = 0;
	private final int TYPE_DEV = 1;
	@SuppressWarnings("unused")
	private final int TYPE_EXTRA = 2;
	private final List<Reply> replies;
	private Context context;

	public FeedbackReplyAdapter(Context context) {
		replies = new ArrayList<Reply>();
		this.context = context;
	}

	public Reply getReply(int position) {
		return replies.get(position);
	}

	/**
	 * Clears and refills the same list instead of replacing it, so the final field stays in use;
	 * notifyDataSetChanged then makes the list redraw.
	 */
	public void setConversation(Conversation conversation) {
		replies.clear();
		replies.addAll(conversation.getReplyList());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return getReply(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * A reply whose type equals "dev_reply" maps to TYPE_DEV, and any other type, null included,
	 * maps to TYPE_USER. The list recycles a row only for a position of the same type, so a
	 * convertView reaching getView already has the matching layout.
	 */
	@Override
	public int getItemViewType(int position) {
		final Reply reply = getReply(position);

		if ("dev_reply".equals(reply.type)) {
			return TYPE_DEV;
		} else {
			return TYPE_USER;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		FeedbackReplyHolder holder = null;
		final Reply reply = getReply(position);

		if (convertView == null) {
			if ("dev_reply".equals(reply.type)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.listitem_feedback_reply_dev, null);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.listitem_feedback_reply_user, null);
			}

			holder = new FeedbackReplyHolder();
			holder.contentView = (TextView) view
					.findViewById(R.id.textView_listItem_feedBack_reply_content);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressBar_listItem_feedBack_reply);
			holder.failedIcon = (ImageView) view
					.findViewById(R.id.imageView_listItem_feedBack_reply_failed);
			holder.dateView = (TextView) view
					.findViewById(R.id.textView_listItem_feedBack_reply_date);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FeedbackReplyHolder) view.getTag();
		}

		holder.contentView.setText(reply.content);

		// Send-state icons are updated only for user replies: "not_sent" shows the failed icon,
		// "sending" shows the progress bar, and any other status hides both.
		if (!"dev_reply".equals(reply.type)) {
			if ("not_sent".equals(reply.status)) {
				holder.failedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.failedIcon.setVisibility(View.GONE);
			}

			if ("sending".equals(reply.status)) {
				holder.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
		}

		// The first row always shows its time, and a later row shows it only when its created_at
		// is at least 50000 past the previous reply's. For example, 1000 followed by 52000 shows
		// it, and 1000 followed by 30000 hides it.
		if (position == 0) {
			holder.dateView.setText(DateUtils.formatTime(reply.created_at, null));
			holder.dateView.setVisibility(View.VISIBLE);
		} else {
			final Reply lastReply = getReply(position - 1);

			if (reply.created_at - lastReply.created_at >= 50000) {
				holder.dateView.setText(DateUtils.formatTime(reply.created_at, null));
				holder.dateView.setVisibility(View.VISIBLE);
			} else {
				holder.dateView.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
