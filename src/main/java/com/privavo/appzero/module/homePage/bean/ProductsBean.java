/*
 * Holds one product of the product list reply as read-only strings: id, title, spec, price,
 * pref_price, minSellNum, sale_num, num and image path. Even the numeric values are text, so
 * callers must parse them before doing any arithmetic.
 */
package com.privavo.appzero.module.homePage.bean;

/**
 * 商品列表（product/list.do）
 */
public class ProductsBean {
    private String id;
    private String title;
    private String spec;
    private String price;
    private String pref_price;
    private String minSellNum;
    private String sale_num;
    private String num;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getPref_price() {
        return pref_price;
    }

    public String getMinSellNum() {
        return minSellNum;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getNum() {
        return num;
    }

    public String getImg() {
        return img;
    }

}
