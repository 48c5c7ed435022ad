/*
 * Full-screen camera screen that takes one photo, lets the user review it, and returns RESULT_OK
 * to its caller once the user confirms. The "take_photo_type" extra picks the prompt text and the
 * controls; type "2" also shows the camera-switch button and rotates the shutter. A successful
 * shot puts the picture bytes in the static Tables.byteTable, which AuthFirstFragment reads when
 * the result arrives. The capture button's tag holds the mode: "0" means the next tap shoots, and
 * "1" means it confirms the shot on screen. CameraManager is a shared singleton that initViews
 * sets up and onDestroy tears down.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.widget.camera.CameraCallback;
import com.talnevel.agents.widget.camera.CameraManager;
import com.talnevel.agents.widget.camera.MaskSurfaceView;

import org.greenrobot.eventbus.ThreadMode;

public class AuthCameraActivity extends UenBaseActivity implements View.OnClickListener, CameraCallback {
    private static final String TAG = "AuthCameraActivity";
    private View focusView;
    private MaskSurfaceView maskSurfaceView;
    private ImageView toggleCameraView;
    private ImageView captureButton;
    private TextView captureText1, captureText2, captureText3;
    private TextView retryView;
    private String takePhotoType;
    /**
     * Both are filled in initViews by measuring the buttons; the capture button's width then sets
     * the size passed to the mask.
     */
    private int captureButtonWidth = 0;
    private int toggleCameraWidth = 0;

    public AuthCameraActivity() {
        this.captureText1 = null;
        this.captureText2 = null;
        this.captureText3 = null;
        this.retryView = null;
        this.takePhotoType = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate, because requestWindowFeature fails once content
        // has been set.
        this.setFullScreen(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setStatusBarTinted(false);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setStatusBarMode(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void parseIntent() {
        // A missing intent or extra leaves takePhotoType null, and the switches below treat that
        // as an unknown type.
        if (getIntent() != null) {
            takePhotoType = getIntent().getStringExtra("take_photo_type");
        }
    }

    @Override
    public void initViews() {
        this.toggleCameraView = (ImageView) this.findViewById(R.id.bnToggleCamera);
        this.captureButton = (ImageView) this.findViewById(R.id.bnCapture);
        this.focusView = findViewById(R.id.viewFocuse);
        this.maskSurfaceView = (MaskSurfaceView) this.findViewById(R.id.surface_view);
        this.captureText1 = (TextView) this.findViewById(R.id.capture_text1);
        this.captureText2 = (TextView) this.findViewById(R.id.capture_text2);
        this.captureText3 = (TextView) this.findViewById(R.id.capture_text3);
        this.retryView = (TextView) this.findViewById(R.id.capture_retry);
        // The mask is sized from the capture button's measured width. For example, with
        // screenHeight 1920 and a button 200 wide, the second argument is 1920 - 600 = 1320 and
        // the first is 1320 * 2 / 3 = 880.
        Display display = this.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        toggleCameraView.measure(screenWidth, screenHeight);
        captureButton.measure(screenWidth, screenHeight);
        captureButtonWidth = captureButton.getMeasuredWidth();
        toggleCameraWidth = toggleCameraView.getMeasuredWidth();
        int maskWidth = captureButtonWidth;
        int maskHeight = screenHeight - maskWidth * 3;
        maskHeight = maskHeight * 2 / 3;
        this.maskSurfaceView.setMaskSize(maskHeight, screenHeight - maskWidth * 3, screenWidth, screenHeight);
        // Focus is bound to the focus view, then the camera is initialised with the application
        // context, and the flash starts off.
        CameraManager.getInstance().focus(this.focusView);
        CameraManager.getInstance().init(getApplication());
        CameraManager.getInstance().setFlashMode(CameraManager.FlashMode.OFF);
        String welcomeConstant;
        // Null is mapped to "" because a switch on a null String throws. Types "0", "1", "6" and
        // "7" only change the prompt, type "2" changes the controls, and any other value is only
        // logged.
        switch (takePhotoType == null ? "" : takePhotoType) {
            case "0":
                welcomeConstant = "拍摄身份证正面照，尝试对齐边缘";
                captureText1.setText(welcomeConstant);
                break;
            case "1":
                welcomeConstant = "拍摄身份证背面照，尝试对齐边缘";
                captureText1.setText(welcomeConstant);
                break;
            case "2":
                toggleCameraView.setVisibility(View.VISIBLE);
                captureButton.setRotation(-90);
                captureText1.setVisibility(View.INVISIBLE);
                captureText2.setVisibility(View.INVISIBLE);
                captureText3.setVisibility(View.VISIBLE);
                break;
            case "6":
                welcomeConstant = "拍摄银行卡照片，尝试对齐边缘";
                captureText1.setText(welcomeConstant);
                break;
            case "7":
                welcomeConstant = "拍摄信用卡卡照片，尝试对齐边缘";
                captureText1.setText(welcomeConstant);
                break;
            default:
                com.logging.core.Logger.e(TAG, "[onCreate] mTakePhotoType is null!");
                break;
        }
    }

    @Override
    public void initData() {
        toggleCameraView.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        focusView.setOnClickListener(this);
        retryView.setOnClickListener(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Only the camera-error event closes the screen; all other event codes are ignored.
        if (event == null) return;
        if (event.getCode() == EventCode.CODE_AUTH_CAMERA_ERROR) {
            finish();
        }
    }

    @Override
    public void onPictureTaken(final boolean result, final byte[] data) {
        com.logging.core.Logger.debug("onCapture" + result);
        // Success moves the screen to review mode. That call disables the button, so it is enabled
        // again afterwards so that the confirm tap can reach it. On failure only the button is
        // enabled again, so the user can retry.
        if (result) {
            Tables.byteTable = data;
            showCaptureState(true);
            captureButton.setEnabled(true);
        } else {
            Toast.makeText(App.Companion.getContext(), "拍照失败", Toast.LENGTH_SHORT).show();
            captureButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request 100 is passed on to this screen's caller and the screen closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnCapture:
                // The button is disabled before shooting so that a double tap cannot start a
                // second capture. onPictureTaken or onResume enables it again.
                captureButton.setEnabled(false);
                handleCaptureClick();
                break;
            case R.id.bnToggleCamera:
                toggleCamera();
                break;
            case R.id.viewFocuse:
                focusCamera();
                break;
            case R.id.capture_retry:
                showCaptureState(false);
                break;
        }
    }


    private void handleCaptureClick() {
        // Tag "0" starts an asynchronous capture that ends in onPictureTaken. Tag "1" accepts the
        // stored picture and returns RESULT_OK.
        if ("0".equals(captureButton.getTag())) {
            CameraManager.getInstance().takePicture(this);
        } else if ("1".equals(captureButton.getTag())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void toggleCamera() {
        CameraManager.getInstance().switchCamera();
    }

    private void focusCamera() {
        CameraManager.getInstance().focus(focusView);
    }

    private void showCaptureState(boolean isShow) {
        // Review mode hides the focus view, the prompts and the switch button, shows the retry
        // link, swaps the shutter icon to confirm, and stops the preview so the captured frame
        // stays on screen.
        if (isShow) {
            captureButton.setEnabled(false);
            focusView.setVisibility(View.INVISIBLE);
            toggleCameraView.setVisibility(View.INVISIBLE);
            captureText1.setVisibility(View.INVISIBLE);
            captureText2.setVisibility(View.INVISIBLE);
            captureText3.setVisibility(View.INVISIBLE);
            retryView.setVisibility(View.VISIBLE);
            captureButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_capture_confirm));
            captureButton.setTag("1");
            CameraManager.getInstance().stopPreview();
        } else {
            // Going back to live mode restarts the preview and shows the prompts again for the
            // current type. An unknown type brings back none of them.
            captureButton.setEnabled(true);
            CameraManager.getInstance().startPreview();
            focusView.setVisibility(View.VISIBLE);
            switch (takePhotoType == null ? "" : takePhotoType) {
                case "0":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    toggleCameraView.setVisibility(View.VISIBLE);
                    captureText3.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
            }
            retryView.setVisibility(View.GONE);
            captureButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_capture_take_pic));
            captureButton.setTag("0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled on every resume, because a capture tap disables the button and the screen may be
        // left before a result comes back.
        captureButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mask view is released first, then the shared camera.
        this.maskSurfaceView.release();
        CameraManager.getInstance().destory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_merchant_auth_camera;
    }
}
