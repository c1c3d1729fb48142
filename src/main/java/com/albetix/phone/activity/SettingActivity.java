/*
 * Builds the settings list in a RecyclerView whose rows are SettingBean items held by
 * SettingAdapter. main sets up the adapter once, and onResume refills its list each time the
 * screen comes back. Taps return through onItemClick, which switches on the row id to open another
 * screen, clear the cache directory, or log out after a confirm dialog. The cache figure on its
 * row is recomputed by walking getCacheDir on each resume and after each clear.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.SettingAdapter;
import com.albetix.phone.bean.SettingBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Settings: language, gesture lock switch (and changing the pattern while it is on), push switch,
 * cache size and clearing, version, and logging out. The rows are rebuilt on every return, so
 * they follow the stored lock and push flags.
 */
public class SettingActivity extends AbsActivity implements OnItemClickListener<SettingBean> {
    /**
     * Row ids are matched in onItemClick and only need to differ from each other; push and version
     * rows have no case there, so tapping them does nothing.
     */
    private static final int ID_LANGUAGE = 1;
    private static final int ID_LOCK = 2113;
    private static final int ID_LOCK_UPDATE = 2114;
    private static final int ID_PUSH = 2115;
    private static final int ID_VERSION = 16;
    private static final int ID_CACHE = 18;
    private static final int ID_LOGOUT = 99;

    private SettingAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.home_settings));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The list starts empty and is filled in onResume, which reads mAdapter, so the adapter
        // must exist before the first onResume.
        mAdapter = new SettingAdapter(mContext, new ArrayList<>(), VersionUtil.getVersion(), "");
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // The adapter's own list is changed in place and notified at the end; clearing it first
        // keeps rows from doubling on every resume.
        List<SettingBean> list = mAdapter.getList();
        list.clear();
        list.add(row(ID_LANGUAGE, WordUtil.getString(R.string.swichLanguage)));
        list.add(row(ID_LOCK, WordUtil.getString(R.string.home_gesture_lock)));
        SettingBean lockUpdate = row(ID_LOCK_UPDATE, WordUtil.getString(R.string.home_gesture_update));
        // The update row is handed to the adapter even when it is left out of the list, so the
        // adapter holds it whether or not the lock is on.
        mAdapter.setLockUpdateBean(lockUpdate);
        // The lock flag is stored per user under "setLock" plus the user id, e.g. user 42 reads
        // key "setLock42"; with no stored value it defaults to false and the update row is left
        // out.
        if (SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false)) {
            list.add(lockUpdate);
        }
        list.add(row(ID_PUSH, WordUtil.getString(R.string.home_push)));
        list.add(row(ID_CACHE, WordUtil.getString(R.string.home_clear_cache)));
        list.add(row(ID_VERSION, WordUtil.getString(R.string.home_version)));
        SettingBean logout = row(ID_LOGOUT, WordUtil.getString(R.string.home_logout));
        // Only the logout row is marked as last.
        logout.setLast(true);
        list.add(logout);
        // The cache text is refreshed here as well as after clearing, so files written while the
        // screen was away show up on return.
        mAdapter.setCacheString(cacheSize());
        mAdapter.notifyDataSetChanged();
    }

    private SettingBean row(int id, String name) {
        SettingBean bean = new SettingBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(SettingBean bean, int position) {
        switch (bean.getId()) {
            case ID_LANGUAGE:
                startActivity(new Intent(mContext, LanguageActivity.class));
                break;
            case ID_LOCK:
                PatternLockActivity.startSetting(mContext);
                break;
            case ID_LOCK_UPDATE:
                PatternLockActivity.startUpdate(mContext);
                break;
            case ID_CACHE:
                // Removes everything inside the cache directory but keeps the directory, then
                // measures again so the row shows what is left, e.g. 0.0M if every delete
                // succeeded.
                deleteChildren(getCacheDir());
                mAdapter.setCacheString(cacheSize());
                mAdapter.notifyDataSetChanged();
                break;
            case ID_LOGOUT:
                DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.home_logout_confirm), new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // The screen closes only in this callback after login info is cleared; the
                        // Boolean is not checked, so the same path runs whatever it reports.
                        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean cleared) {
                                MobclickAgent.onProfileSignOff();
                                LoginActivity.forward();
                                MyApplicationAssistant.getInstance().firstEnterAPP = false;
                                finish();
                            }
                        });
                    }
                });
                break;
        }
    }

    private String cacheSize() {
        // Converts bytes to megabytes with one decimal, and Locale.US keeps the decimal point a
        // dot in every language, e.g. 1572864 / 1024 / 1024 = 1.5, shown as "1.5M".
        return String.format(Locale.US, "%.1fM", sizeOf(getCacheDir()) / 1024f / 1024f);
    }

    /**
     * listFiles returns null for a plain file or an unreadable directory, so that case counts the
     * file's own length. A directory sums its children, and an empty one counts 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Goes depth-first so each child's contents are gone before the child itself is deleted, since
     * File.delete fails on a non-empty directory. A failed delete is ignored.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
