/*
 * Lists SMS templates by name and shows a default marker only on the template flagged as default.
 */
package com.welteren.admin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.work.api.open.model.client.OpenNotice;

import java.util.List;

/**
 * 短信模板
 */

public class SmsModalAdapter extends BaseQuickAdapter<OpenNotice, BaseViewHolder> {
    public SmsModalAdapter(List<OpenNotice> data) {
        super(R.layout.adapter_sms_modal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenNotice item) {
        helper.setText(R.id.name, item.getNoticeName());
        // Visibility is set in both directions so a recycled row does not keep the previous
        // template's marker.
        helper.getView(R.id.default_modal).setVisibility(item.isIsDefault() ? View.VISIBLE : View.GONE);
    }
}
