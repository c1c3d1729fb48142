/*
 * Describes one row of a home game list. The type field names the row kind, and the remaining
 * fields carry that row's content: a title with a more string, a game config, a live item, or a
 * country list with its selected entry. All fields are independent plain properties with no checks
 * between them, so any field that is not set stays null.
 */
package com.albetix.phone.bean;

import java.util.ArrayList;

public class HomeGameDataBean {
    public enum Type {
        TypeTitle,          //游戏，热门直播，直播国家
        TypeNoData,         //游戏，热门直播
        TypeGame,           //游戏
        TypeLive,           //热门直播
        TypeCountry,        //直播国家
    }

    private Type type;
    private String title;
    private String more;
    private AdConfigBean game;
    private LiveBean live;
    /**
     * Set separately from countryDatas; nothing here checks that the selected entry is one of that
     * list's elements.
     */
    private CountryDataBean countryDatasSelected;
    private ArrayList<CountryDataBean> countryDatas;

    public ArrayList<CountryDataBean> getCountryDatas() {
        return countryDatas;
    }

    public CountryDataBean getCountryDatasSelected() {
        return countryDatasSelected;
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

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public void setCountryDatas(ArrayList<CountryDataBean> countryDatas) {
        this.countryDatas = countryDatas;
    }

    public void setCountryDatasSelected(CountryDataBean countryDatasSelected) {
        this.countryDatasSelected = countryDatasSelected;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
