/*
 * Builds the JinHua bet option list from the open data the same way as the dragon-and-tiger model.
 * The difference is that it picks each option's layout type by a substring match on its title.
 */
package com.albetix.phone.gamecenter.jinhua;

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

public class JinHuaViewModel extends BaseGameCenterOldStyleViewModel {
    private static final Map<String, ItemTypesInfo> typeDefMap = new HashMap<>();

    static {
        typeDefMap.put("猜胜负", ItemTypesInfo.JINHUA_OPTIONS_1);

        typeDefMap.put("牌型", ItemTypesInfo.JINHUA_OPTIONS_2);
    }

    @Override
    public void timeDelayUpdate(int opentimes) {
    }

    @Override
    public void initGameContentData(JSONObject openData) {
        JSONArray arrays = openData.getJSONArray("ways");
        List<LotteryOptionBean> optionslist = new ArrayList<>();
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) arrays) {
            String options = way.getString("options");

            LotteryOptionBean[] resultList = JSON.parseObject(options, LotteryOptionBean[].class);
            for (LotteryOptionBean optionBean : resultList) {
                // Every key is tested, so a title containing both keys ends with whichever the
                // HashMap visits last. A title with neither keeps the type it was parsed with, and
                // a null title throws here.
                for (Map.Entry<String, ItemTypesInfo> entry : typeDefMap.entrySet()) {
                    if (optionBean.getTitle().contains(entry.getKey())) {
                        optionBean.type = entry.getValue();
                    }
                }
            }

            // Options are appended in the order of the ways array.
            optionslist.addAll(Arrays.asList(resultList));
        }
        lotteryOptionsData.postValue(optionslist);
    }
}
