/*
 * Lists the drivers assigned to one scheduling task, each with name, phone and a status label, and
 * serves as the nested driver list in task rows.
 */
package com.welteren.admin.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.work.api.open.model.client.OpenDriver;

import java.util.List;

public class SchedulingTaskAdapterDriverAdapter extends BaseQuickAdapter<OpenDriver, BaseViewHolder> {
    public SchedulingTaskAdapterDriverAdapter(List<OpenDriver> data) {
        super(R.layout.adapter_scheduling_task_driver, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OpenDriver item) {
        helper.setText(R.id.driver_name, item.getDriverName());
        TextView driverPhone = helper.getView(R.id.driver_phone);
        driverPhone.setText(item.getDriverPhone());
        helper.setText(R.id.status, getStatus(item.getSchedulingStatus()));
    }


    /**
     * Maps a single-bit status 1, 2, 4, 8, 16 or 32 to its label; every other value, including 64,
     * 0 or combined bits such as 3, falls through to the status 64 label.
     */
    public static int getStatus(int status) {
        switch (status) {
            case 1:
                return R.string.text_scheduling_status_1;
            case 2:
                return R.string.text_scheduling_status_2;
            case 4:
                return R.string.text_scheduling_status_4;
            case 8:
                return R.string.text_scheduling_status_8;
            case 16:
                return R.string.text_scheduling_status_16;
            case 32:
                return R.string.text_scheduling_status_32;
        }
        return R.string.text_scheduling_status_64;
    }
}
