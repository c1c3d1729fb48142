/*
 * Maps each bet-area row type to the object that inflates and binds that row's layout. The mapping
 * is filled once in a static block, using ItemTypeDef ordinals as keys. The adapter passes its
 * view type, the same ordinal, to onCreateViewHolder to build a holder and to onBindViewHolder to
 * fill it. Some types share a handler class, but each type gets its own instance. The three sicbo
 * types get DiceItem instances built with different arguments.
 */
package com.albetix.phone.gamecenter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.gamecenter.items.IOptionsItems;
import com.albetix.phone.gamecenter.items.NiuNiuTitleItem;
import com.albetix.phone.gamecenter.items.NoneItem;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;
import com.albetix.phone.gamecenter.items.NormalStyleItem;
import com.albetix.phone.gamecenter.items.NormalStyleItemMargin4;
import com.albetix.phone.gamecenter.marksix.OptionsNumItem;
import com.albetix.phone.gamecenter.marksix.OptionsTextItem;
import com.albetix.phone.gamecenter.marksix.OptionsTitleItem;
import com.albetix.phone.gamecenter.sicbo.DiceItem;
import com.albetix.phone.gamecenter.wheel.WheelOptions1Item;
import com.albetix.phone.gamecenter.wheel.WheelOptions2Item;
import com.albetix.phone.gamecenter.wheel.WheelOptions3Item;
import com.albetix.phone.gamecenter.wheel.WheelOptions4Item;

/**
 * 对应下注区域options的条目样式
 */
public class OptionsItemFactory {

    /**
     * Keyed by ItemTypeDef.ordinal(), so the keys match the values returned by the adapter's
     * getItemViewType; get returns null for any type not put here.
     */
    final static SparseArray<IOptionsItems> maps = new SparseArray<>();


    static {
        // ONE_LINE_2 and ONE_LINE_3 both use NormalStyleItem, through separate instances, so they
        // render with the same row style.
        maps.put(ItemTypeDef.ONE_LINE_2.ordinal(), new NormalStyleItem());
        maps.put(ItemTypeDef.ONE_LINE_2_MARGIN_S.ordinal(), new NormalStyleItemMargin4());
        maps.put(ItemTypeDef.ONE_LINE_2_S.ordinal(), new NormalSmallStyleItem());
        maps.put(ItemTypeDef.ONE_LINE_3.ordinal(), new NormalStyleItem());
        maps.put(ItemTypeDef.ONE_LINE_5_S.ordinal(), new WheelOptions1Item());
        maps.put(ItemTypeDef.ONE_LINE_4_S.ordinal(), new WheelOptions1Item());
        maps.put(ItemTypeDef.ONE_LINE_3_S.ordinal(), new WheelOptions2Item());
        maps.put(ItemTypeDef.ONE_LINE_6_S.ordinal(), new WheelOptions3Item());
        maps.put(ItemTypeDef.ONE_LINE_7_S.ordinal(), new WheelOptions3Item());
        maps.put(ItemTypeDef.ONE_LINE_1_S.ordinal(), new WheelOptions4Item());
        maps.put(ItemTypeDef.NIUNIU_TITLE.ordinal(), new NiuNiuTitleItem());
        // Each sicbo type passes its own constructor value: 3, 2 and 1 for SICBO_LINE_6_3, _6_2
        // and _6_1.
        maps.put(ItemTypeDef.SICBO_LINE_6_3.ordinal(), new DiceItem(3));
        maps.put(ItemTypeDef.SICBO_LINE_6_2.ordinal(), new DiceItem(2));
        maps.put(ItemTypeDef.SICBO_LINE_6_1.ordinal(), new DiceItem(1));

        maps.put(ItemTypeDef.SIX_MARK_TEXT.ordinal(), new OptionsTextItem());
        maps.put(ItemTypeDef.SIX_MARK_NUM.ordinal(), new OptionsNumItem());
        maps.put(ItemTypeDef.SIX_MARK_TITLE.ordinal(), new OptionsTitleItem());
        maps.put(ItemTypeDef.NONE.ordinal(), new NoneItem());
    }


    public static void onBindViewHolder(int itemViewType, RecyclerView.ViewHolder holder,
                                        final int position, Object item,
                                        View.OnClickListener onClickListener) {
        // Binding happens only for BindingViewHolder holders; any other holder type is left
        // unbound without an error.
        IOptionsItems items = maps.get(itemViewType);
        if (holder instanceof BindingViewHolder) {
            items.onBindViewHolder(((BindingViewHolder) holder).getBinding(), item, position, onClickListener);
        }

    }


    public static RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unregistered view type makes maps.get return null, and the call then throws a
        // NullPointerException.
        return maps.get(viewType).onCreateViewHolder(parent);
    }
}
