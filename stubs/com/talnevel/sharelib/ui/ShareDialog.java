// Stand-in for the maker's sharelib (not public; WeChat and QQ sharing are HOST): a bottom dialog
// with a grid of share targets. ALBUM is left to the app's listener; any other target hands the
// image file to Android's share chooser (ACTION_SEND), since the WeChat and QQ SDKs are not here.
package com.talnevel.sharelib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.sharelib.ShareListener;
import com.talnevel.sharelib.SharePlatform;
import com.talnevel.sharelib.ShareType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    private final ShareDialogBuilder builder;
    private Dialog dialog;

    private ShareDialog(ShareDialogBuilder builder) {
        this.builder = builder;
    }

    public void showDialog() {
        final Activity activity = builder.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        GridView grid = new GridView(activity);
        grid.setNumColumns(builder.columnCount);
        grid.setPadding(0, dp(16), 0, dp(8));
        grid.setVerticalSpacing(dp(12));
        grid.setAdapter(new TargetAdapter(builder.items));
        root.addView(grid, new LinearLayout.LayoutParams(-1, -2));
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(-1, dp(48)));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Results of the WeChat and QQ share screens; those SDKs are not here, so there are none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void onTarget(ShareItem item) {
        dialog.dismiss();
        if (builder.listener != null) {
            builder.listener.onItemClick(item);
        }
        if (item.getPlatform() != SharePlatform.ALBUM) {
            shareImage(item.getTitle());
        }
    }

    private void shareImage(String title) {
        Activity activity = builder.activity;
        if (builder.imagePath == null || !new File(builder.imagePath).isFile()) {
            return;
        }
        File file = new File(builder.imagePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException notShared) {
            // The app's FileProvider does not cover this folder: share a copy in the media store.
            try {
                String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
                uri = inserted != null ? Uri.parse(inserted) : null;
            } catch (FileNotFoundException | SecurityException e) {
                uri = null;
            }
        }
        if (uri == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, title, Toast.LENGTH_SHORT).show();
        }
    }

    private int dp(int value) {
        return (int) (value * builder.activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private final class TargetAdapter extends BaseAdapter {
        private final List<ShareItem> items;

        TargetAdapter(List<ShareItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShareItem item = items.get(position);
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(parent.getContext());
                icon.setImageResource(item.getIcon());
                cell.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
            }
            TextView label = new TextView(parent.getContext());
            label.setText(item.getTitle());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new LinearLayout.LayoutParams(-2, -2));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTarget(item);
                }
            });
            return cell;
        }
    }

    /** Same as {@link ShareDialogBuilder}. */
    public static class Builder extends ShareDialogBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String imagePath;
        private Bitmap thumbnail;
        private ShareType shareType = ShareType.IMAGE_FILE;
        private String wxAppId;
        private String qqAppId;
        private int columnCount = 4;
        private List<ShareItem> items;
        private ShareListener listener;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The image file to share, with an optional small preview for the share SDKs. */
        public ShareDialogBuilder setImage(String path, Bitmap thumbnail) {
            this.imagePath = path;
            this.thumbnail = thumbnail;
            return this;
        }

        /** Same as {@link #setImage}. */
        public ShareDialogBuilder setImagePath(String path, Bitmap thumbnail) {
            return setImage(path, thumbnail);
        }

        public ShareDialogBuilder setShareType(ShareType shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareDialogBuilder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public ShareDialogBuilder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public ShareDialogBuilder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public ShareDialogBuilder setShareItems(List<ShareItem> items) {
            this.items = items;
            return this;
        }

        public ShareDialogBuilder setShareListener(ShareListener listener) {
            this.listener = listener;
            return this;
        }

        /** Without share items the dialog offers WeChat, Moments, QQ and Qzone. */
        public ShareDialog build() {
            if (items == null) {
                items = new ArrayList<>();
                items.add(new ShareItem(0, "微信好友", SharePlatform.WECHAT));
                items.add(new ShareItem(0, "朋友圈", SharePlatform.WECHATMOMENT));
                items.add(new ShareItem(0, "QQ", SharePlatform.QQ));
                items.add(new ShareItem(0, "QQ空间", SharePlatform.QZONE));
            }
            return new ShareDialog(this);
        }
    }
}
