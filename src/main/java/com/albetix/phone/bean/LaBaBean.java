package com.albetix.phone.bean;

/**
 * One icon of a slot reel: the server's icon id and its picture.
 */
public class LaBaBean {
    private String id;
    private int pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
