package com.welteren.admin.activity;

import com.welteren.admin.adapter.SchedulingDriverVehicleAdapter;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AddSchedulingReq;
import com.work.api.open.model.KnockOffReq;

/**
 * The form of a finished task (the id extra), whose save sends its final figures as the knock-off.
 */
public class SchedulingKnockOffActivity extends SchedulingTaskAddActivity {

    @Override
    protected SchedulingDriverVehicleAdapter newAdapter() {
        SchedulingDriverVehicleAdapter adapter = super.newAdapter();
        adapter.setShowDelete(false);
        return adapter;
    }

    @Override
    protected AddSchedulingReq newSaveRequest() {
        return new KnockOffReq();
    }

    @Override
    protected void send(AddSchedulingReq req) {
        Cheoa.getSession().knockOff((KnockOffReq) req, this);
    }
}
