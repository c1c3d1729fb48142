/*
 * Collects a bank-card withdrawal account and submits it through HttpUtil.addCashAccount. On
 * start, loadProvinceList fetches the regions into cityList and builds mPicker. Choosing a region
 * fills the province field, clears the bank name, and refills bankNameBeanList from a second
 * request, sorted by pinyin for "CN" and by bank name otherwise. The bank name and the currency
 * region are each picked in another activity started for result, and onActivityResult routes the
 * returned extra back. beanRateCurrent comes from AppConfig or a config request and must be set
 * before submitting. A successful submit posts BankCardUpdateEvent and finishes the screen.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BankInfoBean;
import com.albetix.phone.bean.BankNameBean;
import com.albetix.phone.bean.CityBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.ProvinceBean;
import com.albetix.phone.bean.RegionsExchangeRateBean;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.PinyinUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddBankAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mName;
    private TextView mBankGate;
    private TextView mBankAccount;
    private View mBankInfo;
    private TextView mBankName;
    private View mBankAddress;
    private TextView mBankProvince;
    private Button mBtnAdd;
    /**
     * Stays null until the province request succeeds, so the clicks that show it do nothing before
     * then.
     */
    OptionsPickerView mPicker;
    /**
     * Built from the province map's key/value pairs, and its indices match the picker positions,
     * so options1 in the select listener indexes straight into it.
     */
    private ArrayList<CityBean> cityList = new ArrayList<>();
    /**
     * Banks for the currently chosen region. It is cleared on each region selection and filled
     * asynchronously, and it is handed to BankSearchListActivity; while it is empty, the bank
     * picker cannot be opened.
     */
    private ArrayList<BankNameBean> bankNameBeanList = new ArrayList<>();
    private TextView bank_regionName;
    private TextView bank_regionID;
    /**
     * Selected currency region; its id is sent on submit, and submitting is refused while it is
     * null.
     */
    private RegionsExchangeRateBean beanRateCurrent;
    private View bank_regionNameB;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_account;
    }

    @Override
    public void main() {
        mName = (TextView) findViewById(R.id.name);
        mBankGate = (TextView) findViewById(R.id.bank_gate);//subbranch bank
        mBankAccount = (TextView) findViewById(R.id.bank_account);
        mBankInfo = findViewById(R.id.bank_info);
        mBankName = (TextView) findViewById(R.id.bank_name);

        mBankAddress = findViewById(R.id.bank_address);
        mBankProvince = (TextView) findViewById(R.id.bank_province);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bank_account);
        bank_regionNameB = findViewById(R.id.bank_regionNameB);
        bank_regionName = findViewById(R.id.bank_regionName);
        bank_regionID = findViewById(R.id.bank_regionID);

        bank_regionNameB.setOnClickListener(this);
        bank_regionName.setOnClickListener(this);
        bank_regionID.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBankAccount.setOnClickListener(this);
        mBankInfo.setOnClickListener(this);
        mBankName.setOnClickListener(this);
        // This view is routed to onBankAddressClick instead of onClick, so this click logs its own
        // analytics event, shows the picker and hides the keyboard.
        mBankAddress.setOnClickListener(view -> onBankAddressClick(view));
        // Asynchronous; mPicker and cityList are filled only when the response arrives.
        loadProvinceList();

        // Cached region info is turned into a RegionsExchangeRateBean by a JSON string round-trip.
        // Otherwise the config is fetched and parsed in the callback, where any exception is
        // swallowed and leaves the region unset.
        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
            beanRateCurrent  = JSON.parseObject(AppConfig.getInstance().getRegion_exchange_info().toJSONString(), RegionsExchangeRateBean.class);
        } else {
            HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                @Override
                public void callback(ConfigBean result) {
                    try {
                        beanRateCurrent  = JSON.parseObject(AppConfig.getInstance().getRegion_exchange_info().toJSONString(), RegionsExchangeRateBean.class);
                        updateRagionRate(beanRateCurrent);
                    } catch (Exception exception) {

                    }
                }
            });
        }
        // On the fetch path beanRateCurrent is still null here, so this returns early and the
        // callback updates the label later.
        updateRagionRate(beanRateCurrent);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child activities use request code 0, so the result is told apart by its extra: a
        // "bank" extra sets the bank name and takes precedence, otherwise a "data" extra replaces
        // the current region.
        if (resultCode == RESULT_OK) {
            BankNameBean bankNameBean = (BankNameBean) data.getSerializableExtra("bank");
            RegionsExchangeRateBean bankRegionBean=(RegionsExchangeRateBean) data.getSerializableExtra("data");
            if (bankNameBean != null) {
                mBankName.setText(bankNameBean.getPickerViewText());
            }else {
                if(bankRegionBean!=null){
                    beanRateCurrent = bankRegionBean;
                    updateRagionRate(bankRegionBean);
                }
            }
        }
    }

    /**
     * Shows the region's currency in bank_regionID; a null region leaves the label unchanged.
     */
    public void updateRagionRate(RegionsExchangeRateBean regionsRate){
        // the region may still be loading from the config request
        if (regionsRate == null) {
            return;
        }
        bank_regionID.setText(regionsRate.getRegion_curreny());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opening the bank list needs a chosen province and a loaded bank list. The list is also
        // empty while its request is running or after it fails.
        if (id == R.id.bank_info || id == R.id.bank_name) {
            MobclickAgent.onEvent(AddBankAccountActivity.this, "bank_info_or_name_click");
            if (TextUtils.isEmpty(mBankProvince.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.activity_add_bank_account_open_place_choose));
                return;
            }
            if (bankNameBeanList.isEmpty()) {
                ToastUtils.show(WordUtil.getString(R.string.activity_add_bank_account_nodata));
                return;
            }
            Intent intent = new Intent(AddBankAccountActivity.this,
                    BankSearchListActivity.class);
            intent.putExtra("data",bankNameBeanList);
            startActivityForResult(intent,0);
        } else if (id == R.id.bank_address) {
                // Hides the keyboard by toggling it; a failure is swallowed so the picker still
                // opens.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }

            if (mPicker != null) {
                mPicker.show();
            }

        } else if (id == R.id.bank_regionNameB || id == R.id.bank_regionName || id == R.id.bank_regionID) {
            // All three region views open the same chooser, flagged with isAddBankRegion.
            MobclickAgent.onEvent(AddBankAccountActivity.this, "bank_region_click");
            Intent intentRegion = new Intent(mContext, RegionsExchangeRateChooseActivity.class);
            intentRegion.putExtra("isAddBankRegion", true);
            startActivityForResult(intentRegion,0);

        } else if (id == R.id.btn_add_bank_account) {
            MobclickAgent.onEvent(AddBankAccountActivity.this, "add_bank_account");
            // Name and account are rejected only when exactly empty, so whitespace passes; bank
            // name, province and branch are not checked and may be sent empty.
            if ("".equals(mName.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_real_name));
                return;
            }

            if ("".equals(mBankAccount.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number));
                return;
            }


            if (beanRateCurrent==null) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_regionName));
                return;
            }

            if (mBankAccount != null && mName != null) {
                // Arguments are the account, name, region id, bank name, province, branch and
                // account type 3. The other add-account screens pass their tag, or 6 for USDT, in
                // the same slot.
                HttpUtil.addCashAccount(
                        mBankAccount.getText().toString(),
                        mName.getText().toString(),
                        beanRateCurrent.getId(),mBankName.getText().toString(),
                        mBankProvince.getText().toString(),
                        mBankGate.getText().toString(),
                        3,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The message is toasted whenever info is non-null, success
                                // included. The screen finishes only when code is 0 and info is
                                // non-empty.
                                if (info != null) {
                                    if (code == 0 && info.length > 0 && mBankAccount != null) {
                                        EventBus.getDefault().post(new BankCardUpdateEvent());
                                        finish();
                                    }
                                    ToastUtils.show(msg);
                                }
                            }
                        });
            } else {
                if (mContext != null)
                    ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_unknow_bank_num));
            }

        }
    }

    /**
     * Handler for the bank-address row: it shows the region picker if loaded, then hides the
     * keyboard.
     */
    private void onBankAddressClick(View v) {
        MobclickAgent.onEvent(AddBankAccountActivity.this, "bank_address_click");
        if (mPicker != null) {
            mPicker.show();
        }
        hideKeyboard(AddBankAccountActivity.this);
    }

    private void loadProvinceList() {
        //省数据
        HttpUtil.getProvinceList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // info[0] is parsed as a ProvinceBean whose regions map pairs a key with a display
                // name. The picker order follows the map's keySet iteration order.
                if (code == 0) {
                    ProvinceBean provinceBean = JSON.parseObject(info[0], ProvinceBean.class);
                    Map<String, String> province = provinceBean.getRegions();
                    cityList.clear();
                    for (String s : province.keySet()) {
                        cityList.add(new CityBean(s, province.get(s)));
                    }
                    mPicker = new OptionsPickerBuilder(AddBankAccountActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // Clearing the bank name and list first keeps a bank from the previous
                            // region from being submitted, or offered, while the new list loads.
                            mBankProvince.setText(cityList.get(options1).getPickerViewText());
                            mBankName.setText("");
                            bankNameBeanList.clear();
                            final String key = cityList.get(options1).getKey();
                            // The request passes the selected region key and shows a loading
                            // dialog while it runs.
                            HttpUtil.getBankNameList(key, new HttpCallback() {

                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0) {
                                        BankInfoBean bankData = JSON.parseObject(info[0], BankInfoBean.class);
                                        bankNameBeanList.addAll(bankData.getBank_info());

                                        // Pinyin is computed for each bank only when the key is
                                        // "CN", and the comparator below relies on it being set in
                                        // that case.
                                        if ("CN".equals(key)) {
                                            for (BankNameBean bankNameBean : bankNameBeanList) {
                                                bankNameBean.setPinyin(PinyinUtil.getPingYin(bankNameBean.getBankName()));//转拼音
                                            }
                                        }

                                        // Uses String.compareTo, which is case-sensitive by UTF-16
                                        // code: "Bank" (B=66) sorts before "bank" (b=98).
                                        Collections.sort(bankNameBeanList, new Comparator<BankNameBean>() {
                                            @Override
                                            public int compare(BankNameBean o1, BankNameBean o2) {
                                                if ("CN".equals(key)) {
                                                    return o1.getPinyin().compareTo(o2.getPinyin());
                                                }
                                                return o1.getBankName().compareTo(o2.getBankName());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.loadingDialog(mContext);
                                }
                            });

                        }
                    })
                            .setTitleText(getString(R.string.activity_add_bank_account_citychoose))
                            .setContentTextSize(20)
                            .isRestoreItem(true)
                            .isCenterLabel(false)
                            .setCancelText(WordUtil.getString(R.string.publictool_cancel))
                            .setSubmitText(WordUtil.getString(R.string.publictool_confirm))
                            .build();
                    // A single-level picker: only options1 is used.
                    mPicker.setPicker(cityList);
                }

            }
        });
    }

    /**
     * Hides the keyboard through the focused view's window token. It does nothing when no view has
     * focus, and any exception is swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive() && activity.getCurrentFocus() != null)
            {
                if (activity.getCurrentFocus().getWindowToken() != null)
                {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    private void initBankPicker() {
    }
}
