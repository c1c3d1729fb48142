/*
 * Lists each locale from AppConfig.languagesArray as a row with a label picked from the locale's
 * language, script and country. Tapping a row that is not the current default switches the app
 * language. It then runs three server requests one after another: home config, then config, then
 * base info. Once base info returns, it restarts MainActivity in a fresh task and closes this
 * screen.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.SettingAdapter;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.SettingBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @descInfo 语言切换
 */
public class LanguageActivity extends AbsActivity implements OnItemClickListener<SettingBean> {

    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;
    private List<SettingBean> datasBean;

    /**
     * Builds one SettingBean per locale, each with id 113, and takes the label from the first test
     * that matches. Simplified Chinese matches any locale whose string contains "zh_CN".
     * Traditional Chinese matches script Hant or "zh_TW". Japanese matches "ja", and Vietnamese
     * matches "vi". Indonesian matches language "id" or "in", Java's legacy code, so "in_ID" gets
     * the Indonesian label. Anything else gets the English label. The label strings are read
     * through WordUtil each time this runs.
     */
    private List<SettingBean> loadData() {
        List<SettingBean> data = new ArrayList<>();
        for (int i = 0; i < AppConfig.languagesArray().size(); i++) {
            SettingBean bean = new SettingBean();
            bean.setId(113);
            Locale item = (Locale) AppConfig.languagesArray().get(i);
            bean.setLanguageLocal(item);
            if (item.toString().contains(Locale.SIMPLIFIED_CHINESE.toString())) {
                bean.setName(WordUtil.getString(R.string.zh_Hans));
            } else if (item.getScript().equals("Hant") | item.toString().contains(Locale.TAIWAN.toString()) | item.toString().contains(Locale.TRADITIONAL_CHINESE.toString())) {
                bean.setName(WordUtil.getString(R.string.zh_Hant));
            } else if (item.getLanguage().equals(Locale.JAPANESE.getLanguage()) | item.toString().contains(Locale.JAPAN.toString())) {
                bean.setName(WordUtil.getString(R.string.ja));
            } else if (item.getLanguage().equals("vi")) {
                bean.setName(WordUtil.getString(R.string.VN));
            } else if (item.getLanguage().equals("id") | item.getLanguage().equals("in")) {
                bean.setName(WordUtil.getString(R.string.ID));
            } else {
                bean.setName(WordUtil.getString(R.string.en));
            }
            data.add(bean);
        }
        return data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.swichLanguage));
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        datasBean = loadData();
        mAdapter = new SettingAdapter(mContext, datasBean, null, null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(SettingBean configBean, int position) {
        // Matching is by substring: with the default "en", a row "en_US" also counts as current,
        // and the tap is ignored.
        if (configBean.getLanguageLocal().toString().contains(Locale.getDefault().toString())) {
            return;
        }
        AppConfig.getInstance().resetlanguage(configBean.getLanguageLocal());
        datasBean = loadData();
        mAdapter.notifyDataSetChanged();
        // Each request starts only inside the previous one's callback, which keeps the order
        // fixed. None of the callback values is inspected, so the restart follows whenever the
        // base-info callback fires.
        HttpUtil.getHomeAppConfig(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                HttpUtil.getConfig(true,new CommonCallback<ConfigBean>() {
                    @Override
                    public void callback(ConfigBean bean) {
                        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                            @Override
                            public void callback(UserBean bean) {
                                Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                                // CLEAR_TASK together with NEW_TASK removes every activity in the
                                // task, so MainActivity starts fresh with the new language. The
                                // attached bundle is empty.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                // After starting the restart, the cached
                                // "video_main_recommend_cache" entry is removed. Two
                                // DestroyMainActivityLanguage broadcasts are then sent through
                                // BroadcastManager.
                                SpUtil.getInstance().removeValue("video_main_recommend_cache");
                                BroadcastManager.getInstance(mContext).sendBroadcast("DestroyMainActivityLanguage");
                                BroadcastManager.getInstance(mContext).sendBroadcast("DestroyMainActivityLanguage1");
                            }
                        });
                    }
                });
            }
        });

    }
}
