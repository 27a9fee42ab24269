/*
 * Lists the stops the server returns under sticky headers and returns the one tapped. onInitValue
 * builds the adapter and asks for the stops; onResult fills the list or shows the server's
 * message.
 */
package com.welteren.admin.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.welteren.admin.R;
import com.welteren.admin.adapter.StickyRecyclerAdapter;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetStopListReq;
import com.work.api.open.model.GetStopListResp;
import com.work.api.open.model.client.OpenStop;
import com.work.util.ToastUtil;

/**
 * Picks a stop from the stops under their letters. The stop comes back under
 * "StickyRecyclerActivity", with the "Position" it was opened with.
 */
public class ListStopActivity extends BaseActivity {

    private StickyRecyclerAdapter<OpenStop> mAdapter;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the stop name, in adapter_text's name view.
        mAdapter = new StickyRecyclerAdapter<OpenStop>(R.layout.adapter_text, null) {
            @Override
            protected void convert(BaseViewHolder helper, OpenStop item) {
                helper.setText(R.id.name, item.getStopName());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The whole OpenStop goes back as the extra, not only its name.
            Intent data = new Intent().putExtra("StickyRecyclerActivity", adapter.getItem(position));
            // The position is echoed only when the caller gave one, so a caller asking for several
            // stops can match the answer to the field it came from; otherwise the result has no
            // Position.
            if (getIntent().hasExtra("Position")) {
                data.putExtra("Position", getIntent().getIntExtra("Position", -1));
            }
            setResult(RESULT_OK, data);
            finish();
        });
        recyclerView.setAdapter(mAdapter);
        // Headers come from the same adapter, so they follow the data set in onResult.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        showProgressLoading();
        // No field is set on the request.
        Cheoa.getSession().getStopList(new GetStopListReq(), this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            mAdapter.setNewData(((GetStopListResp) resp).getData());
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
