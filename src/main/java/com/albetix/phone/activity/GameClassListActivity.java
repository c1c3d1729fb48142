/*
 * Shows a paged four-column grid of game entries for the platform and type passed in through
 * start(), and opens the chosen game or lottery screen when an entry is tapped. main() reads the
 * intent extras, builds the grid and the refresh listeners, and then requests page 1 through
 * loadData(). Refresh resets the shared mPage counter to 1 and replaces the list, while load-more
 * increments it and appends the new entries. A failed request steps the counter back, so the next
 * load-more asks for the same page again.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameClassBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameClassListActivity extends AbsActivity {

    /**
     * Filled from intent extras in main() and sent unchanged with every page request; sub_plat is
     * null when start() was given an empty value.
     */
    private String plat;
    private String type;
    private String sub_plat;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<GameClassBean, BaseViewHolder> adapter;
    /**
     * One-based number of the page most recently requested; the refresh listeners change it before
     * calling loadData(), and its callbacks read it or roll it back.
     */
    private int mPage = 1;

    /**
     * dp转换为px
     */
    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5dp at density
        // 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void start(Context context, String title, String type, String plat, String sub_plat) {
        Intent intent = new Intent(context, GameClassListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("plat", plat);
        // The extra is only added when non-empty, so main() reads null for sub_plat otherwise.
        if (!TextUtils.isEmpty(sub_plat)) {
            intent.putExtra("sub_plat", sub_plat);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gameclasslist;
    }

    public void loadData() {
        HttpUtil.getPlatGames(type, mPage, plat, sub_plat, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // This undoes the increment made by onLoadMore, so a retry fetches the same page;
                // page 1 is never decremented.
                if (mPage > 1) {
                    mPage--;
                }
                // Both finish calls are made because the caller may have been either a refresh or
                // a load-more, and each stops only its own indicator.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] data) {
                List<GameClassBean> list = new ArrayList<>();
                if (code == 0 && data != null) {
                    if (data.length != 0) {
                        // Arrays.toString joins the elements as "[a, b]", so when each element is
                        // a JSON object string, the result parses as one JSON array; {"{…}","{…}"}
                        // becomes "[{…}, {…}]".
                        list.addAll(JSON.parseArray(Arrays.toString(data), GameClassBean.class));
                    }
                    // On the first page, the empty view is chosen from the result: the no-data
                    // layout when nothing came back, otherwise a blank layout. setNewData then
                    // replaces any earlier items.
                    if (mPage == 1) {
                        if (list.isEmpty()) {  //设置两个空布局，
                            adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                        } else {
                            adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                        }
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    // An empty page, whether the first page or a later one, tells the refresh
                    // layout there is nothing more to load.
                    if (list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A non-zero code or null data is treated like a network error, with the
                    // server message shown as a toast first.
                    ToastUtils.show(msg);
                    if (mPage > 1) {
                        mPage--;
                    }
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    @Override
    public void main() {
        super.main();
        ((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra("title"));
        // These must be read before loadData() at the end of main(), because every request sends
        // them.
        plat = getIntent().getStringExtra("plat");
        type = getIntent().getStringExtra("type");
        sub_plat = getIntent().getStringExtra("sub_plat");

        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration mItemDecoration = new ItemDecoration(mContext, 0, 5f, 5f);
        recyclerView.addItemDecoration(mItemDecoration);
        // 获取屏幕宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels; // 直接使用 widthPixels
        // 计算每个 Item 的宽度
        final int itemWidth = (screenWidth - dp2px(5f) * 5) / 4; // 计算每个 Item 的宽度
        adapter = new BaseQuickAdapter<GameClassBean, BaseViewHolder>(R.layout.item_gameclasslist) {
            @Override
            public void convert(BaseViewHolder helper, GameClassBean item) {
                // 动态设置 Item 的宽高
                ViewGroup.LayoutParams params = helper.getView(R.id.cardView).getLayoutParams();
                params.width = itemWidth;
                params.height = itemWidth; // 使高度与宽度相等
                helper.getView(R.id.cardView).setLayoutParams(params);
                ImageView imageView = helper.getView(R.id.ivCover);
                // The placeholder is set first so a recycled view does not keep showing the
                // previous item's cover while the new one loads.
                imageView.setImageResource(R.mipmap.game_center_small_placeholder);
                ImgLoader.display(item.getUrlName(), imageView,  R.mipmap.game_center_small_placeholder);
                helper.setText(R.id.tvTitle, item.getMeunName());
            }
        };
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadData() steps it back if the request
                // fails.
                mPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success path replace the list instead of appending to
                // it.
                mPage = 1;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The activity's adapter field is used here because the adapter parameter of this
                // method is a raw BaseQuickAdapter type.
                GameClassBean item = GameClassListActivity.this.adapter.getItem(position);
                Bundle bundle = new Bundle();
                /*若不是彩票*/
                if(!item.getPlat().equals("lottery")){
                    GameWebActivity.enterGame(mContext, item.getPlat(), item.getKindID());
                } else {
                    String kindID = item.getKindID();
                    // Only kindIDs reported as new style are mapped to a dedicated screen; all
                    // others, including new-style IDs the switch does not list, open the old-style
                    // hall.
                    boolean flag = GameCenterStyleResp.isNewStyle(kindID);
                    bundle.putString("type", item.getKindID());
                    /*旧版本彩票大厅*/
                    Class<?> clazz = GameCenterOldStyleActivity.class;

                    // 新风格的彩种按 kindID 选择对应界面，其余仍用旧版大厅
                    if(flag){
                        // Matching on strings uses equals, so kindID "11" selects
                        // CenterLotteryActivitySSC, and an unlisted value such as "5" keeps the
                        // old hall.
                        switch (kindID){
                            case "26":
                            case "27":
                                clazz = CenterLotteryActivity1.class;
                                break;
                            case "11":
                            case "6":
                                clazz = CenterLotteryActivitySSC.class;
                                break;
                            case "9":
                            case "14":
                                clazz = CenterLotteryActivitySC.class;
                                break;
                            case "28":
                                clazz = CenterLotteryActivity2.class;
                                break;
                            case "29":
                                clazz = CenterLotteryActivity4.class;
                                break;
                            case "30":
                                clazz = CenterLotteryActivity5.class;
                                break;
                            case "31":
                                clazz = CenterLotteryActivity3.class;
                                break;
                            case "10":
                                clazz = CenterLotteryActivityNiuNiu.class;
                                break;
                            case "8":
                                clazz = CenterLotteryActivityLHC.class;
                                break;
                            default:
                                break;
                        }
                    } else {
                        bundle.putString("type", kindID);
                    }
                    /*打开彩票界面*/
                    Intent intent = new Intent(mContext, clazz);
                    intent.putExtras(bundle);
                    // The target screen receives kindID under "type" both through the bundle and
                    // as a direct extra.
                    intent.putExtra("type", kindID);
                    mContext.startActivity(intent);
                }
            }
        });
        // The first load runs last, after the adapter and refresh layout exist, because its
        // callbacks use both.
        loadData();
    }
}
