/*
 * Loads one scheduling task by id from the server and shows its customer, waybill, fee, driver and
 * vehicle, rating and route data on a read-only detail screen. onInitValue sets up the driver
 * list, reads the id from the launching intent and sends the detail request; onResult handles the
 * responses to the requests this screen sends. On a detail response it fills the views, rebuilds
 * the title-bar popup menu from the status and grab values, and turns the route into data for a
 * map dialog. Menu actions send status, grab, delete or share requests, or open other screens. A
 * successful status or grab change, or a ReloadCode result from a child screen, reloads the
 * detail.
 */
package com.welteren.admin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SchedulingDriverVehicleAdapter;
import com.welteren.admin.adapter.SchedulingTaskAdapterDriverAdapter;
import com.welteren.admin.dialog.ConfirmDialog;
import com.welteren.admin.dialog.RouteMapDialog;
import com.welteren.admin.factory.PopMenuHelper;
import com.welteren.admin.factory.ShareWxFactory;
import com.welteren.admin.utils.Constants;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.GetSharePathReq;
import com.work.api.open.model.GetSharePathResp;
import com.work.api.open.model.RemoveSchedulingReq;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenPoint;
import com.work.api.open.model.client.OpenRoute;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenShare;
import com.work.util.PhoneUtils;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//调度详情
public class SchedulingTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Creator name and phone, filled straight from the loaded scheduling on each detail response.
     */
    private TextView mUserName,//创建人
            mUserPhone;//创建人电话

    /**
     * Section containers for customer, waybill, fee and other info; addCustomize searches them for
     * the row a custom field should follow.
     */
    private LinearLayout mLayout1,//客户信息
            mLayout2,//运单信息
            mLayout3,//费用信息
            mLayout4;//其他信息

    private TextView mSchedulingType;//调度类型
    private TextView mRouteName;//线路名称
    private View mRouteLayout;
    private TextView mCustomerName;//客户名称
    private TextView mContactsName;//联系人名称
    private TextView mContactsPhone;//联系人电话
    private TextView mContactsAddress;//联系人地址
    private View mCityNameLayout;
    private TextView mCityName;//办事处名称
    private TextView mOrderType;//运单类型
    private View mSchAssignTypeLayout;
    private TextView mAssignType;//类型
    private TextView mStartPoint;//起始地点
    private TextView mEndPoint;//终到地点
    private View mRoutePathLayout;
    private TextView mRouteDistance;//全程里程
    private TextView mRouteDuration;//全程时长
    private TextView mRouteFee;//运费
    private TextView mStartDate;//始发日期
    private TextView mEndDate;//到达日期
    private TextView mMileage;//预估里程
    private TextView mDriverMessage;//调度消息
    private View mCustomTitleLayout;
    /**
     * Holds custom fields that have no matching built-in row. Its tag stores the list of views
     * that addCustomize created, so a reload can remove them first.
     */
    private LinearLayout mCustomLayout;

    private View mVehicleDriverLayout;
    private View mVehicleDriverDetailLayout;
    private TextView mCostCenter;//成本中心
    private TextView mCostCenterDesc;//科目描述
    /**
     * Read-only list of the driver and vehicle entries taken from the scheduling's sons list.
     */
    private RecyclerView mVehicleDriverView;
    private TextView mSettlementName;//结算方式
    private TextView mJobFee;//工单费用
    private TextView mDriverFee;//司机应得
    private TextView mSmsModal;//发送通知
    private TextView mRemark;//备注

    private View mStarCommentTitleLayout;
    private View mStarCommentLayout;
    private LinearLayout mStarLayout;//星标
    private TextView mComment;//评价
    private TextView mSchedulingStatus;//调度状态
    private TextView mGrabStatus;//是否开启抢单

    /**
     * Built in onCustomTitleRight and reused by onResult to create a new popup menu each time the
     * detail loads, so the title bar must be set up before the first detail response arrives.
     */
    private PopMenuHelper mMenu;
    /**
     * Scheduling id read from the launching intent and resent by every requestData call.
     */
    private String mId;
    private SchedulingDriverVehicleAdapter mAddDriverVehicleAdapter;
    /**
     * Most recent detail data. It is only set when the detail response arrives, and the menu items
     * that use it are only added at that point.
     */
    private OpenScheduling mOpenScheduling;
    /**
     * Created on the first detail response that has a route, then reused and updated on later
     * reloads. It stays null until then, so a tap on the route row does nothing before a route has
     * loaded.
     */
    private RouteMapDialog mRouteMap;
    /**
     * True when the lowest bit of the user's group code is set. Example: 3 gives true and 2 gives
     * false. It decides whether waypoint arrival times are shown.
     */
    protected boolean isSh;
    /**
     * Holds one inflated row per route waypoint. It is cleared on each detail response so reloads
     * do not duplicate rows.
     */
    private LinearLayout mWaysLayout;


    /**
     * Looks up every view the detail screen fills. It must run before onInitValue and onResult,
     * which use these fields without null checks.
     */
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mUserName = findViewById(R.id.user_name);
        mUserPhone = findViewById(R.id.user_phone);
        mLayout1 = findViewById(R.id.layout1);
        mLayout2 = findViewById(R.id.layout2);
        mLayout3 = findViewById(R.id.layout3);
        mLayout4 = findViewById(R.id.layout4);

        mSchedulingType = findViewById(R.id.scheduling_type);
        mRouteName = findViewById(R.id.route_name);
        mRouteLayout = findViewById(R.id.route_layout);
        mCustomerName = findViewById(R.id.customer_name);
        mContactsName = findViewById(R.id.contacts_name);
        mContactsPhone = findViewById(R.id.contact_phone);
        mContactsAddress = findViewById(R.id.contacts_address);
        mCityNameLayout = findViewById(R.id.city_name_layout);
        mCityName = findViewById(R.id.city_name);
        mOrderType = findViewById(R.id.order_type);
        mSchAssignTypeLayout = findViewById(R.id.sch_assign_type_layout);
        mAssignType = findViewById(R.id.sch_assign_type);
        mStartPoint = findViewById(R.id.start_point);
        mEndPoint = findViewById(R.id.end_point);
        mRoutePathLayout = findViewById(R.id.route_layout_path);
        mRouteDistance = findViewById(R.id.distance);
        mRouteDuration = findViewById(R.id.duration);
        mRouteFee = findViewById(R.id.route_fee);
        mStartDate = findViewById(R.id.s_date);
        mEndDate = findViewById(R.id.e_date);
        mMileage = findViewById(R.id.mileage);
        mDriverMessage = findViewById(R.id.driver_message);
        mCustomTitleLayout = findViewById(R.id.custom_title_layout);
        mCustomLayout = findViewById(R.id.custom_layout);

        mVehicleDriverView = findViewById(R.id.driver_vehicle_view);
        mVehicleDriverLayout = findViewById(R.id.vehicle_driver_layout);
        mVehicleDriverDetailLayout = findViewById(R.id.vehicle_driver_detail_layout);
        mCostCenter = findViewById(R.id.cost_center);
        mCostCenterDesc = findViewById(R.id.cost_center_desc);
        mSettlementName = findViewById(R.id.settlement_name);
        mJobFee = findViewById(R.id.job_fee);
        mDriverFee = findViewById(R.id.driver_fee);
        mSmsModal = findViewById(R.id.sms_modal);
        mRemark = findViewById(R.id.remark);

        mSchedulingStatus = findViewById(R.id.scheduling_status);
        mGrabStatus = findViewById(R.id.grab_status);

        mStarCommentTitleLayout = findViewById(R.id.star_comment_title_layout);
        mStarCommentLayout = findViewById(R.id.star_comment_layout);
        mStarLayout = findViewById(R.id.star_layout);
        mWaysLayout = findViewById(R.id.ways_layout);
        mComment = findViewById(R.id.comment);
    }

    /**
     * Sets up the driver list, works out the user's group flag, reads the task id and starts the
     * first load with a progress indicator.
     */
    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        isSh = (getLoginUser().getGroupCode() & 1) > 0;
        mRoutePathLayout.setOnClickListener(this);

        mVehicleDriverView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and with delete hidden, because entries on this screen
        // cannot be changed; each detail response replaces its data.
        mAddDriverVehicleAdapter = new SchedulingDriverVehicleAdapter(null);
        mAddDriverVehicleAdapter.setShowDelete(false);
        mVehicleDriverView.setAdapter(mAddDriverVehicleAdapter);
        mVehicleDriverView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color).build());


        // The id is first read from an extra keyed by this class's simple name. If that is empty,
        // it falls back to a plain "id" entry in the extras, and stays null if neither exists.
        mId = getIntent().getStringExtra(SchedulingTaskDetailActivity.class.getSimpleName());
        if (TextUtils.isEmpty(mId)) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mId = extras.getString("id");
            }
        }

        showProgressLoading();
        requestData();
    }

    /**
     * Sends the detail request for mId with this activity as the callback. The response arrives in
     * onResult as a GetSchedulingFromIdResp.
     */
    private void requestData() {
        GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
        req.setId(mId);
        Cheoa.getSession().getSchedulingFromId(req, this);
    }

    /**
     * Builds the title-bar "more" icon and ties a popup menu helper to it. The menu items
     * themselves are added later by onResult, so before the detail loads the menu has no actions.
     */
    @Override
    public View onCustomTitleRight(TextView titleView) {
        ImageView imageView = new ImageView(this);
        imageView.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10),
                0, SizeUtils.dp2px(this, 10));
        imageView.setImageResource(R.mipmap.nav_caozuo_more);
        mMenu = new PopMenuHelper(imageView, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu item ids match the ids added in onResult. Several items can share one id,
                // for example driver and complete, and they are handled the same way whichever
                // item was tapped.
                switch (item.getItemId()) {
                    case R.id.editor:
                        // Opens the add screen for editing, passing the id under the knock-off
                        // screen's simple-name key. A ReloadCode result is handled in
                        // onActivityResult.
                        startActivityForResult(new Intent(SchedulingTaskDetailActivity.this,
                                SchedulingTaskAddActivity.class)
                                .putExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName(),
                                        mOpenScheduling.getId()), 0);
                        break;
                    // Asks the server for a share path; the GetSharePathResp branch in onResult
                    // shares it. The loading indicator is shown here and is expected to be cleared
                    // when the response is handled.
                    case R.id.share_friends:
                        showProgressLoading(false, false);
                        GetSharePathReq req = new GetSharePathReq();
                        req.setSchedulingId(mOpenScheduling.getId());
                        Cheoa.getSession().getSharePath(req, SchedulingTaskDetailActivity.this);
                        break;
                    // Deletion needs a confirmation. Only after confirming is a remove request
                    // sent for this single id, and a successful response closes the screen with
                    // ReloadCode.
                    case R.id.delete:
                        new ConfirmDialog().setContent(R.string.text_delete_scheduling)
                                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener(View v) {
                                        RemoveSchedulingReq req = new RemoveSchedulingReq();
                                        req.setIds(mOpenScheduling.getId());
                                        showProgressLoading(false, false);
                                        Cheoa.getSession().removeScheduling(req, SchedulingTaskDetailActivity.this);
                                    }
                                })
                                .show(getSupportFragmentManager(), "remove");
                        break;
                    // Behaviour depends first on the grab flag and then on the status bits. The
                    // same id is used by the notify-driver item, the grab items and the grabbing
                    // item.
                    case R.id.driver: {
                        // With grab value 1, a user whose grab setting is "2" picks a driver
                        // directly. Any other user gets a confirmation, which then sends a
                        // SetGrabingReq to open the task for grabbing.
                        if (mOpenScheduling.getIsGrab() == 1) {
                            if ("2".equals(getLoginUser().getUseGrab())) {
                                SchedulingAssignDriverActivity.launcherAssignDriver(SchedulingTaskDetailActivity.this,
                                        mOpenScheduling.getId(), mOpenScheduling.getStartDate(),
                                        mOpenScheduling.getStartTime(), mOpenScheduling.getEndDate(), mOpenScheduling.getEndTime(),
                                        mOpenScheduling.getOrderType());
                            } else {
                                new ConfirmDialog().setContent(R.string.text_scheduling_notice_grab_content)
                                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirmListener(View v) {
                                                SetGrabingReq req = new SetGrabingReq();
                                                req.setSchedulingId(mOpenScheduling.getId());
                                                showProgressLoading(false, false);
                                                Cheoa.getSession().setGrabing(req, SchedulingTaskDetailActivity.this);
                                            }
                                        })
                                        .show(getSupportFragmentManager(), "grab");
                            }
                        } else {
                            // Any other grab value falls back to the status. A status of 0 or 2
                            // sends status 4 after confirming. A status built only from bits 8, 16
                            // and 32 (for example 8, 24 or 40) sends 64 after confirming. Other
                            // statuses do nothing here.
                            int status = mOpenScheduling.getSchedulingStatus();
                            if ((status & 2) == status) {
                                new ConfirmDialog().setContent(R.string.text_scheduling_notice_driver_content)
                                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirmListener(View v) {
                                                updateStatus(4);
                                            }
                                        })
                                        .show(getSupportFragmentManager(), "driver");
                            } else if ((status & 0x38) == status) {
                                // Status 0 also matches the first test, so it never reaches this
                                // branch.
                                new ConfirmDialog().setContent(R.string.text_scheduling_complete_content)
                                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirmListener(View v) {
                                                updateStatus(64);
                                            }
                                        })
                                        .show(getSupportFragmentManager(), "complete");
                            }
                        }
                        break;
                    }
                    // Marks the task complete by sending status 64 after confirmation, the same
                    // request as the driver branch's second case.
                    case R.id.complete:
                        new ConfirmDialog().setContent(R.string.text_scheduling_complete_content)
                                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener(View v) {
                                        updateStatus(64);
                                    }
                                })
                                .show(getSupportFragmentManager(), "complete");
                        break;
                    // Opens the operation history for this task. No result is expected back, so it
                    // uses startActivity.
                    case R.id.executed:
                        startActivity(new Intent(SchedulingTaskDetailActivity.this,
                                SchedulingOperationsHistoryActivity.class)
                                .putExtra(SchedulingOperationsHistoryActivity.class.getSimpleName(),
                                        mOpenScheduling.getId()));
                        break;
                    // Opens the knock-off screen for a result, so a ReloadCode return reloads this
                    // detail.
                    case R.id.close:
                        startActivityForResult(new Intent(SchedulingTaskDetailActivity.this,
                                SchedulingKnockOffActivity.class)
                                .putExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName(),
                                        mOpenScheduling.getId()), 0);
                        break;
                    // Opens the range and track view for this task with the fixed arguments shown.
                    case R.id.range:
                        RangeLngLatActivity.launcherRangeLngLat(SchedulingTaskDetailActivity.this,
                                mOpenScheduling.getId(), 0, 0, false);
                        break;
                    // Sends status 32 after confirmation. This item is only offered when the
                    // status is 0 or 8.
                    case R.id.customer_name:
                        new ConfirmDialog().setContent(R.string.text_scheduling_customer_content)
                                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener(View v) {
                                        updateStatus(32);
                                    }
                                })
                                .show(getSupportFragmentManager(), "customer");
                        break;
                }
                // Returning false leaves the click unconsumed by this listener; every action it
                // needs has already started above.
                return false;
            }
        });

        return imageView;
    }


    /**
     * Shared by every status action. It sends one status change for the current task id and shows
     * a loading indicator; a success response toasts and reloads the detail.
     */
    private void updateStatus(int status) {
        UpdateStatusReq req = new UpdateStatusReq();
        req.setIds(mOpenScheduling.getId());
        req.setSchedulingStatus(status);
        showProgressLoading(false, false);
        Cheoa.getSession().updateStatus(req, SchedulingTaskDetailActivity.this);
    }

    /**
     * Shows the popup only when the helper and a menu exist, so taps before the first detail load
     * are ignored.
     */
    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        if (mMenu != null && mMenu.getMenu() != null)
            mMenu.getMenu().show();
    }

    /**
     * The phone listener is set in onResult after mOpenScheduling is assigned, so dialing always
     * uses loaded data.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_phone) {
            PhoneUtils.dial(this, mOpenScheduling.getContactsPhone());
        } else if (v.getId() == R.id.route_layout_path) {
            if (mRouteMap != null)
                mRouteMap.show(getSupportFragmentManager(), "route_map");
        }
    }

    /**
     * Any child screen that returns ReloadCode passes the same code on to this screen's caller and
     * then reloads the detail. Other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            showProgressLoading(false, false);
            requestData();
        }
    }

    /**
     * Starts the main screen through its helper before the normal back handling finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        MainActivity.launcherNeedMainActivity(this);
        super.onBackPressed();
    }

    /**
     * Places server-defined custom fields. In the first pass (again false), fields with no
     * matching built-in row are appended to mCustomLayout and the rest are collected. A second
     * pass (again true) then inserts the collected fields directly after their anchor rows.
     */
    private void addCustomize(List<OpenCustomize> data, boolean again) {
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> views;
        List<OpenCustomize> noAttributes = null;
        // In the first pass, the views from the previous load are taken from the tag and detached
        // from whichever section holds them, so a reload starts with no custom views. Views that
        // were never attached have no parent and are skipped.
        if (!again) {
            noAttributes = new ArrayList<>();
            views = (List<View>) mCustomLayout.getTag();
            if (views != null && views.size() > 0) {
                for (View view : views) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                }
                views.clear();
            } else {
                views = new ArrayList<>();
            }
        } else {
            // The second pass keeps adding to the list the first pass put in the tag, so a later
            // reload can remove both kinds of view.
            views = (List<View>) mCustomLayout.getTag();
        }
        // Type 7 fields show an image that opens full screen on tap, and an empty value hides the
        // image. Every other type shows its value as text. Both layouts supply the name view.
        for (OpenCustomize customize : data) {
            View view;
            if (customize.getType() == 7) {
                view = inflater.inflate(R.layout.scheduling_customize_detail_img, mCustomLayout, false);
                SimpleDraweeView imageView = view.findViewById(R.id.image);
                final String value = customize.getValue();
                if (TextUtils.isEmpty(value)) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    ImageHelper.getInstance().loadImageWork(imageView, value);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageActivity.launcherImageActivity(SchedulingTaskDetailActivity.this, value);
                        }
                    });
                }
            } else {
                view = inflater.inflate(R.layout.scheduling_customize_text, mCustomLayout, false);
                TextView valueView = view.findViewById(R.id.value);
                valueView.setText(customize.getValue());
            }

            TextView nameView = view.findViewById(R.id.name);
            nameView.setText(customize.getName());

            // index is where the anchor row sits within its section, or -1 when the position key
            // is unknown or the row is not a direct child of that section.
            ViewGroup section = null;
            int index = -1;
            // Most keys anchor on the parent row of a value view. Several keys share one anchor,
            // such as startName and startStop, or contactsPhone and countryNumber.
            switch (customize.getManagerPos()) {
                case "mileage":
                    index = mLayout2.indexOfChild((View) mMileage.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "orderType":
                    index = mLayout2.indexOfChild((View) mOrderType.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "remark":
                    index = mLayout4.indexOfChild((View) mRemark.getParent());
                    if (index != -1)
                        section = mLayout4;
                    break;
                // jobFee looks up the fee text view itself rather than its parent, so it only
                // matches when that view is a direct child of the fee section.
                case "jobFee":
                    index = mLayout3.indexOfChild(mJobFee);
                    if (index != -1)
                        section = mLayout3;
                    break;
                case "driverFee":
                    index = mLayout3.indexOfChild((View) mDriverFee.getParent());
                    if (index != -1)
                        section = mLayout3;
                    break;
                case "settlementName":
                    index = mLayout3.indexOfChild((View) mSettlementName.getParent());
                    if (index != -1)
                        section = mLayout3;
                    break;
                case "startName":
                case "startStop":
                    index = mLayout2.indexOfChild((View) mStartPoint.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "endName":
                case "endStop":
                    index = mLayout2.indexOfChild((View) mEndPoint.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "startDate":
                case "startTime":
                    index = mLayout2.indexOfChild((View) mStartDate.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "endDate":
                case "endTime":
                    index = mLayout2.indexOfChild((View) mEndDate.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "customerName":
                    index = mLayout1.indexOfChild((View) mCustomerName.getParent());
                    if (index != -1)
                        section = mLayout1;
                    break;
                case "contactsName":
                    index = mLayout1.indexOfChild((View) mContactsName.getParent());
                    if (index != -1)
                        section = mLayout1;
                    break;
                case "contactsPhone":
                case "countryNumber":
                    index = mLayout1.indexOfChild((View) mContactsPhone.getParent());
                    if (index != -1)
                        section = mLayout1;
                    break;
                case "contactsAddress":
                    index = mLayout1.indexOfChild((View) mContactsAddress.getParent());
                    if (index != -1)
                        section = mLayout1;
                    break;
                case "driverMessage":
                    index = mLayout2.indexOfChild((View) mDriverMessage.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
                case "noticeName":
                    index = mLayout4.indexOfChild((View) mSmsModal.getParent());
                    if (index != -1)
                        section = mLayout4;
                    break;
                case "schAssignType":
                    index = mLayout2.indexOfChild((View) mAssignType.getParent());
                    if (index != -1)
                        section = mLayout2;
                    break;
            }


            // A field with no anchor is appended in the first pass. In the second pass, every
            // field already has an anchor because only anchored fields were collected.
            if (index == -1) {
                mCustomLayout.addView(view);
            } else {
                // Inserting at index + 1 puts the field directly below its anchor row, ahead of
                // any fields inserted there before.
                if (again) {
                    if (section != null)
                        section.addView(view, index + 1);
                } else {
                    // In the first pass the view inflated for this field is not attached; the
                    // second pass inflates a fresh view when it inserts the field.
                    noAttributes.add(customize);
                }
            }
            // Each view is recorded, attached or not, so the next reload can detach everything
            // this call created.
            views.add(view);
        }
        // The list is stored on mCustomLayout's tag for the next call.
        mCustomLayout.setTag(views);

        if (!again && noAttributes.size() > 0) {
            // The list is reversed because each insert at index + 1 pushes earlier inserts down.
            // Example: A then B, both anchored after mileage at index 3, reversed to B, A: B goes
            // to 4, then A goes to 4, giving A, B in the original order.
            Collections.reverse(noAttributes);
            addCustomize(noAttributes, true);
        }
    }


    /**
     * Handles responses to every request this screen sends. Detail and share are matched on the
     * response type, remove and status or grab on the request type. Any failure shows the server
     * message as a warning.
     */
    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        // The base class runs first for every response.
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof GetSchedulingFromIdResp) {
                mOpenScheduling = ((GetSchedulingFromIdResp) response).getData();
                mUserName.setText(mOpenScheduling.getCreateName());
                mUserPhone.setText(mOpenScheduling.getCreatePhone());

                // The route row is hidden first and only shown again for type 1, so a reload that
                // changes the type does not leave a stale route name.
                mRouteLayout.setVisibility(View.GONE);
                // Types 1 to 5 each have their own label; any other value shows the "none" label.
                switch (mOpenScheduling.getSchedulingType()) {
                    case 1:
                        mSchedulingType.setText(R.string.text_scheduling_type_1);
                        mRouteLayout.setVisibility(View.VISIBLE);
                        mRouteName.setText(mOpenScheduling.getRouteName());
                        break;
                    case 2:
                        mSchedulingType.setText(R.string.text_scheduling_type_2);
                        break;
                    case 3:
                        mSchedulingType.setText(R.string.text_scheduling_type_3);
                        break;
                    case 4:
                        mSchedulingType.setText(R.string.text_scheduling_type_4);
                        break;
                    case 5:
                        mSchedulingType.setText(R.string.text_scheduling_type_5);
                        break;
                    default:
                        mSchedulingType.setText(R.string.text_scheduling_type_none);
                        break;
                }
                mCustomerName.setText(mOpenScheduling.getCustomerName());
                mContactsName.setText(mOpenScheduling.getContactsName());
                mContactsPhone.setText(mOpenScheduling.getContactsPhone());
                mContactsPhone.setOnClickListener(SchedulingTaskDetailActivity.this);
                mContactsAddress.setText(mOpenScheduling.getContactsAddress());

                // The city and assign-type rows are hidden when empty and shown otherwise, so each
                // reload sets their visibility again.
                String cityName = mOpenScheduling.getCityName();
                if (TextUtils.isEmpty(cityName)) {
                    mCityNameLayout.setVisibility(View.GONE);
                } else {
                    mCityNameLayout.setVisibility(View.VISIBLE);
                    mCityName.setText(cityName);
                }

                mOrderType.setText(mOpenScheduling.getOrderType());
                String assignType = mOpenScheduling.getSchAssignTypeName();
                if (TextUtils.isEmpty(assignType)) {
                    mSchAssignTypeLayout.setVisibility(View.GONE);
                } else {
                    mSchAssignTypeLayout.setVisibility(View.VISIBLE);
                    mAssignType.setText(assignType);
                }

                mStartPoint.setText(mOpenScheduling.getStartStop());
                mEndPoint.setText(mOpenScheduling.getEndStop());
                mStartDate.setText(mOpenScheduling.getStartDate() + " " + mOpenScheduling.getStartTime());
                mEndDate.setText(mOpenScheduling.getEndDate() + " " + mOpenScheduling.getEndTime());
                mMileage.setText(mOpenScheduling.getMileage());
                mDriverMessage.setText(mOpenScheduling.getDriverMessage());

                // Custom fields must be placed before the visibility check below. Only fields with
                // no anchor row end up in mCustomLayout, so that layout and its title are shown
                // only when at least one such field exists.
                addCustomize(mOpenScheduling.getOpenExtend().getCustomize(), false);

                mCustomLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                mCustomTitleLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

                // The driver list and its two containers are hidden when there are no entries,
                // using the adapter's count after the new data is set.
                List<OpenDriver> sons = mOpenScheduling.getSons();
                mAddDriverVehicleAdapter.setNewData(sons);
                mVehicleDriverLayout.setVisibility(mAddDriverVehicleAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mVehicleDriverDetailLayout.setVisibility(mAddDriverVehicleAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mCostCenter.setText(mOpenScheduling.getCostCenter());
                mCostCenterDesc.setText(mOpenScheduling.getCostCenterDesc());
                mSettlementName.setText(mOpenScheduling.getSettlementName());
                mJobFee.setText(mOpenScheduling.getJobFee());
                mDriverFee.setText(mOpenScheduling.getDriverFee());
                mSmsModal.setText(mOpenScheduling.getNoticeName());
                mRemark.setText(mOpenScheduling.getRemark());

                // The rating block is shown only when star is non-empty. If star is not a number,
                // parsing throws after the comment text is set but before the layouts are shown,
                // and the exception is caught.
                String star = mOpenScheduling.getStar();
                String comment = mOpenScheduling.getContent();

                if (!TextUtils.isEmpty(star)) {
                    try {
                        mComment.setText(comment);
                        int starCount = Integer.parseInt(star);
                        mStarLayout.removeAllViews();
                        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
                                SizeUtils.dp2px(SchedulingTaskDetailActivity.this, 20),
                                SizeUtils.dp2px(SchedulingTaskDetailActivity.this, 20));
                        // Always draws five icons, with the first starCount filled. Example: "3"
                        // gives three filled and two empty. Values above 5 fill all five, and zero
                        // or negative values fill none.
                        for (int i = 0; i < 5; i++) {
                            ImageView starView = new ImageView(SchedulingTaskDetailActivity.this);
                            starView.setLayoutParams(starParams);
                            if (i < starCount) {
                                starView.setImageResource(R.mipmap.icon_star);
                            } else {
                                starView.setImageResource(R.mipmap.icon_star_normal);
                            }
                            mStarLayout.addView(starView);
                        }

                        mStarCommentTitleLayout.setVisibility(View.VISIBLE);
                        mStarCommentLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                } else {
                    mStarCommentTitleLayout.setVisibility(View.GONE);
                    mStarCommentLayout.setVisibility(View.GONE);
                }
                // The status label comes from the driver adapter's shared mapping. Grab values 1,
                // 2, 4 and 8 each set a label; any other value leaves the previous text in place.
                int status = mOpenScheduling.getSchedulingStatus();
                int isGrab = mOpenScheduling.getIsGrab();
                mSchedulingStatus.setText(SchedulingTaskAdapterDriverAdapter.getStatus(status));
                switch (isGrab) {
                    case 1:
                        mGrabStatus.setText(R.string.text_scheduling_can_notice_grab);
                        break;
                    case 2:
                        mGrabStatus.setText(R.string.text_scheduling_no_notice_grab);
                        break;
                    case 4:
                        mGrabStatus.setText(R.string.text_scheduling_grab_ing);
                        break;
                    case 8:
                        mGrabStatus.setText(R.string.text_scheduling_grab_already);
                        break;
                }
                //菜单处理

                PopupMenu menu = mMenu.createMenu(SchedulingTaskDetailActivity.this);
                // Each status test keeps only statuses that use no bits outside the mask. This
                // test matches 0 or 2 and offers notify-driver and complete. Status 0 matches
                // every test, so it collects all of the items below.
                if ((status & 2) == status) {
                    menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_notice_driver);
                    menu.getMenu().add(0, R.id.complete, 0, R.string.text_scheduling_complete_task);
                }

                // Matches 0 or 8 and offers the notify-customer item, which sends status 32.
                if ((status & 8) == status) {
                    menu.getMenu().add(0, R.id.customer_name, 0, R.string.text_scheduling_notice_customer);
                }

                // Matches any mix of bits 8, 16 and 32 (for example 16 or 40) and offers complete.
                // With status 0 or 8, complete can appear more than once.
                if ((status & 0x38) == status) {
                    menu.getMenu().add(0, R.id.complete, 0, R.string.text_scheduling_complete_task);
                }
                //删除调度
                if ((status & 0x3f) == status) {
                    // Matches any value within the lowest six bits (up to 63), allowing edit and
                    // delete.
                    menu.getMenu().add(0, R.id.editor, 0, R.string.text_scheduling_editor);
                    menu.getMenu().add(0, R.id.delete, 0, R.string.label_delete);
                }
                // Matches mixes of bits 64, 128, 256 and 512 (for example 64 or 192) and offers
                // delete, knock-off and the path view.
                if ((status & 0x3c0) == status) {
                    menu.getMenu().add(0, R.id.delete, 0, R.string.label_delete);
                    menu.getMenu().add(0, R.id.close, 0, R.string.text_scheduling_knock_off);
                    menu.getMenu().add(0, R.id.range, 0, R.string.text_scheduling_viewing_path);
                }

                // Grab value 1 offers either direct assignment or notify-for-grab, depending on
                // the user's grab setting. Value 4 offers a grabbing item with the same id, and
                // its tap falls through to the status branch of the driver action.
                switch (isGrab) {
                    case 1:
                        if ("2".equals(getLoginUser().getUseGrab())) {
                            menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_use_grab);
                        } else {
                            menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_notice_grab);
                        }
                        break;
                    case 4:
                        menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_grab_ing);
                        break;
                }

                // History and share are offered for every status.
                menu.getMenu().add(0, R.id.executed, 0, R.string.text_scheduling_history);
                menu.getMenu().add(0, R.id.share_friends, 0, R.string.text_share_friends);

                //路线信息
                OpenRoute route = mOpenScheduling.getRouteDetail();
                // Old waypoint rows are cleared before the route is checked, so a task without a
                // route shows none.
                mWaysLayout.removeAllViews();
                // The route is turned into a DriveRouteResult for the map dialog. The path points
                // must contain at least one entry, because the first and last points become the
                // start and target.
                if (route != null) {
                    List<OpenPoint> routePoints = route.getPathPoints();
                    // Estimated mileage and time come from the route itself; the helper methods
                    // below only format them for display.
                    float distance = route.getEstMile();
                    float duration = route.getEstTime();
                    if (mRouteMap == null) {
                        mRouteMap = new RouteMapDialog();
                    }

                    DriveRouteResult driveRouteResult = new DriveRouteResult();
                    driveRouteResult.setStartPos(new LatLonPoint(routePoints.get(0).getLat(), routePoints.get(0).getLng()));
                    driveRouteResult.setTargetPos(new LatLonPoint(routePoints.get(routePoints.size() - 1).getLat(),
                            routePoints.get(routePoints.size() - 1).getLng()));
                    // The names list sets the waypoint count. The dates, times and coordinates
                    // lists are read at the same positions, so each must be at least as long as
                    // the names list.
                    List<LatLonPoint> wayOptions = new ArrayList<>();
                    List<String> waysNames = route.getWaysNames(); // 途经点名称
                    List<String> arrDates = route.getArrDates(); // 途经点到达日期
                    List<String> arrTimes = route.getArrTimes(); //途经点到达时间
                    List<OpenPoint> waysPoints = route.getWaysPoints(); // 途经点经纬度地址
                    if (waysNames != null && waysNames.size() > 0) {
                        LayoutInflater inflater = LayoutInflater.from(SchedulingTaskDetailActivity.this);
                        for (int i = 0; i < waysNames.size(); i++) {
                            View itemView = inflater.inflate(R.layout.item_ways_detail, mWaysLayout, false);
                            TextView waysPoint = itemView.findViewById(R.id.ways_point); // 途经点
                            waysPoint.setText(waysNames.get(i));
                            TextView waysTime = itemView.findViewById(R.id.ways_time); // 到达时间
                            // Arrival times are shown only to users whose group code has the
                            // lowest bit set; for others the whole time row is hidden.
                            if (!isSh) {
                                itemView.findViewById(R.id.ways_time_layout).setVisibility(View.GONE);
                            } else {
                                waysTime.setText(arrDates.get(i) + " " + arrTimes.get(i));
                            }
                            mWaysLayout.addView(itemView);
                            wayOptions.add(new LatLonPoint(waysPoints.get(i).getLat(), waysPoints.get(i).getLng())); // 途经点经纬度列表
                        }
                    }
                    // Uses the default mode, no avoid polygons and an empty avoid-road string. The
                    // query is attached to the result, not executed here.
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos()), RouteSearch.DrivingDefault, wayOptions, null, "");
                    driveRouteResult.setDriveQuery(query);
                    // The whole stored path becomes one DrivePath with one DriveStep whose
                    // polyline holds every path point in order, giving the dialog a single line to
                    // draw.
                    DrivePath drivePath = new DrivePath();
                    List<LatLonPoint> polylines = new ArrayList<>();
                    for (OpenPoint point : routePoints) {
                        polylines.add(new LatLonPoint(point.getLat(), point.getLng()));
                    }
                    List<DriveStep> driveSteps = new ArrayList<>();
                    DriveStep driveStep = new DriveStep();
                    driveStep.setPolyline(polylines);
                    driveSteps.add(driveStep);
                    drivePath.setSteps(driveSteps);
                    List<DrivePath> paths = new ArrayList<>();
                    paths.add(drivePath);
                    driveRouteResult.setPaths(paths);

                    // The same dialog instance gets the new result on every reload; the distance,
                    // duration and fee strings below are copied from the formatted text views.
                    mRouteMap.setDriveRouteResult(driveRouteResult);

                    // Formatting is delegated to the knock-off screen's static helpers, and the
                    // dialog receives exactly the text shown on this screen.
                    mRouteDistance.setText(SchedulingTaskAddKnockOffActivity.distance(this, distance));
                    mRouteMap.setDistance(mRouteDistance.getText().toString());

                    mRouteDistance.setVisibility(View.VISIBLE);
                    mRouteDuration.setText(SchedulingTaskAddKnockOffActivity.duration(this, duration));
                    mRouteMap.setDuration(mRouteDuration.getText().toString());

                    mRouteDuration.setVisibility(View.VISIBLE);
                    mRoutePathLayout.setVisibility(View.VISIBLE);

                    // The fee is hidden by default and shown only when the route has a non-empty
                    // price. When the price is empty, the dialog keeps any fee set on an earlier
                    // load.
                    mRouteFee.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(route.getPrice())) {
                        mRouteFee.setText(getString(R.string.text_route_fee_all, route.getPrice()));
                        mRouteFee.setVisibility(View.VISIBLE);
                        mRouteMap.setFee(mRouteFee.getText().toString());
                    }
                }
            } else if (request instanceof RemoveSchedulingReq) {
                // A successful delete passes ReloadCode to the caller and closes this screen.
                setResult(Constants.ReloadCode);
                finish();
            } else if (request instanceof UpdateStatusReq || request instanceof SetGrabingReq) {
                // After a status or grab change, the caller is told to reload and this screen
                // fetches the detail again with a loading indicator.
                setResult(Constants.ReloadCode);
                ToastUtil.success(SchedulingTaskDetailActivity.this, R.string.toast_handle_success);
                showProgressLoading(false, false);
                requestData();
            } else if (response instanceof GetSharePathResp) {
                // A share response with no data is ignored. Otherwise its path and title are
                // passed to the share factory.
                OpenShare openShare = ((GetSharePathResp) response).getData();
                if (openShare != null) {
                    ShareWxFactory.getInstance(SchedulingTaskDetailActivity.this)
                            .shareWxAppOrderDetail(openShare.getPath(), openShare.getTitle());
                }
            }
        } else {
            // Every failed response, whatever the request, only shows the server's message as a
            // warning and leaves the screen unchanged.
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
