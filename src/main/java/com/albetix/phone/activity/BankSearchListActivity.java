/*
 * Shows the banks passed in the intent's "data" extra and filters them as the user types. The
 * trimmed, lowercased query is matched as a substring against each bank's name or pinyin. mAll
 * keeps the full list, and the adapter holds a filtered list that is replaced on each edit.
 * Tapping a row returns that bank under "bank" with RESULT_OK and closes the screen.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.BankNameBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/** Picks a bank from the "data" list, searchable by name or pinyin; returns it as the "bank" extra. */
public class BankSearchListActivity extends AbsActivity {
    /**
     * Unfiltered source: every filter pass starts from it, so deleting characters brings entries
     * back.
     */
    private final List<BankNameBean> mAll = new ArrayList<>();
    private BaseQuickAdapter<BankNameBean, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_search_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.bank_search_title));
        // A missing extra leaves mAll empty and the list blank, without an error.
        List<BankNameBean> data = (List<BankNameBean>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mAll.addAll(data);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own copy, so later changes to the adapter's list stay apart from
        // mAll.
        mAdapter = new BaseQuickAdapter<BankNameBean, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>(mAll)) {
            @Override
            protected void convert(BaseViewHolder helper, BankNameBean item) {
                helper.setText(android.R.id.text1, item.getPickerViewText());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem reads the adapter's current filtered list, so the position matches the row
            // on screen.
            setResult(RESULT_OK, new Intent().putExtra("bank", mAdapter.getItem(position)));
            finish();
        });
        recyclerView.setAdapter(mAdapter);
        EditText search = findViewById(R.id.etSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query matches every bank because contains("") is true, which restores
                // the full list; "ICB " becomes "icb" before matching.
                String key = s.toString().trim().toLowerCase();
                List<BankNameBean> found = new ArrayList<>();
                for (BankNameBean bank : mAll) {
                    // The bank name is used without a null check, while a null pinyin is simply
                    // skipped.
                    if (bank.getBankName().toLowerCase().contains(key) || (bank.getPinyin() != null && bank.getPinyin().toLowerCase().contains(key))) {
                        found.add(bank);
                    }
                }
                mAdapter.setNewData(found);
            }
        });
    }
}
