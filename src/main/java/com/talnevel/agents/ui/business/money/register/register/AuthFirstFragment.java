/*
 * One step of a merchant registration flow, in which the user photographs the ID front, the ID
 * back and a portrait, and each photo is checked before the next step can open. Tapping a slot
 * sets picType ("0", "1" or "2") and asks for camera permission through CameraPermissionHelper.
 * openCamera starts AuthCameraActivity with request code 103, and the picture comes back in
 * Tables.byteTable. onActivityResult compresses it to Base64 off the main thread and hands it to
 * the presenter, which answers with showOcrResult or showError; both of these crop the picture and
 * show it in the slot that picType names. errorPic marks the slots to retake as "1", "2" and "3",
 * matching picType "0", "1" and "2", and controls when submit is allowed.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.util.common.ToastUtils;
import com.talnevel.agents.util.image.BitmapUtil;
import com.talnevel.utilslib.image.compress.ImageEncoder;

public class AuthFirstFragment extends UenBaseFragment implements View.OnClickListener, AuthFirstContract.View2 {
    private AuthFirstContract.Presenter presenter;
    private RegisterNavigator pageListener;
    ImageView idImg1, idImg2, userImg;
    FrameLayout idImg1Layout, idImg2Layout, userImgLayout;
    ImageView img1Complete, img2Complete, img3Complete;
    Button submitButton;
    /**
     * Target size for the scaled bitmap, read from the chosen slot's view when the camera result
     * arrives.
     */
    private int imgWidth;
    private int imgHeight = 0;
    private Bitmap currentBitmap = null;
    /**
     * Last Base64 string handed to the presenter; it is overwritten on each upload.
     */
    private String compressedPic = "";
    private String mName = "", idCard = "";
    /**
     * Base64 of each slot's accepted picture. Each stays null until showOcrResult sets it and goes
     * back to null in showError for that slot.
     */
    private String authPic1 = null;
    private String authPic2 = null;
    private String authPic3 = null;
    private String phoneNum = null;
    private String shopId = null;
    /**
     * Shown bitmaps for each slot. They are kept in fields so a recreated view can draw them
     * again, and they are recycled in onDestroy.
     */
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;
    private Bitmap bitmap3 = null;
    /**
     * The slot last tapped. Every result callback below uses it to decide which slot it updates.
     */
    private String picType = null;
    /**
     * Comes from the arguments and is empty on a first submission. On a resubmission it lists the
     * slot digits to retake, for example "13".
     */
    private String errorPic = null;

    public static AuthFirstFragment newInstance() {
        return new AuthFirstFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_auth_first);
        initViews();
        // With no bitmaps kept, the slots are built from errorPic. Otherwise this fragment kept
        // pictures from an earlier view, so slots with a bitmap are drawn from it and can be
        // tapped, while the others show the stock success image and cannot.
        if (bitmap1 == null && bitmap2 == null && bitmap3 == null) {  //第一次上传认证图片
            restoreImageStates();
        } else {
            idImg1.setClickable(false);
            idImg2.setClickable(false);
            userImg.setClickable(false);
            if (bitmap1 != null) {
                idImg1.setClickable(true);
                img1Complete.setImageResource(R.drawable.pic_auth_suc);
                img1Complete.setVisibility(View.VISIBLE);
                idImg1Layout.setVisibility(View.GONE);
                idImg1.setImageBitmap(bitmap1);
            } else {
                idImg1Layout.setVisibility(View.GONE);
                idImg1.setImageResource(R.drawable.auth_success_horizontal);
            }
            if (bitmap2 != null) {
                idImg2.setClickable(true);
                idImg2Layout.setVisibility(View.GONE);
                img2Complete.setVisibility(View.VISIBLE);
                img2Complete.setImageResource(R.drawable.pic_auth_suc);
                idImg2.setImageBitmap(bitmap2);
            } else {
                idImg2Layout.setVisibility(View.GONE);
                idImg2.setImageResource(R.drawable.auth_success_horizontal);
            }
            if (bitmap3 != null) {
                userImg.setClickable(true);
                userImgLayout.setVisibility(View.GONE);
                img3Complete.setVisibility(View.VISIBLE);
                img3Complete.setImageResource(R.drawable.pic_auth_suc);
                userImg.setImageBitmap(bitmap3);
            } else {
                userImgLayout.setVisibility(View.GONE);
                userImg.setImageResource(R.drawable.auth_success_vertical);
            }
            submitButton.setEnabled(true);
        }

        // The presenter is created after the views exist, because its results update them.
        presenter = new AuthFirstPresenter(this, this);
    }

    private void initViews() {
        // The arguments may be absent, in which case shopId, phoneNum and errorPic stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
            phoneNum = bundle.getString("phone");
            errorPic = bundle.getString("error_pic");
        }
        idImg1 = (ImageView) findViewById(R.id.id_img_1);
        idImg2 = (ImageView) findViewById(R.id.id_img_2);
        userImg = (ImageView) findViewById(R.id.user_img);
        idImg1Layout = (FrameLayout) findViewById(R.id.id_img_1_layout);
        idImg2Layout = (FrameLayout) findViewById(R.id.id_img_2_layout);
        userImgLayout = (FrameLayout) findViewById(R.id.user_img_layout);
        img1Complete = (ImageView) findViewById(R.id.img_1_complete);
        img2Complete = (ImageView) findViewById(R.id.img_2_complete);
        img3Complete = (ImageView) findViewById(R.id.img_3_complete);
        submitButton = (Button) findViewById(R.id.submitBtn);
        idImg1.setOnClickListener(this);
        idImg2.setOnClickListener(this);
        userImg.setOnClickListener(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three slot views reach this listener; submit has its own. picType keeps its
        // value until the next tap, and the result callbacks rely on that.
        switch (v.getId()) {
            case R.id.id_img_1:
                picType = "0";
                break;
            case R.id.id_img_2:
                picType = "1";
                break;
            case R.id.user_img:
                picType = "2";
                break;
        }
        CameraPermissionHelper.requestCameraPermission(this, picType);
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        if (pageListener != null) {
            pageListener.showStep(MerchantRegisterActivity.Companion.getCURRENT_STEP_PAGE_AUTH());
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static fields shared with AuthCameraActivity are cleared so later screens cannot
        // read stale data. currentBitmap is usually the same object as one of the slot bitmaps,
        // which is why each recycle checks isRecycled first.
        Tables.intTable = null;
        Tables.byteTable = null;
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }

        if (bitmap3 != null && !bitmap3.isRecycled()) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        //让虚拟机回收没用了的内存
        System.gc();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegisterNavigator; any other host throws at once.
        if (activity instanceof RegisterNavigator) {
            pageListener = (RegisterNavigator) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentPageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        pageListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.logging.core.Logger.i("AuthFirstFragment", "requestCode = " + requestCode + "resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code used by openCamera. The slot's size is read here, because
        // cropAndShowImage needs it later.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if ("0".equals(picType)) {
                imgWidth = idImg1.getWidth();
                imgHeight = idImg1.getHeight();
            } else if ("1".equals(picType)) {
                imgWidth = idImg2.getWidth();
                imgHeight = idImg2.getHeight();
            } else if ("2".equals(picType)) {
                imgWidth = userImg.getWidth();
                imgHeight = userImg.getHeight();
            }
            // The camera screen can return RESULT_OK without having stored bytes; in that case the
            // user is asked to shoot again and nothing is uploaded.
            if (Tables.byteTable == null) {
                ToastUtils.show("识别失败，请重新拍照");
                return;
            }
            // Each slot is uploaded under its own type key for the presenter.
            if ("0".equals(picType)) {     //img1
                uploadImage("IDPIC_AUTH");
            } else if ("1".equals(picType)) {    //img2
                uploadImage("IDPIC_AUTH2");
            } else if ("2".equals(picType)) {   //img3
                uploadImage("MYPIC");
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 实名认证成功显示按钮
     */
    @Override
    public void showOcrResult(String name, String idCard, String IDPicBase64) {
        // The name and ID number are kept only from the front side ("0"); the other slots store
        // just their picture.
        if ("0".equals(picType)) {  //表示IMG1
            mName = name;
            this.idCard = idCard;
            authPic1 = IDPicBase64;
        } else if ("1".equals(picType)) {
            authPic2 = IDPicBase64;
        } else if ("2".equals(picType)) {
            authPic3 = IDPicBase64;
        }
        cropAndShowImage();
        submitButton.setEnabled(false);
        // When resubmitting, submit is enabled only once every slot listed in errorPic has a
        // picture. For example, with errorPic "13" it needs authPic1 and authPic3, and authPic2
        // may stay null.
        if (!TextUtils.isEmpty(errorPic)) {  //不为空，至少有一张图片是修改过的
            if (errorPic.contains("1") && TextUtils.isEmpty(authPic1)) {
            } else if (errorPic.contains("2") && TextUtils.isEmpty(authPic2)) {
            } else if (errorPic.contains("3") && TextUtils.isEmpty(authPic3)) {
            } else {
                submitButton.setEnabled(true);
            }
        } else {
            // On a first submission, all three pictures must have been accepted.
            if (!TextUtils.isEmpty(authPic1) && !TextUtils.isEmpty(authPic2) && !TextUtils.isEmpty(authPic3)) {
                submitButton.setEnabled(true);
            }
        }
    }

    /**
     * 实名认证失败
     */
    @Override
    public void showError(String error) {
        // The rejected picture is still shown, but its slot gets the fail mark and loses its
        // Base64, so submit stays disabled until that slot is retaken.
        cropAndShowImage();
        if ("0".equals(picType)) {
            authPic1 = null;
            img1Complete.setImageResource(R.drawable.pic_auth_fail);
        } else if ("1".equals(picType)) {
            authPic2 = null;
            img2Complete.setImageResource(R.drawable.pic_auth_fail);
        } else if ("2".equals(picType)) {
            authPic3 = null;
            img3Complete.setImageResource(R.drawable.pic_auth_fail);
        }
        submitButton.setEnabled(false);
        showToast(error);
    }

    private void restoreImageStates() {
        // An empty errorPic changes nothing here. Otherwise only the listed slots can be tapped
        // and show the fail image; for example, "2" leaves only the ID back open.
        if (!TextUtils.isEmpty(errorPic)) {
            idImg1.setClickable(false);
            idImg2.setClickable(false);
            userImg.setClickable(false);
            if (errorPic.contains("1")) {
                idImg1.setClickable(true);
                idImg1.setImageResource(R.drawable.auth_fail_horizontal);
            } else {
                idImg1Layout.setVisibility(View.GONE);
                idImg1.setImageResource(R.drawable.auth_success_horizontal);
            }
            if (errorPic.contains("2")) {
                idImg2.setClickable(true);
                idImg2.setImageResource(R.drawable.auth_fail_horizontal);
            } else {
                idImg2Layout.setVisibility(View.GONE);
                idImg2.setImageResource(R.drawable.auth_success_horizontal);
            }
            if (errorPic.contains("3")) {
                userImg.setClickable(true);
                userImg.setImageResource(R.drawable.auth_fail_vertical);
            } else {
                userImgLayout.setVisibility(View.GONE);
                userImg.setImageResource(R.drawable.auth_success_vertical);
            }
            // A non-empty errorPic that names none of the three slots needs no retake, so submit
            // is enabled at once.
            if (!errorPic.contains("1") && !errorPic.contains("2") && !errorPic.contains("3")) {
                submitButton.setEnabled(true);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImage(final String type) {
        com.logging.core.Logger.d("AuthFirstFragment", "type = " + type);
        // 在子线程压缩原图
        io.reactivex.Observable<String> obsable;
        // ID sides are compressed with 200 and the portrait with 500.
        if ("0".equals(picType)
                | "1".equals(picType)) {
            obsable = ImageEncoder.getInstance().compressToBase64(Tables.byteTable, 200);
        } else {
            obsable = ImageEncoder.getInstance().compressToBase64(Tables.byteTable, 500);
        }
        showLoading();
        // Compression runs on an IO thread and the result is handled on the main thread. The
        // subscription ends when the view is destroyed, so a late result cannot touch views that
        // are gone.
        obsable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String string) {
                        onImageCompressed(string);
                    }
                    public void onImageCompressed(String s) {
                        closeLoading();
                        // An empty result counts as a failure, and nothing is sent to the
                        // presenter.
                        if(TextUtils.isEmpty(s)){
                            showToast("压缩图片失败");
                            return;
                        }
                        compressedPic = s;
                        presenter.uploadImage(type, s);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onImageCompressError(throwable);
                    }
                    // The loading dialog is closed on error too, so it never stays on screen.
                    public void onImageCompressError(Throwable throwable) {
                        closeLoading();
                        showToast("压缩图片失败");
                    }
                });
    }

    /**
     * 裁剪并显示图片
     */
    public void cropAndShowImage() {
        com.logging.core.Logger.d("AuthFirstFragment", "cutImgAndShow imgHeight " + imgHeight + " imgWidth " + imgWidth);
        // The full captured picture is decoded from the shared bytes again on each call.
        currentBitmap = BitmapUtil.decodeBitmap(Tables.byteTable);
        com.logging.core.Logger.d("AuthFirstFragment", "myBitmap height = " + currentBitmap.getHeight() + " width = " + currentBitmap.getWidth());
        int[] coordinatesInImg = Tables.intTable;
        com.logging.core.Logger.d("AuthFirstFragment", "maskSize = " + coordinatesInImg[0] + " " + coordinatesInImg[1] + " " + coordinatesInImg[2] + " " + coordinatesInImg[3]);
        // Tables.intTable holds the crop height at [0] and the crop width at [1], and the region
        // is centred. For example, a 1600x1200 source with width 1000 and height 600 gives startX
        // = 300 and startY = 300.
        if (coordinatesInImg != null && coordinatesInImg[0] != 0 && coordinatesInImg[1] != 0) {
            //裁剪出我们需要的部分
            int startX = 0;
            int startY = 0;
            int sourceWidth = currentBitmap.getWidth();
            int sourceHeight = currentBitmap.getHeight();
            if (sourceWidth > coordinatesInImg[1]) {
                startX = (sourceWidth - coordinatesInImg[1]) / 2;
            }
            if (sourceHeight > coordinatesInImg[0]) {
                startY = (sourceHeight - coordinatesInImg[0]) / 2;
            }
            // The crop is done only when both offsets are positive, meaning the source is larger
            // than the region on both axes; otherwise the whole picture is kept.
            if (startX > 0 && startY > 0) {
                currentBitmap = Bitmap.createBitmap(currentBitmap, startX, startY, coordinatesInImg[1], coordinatesInImg[0]);
                com.logging.core.Logger.d("AuthFirstFragment", "after cut--> height = " + currentBitmap.getHeight() + " width = " + currentBitmap.getWidth());
            }
        }
        // The portrait is rotated by 90 degrees before it is scaled to the slot's size; the ID
        // sides are only scaled.
        if ("2".equals(picType)) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
            currentBitmap = BitmapUtil.scaleBitmap(currentBitmap, imgWidth, imgHeight);
        } else {
            currentBitmap = BitmapUtil.scaleBitmap(currentBitmap, imgWidth, imgHeight);
        }
        // The slot field and currentBitmap point to the same bitmap, so onDestroy recycles it only
        // once.
        if ("0".equals(picType)) {
            bitmap1 = currentBitmap;
            idImg1Layout.setVisibility(View.GONE);
            idImg1.setImageBitmap(currentBitmap);
            img1Complete.setImageResource(R.drawable.pic_auth_suc);
        } else if ("1".equals(picType)) {
            bitmap2 = currentBitmap;
            idImg2.setImageBitmap(currentBitmap);
            idImg2Layout.setVisibility(View.GONE);
            img2Complete.setVisibility(View.VISIBLE);
            img2Complete.setImageResource(R.drawable.pic_auth_suc);
        } else if ("2".equals(picType)) {
            bitmap3 = currentBitmap;
            userImg.setImageBitmap(currentBitmap);
            userImgLayout.setVisibility(View.GONE);
            img3Complete.setVisibility(View.VISIBLE);
            img3Complete.setImageResource(R.drawable.pic_auth_suc);
        }
    }

    /**
     * 提交数据并跳转到下一页
     */
    public void submitInfo() {
        // Slots not retaken on a resubmission pass null for their picture.
        Bundle bundle = new Bundle();
        bundle.putString("name", mName);
        bundle.putString("id_card", idCard);
        bundle.putString("auth_pic_1", authPic1);
        bundle.putString("auth_pic_2", authPic2);
        bundle.putString("auth_pic_3", authPic3);
        bundle.putString("phone", phoneNum);
        bundle.putString("shop_id", shopId);
        pageListener.goToStep(MerchantRegisterActivity.Companion.getCURRENT_STEP_PAGE_DETAILS(), bundle);
    }

    /**
     * 打开拍照页面
     */
    void openCamera(String type) {
        Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
        intent.putExtra("take_photo_type", type);
        // 103 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 103);
    }

    public void showPermissionRationale(final permissions.dispatcher.PermissionRequest permissionRequest) {
        // The dialog cannot be cancelled, so the only way out is to go on with the permission
        // request.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("请确认提供拍照权限以便我们进行实名认证")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionRequest.proceed();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void onPermissionDenied() {
        showToast("拒绝拍照权限将无法进行实名认证");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the helper, which decides whether the camera opens.
        CameraPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }
}
