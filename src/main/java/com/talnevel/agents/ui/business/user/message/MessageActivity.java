/*
 * Shows the message center with two entries, timely messages and official pushes, plus an unread
 * marker. The has_message extra sets the marker at start. Opening the official list for a result
 * lets that screen send back a has_msg flag that updates the marker. Latest-message times arrive
 * through showLatestMessageTime, and each time label is hidden when its value is blank. Leaving by
 * the back view or the back button returns has_msg with RESULT_OK so the caller can refresh its
 * own marker.
 */
package com.talnevel.agents.ui.business.user.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.LatestMessageTimeResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewExtKt;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 消息中心
 */
public final class MessageActivity extends UenBaseActivity implements View.OnClickListener, MessageContract.MessageListView {

    public static final MessageActivityCompanion Companion = new MessageActivityCompanion(null);

    /**
     * Extra key read in parseIntent. Results going both ways use a different key, has_msg.
     */
    private static String hasMessageExtraKey = "has_message";

    /**
     * Request code used to open the official list; onActivityResult acts only on results for this
     * code.
     */
    private static int messageRequestCode = 100;

    /**
     * Tracks the marker's state and is sent back to the caller on exit, so it must change wherever
     * the marker changes.
     */
    private boolean hasMessage;

    private MessageContract.MessageListPresenter presenter;

    @Override
    public void parseIntent() {
        // A missing extra counts as no unread messages, so the marker starts hidden.
        hasMessage = getIntent().getBooleanExtra(hasMessageExtraKey, false);
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }

        if (hasMessage) {
            ImageView ivMsgFlag = findViewById(R.id.ivMsgFlag);
            Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
            ViewExtKt.show(ivMsgFlag);
        } else {
            ImageView ivMsgFlag = findViewById(R.id.ivMsgFlag);
            Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
            ViewExtKt.hide(ivMsgFlag);
        }

        // The presenter is created here, so anything that uses it must run after initViews. It
        // receives this activity as both constructor arguments.
        presenter = new MessagePresenter(this, this);
        MessageContract.MessageListPresenter messageListPresenter = presenter;
        if (messageListPresenter != null) {
            String string = getString(R.string.odName);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.odName)");
            // The title is passed to the presenter rather than set on tvCenter directly.
            messageListPresenter.applyTitle(string);
        }
    }

    @Override
    public void initData() {
        // Listeners are attached in initData. onClick identifies the clicked view by comparing it
        // with each layout found again by id.
        RelativeLayout rlTimely = findViewById(R.id.rlTimely);
        if (rlTimely != null) {
            rlTimely.setOnClickListener(this);
        }

        RelativeLayout rlOfficial = findViewById(R.id.rlPush);
        if (rlOfficial != null) {
            rlOfficial.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        RelativeLayout rlTimely = findViewById(R.id.rlTimely);
        if (Intrinsics.areEqual(v, rlTimely)) {
            // The timely list is opened without waiting for a result, so only the official list
            // can change the marker.
            AnkoInternals.internalStartActivity(this, TimelyMessageActivity.class, new Pair[0]);
            return;
        }

        RelativeLayout rlOfficial = findViewById(R.id.rlPush);
        if (Intrinsics.areEqual(v, rlOfficial)) {
            // Opened for a result so onActivityResult can read the has_msg flag that the official
            // list returns.
            AnkoInternals.internalStartActivityForResult(this, OfficialMessageActivity.class, messageRequestCode, new Pair[]{});
            return;
        }
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void showLatestMessageTime(LatestMessageTimeResponse data) {
        // A null response changes nothing. Otherwise each label is hidden when its time is null or
        // whitespace only; for example "  " gives GONE, while a non-blank time shows the label
        // with that text.
        if (data != null) {
            TextView tvLatestTimelyMessageTime = findViewById(R.id.tvLatestTimelyMessageTime);
            if (tvLatestTimelyMessageTime != null) {
                tvLatestTimelyMessageTime.setVisibility(data.getPushMaxTime() == null || StringsKt.isBlank(data.getPushMaxTime()) ? View.GONE : View.VISIBLE);
            }
            TextView tvLatestTimelyMessageTime1 = findViewById(R.id.tvLatestTimelyMessageTime);
            if (tvLatestTimelyMessageTime1 != null) {
                tvLatestTimelyMessageTime1.setText(data.getPushMaxTime());
            }

            TextView tvLatestOfficialMessageTime = findViewById(R.id.tvLatestOfficialPushTime);
            if (tvLatestOfficialMessageTime != null) {
                tvLatestOfficialMessageTime.setVisibility(data.getMessageMaxTime() == null || StringsKt.isBlank(data.getMessageMaxTime()) ? View.GONE : View.VISIBLE);
            }
            TextView tvLatestOfficialMessageTime1 = findViewById(R.id.tvLatestOfficialPushTime);
            if (tvLatestOfficialMessageTime1 != null) {
                tvLatestOfficialMessageTime1.setText(data.getMessageMaxTime());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results leave the marker and hasMessage unchanged.
        if (requestCode == messageRequestCode && resultCode == Activity.RESULT_OK) {
            // A missing data intent counts as no unread messages, which hides the marker.
            hasMessage = data != null ? data.getBooleanExtra("has_msg", false) : false;
            if (hasMessage) {
                ImageView ivMsgFlag = findViewById(R.id.ivMsgFlag);
                Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
                ViewExtKt.show(ivMsgFlag);
            } else {
                ImageView ivMsgFlag = findViewById(R.id.ivMsgFlag);
                Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
                ViewExtKt.hide(ivMsgFlag);
            }
        }
    }

    @Override
    public void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // The result is set before finish so the caller receives the current hasMessage.
        Intent intent = new Intent();
        intent.putExtra("has_msg", hasMessage);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, because that call finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("has_msg", hasMessage);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void showToast(String message) {
        // Null messages are ignored rather than shown as an empty toast.
        if (message != null) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_message;
    }

    public static final class MessageActivityCompanion {
        private MessageActivityCompanion() {
        }

        public MessageActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
