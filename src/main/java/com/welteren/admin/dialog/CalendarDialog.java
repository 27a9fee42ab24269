/*
 * Shows a date picker in a dialog fragment, opened on mSelectDay, and hands each picked date to
 * the listener with the month counted from 0, as Calendar does. newInstance sets only whether the
 * dialog can be cancelled; the back key override forwards back to the activity when it cannot.
 */
package com.welteren.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.welteren.admin.R;

import java.util.Calendar;

/**
 * A month calendar; picking a day tells the listener, with the month counted from 0.
 */
public class CalendarDialog extends DialogFragment {

    private OnCalendarDateListener mListener;
    /**
     * Today as of construction unless setSelectDay replaces it; read only in onCreateView, so a
     * day set after the dialog is shown does not move the picker.
     */
    private Calendar mSelectDay = Calendar.getInstance();

    /**
     * A dialog that back or a tap outside closes only when cancelable; otherwise back goes to the
     * screen, which decides.
     */
    public static CalendarDialog newInstance(Context context, boolean cancelable) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        mListener = listener;
    }

    public void setSelectDay(Calendar selectDay) {
        mSelectDay = selectDay;
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // The dialog's own back handling closes it only when cancelable; otherwise back is
                // passed on to the activity so the screen still responds.
                if (!isCancelable()) {
                    requireActivity().onBackPressed();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DatePicker picker = (DatePicker) inflater.inflate(R.layout.dialog_calendar, container, false);
        picker.init(mSelectDay.get(Calendar.YEAR), mSelectDay.get(Calendar.MONTH), mSelectDay.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> mListener.onSelectDate(year, month, day));
        return picker;
    }

    /**
     * A class with an empty method rather than an interface, so a caller overrides only
     * onSelectDate.
     */
    public static class OnCalendarDateListener {
        public void onSelectDate(int year, int month, int day) {
        }
    }
}
