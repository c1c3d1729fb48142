/*
 * Bottom-sheet dialog for a live room that lists either toys or commands, chosen by the type
 * string, and sends the selected item to the stream. The type picks both the layout and what
 * loadData requests from the server, and it is saved in instance state so a recreated dialog can
 * rebuild itself. The required order is onCreateDialog inflating mRootView, then onActivityCreated
 * running initAll to bind views and read liveUid and liveStream, then loadData filling the adapter
 * and coin balance. Tapping an item builds mLiveGiftBean, and the send button posts it through
 * sendGift, which refreshes the balance and the room's rank list on success.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.ControlToyAdapter;
import com.albetix.phone.bean.ControlCommandBean;
import com.albetix.phone.bean.LiveGiftBean;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

/**
 * 直播间发礼物
 */

public class CommandToyDialog extends AbsDialogFragment  {

    private TextView tvCoin;
    private ProgressBar mLoading;
    private String mLiveUid;
    private String mStream;
    private RecyclerView mRecyclerView;
    /**
     * Request built from the most recently selected list item; while it is null, sendGift returns
     * without doing anything.
     */
    private LiveGiftBean mLiveGiftBean;
    /**
     * Quantity sent with every request; nothing in this class changes it from 1.
     */
    private String giftCount = "1";
    private TextView tvSend;
    private View cl_diamond;
    public View mRootView;
    private String type;
    private ControlToyAdapter adapter;
    /**
     * Server response cached after the first successful parse; once it is set, later loadData
     * calls skip the network request.
     */
    private ControlCommandBean controlCommandList;

    public CommandToyDialog() {
    }

    /**
     * Keeps only the type; the no-argument constructor leaves type null, and onCreateDialog then
     * reads it back from saved state.
     */
    public CommandToyDialog(Context context, String type) {
        this.type = type;
    }


    /**
     * The adapter passes position -1 when nothing is selected, which disables the send button; any
     * other position copies the item's id, type, mark, name, price, icon and sys flag into a new
     * LiveGiftBean.
     */
    private void onItemSelected(View item, int position, ToyListBean bean) {
        if (position == -1) {
            tvSend.setSelected(false);
            tvSend.setEnabled(false);
        } else {
            //位置变化
            tvSend.setSelected(true);
            tvSend.setEnabled(true);
            mLiveGiftBean=new LiveGiftBean();
            mLiveGiftBean.setId(bean.getId());
            mLiveGiftBean.setType(bean.getType());
            mLiveGiftBean.setMark(bean.getMark());

            mLiveGiftBean.setName(bean.getGiftname());
            mLiveGiftBean.setPrice(bean.getNeedcoin());
            mLiveGiftBean.setIcon(bean.getGifticon());
            mLiveGiftBean.setSys(bean.isSys());


        }

    }

    private void onChargeClick(View v) {
        ChargeActivity.forward(mContext);
    }

    private void onDiamondClick(View v){
        ChargeActivity.forward(mContext);
    }

    /**
     * 点击发送按钮
     **/
    private void onSendClick(View v) {
        sendGift();
    }

    /**
     * Writes the new balance into the cached UserBean as well as the label; if converting to local
     * currency throws, the raw server string is shown instead.
     */
    private void setCoin(String coin) {
        UserBean u = AppConfig.getInstance().getUserBean();
        if (u != null) {
            u.setCoin(coin);
        }
        try {
            tvCoin.setText(AppConfig.getInstance().exchangeLocalMoney(coin,true));
        }catch (Exception e)
        {
            tvCoin.setText(coin);
        }
    }

    @Override
    public int getLayoutId() {
        // type must already be set here, because onCreateDialog calls this before any view exists;
        // the toy type gets its own layout, and every other value uses the command layout.
        if(type.equals(CommandType.TYPE_TOY.getValue())){
            return  R.layout.dialog_control_toy;
        }else{
            return  R.layout.dialog_command;
        }

    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    /**
     * Must run before loadData, which depends on mLoading and adapter being set here; tapping
     * rootLayout dismisses the dialog, and both the coin label and the diamond area open the
     * recharge screen.
     */
    public void initAll() {

        tvCoin = mRootView.findViewById(R.id.tv_coin);
        mRecyclerView = mRootView.findViewById(R.id.rv_item);
        tvSend = mRootView.findViewById(R.id.tv_current);
        mLoading = mRootView.findViewById(R.id.loading);
        cl_diamond = mRootView.findViewById(R.id.cl_diamond);
        View rootLayout = mRootView.findViewById(R.id.rootLayout);
        adapter = new ControlToyAdapter(getContext(),type);
        adapter.setOnItemClickListener(this::onItemSelected);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCoin.setOnClickListener(this::onChargeClick);
        cl_diamond.setOnClickListener(this::onDiamondClick);
        tvSend.setOnClickListener(this::onSendClick);
        // Without these arguments, mLiveUid and mStream stay null and sendGift returns early.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLiveUid = bundle.getString("liveUid");
            mStream = bundle.getString("liveStream");
        }
    }


