/*
 * Stand-in for Android-PickerView (not served): picks the date and/or the time that the type asks
 * for with the platform's pickers, one after the other, starting from the last pick (at first now),
 * then hands the result to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final String mTitle;
    private final boolean[] mType;
    private final int mSubmitColor;
    private final int mCancelColor;
    private final Calendar mSelected = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean[] type,
                          int submitColor, int cancelColor) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mType = type;
        mSubmitColor = submitColor;
        mCancelColor = cancelColor;
    }

    public void show() {
        Calendar picked = (Calendar) mSelected.clone();
        // Any of year, month or day opens the full platform date dialog, unlike the library, which
        // shows only the wheels the type enables.
        if (mType[0] || mType[1] || mType[2]) {
            open(new DatePickerDialog(mContext, (view, year, month, day) -> {
                picked.set(year, month, day);
                if (mType[3] || mType[4]) {
                    pickTime(picked);
                } else {
                    select(picked);
                }
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)));
        } else {
            pickTime(picked);
        }
    }

    private void pickTime(Calendar picked) {
        open(new TimePickerDialog(mContext, (view, hour, minute) -> {
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            select(picked);
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true));
    }

    private void open(AlertDialog dialog) {
        dialog.setTitle(mTitle);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
    }

    private void select(Calendar picked) {
        // No seconds picker ever opens here, unlike the library's seconds wheel, so a true
        // mType[5] keeps the seconds from the previous pick.
        if (!mType[5]) {
            picked.set(Calendar.SECOND, 0);
        }
        picked.set(Calendar.MILLISECOND, 0);
        mSelected.setTime(picked.getTime());
        mListener.onTimeSelect(picked.getTime(), null);
    }
}
