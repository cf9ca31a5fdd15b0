/*
 * Stand-in for redmadrobot's input-mask library (not served): formats what is typed in a field by a
 * mask such as "(+40) [000] [000] [000] [000]". Characters outside brackets are fixed: typed ones
 * that match are kept and missing ones are put in. Each character inside brackets is a slot for
 * one digit, and other typed characters are dropped. The value listener hears whether every slot is
 * filled, the digits in the slots and the text shown. With autocomplete, the fixed characters after
 * the last typed one are shown too, except while deleting.
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    private final String mFormat;
    private final boolean mAutocomplete;
    private final EditText mField;
    private final TextWatcher mListener;
    private final ValueListener mValueListener;
    private final int mSlots;
    private boolean mDeleting;
    private boolean mFormatting;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field, TextWatcher listener, ValueListener valueListener) {
        mFormat = format;
        mAutocomplete = autocomplete;
        mField = field;
        mListener = listener;
        mValueListener = valueListener;
        // The mask without its brackets reads as a text with every slot filled.
        mSlots = extract(format.replace("[", "").replace("]", "")).length();
    }

    /** Puts the text through the mask into the field, and tells the value listener. */
    public void setText(String text) {
        String formatted = apply(text, mAutocomplete);
        mFormatting = true;
        mField.setText(formatted);
        mFormatting = false;
        mField.setSelection(formatted.length());
        notifyValue(formatted);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mListener != null) {
            mListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!mFormatting) {
            mDeleting = count < before;
        }
        if (mListener != null) {
            mListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String formatted = apply(s.toString(), mAutocomplete && !mDeleting);
        if (!formatted.contentEquals(s)) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
            Selection.setSelection(s, s.length());
        }
        if (mListener != null) {
            mListener.afterTextChanged(s);
        }
        notifyValue(formatted);
    }

    /** With autocomplete, an empty field shows the mask's fixed start when it takes the focus. */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (mAutocomplete && hasFocus && mField.getText().length() == 0) {
            setText("");
        }
    }

    private void notifyValue(String formatted) {
        String extracted = extract(formatted);
        if (mValueListener != null) {
            mValueListener.onTextChanged(extracted.length() == mSlots, extracted, formatted);
        }
    }

    private String apply(String text, boolean autocomplete) {
        StringBuilder formatted = new StringBuilder();
        int next = 0;
        boolean inSlot = false;
        for (int i = 0; i < mFormat.length(); i++) {
            char c = mFormat.charAt(i);
            if (c == '[' || c == ']') {
                inSlot = c == '[';
            } else if (inSlot) {
                while (next < text.length() && !Character.isDigit(text.charAt(next))) {
                    next++;
                }
                if (next == text.length()) {
                    break;
                }
                formatted.append(text.charAt(next++));
            } else if (next < text.length() || autocomplete) {
                if (next < text.length() && text.charAt(next) == c) {
                    next++;
                }
                formatted.append(c);
            } else {
                break;
            }
        }
        return formatted.toString();
    }

    /** The characters of the formatted text that stand in slots. */
    private String extract(String formatted) {
        StringBuilder extracted = new StringBuilder();
        int position = 0;
        boolean inSlot = false;
        for (int i = 0; i < mFormat.length() && position < formatted.length(); i++) {
            char c = mFormat.charAt(i);
            if (c == '[' || c == ']') {
                inSlot = c == '[';
            } else {
                if (inSlot) {
                    extracted.append(formatted.charAt(position));
                }
                position++;
            }
        }
        return extracted.toString();
    }

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }
}
