/*
 * Attaches a formatting TextWatcher to an EditText. Each call adds another listener, so binding
 * the same field twice runs two watchers.
 */
package com.talnevel.agents.util;

import android.widget.EditText;

public final class InputFormatter {

    private InputFormatter() {
    }

    public static final InputFormatter INSTANCE = new InputFormatter();

    public final void bindPhoneFormat(EditText mEditText) {
        mEditText.addTextChangedListener(new PhoneNumberWatcher(mEditText));
    }

    public final void bindBankCardFormat(EditText mEditText) {
        mEditText.addTextChangedListener(new BankCardWatcher(mEditText));
    }

    public final void bindLongCardFormat(EditText mEditText) {
        mEditText.addTextChangedListener(new LongCardWatcher(mEditText));
    }

}
