/*
 * Shows one page of games as a three-column grid and launches the game that is tapped. Games whose
 * plat is "lottery" go through onOpenGame, which maps the kind ID to a dialog class and an
 * activity class and starts the dialog with both in the intent; any other plat opens through
 * GameWebDialog.enterGame. The static LongVideoActivity.gameBean records the game last launched
 * and is shared by every holder: loadData reopens it, and onStartGame closes it with a
 * LotteryCloseEvent before starting another. init must run first, since loadData fills the adapter
 * that initView creates.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.CenterLotteryDialog2;
import com.albetix.phone.activity.CenterLotteryDialog3;
import com.albetix.phone.activity.CenterLotteryDialog4;
import com.albetix.phone.activity.CenterLotteryDialog5;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.activity.CenterLotteryDialogNiuNiu;
import com.albetix.phone.activity.CenterLotteryDialogOld;
import com.albetix.phone.activity.CenterLotteryDialogSC;
import com.albetix.phone.activity.CenterLotteryDialogSCC;
import com.albetix.phone.activity.GameWebDialog;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.bean.GameBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.glide.ImgLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LongVideoGameHolder extends AbsMainChildViewHolder {
    /**
     * Grid adapter created in initView; it is null until init runs.
     */
    private BaseQuickAdapter<GameBean, BaseViewHolder> adapter;
    /**
     * This page's games. A null or empty list leaves the grid unchanged.
     */
    List<GameBean> dataList;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.holder_longvideo_game;
    }

    public LongVideoGameHolder(Context context, ViewGroup viewGroup, List<GameBean> list) {
        super(context, viewGroup, list);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] is expected to be the game list; the raw cast is unchecked, so a wrong type
        // surfaces only when elements are read.
        this.dataList = (List) args[0];
    }

    @Override
    public void init() {
        super.init();
        initView();
    }

    private void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.addItemDecoration(new ItemDecoration(this.mContext, 0, 5.0f, 5.0f));
        // Three games per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Binds each game's icon and name into one item_longvideo_game cell.
        this.adapter = new BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.item_longvideo_game) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, GameBean gameBean) {
                ImageView imageView = (ImageView) baseViewHolder.getView(R.id.gameImage);
                TextView textView = (TextView) baseViewHolder.getView(R.id.title);
                ImgLoader.display(gameBean.getIcon(), imageView, R.mipmap.game_center_small_placeholder);
                textView.setText(gameBean.getName());
            }
        };
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                final GameBean gameBean = LongVideoGameHolder.this.adapter.getItem(position);
                // Clearing the static gameBean first means onStartGame below never sees a running
                // game for a tap, so it opens the tapped game at once, with no LotteryCloseEvent
                // and no 200 ms wait.
                LongVideoActivity.webView = null;
                LongVideoActivity.gameBean = null;
                // Reports the tap to analytics with the game name as the only parameter.
                MobclickAgent.onEvent(LongVideoGameHolder.this.mContext, "longvideo_game_detail_click", new HashMap<String, String>() {
                    {
                        put("game_name", gameBean.getName());
                    }
                });
                LongVideoGameHolder.this.onStartGame(gameBean);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void loadData() {
        // A null or empty list keeps whatever the adapter already holds.
        if (this.dataList != null && this.dataList.size() > 0) {
            this.adapter.setNewData(this.dataList);
        }
        // Any holder that loads while a game is recorded starts that game again through
        // onStartGame, which takes its close-then-reopen path because gameBean is set.
        if (LongVideoActivity.gameBean != null) {
            onStartGame(LongVideoActivity.gameBean);
        }
    }

    /**
     * Stamps LongVideoActivity.gameTime, then chooses a path. If a game is already recorded, it
     * posts LotteryCloseEvent and opens the new game 200 ms later; otherwise it opens the game at
     * once. Either way the new game becomes LongVideoActivity.gameBean. getPlat must not return
     * null, because equals is called on it.
     */
    public void onStartGame(final GameBean gameBean) {
        LongVideoActivity.gameTime = System.currentTimeMillis();
        if (LongVideoActivity.gameBean != null) {
            // Close the running game first, then open the new one shortly after
            EventBus.getDefault().post(new LotteryCloseEvent());
            this.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the grid is missing when the delay ends, nothing opens and the old
                    // gameBean stays recorded.
                    if (LongVideoGameHolder.this.recyclerView != null) {
                        if (gameBean.getPlat().equals("lottery")) {
                            LongVideoGameHolder.this.onOpenGame(gameBean.getKindID(), 0);
                        } else {
                            GameWebDialog.enterGame(LongVideoGameHolder.this.mContext, gameBean.getPlat(), gameBean.getKindID());
                        }
                        LongVideoActivity.gameBean = gameBean;
                    }
                }
            }, 200L);
            return;
        }
        // Lottery games open by kind ID through onOpenGame; any other plat goes to the web game
        // dialog with its plat and kind ID.
        if (gameBean.getPlat().equals("lottery")) {
            onOpenGame(gameBean.getKindID(), 0);
        } else {
            GameWebDialog.enterGame(this.mContext, gameBean.getPlat(), gameBean.getKindID());
        }
        LongVideoActivity.gameBean = gameBean;
    }

    /**
     * Picks the classes to start for a lottery kind ID. Kinds that GameCenterStyleResp marks as
     * new style and that appear in the table below get their own dialog and activity. Every other
     * kind gets CenterLotteryDialogOld with GameCenterOldStyleActivity.
     */
    private void onOpenGame(String type, int i) {
        char typeIndex;
        Class<?> dialogClass;
        Class<?> activityClass;
        boolean isNewStyle = GameCenterStyleResp.isNewStyle(type);
        // Defaults: the old-style dialog is the launch target and the old-style activity is the
        // class passed along, unless a listed new-style kind replaces both.
        Class<?> oldActivityClass = GameCenterOldStyleActivity.class;
        Class<?> targetClass = CenterLotteryDialogOld.class;
        if (isNewStyle) {
            // Map the lottery type to its dialog and activity classes
            switch (type.hashCode()) {
                case 1567:
                    if (type.equals("10")) {
                        typeIndex = '\n';
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1568:
                    if (type.equals("11")) {
                        typeIndex = 2;
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1571:
                    if (type.equals("14")) {
                        typeIndex = 5;
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1604:
                    if (type.equals("26")) {
                        typeIndex = 0;
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1605:
                    if (type.equals("27")) {
                        typeIndex = 1;
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1606:
                    if (type.equals("28")) {
                        typeIndex = 6;
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1607:
                    if (type.equals("29")) {
                        typeIndex = 7;
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1629:
                    if (type.equals("30")) {
                        typeIndex = '\b';
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1630:
                    if (type.equals("31")) {
                        typeIndex = '\t';
                        break;
                    }
                    typeIndex = 65535;
                    break;
                case 1631:
                    if (type.equals("32")) {
                        typeIndex = '\f';
                        break;
                    }
                    typeIndex = 65535;
                    break;
                // Single-character codes hash to their char value, so "6" to "9" are 54 to 57.
                default:
                    switch (type.hashCode()) {
                        case 54:
                            if (type.equals("6")) {
                                typeIndex = 3;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 55:
                            if (type.equals("7")) {
                                typeIndex = '\r';
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 56:
                            if (type.equals("8")) {
                                typeIndex = 11;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 57:
                            if (type.equals("9")) {
                                typeIndex = 4;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        default:
                            typeIndex = 65535;
                            break;
                    }
            }
            // "32" sets index 12 and "7" sets 13. Neither has a case here, so, like any unlisted
            // kind, they reach default and open the old style.
            switch (typeIndex) {
                // Kinds "26" and "27" share Dialog1 and Activity1.
                case 0:
                case 1:
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialog1.class;
                    activityClass = CenterLotteryActivity1.class;
                    targetClass = dialogClass;
                    break;
                // Kinds "11" and "6" share the SCC dialog and the SSC activity.
                case 2:
                case 3:
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialogSCC.class;
                    activityClass = CenterLotteryActivitySSC.class;
                    targetClass = dialogClass;
                    break;
                // Kinds "9" and "14" share the SC dialog and activity.
                case 4:
                case 5:
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialogSC.class;
                    activityClass = CenterLotteryActivitySC.class;
                    targetClass = dialogClass;
                    break;
                case 6:
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialog2.class;
                    activityClass = CenterLotteryActivity2.class;
                    targetClass = dialogClass;
                    break;
                case 7:
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialog4.class;
                    activityClass = CenterLotteryActivity4.class;
                    targetClass = dialogClass;
                    break;
                case '\b':
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialog5.class;
                    activityClass = CenterLotteryActivity5.class;
                    targetClass = dialogClass;
                    break;
                case '\t':
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialog3.class;
                    activityClass = CenterLotteryActivity3.class;
                    targetClass = dialogClass;
                    break;
                case '\n':
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialogNiuNiu.class;
                    activityClass = CenterLotteryActivityNiuNiu.class;
                    targetClass = dialogClass;
                    break;
                case 11:
                    isNewStyle = true;
                    dialogClass = CenterLotteryDialogLHC.class;
                    activityClass = CenterLotteryActivityLHC.class;
                    targetClass = dialogClass;
                    break;
                // A new-style kind with no entry here falls back to the old activity; targetClass
                // is still CenterLotteryDialogOld.
                default:
                    activityClass = oldActivityClass;
                    isNewStyle = false;
                    break;
            }
        } else {
            activityClass = oldActivityClass;
        }
        // The intent targets the chosen dialog class, and the activity class travels as the
        // Serializable extra "className".
        Intent intent = new Intent(this.mContext, targetClass);
        intent.putExtra("className", activityClass);
        // Both branches add the same "type" extra and start the same intent; isNewStyle mattered
        // only for choosing the classes above.
        if (isNewStyle) {
            intent.putExtra("type", type);
            this.mContext.startActivity(intent);
            return;
        }
        intent.putExtra("type", type);
        this.mContext.startActivity(intent);
    }
}
