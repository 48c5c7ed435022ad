/*
 * Displays a work-order message as its text followed by a colored link label, and forwards clicks
 * to an optional callback. bindContentView builds the styled text and tags the view with the
 * content. onClick reads that tag, so a view must be bound before it is clicked.
 */
package com.sytatia.botkit.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatia.botkit.R;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentWorkorder;

public class WorkorderMessageItemProvider extends MessageItemProvider implements View.OnClickListener {
    OnContentClickListener contentClickListener;

    public interface OnContentClickListener {
        void onClick(MessageContentWorkorder messageContentWorkorder);
    }

    public WorkorderMessageItemProvider(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public View createContentView(Context context) {
        View textView = LayoutInflater.from(context).inflate(R.layout.pd_item_message_workorder, (ViewGroup) null);
        textView.setOnClickListener(this);
        return textView;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public void bindContentView(View contentView, Message message) {
        TextView textView = (TextView) contentView;
        Context context = contentView.getContext();
        MessageContentWorkorder workorder = (MessageContentWorkorder) message.getContent();
        // The builder starts with the raw message, so the message length marks where the appended
        // label begins.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(workorder.getMessage());
        spannableString.append((CharSequence) context.getString(R.string.pd_click_here));
        int color = context.getResources().getColor(R.color.pd_hyperlink_text);
        // Only the appended label is colored. For example, with a 14-character message and a
        // 10-character label, the span runs from index 14 to 24.
        spannableString.setSpan(new ForegroundColorSpan(color), workorder.getMessage().length(), spannableString.length(), 34);
        textView.setText(spannableString);
        // Tagging the content lets the one listener shared by all views find which work order was
        // clicked.
        textView.setTag(workorder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MessageContentWorkorder workorder = (MessageContentWorkorder) view.getTag();
        // Without a listener the click does nothing.
        if (this.contentClickListener != null) {
            this.contentClickListener.onClick(workorder);
        }
    }
}
