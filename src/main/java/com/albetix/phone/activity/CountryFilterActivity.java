/*
 * Lets the user pick a country or region from a six-column grid, then stores that choice and tells
 * other screens about it through EventBus. The "page" intent extra decides which static list is
 * shown and what a tap does. Pages 1 and 2 set both the live and game regions, page 3 sets the pay
 * region and logs an analytics event, and page 4 only posts an event. Each chosen region is cached
 * in a static field and saved as a code/name pair in SpUtil. The static getters rebuild that cache
 * from storage when it is empty, so other screens can read the choice without this activity
 * running.
 */
package com.albetix.phone.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.CountryFileterAdapter;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CountryFilterActivity extends AbsActivity {

    /**
     * These static lists are handed straight to the adapter, so the grid shows whatever they hold
     * when the screen opens. Page 3 uses mDataListPay and every other page uses mDataList.
     */
    public static ArrayList<CountryDataBean> mDataList = new ArrayList<>(); //国家地区
    public static ArrayList<CountryDataBean> mDataListPay = new ArrayList<>(); //国家地区

    /**当前直播显示国家*/
    private static CountryDataBean selectedLiveRegion;
    /**
     * Each selected region lives here in memory and is mirrored by a pair of SpUtil keys. The
     * matching getter fills the field from those keys when it is null.
     */
    private static CountryDataBean selectedGameRegion;
    private static CountryDataBean selectedPayRegion;

    private XRecyclerView cffrecyclerView;
    private CountryFileterAdapter mAdapter;


    /**
     * Prefers wachingLiveRegion, then the stored live selection, and returns an empty string when
     * neither exists.
     */
    public static String getBetterRegion(){
        if(wachingLiveRegion!=null)return wachingLiveRegion.getCountryCode();
        return getSelectedLiveRegion()!=null?getSelectedLiveRegion().getCountryCode():"";
    }

    /**
     * Rebuilds the bean only when the stored code is non-empty and the name is non-null. For
     * example, code "" gives null, while code "X" with name "" gives a bean whose name is empty.
     */
    public static CountryDataBean getSelectedGameRegion() {
            if(selectedGameRegion==null){
                String code = SpUtil.getInstance().getStringValue("SElECTEDGameRegionCODE");
                String name = SpUtil.getInstance().getStringValue("SElECTEDGameRegionNAME");
                if(code!=null&&name!=null&&code.length()>0){
                    selectedGameRegion = new CountryDataBean();
                    selectedGameRegion.setCountryCode(code);
                    selectedGameRegion.setName(name);
                }
            }
        return selectedGameRegion;
    }

    public static CountryDataBean getSelectedLiveRegion() {
            if(selectedLiveRegion==null){
                String code = SpUtil.getInstance().getStringValue("SElECTEDLIVE_RegionCode");
                String name = SpUtil.getInstance().getStringValue("SElECTEDLIVE_RegionName");
                if(code!=null&&name!=null&&code.length()>0){
                    selectedLiveRegion = new CountryDataBean();
                    selectedLiveRegion.setCountryCode(code);
                    selectedLiveRegion.setName(name);
                }
            }
        return selectedLiveRegion;
    }

    public static CountryDataBean getSelectedPayRegion() {
        if(selectedPayRegion==null){
            String code = SpUtil.getInstance().getStringValue("SElECTEDPAY_RegionCode");
            String name = SpUtil.getInstance().getStringValue("SElECTEDPAY_RegionName");
            if(code!=null&&name!=null&&code.length()>0){
                selectedPayRegion = new CountryDataBean();
                selectedPayRegion.setCountryCode(code);
                selectedPayRegion.setName(name);
            }
        }
        return selectedPayRegion;
    }

    /**
     * A null argument clears only the in-memory field and leaves the stored keys alone, so the
     * next getSelectedGameRegion() call restores the old value. The same holds for the live and
     * pay setters below.
     */
    public static void setSelectedGameRegion(CountryDataBean selectedGameRegion) {
        CountryFilterActivity.selectedGameRegion = selectedGameRegion;
        if(CountryFilterActivity.selectedGameRegion ==null)return;
        SpUtil.getInstance().setStringValue("SElECTEDGameRegionCODE", CountryFilterActivity.selectedGameRegion.getCountryCode());
        SpUtil.getInstance().setStringValue("SElECTEDGameRegionNAME", CountryFilterActivity.selectedGameRegion.getName());
    }

    public static void setSelectedLiveRegion(CountryDataBean selectedLiveRegion) {
        CountryFilterActivity.selectedLiveRegion = selectedLiveRegion;
        if(CountryFilterActivity.selectedLiveRegion ==null)return;
        SpUtil.getInstance().setStringValue("SElECTEDLIVE_RegionCode", CountryFilterActivity.selectedLiveRegion.getCountryCode());
        SpUtil.getInstance().setStringValue("SElECTEDLIVE_RegionName", CountryFilterActivity.selectedLiveRegion.getName());
    }

    public static void setSelectedPayRegion(CountryDataBean selectedPayRegion) {
        CountryFilterActivity.selectedPayRegion = selectedPayRegion;
        if(CountryFilterActivity.selectedPayRegion==null)return;
        SpUtil.getInstance().setStringValue("SElECTEDPAY_RegionCode", CountryFilterActivity.selectedPayRegion.getCountryCode());
        SpUtil.getInstance().setStringValue("SElECTEDPAY_RegionName", CountryFilterActivity.selectedPayRegion.getName());
    }

    /**
     * When set, this overrides the stored live selection in getBetterRegion(). Nothing in this
     * class assigns it.
     */
    public static CountryDataBean wachingLiveRegion;




    @Override
    public int getLayoutId() {
        return R.layout.activity_countryfilter;
    }

    @Override
    public void main() {
        cffrecyclerView = findViewById(R.id.xRecyclerView);
        // The extra defaults to 0 when absent. Page 0, or any value outside 1 to 4, falls through
        // the switch, so a tap just closes the screen.
        int numPage = getIntent().getIntExtra("page", 0);
        if(numPage == 3){
            mAdapter = new CountryFileterAdapter(mDataListPay, mContext);
        } else {
            mAdapter = new CountryFileterAdapter(mDataList, mContext);
        }

        mAdapter.setOnItemClickListener(new CountryFileterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CountryDataBean bean) {
                // Each setter runs before its event is posted, so subscribers that call the static
                // getters during the event already see the new region.
                switch (numPage) {
                    case 1:
                    case 2:
                        setSelectedLiveRegion(bean);
                        FirstEvent firstEvent = new FirstEvent("FirstEvent");
                        EventBus.getDefault().post(firstEvent);
                        setSelectedGameRegion(bean);
                        SecondEvent secondEvent = new SecondEvent("SecondEvent");
                        EventBus.getDefault().post(secondEvent);
                        break;
                    case 3:
                        // The map is an anonymous HashMap subclass filled in its initializer with
                        // the tapped country's code.
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_selected_click", new HashMap(){{put("country_code", bean.getCountryCode());}});
                        setSelectedPayRegion(bean);
                        ThirdEvent thirdEvent = new ThirdEvent("ThirdEvent");
                        EventBus.getDefault().post(thirdEvent);
                        break;
                    // Page 4 stores nothing and only notifies subscribers that a choice was made.
                    case 4:
                        FourEvent fourEvent = new FourEvent("FourEvent");
                        EventBus.getDefault().post(fourEvent);
                        break;
                }
                // Runs after every page's handling, including pages that match no case.
                finish();
            }
        });

        cffrecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off because the list comes from the static fields, not from a
        // load.
        cffrecyclerView.setPullRefreshEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        cffrecyclerView.setLayoutManager(manager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // 自定义一个事件类
    public static class CacheEvent {
        private String cacheMessage;
        public CacheEvent(String message) {
            this.cacheMessage = message;
        }
        public String getMessgae() {
            return cacheMessage;
        }
    }

    /**
     * Unlike CacheEvent, this class and the three event classes after it are non-static inner
     * classes, so they can only be built from an activity instance, as the click handler does.
     */
    public class FirstEvent {
        private String message;

        public FirstEvent(String message) {
            this.message = message;
        }

        public String getMessgae() {
            return message;
        }
    }

    public class SecondEvent {
        private String message;

        public SecondEvent(String message) {
            this.message =  message;
        }

        public String getMessgae() {
            return message;
        }
    }

    public class ThirdEvent {
        private String message;

        public ThirdEvent(String message) {
            this.message =  message;
        }

        public String getMessgae() {
            return message;
        }
    }

    public class FourEvent {
        private String message;

        public FourEvent(String message) {
            this.message =  message;
        }

        public String getMessgae() {
            return message;
        }
    }

}
