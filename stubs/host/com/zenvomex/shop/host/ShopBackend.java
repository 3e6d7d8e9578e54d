// Stand-in for the shop's server, which can't be had here: serves the app's API from stubs/host/seed.json.
package com.zenvomex.shop.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ShopBackend {
    private static JsonObject db, body, user; // all state; the request being handled
    private static long base; // time of the last start(), for order deadlines

    /** Reloads the seed into fresh state and serves it on 127.0.0.1:8765. */
    public static synchronized void start() {
        try {
            db = new Gson().fromJson(Files.readString(Path.of("stubs/host/seed.json")), JsonObject.class);
            base = System.currentTimeMillis();
            all(db, "goods").forEach(g -> { // fill in what the seed leaves out
                all(db, "categories").forEach(c -> all(c, "dataBeanList").filter(k -> k.get("cate_id")
                        .equals(g.get("cate_id2"))).forEach(k -> def(g, "cate_id1", c.get("cate_id"))));
                all(g, "skus").forEach(s -> def(s, "store_price", g.get("store_price")));
                def(g, "original_img", "");
                def(g, "label", new JsonArray());
                def(g, "platform_type", "1");
            });
            // Robolectric may load this class once per sandbox, so the server is kept JVM-wide and re-pointed.
            HttpServer server = (HttpServer) System.getProperties().get("shop.host.server");
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
                server.start();
                System.getProperties().put("shop.host.server", server);
            } else {
                server.removeContext("/");
            }
            server.createContext("/", ShopBackend::handle);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The live state the handlers read and change. */
    public static synchronized JsonObject seed() {
        return db;
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject r;
        try {
            body = new Gson().fromJson(new String(ex.getRequestBody().readAllBytes(), UTF_8), JsonObject.class);
            body = body == null ? new JsonObject() : body;
            r = route(ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("userid"));
        } catch (Exception e) {
            r = fail("请求有误");
        }
        byte[] out = r.toString().getBytes(UTF_8); // keeps nulls, no HTML escaping
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static JsonObject route(String path, String uid) throws Exception {
        user = (JsonObject) db.getAsJsonObject("users").get(uid);
        boolean member = path.matches("/cart/add(Goods)?|/user/addCollection|/order/pay(Info|Buy|BuyNew)");
        if (member && user == null) return reply(-1001, "请先登录", null);
        String sn = str(body, "master_order_sn"), cate = str(body, "cate_id");
        String spu = str(body, path.endsWith("Collection") ? "spu_id" : "goods_spu_id");
        JsonObject o = (JsonObject) db.getAsJsonObject("orders").get(sn);
        JsonObject g = all(db, "goods").filter(x -> str(x, "goods_spu_id").equals(spu)).findFirst().orElse(null);
        if (member && path.startsWith("/order/") && (o == null || !uid.equals(str(o, "user")))) {
            return fail("订单不存在");
        }
        if (g == null && path.matches("/goods/skuInfo|/cart/add(Goods)?|/user/addCollection")) {
            return fail("商品不存在");
        }
        return switch (path) {
            case "/category/list" -> ok(db.get("categories"));
            case "/brand/list" -> ok(arr(all(db, "brands").filter(b -> cate == null || all(db, "goods")
                    .anyMatch(x -> cate.equals(str(x, "cate_id1")) && b.get("brand_id").equals(x.get("brand_id"))))));
            case "/goods/list" -> goodsList();
            case "/goods/skuInfo" -> ok(arr(all(g, "skus").map(s -> put(s.deepCopy(), "goods_spu_id", spu))));
            case "/cart/addGoods", "/cart/add" -> addCart(g, path.endsWith("Goods"));
            case "/user/addCollection" -> {
                JsonArray favs = (JsonArray) def(user, "favourites", new JsonArray());
                if (favs.contains(g.get("goods_spu_id"))) yield fail("已收藏过该商品");
                favs.add(spu);
                yield reply(200, "收藏成功", null);
            }
            case "/order/payInfo" -> payInfo(sn, o);
            case "/order/payBuy", "/order/payBuyNew" -> payBuy(sn, o, path.endsWith("New"));
            default -> fail("接口不存在");
        };
    }

    static JsonObject goodsList() {
        String by = String.valueOf(str(body, "orderby")), key = by.matches("[12]") ? "store_price" : "sales";
        int sign = by.matches("[14]") ? 1 : by.matches("[23]") ? -1 : 0; // 1/2: price up/down, 3/4: sales down/up
        int size = toInt("pagesize", 10);
        return ok(obj("list", arr(all(db, "goods")
                .filter(g -> Stream.of("cate_id1", "cate_id2", "brand_id")
                        .allMatch(k -> str(body, k) == null || str(body, k).equals(str(g, k))))
                .sorted((x, y) -> sign * new BigDecimal(str(x, key)).compareTo(new BigDecimal(str(y, key))))
                .skip((toInt("page", 1) - 1L) * size).limit(size).map(g -> {
                    JsonObject row = obj("spu_stock", all(g, "skus").mapToInt(s -> s.get("sku_stock").getAsInt()).sum(),
                            "cart_count", all(g, "skus").mapToInt(ShopBackend::inCart).sum());
                    for (String f : "goods_spu_id goods_name remark store_price original_img label cate_id1 cate_id2"
                            .split(" ")) {
                        row.add(f, g.get(f));
                    }
                    return row;
                }))));
    }

    // addGoods (first) adds 1 of the goods' first SKU; add adds "total" of the named SKU.
    static JsonObject addCart(JsonObject g, boolean first) {
        int total = first ? 1 : toInt("total", 0);
        if (total < 1) return fail("数量有误");
        JsonObject sku = all(g, "skus").filter(s -> first || str(s, "goods_sku_id").equals(str(body, "goods_sku_id")))
                .findFirst().orElse(null);
        if (sku == null) return fail("商品不存在");
        int have = inCart(sku);
        if (have + total > sku.get("sku_stock").getAsInt()) return fail("库存不足");
        ((JsonObject) def(user, "cart", new JsonObject())).addProperty(str(sku, "goods_sku_id"), have + total);
        return reply(200, "加入购物车成功", first ? obj("goods_total",
                all(g, "skus").mapToInt(ShopBackend::inCart).sum(), "platform_type", g.get("platform_type")) : null);
    }

    static JsonObject payInfo(String sn, JsonObject o) {
        BigDecimal amount = new BigDecimal(str(o, "order_amount"));
        BigDecimal lack = amount.subtract(new BigDecimal(str(user, "balance"))).max(BigDecimal.ZERO);
        long remain = Math.max(0, msLeft(o) + 999) / 1000;
        JsonArray pays = new JsonArray();
        pays.add(obj("pay_code", "lpPay", "pay_name", "余额支付", "is_recharge", lack.signum(),
                "difference", money(lack)));
        pays.add(obj("pay_code", "wxPay", "pay_name", "微信支付", "is_recharge", 0, "difference", "0.00"));
        pays.add(obj("pay_code", "aliPay", "pay_name", "支付宝支付", "is_recharge", 0, "difference", "0.00"));
        String title = o.get("paid").getAsBoolean() ? "订单已支付" : remain > 0 ? "剩余支付时间" : "订单已过期";
        return ok(obj("orderInfo", obj("master_order_sn", sn, "order_amount", money(amount), "remain_time", remain,
                "remain_title", title, "tip", o.get("tip")), "payinfo", pays,
                "payVersion", obj("code", o.get("pay_version")), "discount_info", o.get("discount_info")));
    }

    // lpPay pays at once; wx/ali only hand out what their channel needs (it confirms later).
    static JsonObject payBuy(String sn, JsonObject o, boolean cpcn) throws Exception {
        int type = List.of("lpPay", "wxPay", "aliPay").indexOf(str(body, "pay_code")) + 1;
        String amount = money(new BigDecimal(str(o, "order_amount")));
        BigDecimal left = new BigDecimal(str(user, "balance")).subtract(new BigDecimal(amount));
        if (o.get("paid").getAsBoolean()) return fail("订单已支付");
        if (msLeft(o) <= 0) return fail("订单已过期，无法支付");
        if (type == 0) return fail("不支持的支付方式");
        if (type == 1 && left.signum() < 0) return fail("余额不足");
        if (type == 1) {
            user.addProperty("balance", money(left));
            o.addProperty("paid", true);
        }
        String info = switch (type) {
            case 1 -> "";
            case 2 -> cpcn ? "cpcn_wx&order_id=" + str(o, "order_id") + "&amount=" + amount : wxParams(sn);
            default -> (cpcn ? "cpcn_ali&" : "") + "out_trade_no=" + sn + "&total_amount=" + amount
                    + "&subject=" + URLEncoder.encode("商城订单", UTF_8);
        };
        return reply(200, type == 1 ? "支付成功" : "ok",
                obj("payType", type, "payInfo", info, "orderInfo", obj("order_id", o.get("order_id"))));
    }

    // WeChat app-pay parameters, MD5-signed over the fields in name order.
    static String wxParams(String sn) throws Exception {
        JsonObject p = obj("appid", db.get("wx_appid"), "noncestr", Integer.toHexString(sn.hashCode()),
                "partnerid", db.get("wx_partnerid"), "prepayid", "wx" + sn,
                "timestamp", "" + System.currentTimeMillis() / 1000);
        String plain = String.join("&", p.keySet().stream().map(k -> k + "=" + str(p, k)).toList());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes(UTF_8));
        return put(p, "sign", String.format("%032X", new BigInteger(1, md5))).toString();
    }

    static long msLeft(JsonObject o) {
        return base + o.get("expire_in").getAsLong() * 1000 - System.currentTimeMillis();
    }

    static String money(BigDecimal v) {
        return v.setScale(2).toPlainString();
    }

    static int inCart(JsonObject sku) { // how many of it the signed-in user has in the cart
        JsonObject cart = user == null ? new JsonObject() : (JsonObject) def(user, "cart", new JsonObject());
        JsonElement n = cart.get(str(sku, "goods_sku_id"));
        return n == null ? 0 : n.getAsInt();
    }

    static Stream<JsonObject> all(JsonObject o, String key) {
        return StreamSupport.stream(o.getAsJsonArray(key).spliterator(), false).map(e -> (JsonObject) e);
    }

    static JsonArray arr(Stream<JsonObject> items) {
        return items.collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
    }

    static JsonElement def(JsonObject o, String key, Object value) {
        return o.has(key) ? o.get(key) : put(o, key, value).get(key);
    }

    // A missing key, JSON null and "" all count as absent (null).
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    // A positive whole number from the request body, else dflt.
    static int toInt(String key, int dflt) {
        String s = String.valueOf(str(body, key));
        return s.matches("0*[1-9]\\d{0,8}") ? Integer.parseInt(s) : dflt;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null || v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive((String) v));
        }
        return o;
    }

    static JsonObject ok(Object data) {
        return reply(200, "ok", data);
    }

    static JsonObject fail(String msg) {
        return reply(0, msg, null);
    }

    static JsonObject reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }
}
