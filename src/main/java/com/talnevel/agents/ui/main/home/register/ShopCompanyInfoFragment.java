/*
 * Fragment page that collects four photos, one for each of four tappable frames. A tap stores a
 * photo type code and opens AuthCameraActivity with request code 103 and two hint strings.
 * onActivityResult then reads the stored code to measure the matching frame, and takes the image
 * from the static CameraResult.base64. photoType is the only link between a tap and its result, so
 * it must be set before the camera starts. On attach the host must implement RegisterNavigator,
 * and on each lazy resume it is told to show step 5.
 */
package com.talnevel.agents.ui.main.home.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator;
import com.talnevel.agents.util.common.ToastUtils;
import com.talnevel.camera.AuthCameraActivity;
import com.talnevel.camera.CameraResult;

public final class ShopCompanyInfoFragment extends UenBaseFragment {

    /**
     * Companion holder whose factory method returns a new ShopAuthInfoFragment.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Host activity, cast in onAttach. It is null before attach, and onResumeLazy skips the step
     * update while it is null.
     */
    private RegisterNavigator listener;
    /**
     * Starts as "0" and is replaced from the "shopType" argument in readArguments.
     */
    private String shopType = "0";
    /**
     * Size of the frame whose photo came back, recorded in onActivityResult; both stay 0 until a
     * result arrives for a known type code.
     */
    private int photoWidth;
    private int photoHeight;
    /**
     * Type code of the frame whose camera launch is pending, "8" to "11". It starts empty, and an
     * empty or unknown code leaves photoWidth and photoHeight unchanged.
     */
    private String photoType = "";
    /**
     * Latest base64 image from CameraResult; it is replaced only when the camera returns a
     * non-empty string.
     */
    private String base64Image = "";

    /**
     * Static helper that the anonymous click listeners use to write photoType before launching the
     * camera.
     */
    public static final void setPhotoType(ShopCompanyInfoFragment fragment, String photoType) {
        fragment.photoType = photoType;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // resolved against a container.
        setContentView(inflater.inflate(R.layout.fragment_shop_auth_company_info, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kotlin non-null check: a null view throws immediately instead of failing later inside
        // initView.
        Intrinsics.checkParameterIsNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // None of the click listeners set up here reads shopType, so reading the arguments
        // afterwards does not affect them.
        initView();

        readArguments();
    }

    private final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString with a default yields "0" when the key is missing; with no arguments
            // Bundle at all, the field keeps its initial "0".
            shopType = arguments.getString("shopType", "0");
        }
    }

