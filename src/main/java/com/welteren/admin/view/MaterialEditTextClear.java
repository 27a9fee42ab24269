package com.welteren.admin.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * A MaterialEditText with a clear button at its end while it holds text. By default the button
 * shows whether or not the field has focus, so fields filled by a picker can be cleared too;
 * setAlwaysCleanBtn(false) shows it only while the field has focus.
 */
public class MaterialEditTextClear extends MaterialEditText {

    private final Drawable mCleanBtn;
    private boolean mAlwaysCleanBtn = true;

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCleanBtn = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCleanBtn();
            }
        });
    }

    public void setAlwaysCleanBtn(boolean alwaysCleanBtn) {
        mAlwaysCleanBtn = alwaysCleanBtn;
        updateCleanBtn();
    }

    private void updateCleanBtn() {
        boolean show = (mAlwaysCleanBtn || hasFocus()) && length() > 0;
        setCompoundDrawablesWithIntrinsicBounds(null, null, show ? mCleanBtn : null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mCleanBtn != null) {
            updateCleanBtn();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getCompoundPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText(null);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
