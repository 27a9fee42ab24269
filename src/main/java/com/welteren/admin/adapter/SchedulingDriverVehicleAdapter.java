/*
 * Lists the drivers and vehicles assigned to a task, one row each with name, phone, plate and
 * vehicle name; each row's delete control, hidden after setShowDelete(false), takes that row out
 * of the adapter's data.
 */
package com.welteren.admin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.work.api.open.model.client.OpenDriver;

import java.util.List;

/**
 * The drivers and vehicles of a task; where deleting is shown, it removes the row from the data.
 */
public class SchedulingDriverVehicleAdapter extends BaseQuickAdapter<OpenDriver, BaseViewHolder> {

    private boolean mShowDelete = true;

    public SchedulingDriverVehicleAdapter(List<OpenDriver> data) {
        super(R.layout.adapter_scheduling_driver_vehicle, data);
    }

    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenDriver item) {
        helper.setText(R.id.driver_name, item.getDriverName());
        helper.setText(R.id.driver_phone, item.getDriverPhone());
        helper.setText(R.id.plate_no, item.getPlateNo());
        helper.setText(R.id.vehicle_name, item.getVehicleName());
        View delete = helper.getView(R.id.delete);
        // Visibility is set on every bind because rows are reused; a change to mShowDelete reaches
        // rows already on screen only when they bind again.
        delete.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, since earlier removals shift
            // rows up without rebinding them.
            int position = helper.getLayoutPosition();
            getData().remove(position);
            notifyItemRemoved(position);
        });
    }
}
