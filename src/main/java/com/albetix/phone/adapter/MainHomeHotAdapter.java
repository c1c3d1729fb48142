/*
 * Binds live-room cards from `LiveBean`s for a home list on top of `RefreshAdapter`, which
 * supplies `mInflater`, `mList`, `mOnItemClickListener` and `canClick`. Each row shows a cover,
 * name, title, online count, a room-type badge and an optional lottery name. Every row shares one
 * click listener. That listener reads the row position stored in the item view's tag by `setData`
 * and passes the matching bean and position to `mOnItemClickListener`.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

public class MainHomeHotAdapter extends RefreshAdapter<LiveBean> {

    public MainHomeHotAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    public class Vh extends RecyclerView.ViewHolder {
        ImageView mCover;
        TextView mOnline;
        TextView mName;
        TextView mLottery;
        TextView mTitle;
        TextView mType;

        public Vh(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mType = (TextView) itemView.findViewById(R.id.type);
            mOnline = (TextView) itemView.findViewById(R.id.online);
            mLottery = (TextView) itemView.findViewById(R.id.lotteryName);
            // One listener serves every row; it tells rows apart only by the tag that `setData`
            // sets.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(LiveBean bean, int position) {
            // A null bean returns before anything is set, so a recycled view keeps the previous
            // row's tag and contents.
            if (bean == null)return;
            // Stores the adapter position at bind time; the click listener uses it to look the
            // bean up again in `mList`.
            itemView.setTag(position);
            ImgLoader.displayMediaImg(bean.getThumb(), mCover);
            mName.setText(bean.getUserNiceName());
            // A null or empty title falls back to the user's nickname, so the title view is never
            // left blank because of a missing title.
            if (TextUtils.isEmpty(bean.getTitle())) {
                mTitle.setText(bean.getUserNiceName());
            } else {
                mTitle.setText(bean.getTitle());
            }
            mOnline.setText(StringUtil.formatLikeNumber(bean.getNums()));
            // Type 0 hides the badge. Types 3, 2 and 1 each set their own text and background
            // colour. Any other nonzero type shows the badge but leaves whatever text and colour
            // this view last had.
            if (bean.getType()==0){
                //免费直播间
                if (mType.getVisibility() == View.VISIBLE) {
                    mType.setVisibility(View.GONE);
                }

            }else {
                if (mType.getVisibility() != View.VISIBLE) {
                    mType.setVisibility(View.VISIBLE);
                }
                if (bean.getType()==3){
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                    mType.setBackgroundColor(Color.parseColor("#2979FF"));

                }else if (bean.getType()==2){
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                    mType.setBackgroundColor(Color.parseColor("#FF9100"));

                }else if (bean.getType()==1){
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                    mType.setBackgroundColor(Color.parseColor("#FF1744"));
                }
            }
            // Both branches set visibility explicitly because views are recycled; a null or empty
            // name hides the view.
            if(bean.getLottery_name()!=null && !bean.getLottery_name().equals("")){
                mLottery.setVisibility(View.VISIBLE);
                mLottery.setText(bean.getLottery_name());
            }else{
                mLottery.setVisibility(View.GONE);
            }

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When `canClick` returns false, the click is dropped before the tag is read.
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // Only `setData` sets this tag, always to an int position, so the cast holds for bound
            // rows.
            int position = (int) tag;
            if (mOnItemClickListener != null) {
                // The position was captured at bind time. If `mList` has shrunk since then, `get`
                // throws and the click is silently ignored.
                try {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                } catch (IndexOutOfBoundsException e) {

                }
            }
        }
    };
}
