/*
 * Holds one pickup order's id, sender, address, creation date and mobile number as strings; with
 * no setters, the values are set outside this class.
 */
package com.privavo.appzero.module.get.bean;

/**
 * 取件单（express/list.do）
 */
public class GetExpressListBean {
    private String id;
    private String sendUser;
    private String address;
    private String createDate;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getSendUser() {
        return sendUser;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMobile() {
        return mobile;
    }

}
