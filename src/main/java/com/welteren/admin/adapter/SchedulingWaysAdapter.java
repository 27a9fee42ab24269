/*
 * Shows a task's stops, each row combining a stop name with the arrival date and time at the same
 * index of two side lists.
 */
package com.welteren.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.welteren.admin.utils.DateUtil;

import java.util.List;

/**
 * 排班线路
 */

class SchedulingWaysAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> arrDates;
    private List<String> arrTimes;

    public SchedulingWaysAdapter(List<String> data) {
        super(R.layout.adapter_scheduling_ways, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Dates and times are read by layout position, so setArrDates and setArrTimes must be
        // called before binding, with at least as many entries as stop names; position 2 reads
        // index 2 of each list.
        helper.setText(R.id.date, DateUtil.getMM_dd(arrDates.get(helper.getLayoutPosition())));
        helper.setText(R.id.time, arrTimes.get(helper.getLayoutPosition()));
        helper.setText(R.id.point, item);
    }

    public void setArrDates(List<String> arrDates) {
        this.arrDates = arrDates;
    }

    public void setArrTimes(List<String> arrTimes) {
        this.arrTimes = arrTimes;
    }
}
