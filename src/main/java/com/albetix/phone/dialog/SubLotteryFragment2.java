/*
 * Shows a bottom-sheet betting panel for one lottery game inside a live room. It fetches the
 * game's view data, runs the betting countdown, shows the last draw, and passes the chosen chips
 * and options to a BettingConfirmFragment. loadData fills mData and calls showView, which starts
 * the timer, renders the last result, refreshes the balance and loads draw history. That history
 * feeds onSortRes, which places each draw in a six-row trend grid using getTrendBeanFromResult.
 * Three toggle tabs (trend, bet records, draw records) close each other and grow or shrink the
 * dialog window by a fixed 105 dp strip. The host activity triggers refreshes through onOpenAward
 * and onMoneyChange, and most branches read the type from setTypeAndLiveID, so that call must come
 * before onActivityCreated for them to apply.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.adapter.LotteryNiuParentAdapter;
import com.albetix.phone.adapter.LotteryOptionPagerAdapter;
import com.albetix.phone.adapter.LotteryResultAdapter;
import com.albetix.phone.adapter.LotteryResultBaiJiaLeAdapter;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.adapter.LotteryResultKuaiSanAdapter;
import com.albetix.phone.adapter.LotteryResultLongHuAdapter;
import com.albetix.phone.adapter.LotteryResultNiuniuAdapter;
import com.albetix.phone.adapter.LotteryResultZhaJinHuaAdapter;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryInfoBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.LotteryStatusInfoBean;
import com.albetix.phone.bean.ToogleToolsToChatSizeEvent;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import me.dkzwm.widget.decoration.GridItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragment2 extends AbsDialogFragment implements SubLotteryInterface, View.OnClickListener {

    /**
     * Game type code as a string, compared against fixed codes throughout; while it is null, most
     * type-specific setup in onActivityCreated is skipped.
     */
    private String mType;
    /**
     * View data parsed from getBetViewInfo; replaced on each successful loadData and read by
     * showView, by every timer tick and by the option pager adapter.
     */
    private JSONObject mData;
    /**
     * Uid of the live room's owner; compared with the signed-in uid to detect the anchor, and
     * handed to the confirm sheet on re-bet.
     */
    private String mLiveUid;
    /**
     * Epoch seconds at which the current round's countdown reaches zero, computed in showView as
     * now plus the server's "time" value.
     */
    private long mFinishTime;
    /**
     * Seconds before mFinishTime at which betting closes, taken from the "sealingTim" key.
     */
    private int mSealingTime;
    /**
     * Set by onOpenAward and cleared by any tick at or past zero, so it only holds back a sync
     * request when a draw arrived since the previous tick.
     */
    private boolean mSynced;
    private List<LotteryStatusInfoBean> mStatusList;
    private List<LotteryInfoBean> mTypeList;

    /**
     * At most one timer runs: showView cancels the old one before creating a new one, and
     * onDestroy cancels and drops it.
     */
    private CountDownTimer mTimer;
    private TextView mTimeView;
    private TextView tvName;
    private TextView tvIssue;
    private TextView tvTZJLNoData;
    private LinearLayout llContainer;
    private ViewPager mViewPager;
    private ViewGroup loZST; //走势
    private ViewGroup loTZJL;//投注记录
    private ViewGroup loKJJL;//开奖记录
    private ViewGroup loWFSM;//玩法说明
    private ViewGroup loLSTZ;//历史投注
    private TextView win_t1;
    private TextView win_t2;
    private TextView image_win_i1;
    private TextView image_win_i2;
    private ImageView mLogoView;
    private TextView mMoneyView;
    private View last_root;
    /**
     * Open state of the three record tabs; toggleTools flips the tapped one and forces the other
     * two to false, so at most one is true.
     */
    private boolean zst_on = false;
    private boolean tzjl_on = false;
    private boolean kjjl_on = false;
    private TextView tvTrendCondition1, tvTrendCondition2;
    public TextView mBtn_chat;
    public ImageView mBtn_red_pack, mBtn_gift, mBtn_close, gameCenter, openNewgame;
    private RecyclerView cvTZJL, cvKJJL;

    /**
     * Selected trend condition, read by getTrendBeanFromResult; starts at 1 and is replaced by the
     * numeric tag of a tapped condition view.
     */
    public int typeSelect = 1;
    //投注记录
    private BaseQuickAdapter<BetRecordBean2, BaseViewHolder> adapterTZJL;
    //开奖记录
    private BaseQuickAdapter<LotteryResBean, BaseViewHolder> adapterKJZL;

    /**
     * Fades a panel in or out over 100 ms by animating its alpha property.
     */
    private void animationWithView(View subV, boolean on) {
        // Fading in runs alpha 0 to 1 and fading out runs 1 to 0, so the end value always matches
        // the requested state.
        ObjectAnimator anim = ObjectAnimator.ofFloat(subV, "alpha", on ? 0f : 1f, on ? 1f : 0f);
        anim.setDuration(100);
        anim.setStartDelay(0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only when the fade ends, so a closing panel stays laid out
                // until fully transparent before it becomes GONE.
                subV.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
        anim.start();
    }

    /**
     * Returns the draw-record list adapter for the current game type, or null when no type is set;
     * these adapters include the issue text and pass false to the dedicated adapters, while
     * getResultAdapterByGameType builds the compact variants.
     */
    private BaseQuickAdapter<LotteryResBean, BaseViewHolder> getAdapterByGameType() {
        if (getType() == null) {
            return null;
        }
        if (getType().equals("30")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    // open_result is a comma-separated list; this layout uses only its first
                    // entry.
                    String res[] = item.getOpen_result().split(",");

                    // Three dash-separated number lists pick the ball background; a number found
                    // in none of them leaves resid at 0, and setBackgroundResource(0) removes the
                    // background.
                    String[] blue = "0".split("-");
                    String[] red = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3".split("-");
                    String[] green = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26".split("-");

                    int resid = 0;
                    if (Arrays.asList(blue).contains(res[0])) {
                        resid = R.drawable.circle_green;
                    } else if (Arrays.asList(red).contains(res[0])) {
                        resid = R.drawable.circle_red;
                    } else if (Arrays.asList(green).contains(res[0])) {
                        resid = R.drawable.circle_black;
                    }
                    // The item layout must tag its ball views "tvBall0", "tvBall1" and so on;
                    // findViewWithTag returns null for a missing tag and the next call would
                    // throw.
                    TextView tvBall = helper.itemView.findViewWithTag("tvBall" + 0);
                    tvBall.setText(res[0]);
                    tvBall.setBackgroundResource(resid);
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                    // The ball is forced to a 25 dp square regardless of the layout's own size.
                    ViewGroup.LayoutParams params = tvBall.getLayoutParams();
                    params.width = DisplayHelper.dip2px(mContext, 25);
                    params.height = DisplayHelper.dip2px(mContext, 25);
                    tvBall.setLayoutParams(params);
                }
            };
        }
        if (getType().equals("11") || getType().equals("6")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    // Needs at least five numeric entries; fewer, or non-numbers, make the array
                    // access or parseInt throw inside convert.
                    String[] res = item.getOpen_result().split(",");
                    // Sums the five numbers; for "3,8,1,9,4" the sum is 25, which is above 22 so
                    // big, and odd so single, and since the first (3) is below the last (4), the
                    // last label comes from R.string.Tiger.
                    int a = Integer.parseInt(res[0]) + Integer.parseInt(res[1]) + Integer.parseInt(res[2]) + Integer.parseInt(res[3]) + Integer.parseInt(res[4]);
                    String long_hu = Integer.parseInt(res[0]) > Integer.parseInt(res[4]) ? WordUtil.getString(R.string.Dragon) : Integer.parseInt(res[0]) == Integer.parseInt(res[4]) ? WordUtil.getString(R.string.he) : WordUtil.getString(R.string.Tiger);
                    // The order of this array matches tvTxt1 to tvTxt4 below: sum, big/small,
                    // odd/even, first-versus-last label.
                    String[] result = {String.valueOf(a), WordUtil.getString(a <= 22 ? R.string.betsamll : R.string.betbig), WordUtil.getString(a % 2 == 0 ? R.string.betdouble : R.string.betsingle), long_hu};

                    for (int i = 0; i < 5; i++) {
                        // Numbers in the red list or in no list keep this default background; only
                        // the other two lists swap it.
                        int bgID = R.mipmap.ball_red;
                        String[] blue = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                        String[] green = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                        String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                        String bts = "";
                        if (Arrays.asList(blue).contains(res[i])) {
                            bgID = R.mipmap.ball_green;
                            bts = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(green).contains(res[i])) {
                            bgID = R.mipmap.ball_blue;
                            bts = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(red).contains(res[i])) {
                            bts = WordUtil.getString(R.string.red);
                        }

                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(res[i]);
                        textView.setBackgroundResource(bgID);
                    }
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                    helper.setText(R.id.tvTxt1, result[0]);
                    helper.setText(R.id.tvTxt2, result[1]);
                    helper.setText(R.id.tvTxt3, result[2]);
                    helper.setText(R.id.tvTxt4, result[3]);
                }
            };
        }
        if (getType().equals("8") || getType().equals("7") || getType().equals("32")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    // Seven numbers are expected; the loop and res[6] below index all seven.
                    String res[] = item.getOpen_result().split(",");
                    String zh = "";
                    // zh is overwritten by every ball that matches a list, so after the loop it
                    // holds the label of the last matched ball, normally the seventh.
                    for (int i = 0; i < 7; i++) {
                        int bgID = 0;
                        String blue[] = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                        String green[] = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                        String red[] = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                        if (Arrays.asList(blue).contains(res[i])) {
                            bgID = R.mipmap.circle_green;
                            zh = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(green).contains(res[i])) {
                            bgID = R.mipmap.circle_blue;
                            zh = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(red).contains(res[i])) {
                            bgID = R.mipmap.circle_red;
                            zh = WordUtil.getString(R.string.red);
                        }
                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(res[i]);
                        textView.setBackgroundResource(bgID);
                    }

                    //第七位的
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                    // The summary columns describe only the seventh number; for 30 it shows "30",
                    // big (above 24) and double (even).
                    int data = Integer.parseInt(res[6]);
                    helper.setText(R.id.tvTxt1, "" + data);
                    helper.setText(R.id.tvTxt2, WordUtil.getString(data <= 24 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(data % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                    helper.setText(R.id.tvTxt4, zh);
                    // spare_2 holds a bracketed, quoted list; brackets are stripped, the text is
                    // split on commas, and the seventh entry is shown without its quotes, so at
                    // least seven entries are needed.
                    String[] ads = item.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                    helper.setText(R.id.tvTxt5, ads[6].replaceAll("\"", ""));

                }
            };
        }
        if (getType().equals("9") || getType().equals("14")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    // Ten results are expected, one per ball view tvBall0 to tvBall9.
                    String res[] = item.getOpen_result().split(",");
                    for (int i = 0; i < 10; i++) {
                        int bgID = R.mipmap.icon_sc_11;
                        // Values "1" to "10" each get their own icon; any other text keeps the
                        // icon_sc_11 fallback set just above.
                        switch (res[i]) {
                            case "1":
                                bgID = R.mipmap.icon_sc_1;
                                break;
                            case "2":
                                bgID = R.mipmap.icon_sc_2;
                                break;
                            case "3":
                                bgID = R.mipmap.icon_sc_3;
                                break;
                            case "4":
                                bgID = R.mipmap.icon_sc_4;
                                break;
                            case "5":
                                bgID = R.mipmap.icon_sc_5;
                                break;
                            case "6":
                                bgID = R.drawable.icon_sc_6;
                                break;
                            case "7":
                                bgID = R.mipmap.icon_sc_7;
                                break;
                            case "8":
                                bgID = R.mipmap.icon_sc_8;
                                break;
                            case "9":
                                bgID = R.mipmap.icon_sc_9;
                                break;
                            case "10":
                                bgID = R.mipmap.icon_sc_10;
                                break;
                        }
                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(res[i]);
                        textView.setBackgroundResource(bgID);
                    }
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                    // The summary columns use the first position only; "7" gives big (above 5) and
                    // single (odd).
                    helper.setText(R.id.tvTxt1, res[0]);
                    int first = Integer.parseInt(res[0]);
                    helper.setText(R.id.tvTxt2, WordUtil.getString(first <= 5 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(first % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                }
            };
        }
        // The remaining listed types delegate to dedicated adapters; the false flag is what
        // separates this list from the last-result strip, which passes true.
        if (getType().equals("29")) {
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, false);
        }
        if (getType().equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, false);
        }
        if (getType().equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, false);
        }
        if (getType().equals("26") || getType().equals("27")) {
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, false);
        }
        // Every other type gets a generic row: issue text plus two horizontal lists, one built
        // from open_result and one from results_data.
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {
            @Override
            protected void convert(BaseViewHolder helper, LotteryResBean item) {
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                RecyclerView recyclerView = helper.itemView.findViewById(R.id.cvKJZLResult1);
                RecyclerView recyclerView2 = helper.itemView.findViewById(R.id.cvKJZLResult2);

                // results_data is parsed as a JSON array of strings; null entries are skipped and
                // a null parse result is tolerated, leaving resData empty.
                List<String> resList = Arrays.asList(item.getOpen_result().split(","));
                List<String> resData = new ArrayList<>();
                if (item.getResults_data() != null) {
                    JSONArray resultData = JSON.parseArray(item.getResults_data());
                    if (resultData != null) {
                        for (Object obj : resultData) {
                            if (obj != null)
                                resData.add(String.valueOf(obj));
                        }
                    }
                }

                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                if (resList != null && resList.size() > 0) {
                    // The first list is styled by this fragment's game type, the second by the
                    // fixed "other" style.
                    LotteryResultAdapter resultAdapter = new LotteryResultAdapter(mContext, SubLotteryFragment2.this.getType(), resList);
                    recyclerView.setAdapter(resultAdapter);
                }
                recyclerView2.setHasFixedSize(true);
                recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // When there is no results_data, the second list gets no new adapter in this call.
                if (resData.size() > 0) {
                    LotteryResultAdapter resultAdapter2 = new LotteryResultAdapter(mContext, "other", resData);
                    recyclerView2.setAdapter(resultAdapter2);
                }
            }
        };
    }

    /**
     * Static variant used for the single-row last-result strip: it uses the "2" layouts, leaves
     * out the issue text in most branches and passes true to the dedicated adapters. type must be
     * non-null because equals is called on it directly.
     */
    public static BaseQuickAdapter<LotteryResBean, BaseViewHolder> getResultAdapterByGameType(String type) {
        if (type.equals("30")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp2) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    String res[] = item.getOpen_result().split(",");

                    String[] blue = "0".split("-");
                    String[] red = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3".split("-");
                    String[] green = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26".split("-");

                    int resid = 0;
                    if (Arrays.asList(blue).contains(res[0])) {
                        resid = R.drawable.circle_green;
                    } else if (Arrays.asList(red).contains(res[0])) {
                        resid = R.drawable.circle_red;
                    } else if (Arrays.asList(green).contains(res[0])) {
                        resid = R.drawable.circle_black;
                    }
                    TextView tvBall = helper.itemView.findViewWithTag("tvBall" + 0);
                    tvBall.setText(res[0]);
                    tvBall.setBackgroundResource(resid);
                    ViewGroup.LayoutParams params = tvBall.getLayoutParams();
                    // mContext here is the adapter's own context field, since a static method has
                    // no fragment instance to draw on.
                    params.width = DisplayHelper.dip2px(mContext, 25);
                    params.height = DisplayHelper.dip2px(mContext, 25);
                    tvBall.setLayoutParams(params);
                }
            };
        }
        if (type.equals("11") || type.equals("6")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc2) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    String[] res = item.getOpen_result().split(",");
                    int a = Integer.parseInt(res[0]) + Integer.parseInt(res[1]) + Integer.parseInt(res[2]) + Integer.parseInt(res[3]) + Integer.parseInt(res[4]);
                    String long_hu = Integer.parseInt(res[0]) > Integer.parseInt(res[4]) ? WordUtil.getString(R.string.Dragon) : Integer.parseInt(res[0]) == Integer.parseInt(res[4]) ? WordUtil.getString(R.string.he) : WordUtil.getString(R.string.Tiger);
                    // Unlike the list variant, this one also colours the summary tags: small gets
                    // kj_green and big kj_red, while even gets kj_red and odd kj_green.
                    String sum = String.valueOf(a);
                    String bigSmall = WordUtil.getString(a <= 22 ? R.string.betsamll : R.string.betbig);
                    String oddEven = WordUtil.getString(a % 2 == 0 ? R.string.betdouble : R.string.betsingle);
                    helper.setBackgroundRes(R.id.tvTxt2, a <= 22 ? R.drawable.kj_green : R.drawable.kj_red);
                    helper.setBackgroundRes(R.id.tvTxt3, a % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                    String[] result = {sum, bigSmall, oddEven, long_hu};

                    for (int i = 0; i < 5; i++) {
                        int bgID = R.mipmap.ball_red;
                        String[] blue = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                        String[] green = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                        String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                        String bts = "";
                        if (Arrays.asList(blue).contains(res[i])) {
                            bgID = R.mipmap.ball_green;
                            bts = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(green).contains(res[i])) {
                            bgID = R.mipmap.ball_blue;
                            bts = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(red).contains(res[i])) {
                            bts = WordUtil.getString(R.string.red);
                        }

                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(res[i]);
                        textView.setBackgroundResource(bgID);
                    }
                    helper.setText(R.id.tvTxt1, result[0]);
                    helper.setText(R.id.tvTxt2, result[1]);
                    helper.setText(R.id.tvTxt3, result[2]);
                    helper.setText(R.id.tvTxt4, result[3]);
                }
            };
        }
        if (type.equals("8") || type.equals("7") || type.equals("32")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc2) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    String res[] = item.getOpen_result().split(",");
                    String zh = "";
                    for (int i = 0; i < 7; i++) {
                        int bgID = 0;
                        String blue[] = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                        String green[] = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                        String red[] = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                        if (Arrays.asList(blue).contains(res[i])) {
                            bgID = R.mipmap.circle_green;
                            zh = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(green).contains(res[i])) {
                            bgID = R.mipmap.circle_blue;
                            zh = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(red).contains(res[i])) {
                            bgID = R.mipmap.circle_red;
                            zh = WordUtil.getString(R.string.red);
                        }
                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(res[i]);
                        textView.setBackgroundResource(bgID);
                    }

                    //第七位的
                    int data = Integer.parseInt(res[6]);
                    helper.setText(R.id.tvTxt1, "" + data);
                    helper.setText(R.id.tvTxt2, WordUtil.getString(data <= 24 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(data % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                    helper.setText(R.id.tvTxt4, zh);
                    String[] ads = item.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                    helper.setText(R.id.tvTxt5, ads[6].replaceAll("\"", ""));
                }
            };
        }
        if (type.equals("9") || type.equals("14")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc2) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean item) {
                    String res[] = item.getOpen_result().split(",");
                    for (int i = 0; i < 10; i++) {
                        int bgID = R.mipmap.icon_sc_11;
                        switch (res[i]) {
                            case "1":
                                bgID = R.mipmap.icon_sc_1;
                                break;
                            case "2":
                                bgID = R.mipmap.icon_sc_2;
                                break;
                            case "3":
                                bgID = R.mipmap.icon_sc_3;
                                break;
                            case "4":
                                bgID = R.mipmap.icon_sc_4;
                                break;
                            case "5":
                                bgID = R.mipmap.icon_sc_5;
                                break;
                            case "6":
                                bgID = R.drawable.icon_sc_6;
                                break;
                            case "7":
                                bgID = R.mipmap.icon_sc_7;
                                break;
                            case "8":
                                bgID = R.mipmap.icon_sc_8;
                                break;
                            case "9":
                                bgID = R.mipmap.icon_sc_9;
                                break;
                            case "10":
                                bgID = R.mipmap.icon_sc_10;
                                break;
                        }
                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(res[i]);
                        textView.setBackgroundResource(bgID);
                    }
                    helper.setText(R.id.tvTxt1, res[0]);
                    int first = Integer.parseInt(res[0]);
                    helper.setText(R.id.tvTxt2, WordUtil.getString(first <= 5 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(first % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                }
            };
        }
        if (type.equals("29")) {
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, true);
        }
        if (type.equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, true);
        }
        if (type.equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, true);
        }
        if (type.equals("26") || type.equals("27")) {
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, true);
        }
        // Generic fallback row, identical to the list version except that the first list is styled
        // by the type argument instead of the fragment's type.
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {
            @Override
            protected void convert(BaseViewHolder helper, LotteryResBean item) {
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                RecyclerView recyclerView = helper.itemView.findViewById(R.id.cvKJZLResult1);
                RecyclerView recyclerView2 = helper.itemView.findViewById(R.id.cvKJZLResult2);

                List<String> resList = Arrays.asList(item.getOpen_result().split(","));
                List<String> resData = new ArrayList<>();
                if (item.getResults_data() != null) {
                    JSONArray resultData = JSON.parseArray(item.getResults_data());
                    if (resultData != null) {
                        for (Object obj : resultData) {
                            if (obj != null)
                                resData.add(String.valueOf(obj));
                        }
                    }
                }

                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                if (resList != null && resList.size() > 0) {
                    LotteryResultAdapter resultAdapter = new LotteryResultAdapter(mContext, type, resList);
                    recyclerView.setAdapter(resultAdapter);
                }
                recyclerView2.setHasFixedSize(true);
                recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                if (resData.size() > 0) {
                    LotteryResultAdapter resultAdapter2 = new LotteryResultAdapter(mContext, "other", resData);
                    recyclerView2.setAdapter(resultAdapter2);
                }
            }
        };
    }

    /**
     * Adapter for draw records of type "10", which are kept as raw JSON objects instead of
     * LotteryResBean.
     */
    LotteryNiuParentAdapter mNiuAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 显示，隐藏窗口提示
        hidenWindowNotification = true;
        // 投注状态
        betStatus = new BetStatus();
        // Status "0" is posted on open and status "1" on destroy, so other EventBus subscribers
        // can follow whether the panel is up.
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);
        mLogoView = mRootView.findViewById(R.id.logo);
        loZST = mRootView.findViewById(R.id.loZST);
        // The trend tab appears only for the listed types, and within it the condition button
        // tvTrend only for a subset of them.
        if (getType() != null && (getType().equals("26") || getType().equals("27") ||
                getType().equals("28") || getType().equals("30") || getType().equals("31") || getType().equals("29") || getType().equals("14") || getType().equals("6") || getType().equals("11") || getType().equals("10") || getType().equals("8"))) {
            loZST.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.tvTrend).setVisibility(getType().equals("26") || getType().equals("27") || getType().equals("14") || getType().equals("6") || getType().equals("11") || getType().equals("10") || getType().equals("8") ? View.VISIBLE : View.GONE);
        }
        // For these types tvTrend opens and closes the condition panel through onTrendCondition;
        // it is not wired for the other types.
        if (getType() != null && (getType().equals("26") || getType().equals("27") || getType().equals("14") || getType().equals("6") || getType().equals("8") || getType().equals("11"))) {
            mRootView.findViewById(R.id.tvTrend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTrendCondition(view);
                }
            });
        }
        // Only type "8" gets the third trend condition, which getTrendBeanFromResult handles
        // through typeSelect 3.
        if (getType() != null && getType().equals("8")) {
            mRootView.findViewById(R.id.tvTrendCondition3).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.tvTrendCondition3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTrendCondition(view);
                }
            });
        }
        loTZJL = mRootView.findViewById(R.id.loTZJL);
        loKJJL = (ViewGroup) mRootView.findViewById(R.id.loKJJL);
        loWFSM = (ViewGroup) mRootView.findViewById(R.id.loWFSM);
        loLSTZ = (ViewGroup) mRootView.findViewById(R.id.loLSTZ);
        mBtn_chat = (TextView) mRootView.findViewById(R.id.btn_chat);
        tvIssue = (TextView) mRootView.findViewById(R.id.tvIssue);
        mBtn_gift = (ImageView) mRootView.findViewById(R.id.btn_gift);
        mBtn_red_pack = (ImageView) mRootView.findViewById(R.id.btn_red_pack);
        mBtn_close = (ImageView) mRootView.findViewById(R.id.btn_close);
        gameCenter = (ImageView) mRootView.findViewById(R.id.game_center);
        openNewgame = (ImageView) mRootView.findViewById(R.id.openNewgame);
        tvTrendCondition1 = (TextView) mRootView.findViewById(R.id.tvTrendCondition1);
        tvTrendCondition2 = (TextView) mRootView.findViewById(R.id.tvTrendCondition2);

        //初始化投注记录
        cvTZJL = (RecyclerView) mRootView.findViewById(R.id.cvTZJL);
        cvTZJL.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        cvTZJL.setLayoutManager(layoutManager);
        // Bet-record rows always show the stake as a negative amount; state 0 shows the betOpen
        // text in the profit column instead of a profit.
        adapterTZJL = new BaseQuickAdapter<BetRecordBean2, BaseViewHolder>(R.layout.item_lottery_betrecord_yfks2) {
            @Override
            protected void convert(BaseViewHolder helper, BetRecordBean2 item) {
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                // state is parsed as an integer, so a non-numeric state throws inside convert.
                if (Integer.parseInt(item.getState()) == 0) {//还没开奖
                    helper.setText(R.id.tvMoney, "-" + item.getTotal_money());
                    helper.setText(R.id.tvProfit, WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                } else {//已经开奖
                    helper.setText(R.id.tvMoney, "-" + item.getTotal_money());
                    helper.setText(R.id.tvProfit, "+" + item.getTotal_profit());
                }

                // The re-bet area is registered as a child click, handled below by onRebetFromTZJL
                // with the record's detail.
                helper.addOnClickListener(R.id.loReBet);
            }
        };
        adapterTZJL.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BetRecordBean2 bean = (BetRecordBean2) adapter.getItem(position);
                BetRecordBean2DetailBean data = bean.getDetail();
                onRebetFromTZJL(data);
            }
        });
        adapterTZJL.isUseEmpty(true);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_tzjl, null);
        adapterTZJL.setEmptyView(emptyView);
        cvTZJL.setAdapter(adapterTZJL);
        // Infinite scroll for bet records; loadTZJLData clears this listener whenever it reloads
        // page 1.
        ObserList = new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageNum) {
                loadTZJLData(pageNum);
            }
        };
        cvTZJL.addOnScrollListener(ObserList);

        cvKJJL = (RecyclerView) mRootView.findViewById(R.id.cvKJZL);
        cvKJJL.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        cvKJJL.setLayoutManager(layoutManager2);

        // adapterKJZL is built for every type, because loadKJZLData uses it, even though type "10"
        // shows mNiuAdapter instead.
        adapterKJZL = getAdapterByGameType();
        if (getType() != null && getType().equals("10")) {
            mNiuAdapter = new LotteryNiuParentAdapter();
            cvKJJL.setAdapter(mNiuAdapter);
        } else {
            cvKJJL.setAdapter(adapterKJZL);
        }
        ObserListKJJL = new EndLessOnScrollListener(layoutManager2) {
            @Override
            public void onLoadMore(int pageNum) {
                // Types 10, 28, 29, 30 and 31 page through the open-history endpoint and all
                // others through the award list with category "4"; the non-short-circuit |
                // evaluates every comparison but gives the same result as ||.
                if (getType() != null && (getType().equals("10") | getType().equals("28") | getType().equals("29")
                        | getType().equals("30")
                        | getType().equals("31"))
                ) {
                    loadKJZLData(pageNum);
                } else {
                    loadKJZLData("4", pageNum);
                }
            }
        };
        cvKJJL.addOnScrollListener(ObserListKJJL);

        String gameType = getType();
        String local = AppConfig.currentLanguageServer;
        // The new-game shortcut appears only for the listed types and only when the server
        // language is "zh-cn".
        if (gameType != null && (gameType.equals("26") || gameType.equals("27") || gameType.equals("28")
                || gameType.equals("29") || gameType.equals("30") || gameType.equals("31")
                || gameType.equals("40") || gameType.equals("10") || gameType.equals("11") || gameType.equals("6")
                || gameType.equals("9") || gameType.equals("14") || gameType.equals("8") || gameType.equals("7") || gameType.equals("32")) && local != null && local.equals("zh-cn")) {
            openNewgame.setVisibility(View.VISIBLE);
        } else {
            openNewgame.setVisibility(View.GONE);
        }

        loZST.setOnClickListener(this);
        loTZJL.setOnClickListener(this);
        loKJJL.setOnClickListener(this);
        loWFSM.setOnClickListener(this);
        loLSTZ.setOnClickListener(this);

        tvTrendCondition1.setOnClickListener(this);
        tvTrendCondition2.setOnClickListener(this);
        openNewgame.setOnClickListener(this);
        mBtn_close.setOnClickListener(this);
        mBtn_red_pack.setOnClickListener(this);
        mBtn_chat.setOnClickListener(this);

        //初始化筹码
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList runs first as a constructor argument and sets editAmoutPos as a side effect,
        // so the following setEditAmoutPos call gets the updated index.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The amount dialog opens only when the editable chip is tapped while already
                // selected; the first tap just selects it.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) { //		选择自定义按钮，输入金额
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });
        // When the live room's owner uid equals the signed-in uid the user is the anchor, so the
        // game-center and gift buttons are hidden.
        if (mLiveUid != null && mLiveUid.equals(AppConfig.getInstance().getUid())) { //		主播账号
            gameCenter.setVisibility(View.GONE);
            mBtn_gift.setVisibility(View.GONE);
        }
        mBtn_gift.setOnClickListener(this);
        gameCenter.setOnClickListener(this);
        CommonUtil.startShakeByPropertyAnim(gameCenter, 0.8f, 1.0f, 15.0f, 1500L, -1);
        CommonUtil.startShakeByPropertyAnim(mBtn_gift, 0.8f, 1.0f, 15.0f, 1500L, -1);
        mTimeView = mRootView.findViewById(R.id.tv_time);
        tvName = mRootView.findViewById(R.id.tv_name);

        llContainer = mRootView.findViewById(R.id.linearlayout);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        TextView btnBet = mRootView.findViewById(R.id.btnMyBet);
        mMoneyView = (TextView) mRootView.findViewById(R.id.money);
        win_t1 = (TextView) mRootView.findViewById(R.id.win_t1);
        win_t2 = (TextView) mRootView.findViewById(R.id.win_t2);

        image_win_i1 = (TextView) mRootView.findViewById(R.id.image_win_i1);
        image_win_i2 = (TextView) mRootView.findViewById(R.id.image_win_i2);

        mLastResultView = (RecyclerView) mRootView.findViewById(R.id.lastRecyclerView);
        lastRecyclerViewniu1 = (RecyclerView) mRootView.findViewById(R.id.lastRecyclerViewniu1);
        lastRecyclerViewniu2 = (RecyclerView) mRootView.findViewById(R.id.lastRecyclerViewniu2);
        last_root = mRootView.findViewById(R.id.last_root);
        btnBet.setOnClickListener(this);
        //隐藏快速投注框
        if (mContext instanceof LiveAudienceActivity) {
            // A confirm sheet left in the host's manager under "BettingConfirm" is dismissed, but
            // the reference is kept so timer ticks can still check it.
            Fragment fragment = ((LiveAudienceActivity) mContext).getSupportFragmentManager().findFragmentByTag("BettingConfirm");
            if (fragment != null && fragment instanceof BettingConfirmFragment) {
                bettingConfirmFragment = (BettingConfirmFragment) fragment;
                if (bettingConfirmFragment.isAdded()) {
                    try {
                        bettingConfirmFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
            }
        } else if (mContext instanceof LiveAnchorActivity) {
            Fragment fragment = ((LiveAnchorActivity) mContext).getSupportFragmentManager().findFragmentByTag("BettingConfirm");
            if (fragment != null && fragment instanceof BettingConfirmFragment) {
                bettingConfirmFragment = (BettingConfirmFragment) fragment;
                if (bettingConfirmFragment.isAdded()) {
                    try {
                        bettingConfirmFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
            }
        }
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        // Six spans in horizontal orientation give six rows, with columns added to the right; this
        // matches the [column][6] array built in onSortRes.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 6, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BaseQuickAdapter<TrendBean, BaseViewHolder>(R.layout.item_centerlotterytrend2) {
            @Override
            protected void convert(BaseViewHolder helper, TrendBean item) {
                // The number text is cleared first because view holders are recycled and may still
                // show a previous cell's number.
                helper.setText(R.id.tvNum, "");
                // Null items are the empty slots onSortRes leaves in the grid; they are drawn
                // transparent with no marker.
                if (item == null) {
                    helper.setImageResource(R.id.ivCircle, R.color.transparent);
                    helper.setVisible(R.id.ivHe, false);
                    return;
                }
                helper.setImageResource(R.id.ivCircle, item.getResId());
                helper.setVisible(R.id.ivHe, item.isHe());
                // A number, when present, replaces the marker icon in the same cell.
                if (!TextUtils.isEmpty(item.getNum())) {
                    helper.setVisible(R.id.ivHe, false);
                    helper.setText(R.id.tvNum, item.getNum());
                }
                // The newest cell blinks: alpha 0 to 1 over one second, repeated 8 times in
                // reverse mode.
                if (item.isAnimate()) {
                    Animation alpha = new AlphaAnimation(0, 1);
                    alpha.setDuration(1000);
                    alpha.setInterpolator(new LinearInterpolator());
                    alpha.setRepeatCount(8);
                    alpha.setRepeatMode(Animation.REVERSE);
                    helper.itemView.startAnimation(alpha);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        GridItemDecoration decoration = new GridItemDecoration.Builder(getContext())
                .drawInsideEachOfItem(true)
                .columnDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                .rowDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                .build();
        recyclerView.addItemDecoration(decoration);


        // true makes showView build the option tabs; later refreshes pass false.
        loadData(true);
    }

    @Override
    public String getType() {
        // Used by the interface methods and by every type check in this class.
        return mType;
    }

    /**
     * Must be called before the dialog is shown, since onActivityCreated and the first loadData
     * read both values.
     */
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    /**
     * Writes to mTimeView, which is only assigned in onActivityCreated.
     */
    public void UpdateShowInfo(String timeText) {
        mTimeView.setText(timeText);
    }

    @Override
    public boolean canCancel() {
        // Read by onCreateDialog, so neither the back key nor an outside tap cancels the dialog.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery2;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Places a 405 dp high, full-width window at the bottom; FLAG_NOT_TOUCH_MODAL passes
        // touches outside it to the live activity behind, and the keyboard stays hidden and pans
        // the content.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DpUtil.dp2px(405);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Index of the visible option page; used to read selected options and page titles for the
     * confirm sheet.
     */
    private int currentPos;

    private LotteryOptionPagerAdapter opAdapter;
    /**
     * Tab buttons in page order, so index i highlights page i; emptied when only one play option
     * exists.
     */
    private List<TextView> list = new ArrayList<>();
    /**
     * Game name from mData; used as the prefix of confirm-sheet titles.
     */
    private String title;
    private boolean isOpening = false;

    /**
     * Display balance (left_coin divided by 10, two decimals), passed to the confirm sheet.
     */
    private String balance;

    /**
     * Last confirm sheet found or created; receives timer ticks and the finish call.
     */
    private BettingConfirmFragment bettingConfirmFragment;
    private BetStatus betStatus;

    @Override
    public JSONObject getData() {
        return mData;
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean isNew) {
        try {
            ImgLoader.display(parseKey(mData, "logo"), mLogoView, R.mipmap.ic_default_gametype_nor);

            int currentBalance = SpUtil.getInstance().getIntValue("current_amount", 2);
            int currentBetView = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            title = parseKey(mData, "name");
            tvName.setText(title);

            mSealingTime = mData.getInteger("sealingTim");
            int time = mData.getInteger("time");
            long currentTime = System.currentTimeMillis() / 1000;
            // Remaining time is later recomputed from the wall clock against this absolute end,
            // not from the timer's own millisUntilFinished.
            mFinishTime = currentTime + time;
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Runs for the server's "time" seconds and ticks once per second; each tick recomputes
            // everything from mFinishTime.
            mTimer = new CountDownTimer((long) time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String hintMsg = "";
                    long now = System.currentTimeMillis() / 1000;
                    long remainTime = mFinishTime - now;
                    // With time 60 and sealing 10, the first tick has remainTime 60 and
                    // intervalTime 50, so the label counts down the 50 seconds left for betting.
                    long intervalTime = remainTime - mSealingTime;
                    String timeText = TimeUtil.secToTime((int) intervalTime);

                    // Inside the sealing window the label switches to the betEnd text with the raw
                    // remaining seconds; at remainTime 9 it reads that text followed by "(9)".
                    if (remainTime < mSealingTime) {
                        hintMsg = WordUtil.getString(R.string.LobbyLotteryVC_betEnd);
                        timeText = String.format(Locale.ENGLISH, "%s(%s)", hintMsg, remainTime);
                    }

                    String mGameType = "";
                    try {
                        mGameType = mData.getString("lotteryType");
                    } catch (Exception e) {

                    }
                    if (mTimeView != null) {

                        // Type "40" never has its label written by the timer.
                        if (mData != null && mGameType != null && !mGameType.equals("40")) {
                            mTimeView.setText(timeText);

                        }

                    }

                    if (remainTime <= 0) {
                        hintMsg = WordUtil.getString(R.string.LobbyLotteryVC_betOpen);
                        if (mTimeView != null) {
                            if (mData != null && mGameType != null && !mGameType.equals("40")) {
                                mTimeView.setText(hintMsg);
                            }
                        }

                        // Past zero, the text sent to the confirm sheet becomes sealing time plus
                        // remainTime, which shrinks as remainTime goes further below zero.
                        timeText = String.valueOf(mSealingTime + remainTime);
                        // 封盘后过5秒开始，每四秒 尝试同步一次开奖数据
                        if (remainTime <= -5 && remainTime % 4 == 0 && !mSynced) {
                            if (mContext instanceof LiveAudienceActivity) {
                                LiveAudienceActivity context = (LiveAudienceActivity) mContext;
                                SocketChatUtil.sendLotterySync(context.getSocketClient(), mGameType);
                            } else if (mContext instanceof LiveAnchorActivity) {
                                LiveAnchorActivity context = (LiveAnchorActivity) mContext;
                                SocketChatUtil.sendLotterySync(context.getSocketClient(), mGameType);
                            }
                        }
                        mSynced = false;
                    }
                    // The host activity's fragment manager, where the confirm sheet lives under
                    // the "BettingConfirm" tag.
                    FragmentManager manx = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        manx = ((LiveAudienceActivity) mContext).getSupportFragmentManager();

                    } else if (mContext instanceof LiveAnchorActivity) {
                        manx = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    // Ticks are forwarded only while the sheet is attached and still registered
                    // under its tag.
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()&& manx.findFragmentByTag("BettingConfirm")!=null) {
                        bettingConfirmFragment.onTimer(mData, timeText);
                    }

                    if (remainTime <= 0) {
                        // A second sync path fires on every even second from -2 onward and sends
                        // getType() instead of the lotteryType read from mData.
                        if (remainTime <= -1 && remainTime % 2 == 0 && !mSynced) {
                            if (mContext instanceof LiveAudienceActivity) {
                                LiveAudienceActivity context = (LiveAudienceActivity) mContext;
                                SocketChatUtil.sendLotterySync(context.getSocketClient(), getType());
                            } else if (mContext instanceof LiveAnchorActivity) {
                                LiveAnchorActivity context = (LiveAnchorActivity) mContext;
                                SocketChatUtil.sendLotterySync(context.getSocketClient(), getType());
                            }
                        }
                        mSynced = false;
                    }
                }

                @Override
                public void onFinish() {
                    // Lets the confirm sheet react to the end of the countdown even if it is not
                    // currently shown.
                    if (bettingConfirmFragment != null) {
                        bettingConfirmFragment.onFinish();
                    }

                }
            };
            mTimer.start();

            // lastResult holds the previous draw; parseKey turns missing keys into "", so the
            // split below yields one empty entry instead of failing.
            String resString = parseKey(mData.getJSONObject("lastResult"), "open_result");
            tvIssue.setText(WordUtil.getString(R.string.OpenHistory_DateNow, parseKey(mData.getJSONObject("lastResult"), "issue")));
            List<String> res = Arrays.asList(resString.split(","));
            // Type "10" shows two hands side by side, fed from lastResult.vs.red and
            // lastResult.vs.blue, instead of the single result strip.
            if (getType().equals("10")) {
                last_root.setVisibility(View.VISIBLE);
                last_root.setOnClickListener(v -> {
                    // Tapping the last-result row opens EtongrenPdfFragment, passing this fragment
                    // as its game-type source and the current mData.
                    new EtongrenPdfFragment().setGameType(this).setData(mData).show(getChildFragmentManager(), EtongrenPdfFragment.class.getSimpleName());
                });
                JSONObject red = mData.getJSONObject("lastResult").getJSONObject("vs").getJSONObject("red");
                JSONObject blue = mData.getJSONObject("lastResult").getJSONObject("vs").getJSONObject("blue");
                String redNs = parseKey(red, "niu");
                String blueNs = parseKey(blue, "niu");

                // The blue side fills the first slot and the red side the second, in both the
                // labels and the two hand lists.
                win_t1.setText(blueNs);
                win_t2.setText(redNs);
                mLastResultView.setVisibility(View.GONE);
                lastRecyclerViewniu1.setVisibility(View.VISIBLE);
                lastRecyclerViewniu2.setVisibility(View.VISIBLE);

                lastRecyclerViewniu1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                lastRecyclerViewniu2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                // Each "pai" entry is cast to String; a non-string entry throws and the outer
                // catch stops the rest of showView.
                JSONArray jsonArrayBlue = blue.getJSONArray("pai");
                JSONArray jsonArrayred = red.getJSONArray("pai");
                List<String> blueNiu = new ArrayList<>();
                List<String> redNiu = new ArrayList<>();

                for (Object string : jsonArrayBlue) {
                    blueNiu.add((String) string);
                }
                for (Object string : jsonArrayred) {
                    redNiu.add((String) string);
                }

                String winRes = parseKey(mData.getJSONObject("lastResult"), "open_result_another");
                // The winner icon depends only on whether the first character of
                // open_result_another contains the blue-side label string; otherwise the red side
                // is marked.
                if (winRes.substring(0, 1).contains(WordUtil.getString(R.string.OpenAward_NiuNiu_Blue))) {
                    image_win_i1.setVisibility(View.VISIBLE);
                    image_win_i2.setVisibility(View.GONE);
                } else {
                    image_win_i1.setVisibility(View.GONE);
                    image_win_i2.setVisibility(View.VISIBLE);
                }

                LotteryResultNiuniuAdapter blueAdapter = new LotteryResultNiuniuAdapter(blueNiu, R.layout.item_niu);
                lastRecyclerViewniu1.setAdapter(blueAdapter);
                LotteryResultNiuniuAdapter redAdapter = new LotteryResultNiuniuAdapter(redNiu, R.layout.item_niu);
                lastRecyclerViewniu2.setAdapter(redAdapter);

            } else if (getType().equals("30") || getType().equals("29") || getType().equals("31") || getType().equals("28")
                    || getType().equals("9") || getType().equals("14") || getType().equals("11") || getType().equals("6")
                    || getType().equals("8") || getType().equals("7") || getType().equals("32")) {
                last_root.setVisibility(View.GONE);
                mLastResultView.setVisibility(View.VISIBLE);
                mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                BaseQuickAdapter<LotteryResBean, BaseViewHolder> adapter = getResultAdapterByGameType(getType());
                mLastResultView.setAdapter(adapter);
                adapter.addData(JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class));

                lastRecyclerViewniu1.setVisibility(View.GONE);
                lastRecyclerViewniu2.setVisibility(View.GONE);
            } else {
                // All remaining types show the split open_result values through
                // LotteryResultBetAdapter.
                last_root.setVisibility(View.GONE);
                mLastResultView.setVisibility(View.VISIBLE);
                mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), res, R.layout.item_lottery_bet_res2);
                mLastResultView.setAdapter(adapter);

                lastRecyclerViewniu1.setVisibility(View.GONE);
                lastRecyclerViewniu2.setVisibility(View.GONE);
            }

            try {
                // left_coin is divided by 10 for display; 12345 becomes "1234.50", while the user
                // bean keeps the undivided value.
                double balance = mData.getDouble("left_coin").doubleValue();
                this.balance = String.format(Locale.ENGLISH, "%.2f", (balance / 10));
                setCoin(this.balance);
                AppConfig.getInstance().getUserBean().setCoin(balance + "");
            } catch (Exception e) {

            }

            // 同步历史记录
            if (!getType().equals("6") && !getType().equals("11") && !getType().equals("14") && !getType().equals("28")
                    && !getType().equals("29") && !getType().equals("31")) {
                onLoadHistroy();
            } else {
                onLoadHistroy2();
            }

            // Tabs are built only on the first load, so refreshes from onOpenAward keep the
            // current page and its selections.
            if (isNew) {
                initTabView();
            }
            // "--" is shown until the started timer delivers its first tick.
            if (isNew)
                mTimeView.setText("--");//刚开始时倒计时显示--

        } catch (Exception e) {
        }
    }


    /**
     * Builds one button per entry in mData's "ways" array, fills llContainer, and attaches the
     * option pager; button i switches the pager to page i.
     */
    private void initTabView() {

        list.clear();
        List<String> options = new ArrayList<>();
        for (Object o : mData.getJSONArray("ways")
                ) {
            JSONObject j = (JSONObject) o;
            options.add(j.getString("st"));
        }

        int count = options.size();
        for (int i = 0; i < options.size(); i++) {
            String gameTitle = options.get(i);
            AppCompatTextView button = new AppCompatTextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(gameTitle);
            button.setMaxLines(2);
            button.setTextSize(DisplayHelper.px2sp(mContext, mContext.getResources().getDimensionPixelOffset(R.dimen.button_text_size)));
            // Ids 1000 + i encode the page index, which the click listener decodes by subtracting
            // 1000.
            button.setId(1000 + i);
            button.setTextColor(Color.WHITE);
            // Text auto-sizes between 2 and 14 sp in 2 sp steps, so long labels shrink to fit.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(button, 2, 14, 2, TypedValue.COMPLEX_UNIT_SP);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    mViewPager.setCurrentItem(id - 1000);
                }
            });
            if (i == 0) {
                button.setBackgroundResource(R.mipmap.yfks_anniu2);
            } else {
                button.setBackground(null);
            }
            // Width 0 with weight 1 gives every button an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // With one option the whole tab row is collapsed to zero height and no buttons are
            // kept.
            if (count == 1) {
                params.height = 0;
                params.topMargin = 0;
                llContainer.setLayoutParams(params);
                list.clear();
            } else if (count == 2) {
                button.setSingleLine();
                llContainer.addView(button, params);
                list.add(button);
            } else {
                // With three or more options, labels longer than 7 characters get two lines.
                if (gameTitle.length() > 7) {
                    button.setLines(2);
                }

                llContainer.addView(button, params);
                list.add(button);
            }
        }

        opAdapter = new LotteryOptionPagerAdapter(mContext, mData);
        mViewPager.setAdapter(opAdapter);
        opAdapter.setActionListener(new LotteryOptionPagerAdapter.ActionListener() {
            @Override
            public void onItemClick(LotteryOptionBean bean) {
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The highlight follows the scroll: position is the page on the left during a
                // drag, and alpha 178 of 255 dims the highlight.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setBackgroundResource(R.mipmap.yfks_anniu2);
                        list.get(i).getBackground().setAlpha(178);
                    } else {
                        list.get(i).setBackground(null);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages clears the selected options, so the confirm sheet only gets
                // picks from the visible page.
                if (currentPos == position) {
                    return;
                }
                currentPos = position;
                opAdapter.clearmSelectedOptionMap();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Stored for toggleTools, which grows the window from this height when a record panel
        // opens.
        windowDefaultHeight = mRootView.getHeight();
    }

    private int windowDefaultHeight = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        fullScreen(dialog.getWindow());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /**
     * Index of the chip the user may edit; set by getChipList and used by the chip click and
     * modifyLastChip.
     */
    private int editAmoutPos = 0;

    /**
     * Builds the chip list: the last bet amount first when positive, then the fixed values minus
     * that amount, then the saved custom amount. With last 100 and custom 5000 the list is 100, 2,
     * 10, 200, 500, 1000, 5000, and the editable index is 6. When last and custom are both 5000,
     * the custom entry is skipped and index 0, the last-bet chip, becomes editable.
     */
    private List<ChipBean> getChipList() {
        int amount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> chipListTemp = new ArrayList<>();
        if (amount > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            chipListTemp.add(chipBean);
        }
        if (amount != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            chipListTemp.add(chipBean);
        }

        if (amount != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            chipListTemp.add(chipBean);
        }
        if (amount != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            chipListTemp.add(chipBean);
        }
        if (amount != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            chipListTemp.add(chipBean);
        }

        if (amount != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            chipListTemp.add(chipBean);
        }
        if (amount != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            chipListTemp.add(chipBean);
        }
        int amount2 = SpUtil.getInstance().getIntValue("amount", 5000);
        if (amount != amount2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount2);
            chipListTemp.add(chipBean);
            editAmoutPos = chipListTemp.size() - 1;
        } else editAmoutPos = 0;

        return chipListTemp;
    }

    /**
     * Static, so it is shared by all instances; onActivityCreated resets it and the new-game
     * button clears it just before dismissing.
     */
    private static boolean hidenWindowNotification = true;
    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<TrendBean, BaseViewHolder> adapter;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every listed id opens the full bet history in the host's manager; other host types do
        // nothing.
        if (id == R.id.last_root || id == R.id.historyLayout || id == R.id.tv_history_records || id == R.id.loLSTZ) {//投注记录
            if (mContext instanceof LiveAudienceActivity) {
                new MyBetFragment()
                        .show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
            } else if (mContext instanceof LiveAnchorActivity) {
                new MyBetFragment()
                        .show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
            }
        } else if (id == R.id.loCharge) {
            ChargeActivity.forward(mContext);
        } else if (id == R.id.btnMyBet) { //最右下角的提交按钮
            // Nothing happens before initTabView has created the pager adapter.
            if (opAdapter != null) {
                List<LotteryOptionBean> list = opAdapter.getList(currentPos);
                FragmentManager manx = null;
                if (mContext instanceof LiveAudienceActivity) {
                    manx = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                } else if (mContext instanceof LiveAnchorActivity) {
                    manx = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                }
                Fragment fragment = manx.findFragmentByTag("BettingConfirm");
                if (fragment != null && fragment instanceof BettingConfirmFragment) {
                    bettingConfirmFragment = (BettingConfirmFragment) fragment;
                    if (bettingConfirmFragment.isAdded()) {
                        try {
                            bettingConfirmFragment.dismissAllowingStateLoss();
                        } catch (Exception e) {
                        }
                    }
                }

                // Every submit creates a new sheet; the one found above was only dismissed.
                bettingConfirmFragment = new BettingConfirmFragment();
                if (list == null || list.size() == 0) { //未选择投注方案
                    ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
                } else {
                    if (mContext instanceof LiveAudienceActivity) {
                        String title = SubLotteryFragment2.this.title + "-" + opAdapter.getTitle(currentPos);
                        String titleSt = SubLotteryFragment2.this.title + "-" + opAdapter.getTitleSt(currentPos);
                        bettingConfirmFragment.setTitle(title);
                        bettingConfirmFragment.setTitleSt(titleSt);
                        bettingConfirmFragment.setBalance(balance);
                        // Each selected option gets the currently selected chip's amount; three
                        // options with chip 10 give amounts 10, 10, 10.
                        int amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
                        ArrayList<Integer> amounts = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            amounts.add(amount);
                        }
                        bettingConfirmFragment.setAmount(amounts);
                        bettingConfirmFragment.setList(list);

                        try {
                            // In the audience branch, showing is skipped while the previously
                            // found sheet still reports itself added.
                            if (fragment != null && fragment.isAdded()) return;
                            if (bettingConfirmFragment.isAdded())
                                bettingConfirmFragment.dismissAllowingStateLoss();
                            bettingConfirmFragment.safeShow(manx, "BettingConfirm");
                        } catch (Exception e) {

                        }
                    } else if (mContext instanceof LiveAnchorActivity) {
                        String title = SubLotteryFragment2.this.title + "-" + opAdapter.getTitle(currentPos);
                        String titleSt = SubLotteryFragment2.this.title + "-" + opAdapter.getTitleSt(currentPos);
                        bettingConfirmFragment.setTitle(title);
                        bettingConfirmFragment.setTitleSt(titleSt);
                        bettingConfirmFragment.setBalance(balance);
                        int amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
                        ArrayList<Integer> amounts = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            amounts.add(amount);
                        }
                        bettingConfirmFragment.setAmount(amounts);
                        bettingConfirmFragment.setList(list);
                        try {
                            // The anchor branch has no early return and goes on to show the new
                            // sheet.
                            if (fragment != null && fragment.isAdded()) bettingConfirmFragment.dismissAllowingStateLoss();
                            bettingConfirmFragment.safeShow(manx, "BettingConfirm");
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } else if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (id == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (id == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (id == R.id.btn_chat) {
            // Fades the root out over 200 ms, hides it after 100 ms and then opens the chat
            // window; the dialog itself stays attached.
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            mRootView.startAnimation(animation);

            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (id == R.id.openNewgame) {
            if (mContext instanceof LiveAnchorActivity) {
                ((LiveAnchorActivity) mContext).openNewLottery(getType());
            } else {
                ((LiveAudienceActivity) mContext).openNewLottery(getType());
            }
            // Clearing the flag stops onDestroy from posting the closed status, since another
            // lottery panel opens at once.
            hidenWindowNotification = false;
            dismiss();
        } else if (id == R.id.loZST || id == R.id.loTZJL || id == R.id.loKJJL) {//走势 投注记录 开奖记录
            toggleTools(v);
        } else if (id == R.id.loWFSM) {//玩法说明
            // The rules page URL carries the game type, uid and token as query parameters and
            // opens in a WebFragment2 in the host's manager.
            String ruleUrl = HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer;
            String game_rule_url = String.format(Locale.ENGLISH, "%s&lotteryType=%s&uid=%s&token=%s", ruleUrl, getType(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
            WebFragment2 fm = new WebFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", game_rule_url);
            bundle.putBoolean("web_title_hide", false);
            fm.setArguments(bundle);
            if (mContext instanceof LiveAnchorActivity) {
                fm.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "WebFragment");
            } else {
                fm.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "WebFragment");
            }
        } else if (id == R.id.tvTrendCondition1 || id == R.id.tvTrendCondition2) {
            //条件切换
            onTrendCondition(v);
        }
    }

    /**
     * tvTrend only toggles the condition panel; a condition view also resets every child's colour,
     * highlights itself, stores its tag in typeSelect and redraws the trend grid.
     */
    public void onTrendCondition(View v) {
        ViewGroup viewGroup = (ViewGroup) mRootView.findViewById(R.id.loTrendCondition);
        if (v.getId() != R.id.tvTrend) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
            }
            // Condition views must carry numeric string tags, or the cast or parseInt throws.
            typeSelect = Integer.parseInt((String) v.getTag());
            ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.pk_blue));
            onSortRes(false);
        }
        // This runs for every caller, so choosing a condition also closes the panel it was chosen
        // from.
        viewGroup.setVisibility(viewGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showAmountDialog() {
        // Opens the amount dialog in this fragment's child manager; only confirming changes
        // anything.
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int money) {
                modifyLastChip(money);
            }
        }, getChildFragmentManager());
    }

    /**
     * Saves the custom amount under "amount", so getChipList starts from it next time, and changes
     * the editable chip in place.
     */
    private void modifyLastChip(int value) {
        SpUtil.getInstance().setIntValue("amount", value);
        ChipBean customBetBean = chipAdapter.getData().get(editAmoutPos);
        customBetBean.setAmount(value);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * money and way are parallel lists; each stake goes through BigDecimal.intValue, which
     * truncates, so "12.9" becomes 12.
     */
    private void onRebetFromTZJL(BetRecordBean2DetailBean detail) {
        List<String> money = detail.getMoney();
        List<String> way = detail.getWay();
        ArrayList<GameChipBean> chips = new ArrayList<>();
        for (int i = 0; i < money.size(); i++) {
            GameChipBean chip = new GameChipBean();
            chip.setArea(way.get(i));
            chip.setAmount(new BigDecimal(money.get(i)).intValue());
            chip.setUid(AppConfig.getInstance().getUid());
            chips.add(chip);
        }
        onLotteryReBetFromOldVersionDialog(chips);
    }

    /**
     * Turns chips into options titled by their area names and opens the confirm sheet with each
     * chip's own amount in the same order. The manager falls back to the child manager unless the
     * host is a live activity.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> chips) {
        List<LotteryOptionBean> options = new ArrayList<>();
        FragmentManager manx = getChildFragmentManager();
        if (mContext instanceof LiveAudienceActivity) {
            manx = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            manx = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        for (GameChipBean chip : chips) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(chip.getArea());
            option.setSt(chip.getArea());
            options.add(option);
        }
        // An existing sheet under "BettingConfirm" is reused after dismissal; a new one is created
        // only when none exists.
        Fragment fragment = manx.findFragmentByTag("BettingConfirm");
        if (fragment != null && fragment instanceof BettingConfirmFragment) {
            bettingConfirmFragment = (BettingConfirmFragment) fragment;
            if (bettingConfirmFragment.isAdded()) {
                try {
                    bettingConfirmFragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        } else {
            bettingConfirmFragment = new BettingConfirmFragment();
        }
        bettingConfirmFragment.setSubLotteryInterface(this);
        if (options.size() != 0) {
            // Reads the current page's titles, so opAdapter must already exist from initTabView.
            String title = this.title + "-" + opAdapter.getTitle(currentPos);
            String titleSt = this.title + "-" + opAdapter.getTitleSt(currentPos);
            bettingConfirmFragment.setTitle(title);
            bettingConfirmFragment.setTitleSt(titleSt);
            bettingConfirmFragment.setBalance(balance);
            ArrayList<Integer> amounts = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                amounts.add(chips.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(amounts);
            bettingConfirmFragment.setList(options);
            try {
                // Returns early when either sheet is still added, so the live uid set below is
                // only applied after a fresh show.
                if (fragment != null && fragment.isAdded()) return;
                if (bettingConfirmFragment.isAdded()) return;
                bettingConfirmFragment.safeShow(manx, "BettingConfirm");
            } catch (Exception e) {
            }
            bettingConfirmFragment.setSubLotteryInterface(this);
            bettingConfirmFragment.setLiveUid(mLiveUid);
        } else {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }
    }

    private RecyclerView mLastResultView;

    private RecyclerView lastRecyclerViewniu1;
    private RecyclerView lastRecyclerViewniu2;

    /**
     * Toggles the tapped record tab, closes the other two, and then resizes the dialog window for
     * the strip below the tabs.
     */
    private void toggleTools(View v) {
        if (v.getId() == R.id.loZST) {
            // The assignment inside the expression flips zst_on before its value picks the
            // visibility.
            mRootView.findViewById(R.id.tvZST).setVisibility(((zst_on = !zst_on) ? View.VISIBLE : View.GONE));

            loZST.setBackgroundResource(zst_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);
            View trendPanel = mRootView.findViewById(R.id.loTrend);
            animationWithView(trendPanel, zst_on);
        } else {
            zst_on = false;
            mRootView.findViewById(R.id.tvZST).setVisibility(zst_on ? View.VISIBLE : View.GONE);
            loZST.setBackgroundResource(zst_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);
            View trendPanel = mRootView.findViewById(R.id.loTrend);
            animationWithView(trendPanel, zst_on);
        }

        if (v.getId() == R.id.loTZJL) {
            tzjl_on = !tzjl_on;
            mRootView.findViewById(R.id.tvTZJL).setVisibility(tzjl_on ? View.VISIBLE : View.GONE);

            loTZJL.setBackgroundResource(tzjl_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);
            View betRecordPanel = mRootView.findViewById(R.id.loTZJLDetail);
            animationWithView(betRecordPanel, tzjl_on);
            if (tzjl_on) {
                // The start time is today's local midnight and the end time is now, so the list
                // covers the current day up to this moment.
                Date todayStart = new Date(MyBetFragment.getZeroClockTimestamp(System.currentTimeMillis()));
                cStart.setTime(todayStart);
                cEnd.setTime(new Date());

                // Bet records always reload from page 1 with the freshly set time range.
                loadTZJLData(1);
            }
        } else {
            tzjl_on = false;
            mRootView.findViewById(R.id.tvTZJL).setVisibility(tzjl_on ? View.VISIBLE : View.GONE);

            loTZJL.setBackgroundResource(tzjl_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);
            View betRecordPanel = mRootView.findViewById(R.id.loTZJLDetail);
            animationWithView(betRecordPanel, tzjl_on);
        }

        if (v.getId() == R.id.loKJJL) {
            kjjl_on = !kjjl_on;
            mRootView.findViewById(R.id.tvKJJL).setVisibility(kjjl_on ? View.VISIBLE : View.GONE);
            loKJJL.setBackgroundResource(kjjl_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);
            View drawRecordPanel = mRootView.findViewById(R.id.loKJJLDetail);
            animationWithView(drawRecordPanel, kjjl_on);

            if (kjjl_on) {
                // Same endpoint choice as the paging listener: open history for 10 and 28 to 31,
                // the category "4" award list for the rest, starting at page 0.
                if (getType() != null && (getType().equals("10") |
                        getType().equals("28") |
                        getType().equals("29") |
                        getType().equals("30") |
                        getType().equals("31"))
                ) {
                    loadKJZLData(0);//开奖记录表
                } else {
                    loadKJZLData("4", 0);//开奖记录表
                }
            }
        } else {
            kjjl_on = false;
            mRootView.findViewById(R.id.tvKJJL).setVisibility(kjjl_on ? View.VISIBLE : View.GONE);
            loKJJL.setBackgroundResource(kjjl_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);
            View drawRecordPanel = mRootView.findViewById(R.id.loKJJLDetail);
            animationWithView(drawRecordPanel, kjjl_on);
        }

        if (zst_on || tzjl_on || kjjl_on) {

            // The record strip opens to a fixed 105 dp.
            int toInt = DpUtil.dip2px(mContext, 105.0);
            View pull_line = mRootView.findViewById(R.id.loRecord);
            int value = pull_line.getHeight();
            // Only when the strip is still collapsed is the window grown by 105 dp over
            // windowDefaultHeight and the root pushed down by the same amount, so nothing jumps
            // before the animation starts.
            if (getDialog().getWindow() != null && value <= 0) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.height = windowDefaultHeight + toInt;
                getDialog().getWindow().setAttributes(params);

                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                param.topMargin = toInt;
                mRootView.setLayoutParams(param);
            }
            // Animates the strip's height from its current value to 105 dp in 300 ms while the
            // root's top margin shrinks by the same amount; at height 60 the margin is 45, and at
            // the end it is 0.
            ValueAnimator animator = ValueAnimator.ofInt(value, DpUtil.dip2px(mContext, 105.0)).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pull_line.getLayoutParams().height = (int) animation.getAnimatedValue();
                    pull_line.requestLayout();
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                    param.topMargin = toInt - (int) animation.getAnimatedValue();
                    mRootView.setLayoutParams(param);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            // Tells subscribers the tools area grew by 105 dp so the chat area can resize to
            // match.
            EventBus.getDefault().post(new ToogleToolsToChatSizeEvent(DpUtil.dp2px(105)));
        } else {
            int toInt = DpUtil.dip2px(mContext, 105.0);
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                // On close, the window shrinks to the root's current height minus 105 dp and the
                // strip collapses at once, without animation.
                params.height = this.mRootView.getHeight() - toInt;
                getDialog().getWindow().setAttributes(params);
            }

            View pull_line = mRootView.findViewById(R.id.loRecord);
            pull_line.getLayoutParams().height = 0;
            pull_line.requestLayout();
            EventBus.getDefault().post(new ToogleToolsToChatSizeEvent(0));
        }
    }

    /**
     * Shows the balance converted by exchangeLocalMoney; if conversion throws, the raw value is
     * shown.
     */
    private void setCoin(String value) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(value, true));
        } catch (Exception e) {
            mMoneyView.setText(value);
        }
    }

    private String parseKey(JSONObject jsonObject, String name) {
        // Returns "" when the object is null or lacks the key, so callers get empty text instead
        // of null.
        return jsonObject != null && jsonObject.containsKey(name) ? jsonObject.getString(name) : "";
    }

    /**
     * Takes an undivided coin value; "2500" is stored on the user bean and displayed as "250.00".
     */
    public void onMoneyChangePB(String value) {
        AppConfig.getInstance().getUserBean().setCoin(value);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(value) / 10.0)));
    }

    @Override
    public void onMoneyChange(String value) {
        // Besides updating the display balance, reloads the first page of bet records.
        balance = value;
        setCoin(value);
        loadTZJLData(1);
    }

    public void onOpenAward(JSONObject object) {
        // Ignores draws for other lottery types. For a match it refreshes the view data without
        // rebuilding tabs, marks the round as synced, and reloads draw and bet records from their
        // first pages.
        if (object.getString("lotteryType").equals(getType())) {
            loadData(false);
            mSynced = true;
            loadKJZLData(0);
            loadTZJLData(1);
        }
    }

    /**
     * Time range for bet-record queries; toggleTools sets it to today's start through now when the
     * bet panel opens, and until then both hold the time this fragment was created.
     */
    final Calendar cStart = Calendar.getInstance();
    final Calendar cEnd = Calendar.getInstance();

    //页面数据加载
    public void loadData(boolean isNew) {
        // Only code 0 replaces mData and redraws; any other code shows the server message and
        // leaves the old data in place.
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(isNew);
                } else {
                    ToastUtils.show(msg);
                    FragmentManager manx = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        manx = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        manx = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (manx != null) {
                        try {
                            getActivity();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Draw records for types outside 10 and 28 to 31; page 0 resets the scroll listener and
     * empties the list before the request.
     */
    private void loadKJZLData(String type, int pageNum) {
        if (pageNum == 0) {
            ObserListKJJL.clearAll();
            adapterKJZL.setNewData(null);
        }
        HttpUtil.getOpenAwardList(getType(), type, pageNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        // The "list" field is parsed into beans, deduplicated by issue and sorted
                        // newest first before being shown or appended.
                        LotteryResBean[] lotteryResChaseBeans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        List<LotteryResBean> lotteryResChaseBeans2 = Arrays.asList(lotteryResChaseBeans);
                        List<LotteryResBean> results = removeDupliByIssue(lotteryResChaseBeans2);
                        if (pageNum == 0) {
                            adapterKJZL.setNewData(results);
                        } else {
                            adapterKJZL.addData(results);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void loadKJZLData(int pageNum) {
        // Draw records from the open-history endpoint; unlike the other overload, page 0 does not
        // reset the scroll listener and the list is replaced only when the response arrives.
        HttpUtil.getOpenHistory(getType(), pageNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);

                        // Type "10" keeps raw JSON rows for mNiuAdapter, deduplicated by their
                        // "issue" string.
                        if (getType() != null && getType().equals("10")) {
                            JSONArray jsonArray = obj.getJSONArray("list");
                            List<JSONObject> lotteryResChaseBeans2 = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                lotteryResChaseBeans2.add((JSONObject) jsonArray.get(i));
                            }
                            List<JSONObject> results = removeDupliByJsonIssue(lotteryResChaseBeans2);
                            if (pageNum == 0) {
                                mNiuAdapter.setNewData(results);
                            } else {
                                mNiuAdapter.addData(results);
                            }
                        } else {
                            LotteryResBean[] lotteryResChaseBeans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                            List<LotteryResBean> lotteryResChaseBeans2 = Arrays.asList(lotteryResChaseBeans);
                            List<LotteryResBean> results = removeDupliByIssue(lotteryResChaseBeans2);
                            if (pageNum == 0) {
                                adapterKJZL.setNewData(results);
                            } else {
                                adapterKJZL.addData(results);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void loadTZJLData(int pageNum) {
        // Page 1 resets paging and clears the list; bet records query status "-1" within the
        // cStart to cEnd range.
        if (pageNum == 1) {
            ObserList.clearAll();
            adapterTZJL.setNewData(null);
        }
        HttpUtil.getBetList3(getType(), mTZJLStatus, cStart.getTimeInMillis(), cEnd.getTimeInMillis(), pageNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        LotteryRecordPageBean2 lotteryBean = JSON.parseObject(info[0], LotteryRecordPageBean2.class);
                        if (pageNum == 1) {
                            adapterTZJL.setNewData(lotteryBean.getList());
                        } else {
                            // Later pages append only non-empty results, so an empty page leaves
                            // the list unchanged.
                            if (lotteryBean.getList() != null && !lotteryBean.getList().isEmpty()) {
                                adapterTZJL.addData(lotteryBean.getList());
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void onLoadHistroy() {
        // Loads the first page of category "4" awards into the trend history.
        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] lotteryResChaseBeans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        // An empty history takes the whole page and redraws without animation;
                        // otherwise only the newest draw is added and the redraw blinks it.
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(lotteryResChaseBeans);
                            onSortRes(false);
                        } else {
                            addHistroyItem(lotteryResChaseBeans);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public void onLoadHistroy2() {
        // Same as onLoadHistroy but uses the open-history endpoint, for the types selected in
        // showView.
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] lotteryResChaseBeans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(lotteryResChaseBeans);
                            onSortRes(false);
                        } else {
                            addHistroyItem(lotteryResChaseBeans);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // Clears and drops the tab list; later page callbacks would find it null.
        list.clear();
        list = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Cancels any pending view-info request by its tag so no callback reaches a destroyed
        // fragment.
        HttpUtil.cancel("getBetViewInfo");
        FragmentManager manx = null;
        if (mContext instanceof LiveAudienceActivity) {
            manx = ((LiveAudienceActivity) mContext).getSupportFragmentManager();

        } else if (mContext instanceof LiveAnchorActivity) {
            manx = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (manx != null) {
            // A LotteryBetFragment open in the host under its tag is closed together with this
            // panel.
            LotteryBetFragment fragment = (LotteryBetFragment) manx.findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }
        // Posts the closed status unless the panel was left for a new lottery.
        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();

    }

    /**
     * Maps one draw's column values to a trend cell icon, based on the game type and typeSelect.
     * zs_he is the default and means the draw takes no cell of its own.
     */
    private TrendBean getTrendBeanFromResult(List<String> result) {
        TrendBean bean = new TrendBean();
        int resId = R.mipmap.zs_he;

        switch (getType()) {
            case "26":
            case "27":
            case "6":
            case "10":
            case "11":
            case "14":
                int sizeResId;
                if (typeSelect == 1) {
                    // Condition 1 checks the listed big-side labels and condition 2 the listed
                    // odd-side labels; any match gives zs_04, otherwise zs_08.
                    sizeResId = (result.contains("大") || result.contains("开奖记录_大") || result.contains("大双") || result.contains("大单") || result.contains("红方胜")) ? R.mipmap.zs_04 : R.mipmap.zs_08;
                } else {
                    sizeResId = (result.contains("单") || result.contains("开奖记录_单") || result.contains("小单") || result.contains("大单")) ? R.mipmap.zs_04 : R.mipmap.zs_08;
                }
                // 豹子只标数字，保持和局图标
                if (result.contains("1,1,1")) {
                    // For example, an entry exactly "1,1,1" gives a cell with number "1" and the
                    // zs_he icon, which onSortRes then attaches to the previous cell.
                    bean.setNum("1");
                } else if (result.contains("6,6,6")) {
                    bean.setNum("6");
                } else {
                    bean.setNum("");
                    resId = sizeResId;
                }
                break;
            case "30":
                try {
                    // Type "30" reads its first value as a number; a parse failure is swallowed
                    // and leaves zs_he.
                    int r = Integer.valueOf(result.get(0));
                    if (typeSelect == 1) {
                        // Under condition 1, 1 to 18 gives zs_08 and 19 or more gives zs_04, so 20
                        // gives zs_04 and 0 stays zs_he.
                        if (r > 0 && r < 19) {
                            resId = R.mipmap.zs_08;
                        } else if (r > 18) {
                            resId = R.mipmap.zs_04;
                        }
                    } else if (typeSelect == 2) {
                        // Under condition 2, a non-zero number in the openS table gives zs_04 and
                        // any other non-zero number gives zs_08.
                        if (r != 0) {
                            int[] openS = new int[]{1, 3, 4, 5, 7, 9, 12, 14, 16, 18, 21, 23, 25, 27, 30, 32, 34, 36};
                            boolean isOpen = false;
                            for (int open : openS) {
                                if (open == r) {
                                    isOpen = true;
                                    break;
                                }
                            }
                            resId = isOpen ? R.mipmap.zs_04 : R.mipmap.zs_08;
                        }
                    } else if (typeSelect == 3 && r != 0) {
                        // Under condition 3 the ranges 1 to 12, 13 to 24 and 25 to 36 map to three
                        // different icons.
                        if (r >= 1 && r <= 12) {
                            resId = R.mipmap.zs_08;
                        } else if (r >= 13 && r <= 24) {
                            resId = R.mipmap.zs_06;
                        } else if (r >= 25 && r <= 36) {
                            resId = R.mipmap.zs_04;
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "31":
                // The last three types match the listed result labels in plain or record-prefixed
                // form; for "29", anything unmatched gets zs_04 instead of staying zs_he.
                if (result.contains("龙") || result.contains("开奖记录_龙")) {
                    resId = R.mipmap.zs_08;
                } else if (result.contains("虎") || result.contains("开奖记录_虎")) {
                    resId = R.mipmap.zs_04;
                }
                break;
            case "29":
                if (result.contains("玩家一") || result.contains("开奖记录_玩家一")) {
                    resId = R.mipmap.zs_08;
                } else if (result.contains("玩家二") || result.contains("开奖记录_玩家二")) {
                    resId = R.mipmap.zs_06;
                } else {
                    resId = R.mipmap.zs_04;
                }
                break;
            case "28":
                if (result.contains("闲胜") || result.contains("开奖记录_闲胜")) {
                    resId = R.mipmap.zs_08;
                } else if (result.contains("庄胜") || result.contains("开奖记录_庄胜")) {
                    resId = R.mipmap.zs_04;
                }
                break;
            case "8":
                // Type "8" uses the last column value, which onSortRes fills with the seventh
                // open_result number.
                int data = Integer.parseInt(result.get(result.size() - 1));
                if (typeSelect == 1) {
                    resId = data <= 24 ? R.mipmap.zs_08 : R.mipmap.zs_04;
                } else if (typeSelect == 2) {
                    resId = data % 2 == 0 ? R.mipmap.zs_08 : R.mipmap.zs_04;
                } else if (typeSelect == 3) {
                    // Condition 3 sorts the number into three fixed groups; a number outside all
                    // of them stays zs_he and takes no cell.
                    resId = data == 1 || data == 2 || data == 7 || data == 8 || data == 12 || data == 13 || data == 18 || data == 19 || data == 23 || data == 24 || data == 29 || data == 30 || data == 34 || data == 35 || data == 40 || data == 45 || data == 46 ? R.mipmap.zs_04 : data == 3 || data == 4 || data == 9 || data == 10 || data == 14 || data == 15 || data == 20 || data == 25 || data == 26 || data == 31 || data == 36 || data == 37 || data == 41 || data == 42 || data == 47 || data == 48 ? R.mipmap.zs_08 : data == 5 || data == 6 || data == 11 || data == 16 || data == 17 || data == 21 || data == 22 || data == 27 || data == 28 || data == 32 || data == 33 || data == 38 || data == 39 || data == 43 || data == 44 || data == 49 ? R.mipmap.zs_06 : R.mipmap.zs_he;
                }
                break;
        }
        bean.setResId(resId);
        return bean;
    }

    private String mTZJLType = "0";
    private String mTZJLStatus = "-1";
    /**
     * Draw history kept newest first; new draws are inserted at index 0 and onSortRes walks it
     * from the end.
     */
    public ArrayList<LotteryResBean> histroyList = new ArrayList<>();
    /**
     * Paging listener for bet records, created in onActivityCreated.
     */
    EndLessOnScrollListener ObserList;
    /**
     * Paging listener for draw records, cleared by loadKJZLData(String, int) on page 0.
     */
    EndLessOnScrollListener ObserListKJJL;

    /**
     * Only the first bean of the page is added, and only when the list does not already contain it
     * by equals.
     */
    public void addHistroyItem(LotteryResBean[] bean) {
        if (bean != null && !histroyList.contains(bean[0])) {
            histroyList.add(0, bean[0]);
        }
    }

    public ArrayList<LotteryResBean> getHistroyList() {
        return histroyList;
    }

    public void setHistroyList(LotteryResBean[] list) {
        // Appends the beans in server order, so the first load keeps the server's ordering.
        histroyList.addAll(Arrays.asList(list));
    }

    /**
     * Lays the history out as a grid of columns six slots high: same-icon results stack down one
     * column and a new icon starts a new column. Draws with the neutral icon take no slot and mark
     * the cell before them instead.
     */
    public void onSortRes(boolean isAnimate) {
        if (histroyList.isEmpty())
            return;
        int size = histroyList.size();
        // Column count is 51, or size + 1 once history exceeds 50, so even a history that changes
        // icon every draw has a column for each draw.
        int a = 51;
        if (size > 50) {
            a = size + 1;
        }
        TrendBean result[][] = new TrendBean[a][6];
        int row = 0;
        int col = 0;
        int jump = 1;
        TrendBean tmp = null;
        // Walks from the oldest (end of list) to the newest (index 0), so the grid reads left to
        // right in time order.
        for (int i = size - 1; i >= 0; i--) {
            LotteryResBean bean = histroyList.get(i);
            List<String> colums = new ArrayList<>();
            if (!getType().equals("26") && !getType().equals("27")) {

                String sss = "";
                if (getType().equals("14")) {
                    // Type "14" keeps the whole cleaned spare_2 string as one column entry, while
                    // "11" and "6" split it on commas.
                    sss = bean.getSpare_2().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "") + "";
                    colums.addAll(Arrays.asList(sss));
                } else if ((getType().equals("11") || getType().equals("6"))) {
                    sss = bean.getSpare_2().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "") + "";
                    colums.addAll(Arrays.asList(sss.split(",")));
                } else if (getType().equals("8")) {
                    sss = bean.getOpen_result();
                    colums.addAll(Arrays.asList(sss.split(",")));
                } else if (getType().equals("10")) {
                    sss = bean.getOpen_result().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\(", "");
                    colums.addAll(Arrays.asList(sss.split(",")));
                } else {
                    if (!TextUtils.isEmpty(bean.getOpen_result_zh())) {
                        sss = bean.getOpen_result_zh();
                        colums.addAll(Arrays.asList(sss.split(",")));
                    } else {
                        sss = bean.getOpen_result();
                        colums.addAll(Arrays.asList(sss.split(",")));
                    }
                }
            } else {
                // Types "26" and "27" use each results_data_zh entry plus open_result as the final
                // entry.
                JSONArray resultData = JSON.parseArray(bean.getResults_data_zh());
                for (Object obj : resultData) {
                    colums.add(String.valueOf(obj));
                }
                colums.add(bean.getOpen_result());
            }

            TrendBean current = getTrendBeanFromResult(colums);
            // Only the newest draw blinks, and only when onLoadHistroy passes isAnimate.
            if (isAnimate && i == 0) {
                current.setAnimate(true);
            }
            if (current.getResId() == R.mipmap.zs_he) {
                // The neutral result marks the previous cell and copies its number; a neutral
                // first draw has no previous cell and is dropped.
                if (tmp != null) {
                    tmp.setHe(true);
                    tmp.setNum(current.getNum());
                }
            } else {
                if (tmp == null) {
                    result[row][col] = current;
                } else if (current.getResId() == tmp.getResId()) {
                    col++;
                    // Once a column is full or the next slot is taken, the streak turns right
                    // along the same depth: a seventh A lands at [1][5], and jump grows so the
                    // next lands at [2][5].
                    if (col <= 5 && result[row][col] == null) {
                        result[row][col] = current;
                        jump = 1;
                    } else {
                        result[row + jump][col - 1] = current;
                        jump++;
                        col = col - 1;
                    }
                } else {
                    // A new icon always starts the next column at its top slot.
                    row++;
                    col = 0;
                    result[row][col] = current;
                }
                // tmp tracks the cell at the current row and column, which the next draw is
                // compared against and which the scroll below locates.
                tmp = result[row][col];
            }
        }
        // Flattened one column at a time, so each group of six items fills one grid column from
        // top to bottom in the horizontal six-span grid.
        List<TrendBean> list = new ArrayList<>();
        for (TrendBean[] trendBeans : result) {
            list.addAll(Arrays.asList(trendBeans));
        }
        adapter.setNewData(list);

        // Once the latest cell is past index 120 (about 20 columns in), the grid scrolls to seven
        // items beyond it to keep it in view.
        int index = list.indexOf(tmp);
        int target = index + 7;
        if (index > 120 && target < list.size()) {
            recyclerView.scrollToPosition(target);
        }
    }

    /**
     * Drops beans whose issue string equals an earlier one and sorts the rest by issue string,
     * descending. The comparison is textual, so "999" sorts before "1002".
     */
    public List removeDupliByIssue(List<LotteryResBean> users) {
        Set<LotteryResBean> set = new TreeSet<LotteryResBean>((o1, o2) -> o2.getIssue().compareTo(o1.getIssue()));
        set.addAll(users);
        return new ArrayList<LotteryResBean>(set);
    }

    /**
     * Same deduplication for raw JSON rows, comparing their "issue" strings in descending order.
     */
    public List removeDupliByJsonIssue(List<JSONObject> users) {
        Set<JSONObject> set = new TreeSet<JSONObject>((o1, o2) -> o2.getString("issue").compareTo(o1.getString("issue")));
        set.addAll(users);
        return new ArrayList<JSONObject>(set);
    }

}
