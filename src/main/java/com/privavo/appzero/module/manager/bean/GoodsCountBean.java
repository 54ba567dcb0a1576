/*
 * Holds one product's sales row as three read-only strings: title, category and num, the count
 * kept as text.
 */
package com.privavo.appzero.module.manager.bean;

/**
 * 商品销量（order/productCount.do）
 */
public class GoodsCountBean {
    private String title;
    private String category;
    private String num;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getNum() {
        return num;
    }

}
