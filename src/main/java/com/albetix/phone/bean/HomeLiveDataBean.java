/*
 * Describes one row of the home live list. The type field picks the row kind, and the other fields
 * hold that row's content: banner ads, a title with more and moreUrl strings, game or recommend
 * configs, a live item, or countries with a selected one. Accessors only read and write fields; no
 * field depends on another, and none is derived.
 */
package com.albetix.phone.bean;

import java.util.ArrayList;

public class HomeLiveDataBean {
    public enum Type {
        TypeHeader,         //头部 搜索菜单
        TypeTitle,          //title 热门直播， 直播国家
        TypeRecommend,      //推荐主播
        TypeGame,         //游戏
        TypeLive,           //直播
        TypeBanner,         //广告栏
        TypeSystemMsg,      //系统消息
        TypeCountry,        //国家
        TypeBannerSmall,         //广告栏 小的
    }

    /**
     * Starts as an empty list, so getBannerImages returns a usable list even if no setter ran;
     * only setBannerImages(null) makes it null.
     */
    private ArrayList<AdBean> bannerImages = new ArrayList<>();
    private Type type;
    private String title;
    private String more;
    /**
     * A second string next to more; the two are set and read independently of each other.
     */
    private String moreUrl;
    private AdConfigBean game;
    private AdConfigBean recommend;
    private LiveBean live;
    private CountryDataBean countryDataBeansSelected;
    private ArrayList<CountryDataBean> countryDataBeans;

    public ArrayList<AdBean> getBannerImages() {
        return bannerImages;
    }

    public ArrayList<CountryDataBean> getCountryDataBeans() {
        return countryDataBeans;
    }

    public CountryDataBean getCountryDataBeansSelected() {
        return countryDataBeansSelected;
    }

    public AdConfigBean getGame() {
        return game;
    }

    public LiveBean getLive() {
        return live;
    }

    public String getMore() {
        return more;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public AdConfigBean getRecommend() {
        return recommend;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public void setBannerImages(ArrayList<AdBean> bannerImages) {
        // Stores the reference as given rather than copying it, so later changes to the passed
        // list show through getBannerImages.
        this.bannerImages = bannerImages;
    }

    public void setCountryDataBeans(ArrayList<CountryDataBean> countryDataBeans) {
        this.countryDataBeans = countryDataBeans;
    }

    public void setCountryDataBeansSelected(CountryDataBean countryDataBeansSelected) {
        this.countryDataBeansSelected = countryDataBeansSelected;
    }

    public void setGame(AdConfigBean game) {
        this.game = game;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setRecommend(AdConfigBean recommend) {
        this.recommend = recommend;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
