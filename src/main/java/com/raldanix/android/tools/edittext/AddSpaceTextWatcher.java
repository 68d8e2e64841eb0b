package com.raldanix.android.tools.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits typed into an EditText with single spaces (a mobile number as 138 1234 5678)
 * and keeps the text within maxLength characters, spaces included. Attaches itself.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        /** 3-4-4 digits. */
        mobilePhoneNumberType
    }

    private final EditText editText;
    private final int maxLength;
    private boolean formatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    /** The mobile grouping is the only type, so there is nothing to switch. */
    public void setSpaceType(SpaceType spaceType) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        int cursor = editText.getSelectionEnd() < 0 ? text.length() : editText.getSelectionEnd();
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ') {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder out = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            // spaces go after the 3rd and the 7th digit
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
            if (i < digitsBeforeCursor) {
                newCursor = out.length();
            }
        }
        if (out.length() > maxLength) {
            out.setLength(maxLength);
        }
        if (!out.toString().equals(text)) {
            formatting = true;
            s.replace(0, s.length(), out);
            formatting = false;
            editText.setSelection(Math.min(newCursor, editText.getText().length()));
        }
    }
}
