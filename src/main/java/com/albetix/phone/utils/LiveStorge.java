/*
 * Process-wide cache of live-room lists keyed by a string the caller chooses, kept beside uid
 * lists for live, followed and game anchors and a map of string arrays per uid. The single
 * instance is created lazily by getInstance, and put must store a list for a key before add can
 * append to it.
 */
package com.albetix.phone.utils;

import com.albetix.phone.bean.LiveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:按key缓存直播列表及附加信息
 */
public class LiveStorge {

    private Map<String, List<LiveBean>> mMap;
    private ArrayList<String> LiveUids = new ArrayList<>();
    private ArrayList<String> followUids = new ArrayList<>();
    private ArrayList<String> gameUids = new ArrayList<>();
    private static LiveStorge sInstance;
    private Map<String, String[]> mMapInfo;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer one from each building an
     * instance.
     */
    public static LiveStorge getInstance() {
        if (sInstance == null) {
            synchronized (LiveStorge.class) {
                if (sInstance == null) {
                    sInstance = new LiveStorge();
                }
            }
        }
        return sInstance;
    }

    private LiveStorge() {
        mMap = new HashMap<>();
        mMapInfo = new HashMap<>();
    }

    /**
     * Precondition: put must have run for this key first; otherwise get returns null and the
     * append throws NullPointerException.
     */
    public void add(String key, LiveBean liveBean) {
        if (mMap != null) {
            mMap.get(key).add(liveBean);
        }
    }

    /**
     * Empties both maps but leaves the three uid lists untouched.
     */
    public void clear() {
        if (mMap != null) {
            mMap.clear();
        }
        if (mMapInfo != null) {
            mMapInfo.clear();
        }
    }

    public List<LiveBean> get(String key) {
        List<LiveBean> list = null;
        if (mMap != null) {
            list = mMap.get(key);
        }
        return list;
    }

    /**
     * The uid getters return the stored lists themselves, so edits made by callers change the
     * shared state.
     */
    public ArrayList<String> getFollowUids() {
        return followUids;
    }

    public ArrayList<String> getLiveUids() {
        return LiveUids;
    }

    public Map<String, String[]> getMMapInfo() {
        return mMapInfo;
    }

    /**
     * The list is de-duplicated in place before it is stored, so the caller's list also loses its
     * repeats and remains the stored instance.
     */
    public void put(String key, List<LiveBean> list) {
        if (mMap != null) {
            mMap.put(key, ListUtils.removeDuplicationBySet(list));
        }
    }

    /**
     * The same key is also removed from the info map, whose entries setMMapInfo keys by uid.
     */
    public void remove(String key) {
        if (mMap != null) {
            mMap.remove(key);
        }
        if (mMapInfo != null) {
            mMapInfo.remove(key);
        }
    }

    public void setFollowUids(ArrayList<String> followUids) {
        this.followUids = followUids;
    }

    public void setLiveUids(ArrayList<String> liveUids) {
        LiveUids = liveUids;
    }

    public void setGameUids(ArrayList<String> liveUids) {
        gameUids = liveUids;
    }

    public ArrayList<String> getGameUids() {
        return gameUids;
    }

    public void setMMapInfo(String uid, String[] info) {
        if (mMapInfo != null) {
            mMapInfo.put(uid, info);
        }
    }
}
