/*
 * Stand-in for the app's backend server (the host behind NetworkConstants.HOUGE_URL, which can't be
 * had here). Plain Java on 127.0.0.1 and a free port; its data lives in memory, seeded from
 * stub-data.json beside this file, and every answer is computed from the request and that data.
 * It serves the files under stub-files/ (pictures and the update file) at /files/. Tests and the
 * start example start it and point HOUGE_URL and IMG_SERVE at it. See the README, "Stand-ins".
 */
package com.privavo.appzero.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the app's HTTP calls from one in-memory JSON tree: the constructor loads the bundled
 * seed data, rewrites each order's day offset into a real date counted back from today, and
 * listens on a free loopback port. Each request runs through handle one at a time, since it is
 * synchronized. Paths under files/ return a bundled resource, or a 404 with an empty body. Any
 * other path merges its query and form parameters, records them for lastRequest, and passes them
 * to answer, which needs a live token on every path except login and checkVersion. A Refusal
 * becomes a reply with its code and message, and a success is wrapped under resultCode; both go
 * out with HTTP status 200.
 */
public class StubServer {
    private static final String OK = "10000";
    private static final String NO_TOKEN = "70000";
    private static final String SIGNED_OUT_ELSEWHERE = "80000";
    private static final String FAILED = "20000";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /**
     * Tokens ended by a later log-in to the same account
     */
    private final Set<String> replaced = new HashSet<>();
    /**
     * The parameters of the latest request to each path
     */
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private int nextId = 1000;

    private StubServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement order : data.getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            String day = day(-o.remove("day").getAsInt());
            o.addProperty("adtime", day + " " + o.get("adtime").getAsString());
            if (!o.get("fhtime").getAsString().isEmpty()) {
                o.addProperty("fhtime", day + " " + o.get("fhtime").getAsString());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    /**
     * The address for NetworkConstants.HOUGE_URL
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The address for NetworkConstants.IMG_SERVE
     */
    public String imageUrl() {
        return url() + "files/";
    }

    /**
     * An account's data as the server holds it now
     */
    public JsonObject account(String mobile) {
        return find("managers", "mobile", mobile, null);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The parameters of the latest request to a path, or null before the first
     */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            InputStream in = StubServer.class.getResourceAsStream("/stub-files/" + path.substring(6));
            send(exchange, in == null ? 404 : 200, in == null ? new byte[0] : readAll(in));
            return;
        }
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        p.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        lastRequests.put(path, p);
        JsonObject reply;
        try {
            reply = answer(path, p);
        } catch (Refusal r) {
            reply = new JsonObject();
            reply.addProperty("code", r.code);
            reply.addProperty("message", r.getMessage());
        }
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> p) {
        if (path.equals("sermanager/login.do")) {
            return ok(login(p));
        } else if (path.equals("sermanager/checkVersion.do")) {
            return ok(checkVersion(p));
        }
        JsonObject manager = tokens.get(p.get("token"));
        if (replaced.contains(p.get("token"))) {
            throw new Refusal(SIGNED_OUT_ELSEWHERE, "您的账号已在其他设备登录");
        } else if (manager == null) {
            throw new Refusal(NO_TOKEN, "登录已失效，请重新登录");
        }
        switch (path) {
            case "sermanager/logout.do":
                tokens.remove(p.get("token"));
                return ok(true);
            case "sermanager/getUser.do":
                return ok(user(manager, p.get("token")));
            case "sermanager/setPosition.do":
                manager.addProperty("lat", p.get("lat"));
                manager.addProperty("lng", p.get("lng"));
                manager.addProperty("stationAddress", p.get("address"));
                return ok(true);
            case "sermanager/updatePushToken.do":
                manager.addProperty("pushToken", p.get("pushToken"));
                return ok(true);
            case "send/getNoSendList.do":
                return ok(customerOrders(manager, p));
            case "send/doSend.do":
                return ok(ship(manager, p.get("orderId")));
            case "order/dayOrderCount.do":
                return ok(dayCount(manager));
            case "order/mouthOrderCount.do":
                return ok(monthCount(manager, p.get("time")));
            case "order/productCount.do":
                return ok(productCount(manager));
            case "express/list.do":
                return ok(pickups(manager, p));
            case "express/goodsList.do":
                return ok(waybills(p.get("id")));
            case "express/expressCompanyList.do":
                return ok(companies(p.get("expressName")));
            case "express/add.do":
                return ok(saveWaybill(manager, p));
            case "express/del.do":
                data.getAsJsonArray("waybills").remove(find("waybills", "id", p.get("id"), "运单不存在"));
                return ok(true);
            case "express/send.do":
                return ok(completePickup(manager, p.get("expressId")));
            case "product/homeGoods.do":
                return ok(homeGoods());
            case "product/list.do":
                return ok(products(p));
            case "product/detail.do":
                return ok(productDetail(p.get("productId")));
            case "sermanagerCart/addToCart.do":
                return ok(addToCart(manager, p));
            case "sermanagerCart/list.do":
                return ok(manager.getAsJsonArray("cart"));
            case "sermanagerCart/delFromCart.do":
                return ok(deleteFromCart(manager, p.get("id")));
            case "sermanagerCart/updateCartProductNum.do":
                return ok(updateCartNum(manager, p));
            case "sermanagerCart/getCartNum.do":
                return ok(String.valueOf(manager.getAsJsonArray("cart").size()));
            case "aorder/addOrder.do":
                return ok(addOrder(manager, p));
            case "aorder/nowPay.do":
                return ok(payOnAccount(manager, p.get("orderId")));
            case "pay/begin.do":
                return ok(beginPay(manager, p));
            case "sermanagerProduct/list.do":
                return ok(page(list(manager.getAsJsonArray("shelf")), p));
            case "sermanagerProduct/del.do":
                manager.getAsJsonArray("shelf").remove(find(manager.getAsJsonArray("shelf"), "serProductId",
                        p.get("id"), "货架上没有该商品"));
                return ok(true);
            default:
                throw new Refusal("40400", "接口不存在：" + path);
        }
    }

