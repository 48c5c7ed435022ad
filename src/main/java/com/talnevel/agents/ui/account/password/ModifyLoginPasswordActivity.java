/*
 * Lets the user change the login password. onClick reads three trimmed fields and checks them in a
 * fixed order. Only when every check passes does it send all three values, AES-encrypted, through
 * AccountModel.submitVerification. The request's callbacks then drive the screen: subscribing
 * opens the loading dialog; success closes it, shows a toast and finishes the activity; an error
 * closes it and shows the error text.
 */
package com.talnevel.agents.ui.account.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.crypto.CipherHelper;

import kotlin.Unit;

/**
 * 修改登录密码: the current password and the new one twice, sent as ModifyLogonPwdRequest.
 */
public final class ModifyLoginPasswordActivity extends UenBaseActivity implements View.OnClickListener {

    /** The login screen encrypts the password with the same key. */
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private AccountModel accountModel;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_modify_login_pwd;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
        // onClick uses this model, so it must be set before the confirm button can be tapped.
        accountModel = new AccountModel(this);
        ((TextView) findViewById(R.id.tvCenter)).setText("修改登录密码");
    }

    @Override
    public void initData() {
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    private String inputOf(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        String currentPwd = inputOf(R.id.etCurrentPwd);
        String newPwd = inputOf(R.id.etNewPwd);
        String confirmPwd = inputOf(R.id.etConfirmPwd);
        if (currentPwd.isEmpty()) {
            showToast("当前密码不能为空");
        } else if (newPwd.length() < 6 || newPwd.length() > 10) {
            showToast("请输入6~10位密码");
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("新密码与确认密码不一致");
        } else {
            // The confirmation is encrypted and sent too, although at this point it already equals
            // the new password.
            accountModel.submitVerification(CipherHelper.encryptAes(currentPwd, SECRET_KEY),
                    CipherHelper.encryptAes(newPwd, SECRET_KEY), CipherHelper.encryptAes(confirmPwd, SECRET_KEY), holder -> {
                        holder.setOnSubscribe(disposable -> {
                            showLoadingDialog();
                            return Unit.INSTANCE;
                        });
                        holder.setOnSuccess(response -> {
                            dismissLoadingDialog();
                            showToast("登录密码修改成功");
                            finish();
                            return Unit.INSTANCE;
                        });
                        holder.setOnError(error -> {
                            dismissLoadingDialog();
                            showToast(error != null ? error.toString() : null);
                            return Unit.INSTANCE;
                        });
                        // Each callback returns Unit.INSTANCE because the holder takes Kotlin
                        // function types, and a Java lambda must satisfy them with an explicit
                        // return.
                        return Unit.INSTANCE;
                    });
        }
    }

    /**
     * A null message is dropped, which covers an error callback that receives null.
     */
    private void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
