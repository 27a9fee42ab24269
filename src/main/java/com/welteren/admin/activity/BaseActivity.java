/*
 * Base for the admin screens. onCreate lays out the shared title bar, inflates into it the
 * subclass layout found by a name derived from the class, and wires the back and right-hand title
 * buttons. It then calls onInitView and onInitValue in that order. Subclasses send requests
 * through Cheoa with themselves as listener, and this onResult closes the one shared progress
 * dialog, so overrides call super first.
 */
package com.welteren.admin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.welteren.admin.R;
import com.work.api.open.Cheoa;
import com.work.api.open.model.client.OpenUser;

import java.util.Locale;

/**
 * Every screen: a title bar over the layout named after the class (SchedulingTaskDetailActivity
 * shows activity_scheduling_task_detail), then onInitView and onInitValue. It hears the answers to
 * its requests, and the answer ends the progress shown while waiting.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnResultDataListener {

    /**
     * Created on first show and reused for every later one.
     */
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // For CustomerActivity: dropping "Activity" leaves "Customer", each capital gets an
        // underscore before it ("_Customer"), the prefix makes "activity_Customer", and
        // lowercasing gives "activity_customer"; Locale.ROOT keeps the result the same whatever
        // the device language.
        String layout = ("activity" + getClass().getSimpleName().replace("Activity", "").replaceAll("([A-Z])", "_$1"))
                .toLowerCase(Locale.ROOT);
        // getIdentifier returns 0 when no layout has that name, and inflating 0 throws, so each
        // subclass needs a layout named this way.
        LayoutInflater.from(this).inflate(getResources().getIdentifier(layout, "layout", getPackageName()),
                (ViewGroup) findViewById(R.id.content), true);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        TextView titleRight = findViewById(R.id.title_right);
        View right = onCustomTitleRight(titleRight);
        if (right != null) {
            // When the subclass returns the title bar's own text view it is only shown; any other
            // view is appended to that view's parent.
            if (right != titleRight) {
                ((ViewGroup) titleRight.getParent()).addView(right);
            }
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this::onRightClickListener);
        }
        // The hooks may throw checked exceptions; they are rethrown unchecked so a failure stops
        // onCreate instead of leaving a half-set-up screen.
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null if the title changes before setContentView has run, hence the check.
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Called from onCreate once the layout is in place, before onInitValue.
     */
    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    /**
     * The view for the right of the title bar, given its empty text view; null for none.
     */
    public View onCustomTitleRight(TextView titleView) {
        return null;
    }

    public void onRightClickListener(View v) {
    }

    /**
     * The signed-in user; named apart from Context.getUser(), which is the Android user.
     */
    public OpenUser getLoginUser() {
        return Cheoa.getSession().getUser();
    }

    public void showProgressLoading() {
        showProgressLoading(true, false);
    }

    public void showProgressLoading(boolean cancelable, boolean cancelOnTouchOutside) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setMessage(getString(R.string.text_loading));
        }
        mProgress.setCancelable(cancelable);
        mProgress.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Offers the items in a list; a tap closes it and tells the listener.
     */
    public void showPickerPopup(String[] items, AdapterView.OnItemClickListener listener) {
        // The builder gets no click handler; the list view's listener below closes the dialog and
        // then passes the tap on, its position indexing into items.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items), null)
                .create();
        // The list view exists once create has run, so the listener is set between create and
        // show.
        dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        dialog.show();
    }

    /**
     * Subclass overrides call this first, so the dialog closes on every answer, failed or not.
     */
    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        dismissProgress();
    }
}
