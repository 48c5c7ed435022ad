/*
 * Shows a swipeable pager of invitation cards and lets the user share or save the selected card
 * with a QR code of a share link merged onto it. The intent's shareType picks the setup. For
 * "QSJ", the presenter is first asked for a share URL, and showShareUrl then requests the
 * invited-join list. For "TGB", the URL is built locally from the AES-encrypted orgId before the
 * list is requested. showInvitedJoins fills imageUrls and invitedJoins, which the adapter, the dot
 * indicator and the click handlers read at currentPage. Sharing and saving load the card, merge it
 * with a QR bitmap and save a JPEG on an IO thread, then finish on the main thread.
 */
package com.talnevel.agents.ui.account.invitation;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.ServerConfig;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.InvitedJoinResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.util.QrCodeGenerator;
import com.talnevel.agents.util.QrCodeUtil;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.util.crypto.CipherHelper;
import com.talnevel.agents.util.image.BitmapUtil;
import com.talnevel.agents.util.ui.ViewExtKt;
import com.talnevel.agents.widget.viewpager.BezierViewPager;
import com.talnevel.agents.widget.viewpager.CardPagerAdapter;
import com.talnevel.sharelib.ShareType;
import com.talnevel.sharelib.ui.ShareDialog;
import com.talnevel.utilslib.utils.DeviceUtils;
import com.talnevel.utilslib.utils.FileUtils;
import com.talnevel.utilslib.utils.UEncryptUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the pager's page listener, which tracks currentPage, and as the presenter's view,
 * which receives the share URL, the card list, loading state and toasts.
 */
public final class InvitationJoinActivity extends UenBaseActivity implements ViewPager.OnPageChangeListener, InvitationJoinContract.View2 {
    /**
     * Created in initViews with imageUrls; showInvitedJoins later appends to that list and calls
     * notifyDataSetChanged on this adapter.
     */
    private CardPagerAdapter cardAdapter;

    /**
     * Index of the selected card, changed only in onPageSelected and starting at 0. All three
     * click handlers check it against a list size before anything is indexed with it.
     */
    private int currentPage;

    /**
     * Card image URLs in list order. Entries whose image URL is null are skipped, so an index here
     * matches invitedJoins only when every entry has an image.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * From the intent. "QSJ" and "TGB" start the two setups in parseIntent; any other value, or
     * null, makes no request, so no cards appear.
     */
    private String shareType;

    /**
     * Replaced in parseIntent by a required intent extra; the Kotlin not-null check there throws
     * if the extra is missing. The same holds for orgName and orgNumber.
     */
    private String orgId = "";
    
    private String orgName = "";
    
    private String orgNumber = "";
    
    /**
     * The link drawn as a QR code and hashed into the saved file name. It is set in parseIntent
     * for TGB and in showShareUrl for QSJ, in both cases before the card list is requested.
     */
    private String shareUrl;

    /**
     * Replaced by each non-empty list from showInvitedJoins; the card click handler reads the link
     * URL at currentPage from it.
     */
    private ArrayList<InvitedJoinResponse> invitedJoins = new ArrayList<>();

    private InvitationJoinPresenter presenter;

    /**
     * Kept so onActivityResult can pass results to the dialog; generateShareCodes replaces it each
     * time an image is shared.
     */
    private ShareDialog shareDialog;

    public static final Companion companion = new Companion(null);

    private static final String TAG = "InvitationJoinActivity";

