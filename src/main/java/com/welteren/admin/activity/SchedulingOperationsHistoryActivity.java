/*
 * Lists the recorded actions on one scheduling entry, one row per action with its time, the user's
 * nickname and the content. onInitValue builds an inline adapter over adapter_operations_history
 * and requests the history for the id extra; onResult fills the list or shows the server's
 * message.
 */
package com.welteren.admin.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.welteren.admin.R;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetOperationsHistoryReq;
import com.work.api.open.model.GetOperationsHistoryResp;
import com.work.api.open.model.client.OpenHistory;
import com.work.util.ToastUtil;

/**
 * What was done to one task (its id under this class's simple name): when, by whom, what.
 */
public class SchedulingOperationsHistoryActivity extends BaseActivity {

    private BaseQuickAdapter<OpenHistory, BaseViewHolder> mAdapter;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; data arrives in onResult.
        mAdapter = new BaseQuickAdapter<OpenHistory, BaseViewHolder>(R.layout.adapter_operations_history, null) {
            @Override
            protected void convert(BaseViewHolder helper, OpenHistory item) {
                helper.setText(R.id.time, item.getTime());
                helper.setText(R.id.name, item.getNickname());
                helper.setText(R.id.content, item.getContent());
            }
        };
        recyclerView.setAdapter(mAdapter);
        GetOperationsHistoryReq req = new GetOperationsHistoryReq();
        // Without the extra the id sent is null.
        req.setSchedulingId(getIntent().getStringExtra(SchedulingOperationsHistoryActivity.class.getSimpleName()));
        showProgressLoading();
        Cheoa.getSession().getOperationsHistory(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // The cast holds because this screen sends only the history request.
            mAdapter.setNewData(((GetOperationsHistoryResp) resp).getData());
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
