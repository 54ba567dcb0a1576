/*
 * Plain holder of locally kept user details, filled one field at a time through setters. Nothing
 * here validates or defaults a value, so any field not set stays null.
 */
package com.privavo.appzero.common.data.mode.intercepter;

/**
 * 本地保存的用户信息
 */
public class UserHougePrivacy {
    private String userName;
    private String password;
    private String uid;
    private String photoUrl;
    private String mobile;
    private String status;
    private String tel;
    /**
     * Kept as a plain string; no date format is checked here.
     */
    private String endTime;
    private String close;
    private String pushToken;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
