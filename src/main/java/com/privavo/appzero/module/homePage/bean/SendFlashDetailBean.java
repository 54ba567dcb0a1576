/*
 * Holds a whole product detail reply: flags and counts as int, the two prices as double, most
 * other values as strings, and four lists for the picture-text blocks, top pictures, categories
 * and reviews. Many fields have only a setter and a few only a getter, so a value with only a
 * setter can be stored but not read back through this class. The class is Serializable, and so are
 * all four list element types, which lets a filled bean be written out whole.
 */
package com.privavo.appzero.module.homePage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（product/detail.do），由 JsonUtil 组装
 */
public class SendFlashDetailBean implements Serializable {
    /**
     * Of the five int fields, only buyNum can be read back; ifBuy, peachNum, ifOpen and ifJoin
     * have setters only.
     */
    private int ifBuy;
    private int buyNum;
    private int peachNum;
    private int ifOpen;
    private int ifJoin;
    /**
     * Prices are doubles, unlike the string prices in ProductsBean and ShopCartListBean, so sums
     * carry binary rounding: 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double price;
    private double pref_price;
    private String id;
    private String type;
    private String mid;
    private String title;
    private String pic;
    private String spec;
    /**
     * num, sale_num and minSellNum stay strings even though buyNum beside them is an int, so
     * callers parse them before comparing.
     */
    private String num;
    private String sale_num;
    private String content;
    /**
     * add_time, areaState, status, jxBeans, sale_percent, surplus_num, meetAmount, wangwang,
     * storeName and storePic can be set but have no getter here.
     */
    private String add_time;
    private String areaState;
    private String status;
    private String jxBeans;
    private String sale_percent;
    private String surplus_num;
    private String ship_address;
    private String meetAmount;
    private String wangwang;
    private String serverTel;
    private String group_num;
    private String minSellNum;
    private String storeName;
    private String storePic;
    /**
     * Pictures that each pair a pic path with a description, for the picture-and-text part of the
     * detail.
     */
    private List<SendFlashDetailPicTextBean> picList;
    /**
     * Top pictures, each holding only a pic path.
     */
    private List<SendFlashDetailTopPicBean> picMainList;
    /**
     * Categories, each holding only a name.
     */
    private List<SendFlashDetailCateBean> categoryList;
    /**
     * Reviews of the product, one EvaluateListBean per review.
     */
    private List<EvaluateListBean> evaluateList;

    public void setIfBuy(int ifBuy) {
        this.ifBuy = ifBuy;
    }

    /**
     * The one int count with a getter, read back as a number with no parsing.
     */
    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setPeachNum(int peachNum) {
        this.peachNum = peachNum;
    }

    public void setIfOpen(int ifOpen) {
        this.ifOpen = ifOpen;
    }

    public void setIfJoin(int ifJoin) {
        this.ifJoin = ifJoin;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Takes a double as is, so a value set here keeps whatever precision the caller computed.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getPref_price() {
        return pref_price;
    }

    public void setPref_price(double pref_price) {
        this.pref_price = pref_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAreaState(String areaState) {
        this.areaState = areaState;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setJxBeans(String jxBeans) {
        this.jxBeans = jxBeans;
    }

    public void setSale_percent(String sale_percent) {
        this.sale_percent = sale_percent;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public void setMeetAmount(String meetAmount) {
        this.meetAmount = meetAmount;
    }

    public void setWangwang(String wangwang) {
        this.wangwang = wangwang;
    }

    public String getServerTel() {
        return serverTel;
    }

    public void setServerTel(String serverTel) {
        this.serverTel = serverTel;
    }

    public String getGroup_num() {
        return group_num;
    }

    public void setGroup_num(String group_num) {
        this.group_num = group_num;
    }

    public String getMinSellNum() {
        return minSellNum;
    }

    public void setMinSellNum(String minSellNum) {
        this.minSellNum = minSellNum;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStorePic(String storePic) {
        this.storePic = storePic;
    }

    public List<SendFlashDetailPicTextBean> getPicList() {
        return picList;
    }

    /**
     * The setter stores the list itself, so later changes to the caller's list show through the
     * getter.
     */
    public void setPicList(List<SendFlashDetailPicTextBean> picList) {
        this.picList = picList;
    }

    public List<SendFlashDetailTopPicBean> getPicMainList() {
        return picMainList;
    }

    public void setPicMainList(List<SendFlashDetailTopPicBean> picMainList) {
        this.picMainList = picMainList;
    }

    public List<SendFlashDetailCateBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<SendFlashDetailCateBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

}
