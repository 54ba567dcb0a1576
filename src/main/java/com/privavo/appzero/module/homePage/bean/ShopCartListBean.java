/*
 * Holds one shopping cart line as strings: its own id, the product id, quantity, preferential
 * price, category, picture, title and minimum sell number. Only num can be changed after parsing.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;

/**
 * 购物车（sermanagerCart/list.do）
 */
public class ShopCartListBean implements Serializable {
    private String id;
    private String productId;
    private String num;
    private String pref_price;
    private String cate;
    private String pic;
    private String title;
    private String minSellNum;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getNum() {
        return num;
    }

    /**
     * The quantity is text, so a caller adding one must parse it first: "2" + 1 gives "21", not
     * "3".
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getPref_price() {
        return pref_price;
    }

    public String getCate() {
        return cate;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getMinSellNum() {
        return minSellNum;
    }

}
