/*
 * Picks and builds the RecyclerView adapter that draws lottery draw results for a game type code
 * passed as a string. Both public methods follow the same pattern: a chain of string comparisons
 * on the type either returns an anonymous BaseQuickAdapter whose convert() splits the item's
 * comma-separated open_result into tagged ball views and derived labels, or returns a dedicated
 * result adapter. getLotteryRecordAdapterByType serves history rows and passes false to the
 * dedicated adapters. getResultAdapterByGameType serves the current-issue row, uses the "2"
 * layouts and passes true. Codes matching no branch get a generic adapter that nests two
 * horizontal result lists.
 */
package com.albetix.phone.gamecenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryResultAdapter;
import com.albetix.phone.adapter.LotteryResultBaiJiaLeAdapter;
import com.albetix.phone.adapter.LotteryResultKuaiSanAdapter;
import com.albetix.phone.adapter.LotteryResultLongHuAdapter;
import com.albetix.phone.adapter.LotteryResultZhaJinHuaAdapter;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless holder of static factory methods; every adapter it returns keeps only the captured
 * type string and reads everything else from each bound LotteryResBean.
 */
public class LastResultRvHelper {


    /*根据游戏类型获取中奖记录adapter*/
    public static BaseQuickAdapter<LotteryResBean, BaseViewHolder> getLotteryRecordAdapterByType(String type) {
        // Branches are tested in order with type.equals, so a null type throws
        // NullPointerException before any branch; a code matching none falls through to the
        // generic adapter at the end.
        if (type.equals("30")) {
            // Single-ball layout: only the first drawn value is shown, as one coloured circle.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {


                    // Rows with no item or no open_result are left untouched rather than cleared,
                    // so a recycled view keeps whatever the previous row put there.
                    if (item == null || item.getOpen_result() == null)
                        return;

                    // Only index 0 is read below, so extra comma-separated values are ignored; an
                    // empty string still yields one element and does not throw here.
                    String[] open_result = item.getOpen_result().split(",");
                    // The three lists partition the values by colour: "0" goes to green, arr_num2
                    // to red, arr_num3 to black. Matching is by exact string, so "07" or " 7"
                    // matches none.
                    String arr_num[] = new String[]{"0"};
                    String arr_num2[] = new String[]{"32", "19", "21", "25", "34", "27", "36", "30", "23", "5", "16", "1", "14", "9", "18", "7", "12", "3"};
                    String arr_num3[] = new String[]{"15", "4", "2", "17", "6", "13", "11", "8", "10", "24", "33", "20", "31", "22", "29", "28", "35", "26"};

                    // Stays 0 when the value is in no list; setBackgroundResource(0) then removes
                    // the background instead of failing.
                    int resId = 0;
                    if (Arrays.asList(arr_num).contains(open_result[0])) {
                        resId = R.drawable.circle_green;
                    } else if (Arrays.asList(arr_num2).contains(open_result[0])) {
                        resId = R.drawable.circle_red;

                    } else if (Arrays.asList(arr_num3).contains(open_result[0])) {
                        resId = R.drawable.circle_black;

                    }

                    // The layout must contain a view tagged "tvBall0"; without it findViewWithTag
                    // returns null and the next line throws.
                    TextView textView = helper.itemView.findViewWithTag("tvBall" + 0);
                    textView.setText(open_result[0]);
                    textView.setBackgroundResource(resId);
                    // The issue number is formatted into the OpenHistory_DateNow string resource
                    // through WordUtil.
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));


