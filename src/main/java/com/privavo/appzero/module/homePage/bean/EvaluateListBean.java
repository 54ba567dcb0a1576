/*
 * Carries one product review as read-only strings: reviewer picture and nickname, an anonymity
 * flag, the text, a reply, a review picture and two time values. It is Serializable, like the
 * detail bean that holds a list of these.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;

/**
 * 商品评价
 */
public class EvaluateListBean implements Serializable {
    private String pic;
    private String nickname;
    private String isAnonymous;
    private String content;
    private String reply;
    private String evaPic;
    private String time;
    private String createTime;

    public String getPic() {
        return pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getEvaPic() {
        return evaPic;
    }

    public String getTime() {
        return time;
    }

    public String getCreateTime() {
        return createTime;
    }

}
