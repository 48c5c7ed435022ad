/*
 * Pay password form with current, new and confirm fields. The confirm button runs the local checks
 * in confirm() and shows a toast on the first one that fails. The forgotten-password link opens
 * ForgetPayPwdActivity. One flag decides both whether the current-password row is shown and
 * whether it is validated.
 */
package com.talnevel.agents.ui.account.password;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewExtKt;

public final class SetPayPasswordActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Private, set to true here and not reassigned in this class, so initViews shows the
     * current-password row and confirm() checks it.
     */
    private boolean isCurrentPwdRequired = true;

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_set_pay_password;
    }

    @Override
    public void parseIntent() {
        // The title lookup has no null check, so the layout must contain tvCenter.
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        tvCenter.setText("支付密码");
    }

    @Override
    public void initViews() {
        // The current-password row and the forgotten-password link are always shown or hidden
        // together.
        if (isCurrentPwdRequired) {
            LinearLayout llCurrentPwd = (LinearLayout) findViewById(R.id.llCurrentPwd);
            if (llCurrentPwd != null) {
                ViewExtKt.show(llCurrentPwd);
            }
            TextView tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
            if (tvForgetPwd != null) {
                ViewExtKt.show(tvForgetPwd);
            }
        } else {
            LinearLayout llCurrentPwd = (LinearLayout) findViewById(R.id.llCurrentPwd);
            if (llCurrentPwd != null) {
                ViewExtKt.hide(llCurrentPwd);
            }
            TextView tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
            if (tvForgetPwd != null) {
                ViewExtKt.hide(tvForgetPwd);
            }
        }
    }

    @Override
    public void initData() {
        // Each lookup is null-checked; a view missing from the layout simply gets no listener.
        Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }

        TextView tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        if (tvForgetPwd != null) {
            tvForgetPwd.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view with each looked-up view, using Intrinsics.areEqual as a
        // null-safe equals.
        if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnConfirm))) {
            this.confirm();
        } else if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvForgetPwd))) {
            // The empty Pair array means the new activity is started without extras.
            AnkoInternals.internalStartActivity(this, ForgetPayPwdActivity.class, new Pair[0]);
        }
    }

    /**
     * Validates in order: current password (when required), new password empty, confirm empty, new
     * length, confirm length, new and confirm match. It stops at the first failure and shows a
     * toast. Every value is trimmed first, so "123456 " counts as 6 characters.
     */
    private final void confirm() {
        String current;
        if (this.isCurrentPwdRequired) {
            EditText etCurrentPwd = (EditText) findViewById(R.id.etCurrentPwd);
            Editable text = etCurrentPwd.getText();
            // Whitespace-only input such as "   " trims to "" and fails the blank check.
            current = kotlin.text.StringsKt.trim(text).toString();
            if (kotlin.text.StringsKt.isBlank(current)) {
                Toast toast = Toast.makeText(this, "当前密码不能为空", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            // Only the trimmed length is checked, not the characters, so "12345" fails but
            // "abcdef" passes.
            int currentLength = current.length();
            if (currentLength != 6) {
                Toast toast = Toast.makeText(this, "请输入6位当前密码", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
        }

        // Both values are read before any check, so a blank new password is always reported before
        // a blank confirmation.
        EditText etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        Editable text = etNewPwd.getText();
        String newPwd = kotlin.text.StringsKt.trim(text).toString();

        EditText etConfirmPwd = (EditText) findViewById(R.id.etConfirmPwd);
        Editable text2 = etConfirmPwd.getText();
        String confirmPwd = kotlin.text.StringsKt.trim(text2).toString();

        if (kotlin.text.StringsKt.isBlank(newPwd)) {
            Toast toast = Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (kotlin.text.StringsKt.isBlank(confirmPwd)) {
            Toast toast = Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // With new "12345" and confirm "12345", the new-password length toast appears and the
        // confirmation length is never checked.
        int newPwdLength = newPwd.length();
        if (newPwdLength != 6) {
            Toast toast = Toast.makeText(this, "请输入6位新密码", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // The new and confirm values must match, and nothing happens once all the checks pass.
        int confirmPwdLength = confirmPwd.length();
        if (confirmPwdLength != 6) {
            Toast toast = Toast.makeText(this, "请输入6位确认密码", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // String.equals is an exact, case-sensitive comparison: "123456" against "123465" shows
        // the mismatch toast.
        if (!newPwd.equals(confirmPwd)) {
            Toast toast = Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

    }
}
