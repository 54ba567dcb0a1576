/*
 * Wraps the server endpoints for user and station info, unsent orders, parcel lists, express
 * companies, sending actions, order statistics and the push token as methods on one shared
 * instance. Each method puts the session token from App and its arguments into a string map. It
 * then builds a NetRequest from the caller's Handler and a path appended to
 * NetworkConstants.HOUGE_URL, and issues get for the list and count calls or post for the rest.
 * Callbacks take the reply's resultCode member and turn it into a JsonUtil bean or a Gson-parsed
 * list. The post calls return true, except expressOK, which returns the whole reply. Only the
 * instance field is shared across calls.
 */
package com.privavo.appzero.common.data.mode.hougeModule;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.JsonUtil;
import com.privavo.appzero.common.data.mode.NetRequest;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.VolleyModule;
import com.privavo.appzero.common.utils.GSONUtils;
import com.privavo.appzero.module.get.bean.ExpressCompanyBean;
import com.privavo.appzero.module.get.bean.ExpressListbean;
import com.privavo.appzero.module.get.bean.GetExpressListBean;
import com.privavo.appzero.module.get.bean.OrderListBean;
import com.privavo.appzero.module.manager.bean.GoodsCountBean;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;
import com.privavo.appzero.module.manager.bean.UserInfoTwoBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HougeModule extends VolleyModule {
    /**
     * The field is public, so code outside can read or replace it; getInstance only creates an
     * instance while it is null.
     */
    public static HougeModule instance;

    /**
     * Creates the instance on the first call and returns that object on later calls.
     */
    public static HougeModule getInstance() {
        if (instance == null) {
            instance = new HougeModule();
        }
        return instance;
    }

    /**
     * 获取人员信息
     */
    public void getUsetInfo(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        // The token is read from App on every call, so requests always carry the current one.
        jsonRequest.put("token", App.getInstance().getToken());

        // The path is appended straight to HOUGE_URL, so any change to that base applies to every
        // call here.
        String url = NetworkConstants.HOUGE_URL + "sermanager/getUser.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // optJSONObject gives null when resultCode is missing or not an object, and
                // JsonUtil.getUserInfo then receives null.
                JSONObject jsonObject = result.optJSONObject("resultCode");
                return JsonUtil.getUserInfo(jsonObject);
            }
        });
    }

    /**
     * 查询工作站列表
     */
    public void getAddressList(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        // Same getUser.do endpoint as getUsetInfo, but this call keeps only the station list from
        // the reply.
        String url = NetworkConstants.HOUGE_URL + "sermanager/getUser.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Only the address list is set on this bean here.
                UserInfoTwoBean userInfoBean = new UserInfoTwoBean();
                Type type = new TypeToken<List<UserInfoAddressBean>>() {
                }.getType();
                // resultCode has to be an object: if optJSONObject returns null, the chained
                // optString throws NullPointerException. A missing stationList instead yields "",
                // which is what GSONUtils is given.
                List<UserInfoAddressBean> addressBeanList =
                    GSONUtils.parseJson(type, result.optJSONObject("resultCode")
                        .optString("stationList"));
                userInfoBean.setAddressList(addressBeanList);
                // Writes the size of the parsed list to standard output on each success.
                System.out.println("0321----->>>>>" + userInfoBean.getAddressList().size());
                return userInfoBean;
            }
        });
    }

    /**
     * 获取未寄出订单列表
     */
    public void getNoSendList(Handler handler, int pageSize, int pageNumber, String addressId,
                              String status, String address) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The signature takes pageSize before pageNumber, the reverse of productList;
        // getNoSendList(h, 10, 1, ...) sends pageNumber "1" and pageSize "10".
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        // addressId is sent under the key "sersationId", the same key getExpressList uses.
        jsonRequest.put("sersationId", addressId);
        jsonRequest.put("status", status);
        jsonRequest.put("address", address);
        String url = NetworkConstants.HOUGE_URL + "send/getNoSendList.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // getString throws JSONException when resultCode is missing; otherwise the array's
                // JSON text is parsed into OrderListBean items.
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<OrderListBean>>() {
                }.getType();
                List<OrderListBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }


    /****************************************** 收件模块 *******************************************/
    /**
     * 获取待寄取快递的列表
     */
    public void getExpressList(Handler handler, int pageSize, int pageNumber, String addressId,
                               String status, String qjNum) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // Same reversed signature order as getNoSendList: the second argument is the page size,
        // the third the page number.
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("sersationId", addressId);
        jsonRequest.put("status", status);
        // qjNum and status are passed through as given; a null becomes a null map value.
        jsonRequest.put("qjNum", qjNum);
        String url = NetworkConstants.HOUGE_URL + "express/list.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // As in getNoSendList, getString requires resultCode to be present; its array text
                // becomes GetExpressListBean items.
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<GetExpressListBean>>() {
                }.getType();
                List<GetExpressListBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }


    /**
     * 获取快递匹配的商品订单
     */
    public void goodsList(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The single id argument is the only value sent besides the token.
        jsonRequest.put("id", id);
        String url = NetworkConstants.HOUGE_URL + "express/goodsList.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The reply array is parsed into ExpressListbean items.
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<ExpressListbean>>() {
                }.getType();
                List<ExpressListbean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }


    /****************************************** 出库模块 ***********************************************/
    /**
     * 快递公司列表
     */
    public void expressCompanyList(Handler handler, String expressName) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // expressName is the only argument sent besides the token; its value is not checked here.
        jsonRequest.put("expressName", expressName);
        String url = NetworkConstants.HOUGE_URL + "express/expressCompanyList.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Companies come back as an array parsed into ExpressCompanyBean items; a missing
                // resultCode makes getString throw JSONException.
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<ExpressCompanyBean>>() {
                }.getType();
                List<ExpressCompanyBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }

    /**
     * 点击去寄件按钮接口
     */
    public void orderDoShip(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);
        String url = NetworkConstants.HOUGE_URL + "send/doSend.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The callback ignores the reply and reports true.
                return true;
            }
        });
    }

    /**
     * 点击确认按钮接口
     */
    public void expressOK(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The id argument goes out as "expressId", while expressAdd and expressDelete send theirs
        // under "id".
        jsonRequest.put("expressId", id);
        String url = NetworkConstants.HOUGE_URL + "express/send.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Returns the whole reply object, not its resultCode member, so the receiver sees
                // every field of the response.
                return result;
            }
        });
    }

    /*********************************** 获取各种各样的统计内容 *****************************************/
    /**
     * 获取当天具体的订单数量
     */
    public void getDayOrderCount(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.HOUGE_URL + "order/dayOrderCount.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Both day and month counts go through JsonUtil.getOrderCount, so they share one
                // result shape; a missing resultCode arrives there as null.
                JSONObject resultCode = result.optJSONObject("resultCode");
                return JsonUtil.getOrderCount(resultCode);
            }
        });

    }

    /**
     * 获取每个月具体的订单数量
     */
    public void getMonthOrderCount(Handler handler, String time) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // time is sent as the caller formats it; no date format is enforced here.
        jsonRequest.put("time", time);
        String url = NetworkConstants.HOUGE_URL + "order/mouthOrderCount.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Same parsing as getDayOrderCount; only the time argument and the endpoint
                // differ.
                JSONObject resultCode = result.optJSONObject("resultCode");
                return JsonUtil.getOrderCount(resultCode);
            }
        });

    }

    /**
     * 获取产品销售情况
     */
    public void productCount(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.HOUGE_URL + "order/productCount.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Sales figures come back as an array in resultCode, parsed into GoodsCountBean
                // items; a missing key throws JSONException.
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<GoodsCountBean>>() {
                }.getType();
                List<GoodsCountBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }

    /**
     * 更新推送token
     */
    public void updatePushToken(Handler handler, String pushToken) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The push token is a separate value from the session token; both travel in one request
        // under "pushToken" and "token".
        jsonRequest.put("pushToken", pushToken);
        String url = NetworkConstants.HOUGE_URL + "sermanager/updatePushToken.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Only success is reported; the reply body is ignored.
                return true;
            }
        });

    }

    /**
     * 修改快递单号接口
     */
    public void expressAdd(Handler handler, String id, String expressEventId, String
        expressCompanyId, String waybillNum) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The four identifiers go out under the same names as the parameters, unlike expressOK,
        // which renames its id.
        jsonRequest.put("id", id);
        jsonRequest.put("expressEventId", expressEventId);
        jsonRequest.put("expressCompanyId", expressCompanyId);
        jsonRequest.put("waybillNum", waybillNum);
        String url = NetworkConstants.HOUGE_URL + "express/add.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The reply is not read; true signals that the call succeeded.
                return true;
            }
        });

    }

    /**
     * 删除快递item
     */
    public void expressDelete(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("id", id);
        String url = NetworkConstants.HOUGE_URL + "express/del.do";
        // Passes 3 and 4 to NetRequest where every other request in this class passes 1 and 2.
        NetRequest request = new NetRequest(handler, url, jsonRequest, 3, 4);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // True on success; the deleted entry is not read back.
                return true;
            }
        });

    }
}