    //toy;指令列表 为后台配置类型接口时
    public void loadData(String  type) {

        // Shown before either branch runs; the cached branch later hides it with INVISIBLE rather
        // than GONE.
        mLoading.setVisibility(View.VISIBLE);
        if(controlCommandList ==null){
                // The live uid is sent only for the command type; toy requests pass null in its
                // place.
                HttpUtil.getLiveToyInfo(type,type.equals(CommandType.TYPE_COMMAND.getValue())?mLiveUid:null, new HttpCallback() {
                    @Override
                    public void onFinish() {
                        if (mLoading != null) {
                            mLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                            // The payload is the JSON string in info[0]; a non-zero code or an
                            // empty info array leaves the list untouched.
                            if (code == 0 && info.length > 0) {
                                //解析json
                                Gson gson = new Gson();
                                try {
                                    controlCommandList = gson.fromJson(info[0], ControlCommandBean.class);
                                    setCoin(controlCommandList.getCoin());
                                    // When both lists are absent the adapter gets an empty list;
                                    // otherwise toys come first, followed by commands.
                                    if(controlCommandList.getToylist()==null&&controlCommandList.getCmd_list() ==null){
                                        adapter.setData(new ArrayList<>());
                                    }else{
                                        ArrayList<ToyListBean> dataList=new ArrayList<>();
                                        if (controlCommandList.getToylist() != null) {
                                            for (ToyListBean toyListBean:controlCommandList.getToylist()){
                                                // Toy-list items are flagged sys so that sendGift
                                                // sends 0 for them, while command items keep
                                                // whatever isSys already returns.
                                                toyListBean.setSys(true);
                                            }
                                            dataList.addAll(controlCommandList.getToylist());
                                        }
                                        if (controlCommandList.getCmd_list() != null) {
                                            dataList.addAll(controlCommandList.getCmd_list());
                                        }
                                        adapter.setData(dataList);
                                    }

                                }catch (Exception e){
                                }

                            }
                    }
                });

        }else{
            // Cached path: this only clears each toy's selected flag and gives the adapter no new
            // data.
            for (ToyListBean toyListBean:controlCommandList.getToylist()){
                toyListBean.setSelected(false);
            }
            mLoading.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAll();
        loadData(type);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a dialog recreated through the no-argument constructor can restore type
        // before getLayoutId runs.
        outState.putString("type", type);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // Saved state is consulted only when no type was set through the constructor.
        if (type == null && savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            // Lets the content draw behind the system bars, and the transparent background stops
            // the default window background from showing around the layout.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    public void sendGift() {
        // Returns without a request, loading bar or message unless there is a live uid, a stream
        // and a selected item.
        if (TextUtils.isEmpty(mLiveUid) || TextUtils.isEmpty(mStream) || mLiveGiftBean == null) {
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // The last argument is 0 for toy-list items, whose sys flag is true, and 1 for all others.
        HttpUtil.sendToyGift(mLiveUid, mStream, mLiveGiftBean.getId(), giftCount,mLiveGiftBean.isSys()?0:1, new HttpCallback() {
            @Override
            public void onFinish() {
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        // The first entry of info is a JSON object whose coin field holds the
                        // updated balance.
                        String coin = JSON.parseObject(info[0]).getString("coin");
                        setCoin(coin);
                    }
                    ToastUtils.show(WordUtil.getString(R.string.liwuview_sendSuccess));
                    // The rank list is reloaded once the send has succeeded.
                    RankFragment fragment = (RankFragment) ((LiveAudienceActivity) mContext).getSupportFragmentManager().findFragmentByTag("RankFragment");
                    if (fragment != null) {
                        fragment.loadData();
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // The window neither resizes nor pans when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Flags are OR-ed in here, so any flags already set on the window are kept.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        fullScreen(window);
    }
}
