/*
 * Shows one type of lucky-draw records as a paged list loaded from the server. processArguments
 * stores the type from the first argument, init builds the list and its adapter, and loadData
 * fetches the page held in mPage. The load-more listener moves to the next page and calls loadData
 * again, and the HTTP callbacks read and roll back the same counter. Type "0" shows a nickname per
 * row; any other type shows the record time plus a relative day label.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albetix.phone.R;
import com.albetix.phone.bean.LuckyDrawRecordBean;
import com.albetix.phone.bean.LuckyRecord;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

//记录的viewpaper
public class LuckyDrawRecordViewPaperHolder extends AbsMainChildViewHolder {
    private RelativeLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<LuckyDrawRecordBean, BaseViewHolder> adapter;
    /**
     * The type is read when initView picks the row layout and on every bind, so it should be set
     * before init; a null type behaves like any non-"0" value.
     */
    private String type;
    /**
     * 1-based page number. It is incremented before each load-more request and decremented again
     * if that request fails.
     */
    private int mPage=1;

    public LuckyDrawRecordViewPaperHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    private void initView(){
        refreshLayout = (RelativeLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x00000000,5,8);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The row layout is chosen once here, so the type cannot change the layout after init.
        adapter = new BaseQuickAdapter<LuckyDrawRecordBean, BaseViewHolder>("0".equals(type)?R.layout.item_luckydrawrecordlist:R.layout.item_luckydrawrecordlist_mine) {
            @Override
            public void convert(BaseViewHolder helper, LuckyDrawRecordBean item) {
                helper.setText(R.id.tvContent,item.getContent())
                .setText(R.id.tvName,"0".equals(type)?item.getNickname():item.getTm());
                if(!"0".equals(type)){
                    // A day difference of 0, -1 or -2 gets the today, yesterday or
                    // day-before-yesterday label; any other value shows the raw time string.
                    int day = TimeUtil.getDayDiff(DateFormatUtil.dateToStamp(item.getTm()));
                    if(day==0){
                        helper.setText(R.id.tvTime,WordUtil.getString(R.string.today));
                    }else if(day==-1){
                        helper.setText(R.id.tvTime,WordUtil.getString(R.string.yesterday));
                    }else if(day==-2){
                        helper.setText(R.id.tvTime,WordUtil.getString(R.string.beforeyesterday));
                    }else{
                        helper.setText(R.id.tvTime,item.getTm());
                    }
                }
            }
        };
        // The empty view is attached using refreshLayout as its parent and appears while the
        // adapter has no rows.
        adapter.setEmptyView(R.layout.layout_luckydrawrecord_no_data,refreshLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request so loadData asks for the next page; onError
                // restores it.
                mPage++;
                loadData();
            }
        }, recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_luckydrawrecordviewpaper;
    }

    @Override
    public void init() {
        super.init();
        initView();
    }

    @Override
    public void loadData() {
        HttpUtil.getLuckRecords(type, mPage, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Only a failed load-more is rolled back. A failed first page leaves mPage at 1
                // and the list unchanged.
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A response with no info changes nothing.
                if (info != null && info.length > 0) {
                    LuckyRecord luckyRecord = new Gson().fromJson(info[0], new TypeToken<LuckyRecord>() {
                    }.getType());
                    List<LuckyDrawRecordBean>record_list = luckyRecord.getRecord_list();
                    adapter.loadMoreComplete();
                    // Page 1 replaces the whole list and re-enables load-more. Later pages append
                    // their rows, and an empty later page ends load-more.
                    if (mPage == 1) {
                        adapter.setNewData(record_list);
                        adapter.setEnableLoadMore(true);
                    } else {
                        if (record_list==null||record_list.isEmpty()) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(record_list);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument is cast to String, so it must be a String or null.
        type = (String) args[0];
    }
}
