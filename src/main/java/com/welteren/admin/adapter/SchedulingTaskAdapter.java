/*
 * Binds the scheduling list in one of three modes chosen by the caller: one row per scheduling
 * task, or one row per driver or per vehicle holding that day's tasks. In task mode each row fills
 * a nested driver list and a nested stop list, derives the left button's label and enabled state
 * from status bits and the grab flag, and wires buttons that open confirm dialogs, send status or
 * grab requests through the session with the host activity as callback, or launch other screens.
 * In driver and vehicle mode each row lists the tasks stored under mDate and offers an add button.
 * setSchedulingItemType and setDate need to be called before rows are bound, since convert reads
 * both.
 */
package com.welteren.admin.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.welteren.admin.activity.BaseActivity;
import com.welteren.admin.activity.RangeLngLatActivity;
import com.welteren.admin.activity.SchedulingAssignDriverActivity;
import com.welteren.admin.activity.SchedulingKnockOffActivity;
import com.welteren.admin.activity.SchedulingTaskAddActivity;
import com.welteren.admin.activity.SchedulingTaskDetailActivity;
import com.welteren.admin.activity.WebActivity;
import com.welteren.admin.dialog.ConfirmDialog;
import com.welteren.admin.utils.DateUtil;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenScheduling;

import java.util.ArrayList;
import java.util.List;

public class SchedulingTaskAdapter extends BaseMultiItemQuickAdapter<OpenScheduling, BaseViewHolder> {

    //按排班任务分类
    public static final int SCHEDULING_TYPE = 0;
    //按司机分类
    public static final int SCHEDULING_DRIVER_TYPE = 1;
    //按车辆分类
    public static final int SCHEDULING_VEHICLE_TYPE = 2;

    /**
     * Host screen: it supplies the login user, the loading indicator, the picker popup and the
     * fragment manager for dialogs, and it receives the results of launched screens and session
     * requests.
     */
    private final BaseActivity mActivity;
    /**
     * Day key used to pick each driver or vehicle row's tasks from its schedulings map, and also
     * handed to the add-task screen; it stays null until setDate is called.
     */
    private String mDate;
    private int mSchedulingItemType = SCHEDULING_TYPE;

    public SchedulingTaskAdapter(BaseActivity activity, List<OpenScheduling> data) {
        super(data);
        mActivity = activity;

        // Driver and vehicle modes share one layout; only the name shown and the ids used by the
        // add button differ.
        addItemType(SCHEDULING_TYPE, R.layout.adapter_task_scheduling);
        addItemType(SCHEDULING_DRIVER_TYPE, R.layout.adapter_task_scheduling_driver_vehicle);
        addItemType(SCHEDULING_VEHICLE_TYPE, R.layout.adapter_task_scheduling_driver_vehicle);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position gets the same type, so the whole list switches layout together; rows
        // already on screen keep their old layout until they are bound again.
        return mSchedulingItemType;
    }

    public void setSchedulingItemType(int schedulingItemType) {
        mSchedulingItemType = schedulingItemType;
    }

    public int getSchedulingItemType() {
        return mSchedulingItemType;
    }

