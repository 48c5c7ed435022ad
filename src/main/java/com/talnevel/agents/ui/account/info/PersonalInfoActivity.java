/*
 * Profile screen that shows the masked phone number and the current nickname from UserSession,
 * saves a new nickname through PersonalInfoPresenterImpl, and runs an avatar flow. To save the
 * nickname, onClick calls presenter.updatePersonalInfo; the presenter then calls
 * onPersonalInfoLoaded, which stores the trimmed text in UserSession and finishes. The avatar flow
 * starts at showImageSourceDialog once PermissionResultKt accepts the permission result. The
 * camera or gallery image comes back in onActivityResult, is sent to cropping, and the crop output
 * is passed to BitmapUtil.compressImage. A refresh event from the event bus reloads the phone and
 * nickname display.
 */
package com.talnevel.agents.ui.account.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.PersonalInfo;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.common.StringUtils;
import com.talnevel.agents.util.image.BitmapUtil;
import com.talnevel.agents.util.image.ImagePicker;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PersonalInfoActivity extends UenBaseActivity implements View.OnClickListener, PersonalInfoContract.PersonalInfoView {
      /**
       * URI created for a camera capture; it is kept across the camera round trip so that case 1
       * in onActivityResult crops the same file.
       */
      private Uri avatarUri;
      private PersonalInfoContract.PersonalInfoPresenter presenter;
      public static final PersonalInfoActivity.Companion Companion = new PersonalInfoActivity.Companion((DefaultConstructorMarker)null);

      /**
       * Static accessors through which the dialog's anonymous listeners read and write avatarUri.
       */
      public static final Uri getAvatarUri(PersonalInfoActivity activity) {
            return activity.avatarUri;
      }

      public static final void setAvatarUri(PersonalInfoActivity activity, Uri uri) {
            activity.avatarUri = uri;
      }

      @Override
      public void parseIntent() {
      }

      @Override
      public void initViews() {
            TextView titleView = (TextView)this.findViewById(R.id.tvCenter);
            if (titleView != null) {
                  titleView.setText("我的资料");
            }

            this.presenter = (PersonalInfoContract.PersonalInfoPresenter)(new PersonalInfoPresenterImpl((PersonalInfoContract.PersonalInfoView)this, this));
            this.initPersonalInfo();
      }

      private final void initPersonalInfo() {
            TextView phoneView = (TextView)this.findViewById(R.id.tvPhone);
            // The phone is shown through StringUtils.maskPhone, and the nickname goes into the
            // hint rather than the text, so the field starts empty and saving needs typed input.
            phoneView.setText((CharSequence)StringUtils.maskPhone(UserSession.INSTANCE.getUsername2()));
            EditText nicknameInput = (EditText)this.findViewById(R.id.etNickname);
            nicknameInput.setHint((CharSequence)UserSession.INSTANCE.getNickname());
      }

      @Override
      public void initData() {
            ((Button)this.findViewById(R.id.btnSave)).setOnClickListener((View.OnClickListener)this);
      }

      @Override
      public void onClick(View view) {
            if (Intrinsics.areEqual(view, (Button)this.findViewById(R.id.btnSave))) {
                  EditText nicknameInput = (EditText)this.findViewById(R.id.etNickname);
                  Editable text = nicknameInput.getText();
                  // Only the trimmed text is checked, so a nickname made only of spaces counts as
                  // empty and is not sent.
                  String nickname = StringsKt.trim((CharSequence)text).toString();
                  if (TextUtils.isEmpty((CharSequence)nickname)) {
                        Toast toast = Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT);
                        toast.show();
                  } else {
                        PersonalInfoContract.PersonalInfoPresenter currentPresenter = this.presenter;
                        if (currentPresenter != null) {
                              // The avatar address argument is an empty string here; only the
                              // nickname comes from the screen.
                              currentPresenter.updatePersonalInfo("", nickname);
                        }
                  }
            }

      }

      @Override
      public void showLoading() {
            UenBaseActivity.showLoadingDialog$default((UenBaseActivity)this, (String)null, 1, (Object)null);
      }

      @Override
      public void closeLoading() {
            this.dismissLoadingDialog();
      }

      @Override
      public void onPersonalInfoLoaded(PersonalInfo info) {
            UserSession session = UserSession.INSTANCE;
            EditText nicknameInput = (EditText)this.findViewById(R.id.etNickname);
            Editable text = nicknameInput.getText();
            // The session nickname is taken from the field's current trimmed text when the success
            // callback arrives.
            session.setNickname(StringsKt.trim((CharSequence)text).toString());
            Toast toast = Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT);
            toast.show();
            // RESULT_OK tells the caller the nickname changed.
            this.setResult(RESULT_OK);
            this.finish();
      }

      @Override
      public void showToast(String message) {
            if (message != null) {
                  Toast toast = Toast.makeText(this, (CharSequence)message, Toast.LENGTH_SHORT);
                  toast.show();
            }

      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK results are processed. Code 96 goes to crop error handling, and
            // anything else, such as a cancel, is ignored.
            if (resultCode == RESULT_OK) {
                  // 1: photo taken with the camera, 0: image picked from the gallery
                  switch(requestCode) {
                  case 1:
                        if (this.avatarUri != null) {
                              // If avatarUri is null, a successful camera result is dropped
                              // without cropping.
                              this.cropImage(this.avatarUri);
                        }
                        break;
                  case 0:
                        Uri pickedUri;
                        if (data != null) {
                              pickedUri = data.getData();
                        } else {
                              pickedUri = null;
                        }

                        if (pickedUri == null) {
                              // A gallery result with no Intent or no data URI throws a
                              // NullPointerException here rather than reaching cropImage.
                              Intrinsics.throwNpe();
                        }

                        this.cropImage(pickedUri);
                        break;
                  case UCrop.REQUEST_CROP:
                        this.handleCropResult(data);
                  }
            } else if (resultCode == 96) {
                  this.handleCropError(data);
            }

      }

      // Lets the user choose between taking a photo and picking one from the gallery.
      public final void showImageSourceDialog() {
            org.jetbrains.anko.AndroidDialogsKt.alert(this, "选择图片来源", null, (Function1)(new Function1<org.jetbrains.anko.AlertBuilder<? extends DialogInterface>, Unit>() {
                  @Override
                  public Unit invoke(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
                        builder.positiveButton("拍照", (Function1)(new Function1<DialogInterface, Unit>() {
                              @Override
                              public Unit invoke(DialogInterface dialog) {
                                    // A new URI is created from the application context on every
                                    // camera choice and replaces any earlier one; the camera is
                                    // launched with request code 1 only if creation returned
                                    // non-null.
                                    PersonalInfoActivity.setAvatarUri(PersonalInfoActivity.this, ImagePicker.INSTANCE.createImageUri((Context)App.Companion.getInstance()));
                                    Uri uri = PersonalInfoActivity.getAvatarUri(PersonalInfoActivity.this);
                                    if (uri != null) {
                                          ImagePicker.INSTANCE.takePhoto((Activity)PersonalInfoActivity.this, uri, 1);
                                    }
                                    return Unit.INSTANCE;
                              }
                        }));
                        builder.negativeButton("相册", (Function1)(new Function1<DialogInterface, Unit>() {
                              @Override
                              public Unit invoke(DialogInterface dialog) {
                                    // Request code 0 is the one that onActivityResult matches for
                                    // a gallery pick.
                                    ImagePicker.INSTANCE.pickFromAlbum((Activity)PersonalInfoActivity.this, 0);
                                    return Unit.INSTANCE;
                              }
                        }));
                        return Unit.INSTANCE;
                  }
            })).show();
      }

      public final void showPermissionDeniedToast() {
            Toast toast = Toast.makeText(this, "拒绝拍照权限将无法进行拍照", Toast.LENGTH_SHORT);
            toast.show();
      }

      @Override
      public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // super runs first, then the shared handler chooses between the source dialog and the
            // denial toast.
            PermissionResultKt.handlePermissionResult(this, requestCode, grantResults);
      }

      private final void cropImage(Uri uri) {
            ImagePicker.INSTANCE.cropImage((Activity)this, uri, "avatar");
      }

      private final void handleCropError(Intent data) {
            if (data != null) {
                  Throwable error = UCrop.getError(data);
                  if (error != null) {
                        // String.valueOf gives "null" when the Throwable has no message, so a
                        // toast is still shown.
                        Toast errorToast = Toast.makeText(this, (CharSequence)String.valueOf((Object)error.getMessage()), Toast.LENGTH_SHORT);
                        errorToast.show();
                  } else {
                        Toast unknownToast = Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT);
                        unknownToast.show();
                  }

            }
      }

      private final void handleCropResult(Intent data) {
            if (data != null) {
                  Uri output = UCrop.getOutput(data);
                  // The crop output URI is turned into a File and passed to compressImage with 320
                  // and 320 as its size arguments; a null data Intent skips this.
                  BitmapUtil.compressImage(BitmapUtil.getFile(output), 320, 320);
            }

      }

      @Subscribe(threadMode = ThreadMode.MAIN)
      public final void onMessageEvent(CommonEvent event) {
            // Only CODE_REFRESH_USER_INFO reloads the phone text and nickname hint; any other code
            // falls through to the empty default.
            switch(event.getCode()) {
            case CODE_REFRESH_USER_INFO:
                  this.initPersonalInfo();
            default:
            }
      }

      @Override
      protected void onDestroy() {
            super.onDestroy();
      }

      @Override
      protected int getLayoutId() {
            return R.layout.account_activity_personal_info;
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            // On API 23 and above the tint flag is set before super.onCreate, while
            // setStatusBarMode runs after it on every version.
            if (Build.VERSION.SDK_INT >= 23) {
                  this.setStatusBarTinted(false);
            }

            super.onCreate(savedInstanceState);
            this.setStatusBarMode(false);
      }

      public static final class Companion {
            private Companion() {
            }

            /**
             * The marker constructor only delegates to the private one; the companion has no
             * members.
             */
            public Companion(DefaultConstructorMarker marker) {
                  this();
            }
      }
}
