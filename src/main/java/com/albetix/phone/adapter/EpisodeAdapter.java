/*
 * Shows a list of episodes as rows, each with a cover, a numbered title with description, a paid
 * or purchased badge and a VIP badge, and highlights the row at a chosen index. The constructor or
 * setData supplies both the list and that index. onBindViewHolder reads each VideoBean and
 * attaches a debounced click that hands the bean and its bound position to the one
 * OnItemClickListener.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter{
        /**
         * Position of the highlighted row, compared with each bound position in onBindViewHolder.
         */
        private int mIndex=0;
    private List<VideoBean> mDataList;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private float density;
    public EpisodeAdapter(List<VideoBean> list,Context mContext,int currentChoice){
        mDataList=list;
        this.mIndex=currentChoice;
        this.mContext=mContext;
        // density is an instance field that starts at 0, so this check passes on every
        // construction.
        if (density == 0) {
            density = mContext.getResources().getDisplayMetrics().density;
        }
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is enough.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
    private TextView tvName,tvCost,tvTime,tvVip;
        private ImageView mCover;
        private ViewGroup clBg;
        public ViewHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            tvName=itemView.findViewById(R.id.tvName);
            tvCost=itemView.findViewById(R.id.tvPay);
            tvTime=itemView.findViewById(R.id.tvTime);
            tvVip=itemView.findViewById(R.id.tvVip);
            clBg=itemView.findViewById(R.id.clBg);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_video_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
        final VideoBean bean = mDataList.get(position);
        if (bean == null) {
            return;
        }
        ViewHolder avh = (ViewHolder) vh;
        // Both branches set a color because holders are recycled. Without the else branch, a
        // reused row that was once highlighted would keep the white1 background.
        if(position==this.mIndex){
            avh.clBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white1));
        }else{
            avh.clBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
       if(bean.getCover()!=null){
            ImgLoader.displayMediaImg(bean.getCover(),avh.mCover);
       }
        avh.tvName.setText(WordUtil.getString(R.string.video_episode,bean.getEpisode_number())+"|"+bean.getDesc());
        // If the episode can be played and its cost is above 0, the badge reads purchased. If it
        // can be played and the cost is 0, the badge is hidden. If it cannot be played, the badge
        // reads paid. getCoin_cost must hold integer text, because parseInt throws otherwise.
        if (bean.isCan_play()) {
            if (Integer.parseInt(bean.getCoin_cost())>0) {
                avh.tvCost.setVisibility(View.VISIBLE);
                avh.tvCost.setText(WordUtil.getString(R.string.video_purchased));
            }
            else {avh.tvCost.setVisibility(View.GONE);}
        } else {
            avh.tvCost.setVisibility(View.VISIBLE);
            avh.tvCost.setText(WordUtil.getString(R.string.video_paid));
        }
        // getIs_vip must be integer text: "1" shows the VIP badge and "0" hides it.
        if(Integer.parseInt(bean.getIs_vip())>0){
            avh.tvVip.setVisibility(View.VISIBLE);
        }else{
            avh.tvVip.setVisibility(View.GONE);
        }
        // A one-element array lets the anonymous listener update the timestamp. A new array is
        // made on each bind, so the debounce window restarts after a rebind. Example: clicks at
        // 1000 ms and 1500 ms differ by 500, so the second is dropped; a click at 2000 ms differs
        // by 1000 and passes.
        final long[] clickTime = {0};
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated clicks within 900 ms
                if (System.currentTimeMillis() - clickTime[0] > 900) {
                    clickTime[0] = System.currentTimeMillis();
                    // A listener must be set before the first click gets through. The position
                    // passed is the one captured at bind time.
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the list and the highlighted index together, then rebinds every row so the old
     * highlight is cleared.
     */
    public void setData(List<VideoBean> data,int index) {
        this.mIndex = index;
        mDataList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int position);
    }
}
