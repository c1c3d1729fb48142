/*
 * Shows a list of LotteryBean entries as icon-and-name rows and reports taps to an optional item
 * listener. One shared click listener serves every row. setData stores the bound bean in the row's
 * tag and the listener reads it back, so a recycled row reports the item it currently shows. The
 * whiteColor switch is read when holders are created, not when they are bound.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.Vh> {

    private List<LotteryBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private OnItemClickListener<LotteryBean> mOnItemClickListener;
    /**
     * Must be set before the RecyclerView creates its holders, because holders created earlier
     * keep their default text color.
     */
    public boolean whiteColor;

    public LotteryAdapter(Context context, List<LotteryBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mOnClickListener = v -> {
            Object tag = v.getTag();
            // Taps are ignored until a listener is set, and also before the row has been bound and
            // given a tag.
            if (tag != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((LotteryBean) tag, 0);
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position));
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery, parent, false));
    }


    public class Vh extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mName;

        public Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon_lottery);
            mName = itemView.findViewById(R.id.name);
            // Applied once per holder, so changing whiteColor later does not restyle rows that
            // already exist.
            if (whiteColor) {
                mName.setTextColor(Color.WHITE);
            }
            itemView.setOnClickListener(LotteryAdapter.this.mOnClickListener);
        }

        public void setData(LotteryBean bean) {
            // The tag is overwritten on every bind, which keeps the shared click listener in step
            // with recycling.
            itemView.setTag(bean);
            ImgLoader.display(bean.getLogo(), mIcon, R.mipmap.game_center_small_placeholder);
            mName.setText(bean.getName());
        }
    }

    public void setOnItemClickListener(OnItemClickListener<LotteryBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
