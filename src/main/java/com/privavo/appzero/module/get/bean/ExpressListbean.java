/*
 * Holds one waybill on a pickup order: its id, expressEventId, company id and name, and waybill
 * number, all strings read only through getters.
 */
package com.privavo.appzero.module.get.bean;

/**
 * 取件单的运单（express/goodsList.do）
 */
public class ExpressListbean {
    private String id;
    private String expressEventId;
    private String expressName;
    private String expressCompanyId;
    private String waybillNum;

    public String getId() {
        return id;
    }

    public String getExpressEventId() {
        return expressEventId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

}
