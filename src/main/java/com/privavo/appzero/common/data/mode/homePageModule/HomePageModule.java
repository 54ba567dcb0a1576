/*
 * Wraps the home page, product, shelf, cart, order and payment endpoints of the server as methods
 * on one shared instance. Each method puts the session token from App and its own arguments into a
 * string map, then builds a NetRequest from the caller's Handler, the endpoint path appended to
 * NetworkConstants.HOUGE_URL, and the numbers 1 and 2. It then issues get or post with a callback.
 * Callbacks that need the reply read its resultCode member and turn it into a JsonUtil bean, a
 * Gson-parsed list or the raw text; the others return true. The only state held is the instance
 * field.
 */
package com.privavo.appzero.common.data.mode.homePageModule;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.JsonUtil;
import com.privavo.appzero.common.data.mode.NetRequest;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.VolleyModule;
import com.privavo.appzero.common.utils.GSONUtils;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;
import com.privavo.appzero.module.homePage.bean.ProductsBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailBean;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;
import com.privavo.appzero.module.manager.bean.GoodShelvesBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageModule extends VolleyModule {

    private static HomePageModule instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * nothing resets it.
     */
    public static HomePageModule getInstance() {
        if (instance == null) {
            instance = new HomePageModule();
        }
        return instance;
    }


    /*************************************** 首页列表 ***********************************************/
    /**
     * 首页全部模块接口
     */
    public void homeList(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        // The token is read from App on each call rather than stored here, so a new token is used
        // from the next request on.
        jsonRequest.put("token", App.getInstance().getToken());

        // The path is appended directly to HOUGE_URL, so a change to that base moves every
        // endpoint in this class at once.
        String url = NetworkConstants.HOUGE_URL + "product/homeGoods.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        // Reads in this class use get; the cart, order, payment and shelf-removal calls below use
        // post.
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // optJSONObject gives null when resultCode is missing or is not an object, so
                // JsonUtil.homeList may be handed null.
                JSONObject jsonObject = result.optJSONObject("resultCode");
                HomePageListBean homePageListBean = JsonUtil.homeList(jsonObject);
                return homePageListBean;
            }
        });
    }

    /**
     * 新品上架
     */
    public void productList(Handler handler, int pageNumber, int pageSize, String px,
                            String categoryId, String title) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // Numbers go out as decimal text: pageNumber 2 and pageSize 20 become "2" and "20", since
        // the map holds only strings.
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("px", px); //排序
        // categoryId and title are put as given, so a null argument becomes a null value in the
        // map.
        jsonRequest.put("categoryId", categoryId);
        jsonRequest.put("title", title); //搜索

        String url = NetworkConstants.HOUGE_URL + "product/list.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // resultCode holds an array here; optString hands back its JSON text, or "" when
                // the key is absent, and GSONUtils parses that text.
                String json = result.optString("resultCode");
                // The anonymous TypeToken subclass keeps List<ProductsBean> as a runtime Type,
                // which List.class alone could not express.
                Type type = new TypeToken<List<ProductsBean>>() {
                }.getType();
                // Gson does not check the elements. One of another type would only fail when it
                // is read as ProductsBean.
                List<ProductsBean> productsBeans = GSONUtils.parseJson(type, json);
                return productsBeans;
            }
        });
    }


    /**
     * 上架中商品列表项列表
     */
    public void goodsShelvesList(Handler handler, int pageNumber, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // Paging values are converted as in productList; page 1 of size 10 sends "1" and "10".
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = NetworkConstants.HOUGE_URL + "sermanagerProduct/list.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Same path as productList, but the items are read as GoodShelvesBean and only
                // paging is sent.
                String json = result.optString("resultCode");
                Type type = new TypeToken<List<GoodShelvesBean>>() {
                }.getType();
                List<GoodShelvesBean> productsBeans =
                    GSONUtils.parseJson(type, json);
                return productsBeans;
            }
        });
    }


    /*************************************** 商品模块 ***********************************************/
    /**
     * 商品详情
     */
    public void productDetail(Handler handler, String productId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productId", productId);

        String url = NetworkConstants.HOUGE_URL + "product/detail.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // As in homeList, a missing or non-object resultCode reaches
                // JsonUtil.getProductDetails as null.
                JSONObject jsonObject = result.optJSONObject("resultCode");
                SendFlashDetailBean sendFlashDetailBean = JsonUtil.getProductDetails(jsonObject);
                return sendFlashDetailBean;
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addToCart(Handler handler, String productId, String num, String category) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productId", productId);
        // num arrives already as a string, such as "2", and is sent unchanged, unlike the int
        // paging values above.
        jsonRequest.put("num", num);
        // The category argument is sent under "cate", the key updateShopCartNum also uses, while
        // oneAddOrderPQ sends its own under "category".
        jsonRequest.put("cate", category);
        String url = NetworkConstants.HOUGE_URL + "sermanagerCart/addToCart.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // getString throws JSONException when resultCode is absent, unlike the optString
                // calls above, and turns a number into its text; the string is returned without
                // parsing.
                String json = result.getString("resultCode");
                return json;
            }
        });

    }

    /**
     * 购物车详情列表
     */
    public void catList(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.HOUGE_URL + "sermanagerCart/list.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Cart lines are parsed the same way as products: the array text of resultCode
                // becomes a List<ShopCartListBean>.
                String json = result.optString("resultCode");
                Type type = new TypeToken<List<ShopCartListBean>>() {
                }.getType();
                List<ShopCartListBean> shopCartListBeanList = GSONUtils.parseJson(type,
                    json);
                return shopCartListBeanList;
            }
        });

    }

    /**
     * 删除购物车货品
     */
    public void deleteCart(Handler handler, String cartId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The cart line is picked by its id, sent under "id"; updateShopCartNum picks it by
        // productId and cate instead.
        jsonRequest.put("id", cartId);
        String url = NetworkConstants.HOUGE_URL + "sermanagerCart/delFromCart.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The reply body is ignored; true is the whole result.
                return true;
            }
        });

    }

    /**
     * 修改购物车货品数量
     */
    public void updateShopCartNum(Handler handler, String productId, String num, String cate) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productId", productId); //商品id
        // num is sent as text, so the caller decides its format; no range check is made here.
        jsonRequest.put("num", num);
        jsonRequest.put("cate", cate);
        String url = NetworkConstants.HOUGE_URL + "sermanagerCart/updateCartProductNum.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Success alone is reported; the new quantity is not read back from the reply.
                return true;
            }
        });
    }

    /**
     * 首页购物车数量
     */
    public void getCartNum(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.HOUGE_URL + "sermanagerCart/getCartNum.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The count stays a string: a resultCode of 3 yields "3", and a missing one makes
                // getString throw JSONException.
                return result.getString("resultCode");
            }
        });
    }

    /***************************** 通知内容 ***********************************/
    /**
     * 首页通知内容(请求首页商品接口)
     */
    public void managerNotice(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        // Same homeGoods.do endpoint and same JsonUtil.homeList parsing as homeList, so both calls
        // deliver the same kind of bean.
        String url = NetworkConstants.HOUGE_URL + "product/homeGoods.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject jsonObject = result.optJSONObject("resultCode");
                return JsonUtil.homeList(jsonObject);
            }
        });
    }

    /*********************************** 下单 ************************************************/
    /**
     * 提交订单
     */
    public void oneAddOrderPQ(Handler handler, String productId, String num, String orderSumPrice,
                              String note, String category, String ifCart) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productId", productId);
        // Two keys differ from the parameter names: num goes out as productNum and orderSumPrice
        // as order_Price.
        jsonRequest.put("productNum", num);
        jsonRequest.put("order_Price", orderSumPrice);
        jsonRequest.put("note", note);
        jsonRequest.put("category", category);
        // ifCart is passed through as text; its accepted values are not checked here.
        jsonRequest.put("ifCart", ifCart);
        String url = NetworkConstants.HOUGE_URL + "aorder/addOrder.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                // The resultCode text is handed back unparsed; no bean is built from it.
                return jsonObject.getString("resultCode");
            }
        });
    }

    /*********************************** 支付流程接口 ************************************************/
    /**
     * 订单支付接口
     */
    public void nowPay(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // Sends only the order id besides the token; the reply's resultCode text is the result.
        jsonRequest.put("orderId", orderId);
        String url = NetworkConstants.HOUGE_URL + "aorder/nowPay.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * 发起支付
     */
    public void pay(Handler handler, String payType, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // payType and orderId go out unchecked; as with nowPay, the result is the resultCode text.
        jsonRequest.put("payType", payType);
        jsonRequest.put("orderId", orderId);
        String url = NetworkConstants.HOUGE_URL + "pay/begin.do";
        NetRequest request =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * 下架商品接口
     */
    public void delGoodsShelves(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        // The parameter is named orderId but goes out under "id" to sermanagerProduct/del.do, the
        // same endpoint group goodsShelvesList reads from.
        jsonRequest.put("id", orderId);
        String url = NetworkConstants.HOUGE_URL + "sermanagerProduct/del.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // As with deleteCart, only success is reported.
                return true;
            }
        });


    }

}
