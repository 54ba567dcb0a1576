/*
 * One picture path with its description for a product detail's picture-and-text list, Serializable
 * like the bean that holds it.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;

/**
 * 商品详情的图文
 */
public class SendFlashDetailPicTextBean implements Serializable {
    private String pic;
    private String description;

    public String getPic() {
        return pic;
    }

    public String getDescription() {
        return description;
    }

}
