/*
 * Displays an image message. createContentView inflates an image view and makes this provider its
 * click listener. bindContentView loads the image from a file and tags the view with the content,
 * and onClick reads that tag back to pass the content to the optional callback, so a view must be
 * bound before it is clicked.
 */
package com.sytatia.botkit.message;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytatia.botkit.R;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentImage;

import java.io.File;

public class ImageMessageItemProvider extends MessageItemProvider implements View.OnClickListener {
    /**
     * May be null, in which case clicks are ignored.
     */
    OnContentClickListener contentClickListener;

    public interface OnContentClickListener {
        void onClick(MessageContentImage messageContentImage);
    }

    public ImageMessageItemProvider(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public View createContentView(Context context) {
        View imageView = LayoutInflater.from(context).inflate(R.layout.pd_item_message_image, (ViewGroup) null);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override // com.sytatia.botkit.message.MessageItemProvider
    public void bindContentView(View contentView, Message message) {
        ImageView imageView = (ImageView) contentView;
        MessageContentImage content = (MessageContentImage) message.getContent();
        // The content's data path is resolved relative to the app's private files directory.
        File file = new File(imageView.getContext().getFilesDir(), content.getDataPath());
        imageView.setImageURI(Uri.fromFile(file));
        // The tag carries the content to onClick, so a reused view reports the message it was last
        // bound to.
        imageView.setTag(content);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MessageContentImage image = (MessageContentImage) view.getTag();
        if (this.contentClickListener != null) {
            this.contentClickListener.onClick(image);
        }
    }
}
