/*
 * Runs the screen for linking an institution, in one of two forms chosen from a type dialog:
 * institution code plus platform account and password, or registered phone plus SMS code. Text
 * watchers copy each input into a string field and recompute whether the confirm button is
 * enabled. The send-code button passes the phone and relationType to the presenter. The view
 * callback onUnbindSuccess then starts a 60-second countdown that locks that button. Confirm
 * validates the fields of the current mode and calls presenter.addInstitution. showResult opens
 * InstitutionsResultsActivity and, on success, posts a refresh event and closes this screen.
 */
package com.talnevel.agents.ui.institutions;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.common.StringUtils;

import java.util.List;

/**
 * 添加机构
 */
public final class AddInstitutionsActivity extends UenBaseActivity implements View.OnClickListener, AddInstitutionsContract.AddInstitutionsView {
    public static final Companion companion = new Companion(null);
    private AddInstitutionsContract.AddInstitutionsPresenterContract presenter;
    /**
     * Mode 0 is the code/account/password form and mode 1 is the phone/SMS form; it starts at 0,
     * so before any type is picked the button rules and submitForm follow the mode 0 checks.
     */
    private int formMode;
    private String institutionCode = "";
    private String agentAccount = "";
    private String agentPassword = "";
    private String phoneNumber = "";
    private String smsCode = "";
    /**
     * Counts down 60000 ms with a tick every 1000 ms; each tick shows whole seconds left, e.g.
     * 45300 ms remaining is shown as 45.
     */
    private SmsCountDownTimer smsTimer = new SmsCountDownTimer(60000, 1000);
    /**
     * Stays null until a type is chosen in the dialog, after which it is "02" for the first option
     * and "01" for the second.
     */
    private String relationType;

    /**
     * 创建Presenter
     */
    @Override
    public void parseIntent() {
        AddInstitutionsActivity addInstitutionsActivity = this;
        // The same activity is passed twice, first as the view the presenter reports back to.
        presenter = (AddInstitutionsContract.AddInstitutionsPresenterContract) new AddInstitutionsPresenter((AddInstitutionsContract.AddInstitutionsView) addInstitutionsActivity, addInstitutionsActivity);
    }

