/*
 * Shows a row of five spinning digit reels and stops each one on a given result digit. Each reel
 * is a RecyclerView whose adapter holds the digits 0–9 twice, drawn as images by onConvert.
 * onStartLoop spins all reels upward together: repeating animators call scrollBy, and a scroll
 * listener jumps a reel back to its last item whenever it reaches the top. setResultDatas then
 * stops the spin and brings each reel to its digit, either directly or by a smooth scroll followed
 * by a delayed snap through the handler. The isFirst flag and the stored result list are shared by
 * these paths.
 */
package com.albetix.phone.custom;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class GameSSCNumberView extends RelativeLayout {

    /**
     * Number of times the ten digits repeat in each reel; with 2 every reel holds 20 items,
     * positions 0–19.
     */
    private static int MAXCOUNT_EX = 2;
    /**
     * Digits per block; together with MAXCOUNT_EX it gives the offset of the last block, (2 - 1) *
     * 10 = 10.
     */
    private static int MAXCOUNT_NUMBER = 10;

    RecyclerView recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5;
    BaseQuickAdapter adapter1, adapter2, adapter3, adapter4, adapter5;
    ValueAnimator animator1, animator2, animator3, animator4, animator5;

    AnimatorSet animatorSet;

    RecyclerView.OnScrollListener loopListener1, loopListener2, loopListener3, loopListener4, loopListener5;

    /**
     * Result digits as strings, one per reel in order; the handler reads this field when a message
     * runs, not when it is posted.
     */
    private List<String> resultDatas;
    /**
     * Last scroll state seen by each reel's one-shot listener; 0 is
     * RecyclerView.SCROLL_STATE_IDLE, so a reel counts as finished only when IDLE follows a
     * non-IDLE state.
     */
    private int recyclerView1State = 0;
    private int recyclerView2State = 0;
    private int recyclerView3State = 0;
    private int recyclerView4State = 0;
    private int recyclerView5State = 0;

    // Snaps each reel onto its result digit in the last block of numbers
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Offset of the last block, 10 here; with a result of "7" the reel jumps to position
            // 17, the same digit as position 7 one block lower.
            int index = (MAXCOUNT_EX - 1) * MAXCOUNT_NUMBER;
            switch (msg.what) {
                case 1:
                    // Message codes 1–5 select a reel, and code n reads entry n - 1; the list
                    // needs at least five entries, each one parseable by Integer.parseInt or it
                    // throws.
                    int number1 = Integer.parseInt(resultDatas.get(0));
                    recyclerView1.scrollToPosition(index + number1);
                    break;
                case 2:
                    int number2 = Integer.parseInt(resultDatas.get(1));
                    recyclerView2.scrollToPosition(index + number2);
                    break;
                case 3:
                    int number3 = Integer.parseInt(resultDatas.get(2));
                    recyclerView3.scrollToPosition(index + number3);
                    break;
                case 4:
                    int number4 = Integer.parseInt(resultDatas.get(3));
                    recyclerView4.scrollToPosition(index + number4);
                    break;
                case 5:
                    int number5 = Integer.parseInt(resultDatas.get(4));
                    recyclerView5.scrollToPosition(index + number5);
                    break;
            }
        }
    };

    // The reels are driven only by code, so all touches are swallowed
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public GameSSCNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Builds the reels at construction, so the adapters are already filled before onStartLoop
        // or setResultDatas runs.
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view, so the five RecyclerViews are looked up
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gamesscnumber, this, true);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView3 = view.findViewById(R.id.recyclerView3);
        recyclerView4 = view.findViewById(R.id.recyclerView4);
        recyclerView5 = view.findViewById(R.id.recyclerView5);
        recyclerView1.setLayoutManager(new AdjustLinearLayoutManager(context, 45));
        recyclerView2.setLayoutManager(new AdjustLinearLayoutManager(context, 85));
        recyclerView3.setLayoutManager(new AdjustLinearLayoutManager(context, 115));
        recyclerView4.setLayoutManager(new AdjustLinearLayoutManager(context, 135));
        recyclerView5.setLayoutManager(new AdjustLinearLayoutManager(context, 155));
        // All five adapters share one item layout and bind through onConvert; they differ only in
        // the list each one holds.
        adapter1 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        };
        recyclerView1.setAdapter(adapter1);

        adapter2 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        };
        recyclerView2.setAdapter(adapter2);

        adapter3 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        };
        recyclerView3.setAdapter(adapter3);

        adapter4 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        };
        recyclerView4.setAdapter(adapter4);

        adapter5 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        };
        recyclerView5.setAdapter(adapter5);

        setNewDatas();

    }

    private void onConvert(BaseViewHolder helper, Integer item) {
        // Values outside 0–9 keep this default and show the zero image.
        int icon = R.mipmap.ic_gamessc_number0;
        switch (item) {
            case 0:
                icon = R.mipmap.ic_gamessc_number0;
                break;
            case 1:
                icon = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                icon = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                icon = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                icon = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                icon = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                icon = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                icon = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                icon = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                icon = R.mipmap.ic_gamessc_number9;
                break;
        }
        // Each item is a single image; the digit is shown only through the chosen resource.
        helper.setImageResource(R.id.ivNumber, icon);
    }

    private void setNewDatas() {
        // Builds 0..9, 0..9 (20 entries) so a reel has room to scroll above the last block while
        // spinning.
        List<Integer> digits = new ArrayList();
        for (int e = 1; e <= MAXCOUNT_EX; e++) {
            for (int i = 0; i < MAXCOUNT_NUMBER; i++) {
                digits.add(i);
            }
        }
        // Each adapter gets its own copy of the list, so no two reels share one backing list.
        adapter1.setNewData((List) ((ArrayList) digits).clone());
        adapter2.setNewData((List) ((ArrayList) digits).clone());
        adapter3.setNewData((List) ((ArrayList) digits).clone());
        adapter4.setNewData((List) ((ArrayList) digits).clone());
        adapter5.setNewData((List) ((ArrayList) digits).clone());
    }

    /**
     * True until the first onStartLoop or setResultDatas; while true, results are placed without
     * animation.
     */
    private boolean isFirst = true;

    /**
     * Setting true again makes the next onStartLoop jump every reel to its bottom and the next
     * setResultDatas place digits directly.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void onStartLoop() {
        // Only the first spin starts from the last item (position 19), giving the upward scroll
        // the most room before the first wrap.
        if (isFirst) {
            int lastPosition1 = adapter1.getItemCount() - 1;
            recyclerView1.scrollToPosition(lastPosition1);

            int lastPosition2 = adapter2.getItemCount() - 1;
            recyclerView2.scrollToPosition(lastPosition2);

            int lastPosition3 = adapter3.getItemCount() - 1;
            recyclerView3.scrollToPosition(lastPosition3);

            int lastPosition4 = adapter4.getItemCount() - 1;
            recyclerView4.scrollToPosition(lastPosition4);

            int lastPosition5 = adapter5.getItemCount() - 1;
            recyclerView5.scrollToPosition(lastPosition5);
        }

        // Cleared here so a later setResultDatas cancels the spin and smooth-scrolls instead of
        // jumping.
        isFirst = false;


        // When a reel reaches the top, jump back to the bottom so the spin loops
        recyclerView1.removeOnScrollListener(loopListener1);
        // The listener is kept in a field so the next call can remove it before adding a new one,
        // leaving one wrap listener per reel.
        recyclerView1.addOnScrollListener(loopListener1 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false at the top, so the reel is moved to its last
                // item and the upward motion continues without a visible end.
                if (!recyclerView.canScrollVertically(-1)) {
                    int lastPosition1 = adapter1.getItemCount() - 1;
                    recyclerView.scrollToPosition(lastPosition1);
                }
            }
        });
        // Repeats every 500 ms with linear timing; each repeat produces values up to 200.
        animator1 = ValueAnimator.ofInt(200);
        animator1.setDuration(500);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // Each frame scrolls up by the animated value itself, not by its change since the
                // last frame, so the step grows within each 500 ms cycle and drops back when the
                // cycle repeats.
                recyclerView1.scrollBy(0, -(Integer) animation.getAnimatedValue());
            }
        });

        // Reels 2 to 5 repeat the same wrap listener and animator setup with their own fields.
        recyclerView2.removeOnScrollListener(loopListener2);
        recyclerView2.addOnScrollListener(loopListener2 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    int lastPosition2 = adapter2.getItemCount() - 1;
                    recyclerView.scrollToPosition(lastPosition2);
                }
            }
        });
        animator2 = ValueAnimator.ofInt(200);
        animator2.setDuration(500);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                recyclerView2.scrollBy(0, -(Integer) animation.getAnimatedValue());
            }
        });

        recyclerView3.removeOnScrollListener(loopListener3);
        recyclerView3.addOnScrollListener(loopListener3 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    int lastPosition3 = adapter3.getItemCount() - 1;
                    recyclerView.scrollToPosition(lastPosition3);
                }
            }
        });
        animator3 = ValueAnimator.ofInt(200);
        animator3.setDuration(500);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setInterpolator(new LinearInterpolator());
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                recyclerView3.scrollBy(0, -(Integer) animation.getAnimatedValue());
            }
        });

        recyclerView4.removeOnScrollListener(loopListener4);
        recyclerView4.addOnScrollListener(loopListener4 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    int lastPosition4 = adapter4.getItemCount() - 1;
                    recyclerView.scrollToPosition(lastPosition4);
                }
            }
        });
        animator4 = ValueAnimator.ofInt(200);
        animator4.setDuration(500);
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animator4.setInterpolator(new LinearInterpolator());
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                recyclerView4.scrollBy(0, -(Integer) animation.getAnimatedValue());
            }
        });

        recyclerView5.removeOnScrollListener(loopListener5);
        recyclerView5.addOnScrollListener(loopListener5 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    int lastPosition5 = adapter5.getItemCount() - 1;
                    recyclerView.scrollToPosition(lastPosition5);
                }
            }
        });
        animator5 = ValueAnimator.ofInt(200);
        animator5.setDuration(500);
        animator5.setRepeatCount(ValueAnimator.INFINITE);
        animator5.setInterpolator(new LinearInterpolator());
        animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                recyclerView5.scrollBy(0, -(Integer) animation.getAnimatedValue());
            }
        });


        // A new set is built on each call and starts all five animators at once, so the reels spin
        // in step until cancelled.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5);
        animatorSet.start();
    }


    public void setResultDatas(List<String> resultDatas) {
        // The list is stored before anything else, because the handler reads it when each delayed
        // snap runs.
        this.resultDatas = resultDatas;


        // One-shot listener: after the smooth scroll below settles, it removes itself and asks the
        // handler to snap reel 1 onto the last block.
        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Acts on the IDLE that ends a scroll, not on a repeated IDLE report, using
                    // the state saved on the previous call.
                    if (recyclerView1State != RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView1.removeOnScrollListener(this);
                        // The 500 ms delay leaves the reel resting on the first-block digit
                        // briefly before the jump to the same digit ten positions lower.
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                }
                // Recorded on every state change so the next call can tell whether IDLE ends a
                // scroll.
                recyclerView1State = newState;
            }
        });

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView2State != RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView2.removeOnScrollListener(this);
                        handler.sendEmptyMessageDelayed(2, 500);
                    }
                }
                recyclerView2State = newState;
            }
        });

        recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView3State != RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView3.removeOnScrollListener(this);
                        handler.sendEmptyMessageDelayed(3, 500);
                    }
                }
                recyclerView3State = newState;
            }
        });

        recyclerView4.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView4State != RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView4.removeOnScrollListener(this);
                        handler.sendEmptyMessageDelayed(4, 500);
                    }
                }
                recyclerView4State = newState;
            }
        });

        recyclerView5.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView5State != RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView5.removeOnScrollListener(this);
                        handler.sendEmptyMessageDelayed(5, 500);
                    }
                }
                recyclerView5State = newState;
            }
        });

        // Same last-block offset as in the handler, 10 with the current constants.
        int index = (MAXCOUNT_EX - 1) * MAXCOUNT_NUMBER;

        // Reels 2 to 5 below follow the same steps with result entries 1 to 4.
        int number1 = Integer.parseInt(resultDatas.get(0));
        // With no spin started yet, the reel jumps straight to the last-block digit, e.g. "3" goes
        // to position 13.
        if (isFirst) {
            recyclerView1.scrollToPosition(index + number1);
        } else {
            if (animatorSet != null) {
                // Stops the spin animators so their scrollBy calls no longer compete with the
                // smooth scroll.
                animatorSet.cancel();
            }
            // Scrolls to the digit in the first block; once idle, the one-shot listener and
            // handler move it to index + number, the same image ten positions lower.
            recyclerView1.smoothScrollToPosition(number1);
        }


        int number2 = Integer.parseInt(resultDatas.get(1));
        if (isFirst) {
            recyclerView2.scrollToPosition(index + number2);
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            recyclerView2.smoothScrollToPosition(number2);
        }

        int number3 = Integer.parseInt(resultDatas.get(2));
        if (isFirst) {
            recyclerView3.scrollToPosition(index + number3);
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            recyclerView3.smoothScrollToPosition(number3);
        }

        int number4 = Integer.parseInt(resultDatas.get(3));
        if (isFirst) {
            recyclerView4.scrollToPosition(index + number4);
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            recyclerView4.smoothScrollToPosition(number4);
        }

        int number5 = Integer.parseInt(resultDatas.get(4));
        if (isFirst) {
            recyclerView5.scrollToPosition(index + number5);
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            recyclerView5.smoothScrollToPosition(number5);
        }
        // Later calls take the cancel-and-smooth-scroll path until setFirst(true) is called.
        isFirst = false;
    }


}
