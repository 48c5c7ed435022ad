/*
 * Shows one message, either timely (type "0") or official (type "1"), and loads it by id through
 * the presenter. In timely content, matched phone numbers become clickable spans. A tap on an
 * 11-character match goes through CallPhonePermissionsKt, which checks the call permission, may
 * show the rationale from showCallRationale and finally calls dialPhone. An official message that
 * arrived unread is marked as read once shown, and onReadLogInserted records the read state and
 * whether unread messages remain. When an official message was opened with a position, leaving
 * returns position, is_read and has_msg to the caller.
 */
package com.talnevel.agents.ui.business.user.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.response.InsertReadLogResponse;
import com.talnevel.agents.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.agents.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.IntentsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息详情
 */
public final class MessageDetailsActivity extends UenBaseActivity implements MessageDetailsContract.MessageDetailsView {

    public static final MessageDetailsActivityCompanion Companion = new MessageDetailsActivityCompanion(null);

    /**
     * -1 means no list position was passed; in that case nothing is returned on exit.
     */
    private int position = -1;//当前位置

    private String type;//消息类型 0 实时消息 1公告消息

    private String id;//消息id

    private boolean isRead;//是否为已读

    private boolean hasMessage;//是否有未读消息

    private MessageDetailsContract.MessageDetailsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and later the tint is turned off before super.onCreate, and the status bar
        // mode is set after it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            setStatusBarTinted(false);
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        // Missing extras leave type and id null, and initViews then loads nothing.
        if (intent != null) {
            type = intent.getStringExtra("type");
            id = intent.getStringExtra("id");
            isRead = intent.getBooleanExtra("is_read", false);
            position = intent.getIntExtra("position", -1);
        }
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }

        presenter = new MessageDetailsPresenter(this, this);

        if (type != null) {
            // A type other than "0" or "1" loads nothing and leaves the picture view as the layout
            // defines it.
            switch (type) {
                case "0":
                    ImageView ivMessagePicture = findViewById(R.id.ivMessagePicture);
                    if (ivMessagePicture != null) ViewExtKt.hide(ivMessagePicture);

                    if (id != null) {
                        if (presenter != null)
                            presenter.loadTimelyMessageDetails(id);
                    }

                    break;
                case "1":
                    ImageView ivMessagePicture1 = findViewById(R.id.ivMessagePicture);
                    if (ivMessagePicture1 != null) ViewExtKt.show(ivMessagePicture1);

                    if (id != null) {
                        if (presenter != null)
                            presenter.loadOfficialMessageDetails(id);
                    }
                    break;
            }
        }
    }

    @Override
    public void initData() {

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
    public void showTimelyMessageDetails(TimelyMessageDetailsResponse response) {
        if (response != null) {
            TextView tvMessageTime = findViewById(R.id.tvMessageTime);
            if (tvMessageTime != null) tvMessageTime.setText(response.getCreateTime());

            // Blank content leaves the content view untouched. Otherwise the text is replaced with
            // its linkified form.
            if (!StringsKt.isBlank(response.getContent())) {
                TextView tvMessageContent = findViewById(R.id.tvMessageContent);
                // A transparent highlight hides the flash when a span is tapped. Setting
                // LinkMovementMethod is what makes the ClickableSpans respond to taps.
                if (tvMessageContent != null)
                    tvMessageContent.setHighlightColor(Color.TRANSPARENT);

                TextView tvMessageContent1 = findViewById(R.id.tvMessageContent);
                if (tvMessageContent1 != null) tvMessageContent1.setText(linkifyPhoneNumbers(response.getContent()));

                TextView tvMessageContent2 = findViewById(R.id.tvMessageContent);
                if (tvMessageContent2 != null)
                    tvMessageContent2.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void showOfficialMessageDetails(OfficialMessageDetailsResponse response) {
        if (response != null) {
            TextView tvMessageContent = findViewById(R.id.tvMessageContent);
            if (tvMessageContent != null) tvMessageContent.setText(response.getMsgContent());

            TextView tvMessageTime = findViewById(R.id.tvMessageTime);
            if (tvMessageTime != null) tvMessageTime.setText(response.getMsgTime());

            // Only messages opened as unread send a read log. The user id falls back to an empty
            // string when the session has none.
            if (!isRead) {
                if (presenter != null) {
                    // Throws a NullPointerException when id is null, before markAsRead is called.
                    if (id == null) {
                        Intrinsics.throwNpe();
                    }
                    String userId = UserSession.INSTANCE.getUserId();
                    presenter.markAsRead(id, userId != null ? userId : "");
                }
            }
        }
    }

    @Override
    public void onReadLogInserted(InsertReadLogResponse response) {
        // Any callback marks the message as read. hasMessage becomes true only when the response
        // reports "1", and a null response gives false.
        isRead = true;
        hasMessage = Intrinsics.areEqual(response != null ? response.getHasMsg() : null, "1");
    }

    @Override
    public void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        //公告消息返回阅读状态
        if (Intrinsics.areEqual(type, "1") && position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("is_read", isRead);
            intent.putExtra("has_msg", hasMessage);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as back. It is set before super.onBackPressed, which finishes the activity.
        if (Intrinsics.areEqual(type, "1") && position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("is_read", isRead);
            intent.putExtra("has_msg", hasMessage);
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    /**
     * Reached only once the call permission is held. A null number throws, and otherwise Anko's
     * makeCall places the call.
     */
    public final void dialPhone(String phone) {
        if (phone == null) {
            Intrinsics.throwNpe();
        }
        IntentsKt.makeCall(this, phone);
    }

    public final void showCallRationale(permissions.dispatcher.PermissionRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        // The dialog is built non-cancelable. Its positive button, added by CallRationaleDialog,
        // calls proceed on the request.
        AlertDialog dialog = (AlertDialog) org.jetbrains.anko.AndroidDialogsKt.alert(this, "请确认提供通话权限以便进行拨号", "", new CallRationaleDialog(request)).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showPermissionDeniedToast() {
        Toast toast = Toast.makeText(this, "拒绝通话权限将无法进行拨号", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so that a pending dial request is granted or refused. Request codes other than
        // the call code are ignored there.
        CallPhonePermissionsKt.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    // 将文本中匹配到的号码设为可点击的拨号链接
    private SpannableString linkifyPhoneNumbers(String text) {
        // Each found number gets a span that starts at its first occurrence in the text and covers
        // 11 characters. For example, a match at index 5 spans 5 to 16. A number that appears
        // twice gets two spans over that same first range. spanIndex keeps the loop index for the
        // click handler.
        SpannableString spannableString = new SpannableString(text);
        List<String> phoneNumbers = findPhoneNumbers(text);
        if (!phoneNumbers.isEmpty()) {
            for (int index = 0; index < phoneNumbers.size(); index++) {
                int spanIndex = index;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        Intrinsics.checkParameterIsNotNull(ds, "");
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intrinsics.checkParameterIsNotNull(widget, "widget");
                        String phone  = phoneNumbers.get(spanIndex);
                        com.logging.core.Logger.d("MessageDetailsActivity", phone+"");
                        // Only non-blank, 11-character matches start the permission check and
                        // dial; any other match is logged and ignored.
                        if (!StringsKt.isBlank(phone) && phone.length() == 11) {
                            CallPhonePermissionsKt.callPhoneWithPermissionCheck(MessageDetailsActivity.this, phone);
                        }
                    }
                }, StringsKt.indexOf(text, phoneNumbers.get(index), 0, false), StringsKt.indexOf(text, phoneNumbers.get(index), 0, false)+11, 33);
            }
        }
        return spannableString;
    }

    /**
     * Collects every regex match in the order found, duplicates included. An empty list leaves the
     * text without spans.
     */
    private List<String> findPhoneNumbers(String text) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String find = matcher.group();
            com.logging.core.Logger.d("MessageDetailsActivity", "find = " +find);
            list.add(find);
        }
        return list;
    }

    @Override
    public void showToast(String message) {
        // Null messages are ignored.
        if (message != null) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_message_details;
    }

    public static final class MessageDetailsActivityCompanion {
        private MessageDetailsActivityCompanion() {
        }

        public MessageDetailsActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
