/*
 * Shows country names with icons and reports the clicked country's bean. The listener is handed to
 * each holder when it is created. Each bind stores the shown bean in the holder, so a click
 * reports whichever bean the row last displayed.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;

public class CountryFileterAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<CountryDataBean> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public CountryFileterAdapter(ArrayList<CountryDataBean> datalist, Context context) {
        // Holds the caller's list directly; a null list counts as empty in getItemCount.
        mDataList = datalist;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CountryDataBean bean = mDataList.get(position);
        // On a null entry the holder keeps the text, image and bean from its previous bind.
        if (bean == null) {
            return;
        }
        ViewCountryHolderContent holder = (ViewCountryHolderContent) vh;
        holder.countryname.setText(bean.getName());
        ImgLoader.display(bean.getIcon(),holder.countryImg,R.mipmap.ic_default_gametype_nor);
        holder.beandata = bean;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        ViewCountryHolderContent holder = new ViewCountryHolderContent(inflater.inflate(R.layout.item_contryfilter_content, parent, false));
        // The listener is copied into the holder only here, so setOnItemClickListener must be
        // called before the RecyclerView creates holders; holders made earlier keep the old value.
        holder.setOnItemClickListener(mOnItemClickListener);
        return holder;
    }


    public static class ViewCountryHolderContent extends RecyclerView.ViewHolder {
        private OnItemClickListener mOnItemClickListener;
        public CountryDataBean beandata;
        private ImageView countryImg;
        private TextView countryname;
        private LinearLayout ContentView;

        public ViewCountryHolderContent(View itemView) {
            super(itemView);
            countryImg = itemView.findViewById(R.id.countryImg);
            countryname = itemView.findViewById(R.id.countryname);
            ContentView = itemView.findViewById(R.id.ContentView);

            // Clicks on the ContentView child, not the whole item view, report beandata; with no
            // listener set nothing happens.
            ContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(beandata);
                    }
                }
            });

        }
        public void setOnItemClickListener(OnItemClickListener ItemClickListener) {
            mOnItemClickListener = ItemClickListener;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(CountryDataBean beandata);
    }

    /**
     * Affects only holders created after this call, through onCreateViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener ItemClickListener) {
        mOnItemClickListener = ItemClickListener;
    }
}
