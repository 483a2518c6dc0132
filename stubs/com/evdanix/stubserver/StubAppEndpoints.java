package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Server stand-in: the app-rest endpoints. Placing an order (pay module PayApi
 * "order/createOrder") for a goods and a known user keeps an unpaid order under a new pay number;
 * the goods' coupons of the data file ("orderCoupons", by comId) are issued to that pay number, so
 * "discount/findDiscountByPayNum" lists them. Nothing here marks an order paid or grants VIP.
 */
final class StubAppEndpoints {
    private StubAppEndpoints() {
    }

    static void register(StubServer s) {
        s.on("order/createOrder", r -> {
            JsonObject goods = s.find("goods", "id", r.get("comId"));
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (goods == null || user == null) {
                return StubServer.fail(1, goods == null ? "商品不存在" : "用户不存在");
            }
            long id = s.nextId("payOrders");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("payNum", "P" + (100000 + id));
            order.addProperty("comId", goods.get("id").getAsInt());
            order.addProperty("userId", user.get("id").getAsInt());
            order.addProperty("price", goods.has("price") ? goods.get("price").getAsDouble() : goods.get("realPrice").getAsDouble());
            order.addProperty("paid", false);
            s.list("payOrders").add(order);
            for (JsonElement element : s.list("orderCoupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (coupon.get("comId").getAsString().equals(r.get("comId"))) {
                    JsonObject issued = coupon.deepCopy();
                    issued.addProperty("id", s.nextId("coupons"));
                    issued.addProperty("payNum", order.get("payNum").getAsString());
                    issued.addProperty("createDate", System.currentTimeMillis());
                    s.list("coupons").add(issued);
                }
            }
            return StubServer.ok(order);
        });
        // Goods of a sku for the flash-sale jump (CetApi learn-app/commodity/commodity-list), paged; a
        // goods' "sellEndDate" makes it a timed activity, "snapUpLimit"/"snapUpBought" a snap-up.
        s.on("learn-app/commodity/commodity-list", r -> {
            JsonArray page = new JsonArray();
            long size = r.getLong(20, "pageSize");
            long skip = (r.getLong(1, "pageIndex") - 1) * size;
            for (JsonElement element : StubStartEndpoints.filter(s.list("goods"), r, "skuId")) {
                JsonObject goods = element.getAsJsonObject();
                if (skip-- > 0 || page.size() >= size) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", goods.get("id"));
                item.add("name", goods.get("name"));
                item.add("coverUrl", goods.get("coverUrl"));
                if (goods.has("sellEndDate")) {
                    JsonObject activity = new JsonObject();
                    activity.add("sellEndDate", goods.get("sellEndDate"));
                    item.add("activity", activity);
                }
                if (goods.has("snapUpLimit")) {
                    JsonObject snapUp = new JsonObject();
                    snapUp.add("limit", goods.get("snapUpLimit"));
                    snapUp.addProperty("buyNum", goods.has("snapUpBought") ? goods.get("snapUpBought").getAsInt() : 0);
                    item.add("snapUpInfo", snapUp);
                }
                page.add(item);
            }
            return StubServer.ok(page);
        });
        // Daily study data ("monster damage", CetApi learn-app/learn-step/sys): the uploaded records
        // (a JSON list: learnDate, userId, module, hurtValue) are kept; the words learnt
        // (learn-app/word/count-sku) are the user's word answers.
        s.on("learn-app/learn-step/sys", r -> {
            if (r.get("body") != null) {
                s.list("studySyncs").addAll(JsonParser.parseString(r.get("body")).getAsJsonArray());
            }
            return StubServer.ok(null);
        });
        s.on("learn-app/word/count-sku", r -> {
            int count = 0;
            for (JsonElement element : s.list("wordAnswers")) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.has("userId") && answer.get("userId").getAsString().equals(r.get("uid"))) {
                    count++;
                }
            }
            return StubServer.ok(count);
        });
    }
}
