/*
 * Lists followed users, each row showing avatar, name, ID, like, fan and follow counts, a follow
 * button and up to three video cards from the user's video list. ViewHolder.bind fills the row and
 * sets its listeners. showDetailView fills one card, records its thumbnail in the static
 * imageViews map, and wires the card tap and the like tap. Follow and like toggles go through
 * HttpUtil; when the response arrives, the bean is updated, and the views are updated only if the
 * holder still shows that bean. A card tap reaches the adapter's OnItemClickListener with the user
 * bean, the card index, the row position and a thumbnail transition pair.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.FollowBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ViewHolder> {

    private List<FollowBean> mDataList;
    /**
     * Static fields are shared by all instances. Every new adapter overwrites imageViews for any
     * earlier one.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Static, so the first constructed adapter sets it from its context, and later instances skip
     * the lookup because it is no longer 0.
     */
    private static float density;
    private LinearLayoutManager mLayoutManager;
    private int mCurPosition = 0;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Keys are the row position times 10000 plus the card index, so row 3, card 2 maps to 30002.
     * SoftReference lets the garbage collector reclaim thumbnails the map still refers to.
     */
    public  static Map<Integer, SoftReference<View>> imageViews;

    public FollowListAdapter(Context context, List<FollowBean> list, Map<Integer, SoftReference<View>> imageViews) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = list;
        mContext = context;
        FollowListAdapter.imageViews= imageViews;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView user_name,user_info,likeCount,fansCount,followCount;
        private Button btn_follow;
        private QMUIRadiusImageView2 user_avatar;
        private View card1,card2,card3;
        private Context context;
        /**
         * Guard for the whole holder: while a like request is pending, like taps on any of the
         * row's three cards are ignored.
         */
        private boolean isClickLike = false;
        /**
         * Bean most recently bound to this holder. Asynchronous callbacks compare against it to
         * tell whether the row now shows another user.
         */
        private FollowBean boundBean;

        public ViewHolder(View itemView,Context context) {
            super(itemView);
            this.context=context;
            user_avatar= (QMUIRadiusImageView2) itemView.findViewById(R.id.user_avatar);
            user_name= (TextView) itemView.findViewById(R.id.user_name);
            user_info= (TextView) itemView.findViewById(R.id.user_info);
            likeCount= (TextView) itemView.findViewById(R.id.likeCount);
            fansCount= (TextView) itemView.findViewById(R.id.fansCount);
            followCount= (TextView) itemView.findViewById(R.id.followCount);
            btn_follow=  itemView.findViewById(R.id.btn_follow);
            card1=itemView.findViewById(R.id.card1);
            card2=itemView.findViewById(R.id.card2);
            card3=itemView.findViewById(R.id.card3);
        }

        /**
         * Fills every view from the bean and replaces all click listeners. It must run on each
         * bind, because the listeners capture this bean.
         */
        private void bind(FollowBean bean, int position, OnItemClickListener listener){
            boundBean = bean;
            ImgLoader.displayAvatar(bean.getUser().getAvatar(),user_avatar);
            user_name.setText(bean.getUser().getNickname());
            user_info.setText("ID:"+bean.getUser().getUid());
            likeCount.setText(WordUtil.getString(R.string.likes)+":"+bean.getUser().getLike_count());
            fansCount.setText(WordUtil.getString(R.string.fans)+":"+bean.getUser().getFans_count());
            followCount.setText(WordUtil.getString(R.string.follow)+":"+bean.getUser().getFollow_count());
            user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnchorCenterViewHolder.forward(context,bean.getUser().getUid());
                }
            });
            user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends an analytics event whose recommend value is 1 or 0, then opens the
                    // same user page as a tap on the name.
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_mute_click",
                            new HashMap() {{put("recommend", bean.getUser().isIs_recommend() ? 1 : 0);}});
                    AnchorCenterViewHolder.forward(context,bean.getUser().getUid());
                }
            });

            // Selected marks a user not yet followed. Recommended users get their own label in
            // that state.
            if (!bean.getUser().isIs_followed()) {
                btn_follow.setSelected(true);
                 if (bean.getUser().isIs_recommend()){
                     btn_follow.setText(R.string.follow_recommend);
                 }else {
                     btn_follow.setText(R.string.follow);
                 }
                } else {
                    btn_follow.setSelected(false);
                    btn_follow.setText(R.string.following);
                }
            // Each branch resets both alpha and visibility, because a recycled holder may still
            // show the previous user's cards. Example with two videos: card1 and card2 are filled
            // and card3 is hidden. With no videos, all three are hidden.
            if (!bean.getVideos().isEmpty()){
                card1.setAlpha(1);
                showDetailView( bean,card1,0,listener);
            }else{
                card1.setAlpha(0);
                card1.setVisibility(View.INVISIBLE);
                card2.setAlpha(0);
                card2.setVisibility(View.INVISIBLE);
                card3.setAlpha(0);
                card3.setVisibility(View.INVISIBLE);
            }
            if (bean.getVideos().size()>1){
                showDetailView( bean,card2,1,listener);
            }else {
                card2.setAlpha(0);
                card2.setVisibility(View.INVISIBLE);
                card3.setAlpha(0);
                card3.setVisibility(View.INVISIBLE);
            }
            if (bean.getVideos().size()>2){
                showDetailView( bean,card3,2,listener);
            }else {
                card3.setAlpha(0);
                card3.setVisibility(View.INVISIBLE);
            }

            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 asks to follow and 0 asks to unfollow. The value is taken from the bean's
                    // state at click time, not at bind time.
                    int isattent=bean.getUser().isIs_followed()?0:1;
                    if(bean.getUser().isIs_recommend()){
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_follow_user_click", new HashMap() {});
                    }
                    HttpUtil.setAttention(context, 1001, bean.getUser().getUid(), isattent==1,new CommonCallback<Integer>() {
                        @Override
                        public void callback(Integer attention) {
                            // A null result leaves both the bean and the button unchanged.
                            if (attention ==null) {
                                return;
                            }
                            try {
                                boolean followed= attention.intValue()==1;
                                if (boundBean != bean) {
                                    // The row now shows another user; only the data is updated.
                                } else if (!followed) {
                                    btn_follow.setSelected(true);
                                    btn_follow.setText(R.string.follow);
                                } else {
                                    btn_follow.setSelected(false);
                                    btn_follow.setText(R.string.following);
                                }
                                // The bean is updated even when the row has been rebound, so that
                                // user shows the right state when bound again.
                                bean.getUser().setIs_followed(followed);
                            }catch (Exception ignored){}

                        }
                    });
                }
            });
        }


        /**
         * index must be a valid position in getVideos(), because get(index) throws otherwise. bind
         * calls this only when the list size exceeds index.
         */
        private void showDetailView(FollowBean bean,View newItemView, int index, OnItemClickListener listener){
            if (bean.getVideos().size()>=index){
                newItemView.setAlpha(1);
                newItemView.setVisibility(View.VISIBLE);
            }else {
                newItemView.setAlpha(0);
            }
            TextView tvVip=(TextView) newItemView.findViewById(R.id.tvVip);
            TextView tvPay=(TextView) newItemView.findViewById(R.id.tvPay);
            ImageView video_like= (ImageView) newItemView.findViewById(R.id.video_like);
            TextView video_title= (TextView) newItemView.findViewById(R.id.video_title);
            TextView video_author= (TextView) newItemView.findViewById(R.id.video_author);
            TextView video_duration= (TextView) newItemView.findViewById(R.id.video_duration);
            final QMUIRadiusImageView2 thumb= (QMUIRadiusImageView2) newItemView.findViewById(R.id.video_thumbnail);
            VideoBean video=bean.getVideos().get(index);
            ImgLoader.displayMediaImg(video.getCover_path(),thumb);
            // Registers this card's thumbnail under its row and card key, replacing any earlier
            // entry for that slot.
            imageViews.put(this.getAbsoluteAdapterPosition()*10000+index,new SoftReference<View>(thumb));
            //设置VIP与付费显示状态
            if (video.getIs_vip()!=null&&video.getIs_vip().equals("1")){
                tvVip.setVisibility(View.VISIBLE);
            }else{
                tvVip.setVisibility(View.GONE);}

            // The badge shows only when the cost is non-null and not "0". For example, "5" with
            // isCan_play true reads purchased, "5" with it false reads paid, and "0" or null hides
            // the badge.
            if (video.getCoin_cost()!=null&&!(video.getCoin_cost()!=null&&video.getCoin_cost().equals("0"))) {
                tvPay.setVisibility(View.VISIBLE);
                if (video.isCan_play()) {
                    tvPay.setText(R.string.video_purchased);
                } else {
                    tvPay.setText(R.string.video_paid);
                }
            } else {
                tvPay.setVisibility(View.GONE);
            }
            if (video.getIs_like()) {
                video_like.setImageResource(R.mipmap.ic_love_on);
            } else {
                video_like.setImageResource(R.mipmap.ic_love_off);
            }

            video_title.setText(video.getTitle());
            video_author.setText(StringUtil.formatLikeNumber(video.getLikes_count()));
            // The duration is whole seconds and is turned into milliseconds: "75" becomes 75000.
            // Non-numeric text makes parseLong throw.
            video_duration.setText(StringUtil.getDurationText(Long.parseLong(video.getVideo_duration())*1000));
            newItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the thumbnail's current width and height in ScreenUtil's static
                    // fields before calling the listener. The row position is read at tap time,
                    // not bind time.
                    Pair<View, String> imgPair = Pair.create((View) thumb, "imgTransition");
                    ScreenUtil.rectForTrSmallUIWidth=thumb.getWidth();
                    ScreenUtil.rectForTrSmallUIHeigh=thumb.getHeight();
                    // The adapter's listener must be set before a card is tapped.
                    listener.onItemClick(bean, index,getAbsoluteAdapterPosition(), imgPair);
                }
            });
            video_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickLike)return;
                    isClickLike=true;
                    // Sends the opposite of the current like state as the text "true" or "false".
                    HttpUtil.likeVideo(video.getId(), "" + !video.getIs_like(), new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            isClickLike=false;
                        }
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            try {
                                // The call succeeds only when code is 0 and info has an entry.
                                // info[0] is JSON whose is_like field gives the new state.
                                // Otherwise the server message is shown as a toast.
                                if (code == 0 && info != null && info.length > 0) {
                                    JSONObject obj = JSON.parseObject(info[0]);
                                    boolean  is_like = obj.getBoolean("is_like");
                                    if (boundBean != bean) {
                                        // The row now shows another user; only the data is updated.
                                    } else if (is_like) {
                                        video_like.setImageResource(R.mipmap.ic_love_on);
                                    } else {
                                        video_like.setImageResource(R.mipmap.ic_love_off);
                                    }
                                    video.setIs_like(is_like);
                                    // Posts the updated video so other subscribers can reflect the
                                    // new like state.
                                    EventBus.getDefault().post(new LikeChangeEvent(video));
                                }
                                else {
                                    ToastUtils.show(msg);
                                }
                            } catch (Exception ignored) {}
                            // Cleared after every success callback, including non-zero codes and
                            // parse exceptions. onError clears it too, so the guard cannot stay
                            // set after a response.
                            isClickLike=false;
                        }
                    });

                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the adapter's context, which the holder uses to open user pages and send follow
        // requests.
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_follow, parent, false),mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        vh.bind(mDataList.get(position),position,mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size() ;
    }

    /**
     * Only swaps the list reference; no notify call is made here.
     */
    public void setData(List<FollowBean> data) {
        mDataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        /**
         * pairs carries the shared-element views. Card taps pass one thumbnail pair named
         * "imgTransition".
         */
        void onItemClick(FollowBean bean, int pos, int parentpos, @Nullable Pair<View, String>... pairs);
    }

}
