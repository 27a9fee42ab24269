/*
 * Base list adapter that groups rows under sticky section headers, one per first character of each
 * item's sort letter; subclasses bind the rows themselves.
 */
package com.welteren.admin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.work.api.open.model.client.OpenStickyData;

import java.util.List;

/**
 * 粘性头部适配器
 */

public class StickyRecyclerAdapter<T extends OpenStickyData> extends BaseQuickAdapter<T, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {


    public StickyRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Binds nothing; subclasses override it to fill their rows.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }

    @Override
    public long getHeaderId(int position) {
        T item = getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getSortLetter())) {
            return item.getSortLetter().charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout's root must be a TextView, since onBindHeaderViewHolder casts itemView
        // to one.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_section, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // Shows the item's full sort letter string; a null item leaves the header text unchanged.
        T item = getItem(position);
        if (item != null) {
            ((TextView) holder.itemView).setText(item.getSortLetter());
        }
    }
}
