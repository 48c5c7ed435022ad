package com.sytatia.botkit.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatia.botkit.R;

/**
 * The parts of one pd_item_message view, kept as its tag: the time line, both portraits, the
 * bubble row and the provider's content view inside it.
 */
public class MessageItemHolder {
    private final TextView time;
    private final ImageView portraitUser;
    private final ImageView portraitRobot;
    private final View messageBack;
    private final View contentView;

    /**
     * messageView must be an inflated pd_item_message. Views are looked up once here, so binding a
     * recycled row needs no lookups. contentView is passed in because the provider built it.
     */
    public MessageItemHolder(View messageView, View contentView) {
        this.time = (TextView) messageView.findViewById(R.id.pd_message_time);
        this.portraitUser = (ImageView) messageView.findViewById(R.id.pd_message_portrait_r);
        this.portraitRobot = (ImageView) messageView.findViewById(R.id.pd_message_portrait_l);
        this.messageBack = messageView.findViewById(R.id.pd_message_back);
        // Kept as given: the bubble's content is whatever createContentView returned.
        this.contentView = contentView;
    }

    public TextView getTime() {
        return this.time;
    }

    public ImageView getPortraitUser() {
        return this.portraitUser;
    }

    public ImageView getPortraitRobot() {
        return this.portraitRobot;
    }

    public View getMessageBack() {
        return this.messageBack;
    }

    public View getContentView() {
        return this.contentView;
    }
}
