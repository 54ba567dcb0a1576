/*
 * Holds one express company's id and display name, read only through getters.
 */
package com.privavo.appzero.module.get.bean;

/**
 * 快递公司（express/expressCompanyList.do）
 */
public class ExpressCompanyBean {
    private String id;
    private String expressName;

    public String getId() {
        return id;
    }

    public String getExpressName() {
        return expressName;
    }

}
