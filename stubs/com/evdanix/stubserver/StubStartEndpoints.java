package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server stand-in: the start-up chain's endpoints (online config, banners, server time), goods,
 * VIP and profile reads. VIP and purchases come from state only; no endpoint grants either.
 */
final class StubStartEndpoints {
    private StubStartEndpoints() {
    }

    static void register(StubServer s) {
        // Online config (onlineconfig.retrofit.OnlineApi, envelope {code: 1 = success, msg, data}):
        // the switches, the newest version of the app type, internal builds.
        s.on("onlineconfig/params", r -> coded(1, s.data.getAsJsonObject("onlineConfig")));
        s.on("onlineconfig/version", r -> {
            JsonArray versions = StubStartEndpoints.filter(s.list("versions"), r, "appType", "platform");
            return versions.size() == 0 ? coded(0, null) : coded(1, versions.get(versions.size() - 1));
        });
        s.on("onlineconfig/internal", r -> {
            JsonObject internal = new JsonObject();
            internal.add("internalInfos", StubStartEndpoints.filter(s.list("internalBuilds"), r, "appType", "platform"));
            return coded(1, internal);
        });
        s.on("onlineconfig/internal/update", r -> {
            JsonObject update = new JsonObject();
            update.addProperty("internalId", r.get("internalId"));
            update.addProperty("uniqueId", r.get("uniqueId"));
            update.addProperty("versionName", r.get("versionName"));
            s.list("internalUpdates").add(update);
            return coded(1, s.list("internalUpdates").size());
        });
        s.on("common/getTimestamp", r -> {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", System.currentTimeMillis());
            return StubServer.ok(time);
        });

        // Banners: CetApi2/MainApi findBannerList, bang getAppBanner, the start page.
        StubServer.Endpoint banners = r -> StubServer.ok(filter(s.list("banners"), r, "appType", "skuId", "position"));
        s.on("appBanner/findBannerList", banners);
        // The forum's hottest ad (BangHttpApi.getLunTanAdv) reads one banner: the first that matches, or null.
        s.on("appBanner/getAppBanner", r -> {
            JsonArray found = filter(s.list("banners"), r, "appType", "skuId", "position");
            return StubServer.ok(found.size() == 0 ? null : found.get(0));
        });
        // The start page (welcome banner) of the sku showing now: the first whose beginTime..endTime
        // holds the current time; none answers null (the app clears its cached one).
        s.on("common/findAppStartPage", r -> {
            long now = System.currentTimeMillis();
            for (JsonElement element : filter(s.list("startPages"), r, "appType", "skuId")) {
                JsonObject page = element.getAsJsonObject();
                if (page.get("beginTime").getAsLong() <= now && now <= page.get("endTime").getAsLong()) {
                    return StubServer.ok(page);
                }
            }
            return StubServer.ok(null);
        });
        StubServer.Endpoint click = r -> {
            JsonObject banner = s.find("banners", "id", r.get("id", "bannerId", "adId"));
            if (banner == null) {
                banner = s.find("startPages", "id", r.get("id", "bannerId", "adId"));
            }
            if (banner == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            int clicks = banner.has("clickCount") ? banner.get("clickCount").getAsInt() + 1 : 1;
            banner.addProperty("clickCount", clicks);
            return StubServer.ok(clicks);
        };
        s.on("appBanner/clickRecord", click);
        s.on("common/setClickCount", click);

        // Goods: by sku, by id; subscribing marks the goods for that user.
        s.on("commodity/commodityListForEnglish", r -> {
            JsonArray goods = filter(s.list("goods"), r, "skuId");
            String user = r.get("userId");
            for (JsonElement element : goods) {
                JsonObject item = element.getAsJsonObject();
                item.addProperty("subscribeState", subscribed(item, user) ? 1 : 0);
                item.addProperty("currentDate", System.currentTimeMillis());
            }
            return StubServer.ok(goods);
        });
        // The words report's recommended course (CommodityService.getCommodityList): the goods of the
        // classId the app sends, its setting id (the sku).
        s.on("commodity/commodityList", r -> {
            JsonArray goods = new JsonArray();
            for (JsonElement element : s.list("goods")) {
                JsonObject item = element.getAsJsonObject();
                if (item.has("skuId") && item.get("skuId").getAsString().equals(r.get("classId"))) {
                    goods.add(element);
                }
            }
            return StubServer.ok(goods);
        });
        s.on("commodity/getVipCommodity", r -> {
            JsonArray goods = new JsonArray();
            for (JsonElement element : filter(s.list("goods"), r, "skuId")) {
                if (element.getAsJsonObject().has("vip") && element.getAsJsonObject().get("vip").getAsBoolean()) {
                    goods.add(element);
                }
            }
            return StubServer.ok(goods);
        });
        StubServer.Endpoint byId = r -> {
            JsonObject item = s.find("goods", "id", r.get("comId", "id", "goodsId"));
            return item == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(item);
        };
        s.on("duiaApp/findCommodityById", byId);
        s.on("commodity/commoditySubscribe", r -> {
            JsonObject item = s.find("goods", "id", r.get("comId"));
            String user = r.get("userId");
            if (item == null || user == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            if (!subscribed(item, user)) {
                if (!item.has("subscribers")) {
                    item.add("subscribers", new JsonArray());
                }
                item.getAsJsonArray("subscribers").add(user);
                item.addProperty("subscribeNum", item.getAsJsonArray("subscribers").size());
            }
            return StubServer.ok("ok");
        });
        // Service desk of a sku and the share texts (CetApi2).
        s.on("common/getServiceDetail", r -> {
            JsonObject service = s.find("services", "skuId", r.get("skuId"));
            if (service == null) {
                service = new JsonObject();
                service.addProperty("hasService", 0);
            }
            return StubServer.ok(service);
        });
        s.on("appShare/findCommonShareList", r -> {
            JsonObject share = s.find("shares", "shareTypeId", r.get("shareTypeId"));
            return share == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(share);
        });
        // Renaming (CetApi2): the old name must be the user's, the new one free.
        s.on("users/updateUserName", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            String name = r.get("newUserName");
            if (user == null || !user.get("username").getAsString().equals(r.get("oldUserName"))) {
                return StubServer.fail(-1, "用户信息有误");
            }
            if (name == null || name.trim().isEmpty() || s.find("users", "username", name) != null) {
                return StubServer.fail(-2, "该昵称已被使用");
            }
            user.addProperty("username", name);
            return StubServer.ok(null);
        });
        // Live-course and goods pages (DuiaApi, RecentBuyApi, CouponApi), all from the data file;
        // subscribing a live course (reservation 1) counts the user once.
        s.on("duiaApp/findConvertConfigs", r -> StubServer.ok(s.list("convertConfigs")));
        s.on("duiaApp/getSubscribeNum", r -> {
            String course = r.get("liveCourseId");
            JsonObject live = s.find("liveSubscriptions", "liveCourseId", course);
            if (live == null) {
                live = new JsonObject();
                live.addProperty("liveCourseId", course);
                live.add("users", new JsonArray());
                s.list("liveSubscriptions").add(live);
            }
            JsonArray users = live.getAsJsonArray("users");
            if (r.getLong(0, "reservation") == 1 && r.get("userId") != null && !users.contains(new com.google.gson.JsonPrimitive(r.get("userId")))) {
                users.add(r.get("userId"));
            }
            return StubServer.ok(users.size());
        });
        s.on("bookShop/recentlyBuyStudents", r -> StubServer.ok(filter(s.list("orders"), r, "skuId")));
        s.on("discount/findDiscountByPayNum", r -> {
            JsonArray coupons = filter(s.list("coupons"), r, "payNum");
            return r.get("payNum") == null || coupons.size() == 0 ? StubServer.fail(1, "NO_DATA") : StubServer.ok(coupons);
        });
        // The user's other profile fields (UserInfoApi2): stored and answered back.
        s.on("duibaApp/upUserInfo", r -> {
            JsonObject info = s.find("userOtherInfo", "userId", r.get("userId"));
            if (info == null) {
                info = new JsonObject();
                s.list("userOtherInfo").add(info);
            }
            for (java.util.Map.Entry<String, String> field : r.params.entrySet()) {
                info.addProperty(field.getKey(), field.getValue());
            }
            return StubServer.ok(info);
        });
        // A user's classes (CetApi2 classes/class/list): those of the data file's VIP entry.
        s.on("classes/class/list", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonArray classes = new JsonArray();
            JsonArray ids = user == null ? new JsonArray() : StubLoginEndpoints.view(user).getAsJsonObject("userVipEntity").getAsJsonArray("classIds");
            for (JsonElement id : ids) {
                JsonObject item = s.find("classes", "classId", id.getAsString());
                if (item != null) {
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("currentTimeMillis", System.currentTimeMillis());
                    classes.add(copy);
                }
            }
            JsonObject list = new JsonObject();
            list.add("classList", classes);
            return StubServer.ok(list);
        });
        // Pay records come from the "orders" list in the data file; nothing here adds to it.
        s.on("order/getPayRecord", r -> StubServer.ok(filter(s.list("orders"), r, "comId")));
        // VIP service state of a user for a sku, from that user's vip entry in the data file.
        s.on("english/getVipService", r -> {
            JsonObject state = new JsonObject();
            state.addProperty("currentTime", System.currentTimeMillis());
            state.addProperty("neverExpires", 0);
            state.addProperty("createTime", 0);
            state.addProperty("deadline", 0);
            JsonObject sku = StubLoginEndpoints.vipSku(s, r.get("userId"), r.getLong(-1, "skuId"));
            if (sku != null) {
                for (String field : new String[]{"neverExpires", "createTime", "deadline"}) {
                    if (sku.has(field)) {
                        state.add(field, sku.get(field));
                    }
                }
            }
            return StubServer.ok(state);
        });
    }

    static JsonObject coded(int code, Object data) {
        JsonObject envelope = StubServer.ok(data);
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", code == 1 ? "success" : "NO_DATA");
        out.add("data", envelope.get("resInfo"));
        return out;
    }

    static boolean subscribed(JsonObject item, String user) {
        if (user == null || !item.has("subscribers")) {
            return false;
        }
        for (JsonElement id : item.getAsJsonArray("subscribers")) {
            if (id.getAsString().equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** Copies of the items whose given fields equal the request's values (fields not sent match all). */
    static JsonArray filter(JsonArray items, StubServer.Request r, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            boolean match = true;
            for (String field : fields) {
                String wanted = r.get(field);
                if (wanted != null && item.has(field) && !wanted.equals(item.get(field).getAsString())) {
                    match = false;
                }
            }
            if (match) {
                out.add(item.deepCopy());
            }
        }
        return out;
    }
}
