/*
 * Renders a vertical list of sections. Each JSONObject menu gives a section title ("meunName") and
 * a JSON array "list" of platforms, shown three per row in a nested grid. Each bind creates a new
 * inner adapter over that menu's array; its rows show a platform's name and icon and send taps to
 * openPlat. The constructor also adds a scroll listener to the given RecyclerView that reports
 * whether it can still scroll down.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.ActivityUtils;

import java.util.List;

/**
 * The game list of the game tab: one section per category, its platforms in a grid. A platform
 * with a game id (kindID) starts that game; otherwise it opens the platform's game list.
 */
public class GamePagerAdapter extends RecyclerView.Adapter<GamePagerAdapter.Vh> {
    private final Context mContext;
    private final List<JSONObject> mList;
    private final LayoutInflater mInflater;
    /**
     * Read on every scroll, so it can be set after the constructor; while it is null, scrolls
     * report nothing.
     */
    private OnEndScrollListener mEndScrollListener;

    public interface OnEndScrollListener {
        /** Whether the list can still scroll down. */
        void onEndScroll(boolean canScrollView);
    }

    public GamePagerAdapter(Context context, List<JSONObject> list, RecyclerView recyclerView, LayoutInflater inflater) {
        mContext = context;
        mList = list;
        mInflater = inflater;
        // Registered once on the RecyclerView passed in. canScrollVertically(1) turns false when
        // the bottom is reached, so scrolling to the last section reports false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (mEndScrollListener != null) {
                    mEndScrollListener.onEndScroll(rv.canScrollVertically(1));
                }
            }
        });
    }

    public void setEndScrollListener(OnEndScrollListener listener) {
        mEndScrollListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_game_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        JSONObject menu = mList.get(position);
        holder.title.setText(menu.getString("meunName"));
        JSONArray plats = menu.getJSONArray("list");
        // A new GridLayoutManager and inner adapter are set on every bind, so a recycled section
        // drops the previous menu's platforms; 3 is the column count.
        holder.grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_game_plat, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i) {
                JSONObject plat = plats.getJSONObject(i);
                ((TextView) vh.itemView.findViewById(R.id.tvTitle)).setText(plat.getString("name"));
                ImgLoader.display(plat.getString("icon"), (ImageView) vh.itemView.findViewById(R.id.ivCover), R.mipmap.game_center_small_placeholder);
                // menu and plat are captured at bind, so the tap opens exactly this platform with
                // its own section's "type".
                vh.itemView.setOnClickListener(v -> openPlat(menu, plat));
            }

            @Override
            public int getItemCount() {
                // A menu without a "list" array gets an empty grid.
                return plats == null ? 0 : plats.size();
            }
        });
    }

    private void openPlat(JSONObject menu, JSONObject plat) {
        String kindId = plat.getString("kindID");
        // A null or empty "kindID" takes the other branch, which passes the platform's name, the
        // menu's "type", "plat" and "sub_plat", in that order.
        if (kindId != null && !kindId.isEmpty()) {
            ActivityUtils.enterGameWithPlatAndKindId(mContext, plat.getString("plat"), kindId);
        } else {
            GameClassListActivity.start(mContext, plat.getString("name"), menu.getString("type"), plat.getString("plat"), plat.getString("sub_plat"));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView grid;

        Vh(View itemView) {
            super(itemView);
            // The title and grid views are looked up once per holder from item_game_pager, then
            // reused on every rebind.
            title = itemView.findViewById(R.id.tvTitle);
            grid = itemView.findViewById(R.id.recyclerView);
        }
    }
}
