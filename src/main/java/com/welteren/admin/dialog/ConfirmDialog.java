/*
 * Shows a message from a string resource with cancel and confirm buttons; both close the dialog,
 * and only confirm then calls the listener with the confirm button.
 */
package com.welteren.admin.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welteren.admin.R;

/**
 * Asks to confirm an action; the listener runs only on confirm.
 */
public class ConfirmDialog extends DialogFragment {

    private int mContent;
    private OnConfirmListener mListener;

    /**
     * content is a string resource id read when the view is made, so it must be set before the
     * dialog is shown.
     */
    public ConfirmDialog setContent(int content) {
        mContent = content;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.content)).setText(mContent);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // Dismissed first, so whatever the listener opens next is not covered by this dialog.
            dismiss();
            mListener.onConfirmListener(v);
        });
        return view;
    }

    public interface OnConfirmListener {
        void onConfirmListener(View v);
    }
}
