/*
 * Renders the result rows of a three-player card game, showing the winning player's label, that
 * player's cards as images and their hand description. The constructor fills four suit maps that
 * turn a full card string into a mipmap id. `convert` picks the winner from `getWho_win()`, copies
 * that player's cards and `getPai_type_str()`, and loads each card's image through `getData`.
 * `getData` chooses the suit map from the card string's first character. The `isResult` flag,
 * fixed at construction, adds a hidden issue label and a result background to every row.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryResultZhaJinHuaAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {


    /**
     * Each suit map holds 13 entries, keyed by the suit name followed by a rank of A, 2 to 10, J,
     * Q or K. A key must match a card string from the bean exactly, including the suit prefix.
     */
    Map<String, Integer> heimap = new HashMap<>();
    Map<String, Integer> hongmap = new HashMap<>();
    Map<String, Integer> meimap = new HashMap<>();
    Map<String, Integer> fangmap = new HashMap<>();
    /**
     * Set once in the constructor, so every row of one adapter takes the same branch in `convert`.
     */
    boolean isResult = false;

    /**
     * All four maps are filled here before any binding, so `getData` can rely on them being
     * complete.
     */
    public LotteryResultZhaJinHuaAdapter(int layoutResId,boolean isResult) {
        super(layoutResId);
        this.isResult=isResult;
        //黑桃
        heimap.put("黑桃A",R.mipmap.poker1_1_2x);
        heimap.put("黑桃2",R.mipmap.poker2_1_2x);
        heimap.put("黑桃3",R.mipmap.poker3_1_2x);
        heimap.put("黑桃4",R.mipmap.poker4_1_2x);
        heimap.put("黑桃5",R.mipmap.poker5_1_2x);
        heimap.put("黑桃6",R.mipmap.poker6_1_2x);
        heimap.put("黑桃7",R.mipmap.poker7_1_2x);
        heimap.put("黑桃8",R.mipmap.poker8_1_2x);
        heimap.put("黑桃9",R.mipmap.poker9_1_2x);
        heimap.put("黑桃10",R.mipmap.poker10_1_2x);
        heimap.put("黑桃J",R.mipmap.poker11_1_2x);
        heimap.put("黑桃Q",R.mipmap.poker12_1_2x);
        heimap.put("黑桃K",R.mipmap.poker13_1_2x);
        //红心
        hongmap.put("红心A",R.mipmap.poker1_2_2x);
        hongmap.put("红心2",R.mipmap.poker2_2_2x);
        hongmap.put("红心3",R.mipmap.poker3_2_2x);
        hongmap.put("红心4",R.mipmap.poker4_2_2x);
        hongmap.put("红心5",R.mipmap.poker5_2_2x);
        hongmap.put("红心6",R.mipmap.poker6_2_2x);
        hongmap.put("红心7",R.mipmap.poker7_2_2x);
        hongmap.put("红心8",R.mipmap.poker8_2_2x);
        hongmap.put("红心9",R.mipmap.poker9_2_2x);
        hongmap.put("红心10",R.mipmap.poker10_2_2x);
        hongmap.put("红心J",R.mipmap.poker11_2_2x);
        hongmap.put("红心Q",R.mipmap.poker12_2_2x);
        hongmap.put("红心K",R.mipmap.poker13_2_2x);
        //梅花
        meimap.put("梅花A",R.mipmap.poker1_3_2x);
        meimap.put("梅花2",R.mipmap.poker2_3_2x);
        meimap.put("梅花3",R.mipmap.poker3_3_2x);
        meimap.put("梅花4",R.mipmap.poker4_3_2x);
        meimap.put("梅花5",R.mipmap.poker5_3_2x);
        meimap.put("梅花6",R.mipmap.poker6_3_2x);
        meimap.put("梅花7",R.mipmap.poker7_3_2x);
        meimap.put("梅花8",R.mipmap.poker8_3_2x);
        meimap.put("梅花9",R.mipmap.poker9_3_2x);
        meimap.put("梅花10",R.mipmap.poker10_3_2x);
        meimap.put("梅花J",R.mipmap.poker11_3_2x);
        meimap.put("梅花Q",R.mipmap.poker12_3_2x);
        meimap.put("梅花K",R.mipmap.poker13_3_2x);
        //方块
        fangmap.put("方块A",R.mipmap.poker1_4_2x);
        fangmap.put("方块2",R.mipmap.poker2_4_2x);
        fangmap.put("方块3",R.mipmap.poker3_4_2x);
        fangmap.put("方块4",R.mipmap.poker4_4_2x);
        fangmap.put("方块5",R.mipmap.poker5_4_2x);
        fangmap.put("方块6",R.mipmap.poker6_4_2x);
        fangmap.put("方块7",R.mipmap.poker7_4_2x);
        fangmap.put("方块8",R.mipmap.poker8_4_2x);
        fangmap.put("方块9",R.mipmap.poker9_4_2x);
        fangmap.put("方块10",R.mipmap.poker10_4_2x);
        fangmap.put("方块J",R.mipmap.poker11_4_2x);
        fangmap.put("方块Q",R.mipmap.poker12_4_2x);
        fangmap.put("方块K",R.mipmap.poker13_4_2x);

    }

    @Override
    public void convert(BaseViewHolder helper, LotteryResBean item) {

        // Because `isResult` never changes, recycled views never need the opposite settings
        // restored.
        if(isResult){
            helper.setGone(R.id.tvIssue,false);
            helper.setBackgroundRes(R.id.tvTxt1,R.drawable.bg_zhajinhua_result);
        }
        // The issue text is set even when the view was just hidden.
        helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
        String champion="";
        String codes="";
        List<String> pai=new ArrayList<>();
        // Values 0, 1 and 2 map to players 1, 2 and 3. Any other value leaves `champion` and
        // `codes` empty and `pai` as an empty list, so the text views are cleared and no card
        // images are touched.
        switch (item.getWho_win()){
            case 0:
                champion=WordUtil.getString(R.string.zjhplayer1);
                pai=item.getVs().getPlayer1().getPai();
                codes=item.getVs().getPlayer1().getPai_type_str();
                break;
            case 1:
                champion=WordUtil.getString(R.string.zjhplayer2);
                pai=item.getVs().getPlayer2().getPai();
                codes=item.getVs().getPlayer2().getPai_type_str();
                break;
            case 2:
                champion=WordUtil.getString(R.string.zjhplayer3);
                pai=item.getVs().getPlayer3().getPai();
                codes=item.getVs().getPlayer3().getPai_type_str();
                break;
        }

        // Card i goes to the ImageView tagged "tvPai" + i. The layout must therefore contain a
        // tagged view for every card index the winner has (tvPai0, tvPai1, …).
        for (int i = 0; i < pai.size(); i++) {
            ImageView shaizi = helper.itemView.findViewWithTag("tvPai" + i);
            shaizi.setImageResource(getData(pai.get(i)));
        }
        helper.setText(R.id.tvPaiStr, codes);
        helper.setText(R.id.tvTxt1, champion);
    }
    /**
     * Example: "红心Q" gives the prefix "红", so the lookup goes to `hongmap` and returns
     * `poker12_2_2x`. A prefix matching no case returns 0. A string whose prefix matches but which
     * is not a key makes `get` return null, and unboxing it into `resId` throws.
     */
    private Integer getData(String data) {
        int resId = 0;
        String sub=data.substring(0,1);

        switch (sub) {
            case "黑": resId = heimap.get(data);break;
            case "梅": resId = meimap.get(data);break;
            case "方": resId = fangmap.get(data);break;
            case "红": resId = hongmap.get(data);break;
        }
        return resId;
    }
}
