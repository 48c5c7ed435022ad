package com.sytatia.botkit.message;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytatia.botkit.R;
import com.sytatia.botlib.Message;

/**
 * Draws one kind of message content. The message view around it (pd_item_message: time, portraits
 * and bubble) is the same for every kind unless a provider overrides bindMessageView.
 */
public abstract class MessageItemProvider {

    /**
     * Called once per message view. The result goes into the bubble and gets the bubble background
     * on each bind.
     */
    public abstract View createContentView(Context context);

    /**
     * Called on every bind, also for recycled views, so it must set everything it shows. The
     * message's content is of this provider's kind.
     */
    public abstract void bindContentView(View contentView, Message message);

    /**
     * Inflates pd_item_message for the list and puts this provider's content view in its bubble;
     * the view's tag is its MessageItemHolder.
     */
    public View createMessageView(ViewGroup parent) {
        // attachToRoot is false: the list adds the view itself, and parent only supplies layout
        // params.
        View messageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pd_item_message, parent, false);
        View contentView = createContentView(parent.getContext());
        ((ViewGroup) messageView.findViewById(R.id.pd_message_content_back)).addView(contentView);
        messageView.setTag(new MessageItemHolder(messageView, contentView));
        return messageView;
    }

    /**
     * Sent messages stand on the right with the user's portrait, received ones on the left with the
     * robot's. No recommendation prompt is drawn here, so recommendPromptId is not read.
     */
    public void bindMessageView(View messageView, Message message, String recommendPromptId) {
        // The view must come from createMessageView, whose tag is the holder.
        MessageItemHolder holder = (MessageItemHolder) messageView.getTag();
        boolean sent = message.getDirection() == Message.DirectionSend;
        holder.getTime().setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getSendTime()));
        holder.getPortraitUser().setVisibility(sent ? View.VISIBLE : View.GONE);
        holder.getPortraitRobot().setVisibility(sent ? View.GONE : View.VISIBLE);
        // This cast needs pd_message_back to sit in a LinearLayout. Gravity is set on every bind
        // because a recycled row may have shown the other direction.
        LinearLayout.LayoutParams backLp = (LinearLayout.LayoutParams) holder.getMessageBack().getLayoutParams();
        backLp.gravity = sent ? Gravity.END : Gravity.START;
        holder.getMessageBack().setLayoutParams(backLp);
        holder.getContentView().setBackgroundResource(sent ? R.drawable.pd_message_bubble_right : R.drawable.pd_message_bubble_left);
        bindContentView(holder.getContentView(), message);
    }
}
