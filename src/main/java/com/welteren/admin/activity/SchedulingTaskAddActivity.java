/*
 * A form that creates a scheduling entry or edits a loaded one, on top of
 * SchedulingTaskAddKnockOffActivity, whose fields and helpers it fills. onInitValue either loads
 * the entry named by the id extra or prefills the driver and date and asks for order types and
 * custom fields. addSaveTask copies the form into an OpenScheduling and sends it through
 * newSaveRequest and send, which SchedulingKnockOffActivity overrides to send a knock-off instead.
 * onResult handles each answer by its type; after a save it closes the screen or empties the form
 * for the next entry.
 */
package com.welteren.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SchedulingDriverVehicleAdapter;
import com.welteren.admin.adapter.SmsModalAdapter;
import com.welteren.admin.utils.Constants;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AddSchedulingReq;
import com.work.api.open.model.GetCustomizeReq;
import com.work.api.open.model.GetCustomizeResp;
import com.work.api.open.model.GetNoticeListReq;
import com.work.api.open.model.GetNoticeListResp;
import com.work.api.open.model.GetOrderTypeListReq;
import com.work.api.open.model.GetOrderTypeListResp;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenNotice;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SchedulingTaskAddActivity extends SchedulingTaskAddKnockOffActivity {

    /**
     * Null until the order type list arrives; a tap on the field before then asks again instead of
     * opening the picker.
     */
    private List<OpenOrderType> mOrderTypes;
    /**
     * Which save was used, read when its answer comes back.
     */
    private boolean mAddNewSave;

    /**
     * Opens a new task starting on the date, with the driver and vehicle when given.
     */
    public static void launcherAddTask(BaseActivity activity, OpenDriver driverVehicle, String date) {
        // The driver may be null; it is read back as a Serializable under "OpenDriver".
        activity.startActivityForResult(new Intent(activity, SchedulingTaskAddActivity.class)
                .putExtra(OpenDriver.class.getSimpleName(), driverVehicle)
                .putExtra("date", date), 0);
    }

    @Override
    protected SchedulingDriverVehicleAdapter newAdapter() {
        return new SchedulingDriverVehicleAdapter(null);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mOrderType.setOnClickListener(this);
        mSMSModal.setOnClickListener(this);
        // A non-empty id means an edit: the entry is loaded and the prefill and both lookups below
        // are skipped.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName()))) {
            requestDetail();
            return;
        }
        // The given driver and vehicle become the only row.
        OpenDriver driverVehicle = (OpenDriver) getIntent().getSerializableExtra(OpenDriver.class.getSimpleName());
        if (driverVehicle != null) {
            List<OpenDriver> drivers = new ArrayList<>();
            drivers.add(driverVehicle);
            mAddDriverVehicleAdapter.setNewData(drivers);
        }
        String date = getIntent().getStringExtra("date");
        if (!TextUtils.isEmpty(date)) {
            // Only the date is replaced; the start field shows it with the current start time.
            mStartDateVal = date;
            mStartTime.setText(mStartDateVal + " " + mStartTimeVal);
        }
        // Sent without a progress dialog; both answers are handled in onResult.
        Cheoa.getSession().getOrderTypeList(new GetOrderTypeListReq(), this);
        Cheoa.getSession().getCustomize(new GetCustomizeReq(), this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_type) {
            // Before the list has arrived a tap requests it again; onResult decides from the
            // field's tag what its answer does.
            if (mOrderTypes == null) {
                Cheoa.getSession().getOrderTypeList(new GetOrderTypeListReq(), this);
            } else {
                pickOrderType();
            }
        } else if (v.getId() == R.id.sms_modal) {
            showProgressLoading(false, false);
            Cheoa.getSession().getNoticeList(new GetNoticeListReq(), this);
        } else {
            super.onClick(v);
        }
    }

    private void pickOrderType() {
        // Names keep list order, so the tapped position indexes straight into mOrderTypes.
        String[] names = new String[mOrderTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mOrderTypes.get(i).getTypeName();
        }
        showPickerPopup(names, (parent, view, position, id) -> setOrderType(mOrderTypes.get(position)));
    }

    private void setOrderType(OpenOrderType orderType) {
        mOrderType.setText(orderType.getTypeName());
        // The tag keeps the whole type; addSaveTask reads its id, name and driver-vehicle type
        // from it.
        mOrderType.setTag(orderType);
        schedulingAllComputeFee();
    }

    private void pickNotice(List<OpenNotice> notices) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SmsModalAdapter adapter = new SmsModalAdapter(notices);
        recyclerView.setAdapter(adapter);
        // Only the notice name is kept, in the SMS field, and is sent as the notice name on save.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.label_sms_modal).setView(recyclerView).show();
        adapter.setOnItemClickListener((a, view, position) -> {
            mSMSModal.setText(a.getItem(position).getNoticeName());
            dialog.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settlement pick is handled here, and only when data came back, which a
        // cancelled pick doesn't give.
        if (requestCode == REQUEST_SETTLEMENT && data != null) {
            OpenContacts customer = (OpenContacts) data.getSerializableExtra(CustomerActivity.class.getSimpleName());
            mSettlementName.setText(customer.getCustomerName());
        }
    }

    /**
     * Hook for the request type; SchedulingKnockOffActivity returns a KnockOffReq, which its send
     * casts back.
     */
    protected AddSchedulingReq newSaveRequest() {
        return new AddSchedulingReq();
    }

    protected void send(AddSchedulingReq req) {
        Cheoa.getSession().addScheduling(req, this);
    }

    /**
     * Uploads the custom images first, then checks the fields the form marks required and sends
     * every field. An edit sends the loaded task with the form's values on it.
     */
    @Override
    protected void addSaveTask(boolean isAddNewSave) {
        String openExtend = extendCustomize(isAddNewSave);
        // While extendCustomize reports CUSTOMIZE_UPLOAD nothing is checked or sent.
        if (CUSTOMIZE_UPLOAD.equals(openExtend)) {
            return;
        }
        // The first short required field gets its hint as the error and as a toast, and the save
        // stops.
        MaterialEditText missing = firstMissing(findViewById(R.id.container));
        if (missing != null) {
            missing.setError(missing.getHint());
            ToastUtil.error(this, missing.getHint());
            dismissProgress();
            return;
        }
        // An edit writes onto the loaded entry, so its fields this form doesn't set keep their
        // loaded values; a new entry starts blank.
        OpenScheduling scheduling = mOpenScheduling == null ? new OpenScheduling() : mOpenScheduling;
        scheduling.setCustomerName(mCustomerName.getText().toString());
        scheduling.setContactsName(mContactsName.getText().toString());
        scheduling.setContactsPhone(mContactsPhone.getText().toString());
        scheduling.setContactsAddress(mContactsAddress.getText().toString());
        // An order type must be chosen by now; setOrderType put it in this tag.
        OpenOrderType orderType = (OpenOrderType) mOrderType.getTag();
        scheduling.setOrderTypeId(orderType.getId());
        scheduling.setOrderType(orderType.getTypeName());
        scheduling.setDriverVehicleType(orderType.getDriverVehicleType());
        scheduling.setStartStop(mStartPoint.getText().toString());
        scheduling.setEndStop(mEndPoint.getText().toString());
        scheduling.setStartDate(mStartDateVal);
        scheduling.setStartTime(mStartTimeVal);
        scheduling.setEndDate(mEndDateVal);
        scheduling.setEndTime(mEndTimeVal);
        scheduling.setDriverMessage(mDriverMessage.getText().toString());
        scheduling.setSons(mAddDriverVehicleAdapter.getData());
        scheduling.setSettlementName(mSettlementName.getText().toString());
        scheduling.setJobFee(mJobFee.getText().toString());
        scheduling.setDriverFee(mDriverFee.getText().toString());
        scheduling.setNoticeName(mSMSModal.getText().toString());
        scheduling.setRemark(mRemark.getText().toString());
        AddSchedulingReq req = newSaveRequest();
        req.setScheduling(scheduling);
        req.setOpenExtend(openExtend);
        req.setRouteJson(routeJsonData());
        // Kept for onResult, which decides from it whether to close or clear.
        mAddNewSave = isAddNewSave;
        showProgressLoading(false, false);
        send(req);
    }

    /**
     * The first field, in layout order, that holds fewer characters than it asks for.
     */
    private static MaterialEditText firstMissing(View view) {
        // Hidden fields are skipped; the search is depth-first in child order, so a visible field
        // needing one character but holding none is returned before any field after it.
        if (view instanceof MaterialEditText && view.isShown() && !((MaterialEditText) view).isCharactersCountValid()) {
            return (MaterialEditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialEditText missing = firstMissing(((ViewGroup) view).getChildAt(i));
                if (missing != null) {
                    return missing;
                }
            }
        }
        return null;
    }

    /**
     * Empties what a user enters for a task, custom fields included, for the next new one; the
     * creator, order type and start time stay.
     */
    private void clearForm(View view) {
        int id = view.getId();
        // The creator name and phone, order type and start time are kept; other text fields are
        // emptied and their tags cleared, dropping anything a picker stored there.
        if (view instanceof EditText && id != R.id.user_name && id != R.id.user_phone && id != R.id.order_type
                && id != R.id.s_time) {
            ((EditText) view).setText(null);
            view.setTag(null);
        } else if (id == R.id.image_delete && view.getVisibility() == View.VISIBLE) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearForm(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            // Nothing below runs for a failed answer.
            return;
        }
        if (resp instanceof GetSchedulingFromIdResp) {
            mSMSModal.setText(mOpenScheduling.getNoticeName());
        } else if (resp instanceof GetOrderTypeListResp) {
            // Read before mOrderTypes changes: if a type is already on the field the new list
            // opens the picker, otherwise the first type is chosen, and an empty list leaves the
            // field blank.
            boolean picked = mOrderType.getTag() != null;
            mOrderTypes = ((GetOrderTypeListResp) resp).getData();
            if (picked) {
                pickOrderType();
            } else if (!mOrderTypes.isEmpty()) {
                setOrderType(mOrderTypes.get(0));
            }
        } else if (resp instanceof GetCustomizeResp) {
            addCustomizeEditor(((GetCustomizeResp) resp).getData(), false);
        } else if (resp instanceof GetNoticeListResp) {
            pickNotice(((GetNoticeListResp) resp).getData());
        } else if (req instanceof AddSchedulingReq) {
            ToastUtil.success(this, R.string.toast_handle_success);
            // Set even when the screen stays open, so the caller reloads once it closes.
            setResult(Constants.ReloadCode);
            if (mAddNewSave) {
                // Required again before they empty, so that their count is checked.
                mStartPoint.setMinCharacters(1);
                mEndPoint.setMinCharacters(1);
                ((ViewGroup) findViewById(R.id.ways_layout)).removeAllViews();
                clearForm(findViewById(R.id.container));
                mSMSModal.setText(null);
                // End date, end time and route are reset, while the start date and time stay for
                // the next entry.
                mEndDateVal = null;
                mEndTimeVal = null;
                mRouteMap = null;
                findViewById(R.id.route_layout_path).setVisibility(View.GONE);
                mAddDriverVehicleAdapter.setNewData(null);
            } else {
                finish();
            }
        }
    }
}
