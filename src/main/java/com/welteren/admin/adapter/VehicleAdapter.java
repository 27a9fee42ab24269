/*
 * Binds vehicle rows to whatever layout the caller passes, as long as it holds the plate_no,
 * vehicle_name, driver_name and driver_phone views; tapping the phone dials it.
 */
package com.welteren.admin.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.PhoneUtils;

import java.util.List;

/**
 * Vehicle rows: plate, vehicle, driver and the driver's phone, which dials on a tap.
 */
public class VehicleAdapter extends BaseQuickAdapter<OpenVehicle, BaseViewHolder> {

    public VehicleAdapter(int layoutResId, List<OpenVehicle> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        helper.setText(R.id.plate_no, item.getPlateNo());
        helper.setText(R.id.vehicle_name, item.getVehicleName());
        helper.setText(R.id.driver_name, item.getDriverName());
        TextView driverPhone = helper.getView(R.id.driver_phone);
        driverPhone.setText(item.getDriverPhone());
        // The listener is set again on each bind so that a reused row dials the phone of the
        // vehicle it now shows.
        driverPhone.setOnClickListener(v -> PhoneUtils.dial(getContext(), item.getDriverPhone()));
    }
}
