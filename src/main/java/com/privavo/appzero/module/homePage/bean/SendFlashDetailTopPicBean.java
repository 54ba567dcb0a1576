/*
 * One top picture path of a product detail, Serializable like its holder.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;

/**
 * 商品详情顶部图片
 */
public class SendFlashDetailTopPicBean implements Serializable {
    private String pic;

    public String getPic() {
        return pic;
    }

}