                    // The ball is forced to a 25dp square on every bind, converted to pixels for
                    // the current screen density, overriding whatever size the layout declares.
                    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    layoutParams.width = DisplayHelper.dip2px(mContext, 25);
                    layoutParams.height = DisplayHelper.dip2px(mContext, 25);
                    textView.setLayoutParams(layoutParams);
                }
            };
        } else if (type.equals("11") || type.equals("6")) {
            // Five-ball layout; open_result must hold at least five integer strings, or the
            // indexing and parseInt calls below throw.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    if (item == null || item.getOpen_result() == null)
                        return;

                    String[] open_result = item.getOpen_result().split(",");
                    // A ball in arr_num is drawn green, in arr_num2 blue, and any other value red;
                    // arr_num3 is not consulted in the loop below.
                    String arr_num[] = new String[]{"5", "6", "11", "16", "17", "21", "22", "27", "28", "32", "33", "38", "39", "43", "44", "49"};

                    String arr_num2[] = new String[]{"3", "4", "9", "10", "14", "15", "20", "25", "26", "31", "36", "37", "41", "42", "47", "48"};
                    String arr_num3[] = new String[]{"1", "2", "7", "8", "12", "13", "18", "19", "23", "24", "29", "30", "34", "35", "40", "45", "46"};

                    // Sum of the five balls, e.g. "3,8,1,9,4" gives 25, which feeds the total,
                    // big/small and odd/even labels.
                    int sum = Integer.parseInt(open_result[0]) + Integer.parseInt(open_result[1]) + Integer.parseInt(open_result[2]) + Integer.parseInt(open_result[3]) + Integer.parseInt(open_result[4]);
                    String sc;
                    int bg;
                    // First ball against fifth: greater gives the Dragon label on a red
                    // background, equal gives he on blue, smaller gives Tiger on green; for
                    // "3,8,1,9,4" 3 < 4 so Tiger.
                    if (Integer.parseInt(open_result[0]) > Integer.parseInt(open_result[4])) {
                        sc = WordUtil.getString(R.string.Dragon);
                        bg = R.drawable.kj_red;
                    } else if (Integer.parseInt(open_result[0]) == Integer.parseInt(open_result[4])) {
                        sc = WordUtil.getString(R.string.he);
                        bg = R.drawable.kj_blue;
                    } else {
                        sc = WordUtil.getString(R.string.Tiger);
                        bg = R.drawable.kj_green;


                    }
                    String number = String.valueOf(sum);
                    // Sums up to 22 count as small and anything above as big; 25 is big, and its
                    // odd parity picks betsingle on the next line.
                    String open_line = sum <= 22 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                    String odd_even = sum % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                    // Small shows green and big red; even shows red and odd green, so 25 gets red
                    // for big and green for single.
                    int bg_kj_line = sum <= 22 ? R.drawable.kj_green : R.drawable.kj_red;
                    int bg_kj_odd_even = (sum % 2 == 0) ? R.drawable.kj_red : R.drawable.kj_green;
                    helper.setBackgroundRes(R.id.tvTxt2, bg_kj_line);
                    helper.setBackgroundRes(R.id.tvTxt3, bg_kj_odd_even);


                    // Ball i is written to the view tagged "tvBall" + i, so the layout needs
                    // tvBall0 to tvBall4.
                    for (int i = 0; i < 5; i++) {

                        int ballBg = Arrays.asList(arr_num).contains(open_result[i]) ? R.mipmap.ball_green :
                                (Arrays.asList(arr_num2).contains(open_result[i]) ? R.mipmap.ball_blue : R.mipmap.ball_red);

                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(open_result[i]);
                        textView.setBackgroundResource(ballBg);

                    }

                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                    // tvTxt1 to tvTxt4 hold, in order, the sum, big/small, odd/even and the
                    // Dragon/he/Tiger result.
                    helper.setText(R.id.tvTxt1, number);
                    helper.setText(R.id.tvTxt2, open_line);
                    helper.setText(R.id.tvTxt3, odd_even);
                    helper.setText(R.id.tvTxt4, sc);
                    helper.setBackgroundRes(R.id.tvTxt4, bg);

                }
            };
        } else if (type.equals("32") || type.equals("7") || type.equals("8")) {
            //六合彩
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    // Same early return as the other branches: nothing is reset for a null item or
                    // result.
                    if (item == null || item.getOpen_result() == null)
                        return;

                    // Needs at least seven values; index 6 is treated as the special number both
                    // in the loop and below.
                    String[] open_result = item.getOpen_result().split(",");
                    String arr_num[] = new String[]{"5", "6", "11", "16", "17", "21", "22", "27", "28", "32", "33", "38", "39", "43", "44", "49"};

                    String arr_num2[] = new String[]{"3", "4", "9", "10", "14", "15", "20", "25", "26", "31", "36", "37", "41", "42", "47", "48"};
                    String arr_num3[] = new String[]{"1", "2", "7", "8", "12", "13", "18", "19", "23", "24", "29", "30", "34", "35", "40", "45", "46"};

                    // sc and bg_res are overwritten by every ball that hits a list, so after the
                    // loop they carry the colour of the last matching ball, normally the seventh;
                    // blue and an empty label remain only if no ball matches.
                    String sc = "";
                    int bg_res = R.drawable.kj_blue;


                    // Seven circles tagged tvBall0 to tvBall6; a value in no list gets resource 0,
                    // which clears its background.
                    for (int i = 0; i < 7; i++) {


                        int resId = 0;
                        if (Arrays.asList(arr_num).contains(open_result[i])) {
                            resId = R.mipmap.circle_green;
                            sc = WordUtil.getString(R.string.green); //绿色
                            bg_res = R.drawable.kj_green;
                        } else if (Arrays.asList(arr_num2).contains(open_result[i])) {
                            bg_res = R.drawable.kj_blue;
                            resId = R.mipmap.circle_blue;
                            sc = WordUtil.getString(R.string.blue); //蓝色
                        } else if (Arrays.asList(arr_num3).contains(open_result[i])) {
                            bg_res = R.drawable.kj_red;
                            resId = R.mipmap.circle_red;
                            sc = WordUtil.getString(R.string.red);
                        }

                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(open_result[i]);
                        textView.setBackgroundResource(resId);

                    }

                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                    // The seventh value is shown as the number, e.g. "30" prints 30 and decides
                    // the labels below.
                    int number = Integer.parseInt(open_result[6]);
                    helper.setText(R.id.tvTxt1, number + "");

                    // The cut-off here is 24: 30 is big and even, giving a red big background and
                    // a red double background.
                    String open_line = number <= 24 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                    helper.setText(R.id.tvTxt2, open_line);

                    String odd_even = number % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                    helper.setText(R.id.tvTxt3, odd_even);
                    int sizeBg = number <= 24 ? R.drawable.kj_green : R.drawable.kj_red;
                    int parityBg = number % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green;
                    helper.setBackgroundRes(R.id.tvTxt2, sizeBg);
                    helper.setBackgroundRes(R.id.tvTxt3, parityBg);

                    // tvTxt4 shows the colour name picked in the loop, e.g. red with kj_red when
                    // the seventh ball is 30 and lies in arr_num3.
                    helper.setText(R.id.tvTxt4, sc);
                    helper.setBackgroundRes(R.id.tvTxt4, bg_res);

                    // spare_2 is read as a JSON-like array text: brackets are stripped and the
                    // rest split on commas, so it must be non-null and hold at least seven
                    // entries; only open_result is checked above.
                    String sp2 = item.getSpare_2();
                    sp2 = sp2.replaceAll("\\[", "");
                    sp2 = sp2.replaceAll("\\]", "");
                    String[] arrsp2 = sp2.split(",");

                    // Quotes are removed after splitting, per entry, so
                    // ["a","b","c","d","e","f","g"] shows g; spaces around the entry are kept.
                    String num52 = arrsp2[6].replaceAll("\"", "");
                    helper.setText(R.id.tvTxt5, num52);
                }
            };
        } else if (type.equals("9") || type.equals("14")) {
            //赛车
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    if (item == null || item.getOpen_result() == null)
                        return;

                    // Needs at least ten values, one per tvBall0 to tvBall9 view; the first must
                    // parse as an integer.
                    String[] openCode = item.getOpen_result().split(",");

                    int firstCodeBg = 0;
                    for (int i = 0; i < 10; i++) {


                        int innerBg = 0;
                        // Values "1" to "10" each map to their own icon and anything else,
                        // including padded forms like "01", falls to icon_sc_11.
                        switch (openCode[i]) {

                            case "1":
                                innerBg = R.mipmap.icon_sc_1;
                                break;
                            case "2":
                                innerBg = R.mipmap.icon_sc_2;
                                break;
                            case "3":
                                innerBg = R.mipmap.icon_sc_3;
                                break;
                            case "4":
                                innerBg = R.mipmap.icon_sc_4;
                                break;
                            case "5":
                                innerBg = R.mipmap.icon_sc_5;
                                break;
                            case "6":
                                innerBg = R.drawable.icon_sc_6;
                                break;
                            case "7":
                                innerBg = R.mipmap.icon_sc_7;
                                break;
                            case "8":
                                innerBg = R.mipmap.icon_sc_8;
                                break;
                            case "9":
                                innerBg = R.mipmap.icon_sc_9;
                                break;
                            case "10":
                                innerBg = R.mipmap.icon_sc_10;
                                break;
                            default:
                                innerBg = R.mipmap.icon_sc_11;
                                break;


                        }

                        // The icon of the first ball is kept so the number label below can reuse
                        // it as its background.
                        if (i == 0) {
                            firstCodeBg = innerBg;
                        }

                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(openCode[i]);
                        textView.setBackgroundResource(innerBg);

                    }
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                    // Labels are derived from the first ball alone, e.g. "7" shows 7, big since it
                    // is above 5, and single since it is odd.
                    String number = openCode[0];
                    helper.setText(R.id.tvTxt1, number);

                    int numberInt = Integer.parseInt(number);

                    String open_line = numberInt <= 5 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                    helper.setText(R.id.tvTxt2, open_line);

                    String odd_even = numberInt % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                    helper.setText(R.id.tvTxt3, odd_even);
                    // Same colour rule as the other branches: small and odd green, big and even
                    // red.
                    int sizeBg = numberInt <= 5 ? R.drawable.kj_green : R.drawable.kj_red;
                    int parityBg = numberInt % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green;
                    helper.setBackgroundRes(R.id.tvTxt2, sizeBg);
                    helper.setBackgroundRes(R.id.tvTxt3, parityBg);
                    // tvTxt1 takes the first ball's icon, so its colour matches ball 0.
                    helper.setBackgroundRes(R.id.tvTxt1, firstCodeBg);


                }
            };
        } else if (type.equals("29")) {
            // Dedicated adapters take the game-specific layout and a flag that is false in this
            // method and true in getResultAdapterByGameType.
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, false);
        } else if (type.equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, false);
        } else if (type.equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, false);
        } else if (type.equals("26") || type.equals("27")) {

            //快3
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, false);

        }

        // Fallback for every code not matched above; unlike the other branches it does not return
        // early, so a null item or open_result throws.
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {

            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {


                // This layout shows the issue in tvOrderNo rather than tvIssue.
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                RecyclerView cvKJZLResult1 = helper.itemView.findViewById(R.id.cvKJZLResult1);
                RecyclerView cvKJZLResult2 = helper.itemView.findViewById(R.id.cvKJZLResult2);
                String resultArrayStr = item.getOpen_result();

                // String.split never returns an empty array, so this list always has at least one
                // entry and the size check below always passes.
                List<String> resultArray = Arrays.asList(resultArrayStr.split(","));


                // results_data is parsed by fastjson as a JSON array; null elements are dropped
                // and every other element is turned into its string form, so nested objects arrive
                // as their JSON text.
                List<String> resultOtherArray = new ArrayList<>();
                if (item.getResults_data() != null) {
                    JSONArray jsonArray = JSON.parseArray(item.getResults_data());
                    if (jsonArray != null) {
                        for (Object obj : jsonArray) {
                            if (obj != null)
                                resultOtherArray.add(String.valueOf(obj));
                        }
                    }
                }

                // A new horizontal LinearLayoutManager is set on every bind; setHasFixedSize tells
                // the RecyclerView its size does not depend on its items.
                cvKJZLResult1.setHasFixedSize(true);
                cvKJZLResult1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                if (resultArray != null && resultArray.size() > 0) {
                    // The captured game type is passed on so LotteryResultAdapter can style the
                    // main balls for this game.
                    LotteryResultAdapter adapter = new LotteryResultAdapter(mContext, type, resultArray);
                    cvKJZLResult1.setAdapter(adapter);
                }

                cvKJZLResult2.setHasFixedSize(true);
                cvKJZLResult2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The second list is only given an adapter when results_data yields entries,
                // tagged "other" for LotteryResultAdapter.
                if (resultOtherArray.size() > 0) {
                    LotteryResultAdapter adapter2 = new LotteryResultAdapter(mContext, "other", resultOtherArray);
                    cvKJZLResult2.setAdapter(adapter2);
                }
            }
        };
    }

    //当前期-结果记录适配器
    public static BaseQuickAdapter<LotteryResBean, BaseViewHolder> getResultAdapterByGameType(String type) {
        // Same dispatch as getLotteryRecordAdapterByType but for the current issue, using the "2"
        // layouts; a null type throws here as well.
        if (type.equals("30")) {
            // Same single-ball colouring as the record row, but this layout gets no issue text.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp2) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    if (item == null || item.getOpen_result() == null)
                        return;

                    // Only the first comma-separated value is used; matching against the lists is
                    // by exact string.
                    String[] open_result = item.getOpen_result().split(",");
                    String arr_num[] = new String[]{"0"};
                    String arr_num2[] = new String[]{"32", "19", "21", "25", "34", "27", "36", "30", "23", "5", "16", "1", "14", "9", "18", "7", "12", "3"};
                    String arr_num3[] = new String[]{"15", "4", "2", "17", "6", "13", "11", "8", "10", "24", "33", "20", "31", "22", "29", "28", "35", "26"};

                    // Green for "0", red for arr_num2, black for arr_num3; 0 clears the background
                    // when none match.
                    int resId = 0;
                    if (Arrays.asList(arr_num).contains(open_result[0])) {
                        resId = R.drawable.circle_green;
                    } else if (Arrays.asList(arr_num2).contains(open_result[0])) {
                        resId = R.drawable.circle_red;

                    } else if (Arrays.asList(arr_num3).contains(open_result[0])) {
                        resId = R.drawable.circle_black;

                    }

                    // Requires a view tagged "tvBall0" in item_lottery_kjzl_lp2.
                    TextView textView = helper.itemView.findViewWithTag("tvBall" + 0);
                    textView.setText(open_result[0]);
                    textView.setBackgroundResource(resId);


                    // Resized to a 25dp square each bind, overriding the layout's size.
                    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    layoutParams.width = DisplayHelper.dip2px(mContext, 25);
                    layoutParams.height = DisplayHelper.dip2px(mContext, 25);
                    textView.setLayoutParams(layoutParams);


                }
            };
        } else if (type.equals("11") || type.equals("6")) {
            //当前期-结果记录适配器   时时彩
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc2) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    // Both null checks return before any view is touched, leaving a recycled row's
                    // old content in place.
                    if (item == null)
                        return;
                    if (item.getOpen_result() == null)
                        return;

                    // Needs five values for the five ball views; here none are parsed as numbers,
                    // so non-numeric values are only shown, not rejected.
                    String[] open_result = item.getOpen_result().split(",");

                    // spare_2 must be non-null with at least three entries: spaces, quotes and
                    // brackets are stripped before splitting, so [ "a", "b", "c" ] becomes a, b
                    // and c.
                    String sp2 = item.getSpare_2();

                    sp2 = sp2.replaceAll(" ", "");
                    sp2 = sp2.replaceAll("\"", "");
                    sp2 = sp2.replaceAll("\\[", "");
                    sp2 = sp2.replaceAll("\\]", "");
                    String[] arrsp2 = sp2.split(",");


                    String arr_num[] = new String[]{"5", "6", "11", "16", "17", "21", "22", "27", "28", "32", "33", "38", "39", "43", "44", "49"};

                    String arr_num2[] = new String[]{"3", "4", "9", "10", "14", "15", "20", "25", "26", "31", "36", "37", "41", "42", "47", "48"};
                    String arr_num3[] = new String[]{"1", "2", "7", "8", "12", "13", "18", "19", "23", "24", "29", "30", "34", "35", "40", "45", "46"};

                    for (int i = 0; i < 5; i++) {

                        // Green for arr_num, blue for arr_num2; both remaining outcomes are red,
                        // so any other value is drawn red too.
                        int bg = Arrays.asList(arr_num).contains(open_result[i]) ? R.mipmap.ball_green :
                                (Arrays.asList(arr_num2).contains(open_result[i]) ? R.mipmap.ball_blue :
                                        (Arrays.asList(arr_num3).contains(open_result[i]) ? R.mipmap.ball_red : R.mipmap.ball_red));


                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(open_result[i]);
                        textView.setBackgroundResource(bg);
                    }

                    // The labels here come straight from spare_2's first three entries instead of
                    // being computed from the balls.
                    helper.setText(R.id.tvTxt1, arrsp2[0]);
                    helper.setText(R.id.tvTxt2, arrsp2[1]);
                    helper.setText(R.id.tvTxt3, arrsp2[2]);


                }
            };
        } else if (type.equals("9") || type.equals("14")) {
            //当前期-结果记录适配器   赛车
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc2) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {


                    // Same guard and ten-value requirement as the history row; this layout gets no
                    // issue text.
                    if (item == null || item.getOpen_result() == null) return;

                    String[] openCode = item.getOpen_result().split(",");

                    int firstCodeBg = 0;


                    for (int i = 0; i < 10; i++) {


                        int innerBg = 0;
                        // Values "1" to "10" map to their own icon; anything else gets icon_sc_11.
                        switch (openCode[i]) {

                            case "1":
                                innerBg = R.mipmap.icon_sc_1;
                                break;
                            case "2":
                                innerBg = R.mipmap.icon_sc_2;
                                break;
                            case "3":
                                innerBg = R.mipmap.icon_sc_3;
                                break;
                            case "4":
                                innerBg = R.mipmap.icon_sc_4;
                                break;
                            case "5":
                                innerBg = R.mipmap.icon_sc_5;
                                break;
                            case "6":
                                innerBg = R.drawable.icon_sc_6;
                                break;
                            case "7":
                                innerBg = R.mipmap.icon_sc_7;
                                break;
                            case "8":
                                innerBg = R.mipmap.icon_sc_8;
                                break;
                            case "9":
                                innerBg = R.mipmap.icon_sc_9;
                                break;
                            case "10":
                                innerBg = R.mipmap.icon_sc_10;
                                break;
                            default:
                                innerBg = R.mipmap.icon_sc_11;


                                break;

                        }

                        // The first ball's icon is remembered for the tvTxt1 background.
                        if (i == 0) {
                            firstCodeBg = innerBg;
                        }

                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);

                        textView.setText(openCode[i]);
                        textView.setBackgroundResource(innerBg);
                    }

                    // Labels come from the first ball: e.g. "4" is small since it is at most 5 and
                    // double since it is even, giving green and red backgrounds.
                    String number = openCode[0];
                    helper.setText(R.id.tvTxt1, number);

                    int numberInt = Integer.parseInt(number);

                    String open_line = numberInt <= 5 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);


                    String odd_even = numberInt % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                    int sizeBg = numberInt <= 5 ? R.drawable.kj_green : R.drawable.kj_red;
                    int parityBg = numberInt % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green;
                    helper.setBackgroundRes(R.id.tvTxt2, sizeBg);
                    helper.setBackgroundRes(R.id.tvTxt3, parityBg);


                    // tvTxt1 reuses ball 0's icon so the number label matches that ball.
                    helper.setBackgroundRes(R.id.tvTxt1, firstCodeBg);


                    // Text is set after the backgrounds; the two calls touch different properties,
                    // so their order does not change the result.
                    helper.setText(R.id.tvTxt2, open_line);
                    helper.setText(R.id.tvTxt3, odd_even);
                }
            };
        } else if (type.equals("8") || type.equals("7") || type.equals("32")) {
            //当前期-结果记录适配器
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc2) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    // Same early return as the other branches when the item or open_result is
                    // null.
                    if (item == null || item.getOpen_result() == null)
                        return;

                    String[] open_result = item.getOpen_result().split(",");
                    String arr_num[] = new String[]{"5", "6", "11", "16", "17", "21", "22", "27", "28", "32", "33", "38", "39", "43", "44", "49"};

                    String arr_num2[] = new String[]{"3", "4", "9", "10", "14", "15", "20", "25", "26", "31", "36", "37", "41", "42", "47", "48"};
                    String arr_num3[] = new String[]{"1", "2", "7", "8", "12", "13", "18", "19", "23", "24", "29", "30", "34", "35", "40", "45", "46"};
                    // Starts blue with an empty label; each ball that hits a list overwrites both,
                    // so the last matching ball, normally the seventh, decides tvTxt4.
                    int bg_res = 0;
                    String sc = "";
                    bg_res = R.drawable.kj_blue;
                    // Seven circles tagged tvBall0 to tvBall6; open_result needs at least seven
                    // values.
                    for (int i = 0; i < 7; i++) {


                        int resId = 0;
                        if (Arrays.asList(arr_num).contains(open_result[i])) {
                            resId = R.mipmap.circle_green;
                            sc = WordUtil.getString(R.string.green); //绿色
                            bg_res = R.drawable.kj_green;

                        } else if (Arrays.asList(arr_num2).contains(open_result[i])) {
                            bg_res = R.drawable.kj_blue;
                            resId = R.mipmap.circle_blue;
                            sc = WordUtil.getString(R.string.blue); //蓝色
                        } else if (Arrays.asList(arr_num3).contains(open_result[i])) {
                            bg_res = R.drawable.kj_red;

                            resId = R.mipmap.circle_red;
                            sc = WordUtil.getString(R.string.red);
                        }


                        TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                        textView.setText(open_result[i]);
                        textView.setBackgroundResource(resId);
                    }


                    // The seventh value is the number; at most 24 is small, so e.g. 12 shows small
                    // and double, both on red and green backgrounds respectively.
                    int number = Integer.parseInt(open_result[6]);
                    helper.setText(R.id.tvTxt1, number + "");

                    String open_line = number <= 24 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                    helper.setText(R.id.tvTxt2, open_line);

                    String odd_even = number % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                    helper.setText(R.id.tvTxt3, odd_even);
                    int sizeBg = number <= 24 ? R.drawable.kj_green : R.drawable.kj_red;
                    int parityBg = number % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green;
                    helper.setBackgroundRes(R.id.tvTxt2, sizeBg);
                    helper.setBackgroundRes(R.id.tvTxt3, parityBg);

                    helper.setText(R.id.tvTxt4, sc);
                    helper.setBackgroundRes(R.id.tvTxt4, bg_res);

                    // Brackets are stripped before splitting and quotes after, so spare_2 must be
                    // non-null with at least seven entries and entry index 6 is shown.
                    String sp2 = item.getSpare_2();
                    sp2 = sp2.replaceAll("\\[", "");
                    sp2 = sp2.replaceAll("\\]", "");
                    String[] arrsp2 = sp2.split(",");

                    String num52 = arrsp2[6].replaceAll("\"", "");
                    helper.setText(R.id.tvTxt5, num52);


                }
            };

        } else if (type.equals("29")) {
            // Same dedicated adapters as the history method, here constructed with true.
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, true);
        } else if (type.equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, true);
        } else if (type.equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, true);
        } else if (type.equals("26") || type.equals("27")) {

            //快3
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, true);

        }
        // Fallback identical to the history method's generic adapter; it has no null guard, so a
        // null item or open_result throws.
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {

            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {


                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

                RecyclerView cvKJZLResult1 = helper.itemView.findViewById(R.id.cvKJZLResult1);
                RecyclerView cvKJZLResult2 = helper.itemView.findViewById(R.id.cvKJZLResult2);
                // The split result is wrapped by Arrays.asList as a fixed-size list backed by the
                // array.
                String resultArrayStr = item.getOpen_result();

                List<String> resultArray = Arrays.asList(resultArrayStr.split(","));


                List<String> resultOtherArray = new ArrayList<>();
                if (item.getResults_data() != null) {
                    // Null elements in results_data are skipped and the rest become strings for
                    // the second list.
                    JSONArray jsonArray = JSON.parseArray(item.getResults_data());
                    if (jsonArray != null) {
                        for (Object obj : jsonArray) {
                            if (obj != null)
                                resultOtherArray.add(String.valueOf(obj));
                        }
                    }
                }

                // Layout managers are replaced on every bind, so recycled rows always scroll
                // horizontally.
                cvKJZLResult1.setHasFixedSize(true);
                cvKJZLResult1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                // The main list always gets an adapter because split yields at least one entry; it
                // carries the game type for styling.
                if (resultArray != null && resultArray.size() > 0) {
                    LotteryResultAdapter adapter = new LotteryResultAdapter(mContext, type, resultArray);
                    cvKJZLResult1.setAdapter(adapter);
                }

                cvKJZLResult2.setHasFixedSize(true);
                cvKJZLResult2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The extra list is only bound when results_data produced entries, passing "other"
                // as the type.
                if (resultOtherArray.size() > 0) {
                    LotteryResultAdapter adapter2 = new LotteryResultAdapter(mContext, "other", resultOtherArray);
                    cvKJZLResult2.setAdapter(adapter2);
                }
            }
        };
    }


}
