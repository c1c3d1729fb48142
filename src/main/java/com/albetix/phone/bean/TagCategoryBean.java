package com.albetix.phone.bean;

/**
 * A topic a new short video may be tagged with.
 */
public class TagCategoryBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
