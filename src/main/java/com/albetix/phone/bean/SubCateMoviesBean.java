package com.albetix.phone.bean;

import java.util.List;

/**
 * One sub-category of a movie category with a page of its movies.
 */
public class SubCateMoviesBean {
    private TopCateBean subCate;
    private List<MovieBean> movies;

    public TopCateBean getSubCate() {
        return subCate;
    }

    public void setSubCate(TopCateBean subCate) {
        this.subCate = subCate;
    }

    public List<MovieBean> getMovies() {
        return movies;
    }

    public void setMovies(List<MovieBean> movies) {
        this.movies = movies;
    }
}
