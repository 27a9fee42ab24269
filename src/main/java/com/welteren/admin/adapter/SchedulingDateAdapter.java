/*
 * Shows each task as a start and an end, each a month-day date beside its time, in rows of the
 * adapter_scheduling_date layout.
 */
package com.welteren.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.welteren.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

/**
 * The tasks of one vehicle: when each starts and ends.
 */
public class SchedulingDateAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {

    public SchedulingDateAdapter(List<OpenScheduling> data) {
        super(R.layout.adapter_scheduling_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenScheduling item) {
        // getMM_dd keeps only the month and day of a yyyy-MM-dd text and gives empty text for null
        // or shorter values, so a missing date leaves the field blank.
        helper.setText(R.id.s_date, DateUtil.getMM_dd(item.getStartDate()));
        helper.setText(R.id.s_time, item.getStartTime());
        helper.setText(R.id.e_date, DateUtil.getMM_dd(item.getEndDate()));
        helper.setText(R.id.e_time, item.getEndTime());
    }
}
