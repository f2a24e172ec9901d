/*
 * Groups the four views of one feedback reply row so FeedbackReplyAdapter can reuse them through
 * the row's tag.
 */
package com.brataro.briverel.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FeedbackReplyHolder {
	public TextView contentView;
	public ProgressBar progressBar;
	public ImageView failedIcon;
	public TextView dateView;
}
