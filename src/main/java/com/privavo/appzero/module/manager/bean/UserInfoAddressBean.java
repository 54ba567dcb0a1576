/*
 * One station entry with an id and a name, both read-only strings.
 */
package com.privavo.appzero.module.manager.bean;

/**
 * 服务站（getUser.do 的 stationList）
 */
public class UserInfoAddressBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
