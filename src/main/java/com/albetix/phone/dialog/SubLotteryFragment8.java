/*
 * Runs a three-reel, three-row slot game inside a bottom-anchored dialog. The player picks 1 to 5
 * lines and one of seven stake levels, and each spin is a server request whose response carries
 * the reel icons, the winning lines, the win amounts and any free spins. onBet sends the request,
 * gameRun hands one result to LaBaGameView, and the view calls back into updateResultDisplay and
 * onFinshGame. Those callbacks show win popups, play sounds and then unlock the controls, start
 * the next queued free spin or, in auto mode, place the next bet. The Handler spaces these steps
 * with delayed messages so popups stay visible before play resumes. Server amounts are divided by
 * 10 for display, and the shared flags isOnBet, isRunningBet, isAuto, isShowDialog and freeTimeNum
 * decide which step may run next.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LaBaBean;
import com.albetix.phone.bean.WinPosListBean;
import com.albetix.phone.custom.LaBaGameView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener: the line, stake, auto and start buttons are registered with this
 * instance in onActivityCreated and handled in onClick.
 */
public class SubLotteryFragment8 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Disabled as soon as onBet sends a request, and enabled again when the request fails or when
     * a round ends with no free spins pending.
     */
    private TextView mtv_history_records;   // 我的投注

    private TextView mMoneyView;            // 余额
    /**
     * Displayed balance, which is the server coin value divided by 10 and kept to two decimals.
     * onBet parses it to compare against betMoneyTotal.
     */
    private String balance = "0";           // 当前余额
    /**
     * Win of the latest single spin, already divided by 10 and rounded to a whole number. It is
     * reset to "0" at the start of every paid bet.
     */
    private String winMoney = "0";          // 赢取余额

    private TextView mlb_bet_money_textV;   // 投注面值
    private TextView mlb_bet_lines_textV;   // 投注线数

    private TextView mlb_total_money;       // 总投注
    private TextView mlb_win_money;         // 总赢取

    private TextView mlb_freetime;          // 免费次数

    private View lb_show_window;
    private View bg_show_window;
    private RelativeLayout mlb_show_window_bigWin;  // 最大中奖
    private TextView mlb_bigWinDesIcon;
    private RelativeLayout mlb_show_window_freeWinBg;
    private TextView mlb_freeWinDesIcon;
    private RelativeLayout mlb_show_window_freeSpins;
    private TextView mlb_freeSpinsDesIcon;

    /**
     * Reel view; it receives result columns from onResultWin and reports back through the listener
     * set in onActivityCreated.
     */
    LaBaGameView labaView;

    private ImageView mBetAuto;  // 自动
    private ImageView mbetStart; // 开始

    private TextView mlb_jactpot;    // 奖池

    // 加减线
    private ImageView mlb_edit_cut_line;
    private ImageView mlb_edit_add_line;

    // 加减注额
    private ImageView mlb_edit_cut_bet;
    private ImageView mlb_edit_add_bet;

    private ImageView vMusic; // 音乐开关

    /**
     * True from a successful bet response until onFinshGame; turning auto on checks it so no
     * second bet starts while reels are still running.
     */
    private boolean isRunningBet = false; // 正在进行下注
    private boolean isAuto = false; // 自动
    /**
     * Cost of one spin in display units, equal to lines times stake/10; for example, 5 lines at
     * stake "20" cost 5 * 2 = 10.
     */
    private double betMoneyTotal = 0.00; // 总费用

    /**
     * Use -1 when the round has no free spins, a positive value for the free spins still to play,
     * and 0 once the last queued free spin has been started.
     */
    private int freeTimeNum = -1; // 免费次数
    /**
     * Free-spin count as received in the response; onFinshGame compares it with freeTimeNum to
     * recognise the first finish of a free-spin round.
     */
    private int freeTimeTotalNum = 0; // 免费次数总和
    /**
     * Results for the free spins, in play order, taken from win_res entries after the first;
     * autoBetFree consumes them from the head.
     */
    private ArrayList<JSONObject> free_win_res = new ArrayList<>(); // 免费旋转


    /**
     * Total win of the whole round (total_win / 10, rounded), shown in the big-win and free-win
     * popups.
     */
    private String totalWinDes = "0";
    private boolean isBigWin = false;   //是否是大奖
    /**
     * Sound switch, persisted under the "gamemusic" preference key; every sound call checks it
     * first.
     */
    private boolean gamemusic = true;
    private SoundPool mSoundPool = null;
    /**
     * Maps 1 to the roll sound, 2 to the win sound and 3 to the big-win sound, each to the id
     * SoundPool returned.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();


    // 投注定义
    private int linesCurrent = 5; // 投注行数, 最小1行, 最大5行
    /**
     * The raw string is sent as line_index; the screen shows it divided by 10 with integer
     * division, giving 2, 5, 10, 20, 50, 100 and 1000.
     */
    private List<String> betMoneys = Arrays.asList("20", "50", "100", "200", "500", "1000", "10000"); // 投注额
    /**
     * Valid range is 0..6; the stake buttons wrap around at both ends.
     */
    private int betMoneyIndex = 0; // 投注额索引, 设置当前档位


    /**
     * Set before the bet request is sent so repeated taps or auto triggers do nothing until it is
     * cleared by a failure, onFinshGame, onPause or onResume.
     */
    private boolean isOnBet = false;
    /**
     * Time of the last throttled info refresh in loadData.
     */
    private long lastTime = 0;
    /**
     * True while a result popup is on screen; handler hide messages act only when it is set, and
     * hidenDialogWindow clears it.
     */
    boolean isShowDialog = false;

    /**
     * Last info object from getBetViewInfo; showView reads left_coin and pool from it.
     */
    private JSONObject mData; //余额、奖池等信息
    private String mLiveUid;

    /**
     * The dialog cannot be dismissed by the cancel action.
     */
    @Override
    public boolean canCancel() {
        return false;
    }

    /**
     * Both values are used by the getBetViewInfo request, so they must be set before loadData
     * runs.
     */
    @Override
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    /**
     * Always reloads the two lists through loadTZJLData and loadKJZLData, then fetches balance and
     * jackpot info.
     */
    public void loadData(boolean isFitst) {
        loadTZJLData(1);
        loadKJZLData(0);

        // Later reloads are throttled. If one came 4 s after the previous accepted one, it returns
        // without requesting; after 10 s or more it proceeds and updates lastTime.
        if (!isFitst) {
            long newTime = System.currentTimeMillis();
            if (newTime - lastTime < 10000) {
                return;
            }
            lastTime = newTime;
        }
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // mData must be stored before showView, which reads it.
                    mData = JSON.parseObject(info[0]);
                    showView(isFitst);
                } else {
                    ToastUtils.show(msg);
                    FragmentManager fragmentManager;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                }
            }
        });
    }

    /**
     * On the first load only, it takes the balance from the server. It always refreshes history
     * and the jackpot display.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean show) {
        try {
            if (show) {
                // Example: left_coin 1234 becomes balance "123.40". The user bean keeps the
                // undivided value.
                double curr = mData.getDouble("left_coin");
                balance = String.format(Locale.ENGLISH, "%.2f", ((curr) / 10d));
                setCoin(mMoneyView, balance);
                AppConfig.getInstance().getUserBean().setCoin("" + curr);
            }
            onLoadHistroy2();
            // 奖池
            displayJactpot(mData.getString("pool"), mlb_jactpot, "lb_bigwin_jackpot_", 10, false);
        } catch (Exception e) {

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery8;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // The window is full width, 405 dp tall and pinned to the bottom of the screen.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it. The
        // soft keyboard stays hidden.
        params.flags |= (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are bound first because the defaults, the reel setup and the first load below
        // write into them.
        super.onActivityCreated(savedInstanceState);
        mlb_freetime = (TextView) mRootView.findViewById(R.id.lb_freetime);
        // The free-spin counter stays hidden until a response grants free spins.
        mlb_freetime.setVisibility(View.GONE);

        mlb_jactpot = mRootView.findViewById(R.id.lb_jactpot); // 奖池

        mlb_edit_cut_line = (ImageView) mRootView.findViewById(R.id.lb_edit_cut_line);
        mlb_edit_cut_line.setOnClickListener(this);

        mlb_edit_add_line = (ImageView) mRootView.findViewById(R.id.lb_edit_add_line);
        mlb_edit_add_line.setOnClickListener(this);

        mlb_bet_lines_textV = (TextView) mRootView.findViewById(R.id.lb_bet_lines_textV); // 线数

        mlb_edit_cut_bet = (ImageView) mRootView.findViewById(R.id.lb_edit_cut_bet);
        mlb_edit_cut_bet.setOnClickListener(this);

        mlb_edit_add_bet = (ImageView) mRootView.findViewById(R.id.lb_edit_add_bet);
        mlb_edit_add_bet.setOnClickListener(this);

        mlb_bet_money_textV = (TextView) mRootView.findViewById(R.id.lb_bet_money_textV); // 底分

        mBetAuto = (ImageView) mRootView.findViewById(R.id.betAuto);// 自动
        mBetAuto.setOnClickListener(this);

        mbetStart = (ImageView) mRootView.findViewById(R.id.betStart);  // 开始
        mbetStart.setOnClickListener(this);

        mlb_total_money = (TextView) mRootView.findViewById(R.id.lb_total_money);  // 总投注
        mlb_win_money = (TextView) mRootView.findViewById(R.id.lb_win_money); // 赢取


        lb_show_window = mRootView.findViewById(R.id.lb_show_window);
        bg_show_window = mRootView.findViewById(R.id.bg_show_window);
        mlb_show_window_bigWin = (RelativeLayout) mRootView.findViewById(R.id.lb_show_window_bigWin);
        mlb_bigWinDesIcon = (TextView) mRootView.findViewById(R.id.lb_bigWinDesIcon);


        mlb_show_window_freeWinBg = (RelativeLayout) mRootView.findViewById(R.id.lb_show_window_freeWinBg);
        mlb_freeWinDesIcon = (TextView) mRootView.findViewById(R.id.lb_freeWinDesIcon);
        mlb_show_window_freeSpins = (RelativeLayout) mRootView.findViewById(R.id.lb_show_window_freeSpins);
        mlb_freeSpinsDesIcon = (TextView) mRootView.findViewById(R.id.lb_freeSpinsDesIcon);

        labaView = (LaBaGameView) mRootView.findViewById(R.id.labaView);
        // The reel view reports result display through updateResult and the end of a spin through
        // finish; each bet or free spin relies on both to move on.
        labaView.setListener(new LaBaGameView.LaBaListener() {
            @Override
            public void finish() {
                onFinshGame();
            }

            @Override
            public void updateResult() {
                updateResultDisplay();
            }
        });

        // 通知投注状态
        betStatus = new BetStatus();
        // Subscribers on the default EventBus receive status "0" when the dialog opens.
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        // 设置默认值
        mlb_bet_money_textV.setText(String.valueOf((Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10)));
        mlb_bet_lines_textV.setText(String.valueOf(linesCurrent));
        betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
        updateBetTotalMoney();

        mtv_history_records = (TextView) mRootView.findViewById(R.id.tv_history_records); // 我的投注
        // Opens the bet history dialog on whichever live activity hosts this dialog; other hosts
        // get no response.
        mRootView.findViewById(R.id.tv_history_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof LiveAudienceActivity) {
                    MyBetFragment dialogFragment = new MyBetFragment();
                    dialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                } else if (mContext instanceof LiveAnchorActivity) {
                    MyBetFragment dialogFragment = new MyBetFragment();
                    dialogFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                }
            }
        });



        // 音乐设置
        initMusic();
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = (ImageView) mRootView.findViewById(R.id.vMusic_old);
        vMusic.setImageResource(gamemusic ? R.mipmap.lb_music_on : R.mipmap.lb_music_off);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling only affects future plays; a sound already playing is not stopped.
                gamemusic = !gamemusic; // 切换音乐状态
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);// 记录音乐状态
                vMusic.setImageResource(gamemusic ? R.mipmap.lb_music_on : R.mipmap.lb_music_off);
            }
        });

        // The coin icon and the balance text both open the recharge screen.
        mRootView.findViewById(R.id.iv_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转充值
                ChargeActivity.forward(mContext);
            }
        });

        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转充值
                ChargeActivity.forward(mContext);
            }
        });

        //  财务信息
        mMoneyView = (TextView) mRootView.findViewById(R.id.money);  // 余额

        // 加载数据
        onLoadLotteryData();

        // A first load, so showView takes the balance from the server.
        loadData(true);
    }

    /**
     * @Description 开始游戏处理运行中的动画
     */
    private void gameRun(JSONObject betResData) {
        // Plays the roll sound when a spin starts, then turns one server result into reel columns
        // and winning lines.
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
        String totalWin = betResData.getString("win_money");
        JSONArray iconIdList = betResData.getJSONArray("icon_id_list"); //界面滚动的表格
        String winPosList = betResData.getString("win_pos_list");//中奖的线
        // big_win is read per spin; onFinshGame and updateResultDisplay later use it to choose the
        // big-win popup.
        isBigWin = betResData.getBooleanValue("big_win");

        // Example: win_money "125" gives 12.5, which "%.0f" rounds half up to "13"; "0" stays "0".
        winMoney = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(totalWin) / 10d); //赢取金额
        List<WinPosListBean> winPosListBeans = JSON.parseArray(winPosList, WinPosListBean.class);
        onResultWin(iconIdList, winPosListBeans);

    }

    /**
     * @Description 执行下一次免费旋转
     */
    private void autoBetFree() {
        // Expects at least one queued result. It removes the head so each free spin plays exactly
        // once.
        JSONObject freeItem = free_win_res.get(0);
        free_win_res.remove(0);

        // Shows the win of the spin just finished before the next free spin starts.
        if (Double.parseDouble(winMoney) > 0) {
            setCoin(mlb_win_money, winMoney);
        } else {
            setCoin(mlb_win_money, "0");
        }

        // 禁用按钮
        mBetAuto.setEnabled(false);
        mbetStart.setEnabled(false);
        mbetStart.setImageResource(R.mipmap.lb_bet_start_disable);

        mlb_edit_add_bet.setEnabled(false);
        mlb_edit_add_line.setEnabled(false);

        mlb_edit_cut_bet.setEnabled(false);
        mlb_edit_cut_line.setEnabled(false);
        gameRun(freeItem);
        // Decremented once per free spin started. When the last queued spin starts, the count
        // reaches 0, which onFinshGame reads as the end of the free round.
        freeTimeNum--;

    }


    /**
     * Message codes: 1 hides the free-spins popup and schedules the next free spin, 2 hides the
     * big-win popup, 3 hides the free-win popup, 4 plays the next free spin, and 5 places the next
     * auto bet.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Hiding happens only if the popup is still marked open, so a popup already closed
                // is not animated out twice.
                if (isShowDialog) {
                    hidenDialogWindow(1);
                }

                displayFreeSmall();// 图片数字
                // The 400 ms gap lets the popup slide out before the first free spin starts.
                handler.sendEmptyMessageDelayed(4, 400);
            } else if (msg.what == 2) {
                if (isShowDialog) {
                    hidenDialogWindow(0);
                }
            } else if (msg.what == 3) {
                if (isShowDialog) {
                    hidenDialogWindow(2);
                }
            } else if (msg.what == 4) {
                autoBetFree();
            } else if (msg.what == 5) {
                // isAuto is checked again because the user may have turned auto off during the
                // delay.
                if (isAuto) {
                    onBet();
                }
            }
        }
    };

    /**
     * icon_id_list holds nine ids in row order; index modulo 3 picks the reel. Example: ids at 0,
     * 3 and 6 go to the first reel, top to bottom. Entries past index 8 match no case and are
     * dropped.
     */
    private void onResultWin(JSONArray iconIdList, List<WinPosListBean> winPosListBeans) {
        List<LaBaBean> datas1 = new ArrayList<>();
        List<LaBaBean> datas2 = new ArrayList<>();
        List<LaBaBean> datas3 = new ArrayList<>();
        for (int i = 0; i < iconIdList.size(); i++) {
            String num = iconIdList.getString(i);
            LaBaBean laBaBean = new LaBaBean();
            laBaBean.setId(num);
            // Each id maps to the mipmap named "lb_cell_" plus the id.
            laBaBean.setPic(mContext.getResources().getIdentifier("lb_cell_" + num, "mipmap", mContext.getPackageName()));
            switch (i) {
                case 0:
                case 3:
                case 6:
                    datas1.add(laBaBean);
                    break;
                case 1:
                case 4:
                case 7:
                    datas2.add(laBaBean);
                    break;
                case 2:
                case 5:
                case 8:
                    datas3.add(laBaBean);
                    break;
            }
        }

        // The fourth argument tells the view whether any line won.
        labaView.setResultDatas(datas1, datas2, datas3, winPosListBeans.size() > 0, winPosListBeans);
    }

    /**
     * Runs when the reels stop. It clears the bet guards, then continues a free-spin round or
     * closes the round and decides whether to rebet.
     */
    private void onFinshGame() {
        isRunningBet = false; // 当前下注下注状态
        isOnBet = false;
        boolean isOpenView = false;
        // A positive count means free spins remain to be played.
        if (freeTimeNum > 0) {
            mlb_freetime.setVisibility(View.VISIBLE);
            // Equal counts mean this is the finish of the paid spin that granted the free spins.
            // Example: free_times 3 leaves both at 3 here, so the popup is shown; later finishes
            // see 2 and 1 and go straight to autoBetFree.
            if (freeTimeTotalNum == freeTimeNum && freeTimeTotalNum > 0) {
                displayFreeSmall(); // 免费旋转

                if (!isShowDialog) { // 关闭显示中奖动画
                    showDialogWindow(1, "" + freeTimeNum, false);
                }
                // The popup stays about 1.6 s before message 1 hides it and plays the first free
                // spin. If updateResultDisplay already opened it, a 10 ms delay is used instead.
                handler.sendEmptyMessageDelayed(1, isShowDialog ? 10 : 1600);
            } else {
                displayFreeSmall(); // 免费旋转
                autoBetFree();
            }
        } else {
            // Shows the server balance stored in onBet and reloads the bet list.
            onMoneyChange(balance);
            // A value of -1 means an ordinary round with no free spins, so only a big win there
            // gets the big-win popup here.
            if (isBigWin && freeTimeNum == -1) {
                if (!isShowDialog) {
                    isOpenView = true;
                    showDialogWindow(0, totalWinDes, false); // 大赢动画
                }
                handler.sendEmptyMessageDelayed(2, isShowDialog ? 10 : 1600);
            } else if (freeTimeNum == 0) {
                if (!isShowDialog && Double.parseDouble(totalWinDes) > 0) {
                    isOpenView = true;
                    showDialogWindow(2, totalWinDes, false); // 免费赢取动画
                }

                mBetAuto.setEnabled(true);
                mlb_edit_add_bet.setEnabled(true);
                mlb_edit_add_line.setEnabled(true);
                mlb_edit_cut_bet.setEnabled(true);
                mlb_edit_cut_line.setEnabled(true);
                free_win_res.clear();
                mlb_freetime.setVisibility(View.GONE);
                // If there is no total win or the popup is already up, message 3 runs after 10 ms;
                // otherwise the free-win popup stays 1.6 s.
                handler.sendEmptyMessageDelayed(3, (isShowDialog || Double.parseDouble(totalWinDes) <= 0) ? 10 : 1600);
            }

            if ((freeTimeNum == -1 || freeTimeNum == 0)) {
                mtv_history_records.setEnabled(true);
            }

            if (Double.parseDouble(winMoney) > 0) {
                setCoin(mlb_win_money, winMoney);
            } else {
                setCoin(mlb_win_money, "0");
            }
            // In manual mode the start button is released. In auto mode the next bet is placed
            // now, or after a delay while a popup is showing.
            if (!isAuto) {
                // 恢复按钮点击
                mbetStart.setEnabled(true);
                mbetStart.setImageResource(R.mipmap.lb_bet_start);
            } else {
                if (!isShowDialog && !isOpenView) {
                    onBet();
                } else if (isShowDialog) {
                    handler.sendEmptyMessageDelayed(5, 10);
                } else {
                    // 800 ms leaves time for a popup opened in this call before the next auto bet.
                    handler.sendEmptyMessageDelayed(5, 800);
                }

            }
            // Marks a popup opened here as showing, so the pending hide message will act on it.
            if (!isShowDialog && isOpenView) {
                isShowDialog = isOpenView;
            }
        }

    }

    /**
     * Formats the amount for local display through AppConfig; if conversion throws, it shows the
     * raw string.
     */
    private void setCoin(TextView textView, String money) {

        try {
            textView.setText(AppConfig.getInstance().exchangeLocalMoney(money, true));
        } catch (Exception e) {
            textView.setText(money);
        }
    }

    /**
     * @Description 展示动画效果
     */
    private void showDialogWindow(int type, String winMoney, boolean isFreeSpins) {
        // Shows the overlay, fades its background in and slides one panel 330 dp down in 300 ms.
        // Type 0 is big win, 1 is free spins granted and 2 is free-spin total win.
        lb_show_window.setVisibility(View.VISIBLE);
        bg_show_window.animate().alpha(1f).setDuration(300).start();
        if (type == 0) {
            ObjectAnimator moveIn;
            moveIn = ObjectAnimator.ofFloat(mlb_show_window_bigWin, "translationY", DpUtil.dp2px(330));
            moveIn.setDuration(300);
            moveIn.start();
            displayJactpot(winMoney, mlb_bigWinDesIcon, "lb_bigwin_jackpot_", 10, false);
        } else if (type == 1) {
            ObjectAnimator moveIn;
            moveIn = ObjectAnimator.ofFloat(mlb_show_window_freeSpins, "translationY", DpUtil.dp2px(330));
            moveIn.setDuration(300);
            moveIn.start();

            // The free-spins panel draws its digits with no size padding and appends the "free"
            // and "spins" images.
            displayJactpot(winMoney, mlb_freeSpinsDesIcon, "lb_5freespins2_", 0, false);
        } else if (type == 2) {
            ObjectAnimator moveIn;
            moveIn = ObjectAnimator.ofFloat(mlb_show_window_freeWinBg, "translationY", DpUtil.dp2px(330));
            moveIn.setDuration(300);
            moveIn.start();

            displayJactpot(winMoney, mlb_freeWinDesIcon, "lb_freewin3_", 10, false);
        }

        // A big win inside a free-spin round hides itself after 1 s, because those rounds do not
        // route through the big-win hide path in onFinshGame.
        if (isFreeSpins && type == 0) {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }


    /**
     * Clears the popup flag, fades the background out and slides the panel on to 660 dp. When the
     * animation ends, it resets the panel for its next appearance.
     */
    private void hidenDialogWindow(int type) {
        isShowDialog = false;
        bg_show_window.animate().alpha(0f).setDuration(300).start();
        if (type == 0) {
            ObjectAnimator moveIn;
            moveIn = ObjectAnimator.ofFloat(mlb_show_window_bigWin, "translationY", DpUtil.dp2px(660));
            moveIn.setDuration(300);
            moveIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel returns to translation 0 and its text is cleared, so the next show
                    // slides it from its start position again.
                    mlb_show_window_bigWin.setTranslationY(0);
                    mlb_bigWinDesIcon.setText("");
                    lb_show_window.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            moveIn.start();
        } else if (type == 1) {
            ObjectAnimator moveIn;
            moveIn = ObjectAnimator.ofFloat(mlb_show_window_freeSpins, "translationY", DpUtil.dp2px(660));
            moveIn.setDuration(300);
            moveIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mlb_show_window_freeSpins.setTranslationY(0);
                    mlb_freeSpinsDesIcon.setText("");
                    lb_show_window.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            moveIn.start();
        } else if (type == 2) {
            ObjectAnimator moveIn;
            moveIn = ObjectAnimator.ofFloat(mlb_show_window_freeWinBg, "translationY", DpUtil.dp2px(660));
            moveIn.setDuration(300);
            moveIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mlb_show_window_freeWinBg.setTranslationY(0);
                    mlb_freeWinDesIcon.setText("");
                    lb_show_window.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            moveIn.start();
        }
    }

    /**
     * 初始音乐
     */
    private void initMusic() {
        try {
            // Up to three streams can play at once. Loading errors are swallowed.
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 3);
            soundID.put(1, mSoundPool.load(mContext, R.raw.lb_roll, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.lb_win, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.lb_bigwin, 1));
        } catch (Exception e) {

        }
    }

    /**
     * 更新显示的免费次数图片数字
     */
    private void displayFreeSmall() {
        // The small counter puts the "free" image before the digits and lifts each image 6 px.
        displayJactpot("" + freeTimeNum, mlb_freetime, "lb_5freespins2_", 0, true);
    }

    /**
     * Renders a numeric string as inline images. Each character becomes an img tag whose src is
     * the id of the mipmap named prefix plus that character, and an ImageGetter resolves it.
     */
    private void displayJactpot(String number, TextView textView, String prefix, int textSizePading, boolean freeSmall) {
        String numStr = "";
        // Example: "25" with prefix "lb_bigwin_jackpot_" yields images for lb_bigwin_jackpot_2 and
        // lb_bigwin_jackpot_5.
        for (int i = 0; i < number.length(); i++) {
            String key = number.substring(i, i + 1);
            numStr += "<img src='" + mContext.getResources().getIdentifier(prefix + key, "mipmap", mContext.getPackageName()) + "'>";
        }

        // For the free-spin prefix, the full popup gets "free" and "spins" images after the
        // digits, while the small counter gets "free" before them.
        if (prefix.equals("lb_5freespins2_")) {
            if (!freeSmall) {
                numStr += " <img src='" + R.mipmap.lb_5freespins2_free + "'> <img src='" + R.mipmap.lb_5freespins2_spins + "'>";
            } else {
                numStr = "<img src='" + R.mipmap.lb_5freespins2_free + "'> " + numStr;
            }
        }
        try {
            textView.setText(Html.fromHtml(numStr, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    //根据id从资源文件中获取图片对象
                    try {
                        Drawable d = getResources().getDrawable(id, null);
                        // Width grows by the padding, and height by the padding times the integer
                        // height/width ratio. Example: padding 10 on a 40x60 image gives 50x70; a
                        // wider-than-tall image has ratio 0, so its height is unchanged.
                        d.setBounds(0, (freeSmall ? -6 : 0), d.getIntrinsicWidth() + textSizePading, d.getIntrinsicHeight() + textSizePading * (d.getIntrinsicHeight() / d.getIntrinsicWidth()));// 设置显示的大小
                        return d;
                    } catch (Exception e) {

                    }
                    // A source that fails to resolve yields null, so that character is drawn
                    // without an image.
                    return null;
                }
            }, null));
        } catch (Exception e) {

        }
    }

    /**
     * 监听点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; the game buttons below all recompute cost or
        // start a bet.
        int i = v.getId();
        if (i == R.id.btn_close) {
            dismiss();
        } else if (i == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (i == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (i == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (i == R.id.btn_chat) {
            // Fades the dialog out over 200 ms, then hides it and opens chat 100 ms later.
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mRootView.startAnimation(animation);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);

        } else if (i == R.id.lb_edit_cut_line) {
            // Line count wraps within 1..5: lowering from 1 goes to 5.
            if (linesCurrent == 1) {
                linesCurrent = 5;
            } else {
                linesCurrent--;
            }
            // 计算费用
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            mlb_bet_lines_textV.setText(String.valueOf(linesCurrent));

        } else if (i == R.id.lb_edit_add_line) {
            // Raising from 5 wraps back to 1.
            if (linesCurrent == 5) {
                linesCurrent = 1;
            } else {
                linesCurrent++;
            }
            // 计算费用
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            mlb_bet_lines_textV.setText(String.valueOf(linesCurrent));


        } else if (i == R.id.lb_edit_cut_bet) {
            // 减下注额
            if (betMoneyIndex == 0) {
                betMoneyIndex = 6;
            } else {
                betMoneyIndex--;
            }
            // 记录
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            // 设置显示
            mlb_bet_money_textV.setText(String.valueOf((Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10)));

        } else if (i == R.id.lb_edit_add_bet) {
            // Raising from the largest stake wraps back to the smallest.
            if (betMoneyIndex == 6) {
                betMoneyIndex = 0;
            } else {
                betMoneyIndex++;
            }
            // 计算费用
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            // 设置显示
            mlb_bet_money_textV.setText(String.valueOf((Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10)));

        } else if (i == R.id.betAuto) {
            // 切换自动/手动
            isAuto = !isAuto;
            // Turning auto on locks the start button and bets at once. Turning it off only
            // restores the buttons: a spin in progress finishes, and onFinshGame then does not
            // rebet.
            if (isAuto) {
                mBetAuto.setImageResource(R.mipmap.lb_stopauto);

                mbetStart.setImageResource(R.mipmap.lb_bet_start_disable);
                mbetStart.setEnabled(false);

                if (!isRunningBet) {//防止已经在下注中
                    onBet();
                }
            } else {
                mBetAuto.setImageResource(R.mipmap.lb_auto);
                mbetStart.setImageResource(R.mipmap.lb_bet_start);
                mbetStart.setEnabled(true);
            }
        } else if (i == R.id.betStart) {
            // 开始下注
            onBet();
        }
    }

    /**
     * The total is shown as a whole number, for example 10.0 as "10", then localised by setCoin.
     */
    private void updateBetTotalMoney() {
        setCoin(mlb_total_money, String.format(Locale.ENGLISH, "%.0f", betMoneyTotal));
    }

    /**
     * Places one paid bet. A request already pending makes it return at once, and a balance below
     * the spin cost stops auto mode.
     */
    public void onBet() {
        if (isOnBet) {
            return;
        }
        // Cost and balance are captured now, because the callback runs later and lines, stake or
        // balance may change meanwhile.
        final double mCostMoney = betMoneyTotal;
        final double moneys = Float.parseFloat(balance);
        // Example: balance "5.00" against a cost of 10 ends auto mode, restores the start button
        // and shows the no-balance toast.
        if (moneys < mCostMoney) {
            isAuto = false;
            mBetAuto.setImageResource(R.mipmap.lb_auto);
            mbetStart.setEnabled(true);
            mbetStart.setImageResource(R.mipmap.lb_bet_start);
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        setCoin(mlb_win_money, "0");
        winMoney = "0";
        mtv_history_records.setEnabled(false);
        isOnBet = true;
        // Example: stake "20" with 3 lines sends line_index "20" and game_mode "2".
        String line_index = betMoneys.get(betMoneyIndex);
        String game_mode = String.valueOf(linesCurrent - 1);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Marks the reels as running so turning auto on does not start a second bet.
                    isRunningBet = true;
                    // Shows a provisional balance with the cost deducted while the reels spin; the
                    // server value below replaces it in balance but is shown only when the round
                    // ends.
                    balance = String.format(Locale.ENGLISH, "%.2f", (moneys - mCostMoney));
                    setCoin(mMoneyView, balance);

                    // 禁用按钮
                    mbetStart.setEnabled(false);
                    mbetStart.setImageResource(R.mipmap.lb_bet_start_disable);

                    JSONObject json = JSON.parseObject(info[0]);
                    String money = json.getString("cur_money");
                    // free_times 0 becomes -1, so later checks tell an ordinary round (-1) apart
                    // from a finished free round (0).
                    freeTimeNum = json.getIntValue("free_times");
                    freeTimeTotalNum = freeTimeNum;
                    if (freeTimeTotalNum == 0) {
                        freeTimeNum = -1;
                    }
                    // Example: total_win "300" gives totalWinDes "30".
                    totalWinDes = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(json.getString("total_win")) / 10d);
                    AppConfig.getInstance().getUserBean().setCoin(money);
                    // Example: cur_money "1180" gives balance "118.00".
                    balance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10d);

                    JSONArray resList = json.getJSONArray("win_res");
                    // When free spins were granted, win_res entries after the first are queued for
                    // autoBetFree. In both branches the first entry is the result played now.
                    if (freeTimeNum > 0 || resList.size() <= 0) {
                        for (int i = 1; i < resList.size(); i++) {
                            free_win_res.add((JSONObject) resList.get(i));
                        }
                        JSONObject gameRes = (JSONObject) resList.get(0);
                        gameRun(gameRes);
                    } else {
                        JSONObject gameRes = (JSONObject) resList.get(0);
                        gameRun(gameRes);
                    }
                } else {
                    // A rejected bet ends auto mode, releases the start button, request guard and
                    // history, and shows the server message.
                    isAuto = false;
                    mBetAuto.setImageResource(R.mipmap.lb_auto);
                    mbetStart.setEnabled(true);
                    mbetStart.setImageResource(R.mipmap.lb_bet_start);
                    isOnBet = false;
                    mtv_history_records.setEnabled(true);
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Only the request guard and the history button are reset here. Auto mode and the
                // bet buttons keep their current state.
                isOnBet = false;
                mtv_history_records.setEnabled(true);
                response.message();
                ToastUtils.show(response.message());
            }
        };
        HttpUtil.LB_Betting(line_index, game_mode, callback);
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> list) {

    }

    @Override
    public void onMoneyChange(String money) {
        balance = money;
        setCoin(mMoneyView, balance);
        loadTZJLData(1);
    }

    /**
     * @Description 初始化转轮图标
     */
    public void onLoadLotteryData() {
        // Builds the idle reels from three fixed strips. Each icon id is the mipmap name without
        // the "lb_cell_" prefix.
        List<LaBaBean> datas1 = new ArrayList<>();
        List<LaBaBean> datas2 = new ArrayList<>();
        List<LaBaBean> datas3 = new ArrayList<>();
        // The loop length comes from the first strip, so all three strips must have the same
        // length.
        for (int i = 0; i < labalist1.length; i++) {
            LaBaBean laBaBean = new LaBaBean();
            laBaBean.setId(String.valueOf(labalist1[i].replace("lb_cell_", "")));
            laBaBean.setPic(mContext.getResources().getIdentifier(labalist1[i], "mipmap", mContext.getPackageName()));
            datas1.add(laBaBean);

            LaBaBean laBaBean1 = new LaBaBean();
            laBaBean1.setId(String.valueOf(labalist2[i].replace("lb_cell_", "")));
            laBaBean1.setPic(mContext.getResources().getIdentifier(labalist2[i], "mipmap", mContext.getPackageName()));
            datas2.add(laBaBean1);

            LaBaBean laBaBean2 = new LaBaBean();
            laBaBean2.setId(String.valueOf(labalist3[i].replace("lb_cell_", "")));
            laBaBean2.setPic(mContext.getResources().getIdentifier(labalist3[i], "mipmap", mContext.getPackageName()));
            datas3.add(laBaBean2);
        }

        labaView.setNewDatas(datas1, datas2, datas3);
    }

    /**
     * 更新金额显示
     */
    private void updateResultDisplay() {
        // Called when the view shows a result. Inside a free-spin round it shows the popup or the
        // per-spin win; otherwise it closes the round's display with the balance, popups and
        // sounds.
        if (freeTimeNum > 0) {
            mlb_freetime.setVisibility(View.VISIBLE);
            // Equal counts mean the paid spin that granted the free spins has just shown its
            // result, so the free-spins popup opens here; onFinshGame later schedules its hide.
            if (freeTimeTotalNum == freeTimeNum && freeTimeTotalNum > 0) {
                displayFreeSmall(); // 免费旋转
                isShowDialog = true;
                showDialogWindow(1, "" + freeTimeNum, false);
            } else {
                displayFreeSmall(); // 免费旋转
                // Later free spins show their own win; a big one gets a popup that hides itself
                // after 1 s.
                if (Double.parseDouble(winMoney) > 0) {
                    if (isBigWin) {
                        isShowDialog = true;
                        showDialogWindow(0, winMoney, true); // 大赢动画
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                        }
                    } else {
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                        }
                    }
                    setCoin(mlb_win_money, winMoney);
                } else {
                    setCoin(mlb_win_money, "0");
                }
            }
        } else {
            // Reached for ordinary rounds (-1) and for the last free spin, whose count autoBetFree
            // has already lowered to 0.
            onMoneyChange(balance);
            if (isBigWin && freeTimeNum == -1) {
                isShowDialog = true;
                showDialogWindow(0, totalWinDes, false); // 大赢动画
            } else if (freeTimeNum == 0) {
                // Example: after a free round with totalWinDes "30", the free-win popup shows 30;
                // with "0" no popup opens.
                if (Double.parseDouble(totalWinDes) > 0) {
                    isShowDialog = true;
                    showDialogWindow(2, totalWinDes, false); // 免费赢取动画
                }
                mlb_freetime.setVisibility(View.GONE);
            }

            if (freeTimeNum == -1 || freeTimeNum == 0) {
                mtv_history_records.setEnabled(true);
            }

            // Plays the big-win sound for a big win and the normal win sound otherwise, then shows
            // the spin's win.
            if (Double.parseDouble(winMoney) > 0) {
                if (!isBigWin) {
                    if (gamemusic) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                } else {
                    if (gamemusic) {
                        mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                    }
                }
                setCoin(mlb_win_money, winMoney);
            } else {
                setCoin(mlb_win_money, "0");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnBet = false;
        isRunningBet = false; // 当前下注下注状态
        isAuto = false;
        mBetAuto.setImageResource(R.mipmap.lb_auto);

        mbetStart.setImageResource(R.mipmap.lb_bet_start);
        mbetStart.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request guard is cleared again so a bet can be placed after resuming.
        isOnBet = false;
    }

    @Override
    public void onDestroy() {
        // Pending delayed messages are removed before the handler is dropped, so no popup or
        // auto-bet step runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        gamemusic = false;
        // The sound pool is paused and released; gamemusic is turned off first so later code does
        // not try to play.
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        // Cancels the pending info request by its tag.
        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fragmentManager;
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        } else {
            fragmentManager = null;
        }
        if (fragmentManager != null) {
            // Also dismisses a LotteryBetFragment if the host activity currently shows one under
            // that tag.
            LotteryBetFragment fragment = (LotteryBetFragment) fragmentManager.findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }
        super.onDestroy();
    }


    /**
     * Idle strip for the first reel, 32 icon names whose second half repeats the first half.
     * labalist2 and labalist3 follow the same pattern for the other reels.
     */
    private String[] labalist1 = {"lb_cell_5", "lb_cell_1", "lb_cell_4", "lb_cell_6",
            "lb_cell_0", "lb_cell_7", "lb_cell_2", "lb_cell_3",
            "lb_cell_2", "lb_cell_3", "lb_cell_5", "lb_cell_1",
            "lb_cell_0", "lb_cell_4", "lb_cell_7", "lb_cell_6",
            "lb_cell_5", "lb_cell_1", "lb_cell_4", "lb_cell_6",
            "lb_cell_0", "lb_cell_7", "lb_cell_2", "lb_cell_3",
            "lb_cell_2", "lb_cell_3", "lb_cell_5", "lb_cell_1",
            "lb_cell_0", "lb_cell_4", "lb_cell_7", "lb_cell_6"};

    private String[] labalist2 = {"lb_cell_0", "lb_cell_3", "lb_cell_1", "lb_cell_2",
            "lb_cell_6", "lb_cell_7", "lb_cell_4", "lb_cell_5",
            "lb_cell_3", "lb_cell_2", "lb_cell_6", "lb_cell_1",
            "lb_cell_4", "lb_cell_5", "lb_cell_7", "lb_cell_0",
            "lb_cell_0", "lb_cell_3", "lb_cell_1", "lb_cell_2",
            "lb_cell_6", "lb_cell_7", "lb_cell_4", "lb_cell_5",
            "lb_cell_3", "lb_cell_2", "lb_cell_6", "lb_cell_1",
            "lb_cell_4", "lb_cell_5", "lb_cell_7", "lb_cell_0"};

    private String[] labalist3 = {"lb_cell_1", "lb_cell_4", "lb_cell_7", "lb_cell_2",
            "lb_cell_3", "lb_cell_5", "lb_cell_0", "lb_cell_6",
            "lb_cell_2", "lb_cell_5", "lb_cell_7", "lb_cell_4",
            "lb_cell_3", "lb_cell_0", "lb_cell_1", "lb_cell_6",
            "lb_cell_1", "lb_cell_4", "lb_cell_7", "lb_cell_2",
            "lb_cell_3", "lb_cell_5", "lb_cell_0", "lb_cell_6",
            "lb_cell_2", "lb_cell_5", "lb_cell_7", "lb_cell_4",
            "lb_cell_3", "lb_cell_0", "lb_cell_1", "lb_cell_6"};
}
