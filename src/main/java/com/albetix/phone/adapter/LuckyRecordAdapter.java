/*
 * Shows a list of HTML-formatted strings, one per `item_lucky_record` row, each rendered through
 * `Html.fromHtml`. `setList` and `setNull` change the contents without calling any notify method,
 * so the caller must refresh the RecyclerView after using them.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class LuckyRecordAdapter extends RecyclerView.Adapter<LuckyRecordAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<String> mList;
    private Context mContext;
    private String mType;

    public LuckyRecordAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Copies the elements into the adapter's own list, so later changes to the argument's list do
     * not affect the rows.
     */
    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
    }


    public void setNull() {
        mList.clear();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lucky_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position, @NonNull List<Object> payloads) {
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * `mType` is only stored and returned; binding never reads it.
     */
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView content;

        public Vh(View itemView) {
            super(itemView);
            content = (TextView)itemView.findViewById(R.id.tv_content);
        }

        @SuppressLint("SetTextI18n")
        public void setData(String html, int position) {
            content.setText(Html.fromHtml(html));
        }
    }
}