    public void setDate(String date) {
        mDate = date;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenScheduling item) {
        if (getSchedulingItemType() == SCHEDULING_TYPE) {
            helper.setText(R.id.customer_name, item.getContactsName());
            ((TextView) helper.getView(R.id.customer_phone)).setText(item.getContactsPhone());

            RecyclerView driverView = helper.getView(R.id.driver_view);
            // The layout manager and divider are set once per recycled view, because adding the
            // decoration on every bind would stack extra spacing.
            if (driverView.getLayoutManager() == null) {
                driverView.setLayoutManager(new LinearLayoutManager(getContext()));
                driverView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_10).build());
            }
            List<OpenDriver> sons = item.getSons();
            // The nested adapter is kept in the view's tag so a recycled row reuses it and only
            // swaps data.
            SchedulingTaskAdapterDriverAdapter driverAdapter = (SchedulingTaskAdapterDriverAdapter) driverView.getTag();
            if (driverAdapter == null) {
                driverAdapter = new SchedulingTaskAdapterDriverAdapter(sons);
                driverView.setAdapter(driverAdapter);
                driverView.setTag(driverAdapter);
                // Taps on a driver line are forwarded to the outer list's item listener with this
                // row's position minus header rows, so an outer listener must already be set; the
                // position is read at tap time, not bind time.
                driverAdapter.setOnItemClickListener((adapter, view, position) ->
                        getOnItemClickListener().onItemClick(SchedulingTaskAdapter.this, null, helper.getLayoutPosition() - getHeaderLayoutCount()));
            } else {
                driverAdapter.setNewData(sons);
            }
            RecyclerView waysView = helper.getView(R.id.ways_view);
            // Stop names, arrival dates and arrival times are parallel lists; dates and times are
            // set on the inner adapter before its data, so the rebind that setNewData triggers
            // reads the new lists.
            if (item.getRouteDetail() != null) {
                SchedulingWaysAdapter adapter = (SchedulingWaysAdapter) waysView.getAdapter();
                List<String> waysNames = item.getRouteDetail().getWaysNames();
                List<String> arrDates = item.getRouteDetail().getArrDates();
                List<String> arrTimes = item.getRouteDetail().getArrTimes();
                if (adapter == null) {
                    waysView.setLayoutManager(new LinearLayoutManager(getContext()));
                    adapter = new SchedulingWaysAdapter(waysNames);
                    adapter.setArrDates(arrDates);
                    adapter.setArrTimes(arrTimes);
                    waysView.setAdapter(adapter);
                } else {
                    adapter.setArrDates(arrDates);
                    adapter.setArrTimes(arrTimes);
                    adapter.setNewData(waysNames);
                }
                waysView.setVisibility(View.VISIBLE);
            } else {
                waysView.setVisibility(View.GONE);
            }
            TextView titleStatus = helper.getView(R.id.title_status);
            // A task with no drivers gets the red warning label; otherwise it gets the normal blue
            // status label.
            if (driverAdapter.getItemCount() == 0) {
                titleStatus.setText(R.string.label_scheduling_report_type_1);
                titleStatus.setBackgroundResource(R.drawable.shape_bg_fffcfc_border_feb7b7_r_2);
                titleStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red_error));
            } else {
                titleStatus.setText(R.string.label_scheduling_status);
                titleStatus.setBackgroundResource(R.drawable.shape_bg_f1f9ff_border_2da0f0_r_2);
                titleStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2da0f0));
            }
            // Hides the driver list when the task has a null or empty driver list.
            driverView.setVisibility(sons != null && sons.size() > 0 ? View.VISIBLE : View.GONE);

            helper.setText(R.id.s_date, DateUtil.getMM_dd(item.getStartDate()));
            helper.setText(R.id.s_time, item.getStartTime());
            helper.setText(R.id.start_point, item.getStartStop());

            helper.setText(R.id.e_date, DateUtil.getMM_dd(item.getEndDate()));
            helper.setText(R.id.e_time, item.getEndTime());
            helper.setText(R.id.end_point, item.getEndStop());


            TextView btnL = helper.getView(R.id.btn_l);
            LinearLayout btnLLayout = helper.getView(R.id.btn_l_layout);
            TextView btnR = helper.getView(R.id.btn_r);
            LinearLayout btnRLayout = helper.getView(R.id.btn_r_layout);
            LinearLayout btnSLayout = helper.getView(R.id.btn_s_layout);
            // Defaults are reset on every bind so a recycled row never keeps the previous task's
            // labels or enabled state.
            btnL.setText(R.string.text_scheduling_notice_driver);
            btnLLayout.setEnabled(false);
            btnR.setText(R.string.text_scheduling_editor);


            //状态位全部落在对应掩码内时匹配
            int schedulingStatus = item.getSchedulingStatus();
            // Example: status 2 matches this mask (2 & 2 = 2) and enables the notify-driver
            // button, while status 16 fails it (16 & 2 = 0) but matches 0x38 below, which covers
            // 8, 16 and 32. Each later match overrides text set by an earlier one, and a status of
            // 0 passes every test.
            if ((schedulingStatus & 2) == schedulingStatus) {
                //待通知派车司机
                btnLLayout.setEnabled(true);
            }
            if ((schedulingStatus & 4) == schedulingStatus) {
                //已通知派车司机
                btnL.setText(R.string.text_scheduling_already_notice_driver);
            }
            if ((schedulingStatus & 0x38) == schedulingStatus) {
                btnL.setText(R.string.text_scheduling_complete_task);
                btnLLayout.setEnabled(true);
            }
            // 0x3c0 covers 64, 128, 256 and 512; these statuses switch the left button to route
            // viewing and the right one to the knock-off screen.
            if ((schedulingStatus & 0x3c0) == schedulingStatus) {
                btnL.setText(R.string.text_scheduling_viewing_path);
                btnLLayout.setEnabled(true);
                btnR.setText(R.string.text_scheduling_knock_off);
            }
            int isGrab = item.getIsGrab();
            final View tempLLayout = helper.getView(R.id.temp_l_layout);
            final View lLineView = helper.getView(R.id.l_line_view);

            // Visibility is restored first because the grab branch below may hide these views, and
            // a recycled row would otherwise stay hidden.
            tempLLayout.setVisibility(View.VISIBLE);
            lLineView.setVisibility(View.VISIBLE);
            btnLLayout.setVisibility(View.VISIBLE);

            // The grab flag is checked after status, so its label and enabled state override the
            // status-based ones; when the login user's useGrab is "2", flag 1 shows the
            // assign-driver label instead.
            if (isGrab == 1) {
                //待通知抢单
                btnL.setText(R.string.text_scheduling_notice_grab);
                if ("2".equals(mActivity.getLoginUser().getUseGrab())) {
                    btnL.setText(R.string.text_scheduling_use_grab);
                }
                btnLLayout.setEnabled(true);
            } else {
                // Flag 4 hides the left button and its spacer, leaving no left action for the row.
                if (isGrab == 4) {
                    btnL.setText(R.string.text_scheduling_grab_ing);
                    btnLLayout.setEnabled(false);

                    tempLLayout.setVisibility(View.GONE);
                    btnLLayout.setVisibility(View.GONE);
                }
            }
            // The handler captures item, isGrab and schedulingStatus as they were at bind time;
            // the grab flag is tested first, then the first matching status branch wins, with 0x38
            // tested before 2 and 0x3c0 last. While btnLLayout is disabled, taps do not reach this
            // handler.
            btnLLayout.setOnClickListener(v -> {
                if (isGrab == 1) {
                    if ("2".equals(mActivity.getLoginUser().getUseGrab())) {
                        // The assign-driver screen gets the task id, start and end date and time,
                        // and order type; the return skips the confirm dialog.
                        SchedulingAssignDriverActivity.launcherAssignDriver(mActivity
                                , item.getId()
                                , item.getStartDate()
                                , item.getStartTime()
                                , item.getEndDate()
                                , item.getEndTime()
                                , item.getOrderType());
                        return;
                    }
                    new ConfirmDialog().setContent(R.string.text_scheduling_notice_grab_content).setOnConfirmListener(confirmView -> {
                        SetGrabingReq req = new SetGrabingReq();
                        req.setSchedulingId(item.getId());
                        mActivity.showProgressLoading(false, false);
                        // The host activity is passed as the callback for the response.
                        Cheoa.getSession().setGrabing(req, mActivity);
                    }).show(mActivity.getSupportFragmentManager(), "grab");
                } else {
                    if ((schedulingStatus & 0x38) == schedulingStatus) {
                        new ConfirmDialog().setContent(R.string.text_scheduling_complete_task_content).setOnConfirmListener(confirmView -> {
                            UpdateStatusReq req = new UpdateStatusReq();
                            req.setIds(item.getId());
                            // Moves the task to status 64, which falls in the 0x3c0 group, so a
                            // rebound row shows route viewing and knock-off.
                            req.setSchedulingStatus(64);
                            mActivity.showProgressLoading(false, false);
                            Cheoa.getSession().updateStatus(req, mActivity);
                        }).show(mActivity.getSupportFragmentManager(), "56");
                    } else if ((schedulingStatus & 2) == schedulingStatus) {
                        //通知司机
                        new ConfirmDialog().setContent(R.string.text_scheduling_notice_driver_content).setOnConfirmListener(confirmView -> {
                            UpdateStatusReq req = new UpdateStatusReq();
                            req.setIds(item.getId());
                            // Moves the task to status 4; a rebound row then shows the
                            // already-notified label with the button disabled, since 4 matches
                            // only the 4 mask.
                            req.setSchedulingStatus(4);
                            mActivity.showProgressLoading(false, false);
                            Cheoa.getSession().updateStatus(req, mActivity);
                        }).show(mActivity.getSupportFragmentManager(), "56");
                    } else if ((schedulingStatus & 0x3c0) == schedulingStatus) {
                        RangeLngLatActivity.launcherRangeLngLat(mActivity, item.getId(), 0, 0, false);
                    }
                }

            });
            btnRLayout.setOnClickListener(v -> {
                // Both screens get the task id under the same extra key and report back to the
                // activity with request code 0.
                if ((schedulingStatus & 0x3c0) == schedulingStatus) {
                    mActivity.startActivityForResult(new Intent(mActivity, SchedulingKnockOffActivity.class).putExtra("SchedulingTaskAddKnockOffActivity", item.getId()), 0);
                } else {
                    mActivity.startActivityForResult(new Intent(mActivity, SchedulingTaskAddActivity.class).putExtra("SchedulingTaskAddKnockOffActivity", item.getId()), 0);
                }
            });

            btnSLayout.setOnClickListener(v -> {
                // Only the first entry of the more menu acts: it opens a web page for this task,
                // passing the task id and the login token in the query string.
                final String[] stringArray = getContext().getResources().getStringArray(R.array.sch_more);
                mActivity.showPickerPopup(stringArray, (parent, view, position, id) -> {
                    if (position == 0) {
                        WebActivity.launcherWeb(mActivity, stringArray[position], "https://h5.scheduling.example/#/admin/scheduling/generate?ids=" + item.getId() + "&token=" + mActivity.getLoginUser().getToken());
                    }
                });
            });
        } else {
            // Rows without an id show a fixed placeholder string in place of a driver name or
            // plate number.
            if (TextUtils.isEmpty(item.getId())) {
                helper.setText(R.id.driver_name, getSchedulingItemType() == SCHEDULING_DRIVER_TYPE ? R.string.text_scheduling_type_driver_no_id : R.string.text_scheduling_type_vehicle_no_id);
            } else {
                helper.setText(R.id.driver_name, getSchedulingItemType() == SCHEDULING_DRIVER_TYPE ? item.getDriverName() : item.getPlateNo());
            }

            final List<OpenScheduling> data;
            // Tasks are looked up in the row's schedulings map by mDate, so the result may be null
            // when that day has no entry; a row with no map gets an empty list.
            if (item.getSchedulings() != null) {
                data = item.getSchedulings().get(mDate);
            } else {
                data = new ArrayList<>();
            }
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_4).build());
            }

            // As in task mode, the inner adapter lives in the tag; mDate is set on it before the
            // new data so its rows bind with the current day.
            SchedulingItemAdapter adapter = (SchedulingItemAdapter) recyclerView.getTag();
            if (adapter == null) {
                adapter = new SchedulingItemAdapter(data);
                adapter.setDate(mDate);
                recyclerView.setAdapter(adapter);
                recyclerView.setTag(adapter);
                // Tapping a task opens its detail screen by id, with request code 0.
                adapter.setOnItemClickListener((itemAdapter, view, position) -> {
                    OpenScheduling scheduling = itemAdapter.getItem(position);
                    if (scheduling != null) {
                        mActivity.startActivityForResult(new Intent(mActivity, SchedulingTaskDetailActivity.class).putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), scheduling.getId()), 0);
                    }
                });
            } else {
                adapter.setDate(mDate);
                adapter.setNewData(data);
            }
            helper.getView(R.id.add).setOnClickListener(v -> {
                // The add screen is prefilled only when this row has an id and both a driver id
                // and a vehicle id can be formed. In driver mode the vehicle id comes from
                // vehicleId, and in vehicle mode the driver id comes from driverId. Example: a
                // driver row with id "d1" but an empty vehicleId launches the add screen with
                // null, so nothing is prefilled.
                if (!TextUtils.isEmpty(item.getId())) {
                    String driverId = "";
                    String vehicleId = "";
                    // OpenDriver serves as the carrier here: id holds the driver id and vehicleId
                    // the vehicle id, along with names, phone and plate for display.
                    OpenDriver vehicle = new OpenDriver();
                    if (getSchedulingItemType() == SCHEDULING_DRIVER_TYPE) {
                        driverId = item.getId();
                        vehicleId = item.getVehicleId();
                    } else if (getSchedulingItemType() == SCHEDULING_VEHICLE_TYPE) {
                        driverId = item.getDriverId();
                        vehicleId = item.getId();
                    }
                    if (!TextUtils.isEmpty(driverId) && !TextUtils.isEmpty(vehicleId)) {
                        vehicle.setVehicleName(item.getVehicleName());
                        vehicle.setVehicleModel(item.getVehicleModel());
                        vehicle.setPlateNo(item.getPlateNo());
                        vehicle.setDriverName(item.getDriverName());
                        vehicle.setDriverPhone(item.getDriverPhone());
                        vehicle.setId(driverId);
                        vehicle.setVehicleId(vehicleId);
                        SchedulingTaskAddActivity.launcherAddTask(mActivity, vehicle, mDate);
                    } else {
                        SchedulingTaskAddActivity.launcherAddTask(mActivity, null, mDate);
                    }
                } else {
                    SchedulingTaskAddActivity.launcherAddTask(mActivity, null, mDate);
                }
            });
        }
    }
}
