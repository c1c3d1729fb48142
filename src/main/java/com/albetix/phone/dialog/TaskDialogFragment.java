/*
 * Shows a dialog that fetches the task list, groups the returned items by their "group" field and
 * shows one tab per group. Each page is a vertical list of that group's tasks. onActivityCreated
 * finds the views and calls loadData. Its callback fills mTitles, mData and mDataGroupNameID, then
 * calls showView, which builds the ViewPager pages and the MagicIndicator tabs from that shared
 * state. A caller may set titleGroupId before showing so that the tab for that group is selected
 * after the pager is built. When showBottomNavigation is true, onCreateDialog builds its own
 * Dialog, centered and 320dp wide, instead of the parent's.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.TaskInfoAdapter;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TaskDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * When true, onCreateDialog builds its own Dialog instead of the parent's, so it must be set
     * before the dialog is created.
     */
    public boolean showBottomNavigation=false;
    /**
     * Optional "title_group_id" value whose group is selected once the tabs are built; null or
     * empty leaves the first tab selected.
     */
    public String titleGroupId;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity;
    }

    MagicIndicator mMagicIndicator;
    TextView mTips;
    ViewPager viewPager;
    /**
     * Group names in order of first appearance in the response; index i here is page i and tab i.
     */
    List<String> mTitles;
    /**
     * Items for each group name; its keys are exactly the names in mTitles, so both have the same
     * size.
     */
    Map<String, List<JSONObject>> mData;
    /**
     * Maps a "title_group_id" to its group name, taken from the first item of each group; it is
     * created lazily and kept across loads.
     */
    Map<String, String> mDataGroupNameID;

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        // onCreateDialog passes this to setCancelable and setCanceledOnTouchOutside, so in that
        // path only btn_close closes the dialog.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        mMagicIndicator = (MagicIndicator) mRootView.findViewById(R.id.magic_indicator);
        mTips = mRootView.findViewById(R.id.tips);
        viewPager = mRootView.findViewById(R.id.viewPager);
        // The views above must be found before loadData, since its callback writes to mTips,
        // mMagicIndicator and viewPager.
        loadData();

    }

    public void loadData() {
        // Both start hidden until the response shows which one applies: the tips view for an empty
        // result, the indicator for a non-empty one.
        mTips.setVisibility(View.GONE);
        mMagicIndicator.setVisibility(View.GONE);
        HttpUtil.getTaskList(new CommonCallback<List<JSONObject>>() {
            @Override
            public void callback(List<JSONObject> data) {
                // A null result leaves both views hidden and keeps the previous lists.
                if (data != null) {
                    mTitles = new ArrayList<>();
                    mData = new HashMap<>();
                    if (data.size() == 0) {
                        mTips.setVisibility(View.VISIBLE);
                        return;
                    }
                    mMagicIndicator.setVisibility(View.VISIBLE);
                    // Example: items with groups A, B, A and "" give mTitles [A, B] and mData {A:
                    // two items, B: one item}; the item with the empty group is dropped.
                    for (JSONObject item : data) {
                        String key = item.getString("group");
                        String titleGroupId = item.getString("title_group_id");
                        // Only non-empty names become tabs, and a name seen before is not added
                        // again, so title_group_id values on its later items are ignored.
                        if (!mTitles.contains(key) && key != null && !key.isEmpty()) {
                            mTitles.add(key);
                            if(mDataGroupNameID==null){
                                mDataGroupNameID=new HashMap<>();
                            }
                            if(titleGroupId!=null&&titleGroupId.length()>0) {
                                mDataGroupNameID.put(titleGroupId, key);
                            }
                        }

                        // A null or empty key never gets a list, so such items fall through both
                        // branches and are skipped.
                        if (mData.containsKey(key)) {
                            mData.get(key).add(item);
                        } else {
                            if (key != null && !key.isEmpty()) {
                                List<JSONObject> list = new ArrayList<>();
                                list.add(item);
                                mData.put(key, list);
                            }
                        }
                    }
                    // Reached when every item lacked a group name; this is handled the same way as
                    // an empty response.
                    if (mData.size() == 0) {
                        mTips.setVisibility(View.VISIBLE);
                        return;
                    }
                    showView();
                }
            }
        });
    }

    /**
     * This must run only after mData and mTitles are filled, because both adapters index into them
     * by position.
     */
    private void showView() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a fresh RecyclerView with its own adapter, and destroyItem removes
                // it, so pages keep no state between visits.
                final RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setHasFixedSize(true);
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                TaskInfoAdapter adapter = new TaskInfoAdapter(mContext);
                // mTitles.get(position) gives the page's group name; this is valid because mData
                // and mTitles have equal sizes.
                adapter.setList(mData.get(mTitles.get(position)));
                recyclerView.setAdapter(adapter);
                container.addView(recyclerView);
                return recyclerView;
            }
        });
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FE298C"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTitles.get(index));
                titleView.setTextSize(14);
                titleView.setTextColor(Color.GRAY);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.parseColor("#FE298C"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updating the indicator directly moves the underline at once, and
                        // setCurrentItem then moves the pager to match.
                        mMagicIndicator.onPageSelected(index);
                        mMagicIndicator.onPageScrolled(index, 0, 0);
                        viewPager.setCurrentItem(index);
                    }
                });
                // Clicking the first tab as it is built selects page 0 and its tab from the start.
                if(index==0){
                    titleView.performClick();
                }
                return titleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // After this binding, the tab highlight follows swipes on the pager.
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
        if(titleGroupId!=null&&titleGroupId.length()>0){
            // Jump to the requested group once the pager has been laid out
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The map is not null here, because showView only runs after at least one
                    // group name was added, and that step creates it. An unknown id gives a null
                    // name, and indexOf then returns -1.
                    String groupName=mDataGroupNameID.get(titleGroupId);
                    int transIndex=mTitles.indexOf(groupName);
                    // Index 0 is skipped because the first tab is already selected, and -1 (no
                    // match) fails the check too. For example, groups [A, B, C] with the id mapped
                    // to C give index 2, which selects the third tab.
                    if(transIndex>0&&transIndex<1000) {
                        mMagicIndicator.onPageSelected(transIndex);
                        mMagicIndicator.onPageScrolled(transIndex, 0, 0);
                        viewPager.setCurrentItem(transIndex);
                    }
                }
            },500);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_close){
            dismiss();
        }
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With the flag off, the parent builds the dialog; the code below runs only for the
        // bottom-navigation case.
        if(!showBottomNavigation) {
            return super.onCreateDialog(savedInstanceState);
        }
        // mContext and mRootView are set here because onActivityCreated and showView read them.
        mContext=getActivity();
        mRootView= LayoutInflater.from(mContext).inflate(getLayoutId(),null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext,getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());//点击返回键是否可以关闭
        dialog.setCanceledOnTouchOutside(canCancel());//点击外部是否关闭
        // The window attributes are applied after the content view is set.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }
    @Override
    public void setWindowAttributes(Window window){
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // The fixed width of 320dp is converted to pixels, and the height follows the content.
        params.width = DpUtil.dp2px(320);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // This assignment replaces any existing flags with FLAG_LAYOUT_NO_LIMITS alone, which lets
        // the window extend outside the screen.
        params.flags=WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

}
