/*
 * Holds one snapshot of delivery statistics: earnings and order counts for yesterday, today and
 * the current month, with earnings also split by WeChat and Alipay payment. Every field is a
 * String with a plain getter and setter, so values are stored exactly as given and nothing is
 * parsed, checked or computed here.
 */
package com.privavo.appzero.module.count.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example as an
 * Intent extra or Bundle value, and every field is a String, which is itself serializable.
 */
public class CountBean implements Serializable{
    /**
     * Money values are kept as text, so any numeric formatting or arithmetic must be done by the
     * caller, and a field that is never set stays null.
     */
    private String yesdaySendMoney;//昨日发快递获得的收益
    private String todaySendMoney;//今日发快递获得的收益
    private String monthSendMoney;//本月发快递获得的收益
    /**
     * The WeChat and Alipay values are fields separate from the combined totals above, and nothing
     * in this class checks that the two parts add up to the total.
     */
    private String yesdaySendWxMoney;//昨日微信支付成功订单发快递获得的收益
    private String yesdaySendAliMoney;//昨日支付宝支付成功订单发快递获得的收益
    private String todaySendWxMoney;//今日微信支付成功订单发快递获得的收益
    private String todaySendAliMoney;//今日支付宝支付成功订单发快递获得的收益
    private String monthSendWxMoney;//本月微信支付成功订单发快递获得的收益
    private String monthSendAliMoney;//本月支付宝支付成功订单发快递获得的收益
    /**
     * Counts are strings too, and the all, not-sent and sent numbers are independent fields, so
     * whether they agree depends only on whoever fills them.
     */
    private String yesdayAllNum;//昨日总订单数
    private String yesdayNoSendNum;//昨日未发数
    private String yesdaySendNum;//昨日已发数
    private String todayAllNum;//今日总订单数
    private String todayNoSendNum;//今日未发数
    private String todaySendNum;//今日已发数
    /**
     * The timestamp is stored as given; this class fixes neither its unit nor its format.
     */
    private String time;//截止时间戳
    private String monthNoSendNum;//本月未发数
    private String monthSendNum;//本月已发数
    /**
     * Year and month are plain strings set apart from the month totals, and this class does not
     * tie them to those totals.
     */
    private String year;//年
    private String monthAllNum;//本月总订单数
    private String month;//本月

    /**
     * Each getter returns the stored reference unchanged with no default, so a field that was
     * never set reads as null.
     */
    public String getYesdaySendMoney() {
        return yesdaySendMoney;
    }

    public void setYesdaySendMoney(String yesdaySendMoney) {
        this.yesdaySendMoney = yesdaySendMoney;
    }

    public String getTodaySendMoney() {
        return todaySendMoney;
    }

    public void setTodaySendMoney(String todaySendMoney) {
        this.todaySendMoney = todaySendMoney;
    }

    public String getMonthSendMoney() {
        return monthSendMoney;
    }

    public void setMonthSendMoney(String monthSendMoney) {
        this.monthSendMoney = monthSendMoney;
    }

    public String getYesdayAllNum() {
        return yesdayAllNum;
    }

    public void setYesdayAllNum(String yesdayAllNum) {
        this.yesdayAllNum = yesdayAllNum;
    }

    public String getYesdayNoSendNum() {
        return yesdayNoSendNum;
    }

    public void setYesdayNoSendNum(String yesdayNoSendNum) {
        this.yesdayNoSendNum = yesdayNoSendNum;
    }

    public String getYesdaySendNum() {
        return yesdaySendNum;
    }

    public void setYesdaySendNum(String yesdaySendNum) {
        this.yesdaySendNum = yesdaySendNum;
    }

    public String getTodayAllNum() {
        return todayAllNum;
    }

    public void setTodayAllNum(String todayAllNum) {
        this.todayAllNum = todayAllNum;
    }

    public String getTodayNoSendNum() {
        return todayNoSendNum;
    }

    public void setTodayNoSendNum(String todayNoSendNum) {
        this.todayNoSendNum = todayNoSendNum;
    }

    public String getTodaySendNum() {
        return todaySendNum;
    }

    public void setTodaySendNum(String todaySendNum) {
        this.todaySendNum = todaySendNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMonthNoSendNum() {
        return monthNoSendNum;
    }

    public void setMonthNoSendNum(String monthNoSendNum) {
        this.monthNoSendNum = monthNoSendNum;
    }

    public String getMonthSendNum() {
        return monthSendNum;
    }

    public void setMonthSendNum(String monthSendNum) {
        this.monthSendNum = monthSendNum;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonthAllNum() {
        return monthAllNum;
    }

    public void setMonthAllNum(String monthAllNum) {
        this.monthAllNum = monthAllNum;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * The payment-split accessors come after the count accessors but follow the same plain get and
     * set pattern, with no validation.
     */
    public String getYesdaySendWxMoney() {
        return yesdaySendWxMoney;
    }

    public void setYesdaySendWxMoney(String yesdaySendWxMoney) {
        this.yesdaySendWxMoney = yesdaySendWxMoney;
    }

    public String getYesdaySendAliMoney() {
        return yesdaySendAliMoney;
    }

    public void setYesdaySendAliMoney(String yesdaySendAliMoney) {
        this.yesdaySendAliMoney = yesdaySendAliMoney;
    }

    public String getTodaySendWxMoney() {
        return todaySendWxMoney;
    }

    public void setTodaySendWxMoney(String todaySendWxMoney) {
        this.todaySendWxMoney = todaySendWxMoney;
    }

    public String getTodaySendAliMoney() {
        return todaySendAliMoney;
    }

    public void setTodaySendAliMoney(String todaySendAliMoney) {
        this.todaySendAliMoney = todaySendAliMoney;
    }

    public String getMonthSendWxMoney() {
        return monthSendWxMoney;
    }

    public void setMonthSendWxMoney(String monthSendWxMoney) {
        this.monthSendWxMoney = monthSendWxMoney;
    }

    public String getMonthSendAliMoney() {
        return monthSendAliMoney;
    }

    public void setMonthSendAliMoney(String monthSendAliMoney) {
        this.monthSendAliMoney = monthSendAliMoney;
    }
}
