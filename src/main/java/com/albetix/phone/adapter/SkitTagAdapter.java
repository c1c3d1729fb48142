/*
 * Shows a list of TopicBean tags as single-select chips. Each row shows the bean's name, and its
 * selected flag picks either white text on a purple background or black text with no background. A
 * tap clears the flag on every bean and sets it on the tapped one. It then rebinds all rows so
 * their colors follow, and reports the bean and position to the listener given by
 * setOnItemClickListener. setData swaps in the caller's list and redraws, and the selection flags
 * are written straight into those beans.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public class SkitTagAdapter extends RecyclerView.Adapter<SkitTagAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private static float density;
    private OnItemClickListener mOnItemClickListener;
    private List<TopicBean> mDataList = new ArrayList<>();


    public SkitTagAdapter(Context context) {
        // Screen density is cached in a static field on first construction and shared by every
        // instance, with zero meaning it has not been read yet.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
        // The position is captured at bind time; the notifyDataSetChanged below rebinds every row,
        // so each row's listener is refreshed with its current position.
        holder.itemView.setOnClickListener(v -> {
            holder.clearSelected(mDataList);
            mDataList.get(position).setSelected(true);
            // A full refresh is needed because the previously selected row, wherever it is, must
            // also be redrawn as unselected.
            notifyDataSetChanged();
            mOnItemClickListener.onItemClick(mDataList.get(position), position);
        });
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tag, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvTag);
        }

        private void bind(TopicBean bean, int position) {
            tvTag.setText(bean.getName());
            if (bean.isSelected()){
                tvTag.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                tvTag.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.background_purple));
            }  else {
                tvTag.setBackground(null);
                tvTag.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
            }

        }
        private void clearSelected(List<TopicBean> beanList) {
            for (int i = 0; i < beanList.size(); i++) {
                beanList.get(i).setSelected(false);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TopicBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public void setData(List<TopicBean> topics){
        // The list is held by reference, not copied, so the caller's later changes show after the
        // next refresh.
        this.mDataList = topics;
        notifyDataSetChanged();
    }
}