    /**
     * Has no members; the constructor that takes a marker only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * On API 23 and up, the tint flag is set before super.onCreate runs; setStatusBarMode(false)
     * runs after it on every API level.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_invitation_join;
    }

    /**
     * Reads the org extras, creates the presenter and then starts the flow for the share type. The
     * presenter must exist before either request below is made.
     */
    @Override
    public void parseIntent() {
        Intent var1 = getIntent();
        if (var1 != null) {
            this.shareType = var1.getStringExtra("shareType");
            String var2 = var1.getStringExtra("orgId");
            Intrinsics.checkExpressionValueIsNotNull(var2, "it.getStringExtra(ORG_ID)");
            this.orgId = var2;
            var2 = var1.getStringExtra("orgName");
            Intrinsics.checkExpressionValueIsNotNull(var2, "it.getStringExtra(ORG_NAME)");
            this.orgName = var2;
            var2 = var1.getStringExtra("orgNumber");
            Intrinsics.checkExpressionValueIsNotNull(var2, "it.getStringExtra(ORG_NUMBER)");
            this.orgNumber = var2;
        }

        presenter =
                new InvitationJoinPresenter(((InvitationJoinContract.View2) this), ((UenBaseActivity) this));
        // QSJ asks for the share URL of the logged-in user's orgId. If the cached user info, its
        // result or its orgId is null, nothing is requested and the pager stays empty.
        if (Intrinsics.areEqual(shareType, "QSJ")) {
            TextView var6 = (TextView) findViewById(R.id.tvCenter);
            Intrinsics.checkExpressionValueIsNotNull(var6, "tvCenter");
            var6.setText("Q刷＋邀请码");
            CommonResponse<UserInfo> var7 = UserSessionCache.instance.getUserInfo();
            if (var7 != null) {
                UserInfo var5 = var7.getResult();
                if (var5 != null) {
                    String var4 = var5.getOrgId();
                    if (var4 != null) {
                        InvitationJoinPresenter var8 = this.presenter;
                        if (var8 != null) {
                            var8.requestShareUrl(var4, "2", "qsj");
                        }
                    }
                }
            }
        } else if (Intrinsics.areEqual(this.shareType, "TGB")) {
            // TGB shows the org block with the name and number from the intent.
            View var3 = findViewById(R.id.orgCheck);
            if (var3 != null) {
                ViewExtKt.show(var3);
            }

            var3 = (TextView) findViewById(R.id.tvOrgName);
            if (var3 != null) {
                ((TextView) var3).setText((CharSequence) orgName);
            }

            var3 = (TextView) findViewById(R.id.tvOrgNumber);
            if (var3 != null) {
                ((TextView) var3).setText((CharSequence) orgNumber);
            }

            TextView var9 = (TextView) findViewById(R.id.tvCenter);
            Intrinsics.checkExpressionValueIsNotNull(var9, "tvCenter");
            var9.setText("团队邀请");
            // The query is "orgId=" plus the id, AES-encrypted with a fixed key and URL-encoded,
            // placed after '?' on the host's selectOrgType page.
            String var10 = "orgId=" + orgId;
            String var13 = CipherHelper.encryptAes(var10, "AaBbCcDdEeFfGgHhIiJjKg==");
            String enText = URLEncoder.encode(var13);
            shareUrl = ServerConfig.getHostUrl() + "csps/dist/#/selectOrgType?" + enText;
            com.logging.core.Logger.e(TAG, "shareUrlTgb = " + shareUrl);
            InvitationJoinPresenter var11 = this.presenter;
            if (var11 != null) {
                String var12 = this.getResources().getString(R.string.odName);
                Intrinsics.checkExpressionValueIsNotNull(var12, "resources.getString(R.string.odName)");
                // TGB requests list type "1"; the QSJ path requests "2" in showShareUrl.
                var11.requestInvitedJoins(var12, "1");
            }
        }
        com.logging.core.Logger.d(TAG, "w = " + ScreenUtil.getScreenWidth() + ",h = " + ScreenUtil.getScreenHeight());
    }

    /**
     * Must run before initData, because initData only attaches the card listeners if cardAdapter
     * already exists.
     */
    @Override
    public void initViews() {
        cardAdapter = new CardPagerAdapter(((Context) this), (List<String>) this.imageUrls);
        if (this.cardAdapter != null) {
            CardPagerAdapter var1 = this.cardAdapter;
            if (var1 != null) {
                var1.setElevation(45);
            }
        }

        // Padding clipping is turned off, the adapter is attached and a 0.2 shadow is enabled on
        // the same pager view, each step only if the view is found.
        View var2 = findViewById(R.id.viewPage);
        if (var2 != null) {
            ((BezierViewPager) var2).setClipToPadding(false);
        }

        var2 = findViewById(R.id.viewPage);
        if (var2 != null) {
            ((BezierViewPager) var2).setAdapter((PagerAdapter) this.cardAdapter);
        }

        var2 = findViewById(R.id.viewPage);
        if (var2 != null) {
            ((BezierViewPager) var2).enableShadow(0.2F);
        }

    }

