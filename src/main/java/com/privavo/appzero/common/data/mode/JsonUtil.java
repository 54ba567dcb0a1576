/*
 * Converts server JSON responses into the app's bean objects, with one static method each for the
 * home list, a product detail, user info and order statistics. Each method creates an empty bean
 * and reads scalar fields with the org.json opt getters, which yield a default such as an empty
 * string instead of throwing when a key is absent. Nested arrays are passed as raw JSON text to
 * GSONUtils, together with a generic list type that tells it which element beans to build. The
 * methods keep no shared state and do not depend on one another.
 */
package com.privavo.appzero.common.data.mode;

import com.google.gson.reflect.TypeToken;
import com.privavo.appzero.common.utils.GSONUtils;
import com.privavo.appzero.module.count.bean.CountBean;
import com.privavo.appzero.module.homePage.bean.EvaluateListBean;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailCateBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailPicTextBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailTopPicBean;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;
import com.privavo.appzero.module.manager.bean.UserInfoTwoBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class JsonUtil {

    private JSONObject object;

    //首页列表
    public static HomePageListBean homeList(JSONObject object) {
        HomePageListBean homePageListBean = new HomePageListBean();
        // The anonymous TypeToken subclass keeps the full generic type List<BannerListBean>, which
        // a plain class literal would lose to erasure, so the parser knows which element type to
        // create.
        Type bannerType = new TypeToken<List<HomePageListBean.BannerListBean>>() {
        }.getType();
        List<HomePageListBean.BannerListBean> bannerList = GSONUtils.parseJson(bannerType, object.optString("bannerList"));
        Type productType = new TypeToken<List<HomePageListBean.OneTypeListBean>>() {
        }.getType();
        List<HomePageListBean.OneTypeListBean> productTypeList = GSONUtils.parseJson(productType, object.optString("oneTypeList"));
        Type noticeType = new TypeToken<List<HomePageListBean.NoticeListBean>>() {
        }.getType();
        List<HomePageListBean.NoticeListBean> noticeList = GSONUtils.parseJson(noticeType, object.optString("noticeList"));

        homePageListBean.setOneTypeList(productTypeList);
        homePageListBean.setNoticeList(noticeList);
        homePageListBean.setBannerList(bannerList);
        return homePageListBean;
    }

    //商品详情
    public static SendFlashDetailBean getProductDetails(JSONObject object) {
        SendFlashDetailBean sendFlashDetailBean = new SendFlashDetailBean();
        Type picType = new TypeToken<List<SendFlashDetailPicTextBean>>() {
        }.getType();
        Type picMainType = new TypeToken<List<SendFlashDetailTopPicBean>>() {
        }.getType();
        Type cateType = new TypeToken<List<SendFlashDetailCateBean>>() {
        }.getType();
        Type evaluateType = new TypeToken<List<EvaluateListBean>>() {
        }.getType();

        List<SendFlashDetailPicTextBean> list = GSONUtils.parseJson(picType, object.optString("picList"));
        List<SendFlashDetailTopPicBean> listMain = GSONUtils.parseJson(picMainType, object.optString("picMainList"));
        List<SendFlashDetailCateBean> listCate = GSONUtils.parseJson(cateType, object.optString("categoryList"));
        List<EvaluateListBean> listEval = GSONUtils.parseJson(evaluateType, object.optString("evaluateList"));

        // Every product field below is read from this nested object, so the response must carry a
        // product object.
        JSONObject jsonObject = object.optJSONObject("product");
        // optInt gives 0 when a flag is absent or not numeric, so a missing ifBuy reads the same
        // as a stored 0; a numeric string such as "1" is coerced to 1.
        sendFlashDetailBean.setIfBuy(object.optInt("ifBuy"));
        sendFlashDetailBean.setBuyNum(object.optInt("buyNum"));
        sendFlashDetailBean.setPeachNum(object.optInt("peachNum"));
        sendFlashDetailBean.setIfOpen(object.optInt("ifOpen"));
        sendFlashDetailBean.setIfJoin(object.optInt("ifJoin"));

        sendFlashDetailBean.setPicList(list);
        sendFlashDetailBean.setPicMainList(listMain);
        sendFlashDetailBean.setCategoryList(listCate);
        sendFlashDetailBean.setEvaluateList(listEval);

        sendFlashDetailBean.setId(jsonObject.optString("id"));
        sendFlashDetailBean.setType(jsonObject.optString("type"));
        sendFlashDetailBean.setMid(jsonObject.optString("mid"));
        sendFlashDetailBean.setTitle(jsonObject.optString("title"));
        // Prices use optDouble, which yields NaN rather than 0 when the key is missing.
        sendFlashDetailBean.setPrice(jsonObject.optDouble("price"));
        sendFlashDetailBean.setPref_price(jsonObject.optDouble("pref_price"));
        sendFlashDetailBean.setPic(jsonObject.optString("pic"));
        sendFlashDetailBean.setSpec(jsonObject.optString("spec"));
        // Counts such as num and sale_num are kept as text; optString renders a JSON number like
        // 12 as "12" and a missing key as an empty string.
        sendFlashDetailBean.setNum(jsonObject.optString("num"));
        sendFlashDetailBean.setSale_num(jsonObject.optString("sale_num"));
        sendFlashDetailBean.setContent(jsonObject.optString("content"));
        sendFlashDetailBean.setAdd_time(jsonObject.optString("add_time"));

        sendFlashDetailBean.setAreaState(jsonObject.optString("areaState"));
        sendFlashDetailBean.setStatus(jsonObject.optString("status"));
        sendFlashDetailBean.setJxBeans(jsonObject.optString("jxBeans"));
        sendFlashDetailBean.setSale_percent(jsonObject.optString("sale_percent"));
        sendFlashDetailBean.setSurplus_num(jsonObject.optString("surplus_num"));
        sendFlashDetailBean.setShip_address(jsonObject.optString("ship_address"));
        // storeName and storePic are read from the top-level object, not from the product block.
        sendFlashDetailBean.setStoreName(object.optString("storeName"));
        sendFlashDetailBean.setStorePic(object.optString("storePic"));
        sendFlashDetailBean.setMeetAmount(jsonObject.optString("meetAmount"));
        sendFlashDetailBean.setWangwang(jsonObject.optString("wangwang"));
        sendFlashDetailBean.setServerTel(jsonObject.optString("serverTel"));
        sendFlashDetailBean.setGroup_num(jsonObject.optString("group_num"));
        sendFlashDetailBean.setMinSellNum(jsonObject.optString("minSellNum"));
        return sendFlashDetailBean;
    }

    //用户信息
    public static UserInfoTwoBean getUserInfo(JSONObject object) {
        UserInfoTwoBean userInfoBean = new UserInfoTwoBean();
        Type stationType = new TypeToken<List<UserInfoAddressBean>>() {
        }.getType();
        List<UserInfoAddressBean> stationList = GSONUtils.parseJson(stationType, object.optString("stationList"));

        userInfoBean.setBusName(object.optString("busName"));
        userInfoBean.setToken(object.optString("token"));
        userInfoBean.setMobile(object.optString("mobile"));
        userInfoBean.setStationAddress(object.optString("stationAddress"));
        userInfoBean.setAddressList(stationList);
        return userInfoBean;
    }

    //订单统计
    public static CountBean getOrderCount(JSONObject object) {
        CountBean bean = null;
        if (object != null) {
            bean = new CountBean();

            bean.setTodayAllNum(object.optString("todayAllNum"));
            bean.setTodayNoSendNum(object.optString("todayNoSendNum"));
            bean.setTodaySendNum(object.optString("todaySendNum"));
            bean.setTodaySendMoney(object.optString("todaySendMoney"));
            bean.setTodaySendWxMoney(object.optString("todaySendWxMoney"));
            bean.setTodaySendAliMoney(object.optString("todaySendAliMoney"));

            bean.setYesdayAllNum(object.optString("yesdayAllNum"));
            bean.setYesdaySendMoney(object.optString("yesdaySendMoney"));
            bean.setYesdayNoSendNum(object.optString("yesdayNoSendNum"));
            bean.setYesdaySendNum(object.optString("yesdaySendNum"));
            bean.setYesdaySendWxMoney(object.optString("yesdaySendWxMoney"));
            bean.setYesdaySendAliMoney(object.optString("yesdaySendAliMoney"));

            bean.setTime(object.optString("time"));
            bean.setMonthNoSendNum(object.optString("monthNoSendNum"));
            bean.setMonthSendNum(object.optString("monthSendNum"));
            bean.setMonthAllNum(object.optString("monthAllNum"));

            bean.setMonthSendMoney(object.optString("monthSendMoney"));
            bean.setMonthSendWxMoney(object.optString("monthSendWxMoney"));
            bean.setMonthSendAliMoney(object.optString("monthSendAliMoney"));

        }

        return bean;
    }
}
