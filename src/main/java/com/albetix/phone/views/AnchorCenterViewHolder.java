/*
 * Shows a user's profile page as an Activity: it reads the target id from the launch intent,
 * fetches the profile with HttpUtil.getUserHome, and fills the header, the impression tags, the
 * follow button and a three-tab ViewPager of work, like and live-record holders. Pull-to-refresh
 * fetches the profile again, and the pull distance scales the blurred background images. The
 * static fields pageLayout, user_id, mViewPager and mViewHolder are shared by every instance, so
 * each forward overload sets mViewHolder before starting the page. Tapping the name, avatar or
 * live badge calls gotoLivePage, which fetches live info and opens LiveAudienceActivity. Follow
 * toggles update this page and, when one is given, the caller's holder.
 */
package com.albetix.phone.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.nex3z.flowlayout.FlowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LiveContributeActivity;
import com.albetix.phone.activity.LiveGuardListActivity;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.ImpressBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserHomeBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.AutoHeightViewPager;
import com.albetix.phone.custom.MyTextView;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 个人页-带分页
 */

public class AnchorCenterViewHolder extends AbsActivity implements View.OnClickListener , VideoMainFragment.OnPageToPosition {

    /**
     * Static, so it holds the root of whichever instance ran main() last.
     */
    public static ConstraintLayout pageLayout;
    private ImageView background,background1;
    private ClassicSmoothRefreshLayout refreshLayout;
    public GifImageView ivLivingGif;
    private FrameLayout container;
    private ImageView ivBack, ivSearch;
    private QMUIRadiusImageView2 ivPhoto;
    private TextView tvName, tvId, tvGood, tvFan, tvFollow;
    private ExpandableTextView tvdec;
    private FlowLayout mImpressGroup;
    private TextView tvGuardian, tvContribution;
    public static String user_id;
    private TextView btnFollow;
    private UserHomeBean userHomeBean;
    private int listIndex = 0;
    /**
     * The raw isattention value, where "1" means following. Before the first load it is empty, so
     * toggleFollow treats the user as not followed and a first tap sends a follow request.
     */
    private String follow = "";
    /**
     * Static holder that receives follow changes from toggleFollow. Only the three-argument holder
     * overload of forward sets it, and the other overloads reset it to null, so it belongs to the
     * most recent launch.
     */
    private static ShortVideoNmcPlayViewHolder mViewHolder;


    /**
     * Static, so onPageToFirstPage and onPageToPosition act on the pager of the instance that ran
     * main() last.
     */
    public static AutoHeightViewPager mViewPager;
    private ViewPagerIndicator indicator;
    private ArrayList<AbsViewHolder> mViewHolders;
    /**
     * One page counter per tab, in the same order as mViewHolders. Each starts at 1.
     */
    private int[] mPage;
    public List<VideoBean> mDataList;

