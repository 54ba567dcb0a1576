/*
 * Holds one order: its ids, buyer name, mobile, address, note, goods_sumPrice, the adtime, fhtime
 * and supportmethod strings, and its line items. It is Serializable so HomeFragment can pass it as
 * an Intent extra.
 */
package com.privavo.appzero.module.get.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待发货/已发货订单（send/getNoSendList.do）
 */
public class OrderListBean implements Serializable {
    private String orderId;
    private String uid;
    private String address;
    private String adtime;
    private String userName;
    private String mobile;
    private String fhtime;
    private String goods_sumPrice;
    private String supportmethod;
    private String note;
    /**
     * Serialized along with the order, so the List stored here and each DetailListBean in it must
     * be serializable too.
     */
    private List<DetailListBean> detailList;

    public String getOrderId() {
        return orderId;
    }

    public String getUid() {
        return uid;
    }

    public String getAddress() {
        return address;
    }

    public String getAdtime() {
        return adtime;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFhtime() {
        return fhtime;
    }

    public String getGoods_sumPrice() {
        return goods_sumPrice;
    }

    public String getSupportmethod() {
        return supportmethod;
    }

    public String getNote() {
        return note;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * One line item with title, quantity, category and image, all strings, so quantity must be
     * parsed before any arithmetic.
     */
    public static class DetailListBean implements Serializable {
        private String title;
        private String quantity;
        private String category;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getCategory() {
            return category;
        }

        public String getImg() {
            return img;
        }
    }

}
