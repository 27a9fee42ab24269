/*
 * Shows expense types, each with the amount at the same index of a side list that
 * setExpenseAmounts must supply before binding.
 */
package com.welteren.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;

import java.util.List;

public class SynthesizeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> expenseAmounts;

    SynthesizeAdapter(List<String> data) {
        super(R.layout.adapter_synthesize, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.type, item);
        // The amount is looked up by layout position, so the amount list needs at least as many
        // entries as types.
        helper.setText(R.id.amount, expenseAmounts.get(helper.getLayoutPosition()));
    }

    void setExpenseAmounts(List<String> expenseAmounts) {
        this.expenseAmounts = expenseAmounts;
    }
}