    /**
     * Stores the caller's holder before starting the Activity, so a follow toggled on the profile
     * is mirrored back into that holder.
     */
    public static void forward(Context context, String toUid,ShortVideoNmcPlayViewHolder viewHolder) {
        mViewHolder = viewHolder;
        Intent intent = new Intent(context, AnchorCenterViewHolder.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }
    /**
     * Clears any holder left by an earlier launch, so a follow change here is not pushed to an
     * unrelated holder.
     */
    public static void forward(Context context, String toUid) {
        mViewHolder = null;
        Intent intent = new Intent(context, AnchorCenterViewHolder.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }
    /**
     * setFlags replaces every flag on the intent with the given value rather than adding to the
     * existing ones.
     */
    public static void forward(Context context, String toUid,int flag) {
        mViewHolder = null;
        Intent intent = new Intent(context, AnchorCenterViewHolder.class);
        intent.putExtra("toUid", toUid);
        intent.setFlags(flag);
        context.startActivity(intent);
    }


    private FrameLayout ivLivingbg;



    @Override
    public int getLayoutId() {
        return R.layout.view_anchor_center;
    }

    @Override
    public void main() {
        pageLayout = findViewById(R.id.pageLayout);
        background = findViewById(R.id.background);
        background1 = findViewById(R.id.background1);
        refreshLayout = (ClassicSmoothRefreshLayout) findViewById(R.id.refreshLayout);
        ivLivingbg = findViewById(R.id.ivLivingbg);
        // The live badge and the impression overlay container stay hidden until initUIView sees a
        // live user, or addImpress opens the overlay.
        ivLivingbg.setVisibility(View.GONE);
        container = findViewById(R.id.container);
        container.setVisibility(View.GONE);
        ivLivingGif = findViewById(R.id.ivLiving);
        ivBack = findViewById(R.id.ivBack);
        ivSearch = findViewById(R.id.ivSearch);
        ivPhoto = findViewById(R.id.ivPhoto);
        tvName = findViewById(R.id.tvName);
        tvId = findViewById(R.id.tvId);
        tvGood = findViewById(R.id.tvGood);
        tvFan = findViewById(R.id.tvFan);
        tvFollow = findViewById(R.id.tvFollow);
        tvdec = findViewById(R.id.tvdec);
        tvdec.setVisibility(View.GONE);
        mImpressGroup = findViewById(R.id.impress_group);
        tvContribution = findViewById(R.id.tvContribution);
        btnFollow = findViewById(R.id.btnFollow);
        tvGuardian = findViewById(R.id.tvGuardian);
        // Static, so each page sets it again in onResume for the instances that read it.
        user_id = getIntent().getStringExtra("toUid");
        mPage = new int[3];
        mPage[0] = 1;
        mPage[1] = 1;
        mPage[2] = 1;
        mDataList = new ArrayList<>();
        // Only pull-down refresh is used, so onLoadingMore is left empty.
        refreshLayout.setDisableLoadMore(true);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Refetches the profile. loadData calls refreshComplete on both success and error,
                // which ends this refresh.
                loadData(user_id);
            }

            @Override
            public void onLoadingMore() {

            }
        });
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setDisableWhenAnotherDirectionMove(true);
        tvContribution.setOnClickListener(this);
        tvGuardian.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvId.setOnClickListener(this);
        loadData(user_id);

        indicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // A limit of 3 keeps all three tab pages attached, so switching tabs does not tear down
        // and rebuild a holder's view.
        mViewPager.setOffscreenPageLimit(3);
        mViewHolders = new ArrayList<>();
        // The order of adds fixes the tab positions 0, 1 and 2 that the casts in onPageSelected
        // depend on. Each indicator title is added right after its holder so the titles line up
        // with the pages.
        mViewHolders.add(new WorkViewHolder(mContext, mViewPager));
        indicator.addTitle(WordUtil.getString(R.string.myWork));
        mViewHolders.add(new LikeViewHolder(mContext, mViewPager));
        indicator.addTitle(WordUtil.getString(R.string.like));
        mViewHolders.add(new LiveRecordViewHolder(mContext, mViewPager));
        indicator.addTitle(WordUtil.getString(R.string.live));
        indicator.setVisibleChildCount(3);
        WorkViewHolder workViewHolder = (WorkViewHolder) mViewHolders.get(0);
        // The first tab is marked as shown here because onPageSelected does not fire for the page
        // that is selected at start.
        workViewHolder.setShowed(true);
        //监听切换页面
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String key = "";
                if(position == 0){
                    WorkViewHolder holderCurrent = (WorkViewHolder) mViewHolders.get(position);
                    holderCurrent.onRefresh();
                    holderCurrent.setShowed(true);

                    LikeViewHolder holderNext = (LikeViewHolder) mViewHolders.get(1);
                    holderNext.setShowed(false);
                    key = "作品";
                }else if(position == 1){
                    LikeViewHolder holderCurrent = (LikeViewHolder) mViewHolders.get(position);
                    holderCurrent.onRefresh();
                    holderCurrent.setShowed(true);

                    WorkViewHolder viewHolderPre = (WorkViewHolder) mViewHolders.get(0);
                    viewHolderPre.setShowed(false);
                    key = "喜欢";
                }else if(position == 2){
                    LiveRecordViewHolder holderCurrent = (LiveRecordViewHolder) mViewHolders.get(position);
                    holderCurrent.onRefresh();
                    LikeViewHolder likeViewHolderPre = (LikeViewHolder) mViewHolders.get(1);
                    likeViewHolderPre.setShowed(false);
                    WorkViewHolder workViewHolderPre = (WorkViewHolder) mViewHolders.get(0);
                    workViewHolderPre.setShowed(false);
                    key = "直播";
                }
                // The anonymous map below can only capture an effectively final variable, so key
                // is copied first.
                String finalKey = key;
                MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {{
                    put("type", finalKey);
                }});
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshLayout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            // Upper limit for the background zoom while pulling.
            private float maxScale = 3.5f;

            @Override
            public void onChanged(byte status, IIndicator indicator) {
                // The scale is 1 + offset / 500. For example, an offset of 250 gives 1.5, and any
                // offset of 1250 or more is capped at 3.5. Zoom only applies while the header view
                // sits below the screen Y recorded the first time this ran.
                int offset = indicator.getCurrentPos();
                int[] location = new int[2];
                refreshLayout.getHeaderView().getView().getLocationOnScreen(location);
                int avatarY = location[1];
                // A value of 0 means no baseline is recorded yet, so the first observed header
                // position becomes the reference for every later pull.
                if (avatarYOriginal == 0) avatarYOriginal = avatarY;
                if (offset > 0 && avatarY > avatarYOriginal) {
                    float scale = 1 + offset / 500f;
                    scale = Math.min(maxScale, scale);
                    background.setScaleX(scale);
                    background.setScaleY(scale);
                    background1.setScaleX(scale);
                    background1.setScaleY(scale);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        user_id = getIntent().getStringExtra("toUid");
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by id against each known view in turn. Clicks from other views
        // do nothing.
        if (v.getId() == tvContribution.getId()) {
            MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {{
                put("type", "贡献榜");
            }});
            forwardContribute();
        } else if (v.getId() == tvGuardian.getId()) {
            MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {{
                put("type", "守护榜");
            }});
            forwardGuardList();
        } else if (v.getId() == btnFollow.getId()) {
            toggleFollow();
        } else if (v.getId() == tvId.getId()) {
            MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {{
                put("type", "复制id");
            }});
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Strips the "ID:" prefix that initUIView adds, so "ID:12345" copies as "12345".
            cm.setPrimaryClip(ClipData.newPlainText("text", tvId.getText().toString().replace("ID:", "")));
            ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
        } else if (v.getId() == ivBack.getId()) {
            onBackPressed();
        } else if (v.getId() == ivSearch.getId()) {
            // The search button only shows a short toast.
            Toast.makeText(this, "暂未开放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the static user_id, which onResume has just reset to this page's intent value.
     */
    private void forwardContribute() {
        Intent intent = new Intent(mContext, LiveContributeActivity.class);
        intent.putExtra("toUid", user_id);
        mContext.startActivity(intent);
    }

    private void forwardGuardList() {
        LiveGuardListActivity.forward(mContext, user_id);
    }

    /**
     * 用户跳转静默直播间
     * @param uid
     * @param mContext
     */
    public static void gotoLivePage(String uid,Context mContext){
        WaitDialog.show("");
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Dismisses the dialog on a network error so it does not stay on screen.
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();

                // A null or empty info array ends the request quietly, after the dialog is already
                // gone.
                if (info == null|| info.length<=0){return;}
                JSONObject obj = null;
                try {
                    // Expects info[0] to be a JSON object whose "info" array holds the room as its
                    // first element. An empty array throws here and lands in the ignored catch.
                    obj = (JSONObject) JSON.parseObject(info[0]).getJSONArray("info").get(0);

                    if (obj == null){return;}
                    LiveBean mLiveBean = new LiveBean();
                    String live_uid = obj.getString("uid");
                    mLiveBean.setUid(live_uid);
                    mLiveBean.setAvatar(obj.getString("avatar"));
                    mLiveBean.setAvatarThumb(obj.getString("avatar_thumb"));
                    mLiveBean.setUserNiceName(obj.getString("user_nicename"));
                    mLiveBean.setTitle(obj.getString("title"));
                    mLiveBean.setCity(obj.getString("city"));
                    mLiveBean.setStream(obj.getString("stream"));
                    mLiveBean.setPull(obj.getString("pull"));
                    mLiveBean.setThumb(obj.getString("thumb"));
                    mLiveBean.setType(obj.getInteger("type"));
                    mLiveBean.setTypeVal(obj.getString("type_val"));
                    mLiveBean.setGameAction(obj.getInteger("game_action"));
                    mLiveBean.setLevelAnchor(obj.getInteger("level_anchor"));
                    mLiveBean.setGoodNum(obj.getString("goodnum"));
                    mLiveBean.setLottery_name("lottery_name");
                    mLiveBean.setSex(obj.getInteger("sex"));
                    mLiveBean.setNums(obj.getString("nums"));
                    mLiveBean.setPos(obj.getInteger("live_pos"));
                    mLiveBean.setGame(obj.getString("game"));
                    mLiveBean.setLottery_name(obj.getString("lottery_name"));

                    // A missing or unreadable "encryption" value falls back to true.
                    try {
                        boolean ency = obj.getBoolean("encryption");
                        mLiveBean.setEncryption(ency);
                    }catch (Exception e){
                        mLiveBean.setEncryption(true);
                    }
                    // When called from inside a live room, the current playback is paused before
                    // the new room is opened.
                    if (mContext instanceof LiveAudienceActivity) {
                        LiveAudienceActivity liveAudienceActivity = (LiveAudienceActivity) mContext;
                        String currentUid = liveAudienceActivity.getLiveUid();
                        if (!TextUtils.isEmpty(currentUid)) {
                            // 同一直播间时不做额外处理
                            if (live_uid.equals(currentUid)) {
                            }
                        }
                        // 暂停当前直播视频播放
                        liveAudienceActivity.pausePlayViewChange();

                    }
                    MobclickAgent.onEvent(mContext, "live_room_follow_game_click", new HashMap() {{
                        put("game_name", mLiveBean.getLottery_name());
                    }});
                    LiveAudienceActivity.forward(mContext, mLiveBean, "",-1);

                } catch (Exception ignored) {
                }
            }

        };
        HttpUtil.getLiveInfo("" + uid,httpCallback);
    }
    /**
     * On code 0 with a non-empty info array, info[0] is parsed twice: once into UserHomeBean for
     * the header and tabs, and once as raw JSON to read the "label" tag list. Any other result
     * shows the server message. Both paths end the refresh spinner.
     */
    private void loadData(String userId) {
        HttpUtil.getUserHome(userId, new HttpCallback() {
            @Override
            public void onError() {
                // Also ends the pull-to-refresh on failure, so the header does not stay pulled
                // open.
                super.onError();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    userHomeBean = JSON.parseObject(info[0], UserHomeBean.class);
                    initUIView(userHomeBean);
                    JSONObject obj = JSON.parseObject(info[0]);
                    showImpress(obj.getString("label"));
                } else {
                    ToastUtils.show(msg);
                }
                refreshLayout.refreshComplete();
            }
        });
    }
    /**
     * The header's first recorded screen Y. The zoom listener in main() fills it in.
     */
    private int avatarYOriginal = 0;
    /**
     * Runs on every successful load, including refreshes, so the pager adapter is rebuilt and the
     * click listeners are set again each time.
     */
    private void initUIView(UserHomeBean userHomeBean) {

        createPage(userHomeBean);
        follow = userHomeBean.getIsattention();
        ImgLoader.displayAvatar(userHomeBean.getAvatar(), ivPhoto);
        // The blurred avatar is the background that the pull listener scales.
        ImgLoader.displayBlur(userHomeBean.getAvatar(), background, R.mipmap.image_placehold);
        tvName.setText(userHomeBean.getUser_nicename());
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLivePage(user_id,mContext);
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLivePage(user_id,mContext);
            }
        });
        ivLivingGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLivePage(user_id,mContext);
            }
        });
        ivLivingbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLivePage(user_id,mContext);
            }
        });
        tvId.setText("ID:" + userHomeBean.getId());
        // An isattention value of "1" shows the cancel-follow label, and any other value shows the
        // follow label.
        showFollowUI(userHomeBean.getIsattention().equals("1"));
        tvGood.setText(StringUtil.formatLikeNumber(String.valueOf(userHomeBean.getShort_video_total_like_count())));
        tvFollow.setText(userHomeBean.getFollows()+"");
        tvFan.setText(userHomeBean.getFans()+"");
        // An isLive value of 1 shows the live badge with an animated GIF and makes the follow
        // button visible. A loop count of 0 makes the GIF repeat without end.
        if (userHomeBean.getIsLive() == 1){
            ivLivingbg.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.VISIBLE);
            try {
                GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                gifFromResource.setLoopCount(0);
                ivLivingGif.setImageDrawable(gifFromResource);
            } catch (IOException e) {
            }
        } else {
            ivLivingbg.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes the label. The follow state itself is kept in the follow field.
     */
    private void showFollowUI(boolean following) {
        if (following) {
            btnFollow.setText(mContext.getResources().getString(R.string.followingCancel));
        } else {
            btnFollow.setText(mContext.getResources().getString(R.string.follow));
        }
    }

    /**
     * Rebuilds the tag row from the JSON string. It keeps at most three tags and appends an add
     * chip, so five tags give four chips. A null parse result, for example when there is no label,
     * leaves only the add chip.
     */
    private void showImpress(String impressData) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mImpressGroup.removeAllViews();
        List<ImpressBean> impressBeans = JSON.parseArray(impressData, ImpressBean.class);
        if (impressBeans == null) {
            impressBeans = new ArrayList<>();
        }
        // 标签最多显示3条
        if (impressBeans.size() > 3) {
            impressBeans = impressBeans.subList(0, 3);
        }
        ImpressBean addBean = new ImpressBean();
        addBean.setName("+ " + WordUtil.getString(R.string.impress_add));
        addBean.setColor("#FF0072");
        impressBeans.add(addBean);
        int len = impressBeans.size();
        for (int i = 0; i < len; i++) {
            MyTextView myTextView = (MyTextView) inflater.inflate(R.layout.view_impress_item_2, mImpressGroup, false);
            ImpressBean impressBean = impressBeans.get(i);
            // The last chip is always the add chip appended above. Tapping it opens the
            // add-impression overlay, while the real tags are marked as checked.
            if (i == len - 1) {
                myTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImpress(user_id);
                    }
                });
            } else {
                impressBean.setCheck(1);
            }
            myTextView.setBean(impressBean);
            mImpressGroup.addView(myTextView);
        }
    }

    /**
     * Shows the container and attaches a new add-impression holder for uid. When the holder's back
     * action fires, the profile is reloaded so the new tags appear.
     */
    private void addImpress(String uid) {
        container.setVisibility(View.VISIBLE);
        LiveAddImpressViewHolder liveAddImpressViewHolder = new LiveAddImpressViewHolder(mContext, container);
        liveAddImpressViewHolder.setBackListener(new LiveAddImpressViewHolder.LiveAddImpressViewHolderListener() {
            @Override
            public void onBack() {
                loadData(user_id);
            }
        });
        liveAddImpressViewHolder.setToUid(uid);
        liveAddImpressViewHolder.addToParent();
        liveAddImpressViewHolder.show();
    }

    /**
     * Requests the opposite of the current follow state. The callback value is null when no result
     * came back, which leaves the UI unchanged, and 1 when following. On a result, the fan count
     * shown is adjusted by one from its text, so "12" becomes 13 on a follow. If that text does
     * not parse as a number, the count is left as it is.
     */
    private void toggleFollow() {
        boolean isAttention;
        isAttention = !follow.equals("1");
        HttpUtil.setAttention(mContext, 1001, user_id, isAttention, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer isAttention) {
                if (isAttention != null) {
                    // A caller holder, when passed in, gets the new follow state too.
                    if (mViewHolder!=null) {
                        mViewHolder.showIsFollow(isAttention == 1);
                        mViewHolder.follow = isAttention+"";
                    }
                    try {
                        long fan = Long.parseLong(tvFan.getText().toString());
                        fan += isAttention == 1 ? 1 : -1;
                        tvFan.setText(fan + "");
                    } catch (Exception e) {

                    }
                    follow = isAttention + "";
                    showFollowUI(isAttention == 1);
                }
            }
        });
    }

    /**
     * Gathers the content views of the non-null holders in tab order, starts the live-record
     * holder's load with the profile id, then installs a fresh adapter and binds the indicator to
     * it. It runs on every profile load, so each refresh replaces the adapter.
     */
    private void createPage(UserHomeBean userHomeBean) {
        if (mViewHolders == null || userHomeBean == null) {
            return;
        }
        List<View> viewList = new ArrayList<>();
        for (AbsViewHolder vh : mViewHolders) {
            if (vh == null) {
                continue;
            }
            View v = vh.getContentView();
            if (v == null) {
                continue;
            }
            viewList.add(v);
            if (vh instanceof LiveRecordViewHolder) {
                UserBean userBean = new UserBean();
                userBean.setId(userHomeBean.getId());
                ((LiveRecordViewHolder) vh).loadData(userBean);
            }
        }
        if (viewList.isEmpty() || mViewPager == null || indicator == null) {
            return;
        }
        mViewPager.setAdapter(new ViewPagerAdapter(viewList));
        indicator.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mViewHolders != null) {
                for (AbsViewHolder vh : mViewHolders) {
                    vh.removeFromParent();
                }
                mViewHolders = null;
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onPageToFirstPage() {
        if(mViewPager.getCurrentItem() !=0) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageToPosition() {
        //viewpager跳转到最后一页
        mViewPager.setCurrentItem(mViewPager.getChildCount()-1);
    }
}
