/*
 * Extends the vehicle row with a nested list of that vehicle's schedulings, which
 * SchedulingDateAdapter renders.
 */
package com.welteren.admin.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

/**
 * 排班管理适配器
 */

public class SchedulingVehicleAdapter extends VehicleAdapter {

    public SchedulingVehicleAdapter(List<OpenVehicle> data) {
        super(R.layout.adapter_scheduling_vehicle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        super.convert(helper, item);

        // Clears the phone view's click listener after the base binding, so tapping the phone runs
        // no action in this list.
        helper.getView(R.id.driver_phone).setOnClickListener(null);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The nested adapter is cached in the RecyclerView's tag so a recycled row swaps data
        // instead of creating a new adapter; the layout manager is likewise set only once.
        SchedulingDateAdapter adapter = (SchedulingDateAdapter) recyclerView.getTag();
        final List<OpenScheduling> data = item.getSchedulings();
        if (adapter == null) {
            adapter = new SchedulingDateAdapter(data);
            recyclerView.setAdapter(adapter);
            recyclerView.setTag(adapter);
        } else {
            adapter.setNewData(data);
        }

    }
}
