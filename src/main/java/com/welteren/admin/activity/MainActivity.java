/*
 * Main screen: the scheduling list for one day, grouped by task, driver or vehicle. requestData is
 * the one reload path: it shows mDate, asks the server for that date and the adapter's grouping,
 * and onResult hands the answer to the adapter. The date picker, the grouping buttons, a
 * ReloadCode result from a child screen and a successful status or grab action all end in
 * requestData. The title-bar button opens a new task on mDate.
 */
package com.welteren.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SchedulingTaskAdapter;
import com.welteren.admin.dialog.CalendarDialog;
import com.welteren.admin.utils.Constants;
import com.welteren.admin.utils.DateUtil;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingListReq;
import com.work.api.open.model.GetSchedulingListResp;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;

import java.util.Calendar;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView mDateView;
    private RecyclerView mRecyclerView;
    private SchedulingTaskAdapter mAdapter;
    /**
     * The chosen day as DateUtil formats it; starts as today and is sent with each list request
     * and given to new tasks.
     */
    private String mDate;

    /**
     * Brings the main screen up, over whatever else was opened from it.
     */
    public static void launcherNeedMainActivity(Activity activity) {
        // With both flags an existing MainActivity is kept: the screens above it finish and it
        // receives the intent in onNewIntent rather than being created again.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mDateView = findViewById(R.id.date);
        mRecyclerView = findViewById(R.id.recycler_view);
        mDateView.setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.mode)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Today by the device clock.
        mDate = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SchedulingTaskAdapter(this, null);
        // Only task rows open a detail; driver and vehicle rows open the tasks inside them.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            OpenScheduling scheduling = adapter.getItem(position);
            if (scheduling != null && mAdapter.getSchedulingItemType() == SchedulingTaskAdapter.SCHEDULING_TYPE) {
                // The detail gets the id under its own class name; request code 0 is not checked
                // on return, only the ReloadCode result.
                startActivityForResult(new Intent(this, SchedulingTaskDetailActivity.class)
                        .putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), scheduling.getId()), 0);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        requestData();
    }

    @Override
    public View onCustomTitleRight(TextView titleView) {
        // Returning the title bar's own text view makes BaseActivity only show it.
        titleView.setText(R.string.text_scheduling_add);
        return titleView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        SchedulingTaskAddActivity.launcherAddTask(this, null, mDate);
    }

    private void requestData() {
        mDateView.setText(mDate);
        GetSchedulingListReq req = new GetSchedulingListReq();
        req.setDate(mDate);
        // The grouping goes to the server, so switching it needs a fresh request.
        req.setType(mAdapter.getSchedulingItemType());
        // Not cancelable: back can't close it while the list loads; onResult does.
        showProgressLoading(false, false);
        Cheoa.getSession().getSchedulingList(req, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id falls back to the task grouping; the type is set before requestData reads
        // it.
        if (checkedId == R.id.mode_driver) {
            mAdapter.setSchedulingItemType(SchedulingTaskAdapter.SCHEDULING_DRIVER_TYPE);
        } else if (checkedId == R.id.mode_vehicle) {
            mAdapter.setSchedulingItemType(SchedulingTaskAdapter.SCHEDULING_VEHICLE_TYPE);
        } else {
            mAdapter.setSchedulingItemType(SchedulingTaskAdapter.SCHEDULING_TYPE);
        }
        requestData();
    }

    @Override
    public void onClick(View v) {
        CalendarDialog calendarDialog = CalendarDialog.newInstance(this, true);
        calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                super.onSelectDate(year, month, day);
                calendarDialog.dismiss();
                // The month comes in one lower than the calendar month, so a month of 0 is
                // formatted as month 1.
                mDate = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                requestData();
            }
        });
        // Opens the calendar on the day already shown.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getLongTime(mDate));
        calendarDialog.setSelectDay(calendar);
        calendarDialog.show(getSupportFragmentManager(), "date");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code counts, so any child returning ReloadCode reloads the list,
        // whatever request started it.
        if (resultCode == Constants.ReloadCode) {
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // The list answer is told by its response type, the actions by their request type.
            if (resp instanceof GetSchedulingListResp) {
                // The adapter gets mDate along with the rows.
                mAdapter.setDate(mDate);
                mAdapter.setNewData(((GetSchedulingListResp) resp).getData());
            } else if (req instanceof UpdateStatusReq || req instanceof SetGrabingReq) {
                // The task list's own status and grab buttons.
                ToastUtil.success(this, R.string.toast_handle_success);
                requestData();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
