/*
 * Shows a fixed list of 100 rows in `item_main_test`, each displaying its own index as text;
 * nothing can change the list after construction.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class MainHomeTestAdapter extends RecyclerView.Adapter<MainHomeTestAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<String> mList;

    public MainHomeTestAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        // Filled once with "0" to "99", so `getItemCount` always returns 100.
        for (int i = 0; i < 100; i++) {
            mList.add(String.valueOf(i));
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        // The row at position p shows the string of p; for example, position 42 shows "42".
        vh.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView mTextView;

        public Vh(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text);
        }

        public void setData(String s) {
            mTextView.setText(s);
        }
    }
}
