/*
 * Mutable holder for a movie page. The games are nested one level deeper than the related movies.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * A movie page: the movie, related movies and the games offered, one list per tab.
 */
public class LongVideoPageDetailBean {
    private MovieBean movie;
    private List<MovieBean> relate_movies;
    /**
     * The outer list has one inner list per tab, so game_list.get(1).get(0) is the first game of
     * the second tab; either level can be empty or null.
     */
    private List<List<GameBean>> game_list;

    public MovieBean getMovie() {
        return movie;
    }

    public void setMovie(MovieBean movie) {
        this.movie = movie;
    }

    public List<MovieBean> getRelate_movies() {
        return relate_movies;
    }

    public void setRelate_movies(List<MovieBean> relate_movies) {
        this.relate_movies = relate_movies;
    }

    public List<List<GameBean>> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<List<GameBean>> game_list) {
        this.game_list = game_list;
    }
}
