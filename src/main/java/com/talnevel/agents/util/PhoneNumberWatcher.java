package com.talnevel.agents.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups as 3, 4, 4 with spaces at 3 and 8, e.g. "13812345678" becomes "138 1234 5678". Formatting
 * is armed only above 3 characters.
 */
public final class PhoneNumberWatcher implements TextWatcher {

    private boolean formatPending;
    private int currentLength;
    private int previousLength;
    private int cursorPosition;
    private int spaceCount;
    private char[] charBuffer;
    private final StringBuffer buffer;

    PhoneNumberWatcher(EditText editText) {
        super();
        this.editText = editText;
        buffer = new StringBuffer();
    }

    final EditText editText;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        previousLength = charSequence.length();

        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());

        spaceCount = 0;
        for (int idx = 0; idx < charSequence.length(); idx++) {
            final char letter = charSequence.charAt(idx);
            final boolean isLetterExists = letter == ' ';

            if (isLetterExists)
                spaceCount++;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        currentLength = charSequence.length();
        buffer.append(charSequence.toString());

        // setText in afterTextChanged re-enters this watcher; the already-set flag makes that
        // nested pass clear it rather than format again.
        if (currentLength != previousLength && currentLength > 3) {
            if (!formatPending) {
                formatPending = true;
                return;
            }
        }

        formatPending = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatPending) {

            // The cursor moves right by the spaces added beyond those present before the edit,
            // then is clamped to the new text.
            cursorPosition = editText.getSelectionEnd();

            int idx = 0;
            while (idx < buffer.length()) {
                final char letter = buffer.charAt(idx);
                final boolean isLetterExists = letter == ' ';

                if (isLetterExists)
                    buffer.deleteCharAt(idx);
                else
                    idx++;
            }

            int insertCount = 0;
            for (idx = 0; idx < buffer.length(); idx++) {
                if (idx == 3 || idx == 8) {
                    buffer.insert(idx, ' ');
                    insertCount++;
                }
            }

            if (insertCount > spaceCount)
                cursorPosition += (insertCount - spaceCount);

            charBuffer = new char[buffer.length()];

            buffer.getChars(0, buffer.length(), charBuffer, 0);

            editText.setText(buffer.toString());

            final Editable editable = editText.getText();
            if (cursorPosition > editable.length()) {
                cursorPosition = editable.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            Selection.setSelection(editable, cursorPosition);

            formatPending = false;
        }
    }

}
