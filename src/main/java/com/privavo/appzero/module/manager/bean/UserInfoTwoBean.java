/*
 * Holds a manager's user info: bus name, token and mobile can only be set, while the station
 * address and the list of station entries can be set and read back.
 */
package com.privavo.appzero.module.manager.bean;

import java.util.List;

/**
 * 店长信息（sermanager/getUser.do）
 */
public class UserInfoTwoBean {
    private String busName;
    private String token;
    private String mobile;
    private String stationAddress;
    /**
     * Each entry carries an id and a name; the list is null until setAddressList is called.
     */
    private List<UserInfoAddressBean> addressList;

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public List<UserInfoAddressBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<UserInfoAddressBean> addressList) {
        this.addressList = addressList;
    }

}
