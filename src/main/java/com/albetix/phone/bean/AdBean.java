/*
 * One ad entry with image, target url and show_type, all strings. clone builds a new bean field by
 * field instead of calling super.clone, so no CloneNotSupportedException has to be handled.
 */
package com.albetix.phone.bean;

public class AdBean implements Cloneable {
    private String image;
    private String url;
    private String show_type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    @Override
    public AdBean clone() {
        AdBean b = new AdBean();
        b.setImage(image);
        b.setUrl(url);
        b.setShow_type(show_type);
        return b;
    }
}
