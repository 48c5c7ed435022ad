/*
 * Displays a rich-text message as an optional cover image, a title and a digest. createContentView
 * inflates the layout once, caches its three child views in a RichtextMessageItemHolder stored as
 * the root's tag, and makes this provider the root's click listener. bindContentView fills those
 * views from the message and records the content on the holder, which onClick later reads to pass
 * the content to the optional callback.
 */
package com.sytatia.botkit.message;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatia.botkit.R;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentRichText;

import java.io.File;

public class RichtextMessageItemProvider extends MessageItemProvider implements View.OnClickListener {
    OnContentClickListener contentClickListener;

    public interface OnContentClickListener {
        void onClick(MessageContentRichText messageContentRichText);
    }

    public RichtextMessageItemProvider(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public View createContentView(Context context) {
        // Caching the child views here avoids a findViewById lookup on every bind.
        RichtextMessageItemHolder holder = new RichtextMessageItemHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.pd_item_message_richtext, (ViewGroup) null);
        holder.setCover((ImageView) view.findViewById(R.id.pd_message_item_cover));
        holder.setTitle((TextView) view.findViewById(R.id.pd_message_item_title));
        holder.setDigest((TextView) view.findViewById(R.id.pd_message_item_digest));
        view.setTag(holder);
        view.setOnClickListener(this);
        return view;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public void bindContentView(View contentView, Message message) {
        RichtextMessageItemHolder holder = (RichtextMessageItemHolder) contentView.getTag();
        MessageContentRichText richText = (MessageContentRichText) message.getContent();
        // A null cover path hides the cover with GONE so it takes no space; otherwise the path is
        // resolved under the app's files directory.
        if (richText.getCoverPath() != null) {
            File file = new File(contentView.getContext().getFilesDir(), richText.getCoverPath());
            holder.getCover().setImageURI(Uri.fromFile(file));
            holder.getCover().setVisibility(View.VISIBLE);
        } else {
            holder.getCover().setVisibility(View.GONE);
        }
        holder.getTitle().setText(richText.getTitle());
        holder.getDigest().setText(richText.getDigest());
        // The content is stored on the holder so a click on a recycled view reports the message it
        // was most recently bound to.
        holder.setContent(richText);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is the inflated root, whose tag is the holder set in createContentView.
        RichtextMessageItemHolder holder = (RichtextMessageItemHolder) view.getTag();
        if (this.contentClickListener != null) {
            this.contentClickListener.onClick(holder.getContent());
        }
    }
}
