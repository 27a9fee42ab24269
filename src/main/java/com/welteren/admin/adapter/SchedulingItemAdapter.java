package com.welteren.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.welteren.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

/**
 * One task inside a driver or vehicle row: its times, stops, contact and status. The end shows its
 * date only when it falls on another day than the list's date.
 */
public class SchedulingItemAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {

    private String mDate;

    public SchedulingItemAdapter(List<OpenScheduling> data) {
        super(R.layout.adapter_scheduling_item, data);
    }

    public void setDate(String date) {
        mDate = date;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenScheduling item) {
        helper.setText(R.id.s_time, item.getStartTime());
        helper.setText(R.id.e_date, item.getEndDate().equals(mDate) ? "" : DateUtil.getMM_dd(item.getEndDate()));
        helper.setText(R.id.e_time, item.getEndTime());
        helper.setText(R.id.start_point, item.getStartStop());
        helper.setText(R.id.end_point, item.getEndStop());
        helper.setText(R.id.customer_name, item.getContactsName());
        helper.setText(R.id.status, SchedulingTaskAdapterDriverAdapter.getStatus(item.getSchedulingStatus()));
    }
}
