/*
 * Shows game entries as images from a list of AdConfigBean. A tap on an image is routed by
 * platform: entries whose plat is "lottery" go to the game-kind listener with their kind ID, and
 * all others open GameWebActivity with their plat and kind ID. Images load through ImgLoader with
 * a placeholder.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.Vh> {

    private Context mContext;
    private List<AdConfigBean> mList;
    private OnItemClickListener<AdConfigBean> mOnItemClickListener;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    private OnItemClickListener<String> mOnGameKindClickListener;



    public GameAdapter(Context context, List<AdConfigBean> list) {
        mContext = context;
        mList =list;
        mInflater = LayoutInflater.from(context);
        // Forwards a view's tag, cast to AdConfigBean, to mOnItemClickListener with position 0.
        // Views without a tag, or calls made while no listener is set, do nothing.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((AdConfigBean) object, 0);
                    }
                }
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<AdConfigBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    /**
     * Receives lottery taps. While it is null, a tap on a lottery entry does nothing.
     */
    public void setmOnGameKindClickListener(OnItemClickListener<String> onGameKindClickListener) {
        this.mOnGameKindClickListener = onGameKindClickListener;
    }

    public class Vh extends RecyclerView.ViewHolder {

        ImageView image;

        public Vh(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.gameImage);

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, final int position) {
        // The bean is captured for the click handler, so each image routes by the entry it was
        // bound to.
        AdConfigBean gameBean=mList.get(position);
        // The placeholder resource shows until the image at getSrc() has loaded.
        ImgLoader.display(mList.get(position).getSrc(), vh.image, R.mipmap.game_center_small_placeholder);
        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPlat must not be null, since equals is called on it. The match is exact and
                // case-sensitive.
                if (gameBean.getPlat().equals("lottery")) {
                    if (mOnGameKindClickListener != null) {
                        // The second argument is 0, not the row position.
                        mOnGameKindClickListener.onItemClick(gameBean.getKindID(),0);
                    }
                }else{
                    GameWebActivity.enterGame(mContext, gameBean.getPlat(),gameBean.getKindID());
                }

            }
        });
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_home_game_dec, parent, false));
    }
}
