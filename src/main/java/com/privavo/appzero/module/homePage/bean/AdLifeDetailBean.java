/*
 * Holds a detail reply's list of pictures, each a single pic path; both classes are Serializable,
 * so the bean can be put in a Bundle.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 带图片列表的详情
 */
public class AdLifeDetailBean implements Serializable {
    private List<PicListBean> picList;

    public List<PicListBean> getPicList() {
        return picList;
    }

    public static class PicListBean implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }
    }

}
