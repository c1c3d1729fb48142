/*
 * Shows a list of titles in which exactly one position, 0 at first, is highlighted with white text
 * on red. Tapping a title makes it the selection, refreshes every row and reports the position to
 * the AdapterView listener. Every item must implement SingleCheckData, because binding casts each
 * element to it.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.List;

public class SingleCheckAdapter extends RecyclerView.Adapter<SingleCheckAdapter.Vh> {

    private List<Object> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private int selectPosition = 0;
    AdapterView.OnItemClickListener listener;

    public SingleCheckAdapter(Context context, List<Object> list, AdapterView.OnItemClickListener l) {
        mList = list;
        mContext = context;
        listener=l;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which ignores the
     * payloads and rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData((SingleCheckData) mList.get(position), position);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_singlecheck, parent, false));
    }



    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the list passed to the constructor without notifying observers, so
     * the rows update only on the next notify call, such as the one in setSelectPosition.
     */
    public void setList(List<SingleCheckData> list) {
        mList.clear();
        mList.addAll(list);

    }

    public interface SingleCheckData {
        String getTitle();
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public Vh(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

        @SuppressLint("SetTextI18n")
        public void setData(SingleCheckData checkdata, int position) {
            tvTitle.setText(checkdata.getTitle());
            tvTitle.setTextColor(ContextCompat.getColor(mContext,position == selectPosition?R.color.white:R.color.black));
            tvTitle.setBackgroundColor(ContextCompat.getColor(mContext,position == selectPosition?R.color.red:R.color.white));
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectPosition(position);
                    // Passes null for the parent and the view, and the position as both the
                    // position and the id.
                    listener.onItemClick(null,null,position,position);
                }
            });
        }
    }
}
