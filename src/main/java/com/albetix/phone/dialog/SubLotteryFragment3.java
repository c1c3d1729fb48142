/*
 * Runs a six-area dice betting panel shown as a bottom dialog. It loads the round's options,
 * balance and countdown from the server, and lets the user stack chips on areas as pending bets
 * that only become real when a betting request succeeds. It also animates other players' chips as
 * onLotteryBet events arrive. A CountDownTimer drives the round through setGameStatus (PLAYING,
 * DRAWING, DRAWED, CLOSE). onOpenAward then highlights winning areas, sweeps losing chips to the
 * cup view loGu and starts a Handler chain, one second per step, that moves chips to winning areas
 * and then to winners, resets the board and reloads data. Most per-area state lives in view tags,
 * so resets and counts must go through the same tag fields.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.ryan.baselib.widget.CircleImageView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Bet areas are addressed by index 1 to 6, which every switch in the class maps to the area keys
 * 总和_大, 总和_小, 总和_单, 总和_双, 豹子_1 and 豹子_6 in that order; adding an area means extending each of
 * those switches together.
 */
public class SubLotteryFragment3 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * For each area, mineBetN is a label, totalBetN shows the area total and keeps the numeric
     * running total in its tag, and betBolderN is the tap target whose tag holds the server's
     * LotteryOptionBean for that option.
     */
    private TextView mineBet1;
    private TextView totalBet1;
    private LinearLayout betBolder1;

    private TextView mineBet2;
    private TextView totalBet2;
    private LinearLayout betBolder2;

    private TextView mineBet3;
    private TextView totalBet3;
    private LinearLayout betBolder3;

    private TextView mineBet4;
    private TextView totalBet4;
    private LinearLayout betBolder4;

    private TextView mineBet5;
    private TextView totalBet5;
    private LinearLayout betBolder5;

    private TextView mineBet6;
    private TextView totalBet6;
    private LinearLayout betBolder6;

    /**
     * Title and payout labels per area; updateDestInfo fills them, and closeAndReadyToBegain
     * copies the titles back into the mine labels at round end.
     */
    private TextView betTitle1;
    private TextView betRate1;

    private TextView betTitle2;
    private TextView betRate2;

    private TextView betTitle3;
    private TextView betRate3;

    private TextView betTitle4;
    private TextView betRate4;

    private TextView betTitle5;
    private TextView betRate5;

    private TextView betTitle6;
    private TextView betRate6;
    private TextView mMoneyView;
    /**
     * Fallback start and end point for chips that are not tied to one of the five top users,
     * including the local player's own chips (start index -1).
     */
    private View vPlayer;
    private GameChipAdapter chipAdapter;

    /**
     * Unconfirmed options keyed by the tapped border's view id; onBetClick appends to them,
     * onBetPush sends their sum, and onBetClear empties them.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Confirmed options under the same view-id keys; filled after a successful push or from the
     * server's betmine values, and emptied only by clearAllConfirm at round close.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One confirm overlay per border view id, created lazily by makeConfirmView; setupConfirmView
     * locates an overlay's key by searching this array for the view.
     */
    public SparseArray<View> confirmViews = new SparseArray<>(); //  <Integer,View> map
    /**
     * Chip views drawn for pending bets; onBetClear removes them from the board, while a
     * successful push only empties this list so the chips stay.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>(); // 待加注 的筹码突显

    /**
     * The user's own chips created locally by onLotteryBetCach; onBetClear uses them to roll back
     * area counts and totals, and a successful push appends them to bets.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    private CircleImageView vTop1;
    private CircleImageView vTop2;
    private CircleImageView vTop3;
    private CircleImageView vTop4;
    private CircleImageView vTop5;

    /**
     * Set when betting seals or a result arrives and cleared when the next-round countdown reaches
     * 0; while true, local chips are re-queued, rebet is disabled and updateTimeUI may reset the
     * board.
     */
    private boolean isFinance = false;
    /**
     * Set by onOpenAward and cleared with isFinance; it makes later award events and new local
     * chips return early until the next round starts.
     */
    private boolean isOpening = false; // 结算中

    /**
     * Buttons of the overlay that is currently active; makeConfirmView hides the previous pair
     * before taking the new one, so at most one pair is visible.
     */
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;
    public ImageView backtoOld;
    private RecyclerView mLastResultView;

    private ArrayList<String> mLastResultList = new ArrayList<>();

    private RelativeLayout mloGameHistorys;
    /**
     * 庄前5名信息
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * 上一局庄前5名中奖信息
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    /**
     * Avatar views in display order, parallel to top5IDArray, so index i in one refers to the same
     * user in the other.
     */
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();

    private RecyclerView recyclerViewChip;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;

    public void UpdateShowInfo(String i) {

    }

    /**
     * Every chip view on the board, in creation order; each view's tag is its area key, or "loGu"
     * once swept to the cup, and the per-area cap, the losing sweep and the final payout all
     * iterate this list.
     */
    ArrayList<View> chipViews = new ArrayList<>();

    private void HistoryBet() {
        //记录
        LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
        fragment.setType(getType());
        fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");

    }

    private RelativeLayout loGameRoot;
    /**
     * Handler message codes; mCallback runs them, and codes 4 and 5 chain into each other during
     * settlement.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private TextView tvStartGameCountDown;
    private TextView tvToStartGameCountDown;
    private TextView tvResultTipsArea;
    private TextView tvResultTipsNum;
    private View loToStartGameTips;
    private View loStartGameTips;
    private View loWFSM;
    private View loResultTips;
    private View loGu;
    private ImageView vMusic;
    private boolean gamemusic;
    /**
     * SoundPool plus the loaded sample ids keyed 1 to 4 (add chip, close chip, shaking loop,
     * opening), as registered in initMusic.
     */
    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    /**
     * Set in showView; during DRAWED its first three entries are read as die faces, so it must
     * hold at least three numeric strings by then.
     */
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    private GifImageView gifGu;
    private ImageView vDrawPlaying;
    private ImageView vDrawBg;

    /**
     * Round states in order PLAYING → DRAWING → DRAWED → CLOSE → PLAYING; gameStatus is volatile
     * and is changed only through setGameStatus.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;//第一种 是摇骰子中
    private final int GAMESTATUS_DRAWED = 3;//第二种是显示出结果时
    private final int GAMESTATUS_CLOSE = 4;//第三种是停止游戏 准备下一局的时候
    private volatile int gameStatus = GAMESTATUS_PLAYING; // 默认可下注


    /**
     * Confirmed chips used as the rebet source; bets is wiped by the first manual tap of a round
     * unless betAgain or betClear is already set, and both flags reset when a result is shown.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    private boolean betAgain = false;
    private boolean betClear = false;

    /**
     * Issue of the last successful push; when it equals the current issue, setReBetStatus disables
     * rebet so the same round cannot be replayed twice.
     */
    public String issueBet = "";
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;
    private TextView tvReBet;
    /**
     * Area key → display label from updateDestInfo; while it is empty, begainAnimationShaigu does
     * nothing and onOpenAward retries, because the result text is built from it.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();

    /**
     * Timestamp used by playAddChipMusic to play the add-chip sound at most once per 300 ms when
     * many chips land together.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Runs queued work on the Handler: delayed bet events, the end-of-round reset, and the two
     * settlement steps, where step 4 schedules step 5 one second later.
     */
    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    onLotteryBet(jsonObject);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    ArrayList<String> usersBean = (ArrayList<String>) msg.obj;
                    onWinnerChipsToWinArea(usersBean);
                    // onDestroy sets mHandler to null, so each post checks it first and nothing is
                    // scheduled after teardown.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
            }
            return true;
        }
    };
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Enters the drawing state once the sealing time is reached; it is skipped while
     * waysLanguageMap is empty, meaning the options have not loaded yet.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) {
            return;
        }
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING); // 进入骰子中结果为空 --
    }

    /**
     * Resets every area for the next round: chip counts to 0, borders to their non-winning art,
     * totals to "0" and mine labels back to titles, then switches to CLOSE.
     */
    private void closeAndReadyToBegain() {
        // Chip counts must return to 0 here, because addChipView's cap of 30 and
        // onWinnerChipsToWinArea's empty-area skip both read these tags.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.yfks_zm_di_zuoshang);
        betBolder2.setBackgroundResource(R.mipmap.yfks_zm_di_zuoxia);
        betBolder3.setBackgroundResource(R.mipmap.yfks_zm_di_zhongshang);
        betBolder4.setBackgroundResource(R.mipmap.yfks_zm_di_zhongxia);
        betBolder5.setBackgroundResource(R.mipmap.yfks_zm_di_youshang);
        betBolder6.setBackgroundResource(R.mipmap.yfks_zm_di_youxia);
        // The reset stores a String "0" in each tag; onChipStart and onBetClear parse through
        // String.valueOf, so both String and Integer tags work.
        totalBet1.setText("0");
        totalBet1.setTag("0");
        totalBet2.setText("0");
        totalBet2.setTag("0");
        totalBet3.setText("0");
        totalBet3.setTag("0");
        totalBet4.setText("0");
        totalBet4.setTag("0");
        totalBet5.setText("0");
        totalBet5.setTag("0");
        totalBet6.setText("0");
        totalBet6.setTag("0");
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());


        // Only the list is cleared here; the views themselves are removed when onWinnerChips'
        // animations end.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }


    /**
     * Builds the chip bar: the last bet amount first if positive, then the fixed amounts 2, 10,
     * 100, 200, 500 and 1000 minus any equal to it, then the editable amount (default 5000).
     * Example: last bet 100 and amount 5000 gives [100, 2, 10, 200, 500, 1000, 5000] with
     * editAmoutPos 6.
     */
    private List<ChipBean> getChipList() {
        int current_betmoney = SpUtil.getInstance().getIntValue("current_betmoney",
                0);
        List<ChipBean> chipBeanList = new ArrayList<>();
        if (current_betmoney > 0) {
            //获取上次购买金额并显示在筹码栏的第一个位置
            ChipBean item = new ChipBean();
            item.setAmount(current_betmoney);

            chipBeanList.add(item);

        }
        if (current_betmoney != 2) {
            ChipBean chip = new ChipBean();
            chip.setAmount(2);

            chipBeanList.add(chip);

        }
        if (current_betmoney != 10) {
            ChipBean chip = new ChipBean();
            chip.setAmount(10);

            chipBeanList.add(chip);

        }
        if (current_betmoney != 100) {
            ChipBean chip = new ChipBean();
            chip.setAmount(100);

            chipBeanList.add(chip);

        }
        if (current_betmoney != 200) {
            ChipBean chip = new ChipBean();
            chip.setAmount(200);

            chipBeanList.add(chip);

        }

        if (current_betmoney != 500) {
            ChipBean chip = new ChipBean();
            chip.setAmount(500);

            chipBeanList.add(chip);

        }

        if (current_betmoney != 1000) {
            ChipBean chip = new ChipBean();
            chip.setAmount(1000);

            chipBeanList.add(chip);

        }

        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        // When the last bet equals the editable amount (say both 300), no extra chip is appended
        // and the editable slot becomes the first chip, index 0.
        if (current_betmoney != amount) {
            //编辑筹码显示最后一个位置
            ChipBean item = new ChipBean();
            item.setAmount(amount);
            chipBeanList.add(item);
            editAmoutPos = chipBeanList.size() - 1;
        } else {
            editAmoutPos = 0;
        }


        return chipBeanList;
    }

    /**
     * Index of the chip whose amount the user can change; it is set as a side effect of
     * getChipList, so that method must run before the adapter reads it.
     */
    private int editAmoutPos = 0;//编辑金额的条目下标

    /**
     * Creates a 24dp chip at view's spot and animates it by the on-screen offset to a random point
     * inside endView. On landing it increments endView's Integer tag and, above 30 chips, removes
     * the oldest chip of the same area. When pushToPreOrderList is true, the chip can later be
     * undone by onBetClear.
     */
    public void addChipView(View view,
                            View endView,
                            GameChipBean chip,
                            boolean endMusic,
                            long duration,
                            boolean pushToPreOrderList) {
        int[] loBet1XY = new int[2];
        endView.getLocationOnScreen(loBet1XY);

        int[] vPlayerXY = new int[2];
        view.getLocationOnScreen(vPlayerXY);

        Random random = new Random();
        float offsetX = loBet1XY[0]
                - vPlayerXY[0];
        float offsetY = loBet1XY[1]
                - vPlayerXY[1];

        View v = makeChipLayout(chip);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // Margins come from view's position within its own parent while the chip is added to
        // loGameRoot; the translation uses screen coordinates, so the landing point is relative to
        // where the chip starts.
        params.topMargin = view.getTop();
        params.leftMargin = view.getLeft();
        v.setLayoutParams(params);
        loGameRoot.addView(v);

        // The area key in the tag is how the cap, the losing sweep and the rollback find this chip
        // later.
        v.setTag(chip.getArea());

        chipViews.add(v);

        if (pushToPreOrderList) chipViewsPreOrder.add(v); // 加注筹码，等下注 view

        try {
            // The random landing point lies in [0, size − 24dp) on each axis; if endView is not
            // wider and taller than 24dp, nextInt throws and the catch leaves the chip at its
            // start.
            int toX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int toY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            v.animate().translationX(
                    offsetX + toX)
                    .translationY(offsetY + toY)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (gamemusic && endMusic) playAddChipMusic();

                    // The tag counts chips that have landed, not chips that were sent, so
                    // in-flight chips are not counted yet.
                    Integer count = (Integer) endView.getTag();
                    if (count == null) count = 0;
                    count++;
                    endView.setTag(count);

                    ArrayList<View> list = new ArrayList<>();
                    // Example: the 31st chip lands, the count becomes 31, the first chip in
                    // chipViews with this area tag is removed and the tag goes back to 30.
                    if (count > 30) {//筹码数超过30开始移出记录
                        for (View v : chipViews) {
                            if (chip.getArea().equals(v.getTag())) {
                                endView.setTag(count - 1);
                                list.add(v);
                                break;
                            }
                        }
                    }
                    for (View view : list) {
                        loGameRoot.removeView(view);

                        chipViews.remove(view);
                    }
                    list.clear();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        } catch (Exception ignored) {
        }
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    private JSONObject mData;

    /**
     * Timing state: mFinishTime is the epoch second when the round ends, mSealingTim is the number
     * of seconds before that end when betting closes, and last5 ensures the warning shake fires
     * once.
     */
    private CountDownTimer mTimer;
    private int mSealingTim;//封盘时间
    boolean isClose = false;//封盘
    private int betLeftTime;
    private long mFinishTime;
    private String balance;
    boolean last5 = false;

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }


    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery3;
    }


    /**
     * Returns the confirm overlay for a bet border, creating and positioning it above the border
     * on first use, then makes its buttons the only visible cancel/confirm pair. Cancel calls
     * onBetClear and confirm calls onBetPush.
     */
    public View makeConfirmView(View view) {
        View v = confirmViews.get(view.getId());

        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);


            confirmViews.put(view.getId(), v);
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            int offset;
            // Horizontal placement: near the right edge the overlay sits 16dp left of the view's
            // x; otherwise leftMargin = x + w/2 − 29dp. Example at 1dp = 1px with x = 100 and w =
            // 200: offset −79, leftMargin 171.
            if ((xy[0] + DpUtil.dp2px(65)) > DisplayHelper.getScreenWidthPix(mContext)) {
                offset = DpUtil.dp2px(8);
            } else {
                offset = -view.getWidth() / 2 + DpUtil.dp2px(21);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Vertically the overlay is placed 110dp above the view's centre, less
            // loRecorddheight, using window coordinates, so it must be created after layout.
            params.topMargin =
                    xy[1] + view.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin =
                    xy[0] - offset - DpUtil.dp2px(8);

            v.setLayoutParams(params);
            loContent.addView(v);
        }
        // Hides the previous overlay's buttons so that only the newest overlay can cancel or
        // confirm.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ImageView ivCancel = v.findViewById(R.id.ivCancel);
        ImageView ivSure = v.findViewById(R.id.ivSure);

        ivConfirmCancel = ivCancel;
        ivConfirmSure = ivSure;

        ivCancel.setVisibility(View.VISIBLE);
        ivSure.setVisibility(View.VISIBLE);


        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetClear();
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetPush();
            }
        });


        return v;
    }


    /**
     * Inflates a chip view showing the amount in local money, with the chip's second background
     * resource.
     */
    public View makeChipLayout(GameChipBean chip) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null);
        TextView tvAmount = v.findViewById(R.id.tv_amount);
        tvAmount.setText(getCoin(String.valueOf(chip.getAmount())));
        v.setBackgroundResource(chip.getResId2());
        return v;
    }

    public RelativeLayout loContent;

    /**
     * Binds all views, wires listeners and sound, builds the chip bar, then starts the first
     * loads; loadData(true) fills areas, timer and balance, and loadTop5Users fills the avatars.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hidenWindowNotification = true;
        // Posts status "0" on EventBus when the panel opens; onDestroy posts "1" on the same
        // object.
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = mRootView.findViewById(R.id.tvResultTipsArea);
        tvResultTipsNum = mRootView.findViewById(R.id.tvResultTipsNum);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);

        tvReBet = mRootView.findViewById(R.id.tvReBet);

        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A clone is passed because onLotteryRebet clears bets before iterating; iterating
                // bets itself would find it empty.
                onLotteryRebet((List<GameChipBean>) bets.clone());

            }
        });


        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        loBet4 = mRootView.findViewById(R.id.loBet4);
        loBet5 = mRootView.findViewById(R.id.loBet5);
        loBet6 = mRootView.findViewById(R.id.loBet6);

        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        totalBet4 = mRootView.findViewById(R.id.totalBet4);
        totalBet5 = mRootView.findViewById(R.id.totalBet5);
        totalBet6 = mRootView.findViewById(R.id.totalBet6);
        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        mineBet4 = mRootView.findViewById(R.id.mineBet4);
        mineBet5 = mRootView.findViewById(R.id.mineBet5);
        mineBet6 = mRootView.findViewById(R.id.mineBet6);


        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betTitle4 = mRootView.findViewById(R.id.betTitle4);
        betTitle5 = mRootView.findViewById(R.id.betTitle5);
        betTitle6 = mRootView.findViewById(R.id.betTitle6);


        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        betRate4 = mRootView.findViewById(R.id.betRate4);
        betRate5 = mRootView.findViewById(R.id.betRate5);
        betRate6 = mRootView.findViewById(R.id.betRate6);

        vTop1 = mRootView.findViewById(R.id.vTop1);
        vTop2 = mRootView.findViewById(R.id.vTop2);
        vTop3 = mRootView.findViewById(R.id.vTop3);
        vTop4 = mRootView.findViewById(R.id.vTop4);
        vTop5 = mRootView.findViewById(R.id.vTop5);

        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1 = mRootView.findViewById(R.id.betBolder1);
        betBolder2 = mRootView.findViewById(R.id.betBolder2);
        betBolder3 = mRootView.findViewById(R.id.betBolder3);
        betBolder4 = mRootView.findViewById(R.id.betBolder4);
        betBolder5 = mRootView.findViewById(R.id.betBolder5);
        betBolder6 = mRootView.findViewById(R.id.betBolder6);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        initMusic();
        // The sound preference is persisted under "gamemusic" and checked before every play call.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        mRootView.findViewById(R.id.loMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
            }
        });
        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });

        vDrawBg = mRootView.findViewById(R.id.vDrawBg);

        vDrawPlaying = mRootView.findViewById(R.id.vDrawPlaying);

        gifGu = mRootView.findViewById(R.id.gifGu);
        GifDrawable gifFromResource = null;
        // If the GIF resource fails to load, the cup view stays without a drawable and the rest of
        // setup continues.
        try {
            gifFromResource = new GifDrawable(getResources(), R.mipmap.shaizi_animation);
            gifGu.setImageDrawable(gifFromResource);
        } catch (IOException e) {
        }
        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);
        mMoneyView = mRootView.findViewById(R.id.money);
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);

        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);

        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Placeholder adapter on an empty list; showView replaces it with
        // lastOpenResultListAdapter once the last result is loaded.
        LotteryResultBetAdapter lastResultAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(lastResultAdapter);


        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList also sets editAmoutPos, so it must run before setEditAmoutPos.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);

        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the editable chip selects it; tapping it again while it is selected
                // opens the amount dialog.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });


        mLastResultView.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the history and consumes the event; other touch events
                // return false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();
                    return true;
                }
                return false;

            }
        });
        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        // Sealing time is 0 until loadData delivers the real value.
        mSealingTim = 0;
        loadData(true);
        loadTop5Users();

    }


    public void showAmountDialog() {
        // Shows the amount dialog in the child fragment manager; a confirmed amount replaces the
        // editable chip and cancel leaves it as is.
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm(int amount) {
                modifyLastChip(amount);
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }


    private void modifyLastChip(int amount) {
        // The amount is persisted under "amount", so getChipList rebuilds the same editable chip
        // next time.
        SpUtil.getInstance().setIntValue("amount", amount);
        ((ChipBean) chipAdapter.getData().get(editAmoutPos)).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }


    /**
     * 在对应区域生成已下注的筹码
     *
     * @param chip
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean needCharge) {
        if (chip == null) return;

        // An unmatched area key falls back to the first area.
        View areaView = loBet1;
        switch (chip.getArea()) {
            case "总和_大":
                areaView = loBet1;
                break;
            case "总和_小":
                areaView = loBet2;
                break;
            case "总和_单":
                areaView = loBet3;
                break;
            case "总和_双":
                areaView = loBet4;
                break;
            case "豹子_1":
                areaView = loBet5;
                break;
            case "豹子_6":
                areaView = loBet6;
                break;
        }
        // Restored chips start at the cup view with duration 0, so they appear immediately inside
        // the area; they are not added to the pre-order list because they are already confirmed.
        addChipView(loGu, areaView, chip, needCharge, 0, false);


    }

    /**
     * Converts a raw coin value to the displayed balance by dividing by 10. Example: "1234" is
     * stored raw and shown as "123.40".
     */
    public void onMoneyChangePB(String money) { // 同步下金额
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));

    }

    @Override
    public void onMoneyChange(String money) {
        balance = money;
        setCoin(money);

        loadTZJLData(1);
    }

    /**
     * Thin entry point; renew true marks a locally created chip and false marks a server-echoed
     * one.
     */
    public void addChip(GameChipBean chipBean, boolean renew) {
        onChipStart(chipBean, renew);
    }

    /**
     * 累加区域总额，并把筹码从下注人位置飞到对应区域
     */
    private void onChipStart(GameChipBean chip, boolean renew) {
        if (chip == null) return;

        // The same area mapping as elsewhere; unmatched keys fall back to area 1.
        View areaView = loBet1;
        TextView totalView = totalBet1;
        switch (chip.getArea()) {
            case "总和_大":
                areaView = loBet1;
                totalView = totalBet1;
                break;
            case "总和_小":
                areaView = loBet2;
                totalView = totalBet2;
                break;
            case "总和_单":
                areaView = loBet3;
                totalView = totalBet3;
                break;
            case "总和_双":
                areaView = loBet4;
                totalView = totalBet4;
                break;
            case "豹子_1":
                areaView = loBet5;
                totalView = totalBet5;
                break;
            case "豹子_6":
                areaView = loBet6;
                totalView = totalBet6;
                break;
        }

        // startViewIndex 0 to 4 picks a top-user avatar; -1 or any other value keeps vPlayer.
        View startView = vPlayer;
        switch (chip.getStartViewIndex()) {
            case 0:
                startView = vTop1;
                break;
            case 1:
                startView = vTop2;
                break;
            case 2:
                startView = vTop3;
                break;
            case 3:
                startView = vTop4;
                break;
            case 4:
                startView = vTop5;
                break;
        }

        // The tag may hold a String (from updateDestInfo or the reset to "0") or an Integer (from
        // here). String.valueOf handles both.
        // The server echo of the user's own bet is not counted again: its local chip already was.
        if (renew || !chip.getUid().equals(AppConfig.getInstance().getUid())) {
            // Example: a tag of "300" plus a 50 chip gives 350, which is stored back as an
            // Integer.
            int total = (totalView.getTag() != null ? Integer.valueOf(String.valueOf(totalView.getTag())) : 0)
                    + chip.getAmount();
            totalView.setText(getCoin(String.valueOf(total)));
            totalView.setTag(total);
        }

        // Local chips animate and are tracked as pending; others' chips animate without tracking,
        // and echoes of the user's own bets draw nothing.
        if (renew) {
            addChipView(startView, areaView, chip, true, 500, true);
        } else if (!chip.getUid().equals(AppConfig.getInstance().getUid())) {
            addChipView(startView, areaView, chip, true, 500, false);
        }
    }

    private void setCoin(String coinStr) {
        // Shows the amount in local currency; if conversion throws, the raw string is shown.
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(
                    coinStr, true));
        } catch (Exception e) {
            mMoneyView.setText(coinStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.betBolder1:
            case R.id.betBolder2:
            case R.id.betBolder3:
            case R.id.betBolder4:
            case R.id.betBolder5:
            case R.id.betBolder6:
                // Bets are only accepted in PLAYING; taps during drawing, result or reset states
                // are ignored.
                if ((gameStatus) != GAMESTATUS_PLAYING) {
                    return;
                }

                // The first manual tap of a round wipes the remembered bets, so rebet then offers
                // only what gets confirmed this round.
                if (!betAgain && !betClear) {
                    bets.clear();

                    betClear = true;
                }
                // The bet amount is the amount of the chip currently selected in the chip bar.
                onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());

                break;
            case R.id.ivRightChip:
                try {
                    // Scrolls the chip bar one item beyond the visible edge; any exception, such
                    // as a missing layout manager, is swallowed.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();

                    int pos = layoutManager.findLastVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(pos + 1);

                } catch (Exception e) {

                }
                break;
            case R.id.ivLeftChip:
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();

                    int pos = layoutManager.findFirstVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(pos - 1);

                } catch (Exception e) {

                }
                break;
            case R.id.btn_red_pack:
                ((LiveActivity) mContext).openRedPackSendWindow();
                dismiss();
                break;
            case R.id.btn_gift:
                ((LiveAudienceActivity) mContext).openGiftWindow();
                break;
            case R.id.game_center:
                ((LiveAudienceActivity) mContext).openLotteryWindow();
                dismiss();
                break;
            case R.id.btn_chat:
                // Fades the panel out over 200 ms, hides it after 100 ms, then opens the chat
                // window.
                Animation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(200);
                mRootView.startAnimation(animation);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.setVisibility(View.GONE);
                        ((LiveActivity) mContext).openChatWindow();
                    }
                }, 100);
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }


    /**
     * Drops all confirmed options and removes every confirm overlay; called when the round closes.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        final int size = confirmViews.size();

        // Overlays are copied out first so the sparse array is not read while views are being
        // removed.
        ArrayList<View> allSetViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            allSetViews.add(confirmViews.valueAt(i));
        }


        for (View setView : allSetViews) {
            loContent.removeView(setView);
        }
        confirmViews.clear();
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Makes the dialog a 405dp panel at the bottom, full width, sliding in from the bottom;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the window behind it.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void onBet(final LotteryOptionBean option, float coin) {
        // Builds the local bet event for one tapped option and runs it through onLotteryBetCach,
        // the same path as a received bet.
        JSONArray ways = new JSONArray();
        JSONArray optionTitle = new JSONArray();

        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾"))) {
            ways.add(coin);
        } else if (mWay != null && (mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            ways.add(coin);
        }

        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            ways.add(coin);
        }
        optionTitle.add(String.format(Locale.ENGLISH, "%s", option.getTitle()));

        // Remembering the amount makes getChipList place it first in the chip bar next time.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) coin);//上次下注的金额

        // The event mirrors the fields onLotteryBetCach reads: way (which must contain the area
        // key), totalMoney, lotteryType and uid.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("way", optionTitle.toString());
        jsonObject.put("totalMoney", coin);
        jsonObject.put("lotteryType", getType());
        jsonObject.put("uid", AppConfig.getInstance().getUid());

        onLotteryBetCach(jsonObject);

    }

    /**
     * 点击下注区域，加入待确认的下注
     *
     * @param view
     * @param coin
     */
    public void onBetClick(View view, float coin) {
        if (mData == null) return;
        // balance is the display string set by onMoneyChange or showView. Example: balance "50.00"
        // with a 100 chip shows the no-balance toast and adds nothing.
        if (Float.parseFloat(balance) < coin) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // Passing true only enables rebet if setReBetStatus's other conditions also hold.
        setReBetStatus(true);
        LotteryOptionBean option;
        try {
            // The option is cloned so that setting this tap's amount does not change the bean
            // stored in the border's tag.
            LotteryOptionBean temp = (LotteryOptionBean) view.getTag();
            if (temp != null) {
                option = temp.clone();
            } else {
                option = null;
            }
        } catch (CloneNotSupportedException e) {
            option = null;
        }

        if (option == null) return;
        ArrayList<LotteryOptionBean> betArray = betPreOrderList.get(view.getId());
        if (betArray == null) {
            betArray = new ArrayList<>();
        }
        // The option is stored before setupConfirmView runs, so the overlay total already includes
        // this tap.
        betArray.add(option);
        betPreOrderList.put(view.getId(), betArray);

        option.setAmount((int) coin);

        setupConfirmView(makeConfirmView(view));

        // Draws the chip and records it as pending; nothing is sent to the server until onBetPush.
        onBet(option, coin);
    }

    public void onBetPush() {
        // isCallback blocks a second submission while a betting request is still pending.
        if (isCallback) return;
        List<LotteryOptionBean> data = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            data.addAll(betPreOrderList.valueAt(i));
        }
        if (data.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        double uCoin = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // The stored user coin is raw, so it is divided by 10 to compare in display units with
            // the chip amounts.
            uCoin = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;

        }

        JSONArray ways = new JSONArray();
        JSONArray titles = new JSONArray();

        float total = 0;
        // Pending amounts are summed per option title. Example: two taps of 10 on one option and
        // one tap of 100 on another give ways [20, 100] and titles with the two titles; both
        // arrays come from the same loop, so their positions match.
        Map<String, Float> tempMap = new HashMap<>();
        for (LotteryOptionBean lotteryOptionBean : data) {
            total += lotteryOptionBean.getAmount();
            Float amount = (float) (lotteryOptionBean.getAmount() + 0);
            String key = lotteryOptionBean.getTitle();
            Float f = tempMap.get(key);
            if (f != null) {
                tempMap.put(key, f + amount);
            } else {
                tempMap.put(key, amount);
            }
        }

        for (String key : tempMap.keySet()) {
            ways.add(tempMap.get(key));
            titles.add(String.format(Locale.ENGLISH, "%s", key));
        }

        if (uCoin < total) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        String uid;

        // Room uid comes from the hosting live activity, or "0" when the panel is hosted
        // elsewhere.
        if (mContext instanceof LiveAudienceActivity) {
            uid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            uid = ((LiveAnchorActivity) mContext).getLiveUid();
        } else {
            uid = "0";
        }
        String type;
        String issue;
        // Inside LotteryActivity, type and issue come from the activity; otherwise they come from
        // getType and the loaded bet-view data.
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            type = getType();
            issue = getData().getString("issue");
        }

        isCallback = true;

        HttpUtil.Betting(type, ways.toString(), titles.toString(), System.currentTimeMillis() / 1000, issue, mWay, uid,
                new HttpCallback() {
                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        // On a request error, all pending chips, totals and overlays are rolled
                        // back by onBetClear.
                        isCallback = false;
                        response.message();
                        onBetClear();
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isCallback = false;
                        if (code == 0) {

                            // Confirmed chips move into bets for a later rebet, and pending
                            // options merge into betOrderList under the same view ids.
                            bets.addAll(betsPreOrder);

                            betsPreOrder.clear();

                            final int size = betPreOrderList.size();
                            for (int i = 0; i < size; i++) {
                                ArrayList<LotteryOptionBean> beans = null;


                                int arrKey = betPreOrderList.keyAt(i);

                                ArrayList<LotteryOptionBean> betTemp = betOrderList.get(arrKey);
                                if (betTemp == null) {
                                    beans = new ArrayList<>();
                                } else beans = betTemp;

                                beans.addAll(betPreOrderList.get(arrKey));

                                betOrderList.put(arrKey, beans);
                            }

                            // Both pending lists are emptied before onBetClear, so it keeps the
                            // chips and area totals. It still clears betPreOrderList and refreshes
                            // the overlays to show the confirmed sums.
                            chipViewsPreOrder.clear();

                            onBetClear();
                            data.clear();

                            // Records the issue just bet on, which turns off rebet for the rest of
                            // this round.
                            issueBet = issue;

                            JSONObject jsonObject = JSON.parseObject(info[0]);
                            String mCoin = jsonObject.getString("left_coin");

                            float coin = Float.parseFloat(mCoin);

                            // A returned left_coin above the stored coin (and not 0) returns here,
                            // leaving the stored and displayed balance unchanged.
                            if (coin > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && coin != 0) {
                                return;
                            }
                            AppConfig.getInstance().getUserBean().setCoin(mCoin);

                            // Converts raw coin to the display format. Example: left_coin "4870"
                            // is shown as "487.00".
                            mCoin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mCoin) / 10.0);
                            if (mContext instanceof LotteryActivity) {
                                ((LotteryActivity) mContext).setMoney(mCoin);
                            } else { // 设置金额
                                onMoneyChange(mCoin);
                            }
                        } else {
                            ToastUtils.show(msg);
                            onBetClear();
                        }
                    }
                });
    }

    /**
     * Undoes every pending bet: lowers each area's chip count and total by the chip, removes
     * pending chip views, empties the pending lists, and removes overlays whose confirmed sum is
     * 0. It runs on cancel, on request failure, at sealing, and after a successful push to tidy
     * up.
     */
    public void onBetClear() {
        for (GameChipBean bean : betsPreOrder
        ) {
            View areaView = loBet1;
            switch (bean.getArea()) {
                case "总和_大":
                    areaView = loBet1;
                    break;
                case "总和_小":
                    areaView = loBet2;
                    break;
                case "总和_单":
                    areaView = loBet3;
                    break;
                case "总和_双":
                    areaView = loBet4;
                    break;
                case "豹子_1":
                    areaView = loBet5;
                    break;
                case "豹子_6":
                    areaView = loBet6;
                    break;
            }
            try {
                // The area's chip count drops by one per cancelled chip; a missing tag throws and
                // is skipped.
                areaView.setTag((Integer) areaView.getTag() - 1);
            } catch (Exception e) {

            }
            // The area total drops by the cancelled chip too.
            TextView totalView = Arrays.asList(totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6)
                    .get(Arrays.asList(loBet1, loBet2, loBet3, loBet4, loBet5, loBet6).indexOf(areaView));
            try {
                // Example: a total tag of 350 minus a cancelled 50 chip gives 300, shown in local
                // money.
                int total = Integer.valueOf(String.valueOf(totalView.getTag())) - bean.getAmount();
                totalView.setText(getCoin(String.valueOf(total)));
                totalView.setTag(total);
            } catch (Exception e) {

            }
        }
        betsPreOrder.clear();

        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }

        // The nulled references mean no overlay's buttons remain active until the next tap creates
        // a pair.
        ivConfirmCancel = null;
        ivConfirmSure = null;

        // Pending options are cleared before the overlays are refreshed, so each overlay now sums
        // only confirmed bets.
        betPreOrderList.clear();
        final int size = confirmViews.size();
        ArrayList<View> allSetViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {

            View confirmView = confirmViews.valueAt(i);
            confirmView = setupConfirmView(confirmView);
            if (confirmView != null) allSetViews.add(confirmView);
        }

        for (View setView : allSetViews) {
            loContent.removeView(setView);

            // An overlay's key is found again by value, because the sparse array is keyed by the
            // border's view id, not by the overlay.
            int position = confirmViews.indexOfValue(setView);
            int arrayKey = confirmViews.keyAt(position);

            confirmViews.remove(arrayKey);
        }

        for (View chipView : chipViewsPreOrder
        ) {
            loGameRoot.removeView(chipView);
            chipViews.remove(chipView);
        }

        chipViewsPreOrder.clear();


    }

    /**
     * Sums pending and confirmed amounts for the overlay's key and shows the result in local
     * money. It returns the view only when the sum is 0, so callers can collect the overlays to
     * remove.
     */
    public View setupConfirmView(View view) {
        TextView tvMoney = view.findViewById(R.id.tvMoney);
        int position = confirmViews.indexOfValue(view);
        int arrayKey = confirmViews.keyAt(position);


        ArrayList<LotteryOptionBean> preBets = betPreOrderList.get(arrayKey);
        ArrayList<LotteryOptionBean> bets = betOrderList.get(arrayKey);

        int amount = 0;

        if (preBets != null) for (LotteryOptionBean bean : preBets
        ) {
            amount += bean.getAmount();
        }

        if (bets != null) for (LotteryOptionBean bean : bets
        ) {
            amount += bean.getAmount();
        }


        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(amount)));
        return amount == 0 ? view : null;
    }

    /**
     * 按上一局的下注重新下注
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> list) {

        // Rebet is ignored outside PLAYING.
        if ((gameStatus) != GAMESTATUS_PLAYING) {
            return;
        }


        // betAgain stops onClick from wiping bets on later taps and disables the rebet button
        // until the next result.
        betAgain = true;
        bets.clear();

        for (GameChipBean bean : list
        ) {
            View betBolder;
            switch (bean.getArea()) {
                case "总和_大":
                    betBolder = betBolder1;
                    break;
                case "总和_小":
                    betBolder = betBolder2;
                    break;
                case "总和_单":
                    betBolder = betBolder3;
                    break;
                case "总和_双":
                    betBolder = betBolder4;
                    break;
                case "豹子_1":
                    betBolder = betBolder5;
                    break;
                case "豹子_6":
                    betBolder = betBolder6;
                    break;
                // An area key outside the six hands the whole list to
                // onLotteryReBetFromOldVersionDialog and stops; chips already replayed from
                // earlier entries stay pending.
                default:
                    onLotteryReBetFromOldVersionDialog(list);
                    return;
            }
            // Each remembered chip is replayed as a normal tap, so balance checks, overlays and
            // confirmation apply as usual.
            onBetClick(betBolder, bean.getAmount());
        }


    }

    public void onOpenAward(final JSONObject data) {
        // Start of settlement; the isOpening guard makes repeat award events for the same round
        // return here.
        if (isOpening) return;
        // Refreshes balance asynchronously; the payout animations later show it through
        // onMoneyChange.
        loadBalanceData();

        // Waits for the option labels: up to 4 retries, one second apart. repeatCount is static
        // and is reset once the method proceeds.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(data);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        String lotteryType = data.getString("lotteryType");
        // Events for another lottery type are ignored.
        if (!lotteryType.equals(getType())) return;


        String resultStr = data.getString("result");
        String[] nums = resultStr.split(",");

        List<String> rs = Arrays.asList(nums);

        // The result list is replaced before setGameStatus(DRAWED), which reads its first three
        // faces.
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(rs);
        }
        isFinance = true;
        isOpening = true;

        JSONArray jsonArray = data.getJSONArray("winWays");
        setGameStatus(GAMESTATUS_DRAWED);
        StringBuilder sb = new StringBuilder();
        // Each winning key highlights its border and adds its label from waysLanguageMap to the
        // result text.
        for (int i = 0; i < jsonArray.size(); i++) {
            String winWays = jsonArray.getString(i);

            if (winWays.equals("总和_大")) {

                sb.append(waysLanguageMap.get(winWays) + " ");
                betBolder1.setBackgroundResource(R.mipmap.yfks_zm_di_zuoshang_win);
            }
            if (winWays.equals("总和_小")) {
                sb.append(waysLanguageMap.get(winWays) + " ");
                betBolder2.setBackgroundResource(R.mipmap.yfks_zm_di_zuoxia_win);
            }

            if (winWays.equals("总和_单")) {
                sb.append(waysLanguageMap.get(winWays) + " ");
                betBolder3.setBackgroundResource(R.mipmap.yfks_zm_di_zhongshang_win);
            }
            if (winWays.equals("总和_双")) {
                sb.append(waysLanguageMap.get(winWays) + " ");
                betBolder4.setBackgroundResource(R.mipmap.yfks_zm_di_zhongxia_win);
            }
            if (winWays.equals("豹子_1")) {
                sb.append(waysLanguageMap.get(winWays) + " ");
                betBolder5.setBackgroundResource(R.mipmap.yfks_zm_di_youshang_win);
            }
            if (winWays.equals("豹子_6")) {
                sb.append(waysLanguageMap.get(winWays) + " ");
                betBolder6.setBackgroundResource(R.mipmap.yfks_zm_di_youxia_win);
            }
        }

        tvResultTipsArea.setText(sb.toString());


        // Area membership is checked by substring search in the serialized winWays array.
        String string = jsonArray.toJSONString();

        // Starts with all six keys and drops each one missing from winWays, so it ends up holding
        // only the winning areas.
        ArrayList<String> allNonSelectedAreas = new ArrayList<>();
        allNonSelectedAreas.add("总和_大");
        allNonSelectedAreas.add("总和_小");
        allNonSelectedAreas.add("总和_单");
        allNonSelectedAreas.add("总和_双");
        allNonSelectedAreas.add("豹子_1");
        allNonSelectedAreas.add("豹子_6");
        if (!string.contains("总和_大")) {
            onChipPutTheFailed("总和_大");
            allNonSelectedAreas.remove("总和_大");
        }
        if (!string.contains("总和_小")) {
            onChipPutTheFailed("总和_小");
            allNonSelectedAreas.remove("总和_小");
        }

        if (!string.contains("总和_单")) {
            onChipPutTheFailed("总和_单");
            allNonSelectedAreas.remove("总和_单");
        }

        if (!string.contains("总和_双")) {
            onChipPutTheFailed("总和_双");
            allNonSelectedAreas.remove("总和_双");
        }
        if (!string.contains("豹子_1")) {
            onChipPutTheFailed("豹子_1");
            allNonSelectedAreas.remove("豹子_1");
        }

        if (!string.contains("豹子_6")) {
            onChipPutTheFailed("豹子_6");
            allNonSelectedAreas.remove("豹子_6");
        }


        // One second later, step 4 moves the swept chips into winning areas, which then schedules
        // step 5, the payout.
        Message message = Message.obtain();
        message.obj = allNonSelectedAreas;
        message.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        Handler handler = mHandler;
        if (handler != null)
            handler.sendMessageDelayed(message, 1000);
    }

    /**
     * 刷新记录，并把筹码飞向中奖的前5名用户（其余飞向默认位置）
     */
    public void onWinnerChips() {
        // Refreshes history, records, results and top users before the payout animation.
        onLoadHistroy();
        loadTZJLData(1);
        if (getType() != null && (getType().equals("10") || getType().equals("28") || getType().equals("29")
                || getType().equals("30") || getType().equals("31"))) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }
        loadTop5Users();

        // Chips are split into size + 1 equal runs in list order: one run per top-user winner, and
        // the remainder goes to vPlayer. Example: 10 chips and 2 winners give eachCount 3; chips
        // 0–2 go to winner 0, chips 3–5 to winner 1, and chips 6–9 to vPlayer.
        final int size = winUsersArray.size();
        final int eachCount = chipViews.size() / (size + 1);
        int count = 0;
        int userIndex = 0;
        for (View chip : chipViews) {
            if (count == eachCount) {
                userIndex++;
                count = 0;
            }
            View targetView = vPlayer;
            if (userIndex < size) {
                String uid = winUsersArray.get(userIndex).getString("uid");
                // A winner not found among the shown top five (index -1) keeps vPlayer as the
                // target.
                switch (top5IDArray.indexOf(uid)) {
                    case 0:
                        targetView = vTop1;
                        break;
                    case 1:
                        targetView = vTop2;
                        break;
                    case 2:
                        targetView = vTop3;
                        break;
                    case 3:
                        targetView = vTop4;
                        break;
                    case 4:
                        targetView = vTop5;
                        break;
                }
            }

            int[] chipXY = new int[2];
            chip.getLocationOnScreen(chipXY);

            int[] targetXY = new int[2];
            targetView.getLocationOnScreen(targetXY);

            float offsetX = targetXY[0] - chipXY[0];
            int offsetY = targetXY[1] - chipXY[1];

            int finalCount = count;
            chip.animate().translationXBy(offsetX)
                    .translationYBy(offsetY)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The close-chip sound plays once per run, on the chip whose count is
                    // eachCount − 1.
                    if (gamemusic && finalCount == eachCount - 1)
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    try {
                        if (chip != null) {
                            chip.setVisibility(View.GONE);
                            if (chip.getParent() != null) {
                                ((ViewGroup) chip.getParent()).removeView(chip);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
            count++;
        }

        // One second after the payout starts, closeAndReadyToBegain resets the board.
        Handler handler = mHandler;
        if (handler != null)
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
    }

    /**
     * Moves each chip swept to the cup into a randomly chosen winning area. Areas with no landed
     * chips are not used as targets, so a chip whose draw hits such an area stays hidden in the
     * cup.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> allNonSelectedAreas) {
        final int size = allNonSelectedAreas.size();
        Random rand = new Random();
        int i = 0;
        for (View chip : chipViews) {

            // Only chips retagged "loGu" by onChipPutTheFailed move; chips already in winning
            // areas stay where they are.
            if (chip.getTag().equals("loGu")) {
                String str = allNonSelectedAreas.get(rand.nextInt(size));
                View areaView = loBet1;
                switch (str) {
                    case "总和_大":
                        areaView = loBet1;
                        break;
                    case "总和_小":
                        areaView = loBet2;
                        break;
                    case "总和_单":
                        areaView = loBet3;
                        break;
                    case "总和_双":
                        areaView = loBet4;
                        break;
                    case "豹子_1":
                        areaView = loBet5;
                        break;
                    case "豹子_6":
                        areaView = loBet6;
                        break;
                }

                Integer integer = (Integer) areaView.getTag();
                if (integer == null) integer = 0;
                if (integer == 0) continue;


                int[] loBet1XY = new int[2];
                areaView.getLocationOnScreen(loBet1XY);

                int[] vPlayerXY = new int[2];
                chip.getLocationOnScreen(vPlayerXY);

                float offsetX = loBet1XY[0]
                        - vPlayerXY[0];
                float offsetY = loBet1XY[1]
                        - vPlayerXY[1];
                try {
                    // Same landing rule as addChipView: a random point at least 24dp inside the
                    // area's right and bottom edges.
                    int toX = rand.nextInt(areaView.getWidth() - DpUtil.dp2px(24));
                    int toY = rand.nextInt(areaView.getHeight() - DpUtil.dp2px(24));

                    int finalI = i;
                    chip.animate().translationXBy(
                            offsetX + toX)
                            .translationYBy(offsetY + toY)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            chip.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The add-chip sound plays only if the last chip in the list is among
                            // those moved; each landing redisplays balance.
                            if (gamemusic && finalI == (chipViews.size() - 1))
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            onMoneyChange(balance);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                } catch (Exception e) {
                }
            }
            i++;
        }


    }

    /**
     * Sweeps every chip tagged with a losing area to the centre of the cup view, retags it "loGu"
     * and hides it when it arrives.
     */
    private void onChipPutTheFailed(String area) {
        try {
            int[] xy = new int[2];
            View areaView = loBet1;
            switch (area) {
                case "总和_大":
                    areaView = loBet1;
                    break;
                case "总和_小":
                    areaView = loBet2;
                    break;
                case "总和_单":
                    areaView = loBet3;
                    break;
                case "总和_双":
                    areaView = loBet4;
                    break;
                case "豹子_1":
                    areaView = loBet5;
                    break;
                case "豹子_6":
                    areaView = loBet6;
                    break;
            }

            areaView.getLocationOnScreen(xy);
            Random random = new Random();
            int[] xy2 = new int[2];
            loGu.getLocationOnScreen(xy2);

            int i = 0;
            for (View chipView : chipViews
            ) {
                if (chipView.getTag().equals(area)) {
                    chipView.setTag("loGu");
                    int[] xyChip = new int[2];
                    chipView.getLocationOnScreen(xyChip);
                    // The offset aims at the cup's screen position plus half its size, that is,
                    // its centre.
                    float offsetX = xy2[0]
                            - xyChip[0] + loGu.getWidth() / 2;
                    float offsetY = xy2[1]
                            - xyChip[1] + loGu.getHeight() / 2; // 修正一下筹码的位置

                    int finalI = i;
                    chipView.animate().translationXBy(
                            offsetX)
                            .translationYBy(offsetY)
                            .setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The index counts all chips in the list, so the sound plays only when
                            // the last chip in the list belongs to this area.
                            if (gamemusic && finalI == chipViews.size() - 1)
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            chipView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
                i++;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Static, so the retry count is shared by every instance of this class.
     */
    static int repeatCount = 0;
    private boolean isCallback = false;


    /**
     * 只发筹码，不动钱
     *
     * @param
     */
    public void onLotteryBetCach(JSONObject data) {
        // Local chips are dropped during settlement; while isFinance is set, they are retried
        // every second until the round reopens.
        if (isOpening) return;
        if (isFinance) { // 结算中，延时处理
            Message message = Message.obtain();
            message.obj = data;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) mHandler.sendMessageDelayed(message, 1000);
            return;
        }
        String lotteryType = data.getString("lotteryType");
        // Events for another lottery type are ignored.
        if (!lotteryType.equals(mType)) {
            return;
        }
        String way = data.getString("way");

        int totalMoney = data.getIntValue("totalMoney");
        String uid = data.getString("uid");


        GameChipBean chip = new GameChipBean();
        chip.setUid(uid);

        // way may be a JSON array string such as the one onBet builds; the area is found by
        // substring, and an unmatched way stays as the area value.
        String targetArea = way;
        if (way.contains("总和_大")) {
            targetArea = "总和_大";
        } else if (way.contains("总和_小")) {
            targetArea = "总和_小";
        } else if (way.contains("总和_单")) {
            targetArea = "总和_单";
        } else if (way.contains("总和_双")) {
            targetArea = "总和_双";
        } else if (way.contains("豹子_1")) {
            targetArea = "豹子_1";
        } else if (way.contains("豹子_6")) {
            targetArea = "豹子_6";
        }

        chip.setArea(targetArea);
        chip.setAmount(totalMoney);
        // -1 makes the chip start from vPlayer.
        chip.setStartViewIndex(-1);

        // Only the user's own chips become pending, so onBetClear can roll them back and the rebet
        // button turns off while they wait.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chip);
            setReBetStatus(false);
        }

        addChip(chip, true);
    }

    /**
     * 收到筹码
     *
     * @param
     */
    public void onLotteryBet(JSONObject data) {
        // While the result is shown and betting is closed, incoming bets are retried every 200 ms
        // until that state ends.
        if(isOpening&&isClose){
            Message message = Message.obtain();
            message.obj = data;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) mHandler.sendMessageDelayed(message, 200);
            return;
        }
        // Any incoming bet means a new round is under way, so stored top-user winners from the
        // previous round are dropped.
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        String lotteryType = data.getString("lotteryType");
        String uid = data.getString("uid");

        // A top-five bettor's chips fly from their avatar; anyone else gets -1, which means
        // vPlayer.
        int startViewIndex = top5IDArray.indexOf(uid);
        try {
            if (!lotteryType.equals(mType)) {
                return;
            }
            // Bets for another type or issue are dropped, as is any event that throws here, for
            // example before mData is loaded.
            String issue = getData().getString("issue");
            if (!issue.equals(data.getString("issue"))) {
                return;
            }


        } catch (Exception e) {
            return;
        }


        JSONArray ways = data.getJSONArray("way");
        JSONArray moneys = data.getJSONArray("money");


        // way and money are parallel arrays; entry i of each forms one chip.
        for (int i = 0; i < ways.size(); i++) {
            String way = ways.getString(i);
            int money = moneys.getInteger(i);
            String waysJSON = ways.toString();
            String moneyJSON = moneys.toString();
            GameChipBean chip = new GameChipBean();
            chip.setUid(uid);

            String targetArea = null;
            if (way.contains("总和_大")) {
                targetArea = "总和_大";
            } else if (way.contains("总和_小")) {
                targetArea = "总和_小";
            } else if (way.contains("总和_单")) {
                targetArea = "总和_单";
            } else if (way.contains("总和_双")) {
                targetArea = "总和_双";
            } else if (way.contains("豹子_1")) {
                targetArea = "豹子_1";
            } else if (way.contains("豹子_6")) {
                targetArea = "豹子_6";
            }
            if (targetArea == null) continue;

            chip.setArea(targetArea);
            chip.setAmount(money);
            chip.setStartViewIndex(startViewIndex);

            // The user's own echoed bet re-enables rebet; its chip is not drawn again, because
            // onChipStart skips own uids when renew is false.
            if (uid.equals(AppConfig.getInstance().getUid())) {
                setReBetStatus(true);
            } // 下注完成可以重注


            addChip(chip, false);
        }
    }

    /**
     * Rebet is enabled only when value is true, settlement is not running, bets is non-empty, no
     * rebet was made this round, and no push succeeded for the current issue; every other case,
     * including missing data or an exception, disables it.
     */
    public void setReBetStatus(boolean value) {
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                if (isFinance || !value || bets.isEmpty() || betAgain || issueBet.equals(issue)) {
                    tvReBet.setEnabled(false);
                } else {
                    tvReBet.setEnabled(true);
                }
            }else {
                tvReBet.setEnabled(false);
            }
        }catch (Exception e){
            tvReBet.setEnabled(false);
        }


    }

    /**
     * Keeps profit events only for users shown among the top five; onWinnerChips sends chips to
     * them.
     */
    public void onLotteryProfit(JSONObject data) { // 记录前5名用户的中奖信息
        String uid = data.getString("uid");
        String winWay = data.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(data);
        }

    }

    /**
     * Resyncs the round timing from a sync event of this type; the running timer picks up the new
     * mFinishTime on its next tick.
     */
    public void onLotterySync(JSONObject data) {
        JSONObject lotteryInfo = data.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) return;
        String lotteryType = lotteryInfo.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
        }
    }

    /**
     * Stream id of the looping shake sound, kept so DRAWED and CLOSE can stop it.
     */
    int shaiziMusic = 0;

    /**
     * Drops add-chip sounds that come less than 300 ms after the last one.
     */
    private void playAddChipMusic() {
        long current = System.currentTimeMillis();
        if (current - lastPlayAddChipTime < 300) return;
        lastPlayAddChipTime = current;

        if (gamemusic) mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }

    private void initMusic() {
        try {
            // Up to 4 simultaneous streams; samples are loaded under keys 1 to 4 in soundID, and
            // any failure leaves the pool partly loaded.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_yaogu, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }

    }


    /**
     * Fetches bet-view data into mData and calls showView; changeVal true also rebuilds areas and
     * restores bets through updateDestInfo, while false only refreshes timer, last result and
     * balance.
     */
    private void loadData(final boolean changeVal) {
        HttpUtil.getBetViewInfo(
                getType(), mLiveUid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            mData = JSON.parseObject(info[0]);
                            showView(changeVal);
                        } else {
                            ToastUtils.show(msg);
                            FragmentManager fm = null;
                            if (mContext instanceof LiveAudienceActivity) {
                                fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                            } else if (mContext instanceof LiveAnchorActivity) {
                                fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                            }
                            if (fm != null) {
                                try {
                                    getActivity();
                                } catch (final Exception e) {

                                }
                            }
                        }
                    }
                });
    }

    /**
     * 查询前5名用户信息
     */
    private void loadTop5Users() {
        // Replaces top5IDArray with the uids of up to the first five entries and loads their
        // avatars into the matching image views. Avatars load only for photo strings longer than 3
        // characters while the activity is alive.
        HttpUtil.getBetTop5Info(
                getType(), mLiveUid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            if (info != null && info.length > 0) {
                                top5IDArray.clear();
                                for (int i = 0; i < info.length; i++) {
                                    if (i < 5 && i < info.length) {
                                        JSONObject jsonObj = JSON.parseObject(info[i]);
                                        String uid = String.valueOf(jsonObj.getLongValue("uid"));
                                        top5IDArray.add(uid);
                                        String photo = jsonObj.getString("photo");

                                        CircleImageView picImgView = topImgViews.get(i);

                                        if (photo != null && photo.length() > 3 && mContext != null && getActivity() != null && !getActivity().isDestroyed())
                                            ImgLoader.displayAvatar(photo, picImgView);


                                    }
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Fills the six areas from mData's "ways" groups: labels, payouts, totals, option beans and
     * waysLanguageMap. It then restores the user's confirmed bets as overlays and draws every chip
     * already bet.
     */
    private void updateDestInfo() {

        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject item = ways.getJSONObject(i);

            String title = item.getString("name");
            JSONArray options = item.getJSONArray("options");

            if (title == null) {

            } else {
                // The 猜大小 group feeds areas 1 to 4; the 猜豹子 group feeds areas 5 and 6.
                if (title.equals("猜大小")) {
                    for (int j = 0; j < options.size(); j++) {
                        JSONObject option = (JSONObject) options.get(j);

                        String optionName = option.getString("title");
                        String st = option.getString("st");
                        waysLanguageMap.put(optionName, st);
                        String precent = option.getString("value");
                        String money = option.getString("betall");
                        String mineBet = option.getString("betmine");
                        JSONArray optionBets = option.getJSONArray("betlist");
                        String s = options.getString(j);
                        // The option is parsed from its own JSON text and stored in the border's
                        // tag; onBetClick clones it for each tap.
                        LotteryOptionBean optionBean = JSON.parseObject(s, LotteryOptionBean.class);
                        View betBolder = null;
                        if (optionName == null) {

                        } else if (optionName.equals("总和_大")) {
                            totalBet1.setText(getCoin(money));
                            // The total is kept as the server String; later additions parse it
                            // through String.valueOf.
                            totalBet1.setTag(money);
                            betTitle1.setText(st);
                            betRate1.setText("X" + precent);

                            this.betBolder1.setTag(optionBean);
                            mineBet1.setText(st);
                            betBolder = this.betBolder1;
                        } else if (optionName.equals("总和_小")) {
                            totalBet2.setText(getCoin(money));
                            totalBet2.setTag(money);
                            betTitle2.setText(st);
                            betRate2.setText("X" + precent);
                            this.betBolder2.setTag(optionBean);

                            mineBet2.setText(st);
                            betBolder = this.betBolder2;
                        } else if (optionName.equals("总和_单")) {
                            totalBet3.setText(getCoin(money));
                            totalBet3.setTag(money);
                            betTitle3.setText(st);
                            betRate3.setText("X" + precent);
                            this.betBolder3.setTag(optionBean);
                            mineBet3.setText(st);
                            betBolder = this.betBolder3;
                        } else if (optionName.equals("总和_双")) {
                            totalBet4.setText(getCoin(money));
                            totalBet4.setTag(money);
                            betTitle4.setText(st);
                            betRate4.setText("X" + precent);
                            this.betBolder4.setTag(optionBean);
                            mineBet4.setText(st);
                            betBolder = this.betBolder4;
                        }


                        // A positive betmine restores a confirmed entry and overlay for that area;
                        // betmine must be an integer string, or Integer.valueOf throws.
                        int bet = Integer.valueOf(mineBet);
                        if (bet > 0 && (betBolder != null)) {
                            ArrayList<LotteryOptionBean> list = betOrderList.get(betBolder.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            optionBean.setAmount(bet);
                            list.add(optionBean);

                            betOrderList.put(betBolder.getId(), list);

                            View v = makeConfirmView(betBolder);
                            setupConfirmView(v);
                            // Restored overlays only show the amount; their buttons are hidden
                            // because nothing is pending.
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                        // Each betlist amount becomes one chip drawn in place; the sound flag is
                        // true only when the list holds exactly one chip.
                        if (optionBets != null) { // 生成之前下注筹码
                            for (Object chipItem : optionBets
                            ) {
                                GameChipBean chip = new GameChipBean();

                                chip.setAmount(Integer.valueOf(String.valueOf(chipItem)));

                                chip.setArea(optionName);

                                onAddChipToOrderedArea(chip, optionBets.size() - 1 == 0);
                            }
                        }
                    }
                } else if (title.equals("猜豹子")) {
                    for (int j = 0; j < options.size(); j++) {
                        JSONObject option = (JSONObject) options.get(j);

                        String title1 = option.getString("title");
                        String st = option.getString("st");
                        // Labels for areas 5 and 6 combine the group's st with the option's st.
                        String title2 = item.getString("st");
                        String precent = option.getString("value");
                        String money = option.getString("betall");
                        String mineBet = option.getString("betmine");
                        JSONArray optionBets = option.getJSONArray("betlist");
                        String s = options.getString(j);
                        LotteryOptionBean optionBean = JSON.parseObject(s, LotteryOptionBean.class);
                        waysLanguageMap.put(title1, title2 + st);

                        View betBolder = null;
                        if (title1 == null) {

                        } else if (title1.equals("豹子_1")) {
                            totalBet5.setText(getCoin(money));
                            totalBet5.setTag(money);
                            betTitle5.setText(title2 + st);
                            betRate5.setText("X" + precent);
                            this.betBolder5.setTag(optionBean);
                            mineBet5.setText(title2 + st);
                            betBolder = this.betBolder5;
                        } else if (title1.equals("豹子_6")) {
                            totalBet6.setText(getCoin(money));
                            totalBet6.setTag(money);
                            betTitle6.setText(title2 + st);
                            betRate6.setText("X" + precent);
                            this.betBolder6.setTag(optionBean);
                            mineBet6.setText(title2 + st);
                            betBolder = this.betBolder6;
                        }


                        int bet = Integer.valueOf(mineBet);
                        if (bet > 0 && (betBolder != null)) {
                            ArrayList<LotteryOptionBean> list = betOrderList.get(betBolder.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            optionBean.setAmount(bet);
                            list.add(optionBean);

                            betOrderList.put(betBolder.getId(), list);

                            View v = makeConfirmView(betBolder);
                            setupConfirmView(v);
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                        if (optionBets != null) { // 生成之前下注筹码
                            for (Object chipItem : optionBets
                            ) {
                                GameChipBean chip = new GameChipBean();

                                chip.setAmount(Integer.valueOf(String.valueOf(chipItem)));

                                chip.setArea(title1);
                                onAddChipToOrderedArea(chip, optionBets.size() - 1 == 0);
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Applies mData: optional area rebuild, bet-way name, a fresh countdown, the last result,
     * balance and history. Everything runs in one try, so a missing field stops the remaining
     * steps without any message.
     */
    private void showView(boolean changeVal) {
        if (changeVal) {
            updateDestInfo();
        }

        try {
            SpUtil.getInstance().getIntValue("current_amount",
                    2);
            SpUtil.getInstance().getIntValue("current_resid",
                    R.mipmap.ic_chip_1);
            mWay = parseKey(mData, "name");

            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");

            // Example: time 45 gives a finish 45 seconds from now; with sealingTim 10, betting
            // closes after 35 seconds.
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Any previous timer is cancelled first, so only one timer ticks; each tick works from
            // wall-clock time against mFinishTime, not the tick's own remaining value.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    long curr = System.currentTimeMillis() / 1000;

                    String time = TimeUtil.secToTime((int) (mFinishTime - curr - mSealingTim));
                    FragmentManager fm = null;

                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    // The remaining time is forwarded only while the BettingConfirm fragment is
                    // attached and found by tag.
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, time);
                    }

                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();

            JSONObject lastResult = mData.getJSONObject("lastResult");
            String open_result = parseKey(lastResult, "open_result");

            String[] nums = open_result.split(",");

            // The list is copied into an ArrayList so that the adapter holds a resizable list.
            List<String> rs = new ArrayList<>(Arrays.asList(nums));

            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), rs);
            mLastResultView.setAdapter(lastOpenResultListAdapter);


            try {
                // left_coin is raw; dividing by 10 gives the display balance, while the raw value
                // goes to the user bean.
                Double coin = mData.getDouble("left_coin").doubleValue();
                balance = String.format(Locale.ENGLISH, "%.2f", coin / 10);
                setCoin(balance);

                AppConfig.getInstance().getUserBean().setCoin(coin + "");
            } catch (Exception ignored) {
            }

            onLoadHistroy();
        } catch (Exception ignored) {
        }


    }

    /**
     * Only refreshes the balance string; the view is updated later, when the settlement animations
     * call onMoneyChange.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(
                getType(), mLiveUid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            JSONObject jsonObject = JSON.parseObject(info[0]);
                            Double coin = jsonObject.getDouble("left_coin").doubleValue();

                            balance = String.format(Locale.ENGLISH, "%.2f", coin / 10);

                        }
                    }
                });
    }

    /**
     * Runs each second: l = seconds until the end of the round. Example with sealing 10: at l = 14
     * the countdown shakes once; at l = 9 drawing starts; the display shows max(l − 10, 0).
     */
    private void updateTimeUI() {
        long curr = System.currentTimeMillis() / 1000;
        long l = mFinishTime - curr;

        if (l < mSealingTim) {
            last5 = false;
            begainAnimationShaigu();
        } else if (!isFinance && l < (mSealingTim + 5)) {
            if (!last5)
                CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
            last5 = true;
        } else if (isFinance) {
            if ((loStartGameTips.getVisibility() == View.VISIBLE))
                closeAndReadyToBegain();
        }

        tvStartGameCountDown.setText(Math.max(l - mSealingTim, 0) + "");
    }


    /**
     * Returns "" for a null object or a missing key, so callers can split or compare without null
     * checks.
     */
    private String parseKey(JSONObject jsonObject, String key) {
        if (jsonObject == null) return "";
        if (!jsonObject.containsKey(key)) return "";
        return jsonObject.getString(key);
    }

    @Override
    public void onDestroy() {
        // All queued messages are dropped and the handler is nulled, so later settlement steps
        // check for null and do nothing.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        gamemusic = false;
        // After release the pool is null, and gamemusic false stops the play calls that would
        // otherwise use it.
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fm = null;

        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }

        if (fm != null) {
            // Closes the LotteryBetFragment dialog if it is still showing, then reports status "1"
            // on EventBus.
            Fragment dialogFragment = fm.findFragmentByTag("LotteryBetFragment");
            if (dialogFragment != null) {
                ((LotteryBetFragment) dialogFragment).dismiss();
            }
        }
        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }

    private String getCoin(String value) {
        // Converts to local money without the flag that setCoin passes; if conversion throws, the
        // raw value is returned.
        try {
            value = AppConfig.getInstance().exchangeLocalMoney(
                    value, false);
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * 切换游戏状态
     */
    private void setGameStatus(int gameStatus) {
        // Repeated states are ignored, and DRAWING cannot follow DRAWED, so a late timer tick
        // cannot restart the shake after the result is shown.
        if (gameStatus == this.gameStatus) return;
        if (gameStatus == GAMESTATUS_DRAWING && this.gameStatus == GAMESTATUS_DRAWED) return;
        this.gameStatus = gameStatus;
        switch (gameStatus) {
            case GAMESTATUS_PLAYING:
                // Reopens betting: hides reset and result views, shows the start tips and the cup,
                // and re-checks rebet.
                isClose = false;
                loToStartGameTips.setVisibility(View.GONE);
                mRootView.findViewById(R.id.loResultTags).setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                vDrawPlaying.setVisibility(View.VISIBLE);
                gifGu.setVisibility(View.GONE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_DRAWING:
                isClose = true;
                // Sealing discards any unconfirmed bets before the cup animation starts.
                onBetClear();
                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);

                if (gamemusic) mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);

                AnimationSet layoutSet = new AnimationSet(true);
                // The cup slides up by 1.5 of its own height while fading out over 500 ms; when
                // that ends, the shake GIF shows and the shake sound loops (loop -1).
                Animation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(500);
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                layoutSet.addAnimation(translateAnimation);
                layoutSet.addAnimation(alphaAnimation);
                layoutSet.setAnimationListener(new Animation.AnimationListener() {

                    @Override

                    public void onAnimationStart(Animation animation) {

                    }

                    @Override

                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override

                    public void onAnimationEnd(Animation animation) {
                        // 动画播放完成，将控件隐藏掉
                        vDrawPlaying.setVisibility(View.GONE);

                        if (gamemusic) {
                            shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1);
                        }
                        gifGu.setVisibility(View.VISIBLE);
                    }

                });


                vDrawPlaying.startAnimation(layoutSet);

                break;
            case GAMESTATUS_DRAWED:

                // The result state clears the per-round rebet flags so the next round starts
                // fresh.
                isClose = true;


                setReBetStatus(false);
                betAgain = false;
                betClear = false;

                loStartGameTips.setVisibility(View.GONE);

                // Stops the looping shake sound before the opening sound plays.
                if (mSoundPool != null) mSoundPool.stop(shaiziMusic);

                if (gamemusic) mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                gifGu.setVisibility(View.GONE);
                mRootView.findViewById(R.id.loResultTags).setVisibility(View.VISIBLE);
                if (lastOpenResultListAdapter != null) {
                    List<String> list = lastOpenResultListAdapter.getList();
                    int one = 0;
                    // Reads the first three result entries as die faces 1 to 6, sets the images
                    // tagged resultTag0–2 and resultTips0–2, and sums them. Example: 2, 5, 6 shows
                    // 13.
                    for (int i = 0; i < 3; i++) {
                        ImageView ivResultTag = mRootView.findViewWithTag("resultTag" + i);
                        ImageView ivResultTips = mRootView.findViewWithTag("resultTips" + i);
                        int imgResultTag = R.mipmap.shaizi_result_1;
                        int imgResultTips = R.mipmap.kuaisan_bg01;

                        one += Integer.valueOf(list.get(i));

                        switch (list.get(i)) {
                            case "1":
                                imgResultTag = R.mipmap.shaizi_result_1;
                                imgResultTips = R.mipmap.kuaisan_bg01;
                                break;
                            case "2":
                                imgResultTag = R.mipmap.shaizi_result_2;
                                imgResultTips = R.mipmap.kuaisan_bg02;
                                break;
                            case "3":
                                imgResultTag = R.mipmap.shaizi_result_3;
                                imgResultTips = R.mipmap.kuaisan_bg03;
                                break;
                            case "4":
                                imgResultTag = R.mipmap.shaizi_result_4;
                                imgResultTips = R.mipmap.kuaisan_bg04;
                                break;
                            case "5":
                                imgResultTag = R.mipmap.shaizi_result_5;
                                imgResultTips = R.mipmap.kuaisan_bg05;
                                break;
                            case "6":
                                imgResultTag = R.mipmap.shaizi_result_6;
                                imgResultTips = R.mipmap.kuaisan_bg06;
                                break;
                        }
                        ivResultTag.setImageResource(imgResultTag);
                        ivResultTips.setImageResource(imgResultTips);
                    }
                    tvResultTipsNum.setText(one + "");
                }

                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();


                break;
            case GAMESTATUS_CLOSE:
                // The reset state slides the cup back in; afterwards a linear 4-second count from
                // 4 to 0 runs, and at 0 both settlement flags clear and the state returns to
                // PLAYING.
                isClose = true;
                setReBetStatus(false);
                if (mSoundPool != null) mSoundPool.stop(shaiziMusic);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                AnimationSet layoutSet1 = new AnimationSet(true);
                Animation translateAnimation1 = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation1.setDuration(500);
                Animation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation1.setDuration(500);
                layoutSet1.addAnimation(translateAnimation1);
                layoutSet1.addAnimation(alphaAnimation1);
                layoutSet1.setAnimationListener(new Animation.AnimationListener() {

                    @Override

                    public void onAnimationStart(Animation animation) {

                    }

                    @Override

                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override

                    public void onAnimationEnd(Animation animation) {
                        setCoin(balance);
                        vDrawPlaying.setVisibility(View.VISIBLE);
                        loToStartGameTips.setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.loResultTags).setVisibility(View.GONE);
                        tvToStartGameCountDown.setText("4");
                        CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(4, 0);
                        // A null interpolator gives linear timing, so each shown number lasts
                        // about one second.
                        valueAnimator.setInterpolator(null);
                        valueAnimator.setDuration(4000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int tempT = (int) animation.getAnimatedValue();
                                tvToStartGameCountDown.setText(tempT + "");
                                if (tempT == 0) {
                                    isFinance = false;
                                    isOpening = false;
                                    setGameStatus(GAMESTATUS_PLAYING);
                                }
                            }
                        });
                        valueAnimator.start();
                    }

                });
                vDrawPlaying.startAnimation(layoutSet1);

                // Confirmed bets and overlays are dropped right away, and fresh data is loaded
                // without rebuilding the areas.
                clearAllConfirm();
                loadData(false);
                break;
        }
    }
}
