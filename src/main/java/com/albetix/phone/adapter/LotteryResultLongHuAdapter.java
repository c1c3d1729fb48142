/*
 * Binds one draw per row, showing the cards from getDragon and getTiger as images and the open
 * result as colored text. Four maps built once in the constructor turn a card name into a mipmap
 * id. getData picks the map by the name's first character, and convert calls it for the dragon
 * card and then the tiger card, filling the views tagged tvPai0 and tvPai1 in that order. The
 * isResult flag, fixed at construction, hides the issue label and gives the result text its own
 * background.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryResultLongHuAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {
    /**
     * Each of the four maps holds 13 entries keyed by a suit prefix plus a rank (A, 2 to 10, J, Q,
     * K). A lookup needs the exact key, so "黑桃10" matches but "黑桃T" does not.
     */
    Map<String, Integer> heimap = new HashMap<>();
    Map<String, Integer> hongmap = new HashMap<>();
    Map<String, Integer> meimap = new HashMap<>();
    Map<String, Integer> fangmap = new HashMap<>();
    boolean isResult;

    public LotteryResultLongHuAdapter(int layoutId, boolean isResult) {
        super(layoutId);
        this.isResult = isResult;
        // Image names follow rank 1 to 13 and then a suit index, so "黑桃J" maps to poker11_1_2x and
        // "方块Q" maps to poker12_4_2x.
        heimap.put("黑桃A", R.mipmap.poker1_1_2x);
        heimap.put("黑桃2", R.mipmap.poker2_1_2x);
        heimap.put("黑桃3", R.mipmap.poker3_1_2x);
        heimap.put("黑桃4", R.mipmap.poker4_1_2x);
        heimap.put("黑桃5", R.mipmap.poker5_1_2x);
        heimap.put("黑桃6", R.mipmap.poker6_1_2x);
        heimap.put("黑桃7", R.mipmap.poker7_1_2x);
        heimap.put("黑桃8", R.mipmap.poker8_1_2x);
        heimap.put("黑桃9", R.mipmap.poker9_1_2x);
        heimap.put("黑桃10", R.mipmap.poker10_1_2x);
        heimap.put("黑桃J", R.mipmap.poker11_1_2x);
        heimap.put("黑桃Q", R.mipmap.poker12_1_2x);
        heimap.put("黑桃K", R.mipmap.poker13_1_2x);
        hongmap.put("红心A", R.mipmap.poker1_2_2x);
        hongmap.put("红心2", R.mipmap.poker2_2_2x);
        hongmap.put("红心3", R.mipmap.poker3_2_2x);
        hongmap.put("红心4", R.mipmap.poker4_2_2x);
        hongmap.put("红心5", R.mipmap.poker5_2_2x);
        hongmap.put("红心6", R.mipmap.poker6_2_2x);
        hongmap.put("红心7", R.mipmap.poker7_2_2x);
        hongmap.put("红心8", R.mipmap.poker8_2_2x);
        hongmap.put("红心9", R.mipmap.poker9_2_2x);
        hongmap.put("红心10", R.mipmap.poker10_2_2x);
        hongmap.put("红心J", R.mipmap.poker11_2_2x);
        hongmap.put("红心Q", R.mipmap.poker12_2_2x);
        hongmap.put("红心K", R.mipmap.poker13_2_2x);
        meimap.put("梅花A", R.mipmap.poker1_3_2x);
        meimap.put("梅花2", R.mipmap.poker2_3_2x);
        meimap.put("梅花3", R.mipmap.poker3_3_2x);
        meimap.put("梅花4", R.mipmap.poker4_3_2x);
        meimap.put("梅花5", R.mipmap.poker5_3_2x);
        meimap.put("梅花6", R.mipmap.poker6_3_2x);
        meimap.put("梅花7", R.mipmap.poker7_3_2x);
        meimap.put("梅花8", R.mipmap.poker8_3_2x);
        meimap.put("梅花9", R.mipmap.poker9_3_2x);
        meimap.put("梅花10", R.mipmap.poker10_3_2x);
        meimap.put("梅花J", R.mipmap.poker11_3_2x);
        meimap.put("梅花Q", R.mipmap.poker12_3_2x);
        meimap.put("梅花K", R.mipmap.poker13_3_2x);
        fangmap.put("方块A", R.mipmap.poker1_4_2x);
        fangmap.put("方块2", R.mipmap.poker2_4_2x);
        fangmap.put("方块3", R.mipmap.poker3_4_2x);
        fangmap.put("方块4", R.mipmap.poker4_4_2x);
        fangmap.put("方块5", R.mipmap.poker5_4_2x);
        fangmap.put("方块6", R.mipmap.poker6_4_2x);
        fangmap.put("方块7", R.mipmap.poker7_4_2x);
        fangmap.put("方块8", R.mipmap.poker8_4_2x);
        fangmap.put("方块9", R.mipmap.poker9_4_2x);
        fangmap.put("方块10", R.mipmap.poker10_4_2x);
        fangmap.put("方块J", R.mipmap.poker11_4_2x);
        fangmap.put("方块Q", R.mipmap.poker12_4_2x);
        fangmap.put("方块K", R.mipmap.poker13_4_2x);
    }

    // Picks the suit map by the first character of the card name and returns its image
    private Integer getData(String pai) {
        // The lookup has two steps: the first character becomes an index from 0 to 3, and that
        // index selects the map. An empty name throws from substring, so every card name must be
        // non-empty.
        int p;
        switch (pai.substring(0, 1)) {
            case "方":
                p = 0;
                break;
            case "梅":
                p = 1;
                break;
            case "红":
                p = 2;
                break;
            case "黑":
                p = 3;
                break;
            // A first character that matches no suit gives index -1, and the method then returns
            // 0, which setImageResource treats as no image.
            default:
                p = -1;
                break;
        }
        // For a known suit the map's entry is returned as it is, which is null when the full name
        // is not one of that map's 13 keys.
        switch (p) {
            case 0:
                return fangmap.get(pai);
            case 1:
                return meimap.get(pai);
            case 2:
                return hongmap.get(pai);
            case 3:
                return heimap.get(pai);
            default:
                return 0;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, LotteryResBean item) {
        // Nothing here restores visibility or the background for a row where isResult is false.
        // This holds only because isResult is the same for every row this adapter binds.
        if (isResult) {
            helper.setGone(R.id.tvIssue, false);
            helper.setBackgroundRes(R.id.tvTxt1, R.drawable.bg_zhajinhua_result);
        }
        helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
        // Order matters: index 0 is the dragon card and index 1 the tiger card, matching the tags
        // tvPai0 and tvPai1 that the loop looks up.
        List<String> paiList = new ArrayList<>();
        paiList.add(item.getVs().getDragon().getPai());
        paiList.add(item.getVs().getTiger().getPai());
        for (int i = 0; i < paiList.size(); i++) {
            // Views are found by tag rather than by id, so the row layout must tag its two image
            // views "tvPai0" and "tvPai1".
            ImageView tvPai = (ImageView) helper.itemView.findViewWithTag("tvPai" + i);
            tvPai.setImageResource(getData(paiList.get(i)));
        }
        // The text is filled from open_result, while the color is chosen from open_result_zh: red
        // for "龙", green for "虎", and white for anything else. That includes null, because the
        // literal is the receiver of equals.
        helper.setText(R.id.tvTxt1, WordUtil.getString(R.string.lh_win, item.getOpen_result()));
        if ("龙".equals(item.getOpen_result_zh())) {
            helper.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.red));
        } else if ("虎".equals(item.getOpen_result_zh())) {
            helper.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.green));
        } else {
            helper.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
