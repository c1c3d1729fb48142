/*
 * Fills banner pages with short-drama cards from VideoBean data, and every page uses one layout.
 * For each page, bindData looks up the views into adapter fields and bind then fills them from the
 * same bean. Because the next page overwrites those fields, the lookup and the fill must run
 * together in one bindData call. A tap passes the bean and its position to the SkitListAdapter
 * listener, with null as the second argument.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class SimpleAdapter extends BaseBannerAdapter<VideoBean> {
    private Context mContext;
    private SkitListAdapter.OnItemClickListener mOnItemClickListener;

    public SimpleAdapter(Context mContext, SkitListAdapter.OnItemClickListener mOnItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_short_video_and_skit;
    }


    private RelativeLayout loHotFlag;
    private TextView tvTitle;
    private TextView tvWatchOrLove;
    private TextView tvWatchTime;
    private QMUIRadiusImageView2 cover;
    private ImageView ivWatchOrLove;
    private TextView tvName;
    private TextView tvVip;
    private TextView tvPay;

    private void bind(VideoBean model, int position) {
        // 设置数据
        showStatus(model);
        tvTitle.setText(model.getName());
        // A total of "0" reads as ongoing, a total that differs from the current count reads as
        // updating, and equal counts read as completed; for example, total "20" and current "12"
        // give the updating label followed by 12/20.
        String status_title = model.getTotal_episodes().equals("0") ?
                WordUtil.getString(R.string.Ongoing) : !model.getTotal_episodes().equals(model.getCurrent_episodes()) ?
                WordUtil.getString(R.string.Updating) : WordUtil.getString(R.string.Completed);
        tvWatchOrLove.setText(status_title + " " + model.getCurrent_episodes() + "/" + model.getTotal_episodes());
        tvWatchTime.setVisibility(View.VISIBLE);
        // The first field fills the episode text, and the second field over the third gives the
        // percent: "3|45|90" gives 45*100/90 = 50, and integer division turns "1|1|3" into 33.
        String[] p_progress = model.getP_progress().split("\\|");
        int percent = 0;
        // Fewer than three fields or a zero third field leaves percent at 0. Non-numeric fields make
        // parseInt throw NumberFormatException.
        if (p_progress.length >= 3 && Integer.parseInt(p_progress[2]) != 0) {
            percent = (Integer.parseInt(p_progress[1]) * 100 / Integer.parseInt(p_progress[2]));
        }
        String watchTime = WordUtil.getString(R.string.not_Watched);
        // A percent that rounds down to 0, such as "2|1|200", also shows the not-watched text.
        if (percent != 0) {
            watchTime = WordUtil.getString(R.string.video_episode, p_progress[0]) + " " + percent + "%";
        }
        tvWatchTime.setText(watchTime);
        ivWatchOrLove.setImageDrawable(mContext.getDrawable(R.mipmap.ic_eye));
        ivWatchOrLove.setVisibility(View.GONE);
        ImgLoader.displayAvatar(model.getCover(), cover);
    }

    private void showStatus(VideoBean model) {
        if (model.getIs_vip() != null && model.getIs_vip().equals("1")) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }
        // The pay tag shows only for a non-null coin cost other than "0"; it reads purchased when
        // the video can play and paid otherwise.
        if (model.getCoin_cost() != null) {
            if (model.getCoin_cost() == null || !model.getCoin_cost().equals("0")) {
                tvPay.setVisibility(View.VISIBLE);
                if (model.isCan_play()) {
                    tvPay.setText(R.string.video_purchased);
                } else {
                    tvPay.setText(R.string.video_paid);
                }
            } else {
                tvPay.setVisibility(View.GONE);
            }
        } else {
            tvPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(BaseViewHolder<VideoBean> holder, VideoBean data, int position, int pageSize) {
        // 绑定ID
        loHotFlag = holder.findViewById(R.id.loHotFlag);
        tvTitle = holder.findViewById(R.id.tvTitle);
        tvWatchOrLove = holder.findViewById(R.id.tvWatchOrLove);
        tvWatchTime = holder.findViewById(R.id.tvWatchTime);
        cover = holder.findViewById(R.id.cover);
        ivWatchOrLove = holder.findViewById(R.id.ivWatchOrLove);
        tvName = holder.findViewById(R.id.tvName);
        tvVip = holder.findViewById(R.id.tvVip);
        tvPay = holder.findViewById(R.id.tvPay);
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banner taps always pass null as the second argument, along with the bound bean
                // and its page position.
                mOnItemClickListener.onItemClick(data, null, position);
            }
        });
        bind(data, position);
    }
}
