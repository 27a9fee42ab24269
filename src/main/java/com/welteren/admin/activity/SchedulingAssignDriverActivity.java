/*
 * Assigns one scheduling entry to a vehicle. The launcher passes the entry's id, its start and end
 * date and time, and an order type label; onInitValue shows the label, asks for vehicle scheduling
 * in that window and lists it. A tapped row sends an assign with the entry id and that row's id,
 * and success returns ReloadCode so the caller reloads.
 */
package com.welteren.admin.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SchedulingVehicleAdapter;
import com.welteren.admin.utils.Constants;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AssignDriverReq;
import com.work.api.open.model.GetVehicleSchedulingReq;
import com.work.api.open.model.GetVehicleSchedulingResp;
import com.work.util.ToastUtil;

/**
 * Lists the vehicles with their drivers and their tasks in one task's time window; picking one
 * gives it the task, and the caller reloads.
 */
public class SchedulingAssignDriverActivity extends BaseActivity {

    private SchedulingVehicleAdapter mAdapter;

    public static void launcherAssignDriver(BaseActivity activity, String id, String startDate, String startTime,
                                            String endDate, String endTime, String orderType) {
        // Started for a result under request code 0.
        activity.startActivityForResult(new Intent(activity, SchedulingAssignDriverActivity.class)
                .putExtra("id", id)
                .putExtra("startDate", startDate)
                .putExtra("startTime", startTime)
                .putExtra("endDate", endDate)
                .putExtra("endTime", endTime)
                .putExtra("orderType", orderType), 0);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.order_type)).setText(intent.getStringExtra("orderType"));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SchedulingVehicleAdapter(null);
        // Each tap sends a request; the progress dialog can't be cancelled and covers the list
        // until the answer comes.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AssignDriverReq req = new AssignDriverReq();
            req.setSchedulingId(intent.getStringExtra("id"));
            // The row's id is sent as the vehicle id.
            req.setVehicleId(adapter.getItem(position).getId());
            showProgressLoading(false, false);
            Cheoa.getSession().assignDriver(req, this);
        });
        recyclerView.setAdapter(mAdapter);
        // Only the time window is sent; the order type is shown but not sent.
        GetVehicleSchedulingReq req = new GetVehicleSchedulingReq();
        req.setStartDate(intent.getStringExtra("startDate"));
        req.setStartTime(intent.getStringExtra("startTime"));
        req.setEndDate(intent.getStringExtra("endDate"));
        req.setEndTime(intent.getStringExtra("endTime"));
        showProgressLoading();
        Cheoa.getSession().getVehicleScheduling(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed assign leaves the screen open for another pick.
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (resp instanceof GetVehicleSchedulingResp) {
            mAdapter.setNewData(((GetVehicleSchedulingResp) resp).getData());
        } else if (req instanceof AssignDriverReq) {
            // No data comes back; the result code alone tells the caller to reload.
            setResult(Constants.ReloadCode);
            finish();
        }
    }
}