    /**
     * 初始化布局
     * 这里需要返回布局资源的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_add_institutions;
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {

    }

    /**
     * 绑定输入监听和点击事件
     */
    @Override
    public void initData() {

        ((EditText) findViewById(R.id.etInstitutionsCode)).addTextChangedListener(new SimpleTextWatcher() {
            // Each watcher mirrors its field into the matching string and re-runs
            // updateConfirmButton, so the button state follows every edit, including the clears
            // done by clearForm.
            @Override
            public void afterTextChanged(Editable editable) {
                institutionCode = String.valueOf(editable);
                updateConfirmButton();
            }
        });
        ((EditText) findViewById(R.id.etAgentAccount)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                agentAccount = String.valueOf(editable);
                updateConfirmButton();
            }
        });
        ((EditText) findViewById(R.id.etAgentPassword)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                agentPassword = String.valueOf(editable);
                updateConfirmButton();
            }
        });

        ((EditText) findViewById(R.id.etAgentPhoneNumber)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = String.valueOf(editable);
                updateConfirmButton();
            }
        });

        ((EditText) findViewById(R.id.etAgentSmsCode)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                smsCode = String.valueOf(editable);
                updateConfirmButton();
            }
        });

        ((Button) findViewById(R.id.btnSendCode)).setOnClickListener(this);
        // Only this view is null-checked before a listener is attached; the other views are cast
        // and used directly.
        TextView tvOrgType = (TextView) findViewById(R.id.tvOrgType);
        if (tvOrgType != null) {
            tvOrgType.setOnClickListener(this);
        }
        ((Button) findViewById(R.id.btnConfirmAssociated)).setOnClickListener(this);

    }

    /**
     * 加载框
     */
    @Override
    public void showLoading() {
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    /**
     * 关闭加载框
     */
    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    /**
     * 显示绑定结果
     */
    @Override
    public void showResult(boolean results, String form) {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to restore
        // the send-code button's text, colour and clickability.
        smsTimer.cancel();
        smsTimer.onFinish();
        // The result screen reads these two extras as its success flag and the name it displays.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, InstitutionsResultsActivity.class, new Pair[]{TuplesKt.to("results", results), TuplesKt.to("form", form)});
        if (results) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CommonEvent(EventCode.CODE_QUERY_INSTITUTION_DATA, null, null));//关联机构成功更新数据
            // Only a successful link closes this screen; after a failure the user comes back to
            // the form with the inputs still filled in.
            finish();
        }
    }

    /**
     * 短信发送成功
     */
    @Override
    public void onUnbindSuccess() {
        // This is the send-code success callback; starting the timer makes the button unclickable
        // until the countdown ends.
        showToast("短信发送成功");
        smsTimer.start();
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity against a fresh lookup of the view
        // with that id.
        if (v == findViewById(R.id.tvOrgType)) {
            final class OrgTypeDialog extends Lambda implements kotlin.jvm.functions.Function1 {
                public final void setupDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> receiver) {
                    // Index 0 ("大POS") selects the phone/SMS form and index 1 ("MPOS") selects the
                    // account form in onSelect below.
                    List<String> orgTypes = kotlin.collections.CollectionsKt.listOf("大POS", "MPOS");
                    final class OrgTypeSelectListener extends Lambda implements kotlin.jvm.functions.Function2 {
                        @Override
                        public Object invoke(Object dialog, Object index) {
                            // Adapts the generic two-argument callback to the typed onSelect.
                            onSelect((DialogInterface) dialog, ((Number) index).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void onSelect(DialogInterface dialogInterface, int index) {
                            TextView tvOrgType = (TextView) AddInstitutionsActivity.this.findViewById(R.id.tvOrgType);
                            if (tvOrgType != null) {
                                tvOrgType.setText(orgTypes.get(index));
                            }
                            // Index 0 shows llEposAdd, uses prefix "AGT" and relation "02" with
                            // formMode 1; any other index shows llMposAdd, uses "ORG" and "01"
                            // with formMode 0.
                            if (index == 0) {
                                // clearForm runs before formMode changes, so its text watchers
                                // still check the old mode, but it ends by disabling the button,
                                // which therefore always starts disabled after a switch.
                                clearForm();
                                formMode = 1;

                                LinearLayout llMposAdd = (LinearLayout) AddInstitutionsActivity.this.findViewById(R.id.llMposAdd);
                                llMposAdd.setVisibility(View.GONE);

                                LinearLayout llEposAdd = (LinearLayout) AddInstitutionsActivity.this.findViewById(R.id.llEposAdd);
                                llEposAdd.setVisibility(View.VISIBLE);
                                TextView tvType = (TextView) AddInstitutionsActivity.this.findViewById(R.id.type);
                                if (tvType != null) {
                                    tvType.setText("AGT");
                                }
                                relationType = "02";
                            } else {
                                clearForm();
                                formMode = 0;

                                LinearLayout llMposAdd = (LinearLayout) AddInstitutionsActivity.this.findViewById(R.id.llMposAdd);
                                llMposAdd.setVisibility(View.VISIBLE);

                                LinearLayout llEposAdd = (LinearLayout) AddInstitutionsActivity.this.findViewById(R.id.llEposAdd);
                                llEposAdd.setVisibility(View.GONE);

                                TextView tvType = (TextView) AddInstitutionsActivity.this.findViewById(R.id.type);
                                if (tvType != null) {
                                    tvType.setText("ORG");
                                }

                                relationType = "01";
                            }
                        }

                        OrgTypeSelectListener() {
                            super(2);
                        }
                    }

                    receiver.items(orgTypes, new OrgTypeSelectListener());
                    receiver.show();
                }

                OrgTypeDialog() {
                    super(1);
                }

                @Override
                public Object invoke(Object builder) {
                    setupDialog((org.jetbrains.anko.AlertBuilder) builder);
                    return Unit.INSTANCE;
                }
            }
            // Anko builds the dialog and passes its builder to OrgTypeDialog.invoke, which adds
            // the two items and shows it.
            org.jetbrains.anko.AndroidDialogsKt.alert(this, new OrgTypeDialog());
        } else if (v == findViewById(R.id.btnSendCode)) {
            // Only emptiness is checked here; the phone's format is left to the presenter.
            if (phoneNumber.length() == 0) {
                showToast("手机号不能为空");
                return;
            }
            AddInstitutionsContract.AddInstitutionsPresenterContract localPresenter = presenter;
            if (localPresenter != null) {
                // relationType is passed as it stands, so it is null if no type has been picked
                // yet.
                localPresenter.unbindInstitution(phoneNumber, relationType);
            }
        } else if (v == findViewById(R.id.btnConfirmAssociated)) {
            submitForm();
        }
    }

    /**
     * 验证并提交表单
     */
    private final void submitForm() {
        switch (formMode) {
            case 0: {
                TextView tvOrgType = (TextView) findViewById(R.id.tvOrgType);
                String orgType = null;
                CharSequence orgTypeText;
                if (tvOrgType != null && (orgTypeText = tvOrgType.getText()) != null) {
                    orgType = orgTypeText.toString();
                }
                // The type label's text is used as the test for whether a type was chosen.
                if (orgType == null || orgType.equals("")) {
                    Toast toast = Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (institutionCode.length() == 0) {
                    Toast toast = Toast.makeText(this, "机构编号不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (kotlin.text.StringsKt.isBlank(agentAccount)) {
                    Toast toast = Toast.makeText(this, "代理商平台账号不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (kotlin.text.StringsKt.isBlank(agentPassword)) {
                    Toast toast = Toast.makeText(this, "代理商平台账号密码不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else {
                    // With no relationType the request is skipped and no message is shown.
                    if (relationType != null) {
                        AddInstitutionsContract.AddInstitutionsPresenterContract localPresenter = presenter;
                        if (localPresenter != null) {
                            String type = null;
                            TextView tvType = (TextView) findViewById(R.id.type);
                            if (tvType != null) {
                                CharSequence typeText = tvType.getText();
                                if (typeText != null) {
                                    type = typeText.toString();
                                }
                            }
                            // The type prefix is joined to the code, e.g. "ORG" and "12345" give
                            // "ORG12345"; if the label is missing, StringBuilder appends "null"
                            // instead.
                            localPresenter.addInstitution(relationType, new StringBuilder().append(type).append(institutionCode).toString(), agentAccount, agentPassword, "");
                        }
                    }
                }
                break;
            }
            case 1: {
                if (phoneNumber.length() == 0) {
                    Toast toast = Toast.makeText(this, "请输入机构注册手机号", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (kotlin.text.StringsKt.isBlank(smsCode)) {
                    Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else {
                    if (relationType != null) {
                        AddInstitutionsContract.AddInstitutionsPresenterContract localPresenter = presenter;
                        if (localPresenter != null) {
                            // In the SMS form the phone goes in the account position and the SMS
                            // code is the last argument; the code and password are empty.
                            localPresenter.addInstitution(relationType, "", phoneNumber, "", smsCode);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 更新绑定按钮
     */
    private final void updateConfirmButton() {
        // The enablement rules are looser than submitForm's checks: whitespace-only input can
        // enable the button, and the remaining checks run only on click.
        switch (formMode) {
            case 0: {
                Button btnConfirmAssociated = (Button) findViewById(R.id.btnConfirmAssociated);
                btnConfirmAssociated.setEnabled(!StringUtils.isAnyEmpty(institutionCode, agentAccount, agentPassword));
                break;
            }
            case 1: {
                Button btnConfirmAssociated = (Button) findViewById(R.id.btnConfirmAssociated);
                btnConfirmAssociated.setEnabled(!StringUtils.isAnyEmpty(phoneNumber, smsCode));
                break;
            }
        }
    }

    /**
     * 重新初始化表单
     */
    private final void clearForm() {
        // The fields are reset before the EditTexts are cleared; the watchers fired by setText("")
        // then set them to "" again.
        institutionCode = "";
        agentAccount = "";
        agentPassword = "";
        phoneNumber = "";
        smsCode = "";
        ((EditText) findViewById(R.id.etInstitutionsCode)).setText("");
        ((EditText) findViewById(R.id.etAgentAccount)).setText("");
        ((EditText) findViewById(R.id.etAgentPassword)).setText("");
        ((EditText) findViewById(R.id.etAgentPhoneNumber)).setText("");
        ((EditText) findViewById(R.id.etAgentSmsCode)).setText("");
        Button btnConfirmAssociated = (Button) findViewById(R.id.btnConfirmAssociated);
        btnConfirmAssociated.setEnabled(false);
        // Stops any running countdown; unlike showResult, it does not call onFinish here.
        smsTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching this activity's views after it is
        // destroyed.
        smsTimer.cancel();
    }

    @Override
    public void showToast(final String message) {
        final AddInstitutionsActivity Mainthis = this;
        // A null message is dropped silently.
        if (message != null) {
            Toast toast = Toast.makeText(Mainthis, (CharSequence) message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Ticks lock and grey the send-code button and show the seconds left; onFinish restores the
     * "重新获取" label, the accent colour and clickability.
     */
    public final class SmsCountDownTimer extends CountDownTimer {

        @Override
        @SuppressLint("NewApi")
        public void onTick(long millisUntilFinished) {
            Button btnSendCode = (Button) AddInstitutionsActivity.this.findViewById(R.id.btnSendCode);
            btnSendCode.setClickable(false);
            ((Button) AddInstitutionsActivity.this.findViewById(R.id.btnSendCode)).setTextColor(Color.parseColor("#ffc5c5cb"));
            Button btnSendCode2 = (Button) AddInstitutionsActivity.this.findViewById(R.id.btnSendCode);
            btnSendCode2.setText("" + millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            Button btnSendCode = (Button) AddInstitutionsActivity.this.findViewById(R.id.btnSendCode);
            btnSendCode.setText("重新获取");
            ((Button) AddInstitutionsActivity.this.findViewById(R.id.btnSendCode)).setTextColor(AddInstitutionsActivity.this.getResources().getColor(R.color.colorAccent));

            Button btnSendCode2 = (Button) AddInstitutionsActivity.this.findViewById(R.id.btnSendCode);
            btnSendCode2.setClickable(true);
        }

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * Empty bodies for the two unused callbacks let each watcher above override only
     * afterTextChanged.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
