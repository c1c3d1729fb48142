/*
 * Shows each task JSON object as a two-line row in the platform's simple_list_item_2 layout, with
 * the title in the first text view and the description in the second. setList replaces all rows
 * and redraws the list, and onBindViewHolder reads the two keys of the object at the bound
 * position.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Tasks of one group: title and description per row. */
public class TaskInfoAdapter extends RecyclerView.Adapter<TaskInfoAdapter.Vh> {
    private final LayoutInflater mInflater;
    private final List<JSONObject> mList = new ArrayList<>();

    public TaskInfoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * list must not be null; its items are copied into mList, so later changes to the passed list
     * don't reach the adapter until setList is called again.
     */
    public void setList(List<JSONObject> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        JSONObject task = mList.get(position);
        // fastjson's getString returns null for a missing key.
        holder.title.setText(task.getString("title"));
        holder.description.setText(task.getString("description"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the two text views found once per row, so binding doesn't search the view tree again.
     */
    static class Vh extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        Vh(android.view.View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            description = itemView.findViewById(android.R.id.text2);
        }
    }
}
