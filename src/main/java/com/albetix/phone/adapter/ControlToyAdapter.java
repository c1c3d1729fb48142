/*
 * Lists toy items as selectable cards, one selected at a time, and reports clicks with the view,
 * position and bean. The type string fixed at construction decides whether the level and logo
 * images are hidden. Each bind stores the row position in the item view's tag; the click handler
 * reads it back, clears every bean's selection, selects that one and redraws the whole list.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class ControlToyAdapter extends RecyclerView.Adapter<ControlToyAdapter.MyViewHolder> {
    /**
     * Replaced by reference in setData, so selection changes made here are written into the beans
     * of the caller's list.
     */
    private List<ToyListBean> dataList= new ArrayList<>();
    private final Context context;
    private OnItemClickListener onItemClickListener;
    private final String type;

    public ControlToyAdapter(Context context,String type) {
        this.context = context;
        this.type = type;;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_control_toy, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(dataList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy; later changes to that list show only after
     * another notify.
     */
    public void setData(List<ToyListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGiftName;
        private final ImageView ivLevel;
        private final TextView tvMoney;
        private final TextView tvTime;
        private final ImageView ivLogo;
        private final androidx.constraintlayout.widget.ConstraintLayout clControlBg;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGiftName = itemView.findViewById(R.id.tv_title);
            ivLevel = itemView.findViewById(R.id.iv_level);
            tvMoney = itemView.findViewById(R.id.tv_coin);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            clControlBg = itemView.findViewById(R.id.cl_control_bg);
        }

        //点击 将所有列表项设为未选中 unselect
        private void clear() {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(false);
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public void bind(ToyListBean data, int position) {
            // In command mode the level icon loses its layout margins and both images are hidden;
            // since type never changes for an adapter, recycled rows never need these views
            // restored.
            if(type.equals(CommandType.TYPE_COMMAND.getValue())){
                LinearLayout.LayoutParams marge = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marge.setMargins(0, 0, 0, 0);
                ivLevel.setLayoutParams(marge);
                ivLevel.setVisibility(View.GONE);
                ivLogo.setVisibility(View.GONE);
            }

            // The tag carries the bound position to the click handler, so a click always uses the
            // position from the latest bind.
            itemView.setTag(position);
            if (data.isSelected()) {
                clControlBg.setBackgroundResource(R.mipmap.ic_select_bg);
            } else {
                clControlBg.setBackgroundResource(R.mipmap.ic_unselect_bg);
            }
            tvGiftName.setText(data.getGiftname());
            // exchangeLocalMoney formats needcoin; if it throws, the raw value is truncated to an
            // int, so "12.7" shows as 12.
            try{
                tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(data.getNeedcoin(),true));
            }catch (Exception e){
                 tvMoney.setText(String.valueOf((int) Double.parseDouble(data.getNeedcoin())));
            }

            // Shock time is truncated toward zero before the seconds suffix: "3.9" becomes 3
            // followed by the second string.
            tvTime.setText((int) Double.parseDouble(data.getShocktime())
                    + context.getResources().getString(R.string.second));
            // The icon loads only when a shock type is set and ivLevel was not hidden by command
            // mode above.
            if(!data.getShocktype().isEmpty()&& ivLevel.getVisibility()==View.VISIBLE){
                ImgLoader.display(data.getGifticon(), ivLevel, R.mipmap.ic_default_gametype_nor);
            } else {
                ImgLoader.clearCacheWith(ivLevel);
            }

            itemView.setOnClickListener(v -> {
                int clickedPosition = (int) v.getTag();
                // Clearing every bean before selecting the clicked one keeps a single selection,
                // and the full notify redraws both the old and the new highlight.
                clear();
                dataList.get(clickedPosition).setSelected(true);
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,clickedPosition,dataList.get(clickedPosition));
                }
            });
        }
    }
}
