/*
 * An edit field that shows an end clear icon and empties itself when that icon is tapped. init
 * picks the icon, sizes it, hides it, and registers the view as its own focus and text listener.
 * From then on, focus changes and text edits toggle the icon. onTouchEvent maps a tap within the
 * icon's horizontal band to emptying the text.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.alrovio.dcyj.R;

/**
 * EditText with a clear button at its end. The button shows while the field has focus and text;
 * tapping it empties the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    /**
     * A copy of the focus state, so onTextChanged shows the icon only while the field is focused.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An end drawable set in layout is used as the icon; otherwise the default drawable is
        // used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.widget_edit_clear);
        }
        if (clearDrawable != null) {
            // The icon is a square about 1.2 times the text size; for example, 14 px text gives
            // (int) 16.8 = 16 px.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        // A focus listener set later by a caller replaces this one, and the icon then stops
        // following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a touch counts, and only while the icon is shown, meaning the end
        // drawable is non-null.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int start = getWidth() - getTotalPaddingRight();
            // The hit band runs from the start of the total right padding to the inner edge of the
            // plain padding. This covers the icon and its drawable padding.
            if (event.getX() > start && event.getX() < getWidth() - getPaddingRight()) {
                // Clearing fires onTextChanged with empty text, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        Editable text = getText();
        setClearIconVisible(hasFocus && text != null && text.length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawables(ds[0], ds[1], visible ? clearDrawable : null, ds[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
