/*
 * Holds one shelf product as read-only values: its own id plus a separate serProductId, title,
 * spec and picture as strings, and both prices as doubles, unlike the string prices in
 * ProductsBean.
 */
package com.privavo.appzero.module.manager.bean;

/**
 * 货架上的商品（sermanagerProduct/list.do）
 */
public class GoodShelvesBean {
    private String id;
    private String serProductId;
    private String title;
    private String spec;
    private String pic;
    private double price;
    private double pref_price;

    public String getId() {
        return id;
    }

    public String getSerProductId() {
        return serProductId;
    }

    public String getTitle() {
        return title;
    }

    public String getSpec() {
        return spec;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getPref_price() {
        return pref_price;
    }

}
