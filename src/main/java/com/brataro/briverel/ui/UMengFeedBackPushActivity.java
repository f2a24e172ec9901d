/*
 * Runs a feedback conversation through the Umeng feedback agent. The agent and its default
 * conversation are set up with the signed-in client's contact details. While the screen is
 * resumed, a timer schedules a sync task every five seconds, and pull-to-refresh syncs directly.
 * Sync results come back through the two listener callbacks, which redraw the list only when the
 * reply count has grown.
 */
package com.brataro.briverel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.adapter.FeedbackReplyAdapter;
import com.brataro.briverel.ui.base.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.briverel.api.bean.ClientBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class UMengFeedBackPushActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SyncListener
{

    private SwipeRefreshLayout refreshLayout;
    private ListView replyList;
    EditText contentEdit;
    private Button sendButton;
    FeedbackReplyAdapter replyAdapter;
    FeedbackAgent feedbackAgent;
    Conversation conversation;
    /**
     * Null while paused; a new timer replaces it on each resume.
     */
    private Timer refreshTimer;
    /**
     * Reply count last shown; the callbacks compare against it to skip redraws when nothing new
     * has arrived.
     */
    private int replyCount = 0;
    private int refreshInterval = 5000;
    FeedbackHandler syncHandler = new FeedbackHandler(this);

    final void syncConversation()
    {
        // Passes this activity as the listener, so results arrive in onReceiveDevReply and
        // onSendUserReply.
        conversation.sync(this);
    }

    final void scrollToLatest()
    {
        // Skips scrolling for an empty adapter; otherwise it scrolls to the list's item count, one
        // past the last row, so the newest reply ends up in view.
        if (replyAdapter.getCount() > 0)
        {
            replyList.smoothScrollToPosition(replyList.getCount());
        }
    }

    private void startRefreshTimer()
    {
        // Cancelling first keeps at most one timer alive. The task runs at once and then every
        // refreshInterval milliseconds on the timer's own thread.
        stopRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new FeedbackSyncTask(this), 0, refreshInterval);
    }

    private void stopRefreshTimer()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private View.OnClickListener sendClickListener = new FeedbackSendClickListener(this);

    private void initUserInfo()
    {
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        // Without a client, the login screen opens and this screen finishes before any user info
        // is set.
        if (client == null)
        {
            startActivity(new Intent(UMengFeedBackPushActivity.this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = feedbackAgent.getUserInfo();
        if (userInfo == null)
        {
            userInfo = new UserInfo();

        }
        // Existing contact entries are kept; "phone" and "plain" are overwritten, the latter with
        // the name and market address joined with no separator.
        Map<String, String> contact = userInfo.getContact();
        if (contact == null)
        {
            contact = new HashMap<String, String>();
        }
        contact.put("phone", client.getPhone());
        contact.put("plain", client.getName() + client.getMarket().getAddress());
        userInfo.setContact(contact);
        userInfo.setAgeGroup(2);
        userInfo.setGender(client.getGender());
        feedbackAgent.setUserInfo(userInfo);
        // FeedbackUpdateRunnable runs on a new thread, so this method returns at once.
        new Thread(new FeedbackUpdateRunnable(this)).start();
    }

    protected void bindViews()
    {
        ((TextView) findViewById(R.id.title)).setText(R.string.feed_back_title);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        // The agent, with audio feedback off and push on, and its conversation must exist before
        // initUserInfo uses them and before setupList hands the conversation to the adapter.
        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.closeAudioFeedback();
        feedbackAgent.openFeedbackPush();
        conversation = feedbackAgent.getDefaultConversation();
        initUserInfo();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);
        replyList = (ListView) refreshLayout.findViewById(R.id.fb_reply_listview);
        contentEdit = (EditText) findViewById(R.id.editText_frag_feedback_content);
        sendButton = (Button) findViewById(R.id.button_frag_feedback_send);
        // The text field and the send button share one click listener.
        contentEdit.setOnClickListener(sendClickListener);
        sendButton.setOnClickListener(sendClickListener);
    }

    protected void setupList()
    {
        refreshLayout.setColorSchemeResources(R.color.yellow, R.color.kyblue, R.color.pur, R.color.gre);
        refreshLayout.setOnRefreshListener(UMengFeedBackPushActivity.this);
        replyAdapter = new FeedbackReplyAdapter(UMengFeedBackPushActivity.this);
        replyList.setAdapter(replyAdapter);
        replyAdapter.setConversation(conversation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        bindViews();
        setupList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        stopRefreshTimer();
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies)
    {
        // Redraws only when the conversation holds more replies than last shown; for example, with
        // 3 shown and 4 now, it rebinds, scrolls and stores 4.
        if (conversation.getReplyList().size() > replyCount)
        {
            replyAdapter.setConversation(conversation);
            scrollToLatest();
            replyCount = conversation.getReplyList().size();
        }
    }

    @Override
    public void onRefresh()
    {
        syncConversation();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startRefreshTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_FEEDBACK_CONTENT", contentEdit.getText().toString());
    }

    @Override
    public void onSendUserReply(List<Reply> replies)
    {
        // Stops the pull-to-refresh spinner, then applies the same growth check used for developer
        // replies.
        refreshLayout.setRefreshing(false);
        if (conversation.getReplyList().size() > replyCount)
        {
            replyAdapter.setConversation(conversation);
            scrollToLatest();
            replyCount = conversation.getReplyList().size();
        }
    }

}
