/*
 * Lists contacts under letter headers, each with a dial-on-tap phone number and a checkbox whose
 * state lives in a shared selection list, not in the row. Every check change updates that list and
 * then notifies the listener, if one is set.
 */
package com.welteren.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.welteren.admin.inter.OnSelectDataChangeListener;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */

public class SystemContactAdapter extends StickyRecyclerAdapter<OpenContacts> {
    private OnSelectDataChangeListener mListener;
    /**
     * Selected contacts; contains and remove test membership through OpenContacts.equals, and
     * setSelectContact replaces the whole list.
     */
    private List<OpenContacts> mSelectContact = new ArrayList<>();

    public SystemContactAdapter(List<OpenContacts> data) {
        super(R.layout.adapter_system_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenContacts item) {
        helper.setText(R.id.username, item.getCustomerName());
        TextView phone = helper.getView(R.id.phone);
        final String phoneString = item.getPhone();
        phone.setText(phoneString);
        // A recycled row drops the last contact's dial listener.
        phone.setOnClickListener(null);

        // A contact with no phone gets no dial listener.
        if (!TextUtils.isEmpty(item.getPhone())) {
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.dial(getContext(), phoneString);
                }
            });
        }
        AppCompatCheckBox checked = helper.getView(R.id.checked);
        // The listener is removed before setting the checked state, or setChecked on a recycled
        // row would fire the previous row's listener and add or remove the wrong contact.
        checked.setOnCheckedChangeListener(null);
        checked.setChecked(mSelectContact.contains(item));
        checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Duplicate adds are skipped; unchecking removes the item whether or not it was
                // present.
                if (isChecked && !mSelectContact.contains(item)) {
                    mSelectContact.add(item);
                } else if (!isChecked) {
                    mSelectContact.remove(item);
                }
                if (mListener != null) {
                    mListener.onChange();
                }
            }
        });
    }

    /**
     * Returns the live list, so changes made by the caller affect which rows appear checked on
     * their next bind.
     */
    public List<OpenContacts> getSelectContact() {
        return mSelectContact;
    }

    /**
     * Keeps the given list itself, so the caller and the adapter share it from then on; rows
     * already bound refresh only when bound again.
     */
    public void setSelectContact(List<OpenContacts> selectContact) {
        mSelectContact = selectContact;
    }

    public void setListener(OnSelectDataChangeListener listener) {
        mListener = listener;
    }
}
