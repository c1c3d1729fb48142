/*
 * Shows a list of LotteryOptionBean entries as tappable option tiles and sizes each tile from the
 * screen width. The constructor computes one tile side length from the column count. setData then
 * either uses that length as a square or, for lists of exactly 6, 7 or 40 items, picks widths by
 * position so rows of different lengths fill the screen. A tap on a tile's name toggles its
 * selected state, copies it into the bean and reports the bean to the ActionListener. A tap on the
 * description icon shows the bean's description as a toast, and both views find their bean through
 * the position that setData stores in their tag.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryOptionAdapter extends RecyclerView.Adapter<LotteryOptionAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LotteryOptionBean> mList;
    private ActionListener mActionListener;
    /**
     * Tile side length in pixels, fixed in the constructor; it is used as the square size and as
     * the height in the 6/7-item and 40-item layouts.
     */
    private int width = 0;
    private int columns;// 列数

    private int subMenusCounts;// 列中的子菜单数量

    /**
     * childMenuCount only matters for 6- or 7-item lists, where a value above 1 makes tiles
     * shorter by dp_10.
     */
    public LotteryOptionAdapter(Context context, int columns, int childMenuCount ) {
        mContext = context;
        this.columns = columns;
        subMenusCounts = childMenuCount;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        if (columns != 7 || columns != 6) {
            // Four columns or fewer all use a quarter of the screen width, so on a 1080-pixel
            // screen 2 columns give 270 minus dp2px(20), the same as 4 columns.
            if (columns <= 4) {
                this.width = ScreenDimenUtil.getInstance().getScreenWdith() / 4 - DpUtil.dp2px(20);
            } else if (columns == 14) {
                // Fourteen columns is the only case that adds the margin instead of subtracting
                // it: 1080 / 14 = 77, plus dp2px(20).
                this.width = ScreenDimenUtil.getInstance().getScreenWdith() / columns + DpUtil.dp2px(20);
            } else if (columns == 7) {
                // Seven columns subtracts only dp2px(8), so these tiles come out wider than under
                // the general rule below.
                this.width = ScreenDimenUtil.getInstance().getScreenWdith() / columns - DpUtil.dp2px(8);
            } else {
                // Any other count uses the screen width divided by columns minus dp2px(20); for
                // example 1080 / 5 = 216, minus dp2px(20).
                this.width = ScreenDimenUtil.getInstance().getScreenWdith() / columns - DpUtil.dp2px(20);
            }
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the references into the adapter's own list, so later adds or removes on the caller's
     * list do not change what is shown. The beans themselves are shared, and their isSelected
     * flags are changed in place.
     */
    public void setList(List<LotteryOptionBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(LotteryOptionBean bean);
    }

    /**
     * Resets the flag on every bean, then rebinds so setData pushes the cleared state to each name
     * view.
     */
    public void clearSelection() {
        for (LotteryOptionBean bean : mList) {
            bean.isSelected = false;
        }
        notifyDataSetChanged();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    /**
     * The name and the description icon both use this handler and are told apart by view id. The
     * tag holds the position written in setData, so a null tag means the view was never bound.
     */
    private void onViewClick(View v) {
        Object tag = v.getTag();
        if (v.getId() == R.id.iv_desc) {
            if (tag != null) {
                int position = (int) tag;
                LotteryOptionBean bean = mList.get(position);
                ToastUtils.show(bean.getDesc()); // 显示描述
            }
        } else {
            // The view's selected state flips even with no listener, but the bean is only updated
            // when both a tag and a listener are present; without them, the next rebind restores
            // the bean's stored state.
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
            if (tag != null) {
                if (mActionListener != null) {
                    int position = (int) tag;
                    LotteryOptionBean bean = mList.get(position);
                    // The bean takes the view's new state before the listener runs, so onItemClick
                    // sees the updated isSelected.
                    bean.isSelected = v.isSelected();
                    mActionListener.onItemClick(bean);
                }
            }
        }
    }

    public class Vh extends RecyclerView.ViewHolder {

        ImageView icon_desc;
        TextView mName;
        TextView mRate;
        RelativeLayout mLayout;


        /**
         * Only mName and icon_desc get the shared listener; taps elsewhere in the item are not
         * handled here.
         */
        public Vh(@NonNull View itemView) {
            super(itemView);
            icon_desc = itemView.findViewById(R.id.iv_desc);
            mName = (TextView) itemView.findViewById(R.id.name);
            mRate = (TextView) itemView.findViewById(R.id.rate);
            mName.setOnClickListener(mOnClickListener);
            icon_desc.setOnClickListener(mOnClickListener);
        }

        @SuppressLint("SetTextI18n")
        public void setData(LotteryOptionBean bean, int position) {

            // The icon is hidden when the description is null or empty, so only beans with text
            // offer the toast.
            if (!TextUtils.isEmpty(bean.getDesc())) {
                icon_desc.setVisibility(View.VISIBLE);
            } else {
                icon_desc.setVisibility(View.GONE);
            }
            // Tags are rewritten on every bind because recycled holders move between positions;
            // onViewClick reads them back.
            icon_desc.setTag(position);

            mName.setTag(position);
            mName.setText(bean.getSt());
            mRate.setText(bean.getValue());
            mName.setSelected(bean.isSelected);

            //6或7个选项时设置宽高
            if (mList.size() == 6 || mList.size() == 7){
                // Layout params are edited in place and set again, so each bind overwrites sizes
                // left by the holder's previous position.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mName.getLayoutParams();
                if(subMenusCounts > 1){
                    //大于1个
                    params.height = width - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);

                }else{
                    params.height = width;
                }

                // With 7 items, positions 0-2 take a third of the screen and positions 3-6 a
                // quarter, which on a 1080 screen is 360 and 270 minus dp_20. With 6 items every
                // tile uses the third.
                if (mList.size() == 7 && position > 2){
                    int dp20=mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                    params.width = ScreenDimenUtil.getInstance().getScreenWdith() / 4 - dp20;
                }else{
                    int dp20=mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                    params.width = ScreenDimenUtil.getInstance().getScreenWdith() / 3 - dp20;
                }

                mName.setLayoutParams(params);

            }else if (mList.size() == 40){

                // Only titles containing 点数 get the mixed widths; other beans in a 40-item list
                // fall back to square tiles.
                if (bean.getTitle() != null && !TextUtils.isEmpty(bean.getTitle())  && bean.getTitle().contains("点数")){

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mName.getLayoutParams();
                    int dp30=mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30);
                    int dp15 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
                    int dp_8 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                    // Positions 0-2 take a third, 38-39 a half and 3-37 a seventh of the screen,
                    // which covers all 40 positions as 3 + 35 + 2.
                    if (position <= 2){
                        params.width = ScreenDimenUtil.getInstance().getScreenWdith() / 3 - dp15;
                    }else{
                        if (position >= 38){
                            params.width = ScreenDimenUtil.getInstance().getScreenWdith() / 2 - dp30;
                        }else{
                            params.width = ScreenDimenUtil.getInstance().getScreenWdith() / 7 - dp_8;
                        }
                    }
                    params.height = width;
                    mName.setLayoutParams(params);
                }else{
                    // When width is 0 the params keep whatever size the inflated layout or an
                    // earlier bind left.
                    if (width != 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mName.getLayoutParams();
                        params.width = params.height = width;
                        mName.setLayoutParams(params);
                    }
                }

            }else{
                if (width != 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mName.getLayoutParams();
                    params.width = params.height = width;
                    mName.setLayoutParams(params);
                }
            }


            // columns is fixed per adapter, so either every holder gets these margins or none
            // does.
            if (columns == 7) {
                // 7列时调整描述图标的边距
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) icon_desc.getLayoutParams();
                params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                params.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                icon_desc.setLayoutParams(params);
            }

        }

    }
}
