/*
 * Lists the customers of the type given by the launcher under sticky letter headers and returns
 * the one chosen. onInitValue builds the adapter and asks the server for the list; onResult fills
 * the adapter or shows the server's message.
 */
package com.welteren.admin.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SystemContactAdapter;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetCustomerListReq;
import com.work.api.open.model.GetCustomerListResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * Picks a customer of one type from the customers under their letters; the one checked comes back
 * under this class's simple name.
 */
public class CustomerActivity extends BaseActivity {

    private SystemContactAdapter mAdapter;

    /**
     * The type is sent to the server as is; without the extra it is 0.
     */
    public static void launcherCustomerActivity(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CustomerActivity.class).putExtra("type", type), requestCode);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SystemContactAdapter(null);
        // When the adapter calls back, the last contact in its selection goes back and the screen
        // closes; an empty selection keeps it open.
        mAdapter.setListener(() -> {
            List<OpenContacts> selected = mAdapter.getSelectContact();
            if (!selected.isEmpty()) {
                // The key is "CustomerActivity", which SchedulingTaskAddActivity reads back with
                // the same expression.
                setResult(RESULT_OK, new Intent().putExtra(CustomerActivity.class.getSimpleName(), selected.get(selected.size() - 1)));
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The same adapter supplies the headers, so both draw from the data set in onResult.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        GetCustomerListReq req = new GetCustomerListReq();
        req.setType(getIntent().getIntExtra("type", 0));
        showProgressLoading();
        Cheoa.getSession().getCustomerList(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            mAdapter.setNewData(((GetCustomerListResp) resp).getData());
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
