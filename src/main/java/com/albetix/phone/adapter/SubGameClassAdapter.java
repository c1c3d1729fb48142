/*
 * Shows GameClassBean menu entries in a grid using a caller-supplied item layout, in one of two
 * modes chosen by that layout. A layout containing imgBig shows a large image; otherwise the row
 * is a small card whose styling and image height depend on spanCount. Every row shares one click
 * listener, which finds the bean through the position stored in the row's tag during binding. It
 * then passes the bean and position to the listener set by setOnItemClickListener.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameClassBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.List;

public class SubGameClassAdapter extends RecyclerView.Adapter<SubGameClassAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<GameClassBean> mList;
    private View.OnClickListener mOnClickListener;
    private int resId;
    private int spanCount;
    private com.albetix.phone.interfaces.OnItemClickListener<GameClassBean> mOnItemClickListener;

    public SubGameClassAdapter(Context context, int spanCount, List<GameClassBean> list, int resId) {
        mList = list;
        this.resId=resId;
        this.spanCount = spanCount;
        mInflater = LayoutInflater.from(context);

        // One listener object serves all rows. Rows whose tag has not been set yet are ignored,
        // and when no item listener is set a tap does nothing.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    GameClassBean gameClassBean = mList.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(gameClassBean, position);
                    }
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.setData(mList.get(position), position, spanCount);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Because the layout is inflated with no parent, layout params declared on its root view
        // are not applied.
        return new Vh(mInflater.inflate(resId, null, false));
    }

    public void setOnItemClickListener(com.albetix.phone.interfaces.OnItemClickListener<GameClassBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mName;
        CardView cardView;
        LinearLayout loContent;
        ImageView imgBig;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            cardView=itemView.findViewById(R.id.cardView);
            imgBig = itemView.findViewById(R.id.imgBig);
            mName = itemView.findViewById(R.id.name);
            loContent = itemView.findViewById(R.id.loContent);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(GameClassBean gameClassBean, int position, int spanCount) {
            // The tag is rewritten on every bind because holders are reused for different
            // positions, and the shared click listener reads it.
            itemView.setTag(position);
            String name = gameClassBean.getMeunName();
            mName.setText(name);
            boolean showName = gameClassBean.isShow_name();
            mName.setVisibility(showName ? View.VISIBLE : View.GONE);
            // A layout with imgBig takes the large-image path and returns here, so the card
            // styling below runs only for layouts without it; those layouts must provide img,
            // cardView and loContent.
            if (imgBig != null) {
                // 设置大图
                imgBig.setImageResource(R.mipmap.game_center_placeholder);
                ImgLoader.display(gameClassBean.getUrlName(), imgBig, R.mipmap.game_center_placeholder);
                return;
            }
            // 设置小图
             mName.setText(gameClassBean.getMeunName());
            mImg.setVisibility(View.VISIBLE);
            int rightPadding = ScreenUtil.dip2px(cardView.getContext(), 2);
            // Up to two columns the card is flat, with no radius, elevation or image background.
            // Above two it gets a 12 dp radius, 3 dp translation Z, 2 dp elevation and the
            // bg_game_item background. The right padding comes to 2 dp in every case.
            if (spanCount <= 2) {
                mImg.setBackground(null);
                cardView.setElevation(0);
                cardView.setRadius(0);
                cardView.setTranslationZ(0);
                if (spanCount == 2) {
                    rightPadding = ScreenUtil.dip2px(cardView.getContext(), 2);
                }
            } else {
                cardView.setRadius(ScreenUtil.dip2px(cardView.getContext(), 12));
                cardView.setTranslationZ(ScreenUtil.dip2px(cardView.getContext(), 3));
                cardView.setElevation(ScreenUtil.dip2px(cardView.getContext(), 2));
                mImg.setBackgroundResource(R.drawable.bg_game_item);
            }
            loContent.setPadding(loContent.getPaddingStart(), loContent.getPaddingTop(), rightPadding, loContent.getPaddingBottom());
            // A single column lets the image take its own height, while wider grids make it
            // square.
            if (spanCount <= 1) {
                ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mImg.setLayoutParams(layoutParams);
                ImgLoader.display(gameClassBean.getUrlName(), mImg, R.mipmap.game_center_small_placeholder);
            } else {
                // The measured width is only known after layout, so the square height is set in a
                // posted task; for example, a 320 px wide image gets a height of 320 px. If the
                // width is still zero at that point, the height and image are left unchanged.
                mImg.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = mImg.getMeasuredWidth();
                        if (width > 0) {
                            ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
                            layoutParams.height = width;
                            mImg.setLayoutParams(layoutParams);
                            ImgLoader.display(gameClassBean.getUrlName(), mImg, R.mipmap.game_center_small_placeholder);
                        }
                    }
                });
            }
        }
    }
}
