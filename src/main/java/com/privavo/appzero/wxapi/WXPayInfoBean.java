/*
 * Holds the parameters of a WeChat Pay app request, all as strings: app id, nonce, partner id,
 * timestamp, package value, sign and prepay id.
 */
package com.privavo.appzero.wxapi;

/**
 * 微信支付参数（pay/begin.do 的 payType 2）
 */
public class WXPayInfoBean {
    /**
     * appid has a setter but no getter, so it cannot be read back from this bean.
     */
    private String appid;
    private String noncestr;
    private String partnerid;
    /**
     * The timestamp is text rather than a number, so it is returned in exactly the form it was
     * set.
     */
    private String timestamp;
    private String packageValue;
    /**
     * Stored as given; nothing here computes or checks it against the other values.
     */
    private String sign;
    private String prepayid;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

}
