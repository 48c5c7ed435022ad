package com.talnevel.agents.ui.account.integral;

import android.content.DialogInterface;

import b.c.b.k;
import b.n;

// Fills the dialog that explains how points may be used.
final class RuleDialogBuilder extends k implements b.c.a.b_2 {

    public static final RuleDialogBuilder instance = new RuleDialogBuilder();

    RuleDialogBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        configureDialog((org.b.a.a_2) o);
        return n.aCZ;
    }

    public final void configureDialog(org.b.a.a_2<? extends DialogInterface> alertBuilder) {
        alertBuilder.setMessage("积分使用：\n1、积分仅可以在购买终端时进行抵扣,积分和现金兑换比是10积分=1元;\n2、抵扣时暂不可自行选择使用积分数,按照最大可使用数来抵扣;\n3、终端采购一最低五台起购;");
        alertBuilder.F("", (b.c.a.b_2) NegativeButtonAction.instance);
        alertBuilder.setCancelable(true);
    }
}
