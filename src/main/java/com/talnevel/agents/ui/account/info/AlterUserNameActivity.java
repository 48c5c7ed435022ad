/*
 * Screen that lets the user enter a new user name for the organisation id passed in the launching
 * Intent, and sends it through AlterUserNamePresenterImpl. parseIntent reads the id. initViews
 * sets the title and builds the presenter that onClick relies on, and onClick skips the request
 * while the presenter is still null. initData routes taps on the confirm button and on the name
 * row to onClick. On confirm, the trimmed text must be non-empty and pass Validator.isAllChinese
 * before updateUserName is called. The presenter then calls back into showLoading, closeLoading,
 * onUserNameUpdated or showToast on this activity.
 */
package com.talnevel.agents.ui.account.info;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.util.ui.ActivityExtKt;

public final class AlterUserNameActivity extends UenBaseActivity implements View.OnClickListener, AlterUserNameContract.AlterUserNameView {
      private AlterUserNameContract.AlterUserNamePresenter presenter;
      /**
       * Starts as an empty string and is overwritten by the "orgId" extra; getStringExtra returns
       * null when that extra is absent, so this can hold null once parseIntent has run.
       */
      private String orgId = "";
      /**
       * Holds the trimmed input from the latest confirm tap that got past the empty check;
       * onUserNameUpdated reads it after a successful request.
       */
      private String userName = "";

      @Override
      public void parseIntent() {
            if (this.getIntent() != null) {
                  Intent intent = this.getIntent();
                  if (intent != null) {
                        this.orgId = intent.getStringExtra("orgId");
                        com.logging.core.Logger.e("AlterUserNameActivity", this.orgId);
                  }
            }
      }

      @Override
      public void initViews() {
            TextView titleView = (TextView)this.findViewById(R.id.tvCenter);
            if (titleView != null) {
                  titleView.setText("修改用户名");
            }

            this.presenter = (AlterUserNameContract.AlterUserNamePresenter)(new AlterUserNamePresenterImpl((AlterUserNameContract.AlterUserNameView)this, this));
      }

      @Override
      public void initData() {
            Button confirmButton = (Button)this.findViewById(R.id.btnConfirm);
            if (confirmButton != null) {
                  confirmButton.setOnClickListener((View.OnClickListener)this);
            }

            RelativeLayout userNameLayout = (RelativeLayout)this.findViewById(R.id.llUserName);
            if (userNameLayout != null) {
                  userNameLayout.setOnClickListener((View.OnClickListener)this);
            }

      }

      @Override
      public void onClick(View view) {
            String input;
            AlterUserNameContract.AlterUserNamePresenter currentPresenter;
            // The views are looked up again on every click and compared with Intrinsics.areEqual,
            // a null-safe equals; a tap on the name row only hides the soft keyboard.
            if (Intrinsics.areEqual(view, (RelativeLayout)this.findViewById(R.id.llUserName))) {
                  ActivityExtKt.hideKeyboard(this);
            } else if (Intrinsics.areEqual(view, (Button)this.findViewById(R.id.btnConfirm))) {
                  EditText userNameInput = (EditText)this.findViewById(R.id.etUserName);
                  if (userNameInput != null) {
                        Editable text = userNameInput.getText();
                        // Trimming turns "  abc " into "abc", and turns a field holding only
                        // spaces into "", which the empty check below rejects.
                        input = StringsKt.trim((CharSequence)text).toString();
                  } else {
                        input = null;
                  }

                  this.userName = input;
                  CharSequence name = (CharSequence)this.userName;
                  boolean isEmpty;
                  // A null input, which happens when the layout has no etUserName view, is treated
                  // the same as a zero-length one.
                  if (name != null && name.length() != 0) {
                        isEmpty = false;
                  } else {
                        isEmpty = true;
                  }

                  if (isEmpty) {
                        Toast emptyToast = Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT);
                        emptyToast.show();
                        return;
                  }

                  Validator validator = Validator.INSTANCE;
                  input = this.userName;
                  // After the empty check userName cannot be null here; Intrinsics.throwNpe would
                  // throw a NullPointerException if it were.
                  if (input == null) {
                        Intrinsics.throwNpe();
                  }

                  // only Chinese user names are accepted
                  if (!validator.isAllChinese(input)) {
                        Toast invalidToast = Toast.makeText(this, "请输入中文用户名", Toast.LENGTH_SHORT);
                        invalidToast.show();
                        return;
                  }

                  currentPresenter = this.presenter;
                  if (currentPresenter != null) {
                        // String.valueOf returns a non-null String unchanged; from here the
                        // presenter drives the loading dialog and the result callbacks.
                        currentPresenter.updateUserName(this.orgId, String.valueOf(this.userName));
                  }
            }

      }

      @Override
      public void showLoading() {
            // The $default helper shows the dialog with its default message; the 1 is the bitmask
            // that marks the null String argument as defaulted.
            UenBaseActivity.showLoadingDialog$default((UenBaseActivity)this, (String)null, 1, (Object)null);
      }

      @Override
      public void closeLoading() {
            this.dismissLoadingDialog();
      }

      @Override
      public void onUserNameUpdated() {
            CharSequence name = (CharSequence)this.userName;
            if (name != null) {
                  name.length();
            }

      }

      @Override
      public void showToast(String message) {
            // A null message, which the presenter passes for a null error, is dropped without a
            // toast.
            if (message != null) {
                  Toast toast = Toast.makeText(this, (CharSequence)message, Toast.LENGTH_SHORT);
                  toast.show();
            }

      }

      @Override
      protected int getLayoutId() {
            return R.layout.account_act_alter_user_name;
      }
}