    /**
     * Registers this as the page listener and wires the share button, the card long-press and the
     * card tap.
     */
    @Override
    public void initData() {
        BezierViewPager var9 = (BezierViewPager) findViewById(R.id.viewPage);
        if (var9 != null) {
            ((BezierViewPager) var9).addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        }

        Button var3 = (Button) findViewById(R.id.btnJoinShare);
        if (var3 != null) {
            var3.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View var1) {
                    // Starts the permission-checked share only when a card exists at currentPage,
                    // for example when there are 3 URLs and currentPage is 2, but not when there
                    // are 0 URLs.
                    if (InvitationJoinActivity.this.imageUrls.size() > 0 && InvitationJoinActivity.this.imageUrls.size() > InvitationJoinActivity.this.currentPage) {
                        InvitationJoinPermissions.generateCodesWithPermissionCheck(InvitationJoinActivity.this);
                    }

                }
            }));
        }

        CardPagerAdapter var7 = cardAdapter;
        if (var7 != null) {
            ((CardPagerAdapter) var7).setOnItemLongClickListener((CardPagerAdapter.OnItemLongClickListener) (new CardPagerAdapter.OnItemLongClickListener() {
                @Override
                public final void onItemLongClick(int var1) {
                    // Uses the same bounds check as the share button. The card that gets saved is
                    // the one at currentPage, not the index passed to this callback.
                    if (InvitationJoinActivity.this.imageUrls.size() > 0 && InvitationJoinActivity.this.imageUrls.size() > InvitationJoinActivity.this.currentPage) {
                        InvitationJoinPermissions.saveAlbumWithPermissionCheck(InvitationJoinActivity.this);
                    }

                }
            }));
        }

        CardPagerAdapter var8 = cardAdapter;
        if (var8 != null) {
            ((CardPagerAdapter) var8).setOnItemClickListener((CardPagerAdapter.OnItemClickListener) (new CardPagerAdapter.OnItemClickListener() {
                @Override
                public final void onClick(int var1) {
                    // Opens the current card's link in CommonWebActivity under the "url" extra,
                    // but only when invitedJoins has an entry at currentPage and that link is
                    // non-empty. The throwNpe calls fire only if the list itself were null.
                    Integer var3 = null;
                    ArrayList var8 = InvitationJoinActivity.this.invitedJoins;
                    Integer var5;
                    if (var8 != null) {
                        var5 = var8.size();
                    } else {
                        var5 = null;
                    }
                    if (var5 == null) {
                        Intrinsics.throwNpe();
                    }

                    if (var5 > 0) {
                        ArrayList var6 = InvitationJoinActivity.this.invitedJoins;
                        if (var6 != null) {
                            var3 = var6.size();
                        }

                        if (var3 == null) {
                            Intrinsics.throwNpe();
                        }

                        if (var3 > InvitationJoinActivity.this.currentPage) {
                            ArrayList var9 = InvitationJoinActivity.this.invitedJoins;
                            if (var9 == null) {
                                Intrinsics.throwNpe();
                            }

                            String var4 = ((InvitedJoinResponse) var9.get(InvitationJoinActivity.this.currentPage)).getLinkUrl();
                            if (var4 != null && var4.length() > 0) {
                                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(InvitationJoinActivity.this, CommonWebActivity.class, new Pair[]{kotlin.TuplesKt.to("url", var4)});
                            }
                        }
                    }

                }
            }));
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * The only place currentPage changes; the indicator is rebuilt so the wide dot follows the
     * selection.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        updateIndicator();
    }

    /**
     * Anko alert-builder lambda that sets a title and a save-to-album message. Confirm runs
     * ConfirmSaveClickListener, cancel uses the shared no-op listener, and buildDialog shows the
     * alert itself.
     */
    final class SaveAlbumDialog extends Lambda implements kotlin.jvm.functions.Function1 {
        SaveAlbumDialog() {
            super(1);
        }

        @Override
        public Object invoke(Object var1) {
            this.buildDialog((org.jetbrains.anko.AlertBuilder) var1);
            return Unit.INSTANCE;
        }

        public final void buildDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> var1) {
            Intrinsics.checkParameterIsNotNull(var1, "$receiver");
            var1.setTitle("提示");
            var1.setMessage("保存图片到本地相册");
            InvitationJoinActivity.SaveAlbumDialog.ConfirmSaveClickListener var10001 = new InvitationJoinActivity.SaveAlbumDialog.ConfirmSaveClickListener();
            var1.positiveButton("确定", (kotlin.jvm.functions.Function1) var10001);
            var1.negativeButton("取消", (kotlin.jvm.functions.Function1) NoOpDialogClickListener.INSTANCE);
            var1.show();
        }

        final class ConfirmSaveClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
            ConfirmSaveClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object var1) {
                this.onConfirm((DialogInterface) var1);
                return Unit.INSTANCE;
            }

            /**
             * Runs on an IO thread. It clears the share folder, loads the current card image
             * without Picasso's memory cache, and draws a square QR code of shareUrl half the
             * image's width on a side. For a 1081-pixel-wide image, integer division gives 540 by
             * 540. It then merges the two with factor 0.5, saves a JPEG and emits the path to the
             * main thread.
             */
            public final void onConfirm(DialogInterface var1) {
                Intrinsics.checkParameterIsNotNull(var1, "it");
                Observable.create((ObservableOnSubscribe) (new ObservableOnSubscribe() {
                    @Override
                    public final void subscribe(io.reactivex.ObservableEmitter k) throws IOException {
                        Intrinsics.checkParameterIsNotNull(k, "k");
                        String var3 = FileUtils.getAppDir(InvitationJoinActivity.this.getApplicationContext()) + File.separator + "share";
                        String folderPath = var3;
                        if (FileUtils.isFileExists(folderPath)) {
                            FileUtils.deleteFile(folderPath);
                        }

                        // The name is derived from shareUrl, the device ID and currentPage, so
                        // each card gets its own path, and the same card always gets the same
                        // path.
                        String fName = InvitationJoinActivity.this.encryptFileName(InvitationJoinActivity.this.shareUrl, InvitationJoinActivity.this.currentPage);
                        String imgFilePath = folderPath + File.separator + fName;
                        Bitmap pic = Picasso.get().load(InvitationJoinActivity.this.imageUrls.get(InvitationJoinActivity.this.currentPage)).memoryPolicy(MemoryPolicy.NO_CACHE).get();
                        com.logging.core.Logger.d(InvitationJoinActivity.TAG, new Object[]{"saveAlbum pic w = " + pic.getWidth() + ", h = " + pic.getHeight()});
                        Bitmap qrCodeBmp = QrCodeUtil.createQrBitmap(InvitationJoinActivity.this.shareUrl, pic.getWidth() / 2, pic.getWidth() / 2);
                        Bitmap destBitmap = BitmapUtil.mergeBitmap(pic, qrCodeBmp, 0.5F);
                        // Only a successful save emits a path. A false result ends the task with
                        // nothing emitted and no error, so no toast follows.
                        if (BitmapUtil.saveBitmap(destBitmap, imgFilePath, Bitmap.CompressFormat.JPEG)) {
                            k.onNext(imgFilePath);
                        }

                        // The merged bitmap is recycled here, because only the file path goes on
                        // to the main thread.
                        if (destBitmap != null) {
                            destBitmap.recycle();
                        }

                    }
                })).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<Object>() {
                    @Override
                    public final void accept(Object o) {
                        onImageSaved(((String) o));
                    }

                    public final void onImageSaved(String imgPath) {
                        com.logging.core.Logger.d(InvitationJoinActivity.TAG, new Object[]{"saveAlbum imgPath = " + imgPath});
                        // A null or empty path shows the failure toast. Otherwise the file is
                        // inserted into the MediaStore images table and a media-scan broadcast is
                        // sent for it. A FileNotFoundException from insertImage is only printed,
                        // and the success toast still appears.
                        if (imgPath != null && !Intrinsics.areEqual(imgPath, "")) {
                            File file = new File(imgPath);
                            String newpath = null;

                            try {
                                newpath = MediaStore.Images.Media.insertImage(App.Companion.getInstance().getContentResolver(), file.getAbsolutePath(), file.getName(), (String) null);
                                com.logging.core.Logger.d(InvitationJoinActivity.TAG, new Object[]{"newpath=" + newpath});
                            } catch (FileNotFoundException var5) {
                                var5.printStackTrace();
                            }

                            Intent intent = (new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")).setData(Uri.fromFile(file));
                            App.Companion.getInstance().sendBroadcast(intent);
                            Toast var4 = Toast.makeText(InvitationJoinActivity.this, "图片已保存至相册中", Toast.LENGTH_SHORT);
                            var4.show();
                        } else {
                            Toast var3 = Toast.makeText(InvitationJoinActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
                            var3.show();
                        }

                    }
                }), (Consumer) (new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        // Any exception from the IO task lands here, including the IOException
                        // Picasso's synchronous get throws when a download fails; it shows the
                        // failure toast.
                        com.logging.core.Logger.e(InvitationJoinActivity.TAG, "saveAlbum error = " + e);
                        Toast.makeText(InvitationJoinActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        }
    }

    /**
     * SaveAlbumDialog calls show() itself, so the builder returned by alert is not shown again
     * here.
     */
    public final void showSaveImageDialog() {
        org.jetbrains.anko.AndroidDialogsKt.alert(this, (kotlin.jvm.functions.Function1) (new InvitationJoinActivity.SaveAlbumDialog()));
    }

    /**
     * Rebuilds the dot row from scratch. Each image gets a 22x5 dp dot with the selected drawable
     * at currentPage and a 10x5 dp default dot elsewhere, every dot with 5 dp side margins. With 3
     * images on page 1, the row reads narrow, wide, narrow.
     */
    private final void updateIndicator() {
        View var1 = findViewById(R.id.indicator);
        if (var1 != null) {
            ((LinearLayout) var1).removeAllViews();
        }

        // With one card or none, the row stays empty after the dots are removed.
        if (this.imageUrls.size() <= 1) {
            return;
        }

        int var2 = 0;
        for (int dotCount = ((Collection) this.imageUrls).size(); var2 < dotCount; ++var2) {
            View var3 = (View) (new View((Context) this));
            LinearLayout.LayoutParams params = null;
            if (var2 == this.currentPage) {
                params = new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip((Context) this, 22), org.jetbrains.anko.DimensionsKt.dip((Context) this, 5));
                var3.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                params = new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip((Context) this, 10), org.jetbrains.anko.DimensionsKt.dip((Context) this, 5));
                var3.setBackgroundResource(R.drawable.indicator_default);
            }

            params.leftMargin = org.jetbrains.anko.DimensionsKt.dip((Context) this, 5);
            params.rightMargin = org.jetbrains.anko.DimensionsKt.dip((Context) this, 5);
            var3.setLayoutParams((ViewGroup.LayoutParams) params);
            ((LinearLayout) findViewById(R.id.indicator)).addView(var3);
        }

    }

    /**
     * Uses the same load, merge and save steps as the save confirm. Here the QR comes from
     * QrCodeGenerator and the merge factor is 0.6. The saved path feeds a ShareDialog that shares
     * an image file using the wx and qq app IDs from resources.
     */
    public final void generateShareCodes() {
        Observable.create((ObservableOnSubscribe) (new ObservableOnSubscribe() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter k) throws IOException {
                Intrinsics.checkParameterIsNotNull(k, "k");
                String var3 = FileUtils.getAppDir(InvitationJoinActivity.this.getApplicationContext()) + File.separator + "share";
                String folderPath = var3;
                if (FileUtils.isFileExists(folderPath)) {
                    FileUtils.deleteFile(folderPath);
                }

                String fName = InvitationJoinActivity.this.encryptFileName(InvitationJoinActivity.this.shareUrl, InvitationJoinActivity.this.currentPage);
                String imgFilePath = folderPath + File.separator + fName;
                Bitmap pic = Picasso.get().load(InvitationJoinActivity.this.imageUrls.get(InvitationJoinActivity.this.currentPage)).memoryPolicy(MemoryPolicy.NO_CACHE).get();
                Bitmap qrCodeBmp = QrCodeGenerator.generateQrCode(InvitationJoinActivity.this.shareUrl, pic.getWidth() / 2, pic.getWidth() / 2);
                Bitmap destBitmap = BitmapUtil.mergeBitmap(pic, qrCodeBmp, 0.6F);
                if (BitmapUtil.saveBitmap(destBitmap, imgFilePath, Bitmap.CompressFormat.JPEG)) {
                    k.onNext(imgFilePath);
                }

                if (destBitmap != null) {
                    destBitmap.recycle();
                }

            }
        })).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                onCodeGenerated(((String) o));
            }

            public final void onCodeGenerated(String imgPath) {
                com.logging.core.Logger.d(InvitationJoinActivity.TAG, "generateCodes imgPath = " + imgPath);
                ShareDialog var2 = (new ShareDialog.ShareDialogBuilder((Activity) InvitationJoinActivity.this)).setImagePath(imgPath, null).setShareType(ShareType.IMAGE_FILE).setWxAppId(InvitationJoinActivity.this.getString(R.string.wx_app_id)).setQqAppId(InvitationJoinActivity.this.getString(R.string.qq_app_id)).build();
                // Stored in the field so onActivityResult can reach this dialog later.
                InvitationJoinActivity.this.shareDialog = var2;
                ShareDialog dialog = InvitationJoinActivity.this.shareDialog;
                if (dialog != null) {
                    dialog.showDialog();
                }

            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                // Failures here are only logged; unlike saving, the user sees no toast.
                com.logging.core.Logger.e(InvitationJoinActivity.TAG, "generateCodes error = " + e);
            }
        }));
    }

    /**
     * The rationale dialog cannot be cancelled, and its one button continues the pending request;
     * show() is called here because PermissionRationaleDialog does not call it.
     */
    public final void showPermissionRationale(permissions.dispatcher.PermissionRequest var1) {
        Intrinsics.checkParameterIsNotNull(var1, "request");
        org.jetbrains.anko.AndroidDialogsKt.alert(this, (kotlin.jvm.functions.Function1) (new PermissionRationaleDialog(var1))).show();
    }

    public final void showPermissionDeniedToast() {
        Toast var1 = Toast.makeText(this, "拒绝文件读写权限将无法进行图片生成分享", Toast.LENGTH_SHORT);
        var1.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to InvitationJoinPermissions after the base
        // class has handled them.
        InvitationJoinPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showLoading() {
        // Calls the base loading dialog with its default argument, as flagged by mask 1.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    /**
     * Second QSJ step: the server's relative path is appended to the host URL, then the card list
     * is requested with type "2". A null path ends the flow with no cards.
     */
    @Override
    public void showShareUrl(String shareUrl) {
        if (shareUrl != null) {
            this.shareUrl = ServerConfig.getHostUrl() + shareUrl;
            com.logging.core.Logger.e(TAG, "shareUrlQsj = " + this.shareUrl);
            InvitationJoinPresenter var2 = this.presenter;
            if (var2 != null) {
                Resources var3 = this.getResources();
                String orgTdName = var3.getString(R.string.odName);
                Intrinsics.checkExpressionValueIsNotNull(orgTdName, "resources.getString(R.string.odName)");
                var2.requestInvitedJoins(orgTdName, "2");
            }
        }

    }

    /**
     * Passes every result on to the most recently built share dialog, if one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.shareDialog != null) {
            ShareDialog dialog = this.shareDialog;
            if (dialog != null) {
                dialog.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    // Image file name: MD5 of the share URL, the device value and the page index.
    private final String encryptFileName(String shareUrl, int currentPage) {
        StringBuilder builder = new StringBuilder();
        // For page 2, the hashed text is shareUrl, "_", the device ID, "_2", joined in that order.
        String encryptStr = ((StringBuilder) builder.append(shareUrl).append("_").append(DeviceUtils.getDeviceId(this.getApplicationContext())).append("_").append(currentPage)).toString();
        String newName = UEncryptUtils.encryptMD5ToString(encryptStr);
        Intrinsics.checkExpressionValueIsNotNull(newName, "UEncryptUtils.encryptMD5ToString(encryptStr)");
        return newName;
    }

    /**
     * A null or empty list is ignored, and the cards already shown stay. Otherwise the list
     * replaces invitedJoins, its image URLs are added to imageUrls, shareUrl becomes the adapter's
     * QR content, and the dots and pager refresh.
     */
    @Override
    public void showInvitedJoins(List<InvitedJoinResponse> list) {
        com.logging.core.Logger.d(TAG, "invitedJoin data = " + list);
        if (list != null && !list.isEmpty()) {
            // This cast requires the presenter to pass an ArrayList; any other List type throws
            // ClassCastException.
            this.invitedJoins = (ArrayList) list;
            Iterator var3 = ((List) list).iterator();

            while (var3.hasNext()) {
                InvitedJoinResponse data = (InvitedJoinResponse) var3.next();
                String imgUrl = data.getImgUrl();
                if (imgUrl != null) {
                    // URLs are appended, not replaced, so a second call adds cards after those
                    // already in the list.
                    this.imageUrls.add(imgUrl);
                }
            }

            if (this.cardAdapter != null) {
                CardPagerAdapter var4 = this.cardAdapter;
                if (var4 != null) {
                    var4.setQrContent(this.shareUrl);
                }
            }

            this.updateIndicator();
            CardPagerAdapter var5 = this.cardAdapter;
            if (var5 != null) {
                var5.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showToast(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            Toast var2 = Toast.makeText(this, (CharSequence) msg, Toast.LENGTH_SHORT);
            var2.show();
        }

    }
}
