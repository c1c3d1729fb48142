/*
 * Shows VideoBean cards in a horizontal pager that snaps through a PagerSnapHelper, with card
 * sizes that grow and shrink as the user scrolls. On attach it hooks a scroll listener that takes
 * the first fully visible card as the current position. On each scroll step, that listener nudges
 * the stored size of the current card and the next card by one unit, within fixed bounds. Those
 * sizes live in each bean's size array and are applied in dp only when a card is bound again, for
 * example through resetItem or scaleItem. Binding also fills in the title, like count, watch
 * percentage, cover and the VIP or paid badges.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.StringUtil;

import java.util.List;

public class SkitTopAdapter extends RecyclerView.Adapter<SkitTopAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean> mDataList;
    private LayoutInflater inflater;
    private float changeSize = 0f;
    private static float density;
    private LinearLayoutManager mLayoutManager;
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView.OnScrollListener mScrollListener;
    private int mCurPosition = 0;
    private int scrollX=0;
    private int scrollStartX = 0;
    private int weight = 305, height = 270;
    private int scrollCount = 0;

    public SkitTopAdapter(Context context, List<VideoBean> dataList) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = dataList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must already use a LinearLayoutManager when this adapter is attached,
        // because the scroll listener relies on it to find the visible position.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mLayoutManager.setInitialPrefetchItemCount(4);
        // attachToRecyclerView throws IllegalStateException when the RecyclerView already has a
        // fling listener, for example after a second attach; that case is ignored and the existing
        // snapping stays.
        try{
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }catch (Exception ignored){

        }

        recyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // This returns RecyclerView.NO_POSITION (-1) while no card is fully visible, and
                // the check below then keeps the last known current position.
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (position >= 0 && mCurPosition != position) {
                    mCurPosition = position;
                }

                    scrollCount++;
                    // Movements of one pixel or less leave sizes unchanged. Scrolling toward later
                    // cards (dx > 1) grows the next card and shrinks the current one, and dx < -1
                    // does the reverse.
                    if (dx > 1) {

                        // The last card has no successor, so there only the current card is
                        // resized.
                        if ((mCurPosition+1) < mDataList.size()){
                            int[] sizePoint = mDataList.get(mCurPosition+1).getSize();
                            mDataList.get(mCurPosition+1).setSize(changeSize(sizePoint, 1));
                        }
                        int[] sizePoint = mDataList.get(mCurPosition).getSize();
                        mDataList.get(mCurPosition).setSize(changeSize(sizePoint, 0));

                    } else if (dx < -1){
                        if ((mCurPosition+1) < mDataList.size()){
                            int[] sizePoint = mDataList.get(mCurPosition+1).getSize();
                            mDataList.get(mCurPosition+1).setSize(changeSize(sizePoint, 0));
                        }
                        int[] sizePoint = mDataList.get(mCurPosition).getSize();
                        mDataList.get(mCurPosition).setSize(changeSize(sizePoint, 1));
                    }

            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
            mScrollListener = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.bind(mDataList.get(position), position, mCurPosition);
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(mDataList.get(position), position);
        });
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_skit, parent, false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout loHotFlag;
        private TextView tvTitle, tvName, tvWatchTime, tvWatchOrLove, tvVip, tvPay;
        private QMUIRadiusImageView2 cover;
        private ImageView ivWatchOrLove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);
            cover = itemView.findViewById(R.id.cover);
            ivWatchOrLove = itemView.findViewById(R.id.ivWatchOrLove);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvPay = itemView.findViewById(R.id.tvPay);
        }

        private void bind(VideoBean bean, int position, int curPosition) {

            showStatus(bean);
            tvTitle.setText(bean.getTitle());
            tvWatchOrLove.setText(StringUtil.formatLikeNumber(bean.getLikes_count()));
            tvWatchTime.setVisibility(View.VISIBLE);
            // p_progress is split on "|", and its second and third parts are used as numerator and
            // denominator. For example, "x|30|120" gives 30*100/120 = 25 by integer division.
            // Fewer than three parts, or a zero third part, leaves 0%, and a non-numeric part
            // throws NumberFormatException.
            String[] progress = bean.getP_progress().split("\\|");
            int p = 0;
            if (progress.length >= 3){
                if (Integer.parseInt(progress[2]) != 0){
                    p = Integer.parseInt(progress[1]) * 100 / Integer.parseInt(progress[2]);
                }
            }

            //size
            setSize(bean, position, curPosition);

            tvWatchTime.setText(p+"%");
            ivWatchOrLove.setImageDrawable(itemView.getContext().getDrawable( R.mipmap.ic_eye));

            ImgLoader.displayAvatar(bean.getCover(), cover);


            itemView.setOnClickListener(v -> {
            });
        }

        private void setSize(VideoBean bean,int position, int curPosition){
            // A first entry of zero means no size has been stored yet, so the default of 305 by
            // 270 dp is used; index 0 sets the cover height and index 1 its width.
            if (bean.getSize()[0] == 0){
                float newHeight = 305f * density;
                float newWidth = 270f * density;
                cover.getLayoutParams().height = (int) newHeight;
                cover.getLayoutParams().width = (int) newWidth;
            } else {
                // For example, a stored size of {320, 280} at density 2.0 gives a cover 640 px
                // high and 560 px wide.
                cover.getLayoutParams().height = (int) (bean.getSize()[0] * density);
                cover.getLayoutParams().width = (int) (bean.getSize()[1] * density);
            }
        }
        private void showStatus(VideoBean bean) {
            if (bean.getIs_vip() != null && bean.getIs_vip().equals("1")){
                tvVip.setVisibility(View.VISIBLE);
            }else {
                tvVip.setVisibility(View.GONE);
            }
            // The pay badge is hidden when coin_cost is null or "0". Otherwise it reads as
            // purchased when the bean can be played and as paid when it cannot.
            if (bean.getCoin_cost() == null || (bean.getCoin_cost() != null && bean.getCoin_cost().equals("0") )){
                tvPay.setVisibility(View.GONE);
            }else {
                tvPay.setVisibility(View.VISIBLE);
                if (bean.isCan_play()){
                    tvPay.setText(R.string.video_purchased);
                }else {
                    tvPay.setText(R.string.video_paid);
                }
            }
        }


    }

    public void resetItem(int position) {
        // The current card is left as drawn, and any other position is rebound from its bean's
        // stored values.
        if (position == mCurPosition) {
            return;
        }
        notifyItemChanged(position);
    }

    public void scaleItem(int position) {
        // The current position is set before the rebind, and the scroll listener overwrites it on
        // the next scroll event that finds a fully visible card.
        mCurPosition = position;
        notifyItemChanged(position);
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Changes the array in place and returns the same array. Flag 0 lowers each entry by one while
     * it is at least 305 or 270, so entries settle at 304 and 269. Any other flag raises each
     * entry by one while it is at most 335 or 287, reaching up to 336 and 288. For example, {305,
     * 270} with flag 0 becomes {304, 269}, and a further flag 0 leaves it there.
     */
    private int[] changeSize(int [] sizePoint, int operationFlag){
        int maxWeight = 335, minWeight = 305;
        int maxHeight = 287, minHeight = 270;
        if (operationFlag == 0){
            if (sizePoint[0] >= minWeight){
                sizePoint[0] = sizePoint[0] - 1;
            }
            if (sizePoint[1] >= minHeight){
                sizePoint[1] = sizePoint[1] - 1;
            }
        } else {
            if (sizePoint[0] <= maxWeight){
                sizePoint[0] = sizePoint[0] + 1;
            }
            if (sizePoint[1] <= maxHeight){
                sizePoint[1] = sizePoint[1] + 1;
            }
        }
        return sizePoint;
    }


}
