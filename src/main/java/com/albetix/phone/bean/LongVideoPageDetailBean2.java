package com.albetix.phone.bean;

import java.util.List;

/**
 * A movie page whose games come as one flat list.
 */
public class LongVideoPageDetailBean2 {
    private MovieBean movie;
    private List<MovieBean> relate_movies;
    private List<GameBean> game_list;

    public MovieBean getMovie() {
        return movie;
    }

    public List<MovieBean> getRelate_movies() {
        return relate_movies;
    }

    public List<GameBean> getGame_list() {
        return game_list;
    }
}
