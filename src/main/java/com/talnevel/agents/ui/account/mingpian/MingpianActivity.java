/*
 * Lets the user replace an avatar image. Tapping the head image goes through a permission check,
 * then a dialog offers camera or album, and each choice returns through onActivityResult into a
 * UCrop crop. The crop result is decoded, scaled to 320 by 320, stored and shown in the same image
 * view. MingpianPermissionsKt handles the prompt, the rationale and a denial, calling back into
 * showImageSourceDialog, showRationaleDialog and onPermissionDenied. The imageUri field carries
 * the camera target from the launch to the result callback.
 */
package com.talnevel.agents.ui.account.mingpian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.image.BitmapUtil;
import com.talnevel.agents.util.image.ImagePicker;
import com.talnevel.agents.util.AvatarStore;
import com.yalantis.ucrop.UCrop;

public final class MingpianActivity extends UenBaseActivity implements View.OnClickListener {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    /**
     * Set only when the camera option is chosen, and it is the Uri handed to the camera. The
     * result branch for request code 1 crops this Uri because that branch does not read the
     * returned intent.
     */
    private Uri imageUri = null;

    /**
     * Builds an alert whose positive button launches the camera with request code 1 and whose
     * negative button opens the album with request code 0. These are the codes matched in
     * onActivityResult.
     */
    public final void showImageSourceDialog() {
        final class ImageSourceDialogInit extends Lambda implements kotlin.jvm.functions.Function1 {
            ImageSourceDialogInit() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                buildDialog((org.jetbrains.anko.AlertBuilder) o);
                return Unit.INSTANCE;
            }

            public final void buildDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
                Intrinsics.checkParameterIsNotNull(builder, "$receiver");
                final class TakePhotoHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    TakePhotoHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onSelected((DialogInterface) o);
                        return Unit.INSTANCE;
                    }

                    public final void onSelected(DialogInterface it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // A fresh target Uri is made for each photo; if it cannot be created, the
                        // camera is not launched and no result arrives.
                        imageUri = ImagePicker.INSTANCE.createImageUri((Context) App.Companion.getInstance());
                        if (imageUri != null) {
                            ImagePicker.INSTANCE.takePhoto((Activity) MingpianActivity.this, imageUri, 1);
                        }
                    }
                }
                builder.positiveButton("拍照", (kotlin.jvm.functions.Function1) new TakePhotoHandler());
                final class PickFromAlbumHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    PickFromAlbumHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onSelected((DialogInterface) o);
                        return Unit.INSTANCE;
                    }

                    public final void onSelected(DialogInterface it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ImagePicker.INSTANCE.pickFromAlbum((Activity) MingpianActivity.this, 0);
                    }
                }
                builder.negativeButton("相册", (kotlin.jvm.functions.Function1) new PickFromAlbumHandler());
            }
        }
        org.jetbrains.anko.AndroidDialogsKt.alert(this, "选择图片来源", null, (kotlin.jvm.functions.Function1) new ImageSourceDialogInit()).show();
    }

    /**
     * Cancelling is disabled, so the dialog closes only through its single button, which calls
     * request.proceed() and brings up the system permission prompt.
     */
    public final void showRationaleDialog(permissions.dispatcher.PermissionRequest permissionRequest) {
        Intrinsics.checkParameterIsNotNull(permissionRequest, "request");
        AlertDialog create = (AlertDialog) org.jetbrains.anko.AndroidDialogsKt.alert(this, "请确认提供拍照权限以便我们进行头像更新", "提示", (kotlin.jvm.functions.Function1) new RationaleDialogHandler(permissionRequest)).build();
        create.setCancelable(false);
        create.show();
    }

    public final void onPermissionDenied() {
        Toast toast = Toast.makeText(this, "拒绝拍照权限将无法进行头像更新", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkParameterIsNotNull(strArr, "permissions");
        Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Hands the result to the permission helper, which ignores any request code other than its
        // own.
        MingpianPermissionsKt.onPermissionsResult(this, i, iArr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 0 and 1 return from the first switch, and any other code falls through to
        // the second switch, which handles only the crop result. A non-OK result whose code is not
        // 96, including a plain cancel, shows a generic toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri data;
                    if (intent != null) {
                        data = intent.getData();
                    } else {
                        data = null;
                    }
                    // An album result without a data Uri throws a NullPointerException here
                    // instead of starting a crop.
                    if (data == null) {
                        Intrinsics.throwNpe();
                    }
                    cropImage(data);
                    return;
                case 1:
                    if (imageUri != null) {
                        cropImage(imageUri);
                        return;
                    } else {
                        return;
                    }
                default:
            }
            switch (requestCode) {
                // 69 is UCrop's crop request code
                case 69:
                    showCroppedAvatar(intent);
                    return;
                default:
                    return;
            }
        } else if (resultCode != 96) {
            Toast toast = Toast.makeText(this, "取消或者图片体积过大", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // 96 is UCrop's error result code
            handleCropError(intent);
        }
    }

    private final void cropImage(Uri uri) {
        // mask 120 leaves the four optional crop arguments at their defaults
        ImagePicker.INSTANCE.cropImage((Activity) this, uri, "avatar");
    }

    /**
     * Does nothing when the intent is null. Otherwise it shows the crop error's message, or a
     * fixed message when the intent carries no error.
     */
    private final void handleCropError(Intent intent) {
        if (intent != null) {
            Throwable error = UCrop.getError(intent);
            if (error != null) {
                Toast toast = Toast.makeText(this, (CharSequence) String.valueOf(error.getMessage()), Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            Toast toast = Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Decodes the crop output Uri, scales it to 320 by 320, saves it through AvatarStore and then
     * shows that same bitmap in ivHead. A null intent leaves the avatar unchanged.
     */
    private final void showCroppedAvatar(Intent intent) {
        if (intent != null) {
            Bitmap loadBitmap = BitmapUtil.getBitmapFromUri(UCrop.getOutput(intent));
            loadBitmap = BitmapUtil.scaleBitmap(loadBitmap, 320, 320);
            AvatarStore.save(loadBitmap);
            ((ImageView) findViewById(R.id.ivHead)).setImageBitmap(loadBitmap);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_mingpian;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Listeners are attached only to views found in the layout, so a missing view is skipped
        // silently.
        ImageView ivHead = (ImageView) findViewById(R.id.ivHead);
        if (ivHead != null) {
            ivHead.setOnClickListener(this);
        }
        Button btnShareMingPian = (Button) findViewById(R.id.btnShareMingPian);
        if (btnShareMingPian != null) {
            btnShareMingPian.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched by looking each view up again by id. The head image starts
        // the permission flow rather than opening the dialog directly.
        if (Intrinsics.areEqual(view, (ImageView) findViewById(R.id.ivHead))) {
            MingpianPermissionsKt.requestCameraWithPermissionCheck(this);
        } else if (Intrinsics.areEqual(view, (Button) findViewById(R.id.btnShareMingPian))) {
            Toast toast = Toast.makeText(this, "分享名片", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