    // ---- accounts

    private JsonObject login(Map<String, String> p) {
        JsonObject manager = find("managers", "mobile", p.get("mobile"), "账号不存在");
        if (!manager.get("password").getAsString().equals(p.get("password"))) {
            throw new Refusal(FAILED, "密码错误");
        }
        String token = UUID.randomUUID().toString();
        for (Map.Entry<String, JsonObject> entry : new ArrayList<>(tokens.entrySet())) {
            if (entry.getValue() == manager) {
                tokens.remove(entry.getKey());
                replaced.add(entry.getKey());
            }
        }
        tokens.put(token, manager);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return result;
    }

    private JsonObject checkVersion(Map<String, String> p) {
        JsonObject latest = data.getAsJsonObject("version");
        JsonObject result = new JsonObject();
        boolean older = Integer.parseInt(p.get("versionCode")) < latest.get("versionCode").getAsInt();
        result.addProperty("update", older ? "Yes" : "No");
        if (older) {
            result.add("update_log", latest.get("update_log"));
            result.addProperty("path", imageUrl() + latest.get("file").getAsString());
            result.add("versionName", latest.get("versionName"));
        }
        return result;
    }

    private JsonObject user(JsonObject manager, String token) {
        JsonObject result = new JsonObject();
        for (String key : new String[]{"busName", "mobile", "stationAddress"}) {
            result.add(key, manager.get(key));
        }
        result.addProperty("token", token);
        result.add("stationList", manager.get("stationList"));
        return result;
    }

    // ---- customers' orders and statistics

