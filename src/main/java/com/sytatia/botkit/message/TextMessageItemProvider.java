/*
 * Supplies the text bubble for the shared message view. createContentView builds a bare TextView
 * layout, the base class's createMessageView adds it to the bubble, and bindContentView later
 * writes the message text into it.
 */
package com.sytatia.botkit.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatia.botkit.R;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentText;

/**
 * Shows a text message in its bubble.
 */
public class TextMessageItemProvider extends MessageItemProvider {
    @Override
    public View createContentView(Context context) {
        // No parent is passed, so the layout root's own layout attributes are not applied here.
        // The base class's addView gives the view its place in the bubble.
        return LayoutInflater.from(context).inflate(R.layout.pd_item_message_text, (ViewGroup) null);
    }

    /**
     * Both casts must hold: the content root must be a TextView and the content a
     * MessageContentText, or the cast throws ClassCastException.
     */
    @Override
    public void bindContentView(View contentView, Message message) {
        ((TextView) contentView).setText(((MessageContentText) message.getContent()).getText());
    }
}