    private final void initView() {
        // 营业执照认证
        FrameLayout licenseLayout = (FrameLayout) getView().findViewById(R.id.flAuthShopComLicense);
        if (licenseLayout != null) {
            licenseLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The code must be stored before launching, because onActivityResult
                            // learns which frame was tapped only from photoType.
                            setPhotoType(ShopCompanyInfoFragment.this, "8");
                            Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
                            intent.putExtra("left_msg", "优先支持横屏拍照");
                            intent.putExtra("right_msg", "尝试对齐边缘");
                            // All four frames share request code 103, so photoType is the only
                            // thing that tells their results apart.
                            startActivityForResult(intent, 103);
                        }
                    }
            );
        }

        // 门头照
        FrameLayout doorLayout = (FrameLayout) getView().findViewById(R.id.flAuthShopComDoor);
        if (doorLayout != null) {
            doorLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Same flow as the license frame, with code "9" and a different
                            // right-hand hint.
                            setPhotoType(ShopCompanyInfoFragment.this, "9");
                            Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
                            intent.putExtra("left_msg", "优先支持横屏拍照");
                            intent.putExtra("right_msg", "尝试放在拍照区域");
                            startActivityForResult(intent, 103);
                        }
                    }
            );
        }

        // 收银台拍照
        FrameLayout deskLayout = (FrameLayout) getView().findViewById(R.id.flAuthShopComDesk);
        if (deskLayout != null) {
            deskLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Same flow again with code "10"; the hints match the door frame's.
                            setPhotoType(ShopCompanyInfoFragment.this, "10");
                            Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
                            intent.putExtra("left_msg", "优先支持横屏拍照");
                            intent.putExtra("right_msg", "尝试放在拍照区域");
                            startActivityForResult(intent, 103);
                        }
                    }
            );
        }

        // 经营场所
        FrameLayout evoLayout = (FrameLayout) getView().findViewById(R.id.flAuthShopComEvo);
        if (evoLayout != null) {
            evoLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Same flow with code "11" and the same hints as the door and desk
                            // frames.
                            setPhotoType(ShopCompanyInfoFragment.this, "11");
                            Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
                            intent.putExtra("left_msg", "优先支持横屏拍照");
                            intent.putExtra("right_msg", "尝试放在拍照区域");
                            startActivityForResult(intent, 103);
                        }
                    }
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any result other than RESULT_OK, such as a cancelled camera, are
        // ignored; photoType and base64Image keep their previous values.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // A switch on a String compares with equals. An empty photoType matches no case, so no
            // size is recorded, but the image below is still taken.
            switch (this.photoType) {
                case "8": {
                    // Width and height come from the tapped frame after layout, so they are its
                    // on-screen size in pixels.
                    photoWidth = ((FrameLayout) getView().findViewById(R.id.flAuthShopComLicense))
                            .getWidth();
                    Integer height = ((FrameLayout) getView().findViewById(R.id.flAuthShopComLicense))
                            .getHeight();
                    if (height == null) {
                        Intrinsics.throwNpe();
                    }
                    photoHeight = height;
                    break;
                }

                case "9": {
                    photoWidth = ((FrameLayout) getView().findViewById(R.id.flAuthShopComDoor)).getWidth();
                    Integer height = ((FrameLayout) getView().findViewById(R.id.flAuthShopComDoor)).getHeight();
                    if (height == null) {
                        Intrinsics.throwNpe();
                    }
                    photoHeight = height;
                    break;
                }

                case "10": {
                    photoWidth = ((FrameLayout) getView().findViewById(R.id.flAuthShopComDesk)).getWidth();
                    Integer height = ((FrameLayout) getView().findViewById(R.id.flAuthShopComDesk)).getHeight();
                    if (height == null) {
                        Intrinsics.throwNpe();
                    }
                    photoHeight = height;
                    break;
                }

                case "11": {
                    photoWidth = ((FrameLayout) getView().findViewById(R.id.flAuthShopComEvo)).getWidth();
                    Integer height = ((FrameLayout) getView().findViewById(R.id.flAuthShopComEvo)).getHeight();
                    if (height == null) {
                        Intrinsics.throwNpe();
                    }
                    photoHeight = height;
                    break;
                }
            }

            // CameraResult.base64 is a static shared with the camera screen. A null or empty value
            // shows a retry toast and leaves base64Image unchanged, although the frame size above
            // has already been updated.
            if (TextUtils.isEmpty(CameraResult.base64)) {
                ToastUtils.show("识别失败，请重新拍照");
                return;
            }

            String base64 = CameraResult.base64;
            // This check cannot fail, because TextUtils.isEmpty has already rejected null.
            Intrinsics.checkExpressionValueIsNotNull(base64, "CameraResult.base64");
            base64Image = base64;

            logType(this.photoType);
        }
    }

    /**
     * Debug log of the type code that produced the latest image.
     */
    private final void logType(String type) {
        com.logging.core.Logger.d("ShopCompanyInfoFragment", "type = " + type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RegisterNavigator; any other context makes attaching throw a
        // RuntimeException that includes the context's toString().
        if (context instanceof RegisterNavigator) {
            listener = (RegisterNavigator) context;
        } else {
            StringBuilder builder = new StringBuilder();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            throw new RuntimeException(builder.append(context.toString()).append(" must implement ").append("OnFragmentPageListener").toString());
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        // The step is shown only when attached to a RegisterNavigator host; the inner check
        // repeats the outer one on a local copy.
        if (listener != null) {
            RegisterNavigator listener = this.listener;
            if (listener == null) {
                Intrinsics.throwNpe();
            }
            // Step 5 is sent on every lazy resume, so returning to this page selects that step
            // again.
            listener.showStep(5);
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final ShopAuthInfoFragment createAuthInfoFragment() {
            return new ShopAuthInfoFragment();
        }
    }
}
