/*
 * Shows the regions the user can pick an exchange-rate region from, each with its icon, name and
 * currency. The list comes from the server, is sorted by first letter and can be filtered from a
 * search box. A side bar of letters jumps to the first row under each letter. Picking a row either
 * hands the bean back to the caller or asks the server to switch the region, stores the returned
 * info in AppConfig and closes. The search watcher and the side-bar map both read dataList, which
 * stays null until loadDatas succeeds.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RegionsExchangeRateBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.PinyinUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RegionsExchangeRateChooseActivity extends AbsActivity {
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private List<RegionsExchangeRateBean> dataList;
    private EditText etSearch;
    /**
     * Set from the "isAddBankRegion" extra. When true, a tap returns the chosen bean through
     * setResult instead of changing the region on the server.
     */
    private boolean isAddbankRegion;
    /**
     * Maps an uppercase first letter to the position of the first row with that letter in the full
     * sorted dataList, not in a filtered list. Only loadDatas fills it, and it adds a key only if
     * it is absent.
     */
    HashMap<String, Integer> letters = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_regionsexchangeratechoose;
    }

    @Override
    public void main() {
        super.main();
        isAddbankRegion = getIntent().getBooleanExtra("isAddBankRegion", false);
        etSearch = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row is bound from one bean. The check mark is worked out again on every bind from
        // the region stored in AppConfig.
        adapter = new BaseQuickAdapter<RegionsExchangeRateBean, BaseViewHolder>(
            R.layout.item_regionsexchangeratechoose) {
            @Override
            public void convert(BaseViewHolder helper, RegionsExchangeRateBean item) {
                ImageView ivIcon = helper.itemView.findViewById(R.id.ivIcon);
                ImgLoader.display(item.getRegion_icon(), ivIcon, R.mipmap.ic_default_bi);
                helper.setText(R.id.tvRegion, item.getRegion_name());
                helper.setText(R.id.tvRegionCurreny, "(" + item.getRegion_curreny() + ")");

                // A row is marked only when its region equals the "region" key of the stored
                // exchange info. Resource 0 clears the image, so a recycled row never keeps an old
                // mark.
                if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                    String region =
                        AppConfig.getInstance().getRegion_exchange_info().getString("region");
                    if (item.getRegion().equals(region)) {
                        helper.setImageResource(R.id.selectedImg, R.mipmap.selectedlanguage);
                    } else {
                        helper.setImageResource(R.id.selectedImg, 0);
                    }
                } else {
                    helper.setImageResource(R.id.selectedImg, 0);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        //输入框回调
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field rather than the changed span. Empty text restores the full
                // list, which is null before loading finishes.
                String searchStr = etSearch.getText().toString();
                if (TextUtils.isEmpty(searchStr)) {
                    adapter.setNewData(dataList);
                } else {
                    // Any exception while filtering is swallowed, and the list shown before the
                    // keystroke stays.
                    try {
                        List<RegionsExchangeRateBean> list = dataList;
                        if (list != null && list.size() > 0) {
                            List<RegionsExchangeRateBean> searchList = new ArrayList<>();
                            for (RegionsExchangeRateBean bean : dataList) {
                                String currenyName = bean.getRegion_curreny();
                                // A bean matches when its region code contains the text as typed
                                // or uppercased, its name contains the text as typed, or its
                                // non-empty currency contains the text as typed or uppercased. For
                                // example, typing "us" matches a code or currency containing "US",
                                // but the name is only checked case-sensitively.
                                if (bean.getRegion().contains(searchStr) || (bean.getRegion_name() != null && bean.getRegion_name().contains(searchStr)) || (!TextUtils.isEmpty(currenyName) && currenyName.contains(searchStr)) || bean.getRegion().contains(searchStr.toUpperCase()) || (!TextUtils.isEmpty(currenyName) && currenyName.contains(searchStr.toUpperCase()))
                                ) {
                                    searchList.add(bean);
                                }
                            }
                            // Replaces the shown data with the matches, which may be an empty
                            // list. When dataList is null or empty, nothing is replaced.
                            adapter.setNewData(searchList);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position refers to the adapter's current data, so after a search it indexes
                // the filtered list.
                RegionsExchangeRateBean item = (RegionsExchangeRateBean) adapter.getItem(position);
                if (isAddbankRegion) {
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                        String region =
                            AppConfig.getInstance().getRegion_exchange_info().getString("region");
                        // Tapping the region already stored sends no request and leaves the screen
                        // open.
                        if (item.getRegion().equals(region)) {
                            return;
                        }
                    }

                    // Only a code of 0 counts as success. Any other code shows the server message
                    // and keeps the screen open.
                    HttpUtil.changeExchangeRateRegion(item.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                adapter.notifyDataSetChanged();
                                // The first element of info is parsed as a JSON object and becomes
                                // the stored region exchange info read elsewhere through
                                // AppConfig.
                                JSONObject object = JSON.parseObject(info[0]);
                                AppConfig.getInstance().setRegion_exchange_info(object);
                                finish();
                            } else {
                                ToastUtils.show(msg);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });


        loadDatas();
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        // Fetches every region once when the screen opens. The success path builds dataList, the
        // sort order, the letter map and the side bar.
        HttpUtil.getRegionsExchangeRate(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Only HTTP status codes above 500 show a toast. Other errors fall through to the
                // base callback alone.
                if (response.code() > 500 ) {
                    ToastUtils.show(
                            WordUtil.getString(R.string.dataErrorForWaiting) + "11getRegionsExchangeRate");
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the info strings as "[a, b]", which parses as a JSON
                    // array when each element is a JSON object string.
                    List<RegionsExchangeRateBean> list =
                        JSON.parseArray(Arrays.toString(info), RegionsExchangeRateBean.class);
                    dataList = new ArrayList<>(list);
                    //字母由小到大排列
                    Collections.sort(dataList, new Comparator<RegionsExchangeRateBean>() {
                        // The sort key is the uppercased first character of the region code. When
                        // the name consists only of characters in the CJK range U+4E00 to U+9FA5,
                        // the key is instead the first letter of the pinyin of the name's first
                        // character. For example, a name whose pinyin starts "zh" sorts under "Z".
                        // Only this one letter is compared, and Collections.sort is stable, so
                        // rows sharing a letter keep the server's order.
                        @Override
                        public int compare(RegionsExchangeRateBean s, RegionsExchangeRateBean t) {
                            String letter1 = s.getRegion().substring(0, 1).toUpperCase();;
                            if(s.getRegion_name() != null && s.getRegion_name().matches("[\\u4e00-\\u9fa5]+")){
                                letter1 = PinyinUtil.getPingYin(s.getRegion_name().substring(0, 1)).substring(0, 1).toUpperCase();
                            }
                            String letter2 = t.getRegion().substring(0, 1).toUpperCase();
                            if(t.getRegion_name() != null && t.getRegion_name().matches("[\\u4e00-\\u9fa5]+")){
                                letter2 = PinyinUtil.getPingYin(t.getRegion_name().substring(0, 1)).substring(0, 1).toUpperCase();
                            }
                            return letter1.compareTo(letter2);
                        }
                    });

                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();

                    // The letter key is derived exactly as in the comparator, so the letters
                    // appear in sorted order. index counts every row, giving each new letter the
                    // position of its first row.
                    List<String> letterList = new ArrayList<>();
                    int index = 0;
                    for (RegionsExchangeRateBean bean : dataList) {
                        String letter;
                        letter = bean.getRegion().substring(0, 1).toUpperCase();
                        if (bean.getRegion_name() != null && bean.getRegion_name().matches("[\\u4e00-\\u9fa5]+")) {
                            letter = PinyinUtil.getPingYin(bean.getRegion_name().substring(0, 1)).substring(0, 1).toUpperCase();
                        }
                        if (!letters.containsKey(letter)) {
                            // For example, sorted keys A, A, B, C give the map {A:0, B:2, C:3} and
                            // the side bar A, B, C.
                            letters.put(letter, index);
                            letterList.add(letter);
                        }
                        index += 1;
                    }
                    QuickSideBarView quickSideBarView = findViewById(R.id.quickSideBarView);
                    quickSideBarView.setLetters(letterList);
                    quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
                        @Override
                        public void onLetterTouching(boolean touching) {
                        }

                        @Override
                        public void onLetterChanged(String letter, int position, float y) {
                            // Touching a letter with no rows does nothing. The stored position
                            // always points into the full list, even while a filter is shown.
                            if (letters.containsKey(letter)) {
                                int scrollPosition = letters.get(letter);
                                recyclerView.scrollToPosition(scrollPosition);
                            }
                        }
                    });
                } else {
                    // A non-zero code shows the server message, and dataList stays null.
                    ToastUtils.show(msg);
                }
            }
        });
    }

}
