/*
 * Runs a search screen with a text field, a main fragment added at start, and a result fragment
 * tagged "result". The result fragment is created on the first search and reused after that. A
 * search can start from the keyboard search action, the search button, a SEARCH_KEY extra at
 * launch, or a fragment result under SEARCH_REQUEST_KEY. Every path ends in search(String), which
 * hides the keyboard, passes the key to the result fragment, saves it in a persisted history of at
 * most ten entries, and refreshes the main fragment.
 */
package com.albetix.phone.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.databinding.ActivitySearchBinding;
import com.albetix.phone.fragment.SearchVideoResultFragment;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends AbsActivity {
    private static final String TAG = "SearchActivity";
    Fragment search_fragment;
    Fragment searchMainFragment;
    /**
     * Ordered newest first and capped at ten entries. It is loaded from "search_history" in main
     * and written back after each search.
     */
    private final ArrayList<String> historyList = new ArrayList<>();

    private SearchModeType modeType = SearchModeType.NEW;

    private ActivitySearchBinding binding;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    /**
     * main reads binding, so onCreate must assign binding before main runs.
     */
    @Override
    public void main() {
        // 获取历史纪录数据
        List<String> savedHistory = SpUtil.getInstance().getStrArr(
                "search_history"
        );
        historyList.addAll(savedHistory);
        Intent intent = getIntent();
        // bundle is non-null only when the activity was started with extras, as forward does. The
        // clear listener calls putInt on it directly.
        Bundle bundle = intent.getExtras();
        searchMainFragment = new SearchMainFragment();

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change cancels requests tagged "search". The clear icon shows only
                // while the field holds text.
                HttpUtil.cancel("search");
                binding.iconClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.search.setOnClickListener(v -> search());
        binding.iconClear.setOnClickListener(v -> {
            // Resets the mode to NEW in the bundle, the intent extras and modeType. It pops the
            // back stack only when the fragment now in search_content is the result fragment,
            // which brings the main fragment back, and then empties the field.
            SearchModeType originType = SearchModeType.NEW;
            bundle.putInt("SEARCH_MODE_TYPE",
                          originType.getType()
            );

            intent.putExtra("SEARCH_MODE_TYPE",
                            originType.getType()
            );
            intent.putExtras(bundle);

            modeType = originType;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.search_content);
            if (fragment instanceof SearchVideoResultFragment) {
                fragmentManager.popBackStack();
            }

            clearSearchBarData();
        });

        binding.icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finish so it does not stay open after the screen
                // closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(),
                                                0
                    ); // 强制隐藏键盘
                }

                finish();
            }
        });

        searchMainFragment.setArguments(bundle);
        // The main fragment is added without a tag, so the lookup by the "result" tag never finds
        // it.
        transFragment(searchMainFragment);

        String searchKey = intent.getStringExtra("SEARCH_KEY");

        // A non-empty launch key is written into the field, and search() then runs through the
        // same validation as a typed query.
        if (!TextUtils.isEmpty(searchKey)) {
            binding.etSearch.setText(searchKey);
            // 搜索
            search();
        }
    }

    private void search() {
        // Trimming means a query of "  cat " is searched as "cat", and input made only of spaces
        // counts as empty.
        final String key = binding.etSearch.getText().toString().trim();

        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(WordUtil.getString(R.string.content_empty));
            return;
        }

        // 搜索
        search(key);
        // The analytics event is logged only after a non-empty key has been searched.
        MobclickAgent.onEvent(
                MyApplicationAssistant.sInstance,
                "search_text_input_click",
                new HashMap<String, String>() {
                    {
                        put("search_tag",
                            key
                        );
                    }
                }
        );
    }

    // 搜索
    private void search(String searchKey) {

        InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        // getCurrentFocus can be null, and without a focused view there is no window token to hide
        // the keyboard against.
        if (this.getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                                            0
            ); // 强制关闭键盘
        }

        Bundle bundle = getIntent().getExtras();
        bundle.putString("SEARCH_KEY", searchKey);
        // If a result fragment already exists, it receives the new key through onSearch and is
        // shown. Otherwise a new one is created with the key in its arguments and added under the
        // "result" tag on the back stack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("result");

        if (fragment != null) {
            search_fragment = fragment;
            if (fragment instanceof SearchVideoResultFragment) {
                SearchVideoResultFragment videoResultFragment = (SearchVideoResultFragment) fragment;
                videoResultFragment.onSearch(bundle);
                getSupportFragmentManager().beginTransaction().show(
                        search_fragment).commit();
            }
        } else {
            search_fragment = new SearchVideoResultFragment();
            search_fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_content,
                         search_fragment,
                         "result"
                    ).addToBackStack(search_fragment.getClass().getSimpleName()).commit();
        }


        // The text is set again here because a search started by a fragment result has not yet put
        // the key into the field.
        addLocalSearchHistoryList(searchKey);

        binding.etSearch.setText(searchKey);

        ((SearchMainFragment) searchMainFragment).refreshUI();
    }

    // 添加到本地历史搜索记录
    public void addLocalSearchHistoryList(String key) {
        // 删除原有的缓存记录
        SpUtil.getInstance().removeValue("search_history");
        // The cap is applied before the duplicate check. With ten entries where the key is already
        // at index 3, the last entry is dropped, leaving 9; removing the duplicate leaves 8;
        // adding the key leaves 9. A key that is not yet in a full list goes 10, then 9, then 10.
        if (historyList.size() >= 10) {
            historyList.remove(historyList.size() - 1);
        }
        // 检查是否有重复搜索词
        if (historyList.contains(key)) historyList.remove(key);

        historyList.add(0,
                        key
        );
        SpUtil.getInstance().setStrArr("search_history",
                                       new ArrayList<>(historyList)
        );
    }

    private void transFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_content,
                     fragment
                )
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onBackPressed() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(),
                                            0
            ); // 强制关闭键盘
        }
        // At most one back-stack entry is popped. finish() then runs whatever the stack held, so
        // Back always closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        finish();
        super.onBackPressed();
    }

    public static void forward(
            Context context,
            SearchModeType type,
            String navTabId,
            String navTabType,
            int navTabIndex,
            String key,
            int topicId
    ) {
        // Logs navTabType under "page_current" before the activity starts.
        MobclickAgent.onEvent(
                MyApplicationAssistant.sInstance,
                "home_search_click",
                new HashMap<String, String>() {
                    {
                        put("page_current",
                            navTabType
                        );
                    }
                }
        );

        Intent intent = new Intent(context, SearchActivity.class);

        // The same values go both into this bundle and onto the intent directly. navTabIndex is
        // stored twice, as TOP_TAB_TYPE_INDEX and as SEARCH_TYPE; for example, an index of 2 gives
        // both keys the value 2. A null or empty key skips the automatic search in main.
        Bundle bundle = new Bundle();
        bundle.putInt("SEARCH_MODE_TYPE",
                      type.getType()
        );
        bundle.putString("TOP_TAB_NAV", navTabId);
        bundle.putString("TOP_TAB_TYPE", navTabType);
        bundle.putInt("TOP_TAB_TYPE_INDEX", navTabIndex); // 页面栏index
        bundle.putInt("SEARCH_TYPE", navTabIndex); // 搜索范围
        bundle.putString("SEARCH_KEY", key);
        bundle.putInt("SEARCH_TAG_TOPIC_ID", topicId);

        intent.putExtra("SEARCH_MODE_TYPE",
                        type.getType()
        );
        intent.putExtra("TOP_TAB_NAV", navTabId);
        intent.putExtra("TOP_TAB_TYPE", navTabType);
        intent.putExtra("TOP_TAB_TYPE_INDEX",
                        navTabIndex
        ); // 页面栏index
        intent.putExtra("SEARCH_TYPE", navTabIndex); // 搜索范围
        intent.putExtra("SEARCH_KEY", key);
        intent.putExtra("SEARCH_TAG_TOPIC_ID",
                        topicId
        );
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private void clearSearchBarData() {
        binding.etSearch.setText("");
        binding.iconClear.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored in both binding and mBinding before super.onCreate, so both fields are set before
        // the superclass's onCreate code runs.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        mBinding = binding;
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().setFragmentResultListener(
                "SEARCH_REQUEST_KEY",
                this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(
                            @NonNull String requestKey, @NonNull Bundle bundle
                    ) {
                        // A non-empty SEARCH_KEY goes straight to search(String). This skips the
                        // trim, the empty-input toast and the analytics event that search() adds;
                        // an empty or missing key is ignored.
                        String key = bundle.getString("SEARCH_KEY");
                        if (!TextUtils.isEmpty(key)) {
                            SearchActivity.this.search(key);
                        }
                    }
                }
        );
    }
}
