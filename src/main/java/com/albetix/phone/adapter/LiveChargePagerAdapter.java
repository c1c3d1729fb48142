/*
 * Builds ViewPager pages from a list of charge packages, with each page laying out its package's
 * items side by side as icon, name and amount cells. Calling refreshList is required before the
 * pager asks for a count, because the list starts null. It also drops the cached page views and
 * notifies, and with getItemPosition returning POSITION_NONE, every page is rebuilt from the new
 * data.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.bean.ChargeItem;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LiveChargePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ChargeInfo> chargeInfos;
    /**
     * Page views cached by position, so reinstantiating a page reuses its inflated cells instead
     * of rebuilding them.
     */
    private WeakHashMap<Integer, View> views;
    LayoutInflater mInflater;
    private ActionListener actionListener;
    private int mainWidth;

    private Map<Integer, Set<ChargeItem>> mSelectedOptionMap;

    public LiveChargePagerAdapter(Context context) {
        mContext = context;
        views = new WeakHashMap<>();
        mInflater = LayoutInflater.from(mContext);
        mSelectedOptionMap = new HashMap<>();
    }

    public void onTabSelected(int languageIndex) {

    }

    private View getChildView(ChargeItem item) {
        // Inflated with no parent, so the root's layout params are ignored; the caller supplies
        // params when adding the cell.
        View view = mInflater.inflate(R.layout.item_bag_view, null);
        ImageView iv_bag = view.findViewById(R.id.iv_bag);
        TextView tv_title =  view.findViewById(R.id.tv_title);
        TextView tv_mutile = view.findViewById(R.id.tv_mutile);

        tv_title.setText(item.getItem_name());
        tv_mutile.setText(item.getItem_num());
        // The icon is loaded only when a URL is present; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(item.getItem_icon())) {
            ImgLoader.display(item.getItem_icon(), iv_bag, R.mipmap.icon_default);
        }
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.item_charge_view, null);
            LinearLayout ll = (LinearLayout) view;
            // One params object is shared by all cells, and weight 1 gives each cell an equal
            // share of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            params.gravity = Gravity.CENTER;
            List<ChargeItem> item = chargeInfos.get(position).getItem();
            for (int i = 0; i < item.size(); i++) {
                View childView = getChildView(item.get(i));
                ll.addView(childView, params);
            }
            views.put(position, view);
        }
        // A cached view can be added again because destroyItem has removed it from the container.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return chargeInfos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged destroys and re-instantiates all
        // visible pages.
        return POSITION_NONE;
    }

    public void refreshList(List<ChargeInfo> charge) {
        if (chargeInfos == null) {
            chargeInfos = new ArrayList<>();
        }
        // The list is cleared and refilled in place rather than replaced, so the adapter's list is
        // never shared with the caller's.
        chargeInfos.clear();
        chargeInfos.addAll(charge);
        // Clearing the cache is required, or instantiateItem would return pages built from the old
        // data.
        views.clear();
        notifyDataSetChanged();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setWidth(int width) {
        this.mainWidth = width;
    }

    public interface ActionListener {
        void onItemClick(ChargeInfo languageClassficationBean);
    }
}