    private List<JsonObject> stationOrders(JsonObject manager, String stationId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : list(data.getAsJsonArray("orders"))) {
            String station = order.get("stationId").getAsString();
            if ("0".equals(stationId) ? ownsStation(manager, station) : station.equals(stationId)
                    && ownsStation(manager, station)) {
                result.add(order);
            }
        }
        return result;
    }

    private boolean ownsStation(JsonObject manager, String stationId) {
        for (JsonObject station : list(manager.getAsJsonArray("stationList"))) {
            if (station.get("id").getAsString().equals(stationId)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray customerOrders(JsonObject manager, Map<String, String> p) {
        boolean shipped = "3".equals(p.get("status"));
        String address = text(p.get("address"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : stationOrders(manager, p.get("sersationId"))) {
            if (isShipped(order) == shipped && order.get("address").getAsString().contains(address)) {
                result.add(order);
            }
        }
        result.sort(Comparator.comparing((JsonObject o) -> o.get("adtime").getAsString()).reversed());
        return page(result, p);
    }

    private boolean ship(JsonObject manager, String orderId) {
        JsonObject order = find("orders", "orderId", orderId, "订单不存在");
        if (!ownsStation(manager, order.get("stationId").getAsString())) {
            throw new Refusal(FAILED, "订单不存在");
        } else if (isShipped(order)) {
            throw new Refusal(FAILED, "该订单已发货");
        }
        order.addProperty("status", "3");
        order.addProperty("fhtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return true;
    }

    private static boolean isShipped(JsonObject order) {
        return "3".equals(order.get("status").getAsString());
    }

    private JsonObject dayCount(JsonObject manager) {
        JsonObject result = new JsonObject();
        count(result, "today", stationOrders(manager, "0"), day(0));
        count(result, "yesday", stationOrders(manager, "0"), day(-1));
        return result;
    }

    private JsonObject monthCount(JsonObject manager, String time) {
        String month = text(time).isEmpty() ? new SimpleDateFormat("yyyy-MM").format(new Date()) : time;
        JsonObject result = new JsonObject();
        result.addProperty("time", month);
        count(result, "month", stationOrders(manager, "0"), month);
        return result;
    }

    /**
     * Counts the orders placed on a day or in a month (the adtime prefix) under keys such as
     * todayAllNum and todaySendMoney.
     */
    private static void count(JsonObject result, String prefix, List<JsonObject> orders, String when) {
        int all = 0;
        int shipped = 0;
        double money = 0;
        double wx = 0;
        double ali = 0;
        for (JsonObject order : orders) {
            if (!order.get("adtime").getAsString().startsWith(when)) {
                continue;
            }
            all++;
            if (isShipped(order)) {
                shipped++;
                double sum = order.get("goods_sumPrice").getAsDouble();
                money += sum;
                String method = order.get("supportmethod").getAsString();
                wx += method.contains("微信") ? sum : 0;
                ali += method.contains("支付宝") ? sum : 0;
            }
        }
        result.addProperty(prefix + "AllNum", String.valueOf(all));
        result.addProperty(prefix + "SendNum", String.valueOf(shipped));
        result.addProperty(prefix + "NoSendNum", String.valueOf(all - shipped));
        result.addProperty(prefix + "SendMoney", money(money));
        result.addProperty(prefix + "SendWxMoney", money(wx));
        result.addProperty(prefix + "SendAliMoney", money(ali));
    }

    private JsonArray productCount(JsonObject manager) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject order : stationOrders(manager, "0")) {
            for (JsonObject line : list(order.getAsJsonArray("detailList"))) {
                String title = line.get("title").getAsString();
                String category = line.get("category").getAsString();
                JsonObject count = counts.computeIfAbsent(title + "\n" + category, k -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("title", title);
                    c.addProperty("category", category);
                    c.addProperty("num", "0");
                    return c;
                });
                count.addProperty("num", String.valueOf(count.get("num").getAsInt() + line.get("quantity").getAsInt()));
            }
        }
        return array(new ArrayList<>(counts.values()));
    }

    // ---- pickups

    private JsonArray pickups(JsonObject manager, Map<String, String> p) {
        List<JsonObject> result = new ArrayList<>();
        String station = p.get("sersationId");
        for (JsonObject pickup : list(data.getAsJsonArray("pickups"))) {
            String stationId = pickup.get("stationId").getAsString();
            if (ownsStation(manager, stationId) && ("0".equals(station) || stationId.equals(station))
                    && pickup.get("status").getAsString().equals(p.get("status"))
                    && pickup.get("id").getAsString().contains(text(p.get("qjNum")))) {
                result.add(pickup);
            }
        }
        return page(result, p);
    }

    private JsonArray waybills(String pickupId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject waybill : list(data.getAsJsonArray("waybills"))) {
            if (waybill.get("expressEventId").getAsString().equals(pickupId)) {
                JsonObject row = waybill.deepCopy();
                row.add("expressName", find("companies", "id", waybill.get("expressCompanyId").getAsString(),
                        "").get("expressName"));
                result.add(row);
            }
        }
        return array(result);
    }

    private JsonArray companies(String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject company : list(data.getAsJsonArray("companies"))) {
            if (company.get("expressName").getAsString().contains(text(name))) {
                result.add(company);
            }
        }
        return array(result);
    }

    private boolean saveWaybill(JsonObject manager, Map<String, String> p) {
        JsonObject pickup = find("pickups", "id", p.get("expressEventId"), "取件单不存在");
        if (!ownsStation(manager, pickup.get("stationId").getAsString())) {
            throw new Refusal(FAILED, "取件单不存在");
        }
        find("companies", "id", p.get("expressCompanyId"), "请选择快递公司");
        if (text(p.get("waybillNum")).isEmpty()) {
            throw new Refusal(FAILED, "运单号不能为空");
        }
        JsonObject waybill;
        if ("0".equals(p.get("id"))) {
            waybill = new JsonObject();
            waybill.addProperty("id", String.valueOf(nextId++));
            data.getAsJsonArray("waybills").add(waybill);
        } else {
            waybill = find("waybills", "id", p.get("id"), "运单不存在");
        }
        waybill.addProperty("expressEventId", p.get("expressEventId"));
        waybill.addProperty("expressCompanyId", p.get("expressCompanyId"));
        waybill.addProperty("waybillNum", p.get("waybillNum").trim());
        return true;
    }

    private boolean completePickup(JsonObject manager, String pickupId) {
        JsonObject pickup = find("pickups", "id", pickupId, "取件单不存在");
        if (!ownsStation(manager, pickup.get("stationId").getAsString())) {
            throw new Refusal(FAILED, "取件单不存在");
        } else if ("1".equals(pickup.get("status").getAsString())) {
            throw new Refusal(FAILED, "该取件单已完成");
        }
        pickup.addProperty("status", "1");
        return true;
    }

    // ---- catalogue

    private JsonObject homeGoods() {
        JsonObject result = new JsonObject();
        result.add("bannerList", data.get("banners"));
        result.add("oneTypeList", data.get("oneTypes"));
        result.add("noticeList", data.get("notices"));
        return result;
    }

    private JsonArray products(Map<String, String> p) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject product : list(data.getAsJsonArray("products"))) {
            if ((text(p.get("categoryId")).isEmpty() || product.get("categoryId").getAsString().equals(p.get("categoryId")))
                    && product.get("title").getAsString().contains(text(p.get("title")))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "spec", "price", "pref_price", "minSellNum", "sale_num", "num", "img"}) {
                    row.addProperty(key, product.get(key).getAsString());
                }
                result.add(row);
            }
        }
        String px = text(p.get("px"));
        if (px.equals("1")) {
            result.sort(Comparator.comparing((JsonObject o) -> o.get("sale_num").getAsInt()).reversed());
        } else if (px.equals("2") || px.equals("3")) {
            Comparator<JsonObject> byPrice = Comparator.comparing((JsonObject o) -> o.get("pref_price").getAsDouble());
            result.sort(px.equals("3") ? byPrice : byPrice.reversed());
        }
        return page(result, p);
    }

    private JsonObject productDetail(String productId) {
        JsonObject stored = find("products", "id", productId, "商品不存在");
        JsonObject product = new JsonObject();
        for (String key : new String[]{"id", "title", "spec", "num", "sale_num", "content", "add_time", "ship_address",
                "serverTel", "minSellNum"}) {
            product.addProperty(key, stored.get(key).getAsString());
        }
        product.addProperty("pic", stored.get("img").getAsString());
        product.addProperty("price", stored.get("price").getAsDouble());
        product.addProperty("pref_price", stored.get("pref_price").getAsDouble());
        product.addProperty("surplus_num", stored.get("num").getAsInt() - stored.get("sale_num").getAsInt());
        JsonObject result = new JsonObject();
        result.add("product", product);
        result.addProperty("ifBuy", 0);
        result.addProperty("buyNum", 1);
        result.addProperty("peachNum", 0);
        result.addProperty("ifOpen", 0);
        result.addProperty("ifJoin", 0);
        result.addProperty("storeName", "");
        result.addProperty("storePic", "");
        result.add("picMainList", rows(stored.getAsJsonArray("pics"), "pic"));
        result.add("picList", stored.get("picList"));
        result.add("categoryList", rows(stored.getAsJsonArray("categories"), "categoryName"));
        result.add("evaluateList", stored.get("evaluateList"));
        return result;
    }

    /**
     * One object a value, the value under key
     */
    private static JsonArray rows(JsonArray values, String key) {
        JsonArray result = new JsonArray();
        for (JsonElement value : values) {
            JsonObject row = new JsonObject();
            row.add(key, value);
            result.add(row);
        }
        return result;
    }

    // ---- cart

    private String addToCart(JsonObject manager, Map<String, String> p) {
        JsonObject product = find("products", "id", p.get("productId"), "商品不存在");
        int num = positive(p.get("num"));
        JsonObject row = cartRow(manager, p.get("productId"), p.get("cate"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(nextId++));
            row.addProperty("productId", p.get("productId"));
            row.addProperty("num", "0");
            row.addProperty("cate", p.get("cate"));
            row.add("pic", product.get("img"));
            row.add("title", product.get("title"));
            row.addProperty("pref_price", product.get("pref_price").getAsString());
            row.addProperty("minSellNum", product.get("minSellNum").getAsString());
            manager.getAsJsonArray("cart").add(row);
        }
        row.addProperty("num", String.valueOf(row.get("num").getAsInt() + num));
        return row.get("id").getAsString();
    }

    private JsonObject cartRow(JsonObject manager, String productId, String cate) {
        for (JsonObject row : list(manager.getAsJsonArray("cart"))) {
            if (row.get("productId").getAsString().equals(productId) && row.get("cate").getAsString().equals(cate)) {
                return row;
            }
        }
        return null;
    }

    private boolean deleteFromCart(JsonObject manager, String ids) {
        for (String id : text(ids).split(",")) {
            manager.getAsJsonArray("cart").remove(find(manager.getAsJsonArray("cart"), "id", id, "购物车里没有该商品"));
        }
        return true;
    }

    private boolean updateCartNum(JsonObject manager, Map<String, String> p) {
        JsonObject row = cartRow(manager, p.get("productId"), p.get("cate"));
        if (row == null) {
            throw new Refusal(FAILED, "购物车里没有该商品");
        }
        row.addProperty("num", String.valueOf(positive(p.get("num"))));
        return true;
    }

    // ---- buying stock

    private String addOrder(JsonObject manager, Map<String, String> p) {
        String[] ids = text(p.get("productId")).split(",");
        String[] nums = text(p.get("productNum")).split(",");
        String[] cates = text(p.get("category")).split(",", -1);
        if (ids.length != nums.length) {
            throw new Refusal(FAILED, "订单商品有误");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject product = find("products", "id", ids[i], "商品不存在");
            int num = positive(nums[i]);
            String cate = i < cates.length ? cates[i] : "";
            JsonObject item = new JsonObject();
            item.addProperty("productId", ids[i]);
            item.addProperty("num", num);
            item.addProperty("cate", cate);
            items.add(item);
            total += product.get("pref_price").getAsDouble() * num;
            if ("1".equals(p.get("ifCart")) && cartRow(manager, ids[i], cate) != null) {
                manager.getAsJsonArray("cart").remove(cartRow(manager, ids[i], cate));
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(nextId++));
        order.addProperty("mobile", manager.get("mobile").getAsString());
        order.add("items", items);
        order.addProperty("total", money(total));
        order.addProperty("note", text(p.get("note")));
        order.addProperty("paid", false);
        data.getAsJsonArray("stockOrders").add(order);
        return order.get("id").getAsString();
    }

    private JsonObject stockOrder(JsonObject manager, String orderId) {
        JsonObject order = find("stockOrders", "id", orderId, "订单不存在");
        if (!order.get("mobile").getAsString().equals(manager.get("mobile").getAsString())) {
            throw new Refusal(FAILED, "订单不存在");
        } else if (order.get("paid").getAsBoolean()) {
            throw new Refusal(FAILED, "订单已支付");
        }
        return order;
    }

    private String payOnAccount(JsonObject manager, String orderId) {
        JsonObject order = stockOrder(manager, orderId);
        order.addProperty("paid", true);
        for (JsonObject item : list(order.getAsJsonArray("items"))) {
            JsonObject product = find("products", "id", item.get("productId").getAsString(), "商品不存在");
            product.addProperty("sale_num", product.get("sale_num").getAsInt() + item.get("num").getAsInt());
            if (find(manager.getAsJsonArray("shelf"), "id", product.get("id").getAsString(), null) == null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("serProductId", String.valueOf(nextId++));
                entry.add("id", product.get("id"));
                entry.add("title", product.get("title"));
                entry.add("spec", product.get("spec"));
                entry.add("pic", product.get("img"));
                entry.addProperty("price", product.get("price").getAsDouble());
                entry.addProperty("pref_price", product.get("pref_price").getAsDouble());
                manager.getAsJsonArray("shelf").add(entry);
            }
        }
        return "购买成功";
    }

    /**
     * Starts an Alipay ("1") or WeChat ("2") payment. No payment service confirms it here, so the
     * order stays unpaid.
     */
    private String beginPay(JsonObject manager, Map<String, String> p) {
        JsonObject order = stockOrder(manager, p.get("orderId"));
        String id = order.get("id").getAsString();
        if ("1".equals(p.get("payType"))) {
            return "app_id=stub&method=alipay.trade.app.pay&biz_content="
                    + "{\"out_trade_no\":\"" + id + "\",\"total_amount\":\"" + order.get("total").getAsString()
                    + "\",\"subject\":\"进货订单" + id + "\"}&sign=" + Integer.toHexString(id.hashCode());
        } else if ("2".equals(p.get("payType"))) {
            JsonObject wx = new JsonObject();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            wx.addProperty("appid", "stub");
            wx.addProperty("noncestr", nonce);
            wx.addProperty("partnerid", "stub");
            wx.addProperty("timestamp", timestamp);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("prepayid", "wx" + id);
            wx.addProperty("sign", Integer.toHexString((id + nonce + timestamp).hashCode()));
            return wx.toString();
        }
        throw new Refusal(FAILED, "不支持的支付方式");
    }

    // ---- helpers

    private JsonObject find(String table, String key, String value, String missing) {
        return find(data.getAsJsonArray(table), key, value, missing);
    }

    private static JsonObject find(JsonArray rows, String key, String value, String missing) {
        for (JsonObject row : list(rows)) {
            if (row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        if (missing == null) {
            return null;
        }
        throw new Refusal(FAILED, missing);
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : array) {
            result.add(element.getAsJsonObject());
        }
        return result;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray result = new JsonArray();
        rows.forEach(result::add);
        return result;
    }

    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int size = positive(p.get("pageSize"));
        int from = (positive(p.get("pageNumber")) - 1) * size;
        return array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static int positive(String number) {
        try {
            int n = Integer.parseInt(text(number).trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(FAILED, "数量有误：" + number);
    }

    private static String text(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("message", "成功");
        reply.add("resultCode", new Gson().toJsonTree(result));
        return reply;
    }

    private static Map<String, String> params(String encoded) throws UnsupportedEncodingException {
        Map<String, String> result = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                result.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
