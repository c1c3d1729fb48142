/*
 * Binds one card image per row from a list of card-name strings, using the same four suit maps and
 * first-character lookup as the dragon and tiger adapter. convert also adjusts the horizontal
 * margins of the item view: the first row gets none, and every later row gets the margins the
 * layout defines. The layout margins are captured once, on the first bind, and reused for the life
 * of the adapter.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryResultNiuniuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Map<String, Integer> heimap = new HashMap<>();
    Map<String, Integer> hongmap = new HashMap<>();
    Map<String, Integer> meimap = new HashMap<>();
    Map<String, Integer> fangmap = new HashMap<>();
    // Left and right margins of an item as inflated from the layout
    private int[] itemMargins;

    /**
     * The list is handed to the base adapter as its data; each string is one card name and fills
     * one row.
     */
    public LotteryResultNiuniuAdapter(List<String> data, int layoutId) {
        super(layoutId, data);

        // The four maps hold 52 entries, 13 per suit prefix; for example "方块Q" resolves to
        // poker12_4_2x.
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
        // An empty item string throws from substring, so every entry in the data list must be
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
            // An unknown first character leads to a return of 0. A known suit with an unknown rank
            // returns the map's null instead.
            default:
                p = -1;
                break;
        }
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
    public void convert(BaseViewHolder helper, String item) {
        // The cast requires niu_i to be the item's root view, because only direct children of a
        // RecyclerView carry RecyclerView.LayoutParams.
        ImageView niui = helper.itemView.findViewById(R.id.niu_i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) niui.getLayoutParams();
        // The margins are captured only on the first bind, before any setMargins call, so they are
        // the layout's own values. Reading them on a later bind could pick up the zeroes written
        // for position 0 on a recycled holder.
        if (itemMargins == null) {
            itemMargins = new int[]{params.leftMargin, params.rightMargin};
        }
        // Recycled holders move between positions, so both branches write margins: position 0 is
        // zeroed and every other position gets the captured pair back. For example, a holder that
        // showed row 0 regains its margins when it is reused for row 5.
        if (helper.getAbsoluteAdapterPosition() == 0) {
            params.setMargins(0, params.topMargin, 0, params.bottomMargin);
        } else {
            params.setMargins(itemMargins[0], params.topMargin, itemMargins[1], params.bottomMargin);
        }
        // Setting the params again makes the view lay out with the new margins.
        niui.setLayoutParams(params);
        helper.setImageResource(R.id.niu_i, getData(item));
    }
}
