/*
 * Builds the bank-reserved phone explanation alert. AddBankCardSecondActivity passes the shared
 * INSTANCE to the alert helper, which invokes it with the builder. It sets a blank title and the
 * explanatory message, and attaches PhoneNoticeDialog$1 as the positive action so that pressing
 * the button only dismisses the dialog.
 */
package com.talnevel.agents.ui.account.card;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

/**
 * 银行预留手机号输入说明
 */
final class PhoneNoticeDialog extends Lambda implements Function1 {
    public static final PhoneNoticeDialog INSTANCE = new PhoneNoticeDialog();

    @Override
    public Object invoke(Object o) {
        buildMessageDialog((AlertBuilder) o);
        return Unit.INSTANCE;
    }

    public final void buildMessageDialog(AlertBuilder<? extends DialogInterface> builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        builder.setTitle("");
        builder.setMessage("银行预留的手机号码是办理该银行卡时所填写的手机号码，手机号码忘记或者停用，请联系银行客服更新处理");
        builder.positiveButton("", (Function1) PhoneNoticeDialog$1.INSTANCE);
    }

    PhoneNoticeDialog() {
        super(1);
    }
}
