/*
 * Draws the numbers of one draw as a row of single TextView cells, picking each cell's look from
 * the type code given at construction. The Kuai-3 types replace the text with a dice face.
 * Roulette, Mark Six, "other" and all other types keep the number as text and set a background
 * chosen from the value.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The numbers of one draw in a row: dice faces for Kuai-3 (26/27), coloured balls for roulette
 * (30) and Mark Six (8/7/32), plain balls otherwise.
 */
public class LotteryResultBetAdapter extends RecyclerView.Adapter<LotteryResultBetAdapter.Vh> {
    /**
     * Roulette numbers drawn red; any other number except "0" is drawn black.
     */
    private static final List<String> ROULETTE_RED = Arrays.asList("32", "19", "21", "25", "34", "27", "36", "30", "23", "5", "16", "1", "14", "9", "18", "7", "12", "3");
    /**
     * Mark Six numbers drawn blue; SIX_GREEN lists the green ones and all others are red.
     */
    private static final List<String> SIX_BLUE = Arrays.asList("3", "4", "9", "10", "14", "15", "20", "25", "26", "31", "36", "37", "41", "42", "47", "48");
    private static final List<String> SIX_GREEN = Arrays.asList("5", "6", "11", "16", "17", "21", "22", "27", "28", "32", "33", "38", "39", "43", "44", "49");

    private final LayoutInflater mInflater;
    private final String mType;
    private final int mLayoutId;
    private List<String> mList;

    public LotteryResultBetAdapter(Context context, String type, List<String> list) {
        this(context, type, list, R.layout.item_lottery_bet_res);
    }

    /**
     * A null list becomes an empty one. The layout's root must be a TextView, as
     * onCreateViewHolder casts it to one.
     */
    public LotteryResultBetAdapter(Context context, String type, List<String> list, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mType = type;
        mList = list == null ? new ArrayList<>() : list;
        mLayoutId = layoutId;
    }

    public List<String> getList() {
        return mList;
    }

    /**
     * Stores the given list itself; getList returns that same object.
     */
    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh((TextView) mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // Values are trimmed before matching, so " 5" picks the same face or colour as "5".
        String value = mList.get(position).trim();
        TextView view = holder.tvBall;
        if ("26".equals(mType) || "27".equals(mType)) {
            int face = R.mipmap.shaizi_result_1;
            // Only "2" to "6" change the face; "1" and any other value keep face 1.
            switch (value) {
                case "2":
                    face = R.mipmap.shaizi_result_2;
                    break;
                case "3":
                    face = R.mipmap.shaizi_result_3;
                    break;
                case "4":
                    face = R.mipmap.shaizi_result_4;
                    break;
                case "5":
                    face = R.mipmap.shaizi_result_5;
                    break;
                case "6":
                    face = R.mipmap.shaizi_result_6;
                    break;
            }
            // Dice cells show only the image, so the text is cleared; without this a recycled cell
            // could keep an earlier number.
            view.setText("");
            view.setBackgroundResource(face);
            return;
        }
        view.setText(value);
        if ("30".equals(mType)) {
            // "0" is green, a listed number red and any other black: "19" is red, "2" is black.
            view.setBackgroundResource("0".equals(value) ? R.drawable.circle_green : ROULETTE_RED.contains(value) ? R.drawable.circle_red : R.drawable.circle_black);
        } else if ("8".equals(mType) || "7".equals(mType) || "32".equals(mType)) {
            // Blue is checked before green and red is the fallback: "10" is blue, "11" green, "1"
            // red.
            view.setBackgroundResource(SIX_BLUE.contains(value) ? R.mipmap.ball_blue : SIX_GREEN.contains(value) ? R.mipmap.ball_green : R.mipmap.ball_red);
        } else if ("other".equals(mType)) {
            view.setBackgroundResource(R.drawable.kj_blue);
        } else {
            view.setBackgroundResource(R.mipmap.ball_red);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final TextView tvBall;

        Vh(TextView itemView) {
            super(itemView);
            tvBall = itemView;
        }
    }
}
