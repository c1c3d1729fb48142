/*
 * Samples a received-byte counter once a second on a Timer thread and posts the download rate as
 * text such as "12kb/s" to the supplied Handler, with what set to MSG. startShowNetSpeed records a
 * baseline count and time before scheduling. Each tick turns the difference since the previous
 * tick into a per-second rate and then stores the new baseline. stopShowNetSpeed cancels the
 * timer.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计算网络速率的工具类
 */

public class NetWorkSpeedUtils {
    private Context context;
    private Handler mHandler;

    public static final int MSG = 100;

    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    //上一次接收大小
    private long lastTotalRxBytes = 0;
    //上一次显示的时间
    private long lastTimeStamp = 0;
    private Timer timer;

    /**
     * 获取网络速率
     *
     * @return
     */
    private long getTotalRxBytes() {
        try {
            // Yields kilobytes (bytes / 1024), or 0 when per-uid stats are unsupported or the
            // query throws, so a failed read shows as no traffic.
            return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 显示网速
     */
    private void showNetSpeed() {
        //获取网速大小
        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Equal timestamps would divide by zero below, so a zero rate is posted instead.
        if (nowTimeStamp - lastTimeStamp == 0) {
            if (mHandler == null) return;
            Message msg = mHandler.obtainMessage();
            msg.what = MSG;
            msg.obj = "0kb/s";
            if (mHandler != null) mHandler.sendMessage(msg);
            return;
        }
        // Kilobytes per millisecond scaled to per second: 500 KB over 1000 ms gives 500 * 1000 /
        // 1000 = 500.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
        if (mHandler == null) return;
        Message msg = mHandler.obtainMessage();
        msg.what = MSG;
        msg.obj = String.valueOf(speed) + "kb/s";
        if (mHandler != null) mHandler.sendMessage(msg);
    }

    /**
     * The baseline is taken before scheduling so that the first rate covers only the first second.
     */
    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
    }

    public void stopShowNetSpeed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the Timer's background thread; the Handler carries the text to its own thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };
}
