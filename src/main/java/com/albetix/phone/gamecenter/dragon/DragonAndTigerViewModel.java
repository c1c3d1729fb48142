/*
 * Builds the dragon-and-tiger bet option list from the open data. Every way's options string is
 * parsed into beans, and each bean gets a layout type by its title. The combined list is posted to
 * the inherited lotteryOptionsData for the option cells to render.
 */
package com.albetix.phone.gamecenter.dragon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragonAndTigerViewModel extends BaseGameCenterOldStyleViewModel {

    /**
     * Keys are matched whole, not by substring; three titles map to DRAGON_OPTIONS_1 and four to
     * DRAGON_OPTIONS_2.
     */
    private static Map<String, ItemTypesInfo> typeDefMap = new HashMap<>();

    static {
        typeDefMap.put("龙虎_龙", ItemTypesInfo.DRAGON_OPTIONS_1);
        typeDefMap.put("龙虎_和", ItemTypesInfo.DRAGON_OPTIONS_1);
        typeDefMap.put("龙虎_虎", ItemTypesInfo.DRAGON_OPTIONS_1);

        typeDefMap.put("龙虎_龙单", ItemTypesInfo.DRAGON_OPTIONS_2);
        typeDefMap.put("龙虎_龙双", ItemTypesInfo.DRAGON_OPTIONS_2);
        typeDefMap.put("龙虎_虎双", ItemTypesInfo.DRAGON_OPTIONS_2);
        typeDefMap.put("龙虎_虎单", ItemTypesInfo.DRAGON_OPTIONS_2);
    }

    @Override
    public void timeDelayUpdate(int opentimes) {

    }


    @Override
    public void initGameContentData(JSONObject openData) {
        JSONArray arrays = openData.getJSONArray("ways");
        List<LotteryOptionBean> optionslist = new ArrayList<>();
        // The double cast lets the raw JSONArray be iterated as JSONObject elements; a missing
        // "ways" array makes this loop throw.
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) arrays) {
            String options = way.getString("options");

            LotteryOptionBean[] resultList = JSON.parseObject(options, LotteryOptionBean[].class);
            for (LotteryOptionBean optionBean : resultList) {
                // For example "龙虎_虎单" gets DRAGON_OPTIONS_2, while any unlisted or null title
                // falls back to WHEEL_OPTIONS_4.
                ItemTypesInfo itemTypesInfo = typeDefMap.get(optionBean.getTitle());
                if (itemTypesInfo != null) {
                    optionBean.type = itemTypesInfo;
                } else {
                    optionBean.type = ItemTypesInfo.WHEEL_OPTIONS_4;
                }
            }

            // Options from every way are appended in the order of the ways array, so the posted
            // list is flat.
            optionslist.addAll(Arrays.asList(resultList));
        }
        lotteryOptionsData.postValue(optionslist);
    }
}
