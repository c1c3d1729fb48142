/*
 * Static helpers that filter and de-duplicate lists and copy fields between the app's bean types.
 * Each converter builds a fresh target bean and copies values field by field. Home-feed
 * recommendations become either a live-room bean or a video bean, and short-video or skit search
 * results become a video bean. Where the source and target shapes differ, this class picks the
 * default or fallback: a fixed type of 0, a string type parsed to an int, a cover that falls back
 * to the thumbnail, and width/height copied into a new MetaBean. No method keeps state, so calls
 * can come in any order.
 */
package com.albetix.phone.utils;

import android.text.TextUtils;

import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MetaBean;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ListUtils {

    /**
     * Builds a new list holding, in their original order, the elements for which hook.find is
     * true. The input list is left unchanged and must not be null, because the for-each loop would
     * throw.
     */
    public static <T> List<T> filter(List<T> list, ListUtilsHook<T> hook) {
        ArrayList<T> new_list = new ArrayList<>();
        for (T t : list) {
            if (hook.find(t)) {
                new_list.add(t);
            }
        }
        // Drops the spare capacity left by ArrayList growth, so the returned list's backing array
        // holds exactly size() slots.
        new_list.trimToSize();
        return new_list;
    }

    /**
     * Removes repeated elements in place and keeps each element's first position, with equality
     * decided by the elements' equals and hashCode. For example, [a, b, a, c] becomes [a, b, c].
     * The same list object is returned, so every holder of it sees the change, and null comes back
     * as is.
     */
    public static List removeDuplicationBySet(List list) {
        if (list == null) {
            return list;
        }
        //set去重
        Set<Object> set = new LinkedHashSet<>(list);
        List result = new ArrayList<>(set);
        // The list must support clear and addAll, because the de-duplicated copy is written back
        // into it rather than handed back as a new list.
        list.clear();
        list.addAll(result);
        return list;
    }

    /**
     * Copies the anchor and stream fields of a VideoBean into a new LiveBean; type and position
     * are set to 0 rather than copied.
     */
    public static LiveBean toLiveBean(VideoBean videoBean) {
        LiveBean b = new LiveBean();
        b.setUid(videoBean.getUid());
        b.setAvatar(videoBean.getAvatar());
        b.setAvatarThumb(videoBean.getAvatarThumb());
        b.setUserNiceName(videoBean.getUser_nicename());
        b.setTitle(videoBean.getTitle());
        b.setCity(videoBean.getCity());
        b.setStream(videoBean.getStream());
        b.setPull(videoBean.getPull());
        b.setThumb(videoBean.getThumb());
        b.setType(0);
        b.setTypeVal(videoBean.getTypeVal());
        b.setGameAction(videoBean.getGameAction());
        b.setLevelAnchor(videoBean.getLevelAnchor());
        b.setGoodNum(videoBean.getGoodNum());
        b.setLottery_name(videoBean.getLottery_name());
        b.setSex(videoBean.getSex());
        b.setNums(videoBean.getNums());
        b.setPos(0);
        b.setGame(videoBean.getGame());
        b.setLottery_name(videoBean.getLottery_name());
        // If reading the encryption flag throws, the room is marked encrypted and the exception
        // does not escape.
        try {
            b.setEncryption(videoBean.isEncryption());
        } catch (Exception e) {
            b.setEncryption(true);
        }
        return b;
    }

    /**
     * Builds a LiveBean from a home-feed recommendation, copying only the region, display and
     * count fields; uid, stream and pull are not copied.
     */
    public static LiveBean toLiveBean(VideoMainRecommendBean videoBean) {
        LiveBean b = new LiveBean();
        b.setLive_region(videoBean.getLive_region());
        b.setLive_region_icon(videoBean.getLive_region_icon());
        b.setIsvideo(videoBean.getIsvideo());
        b.setSupportVibrator(videoBean.getSupportVibrator());
        b.setUserNiceName(videoBean.getUser_nicename());
        b.setTitle(videoBean.getTitle());
        b.setNums(videoBean.getNums());
        int type = 0;
        // The source type is a string. A numeric one such as "3" gives type 3, while null or text
        // such as "abc" makes Integer.valueOf throw, and type stays 0.
        try {
            type = Integer.valueOf(videoBean.getType());
        } catch (Exception e) {
        }
        b.setType(type);
        b.setLottery_name(videoBean.getLottery_name());
        b.setThumb(videoBean.getThumb());
        // Any non-zero value, such as 1 or 2, becomes true; only 0 maps to false.
        b.setHave_red_envelope(videoBean.getHave_red_envelope() == 0 ? false : true);
        return b;
    }

    /**
     * Both user-name fields take the nickname, the avatar comes from the thumbnail avatar, and
     * video_type is always "video".
     */
    public static VideoBean toVideoBean(VideoMainRecommendBean videoBean) {
        VideoBean b = new VideoBean();
        b.setId(videoBean.getId());
        b.setTitle(videoBean.getTitle());
        b.setDescription(videoBean.getDescription());
        b.setLikes_count(videoBean.getLikes_count());
        b.setComments_count(videoBean.getComments_count());
        b.setIs_vip(videoBean.getIs_vip());
        b.setTicket_cost(videoBean.getTicket_cost());
        b.setCoin_cost(videoBean.getCoin_cost());
        b.setBrowse_count(videoBean.getBrowse_count());
        b.setStatus(videoBean.getStatus());
        b.setCreated_at(videoBean.getCreated_at());
        b.setUpdated_at(videoBean.getUpdated_at());
        b.setUser_name(videoBean.getUser_nicename());
        b.setUser_nicename(videoBean.getUser_nicename());
        b.setUser_avatar(videoBean.getAvatar_thumb());
        // TextUtils.isEmpty treats null and "" alike, so a missing cover path falls back to the
        // thumbnail, which is also stored on its own as thumb.
        if (!TextUtils.isEmpty(videoBean.getCover_path())) {
            b.setCover_path(videoBean.getCover_path());
        } else {
            b.setCover_path(videoBean.getThumb());
        }
        b.setThumb(videoBean.getThumb());
        b.setScreen_orientation(videoBean.getScreen_orientation());
        b.setVideo_duration(videoBean.getVideo_duration());
        b.setFilesize(videoBean.getFilesize());
        b.setMeta(videoBean.getMeta());
        b.setTopics(videoBean.getTopics());
        b.setIs_encrypted(videoBean.getIs_encrypted());
        b.setCan_play(videoBean.isCan_play());
        b.setIs_like(videoBean.isIs_like());
        b.setIs_follow(videoBean.isIs_follow());
        b.setName(videoBean.getName());
        b.setP_progress(videoBean.getP_progress());
        b.setTotal_episodes(videoBean.getTotal_episodes());
        b.setCover(videoBean.getCover());
        b.setVideo_type("video");
        return b;
    }

    /**
     * Reads the search result's public fields directly; coverPath fills both the cover path and
     * the cover.
     */
    public static VideoBean toVideoBean(SearchShortVideoBean videoBean) {
        VideoBean b = new VideoBean();
        b.setId(videoBean.id);
        b.setTitle(videoBean.title);
        b.setName(videoBean.userNicename);
        b.setDescription(videoBean.description);
        b.setLikes_count(videoBean.likeCount);
        b.setComments_count(videoBean.commentsCount);
        b.setIs_vip(videoBean.isVip);
        b.setTicket_cost(videoBean.ticketCost);
        b.setCoin_cost(videoBean.coinCost);
        b.setBrowse_count(videoBean.browseCount);
        b.setStatus(videoBean.status);
        b.setCreated_at(videoBean.createdAt);
        b.setUpdated_at(videoBean.updatedAt);
        b.setUser_name(videoBean.userNicename);
        b.setUser_nicename(videoBean.userNicename);
        b.setUser_avatar(videoBean.avatar);
        b.setCover_path(videoBean.coverPath);
        b.setScreen_orientation(videoBean.screenOrientation);
        b.setVideo_duration(videoBean.videoDuration);
        b.setFilesize(videoBean.filesize);
        // Width and height go into a new MetaBean; when the result has no meta, setMeta is
        // skipped.
        if (videoBean.meta != null) {
            MetaBean metaBean = new MetaBean();
            metaBean.setW(videoBean.meta.width);
            metaBean.setH(videoBean.meta.height);
            b.setMeta(metaBean);
        }
        b.setIs_encrypted(videoBean.isEncrypted);
        b.setCan_play(videoBean.canPlay);
        b.setIs_like(videoBean.isLike);
        b.setIs_follow(videoBean.isFollow);
        b.setTitle(videoBean.title);
        b.setCover(videoBean.coverPath);
        return b;
    }

    /**
     * The skit's name fills the user name, the nickname and the name, and its watch progress and
     * current episode are carried over.
     */
    public static VideoBean toSkitVideoBean(SearchSkitBean videoBean) {
        VideoBean b = new VideoBean();
        b.setId(videoBean.id);
        b.setTitle(videoBean.title);
        b.setDescription(videoBean.description);
        b.setLikes_count(videoBean.likeCount);
        b.setComments_count(videoBean.commentsCount);
        b.setIs_vip(videoBean.isVip);
        b.setTicket_cost(videoBean.ticketCost);
        b.setCoin_cost(videoBean.coinCost);
        b.setBrowse_count(videoBean.browseCount);
        b.setStatus(videoBean.status);
        b.setCreated_at(videoBean.createdAt);
        b.setUpdated_at(videoBean.updatedAt);
        b.setUser_name(videoBean.name);
        b.setUser_nicename(videoBean.name);
        b.setUser_avatar(videoBean.avatar);
        b.setCover_path(videoBean.getCoverPath());
        b.setCover(videoBean.getCover());
        b.setScreen_orientation(videoBean.screenOrientation);
        b.setVideo_duration(videoBean.videoDuration);
        b.setFilesize(videoBean.filesize);
        if (videoBean.meta != null) {
            MetaBean metaBean = new MetaBean();
            metaBean.setW(videoBean.meta.width);
            metaBean.setH(videoBean.meta.height);
            b.setMeta(metaBean);
        }
        // This runs after the video meta is set, so when both are present the cover's width and
        // height replace it as the bean's meta.
        if (videoBean.coverMeta != null) {
            MetaBean metaBean = new MetaBean();
            metaBean.setW(videoBean.coverMeta.width);
            metaBean.setH(videoBean.coverMeta.height);
            b.setMeta(metaBean);
        }

        b.setIs_encrypted(videoBean.isEncrypted);
        b.setCan_play(videoBean.canPlay);
        b.setIs_like(videoBean.isLike);
        b.setIs_follow(videoBean.isFollow);
        b.setName(videoBean.name);
        b.setP_progress(videoBean.p_progress);
        b.setCurrent_episodes(videoBean.current_episodes);
        return b;
    }

}
