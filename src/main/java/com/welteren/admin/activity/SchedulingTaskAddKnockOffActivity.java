/*
 * Base screen for adding or editing a scheduling task. It binds the form fields, builds editors
 * for server-defined custom fields, and keeps a chain of stops (start, intermediate ways, end)
 * whose dates, times and leg durations stay consistent with one another. Each stop is an OpenStop
 * held in a view tag: the start and end point fields hold one each, and every way row holds its
 * own. The trip times live in mStartDateVal, mStartTimeVal, mEndDateVal and mEndTimeVal. Picking a
 * stop or a time starts asynchronous drive-route searches: per-leg searches fill arrival times and
 * flag gaps that are too short, while a whole-route search fills the route summary and then asks
 * the server for a fee. When editing, the detail response refills the form and rebuilds the ways
 * and the route without a new search. Subclasses supply the driver/vehicle adapter and the save
 * step, and can call extendCustomize and routeJsonData to serialize the form.
 */
package com.welteren.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SchedulingDriverVehicleAdapter;
import com.welteren.admin.dialog.CalendarDialog;
import com.welteren.admin.dialog.CustomizeValueDialog;
import com.welteren.admin.dialog.RouteMapDialog;
import com.welteren.admin.factory.GalleryImageFactory;
import com.welteren.admin.factory.OSSHelper;
import com.welteren.admin.utils.DateUtil;
import com.welteren.admin.view.MaterialEditTextClear;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ComputeFeeReq;
import com.work.api.open.model.ComputeFeeResp;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenPoint;
import com.work.api.open.model.client.OpenRoute;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenStop;
import com.work.util.KeyboardUtils;
import com.work.util.SLog;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks and receives the callback of the whole-route search. Per-leg searches use
 * their own anonymous listeners, so their results never reach this class's onDriveRouteSearched.
 */
public abstract class SchedulingTaskAddKnockOffActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * Parent of the fixed form rows. A custom-field editor that is anchored to a fixed field is
     * inserted into this container directly after that field.
     */
    private LinearLayout mContainer;
    /**
     * Holds the custom-field editors that have no fixed position. After a rebuild, its tag keeps
     * the full custom-field list that extendCustomize reads.
     */
    private LinearLayout mCustomLayout;
    /**
     * Shown only while the custom layout has children. The custom title layout follows the same
     * rule.
     */
    protected View mCustomLineView;
    protected View mCustomTitleLayout;

    protected EditText mCustomerName;
    /**
     * Several fields can sit in the container either directly or inside a wrapper layout.
     * Placement lookups try the field first and then fall back to its wrapper.
     */
    private View mCustomerNameLayout;
    protected MaterialEditText mContactsPhone;
    protected View mContactsPhoneLayout;
    private View mContactsNameLayout;
    protected EditText mContactsName;
    protected EditText mContactsAddress;
    protected EditText mCityName;
    /**
     * The tag holds the chosen OpenOrderType. The start point cannot be picked until this tag is
     * set, and the fee request reads its id.
     */
    protected EditText mOrderType;
    protected EditText mAssignType;

    /**
     * The tag holds the start OpenStop. That stop has waysIndex 0 and carries the trip start date
     * and time.
     */
    protected MaterialEditText mStartPoint;
    private View mStartPointLayout;
    /**
     * The tag holds the end OpenStop. When isSh is set, the leg search stores the drive time of
     * the last leg, in seconds, as this stop's duration.
     */
    protected MaterialEditText mEndPoint;
    private View mEndPointLayout;

    protected EditText mStartTime;
    private TimePickerView mStartTimePicker;
    protected EditText mEndTime;
    private TimePickerView mEndTimePicker;
    /**
     * One row per intermediate stop, in route order, each tagged with its own OpenStop. Child i
     * carries waysIndex i + 1.
     */
    private LinearLayout mWaysLayout;
    private LayoutInflater mInflater;

    /**
     * Trip start and end kept as separate date and time strings. The start and end text fields
     * show each pair joined by a space, and the time arithmetic parses that joined form back.
     */
    protected String mStartDateVal;
    protected String mStartTimeVal;
    protected String mEndDateVal;
    protected String mEndTimeVal;

    protected EditText mDriverMessage;
    protected RecyclerView mVehicleDriverView;
    protected SchedulingDriverVehicleAdapter mAddDriverVehicleAdapter;
    protected EditText mSettlementName;
    protected EditText mJobFee;
    protected EditText mDriverFee;
    protected TextView mSMSModal;
    protected EditText mRemark;
    /**
     * Returned by extendCustomize in place of JSON when an image upload has just started and the
     * save has to wait for it to finish.
     */
    protected static final String CUSTOMIZE_UPLOAD = "customize_upload";
    /**
     * Request code passed to the customer screen when choosing the settlement name.
     */
    protected static final int REQUEST_SETTLEMENT = 4;
    /**
     * The calendar dialog of a date custom field while it is open, kept so that back closes it
     * first. It is cleared when a date is chosen.
     */
    private CalendarDialog mCustomizeDateDialog;
    private OSSHelper mOSSHelper;
    private EditText mUserName;
    private EditText mUserPhone;
    private View mRoutePathLayout;
    private TextView mRouteDistance;
    private TextView mRouteDuration;
    private TextView mRouteFee;
    /**
     * Shared by all instances. Meters are divided by 1000 and written with two decimals, e.g.
     * 12340 gives 12.34.
     */
    private static DecimalFormat distanceFormat = new DecimalFormat("0.00");
    /**
     * Created on the first route result or loaded detail. It keeps the route, distance, duration
     * and fee that computeOrderType and routeJsonData read.
     */
    protected RouteMapDialog mRouteMap;
    /**
     * Set from bit 0 of the login user's group code in onInitValue. When it is false, way rows
     * show no time field and per-leg route searches are skipped.
     */
    protected boolean isSh;
    private Button mSave;
    private Button mSaveNew;
    /**
     * The record loaded by requestDetail. It is set only when the detail reply succeeds.
     */
    protected OpenScheduling mOpenScheduling;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mUserName = this.findViewById(R.id.user_name);
        mUserPhone = this.findViewById(R.id.user_phone);
        mContainer = this.findViewById(R.id.container);
        mCustomerName = this.findViewById(R.id.customer_name);
        mCustomerNameLayout = this.findViewById(R.id.customer_name_layout);
        mContactsName = this.findViewById(R.id.contacts_name);
        mContactsNameLayout = this.findViewById(R.id.contacts_name_layout);
        mContactsPhone = this.findViewById(R.id.contact_phone);
        mContactsPhoneLayout = this.findViewById(R.id.contact_phone_layout);
        mContactsAddress = this.findViewById(R.id.contacts_address);
        mCityName = this.findViewById(R.id.city_name);
        mOrderType = this.findViewById(R.id.order_type);
        mAssignType = this.findViewById(R.id.sch_assign_type);
        mStartPoint = this.findViewById(R.id.start_point);
        mStartPointLayout = this.findViewById(R.id.start_point_layout);
        mEndPoint = this.findViewById(R.id.end_point);
        mEndPointLayout = this.findViewById(R.id.end_point_layout);

        mRoutePathLayout = this.findViewById(R.id.route_layout_path);
        mRouteDistance = this.findViewById(R.id.distance);
        mRouteDuration = this.findViewById(R.id.duration);
        mRouteFee = this.findViewById(R.id.route_fee);

        mStartTime = this.findViewById(R.id.s_time);
        mWaysLayout = this.findViewById(R.id.ways_layout);
        mEndTime = this.findViewById(R.id.e_time);
        mDriverMessage = this.findViewById(R.id.driver_message);
        mCustomLineView = this.findViewById(R.id.custom_line_view);
        mCustomTitleLayout = this.findViewById(R.id.custom_title_layout);
        mCustomLayout = this.findViewById(R.id.custom_layout);
        mVehicleDriverView = this.findViewById(R.id.driver_vehicle_view);
        mSettlementName = this.findViewById(R.id.settlement_name);
        mJobFee = this.findViewById(R.id.job_fee);
        mDriverFee = this.findViewById(R.id.driver_fee);
        mSMSModal = this.findViewById(R.id.sms_modal);
        mRemark = this.findViewById(R.id.remark);
        mSave = this.findViewById(R.id.submit);
        mSaveNew = this.findViewById(R.id.submit_new);
        // City name and assign type always stay hidden. onResult still fills them and sets their
        // tags when editing.
        mCityName.setVisibility(View.GONE);
        mAssignType.setVisibility(View.GONE);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Example: a group code of 3 has bit 0 set, so isSh is true; a group code of 2 gives
        // false.
        isSh = (getLoginUser().getGroupCode() & 1L) > 0L;
        mSettlementName.setOnClickListener(this);
        mRoutePathLayout.setOnClickListener(this);

        this.findViewById(R.id.add_customize).setOnClickListener(this);
        this.findViewById(R.id.add_ways).setOnClickListener(this);
        if (mStartPoint != null) {
            mStartPoint.setOnClickListener(this);
        }
        if (mEndPoint != null) {
            mEndPoint.setOnClickListener(this);
        }
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        if (mSaveNew != null) {
            mSaveNew.setOnClickListener(this);
        }
        mSave.setOnClickListener(this);

        // A new task starts at the current moment. The end time stays empty, so no whole-route fee
        // search runs until an end time is set.
        mStartDateVal = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());
        mStartTimeVal = DateUtil.getHHmm(System.currentTimeMillis());
        mStartTime.setText(mStartDateVal + " " + mStartTimeVal);

        mVehicleDriverView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter comes from the subclass. onResult later fills it with the drivers of a
        // loaded record.
        mAddDriverVehicleAdapter = newAdapter();
        mVehicleDriverView.setAdapter(mAddDriverVehicleAdapter);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build();
        mVehicleDriverView.addItemDecoration(decoration);

        // The intent extra keyed by this class's simple name carries the scheduling id for an
        // edit. Without it, the creator fields show the login user.
        String schedulingId = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
        if (TextUtils.isEmpty(schedulingId)) {
            mUserName.setText(getLoginUser().getNickname());
            mUserPhone.setText(getLoginUser().getPhone());
        }
    }

    /**
     * Called once from onInitValue to supply the adapter for the driver/vehicle list.
     */
    protected abstract SchedulingDriverVehicleAdapter newAdapter();

    /**
     * Sends the lookup for the scheduling id taken from the intent. The reply is handled in
     * onResult as a GetSchedulingFromIdResp.
     */
    protected void requestDetail() {
        String schedulingId = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
        GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
        req.setId(schedulingId);
        Cheoa.getSession().getSchedulingFromId(req, this);
    }

    /**
     * 创建自定义字段编辑项；isAdd为false时重建，有固定位置的字段再插入到对应控件之后
     */
    protected void addCustomizeEditor(List<OpenCustomize> customizes, boolean isAdd) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflateView;
        List<OpenCustomize> customAddList = null;
        // In rebuild mode the loose editors are cleared. Fields that have an anchor in the
        // container are collected instead of inserted, then added in a second pass at the end.
        if (!isAdd) {
            customAddList = new ArrayList<>();
            mCustomLayout.removeAllViews();
        }
        for (OpenCustomize customize : customizes) {
            String val = customize.getValue();
            int isRequired = customize.getIsRequired();
            // Type 7 is an image field. Selecting a photo writes its local path into the field's
            // value and deleting writes an empty string; extendCustomize later uploads local
            // paths.
            if (customize.getType() == 7) {
                inflateView = inflater.inflate(R.layout.scheduling_customize_img, mCustomLayout, false);
                ((TextView) inflateView.findViewById(R.id.name)).setText(customize.getName());
                SimpleDraweeView draweeView = inflateView.findViewById(R.id.image);
                ImageView deleteImage = inflateView.findViewById(R.id.image_delete);
                GalleryImageFactory.onSelectSingleImage(draweeView, deleteImage, new GalleryImageFactory.OnHandlerGalleryImageChangeListener() {
                    @Override
                    public void onSelectPhoto(PhotoInfo photoInfo) {
                        customize.setValue(photoInfo.getPhotoPath());
                    }

                    @Override
                    public void onDeletePhoto() {
                        customize.setValue("");
                    }
                });
                // A stored value is shown as the current image and kept in the view's tag, with
                // the delete button made visible.
                if (!TextUtils.isEmpty(val)) {
                    draweeView.setTag(val);
                    ImageHelper.getInstance().loadImageWork(draweeView, val);
                    deleteImage.setVisibility(View.VISIBLE);
                }
            } else {
                inflateView = inflater.inflate(R.layout.scheduling_customize_editor, mCustomLayout, false);
                final MaterialEditTextClear editor = inflateView.findViewById(R.id.customize_editor);
                // Bit 0 of isRequired makes the editor demand at least one character. For example,
                // a value of 1 or 3 sets this, while 2 does not.
                if ((isRequired & 1) > 0) {
                    editor.setMinCharacters(1);
                }
                editor.setText(val == null ? "" : val);
                // The trimmed text is written onto the OpenCustomize object itself, so any list
                // holding these objects, including the custom layout's tag, sees every edit.
                editor.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        customize.setValue(editable.toString().trim());
                    }
                });
                editor.setFloatingLabelText(customize.getName());
                // Types 1 to 3 are typed in: free text, whole numbers and unsigned decimals. Types
                // 4 to 6 are not focusable and open a picker on tap. Any other type gets no hint
                // and no listener.
                switch (customize.getType()) {
                    case 1:
                        editor.setAlwaysCleanBtn(false);
                        editor.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
                        break;
                    case 2:
                        editor.setAlwaysCleanBtn(false);
                        editor.setHint(R.string.hint_customize_input_2);
                        editor.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 3:
                        editor.setAlwaysCleanBtn(false);
                        editor.setHint(R.string.hint_customize_input_3);
                        // Sign not allowed, decimal point allowed.
                        editor.setKeyListener(new DigitsKeyListener(false, true));
                        break;
                    case 4:
                        editor.setFocusable(false);
                        editor.setHint(R.string.hint_customize_input_4);
                        editor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is built on the first tap and cached in the editor's
                                // tag, so each date field keeps its own dialog across taps.
                                CalendarDialog calendarDialog = (CalendarDialog) editor.getTag();
                                if (calendarDialog == null) {
                                    calendarDialog = CalendarDialog.newInstance(SchedulingTaskAddKnockOffActivity.this, false);
                                    final CalendarDialog finalCalendarDialog = calendarDialog;
                                    calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                        @Override
                                        public void onSelectDate(int year, int month, int day) {
                                            super.onSelectDate(year, month, day);
                                            // The month is passed on as month + 1, so the listener
                                            // delivers a zero-based month here.
                                            String date = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                                            editor.setText(date);
                                            finalCalendarDialog.dismiss();
                                            mCustomizeDateDialog = null;
                                        }
                                    });
                                    editor.setTag(calendarDialog);
                                }
                                // An existing date in the field preselects that day in the
                                // calendar.
                                String text = String.valueOf(editor.getText()).trim();
                                if (!TextUtils.isEmpty(text)) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(DateUtil.getLongTime(text));
                                    calendarDialog.setSelectDay(calendar);
                                }
                                calendarDialog.show(getSupportFragmentManager(), customize.getId());
                                // Remembered so onBackPressed can dismiss it. It is cleared again
                                // once a date is chosen.
                                mCustomizeDateDialog = calendarDialog;
                            }
                        });
                        break;
                    case 5:
                        editor.setFocusable(false);
                        editor.setHint(R.string.hint_customize_input_5);
                        editor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyboardUtils.hideSoftInput(SchedulingTaskAddKnockOffActivity.this);
                                // Built once per editor and cached in its tag like the date
                                // dialog. The picker shows only hours and minutes, and the
                                // keyboard is hidden first.
                                TimePickerView timePicker = (TimePickerView) editor.getTag();
                                if (timePicker == null) {
                                    timePicker = new TimePickerBuilder(SchedulingTaskAddKnockOffActivity.this, new OnTimeSelectListener() {
                                        @Override
                                        public void onTimeSelect(Date date, View v) {

                                            editor.setText(DateUtil.getHHmm(date.getTime()));
                                        }
                                    })
                                            .setTitleText(getString(R.string.hint_customize_input_5))
                                            .setType(new boolean[]{false, false, false, true, true, false})
                                            .setSubmitColor(ContextCompat.getColor(SchedulingTaskAddKnockOffActivity.this, R.color.defaultColorPrimary))
                                            .setCancelColor(ContextCompat.getColor(SchedulingTaskAddKnockOffActivity.this, R.color.defaultColorPrimary))
                                            .build();
                                    editor.setTag(timePicker);
                                }
                                timePicker.show();
                            }
                        });
                        break;
                    case 6:
                        editor.setFocusable(false);
                        editor.setHint(getString(R.string.hint_customize_input_6, customize.getName()));
                        editor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomizeValueDialog customizeValueDialog = (CustomizeValueDialog) editor.getTag();
                                if (customizeValueDialog == null) {
                                    customizeValueDialog = new CustomizeValueDialog();
                                    // The choices come from the field's list value and are fixed
                                    // when the dialog is first built. A chosen value replaces the
                                    // editor text, and the text watcher stores it.
                                    customizeValueDialog.setNewData(customize.getListValue());
                                    customizeValueDialog.setTitle(customize.getName());
                                    customizeValueDialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                        @Override
                                        public void onClick(String value) {
                                            editor.setText(value);
                                        }
                                    });
                                    editor.setTag(customizeValueDialog);
                                }
                                customizeValueDialog.show(getSupportFragmentManager(), customize.getId());
                            }
                        });
                        break;

                }
            }
            // managerPos names the fixed field this editor follows. pos stays -1 for an unknown
            // name or a field that is not a direct child of the container, and the editor then
            // goes into the custom layout.
            int pos = -1;
            switch (customize.getManagerPos()) {
                case "contactsName":
                    // A field wrapped in its own layout is not a direct child of the container, so
                    // its wrapper is tried next.
                    pos = mContainer.indexOfChild(mContactsName);
                    if (pos == -1) {
                        pos = mContainer.indexOfChild(mContactsNameLayout);
                    }
                    break;
                case "customerName":
                    pos = mContainer.indexOfChild(mCustomerName);
                    if (pos == -1) {
                        pos = mContainer.indexOfChild(mCustomerNameLayout);
                    }
                    break;
                case "startStop":
                case "startName":
                    pos = mContainer.indexOfChild(mStartPoint);
                    if (pos == -1) {
                        pos = mContainer.indexOfChild(mStartPointLayout);
                    }
                    break;
                case "endStop":
                case "endName":
                    pos = mContainer.indexOfChild(mEndPoint);
                    if (pos == -1) {
                        pos = mContainer.indexOfChild(mEndPointLayout);
                    }
                    break;
                case "startTime":
                case "startDate":
                    pos = mContainer.indexOfChild(mStartTime);
                    break;
                case "endTime":
                case "endDate":
                    pos = mContainer.indexOfChild(mEndTime);
                    break;
                case "settlementName":
                    pos = mContainer.indexOfChild(mSettlementName);
                    break;
                case "cityName":
                    pos = mContainer.indexOfChild(mCityName);
                    break;
                case "orderType":
                    pos = mContainer.indexOfChild(mOrderType);
                    break;
                case "contactsPhone":
                case "countryNumber":
                    pos = mContainer.indexOfChild(mContactsPhone);
                    if (pos == -1) {
                        pos = mContainer.indexOfChild(mContactsPhoneLayout);
                    }
                    break;
                case "contactsAddress":
                    pos = mContainer.indexOfChild(mContactsAddress);
                    break;
                case "noticeName":
                    pos = mContainer.indexOfChild(mSMSModal);
                    break;
                case "jobFee":
                    pos = mContainer.indexOfChild(mJobFee);
                    break;
                case "driverFee":
                    pos = mContainer.indexOfChild(mDriverFee);
                    break;
                case "schAssignType":
                    pos = mContainer.indexOfChild(mAssignType);
                    break;
                case "driverMessage":
                    pos = mContainer.indexOfChild(mDriverMessage);
                    break;
                case "remark":
                    pos = mContainer.indexOfChild(mRemark);
                    break;
                default:
                    break;
            }
            if (pos == -1) {
                mCustomLayout.addView(inflateView);
            } else {
                // Inserted right after the anchor. In rebuild mode the view inflated in this pass
                // is dropped, and the second pass inflates the field again.
                if (isAdd) {
                    ++pos;
                    mContainer.addView(inflateView, pos);
                } else {
                    customAddList.add(customize);
                }
            }

        }
        // The collected fields are reversed before insertion. Example: A and B both follow
        // contactsName at index 3. B goes in at 4, then A goes in at 4 and pushes B to 5, so they
        // keep their order A, B.
        if (!isAdd) {
            mCustomLayout.setTag(customizes);
            if (customAddList.size() > 0) {
                Collections.reverse(customAddList);
                addCustomizeEditor(customAddList, true);
            }
        }
        // All three views follow whether any loose editor exists, so a list with only anchored
        // fields hides the custom section.
        mCustomLineView.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mCustomLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mCustomTitleLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Image uploads come first. The first image value that is a local path starts an upload, and
     * the method returns CUSTOMIZE_UPLOAD. When that upload succeeds, the value becomes its URL
     * and addSaveTask runs again, so the next call moves on to the next local image. A value
     * starting with http counts as already uploaded. Needs the custom layout's tag, which only a
     * rebuild sets.
     */
    protected String extendCustomize(boolean isAddNewSave) {
        List<OpenCustomize> customizes = (List<OpenCustomize>) mCustomLayout.getTag();
        for (OpenCustomize customize : customizes) {
            if (customize.getType() == 7) {
                String val = customize.getValue();
                if (!TextUtils.isEmpty(val) && !val.startsWith("http")) {
                    onUploadImage(customize, isAddNewSave);
                    return CUSTOMIZE_UPLOAD;
                }
            }
        }
        JSONObject json = new JSONObject();
        String openExtend = "";
        try {
            // model2JsonStr yields a string, so putting it into the JSONObject stores it as an
            // escaped string value.
            openExtend = ObjectMapperFactory.getObjectMapper().model2JsonStr(customizes);
            json.put("customize", openExtend);
            openExtend = json.toString();
            if (!TextUtils.isEmpty(openExtend)) {
                // The replacements strip the escaping and the quotes around the embedded list,
                // turning it into a nested array. Example: {"customize":"[{\"a\":1}]"} becomes
                // {"customize":[{"a":1}]}.
                openExtend = openExtend.replace("\\", "").replace("\"{", "{").replace("\"[", "[").replace("]\"", "]").replace("}\"", "}");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return openExtend;
    }

    /**
     * One OSSHelper is reused, and its listener is replaced on every call so the callback updates
     * the current field. A progress dialog covers the upload; on error a toast is shown and the
     * dialog is dismissed without retrying the save.
     */
    private void onUploadImage(final OpenCustomize customize, final boolean isAddNewSave) {
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String url, String newObjectKey) {
                // Storing the URL makes the next extendCustomize pass skip this field, so the same
                // file is not uploaded twice.
                customize.setValue(url);
                addSaveTask(isAddNewSave);
            }

            @Override
            public void onError() {
                ToastUtil.error(SchedulingTaskAddKnockOffActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });
        String filePath = customize.getValue();
        showProgressLoading(false, false);
        mOSSHelper.asyncPut(filePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_customize:
                WebActivity.launcherWeb(this, R.string.text_how_to_add_customize, R.string.add_customize_web);
                break;
            case R.id.route_layout_path:
                if (mRouteMap != null) {
                    mRouteMap.show(getSupportFragmentManager(), "route_map");
                }
                break;
            case R.id.settlement_name:
                CustomerActivity.launcherCustomerActivity(this, 2, REQUEST_SETTLEMENT);
                break;
            case R.id.start_point:
                // A start stop can only be chosen after an order type is set. The hint of the
                // missing field is shown as the error.
                if (mOrderType.getTag() == null) {
                    ToastUtil.error(this, mOrderType.getHint());
                    return;
                }
                startActivityForResult(new Intent(SchedulingTaskAddKnockOffActivity.this, ListStopActivity.class).putExtra("StickyRecyclerActivity", true), 6);
                break;

            case R.id.end_point:
                // The end stop needs a start stop, and every way row needs both a date and a stop
                // name. The first row that lacks either stops the click with a message.
                if (mStartPoint.getTag() == null) {
                    ToastUtil.error(this, mStartPoint.getHint());
                    return;
                }
                int childCount = mWaysLayout.getChildCount();
                if (childCount > 0) {
                    for (int j = 0; j < childCount; j++) {
                        View childAt = mWaysLayout.getChildAt(j);
                        OpenStop openWays = (OpenStop) childAt.getTag();
                        SLog.e("添加目的地：" + openWays.getDate() + ">" + openWays.getStopName());
                        if (TextUtils.isEmpty(openWays.getDate()) || TextUtils.isEmpty(openWays.getStopName())) {
                            ToastUtil.error(this, R.string.toast_ways_error);
                            return;
                        }
                    }
                }
                // Request codes 6, 7 and 17 mark the start, end and way pickers for
                // onActivityResult.
                startActivityForResult(new Intent(SchedulingTaskAddKnockOffActivity.this, ListStopActivity.class).putExtra("StickyRecyclerActivity", true), 7);
                break;
            case R.id.s_time:
                if (mStartTimePicker == null) {
                    // Built once. Choosing a time rewrites the start stop's date and time. Through
                    // updateDateTime and its waysIndex 0, every named way and the end time then
                    // move by their stored durations, and the fee route is searched again.
                    mStartTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mStartDateVal = DateUtil.getYYYY_MM_DD(date.getTime());
                            mStartTimeVal = DateUtil.getHHmm(date.getTime());
                            String startTime = mStartDateVal + " " + mStartTimeVal;
                            mStartTime.setText(startTime);
                            OpenStop startStop = (OpenStop) mStartPoint.getTag();
                            if (startStop != null) {
                                startStop.setTime(mStartTimeVal);
                                startStop.setDate(mStartDateVal);
                                updateDateTime(startStop);
                            }
                            schedulingAllComputeFee();
                        }
                    })
                            .setTitleText(getString(R.string.label_add_scheduling_travel_s_time))
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                KeyboardUtils.hideSoftInput(this);
                mStartTimePicker.show();
                break;
            case R.id.e_time:
                if (mEndTimePicker == null) {
                    // Setting the end time only stores it and recalculates the route. No stop
                    // times are moved.
                    mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mEndDateVal = DateUtil.getYYYY_MM_DD(date.getTime());
                            mEndTimeVal = DateUtil.getHHmm(date.getTime());
                            String endTime = mEndDateVal + " " + mEndTimeVal;
                            mEndTime.setText(endTime);
                            schedulingAllComputeFee();
                        }
                    })
                            .setTitleText(getString(R.string.label_add_scheduling_travel_e_time))
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                KeyboardUtils.hideSoftInput(this);
                mEndTimePicker.show();
                break;
            case R.id.add_ways:
                // A new empty row is added after the last one, subject to the checks in addWays.
                addWays(null);
                break;
            case R.id.submit:
                addSaveTask(false);
                break;
            case R.id.submit_new:
                addSaveTask(true);
                break;
        }

    }

    /**
     * Empty here; subclasses carry out the save. onUploadImage calls it again after each
     * successful image upload, passing the same isAddNewSave flag.
     */
    protected void addSaveTask(boolean isAddNewSave) {

    }

    /**
     * Appends a way row, either empty or filled from a loaded stop. It refuses while the start
     * point text is empty or while the last row has no stop name. When isSh is set, it also
     * refuses while the last row has no date.
     */
    private void addWays(OpenStop openStop) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        if (TextUtils.isEmpty(mStartPoint.getText())) {
            ToastUtil.error(this, mStartPoint.getHint());
            return;
        }
        int count = mWaysLayout.getChildCount();
        if (count > 0) {
            View childAt = mWaysLayout.getChildAt(count - 1);
            OpenStop openWays = (OpenStop) childAt.getTag();
            if (TextUtils.isEmpty(openWays.getStopName()) || (isSh && TextUtils.isEmpty(openWays.getDate()))) {
                ToastUtil.error(this, R.string.toast_ways_error);
                return;
            }
        } else {
            if (TextUtils.isEmpty(mStartPoint.getText())) {
                ToastUtil.error(this, mStartPoint.getHint());
                return;
            }
        }
        final View covertView = mInflater.inflate(R.layout.item_ways, mWaysLayout, false);
        final EditText mTime = covertView.findViewById(R.id.ways_time);
        View delete = covertView.findViewById(R.id.delete);
        // Without isSh the time field is hidden, and the other delete button is shown and wired
        // instead.
        if (!isSh) {
            covertView.findViewById(R.id.ways_time_layout).setVisibility(View.GONE);
            covertView.findViewById(R.id.delete_stop).setVisibility(View.VISIBLE);
            delete = covertView.findViewById(R.id.delete_stop);
        }
        final MaterialEditText mPoint = covertView.findViewById(R.id.ways_point);
        if (openStop == null) {
            openStop = new OpenStop();
        } else {
            mPoint.setText(openStop.getStopName());
            mPoint.setMinCharacters(0);
            // A loaded stop shows its date and time joined by a space, the same form the time
            // checks parse.
            mTime.setText(openStop.getDate() + " " + openStop.getTime());
        }
        // waysIndex is 1-based because the start stop holds 0. The row's child position is read
        // when it is used, as deleting a way moves the rows after it.
        openStop.setWaysIndex(count + 1);
        final OpenStop finalOpenWays = openStop;
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a way changes the route, so distance and fee are requested again; the
                // ways after it move up a place.
                mWaysLayout.removeView(covertView);
                for (int i = 0; i < mWaysLayout.getChildCount(); i++) {
                    ((OpenStop) mWaysLayout.getChildAt(i).getTag()).setWaysIndex(i + 1);
                }
                schedulingAllComputeFee();
            }
        });
        // A row builds its time picker on the first tap and caches it in the time field's tag.
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView timePicker = (TimePickerView) mTime.getTag();
                if (timePicker == null) {
                    timePicker = new TimePickerBuilder(SchedulingTaskAddKnockOffActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The row's position is read when a time is chosen. The previous stop
                            // is the start stop for the first row and the row above for any other.
                            int index = mWaysLayout.indexOfChild(covertView);
                            finalOpenWays.setDate(DateUtil.getYYYY_MM_DD(date.getTime()));
                            finalOpenWays.setTime(DateUtil.getHHmm(date.getTime()));
                            String waysTime = finalOpenWays.getDate() + " " + finalOpenWays.getTime();
                            long prevTime = 0;
                            if ((index - 1) < 0) {
                                prevTime = DateUtil.getLongTime(mStartDateVal + " " + mStartTimeVal);
                            } else {
                                View childAt = mWaysLayout.getChildAt(index - 1);
                                OpenStop openWays = (OpenStop) childAt.getTag();
                                prevTime = DateUtil.getLongTime(openWays.getDate() + " " + openWays.getTime());
                            }
                            long currentTime = DateUtil.getLongTime(waysTime);
                            // A time earlier than the previous stop's is rejected with a message
                            // before the field text is updated.
                            if (currentTime < prevTime) {
                                ToastUtil.error(SchedulingTaskAddKnockOffActivity.this, R.string.toast_ways_date_time_prev_error);
                                return;
                            }
                            mTime.setText(waysTime);
                            OpenStop prevStop;
                            if ((index - 1) < 0) {
                                prevStop = (OpenStop) mStartPoint.getTag();
                            } else {
                                View childAt = mWaysLayout.getChildAt(index - 1);
                                prevStop = (OpenStop) childAt.getTag();
                            }
                            // A leg whose distance is already known reuses its stored duration.
                            // Otherwise the leg is searched first, and the same check runs when
                            // the search returns.
                            if (finalOpenWays.getDistance() > 0) {
                                waysDateTimeEquals(prevStop, finalOpenWays, covertView);
                            } else {
                                schedulingWaysRouteDistance(prevStop, finalOpenWays, covertView);
                            }
                        }
                    })
                            .setTitleText(getString(R.string.label_add_scheduling_travel_ways_time))
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(SchedulingTaskAddKnockOffActivity.this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(SchedulingTaskAddKnockOffActivity.this, R.color.defaultColorPrimary))
                            .build();
                    mTime.setTag(timePicker);
                }
                timePicker.show();
            }
        });
        // The row's current position goes out as Position with request code 17. onActivityResult
        // reads it back to find the row again.
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(SchedulingTaskAddKnockOffActivity.this, ListStopActivity.class)
                        .putExtra("StickyRecyclerActivity", true).putExtra("Position", mWaysLayout.indexOfChild(covertView)), 17);
            }
        });
        // The tag is set before the row is added, so any lookup by child index finds an OpenStop.
        covertView.setTag(openStop);
        mWaysLayout.addView(covertView);
    }

    /**
     * Pushes a change in one stop down the chain. Every later named way gets the previous time
     * plus its own duration, and then the end time gets the last named way plus the end stop's
     * duration. waysIndex doubles as the child index of the next row; the start stop has 0, which
     * points at the first row. Example: start 08:00 with ways of 1800 s and 2400 s gives 08:30 and
     * 09:10, and an end duration of 600 s gives 09:20.
     */
    private void updateDateTime(OpenStop openWays) {
        int childCount = mWaysLayout.getChildCount();
        int waysIndex = openWays.getWaysIndex();
        long prevTime = DateUtil.getLongTime(openWays.getDate() + " " + openWays.getTime());
        SLog.e("更新后面的时间：" + waysIndex + ">" + childCount);
        OpenStop endStop = (OpenStop) mEndPoint.getTag();
        // The stop is the last way, or the start stop with no ways, so only the end time can move.
        if (waysIndex >= childCount) {
            if (endStop != null) {
                float duration = endStop.getDuration();
                if (!TextUtils.isEmpty(endStop.getStopName())) {
                    // Only an end stop that has a name is moved. Its duration is in seconds, so
                    // 1800 adds 30 minutes.
                    long endTime = prevTime + (long) (duration * 1000);
                    mEndDateVal = DateUtil.getYYYY_MM_DD(endTime);
                    mEndTimeVal = DateUtil.getHHmm(endTime);
                    mEndTime.setText(mEndDateVal + " " + mEndTimeVal);
                }
            }
        } else {
            if (childCount > 0) {
                OpenStop lastWays = null;
                for (int i = waysIndex; i < childCount; i++) {
                    View childAt = mWaysLayout.getChildAt(i);
                    EditText mTime = childAt.findViewById(R.id.ways_time);
                    OpenStop nextWays = (OpenStop) childAt.getTag();
                    if (!TextUtils.isEmpty(nextWays.getStopName())) {
                        float duration = nextWays.getDuration();
                        // Each later way is set to the stop before it plus that way's own stored
                        // duration in seconds. Ways without a stop name are skipped and keep
                        // their time.
                        long nextTime = prevTime + (long) (duration * 1000);
                        prevTime = nextTime;
                        String tempDate = DateUtil.getYYYY_MM_DD(nextTime);
                        String tempTime = DateUtil.getHHmm(nextTime);
                        nextWays.setDate(tempDate);
                        nextWays.setTime(tempTime);
                        SLog.e(nextWays.getStopName() + ">" + tempDate + " " + tempTime + ">" + duration);
                        mTime.setText(tempDate + " " + tempTime);
                        lastWays = nextWays;
                    }
                }

                // The end time follows the last named way handled in the loop. If no later way has
                // a name, the end time is left as it is.
                if (lastWays != null && endStop != null) {
                    float duration = endStop.getDuration();
                    if (!TextUtils.isEmpty(endStop.getStopName())) {
                        // The time is read back from the last way's stored date and time strings.
                        prevTime = DateUtil.getLongTime(lastWays.getDate() + " " + lastWays.getTime());
                        long endTime = prevTime + (long) (duration * 1000);
                        mEndDateVal = DateUtil.getYYYY_MM_DD(endTime);
                        mEndTimeVal = DateUtil.getHHmm(endTime);
                        mEndTime.setText(mEndDateVal + " " + mEndTimeVal);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result changes nothing. All three pickers return the chosen
        // OpenStop under the StickyRecyclerActivity key.
        if (data == null) {
            return;
        }
        if (requestCode == 6) {
            // The start stop is stamped with the current trip start and waysIndex 0, so
            // updateDateTime treats it as the head of the chain.
            OpenStop startStop = (OpenStop) data.getSerializableExtra("StickyRecyclerActivity");
            startStop.setDate(mStartDateVal);
            startStop.setTime(mStartTimeVal);
            startStop.setWaysIndex(0);
            mStartPoint.setText(startStop.getStopName());
            mStartPoint.setTag(startStop);
            mStartPoint.setMinCharacters(0);
            schedulingAllComputeFee();
        } else if (requestCode == 7) {
            OpenStop endStop = (OpenStop) data.getSerializableExtra("StickyRecyclerActivity");
            // The end stop takes the current end date and time, which stay empty until an end time
            // is picked. When isSh is set, the leg search below fills them from the last leg's
            // duration and then recalculates the fee.
            endStop.setDate(mEndDateVal);
            endStop.setTime(mEndTimeVal);
            mEndPoint.setText(endStop.getStopName());
            mEndPoint.setTag(endStop);
            mEndPoint.setMinCharacters(0);
            schedulingAllComputeFee();

            // The last leg runs from the last way row, or from the start stop when there are no
            // ways. Passing a null view marks it as the end leg.
            int childCount = mWaysLayout.getChildCount();
            OpenStop prevStop;
            if (childCount > 0) {
                View childAt = mWaysLayout.getChildAt(childCount - 1);
                prevStop = (OpenStop) childAt.getTag();
            } else {
                prevStop = (OpenStop) mStartPoint.getTag();
            }
            schedulingWaysRouteDistance(prevStop, endStop, null);
        } else if (requestCode == 17) {
            OpenStop openStop = (OpenStop) data.getSerializableExtra("StickyRecyclerActivity");
            // Position is -1 when the result carries none, and then nothing changes.
            int index = data.getIntExtra("Position", -1);
            if (index != -1) {
                final View covertView = mWaysLayout.getChildAt(index);
                MaterialEditText mPoint = covertView.findViewById(R.id.ways_point);
                mPoint.setText(openStop.getStopName());
                mPoint.setMinCharacters(0);
                OpenStop nextStop = (OpenStop) covertView.getTag();
                // Only the name and coordinates are copied into the row's own OpenStop, so it
                // keeps its waysIndex. Date and time are cleared so that waysDateTimeEquals fills
                // them from the new leg's duration.
                nextStop.setStopName(openStop.getStopName());
                nextStop.setLat(openStop.getLat());
                nextStop.setLng(openStop.getLng());
                nextStop.setDate(null);
                nextStop.setTime(null);
                EditText mTime = covertView.findViewById(R.id.ways_time);
                mTime.setText(null);
                schedulingAllComputeFee();
                OpenStop prevStop;
                // The leg starts at the row above, or at the start stop for the first row.
                --index;
                if (index < 0) {
                    prevStop = (OpenStop) mStartPoint.getTag();
                } else {
                    View childAt = mWaysLayout.getChildAt(index);
                    prevStop = (OpenStop) childAt.getTag();
                }
                schedulingWaysRouteDistance(prevStop, nextStop, covertView);
            }
        }
    }

    /**
     * Requests a drive route between two adjacent stops, stores its distance and duration on
     * endStop, and passes on to waysDateTimeEquals. view is endStop's way row, or null when
     * endStop is the end stop. The stale error is cleared on that row's stop field, or on the
     * start point field for a null view. Nothing happens unless isSh is set and both stops exist.
     */
    protected void schedulingWaysRouteDistance(final OpenStop startStop, final OpenStop endStop, final View view) {
        if (!isSh) {
            return;
        }
        MaterialEditText startPoint = mStartPoint;
        if (view != null) {
            startPoint = view.findViewById(R.id.ways_point);
        }
        startPoint.setError(null);
        if (startStop == null || endStop == null) {
            return;
        }
        // Zeroed before the search so the distance > 0 check in the way time picker does not reuse
        // an old leg, either while this search runs or after it fails.
        endStop.setDuration(0);
        endStop.setDistance(0);
        // A new RouteSearch with its own listener per call ties each result to its own stops and
        // row.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Only a result code of 1000 with at least one path is used. Any other result
                // leaves distance and duration at 0, and no time is filled.
                if (i == 1000 && driveRouteResult.getPaths().size() > 0) {
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    float distance = drivePath.getDistance();
                    float duration = drivePath.getDuration();
                    endStop.setDistance(distance);
                    endStop.setDuration(duration);
                    waysDateTimeEquals(startStop, endStop, view);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startStop.getLat(), startStop.getLng()),
                new LatLonPoint(endStop.getLat(), endStop.getLng()));
        // No waypoints are passed, so the search covers one leg only.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * Fills an empty arrival from the previous stop plus the leg duration. It flags the stop field
     * when the gap to the previous stop is more than ten minutes shorter than the drive time. It
     * then either closes the chain at the end stop or moves the later stops.
     */
    private void waysDateTimeEquals(OpenStop startStop, OpenStop openStop, View view) {
        float distance = openStop.getDistance();
        float duration = openStop.getDuration();
        EditText mTime = mEndTime;
        MaterialEditText mPoint = mEndPoint;
        if (view != null) {
            mTime = view.findViewById(R.id.ways_time);
            mPoint = view.findViewById(R.id.ways_point);
        }
        mPoint.setError(null);
        // The previous stop's date and time, which must be set, anchor both the arrival and the
        // gap.
        long startTime = DateUtil.getLongTime(startStop.getDate() + " " + startStop.getTime());
        // A stop that already has a date keeps it. Only an empty one gets the computed arrival.
        if (TextUtils.isEmpty(openStop.getDate())) {
            long arrivalTime = startTime + (long) (duration * 1000);
            String tempDate = DateUtil.getYYYY_MM_DD(arrivalTime);
            String tempTime = DateUtil.getHHmm(arrivalTime);
            openStop.setTime(tempTime);
            openStop.setDate(tempDate);
            openStop.setDistance(distance);
            openStop.setDuration(duration);
            mTime.setText(tempDate + " " + tempTime);
        }
        long currentTime = DateUtil.getLongTime(openStop.getDate() + " " + openStop.getTime());
        String stopName = openStop.getStopName();
        String prevDate = startStop.getDate();
        String time = startStop.getTime();
        String curDate = openStop.getDate();
        String curTime = openStop.getTime();
        long start = currentTime - startTime;
        SLog.e("计算时间是否合理：" + stopName + ">" + prevDate + " " + time + ">" + curDate + " " + curTime + ">" + currentTime + ">" + startTime + ">" + start + ">" + duration);
        // Example: a leg of 3600 s gives a limit of 3,000,000 ms (50 minutes). Arriving 45 minutes
        // after the previous stop sets the error; arriving 55 minutes after does not. The message
        // shows the distance in km and the duration in hours and minutes.
        if (start < (duration * 1000 - 10 * 60 * 1000)) {
            mPoint.setError(getString(R.string.toast_ways_date_time_distance, distanceFormat.format(distance / 1000f), duration(SchedulingTaskAddKnockOffActivity.this, duration)));
        }
        // The end stop moves no stop after it: its arrival is the end time, which brings the route
        // and fee.
        if (view == null) {
            mEndDateVal = openStop.getDate();
            mEndTimeVal = openStop.getTime();
            schedulingAllComputeFee();
            return;
        }
        // A way row moves every stop after it, then the end time.
        updateDateTime(openStop);
    }

    /**
     * Needs start and end stops and an end date. It searches one drive route from start to end
     * through every named way in row order, with this activity as listener, so the result lands in
     * onDriveRouteSearched.
     */
    protected void schedulingAllComputeFee() {
        OpenStop openStartStop = (OpenStop) mStartPoint.getTag();
        OpenStop openEndStop = (OpenStop) mEndPoint.getTag();
        if (openStartStop == null || openEndStop == null || TextUtils.isEmpty(mEndDateVal)) {
            return;
        }
        // The route summary stays hidden until the new result arrives, so a stale summary is never
        // shown.
        mRoutePathLayout.setVisibility(View.GONE);
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(openStartStop.getLat(), openStartStop.getLng()),
                new LatLonPoint(openEndStop.getLat(), openEndStop.getLng()));
        int childCount = mWaysLayout.getChildCount();
        List<LatLonPoint> waypoints = new ArrayList<>();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = mWaysLayout.getChildAt(i);
                OpenStop openWays = (OpenStop) childAt.getTag();
                if (!TextUtils.isEmpty(openWays.getStopName())) {
                    waypoints.add(new LatLonPoint(openWays.getLat(), openWays.getLng()));
                }
            }
        }
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, waypoints, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // A failed search may deliver no result.
        SLog.e("查询里程和时间：" + i + ">" + (driveRouteResult == null ? null : driveRouteResult.getPaths().size()));
        // Only a result code of 1000 with at least one path updates the summary. The first path
        // gives distance and duration, the dialog keeps the whole result and the displayed texts,
        // and computeOrderType then asks for a fee.
        if (i == 1000 && driveRouteResult.getPaths().size() > 0) {
            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
            float distance = drivePath.getDistance();
            float duration = drivePath.getDuration();
            if (mRouteMap == null) {
                mRouteMap = new RouteMapDialog();
            }
            mRouteMap.setDriveRouteResult(driveRouteResult);
            mRouteDistance.setText(distance(SchedulingTaskAddKnockOffActivity.this, distance));
            mRouteMap.setDistance(mRouteDistance.getText().toString());
            mRouteDistance.setVisibility(View.VISIBLE);
            mRouteDuration.setText(duration(SchedulingTaskAddKnockOffActivity.this, duration));
            mRouteMap.setDuration(mRouteDuration.getText().toString());
            mRouteDuration.setVisibility(View.VISIBLE);
            mRoutePathLayout.setVisibility(View.VISIBLE);
            computeOrderType();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Sends trip start, trip end, order type id and mileage to the server; the fee is shown from
     * onResult. The fee text is hidden until the reply arrives, and a failed reply leaves it
     * hidden. Needs mRouteMap and an order type tag.
     */
    protected void computeOrderType() {
        if (mRouteMap == null) {
            return;
        }
        mRouteFee.setVisibility(View.GONE);
        ComputeFeeReq req = new ComputeFeeReq();
        req.setStartDate(mStartDateVal);
        req.setStartTime(mStartTimeVal);
        req.setEndDate(mEndDateVal);
        req.setEndTime(mEndTimeVal);
        OpenOrderType orderType = (OpenOrderType) mOrderType.getTag();
        req.setOrderTypeId(orderType.getId());
        float distance = mRouteMap.getDistance();
        // Mileage in km with two decimals, e.g. 12340 m is sent as 12.34.
        req.setMileage(distanceFormat.format(distance / 1000f));
        Cheoa.getSession().computeFee(req, this);
    }

    /**
     * Formats meters as km with two decimals into the route distance string.
     */
    public static String distance(Context context, float distance) {
        return context.getString(R.string.text_route_distance_all, distanceFormat.format(distance / 1000f));
    }

    /**
     * Seconds split into whole hours and zero-padded minutes. Example: 3725 s gives hour 1 and
     * minutes floor(125 / 60) = 2, written as "1" and "02".
     */
    public static String duration(Context context, float duration) {
        int hour = (int) Math.floor(duration / 3600);
        int minutes = (int) Math.floor((duration % 3600) / 60);
        return context.getString(R.string.text_route_duration_all, String.valueOf(hour), minutes < 10 ? "0" + minutes : String.valueOf(minutes));
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Failed replies show their message as a warning, except fee replies, which fail silently.
        if (resp.isSuccess()) {
            if (resp instanceof GetSchedulingFromIdResp) {
                GetSchedulingFromIdResp oResp = (GetSchedulingFromIdResp) resp;
                // Editing path: the loaded record refills every field, rebuilds custom editors,
                // ways and route, and turns the screen into a save-only form.
                mOpenScheduling = oResp.getData();

                mCustomerName.setText(mOpenScheduling.getCustomerName());
                mContactsName.setText(mOpenScheduling.getContactsName());
                mContactsPhone.setText(mOpenScheduling.getContactsPhone());
                mContactsAddress.setText(mOpenScheduling.getContactsAddress());
                String cityName = mOpenScheduling.getCityName();

                // City text and tag are set only when the record has a city name.
                if (!TextUtils.isEmpty(cityName)) {
                    OpenOrderType openOrderType = new OpenOrderType();
                    openOrderType.setId(mOpenScheduling.getCityId());
                    openOrderType.setCityName(mOpenScheduling.getCityName());
                    mCityName.setText(cityName);
                    mCityName.setTag(openOrderType);
                }

                mOrderType.setText(mOpenScheduling.getOrderType());
                // The order type tag is rebuilt from the record, so the start point can be picked
                // and fees computed without choosing the type again.
                OpenOrderType orderType = new OpenOrderType();
                orderType.setId(mOpenScheduling.getOrderTypeId());
                orderType.setTypeName(mOpenScheduling.getOrderType());
                orderType.setDriverVehicleType(mOpenScheduling.getDriverVehicleType());
                mOrderType.setTag(orderType);

                String assignTypeName = mOpenScheduling.getSchAssignTypeName();
                if (!TextUtils.isEmpty(assignTypeName)) {
                    OpenOrderType assignType = new OpenOrderType();
                    assignType.setName(assignTypeName);
                    assignType.setValue(mOpenScheduling.getSchAssignType());
                    mAssignType.setText(assignTypeName);
                    mAssignType.setTag(assignType);
                }

                // The start point text is set before the ways are rebuilt below, because addWays
                // refuses rows while it is empty.
                mStartPoint.setText(mOpenScheduling.getStartStop());
                mStartPoint.setMinCharacters(0);
                mEndPoint.setText(mOpenScheduling.getEndStop());
                mEndPoint.setMinCharacters(0);

                mStartDateVal = mOpenScheduling.getStartDate();
                mStartTimeVal = mOpenScheduling.getStartTime();
                mStartTime.setText(mStartDateVal + " " + mStartTimeVal);

                mEndDateVal = mOpenScheduling.getEndDate();
                mEndTimeVal = mOpenScheduling.getEndTime();
                mEndTime.setText(mEndDateVal + " " + mEndTimeVal);

                mDriverMessage.setText(mOpenScheduling.getDriverMessage());

                // Rebuild mode places anchored fields after their anchors and sets the custom
                // layout's tag to the list that extendCustomize reads.
                addCustomizeEditor(mOpenScheduling.getOpenExtend().getCustomize(), false);
                List<OpenDriver> drivers = mOpenScheduling.getSons();
                mAddDriverVehicleAdapter.setNewData(drivers);

                mSettlementName.setText(mOpenScheduling.getSettlementName());
                mJobFee.setText(mOpenScheduling.getJobFee());
                mDriverFee.setText(mOpenScheduling.getDriverFee());
                mRemark.setText(mOpenScheduling.getRemark());

                mUserName.setText(mOpenScheduling.getCreateName());
                mUserPhone.setText(mOpenScheduling.getCreatePhone());


                // Editing hides save-and-new and removes the save button's margins.
                if (mSaveNew != null) {
                    mSaveNew.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSave.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mSave.setLayoutParams(layoutParams);

                OpenRoute routeDetail = mOpenScheduling.getRouteDetail();
                // Rows are cleared before the loaded ways are added, so waysIndex restarts at 1.
                mWaysLayout.removeAllViews();
                if (routeDetail != null) {
                    // The path must hold at least one point. Its first and last points become the
                    // coordinates of the start and end stops.
                    List<OpenPoint> openPoints = routeDetail.getPathPoints();
                    float distance = routeDetail.getEstMile();
                    float duration = routeDetail.getEstTime();
                    if (mRouteMap == null) {
                        mRouteMap = new RouteMapDialog();
                    }
                    // A DriveRouteResult is assembled by hand so the map dialog can show the
                    // stored route without a new search. It has one path with the stored distance
                    // and duration and one step carrying the whole polyline.
                    DriveRouteResult driveRouteResult = new DriveRouteResult();
                    driveRouteResult.setStartPos(new LatLonPoint(openPoints.get(0).getLat(), openPoints.get(0).getLng()));
                    driveRouteResult.setTargetPos(new LatLonPoint(openPoints.get(openPoints.size() - 1).getLat(), openPoints.get(openPoints.size() - 1).getLng()));


                    OpenStop stopStart = new OpenStop();
                    stopStart.setStopName(mOpenScheduling.getStartStop());
                    stopStart.setDate(mStartDateVal);
                    stopStart.setTime(mStartTimeVal);
                    stopStart.setLat(driveRouteResult.getStartPos().getLatitude());
                    stopStart.setLng(driveRouteResult.getStartPos().getLongitude());
                    mStartPoint.setTag(stopStart);

                    OpenStop stopEnd = new OpenStop();
                    stopEnd.setStopName(mOpenScheduling.getEndStop());
                    stopEnd.setDate(mEndDateVal);
                    stopEnd.setTime(mEndTimeVal);
                    stopEnd.setLat(driveRouteResult.getTargetPos().getLatitude());
                    stopEnd.setLng(driveRouteResult.getTargetPos().getLongitude());
                    mEndPoint.setTag(stopEnd);

                    List<LatLonPoint> waypoints = new ArrayList<>();
                    List<String> waysNames = routeDetail.getWaysNames();
                    List<String> dates = routeDetail.getArrDates();
                    List<String> times = routeDetail.getArrTimes();
                    // Names, points, dates and times are parallel lists read by the same index, so
                    // each must be at least as long as the names list.
                    List<OpenPoint> openWaysPoint = routeDetail.getWaysPoints();
                    if (waysNames != null && waysNames.size() > 0) {
                        mInflater = LayoutInflater.from(this);
                        for (int i = 0; i < waysNames.size(); i++) {
                            OpenStop openWays = new OpenStop();
                            OpenPoint openPoint = openWaysPoint.get(i);
                            openWays.setStopName(waysNames.get(i));
                            openWays.setLat(openPoint.getLat());
                            openWays.setLng(openPoint.getLng());
                            openWays.setDate(dates.get(i));
                            openWays.setTime(times.get(i));
                            // Each loaded way goes through addWays, which gives it its waysIndex,
                            // listeners and row.
                            addWays(openWays);
                            waypoints.add(new LatLonPoint(openPoint.getLat(), openPoint.getLng()));
                        }
                    }
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                    RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, waypoints, null, "");
                    driveRouteResult.setDriveQuery(driveRouteQuery);
                    DrivePath drivePath = new DrivePath();
                    drivePath.setDistance(distance);
                    drivePath.setDuration(duration);
                    List<LatLonPoint> latLonPoints = new ArrayList<>();
                    for (OpenPoint openPoint : openPoints) {
                        latLonPoints.add(new LatLonPoint(openPoint.getLat(), openPoint.getLng()));
                    }
                    List<DriveStep> driveSteps = new ArrayList<>();
                    DriveStep driveStep = new DriveStep();
                    driveStep.setPolyline(latLonPoints);
                    driveSteps.add(driveStep);
                    drivePath.setSteps(driveSteps);
                    List<DrivePath> paths = new ArrayList<>();
                    paths.add(drivePath);
                    driveRouteResult.setPaths(paths);
                    mRouteMap.setDriveRouteResult(driveRouteResult);
                    mRouteDistance.setText(distance(SchedulingTaskAddKnockOffActivity.this, distance));
                    mRouteMap.setDistance(mRouteDistance.getText().toString());
                    mRouteDistance.setVisibility(View.VISIBLE);
                    mRouteDuration.setText(duration(SchedulingTaskAddKnockOffActivity.this, duration));
                    mRouteMap.setDuration(mRouteDuration.getText().toString());
                    mRouteDuration.setVisibility(View.VISIBLE);
                    mRoutePathLayout.setVisibility(View.VISIBLE);
                    mRouteFee.setVisibility(View.GONE);
                    // A stored price fills the fee text and the dialog's job fee. Without a price
                    // the fee stays hidden.
                    if (!TextUtils.isEmpty(routeDetail.getPrice())) {
                        mRouteFee.setText(getString(R.string.text_route_fee_all, routeDetail.getPrice()));
                        mRouteFee.setVisibility(View.VISIBLE);
                        mRouteMap.setFee(mRouteFee.getText().toString());
                        mRouteMap.setJobFee(routeDetail.getPrice());
                    }
                }
            } else if (resp instanceof ComputeFeeResp) {
                ComputeFeeResp oResp = (ComputeFeeResp) resp;
                // The fee arrives as the job fee of the returned record. A reply without data
                // leaves the fee hidden.
                OpenScheduling data = oResp.getData();
                if (data != null) {
                    mRouteFee.setText(getString(R.string.text_route_fee_all, data.getJobFee()));
                    mRouteFee.setVisibility(View.VISIBLE);
                    mRouteMap.setFee(mRouteFee.getText().toString());
                    mRouteMap.setJobFee(data.getJobFee());
                }
            }
        } else {
            if (!(resp instanceof ComputeFeeResp)) {
                ToastUtil.warning(this, resp.getMessage());
            }
        }
    }

    /**
     * Serializes the dialog's path and, when way rows exist, its way coordinates plus
     * comma-terminated lists of way names, arrival dates and arrival times in row order. For
     * example, two ways A and B give waysNames "A,B,". Returns an empty string when there is no
     * route dialog or when a put throws.
     */
    protected String routeJsonData() {
        if (mRouteMap != null) {
            String pathLats = mRouteMap.getPathLats();
            String pathLnts = mRouteMap.getPathLnts();
            JSONObject json = new JSONObject();
            try {
                json.put("pathLats", pathLats);
                json.put("pathLngs", pathLnts);
                int childCount = mWaysLayout.getChildCount();
                if (childCount > 0) {
                    String waysLats = mRouteMap.getWaysLats();
                    String waysLnts = mRouteMap.getWaysLnts();
                    json.put("waysLats", waysLats);
                    json.put("waysLngs", waysLnts);
                    StringBuilder waysNames = new StringBuilder();
                    StringBuilder arrDates = new StringBuilder();
                    StringBuilder arrTimes = new StringBuilder();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = mWaysLayout.getChildAt(i);
                        OpenStop openWays = (OpenStop) childAt.getTag();
                        waysNames.append(openWays.getStopName());
                        waysNames.append(",");
                        arrDates.append(openWays.getDate());
                        arrDates.append(",");
                        arrTimes.append(openWays.getTime());
                        arrTimes.append(",");
                    }
                    json.put("waysNames", waysNames.toString());
                    json.put("arrDates", arrDates.toString());
                    json.put("arrTimes", arrTimes.toString());
                }
                // Duration, distance and price come from the dialog, that is, from the last route
                // result or the loaded detail.
                json.put("estTime", mRouteMap.getDuration());
                json.put("estMile", mRouteMap.getDistance());
                json.put("price", mRouteMap.getJobFee());
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    @Override
    public void onBackPressed() {
        // An open custom date dialog is closed first, and the screen stays open.
        if (mCustomizeDateDialog != null && mCustomizeDateDialog.isShow()) {
            mCustomizeDateDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
