/*
 * Displays a list of VideoBean entries as history cards, each showing a cover, a name and an
 * episode label with a watched percentage. getItemViewType picks one of two view types from the
 * bean's layout type, and onCreateViewHolder inflates the matching layout into a shared
 * ViewHolderLive. onBindViewHolder fills that holder and forwards taps, with a short debounce, to
 * the listener given to setOnItemClickListener.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_NORMAL_SIZE = 1;
    private static final int VIEW_TYPE_SMALL_SIZE = 2;
    /**
     * The caller's list is kept by reference, so entries added or removed by the caller appear
     * here once the adapter is notified.
     */
    private ArrayList<VideoBean> mDataList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private float density;

    public VideoAdapter(ArrayList<VideoBean> dataList, Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = dataList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A bean layout type of 1 maps to the small view type, and every other value, including 2,
        // maps to the normal one; onCreateViewHolder then inflates the history-small layout only
        // for the former.
        int layoutType = mDataList.get(position).getLayoutType();
        if (layoutType == VIEW_TYPE_NORMAL_SIZE) {
            return VIEW_TYPE_SMALL_SIZE;
        } else {
            return VIEW_TYPE_NORMAL_SIZE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoBean bean = mDataList.get(position);
        // A null entry still takes a position but is left unbound, so a recycled holder keeps
        // whatever it last showed.
        if (bean == null) {
            return;
        }
        String url = bean.getOver();
        ViewHolderLive liveHolder = (ViewHolderLive) holder;
        ImgLoader.displayAvatar(url, liveHolder.mCover);
        liveHolder.tvName.setText(bean.getName());
        // Example: "3|450|900" gives a total of 900 and 450 * 100 / 900 = 50, so the label reads
        // the episode-3 text followed by " 50%". A total of 0 yields 0% instead of dividing by
        // zero.
        if (bean.getP_progress() != null && !bean.getP_progress().isEmpty()) {
            String p_progress = bean.getP_progress();
            // format: episode|watched|total
            String[] p_progresses = p_progress.split("\\|");
            double total = Double.parseDouble(p_progresses[2]);
            int videoProgress = total == 0 ? 0 : (int) (Double.parseDouble(p_progresses[1]) * 100d / total);
            liveHolder.tvEpisode.setText(WordUtil.getString(R.string.video_episode, p_progresses[0]) + " " + videoProgress + "%");
        } else {
            // Without progress data the label falls back to episode 1 at 0%.
            liveHolder.tvEpisode.setText(WordUtil.getString(R.string.video_episode, 1) + " 0%");
        }
        // The one-element array lets the lambda update its last accepted click time. It is created
        // fresh on each bind, so on one binding, taps within 900 ms of the last accepted tap are
        // ignored.
        final long[] mLastClickTime = {0};
        holder.itemView.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if (now - mLastClickTime[0] > 900) {
                mLastClickTime[0] = now;
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL_SIZE:
                return new ViewHolderLive(inflater.inflate(R.layout.item_short_video_and_skit_s, parent, false));
            case VIEW_TYPE_SMALL_SIZE:
                return new ViewHolderLive(inflater.inflate(R.layout.item_main_me_video_history_small, parent, false));
            default:
                return null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolderLive extends RecyclerView.ViewHolder {
        private ImageView mCover;
        private TextView tvName;
        private TextView tvEpisode;
        private View layout;

        public ViewHolderLive(View itemView) {
            super(itemView);
            // Both inflated layouts are handled: if the item has a child with id layout, the cover
            // and text views are looked up inside it, otherwise directly in the item view.
            layout = itemView.findViewById(R.id.layout);
            if (layout == null) {
                mCover = (ImageView) itemView.findViewById(R.id.cover);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvEpisode = (TextView) itemView.findViewById(R.id.tvEpisode);
            } else {
                mCover = (ImageView) layout.findViewById(R.id.cover);
                tvName = (TextView) layout.findViewById(R.id.tvName);
                tvEpisode = (TextView) layout.findViewById(R.id.tvEpisode);
            }
        }
    }
}
