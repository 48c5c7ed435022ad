/*
 * The builder block that MyIntegralActivity.showRule passes to Anko's alert(). invoke casts its
 * argument to AlertBuilder, and configureDialog sets the message, one button and the cancel
 * behaviour.
 */
package com.talnevel.agents.ui.account.integral;

import android.content.DialogInterface;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Fills the dialog that explains how points may be used.
final class RuleDialogBuilder extends Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * A single shared instance, since the block holds no state.
     */
    public static final RuleDialogBuilder instance = new RuleDialogBuilder();

    RuleDialogBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        configureDialog((org.jetbrains.anko.AlertBuilder) o);
        return Unit.INSTANCE;
    }

    public final void configureDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> alertBuilder) {
        // The rules are one fixed string, with each numbered line split by \n.
        alertBuilder.setMessage("积分使用：\n1、积分仅可以在购买终端时进行抵扣,积分和现金兑换比是10积分=1元;\n2、抵扣时暂不可自行选择使用积分数,按照最大可使用数来抵扣;\n3、终端采购一最低五台起购;");
        // The button's callback does nothing itself, so a tap only dismisses the dialog.
        alertBuilder.positiveButton("", (kotlin.jvm.functions.Function1) NegativeButtonAction.instance);
        // The back key can also dismiss the dialog.
        alertBuilder.setCancelable(true);
    }
}
