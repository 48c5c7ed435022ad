/*
 * Displays a tip message as centered text with no time or portraits. It overrides bindMessageView
 * so the shared message row is stripped down before bindContentView sets the tip text.
 */
package com.sytatia.botkit.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.botkit.R;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentTip;

public class TipMessageItemProvider extends MessageItemProvider {
    @Override // com.sytatia.botkit.message.MessageItemProvider
    public View createContentView(Context context) {
        View textView = LayoutInflater.from(context).inflate(R.layout.pd_item_message_tip, (ViewGroup) null);
        return textView;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public void bindMessageView(View messageView, Message message, String recommendPromptId) {
        // The row's tag must already be a MessageItemHolder, or this cast fails.
        MessageItemHolder holder = (MessageItemHolder) messageView.getTag();
        holder.getTime().setVisibility(View.GONE);
        holder.getPortraitUser().setVisibility(View.GONE);
        holder.getPortraitRobot().setVisibility(View.GONE);
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) holder.getMessageBack().getLayoutParams();
        // 17 is Gravity.CENTER, which places the bubble in the middle of the row instead of at one
        // side.
        contentLp.gravity = 17;
        holder.getMessageBack().setLayoutParams(contentLp);
        View contentView = holder.getContentView();
        // The content view is hidden while its text is set and made visible afterwards, so it ends
        // up visible whatever state a reused row was in.
        contentView.setVisibility(View.GONE);
        bindContentView(contentView, message);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public void bindContentView(View contentView, Message message) {
        TextView textView = (TextView) contentView;
        MessageContentTip tip = (MessageContentTip) message.getContent();
        textView.setText(tip.getTip());
    }
}
