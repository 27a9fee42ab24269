/*
 * Lists the given strings under a title in a dialog; tapping one closes the dialog and passes that
 * string to the listener. Data, title and listener are read in onCreateView, so all three are set
 * before showing, and later changes do not reach a list already shown.
 */
package com.welteren.admin.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;

import java.util.List;

/**
 * Lists the choices of a custom field; a tap picks one and closes the list.
 */
public class CustomizeValueDialog extends DialogFragment {

    private List<String> mData;
    private String mTitle;
    private OnCustomizeClickListener mListener;

    public void setNewData(List<String> data) {
        mData = data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnCustomizeClickListener(OnCustomizeClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customize_value, container, false);
        ((TextView) view.findViewById(R.id.name)).setText(mTitle);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // An inline adapter is enough, since each choice is a plain string shown in the name view
        // of adapter_text.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_text, mData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.name, item);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            dismiss();
            // The text is taken from the adapter at the tapped position, so the listener gets
            // exactly the string of that row, after the dialog has begun closing.
            mListener.onClick(a.getItem(position));
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    public interface OnCustomizeClickListener {
        void onClick(String value);
    }
}
