/*
 * One category name of a product detail, Serializable like the bean that lists it.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;

/**
 * 商品的种类
 */
public class SendFlashDetailCateBean implements Serializable {
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

}
