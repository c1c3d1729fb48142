/*
 * Shows a list of AdConfigBean entries as game tiles, each with an image and description text;
 * tapping the image opens GameWebActivity for that entry's plat and kindID. Items are bound in the
 * payload overload of onBindViewHolder, which calls Vh.setData. The constructor only keeps an
 * inflater, so setContext must be called before a tile is tapped, because the click handler reads
 * mContext at that moment. refreshList replaces the items and clear empties them.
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
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeH5GameAdapter extends RecyclerView.Adapter<HomeH5GameAdapter.Vh> {

    private List<AdConfigBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    public HomeH5GameAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void clear(){
        if(mList!=null){
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does the binding.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position, @NonNull List<Object> payloads) {
        // Only the first payload is passed on, and setData does not read it.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        vh.setData(mList.get(position), position, payload);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_home_game, parent, false));
    }

    /**
     * Non-static, so its click handler reads the adapter's mContext at tap time rather than when
     * the holder is created.
     */
    public class Vh extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mText;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.gameImage);
            mText = (TextView) itemView.findViewById(R.id.tv_ad);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(AdConfigBean adBean, int position, Object payload) {
            ImgLoader.display(adBean.getSrc(), mImage, R.mipmap.ic_default_gametype_nor);
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameWebActivity.enterGame(mContext, adBean.getPlat(), adBean.getKindID());
                }
            });
            mText.setText(adBean.getDesc());
        }
    }


    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * A null or empty list is ignored and the current items stay, so clear() is the way to empty
     * the adapter.
     */
    public void refreshList(List<AdConfigBean> list) {
        if(mList==null){return;}
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
