package udsbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static udsbackend.Backend.id;
import static udsbackend.Backend.list;
import static udsbackend.Backend.map;
import static udsbackend.Backend.s;

/**
 * The catalog held in catalog.json beside the sources: cities, banners, the category tree, slot
 * hours, charges, coupons, providers, help pages. Also the calendar rules computed from it: slot
 * dates, slots, weekend and night checks and AMC visit dates.
 */
class Catalog {

    /** The time slots are offered against; a test may set it. */
    static Clock clock = Clock.systemDefaultZone();

    final JsonObject root, cfg;
    final Map<Long, JsonObject> services = new LinkedHashMap<>(), subServices = new HashMap<>(), specs = new HashMap<>();
    final Map<Long, Long> serviceOfSub = new HashMap<>(), subOfSpec = new HashMap<>();

    Catalog(JsonObject root) {
        this.root = root;
        cfg = root.getAsJsonObject("config");
        for (JsonElement e : root.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            services.put(cat.get("serviceId").getAsLong(), cat);
            def(cat, "isNew", false);
            def(cat, "subService", new JsonArray());
            walk(cat.get("serviceId").getAsLong(), 0, cat.getAsJsonArray("subService"));
        }
    }

    /** Fills the keys the app needs non-null, and indexes sub-services and specifications. */
    private void walk(long serviceId, long parent, JsonArray subs) {
        for (JsonElement e : subs) {
            JsonObject sub = e.getAsJsonObject();
            long id = sub.get("subServiceId").getAsLong();
            subServices.put(id, sub);
            serviceOfSub.put(id, serviceId);
            def(sub, "parentId", parent);
            def(sub, "subscriptionBased", false);
            def(sub, "paymentOption", "cod");
            def(sub, "subServiceType", 1);
            def(sub, "specifications", new JsonArray());
            def(sub, "subService", new JsonArray());
            for (JsonElement p : sub.getAsJsonArray("specifications")) {
                JsonObject spec = p.getAsJsonObject();
                specs.put(spec.get("specificationId").getAsLong(), spec);
                subOfSpec.put(spec.get("specificationId").getAsLong(), id);
                def(spec, "isShowPrice", true);
                def(spec, "isApplyRule", spec.has("priceRule"));
                def(spec, "minimumOrder", 1);
                def(spec, "maximumOrder", 10);
                def(spec, "unit", "");
            }
            walk(serviceId, id, sub.getAsJsonArray("subService"));
        }
    }

    private static void def(JsonObject o, String key, Object value) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            o.add(key, Backend.GSON.toJsonTree(value));
        }
    }

    JsonArray arr(String key) {
        return root.getAsJsonArray(key);
    }

    double num(String key) {
        return cfg.get(key).getAsDouble();
    }

    String str(String key) {
        return cfg.get(key).getAsString();
    }

    JsonObject city(long cityId) {
        for (JsonElement e : arr("cities")) {
            if (e.getAsJsonObject().get("cityId").getAsLong() == cityId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The city whose pincode prefixes take the given 6-digit pincode, or null. */
    JsonObject cityOfPincode(String zip) {
        if (zip == null || !zip.matches("\\d{6}")) return null;
        for (JsonElement c : arr("cities")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("pincodes")) {
                if (zip.startsWith(p.getAsString())) return c.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean inCity(JsonObject o, long cityId) {
        if (!o.has("cities") || cityId == 0) return true;
        for (JsonElement c : o.getAsJsonArray("cities")) {
            if (c.getAsLong() == cityId) return true;
        }
        return false;
    }

    Object cities() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr("cities")) {
            JsonObject c = e.getAsJsonObject();
            out.add(map("cityId", c.get("cityId").getAsInt(), "cityName", s(c, "cityName")));
        }
        return out;
    }

    Object banners(Backend.Req r) {
        long cityId = id(r.obj(), "cityId");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (inCity(b, cityId) && (b.get("serviceId").getAsLong() == 0 || inCity(services.get(b.get("serviceId").getAsLong()), cityId))) {
                out.add(map("bannerImageName", s(b, "bannerImageName"), "url", b.has("url") ? s(b, "url") : null, "serviceId", b.get("serviceId").getAsInt()));
            }
        }
        return out;
    }

    /** Categories of the city (serviceId 0 = all), paged by limit and pageNo. */
    Object categories(Backend.Req r) {
        JsonObject o = r.obj();
        long cityId = id(o, "cityId"), serviceId = id(o, "serviceId");
        long limit = id(o, "limit") > 0 ? id(o, "limit") : 400, page = Math.max(1, id(o, "pageNo"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject cat : services.values()) {
            if (inCity(cat, cityId) && (serviceId == 0 || serviceId == cat.get("serviceId").getAsLong())) all.add(cat);
        }
        return all.subList((int) Math.min(all.size(), (page - 1) * limit), (int) Math.min(all.size(), page * limit));
    }

    Object appVersion(Backend.Req r) {
        long version = id(r.obj(), "appVersionCode");
        boolean ok = version >= num("minAppVersionCode");
        return map("status", ok, "message", ok ? "App is up to date" : str("updateMessage"));
    }

    Object faq() {
        return list(map("status", arr("faq").size() > 0 ? "true" : "false", "faq", arr("faq")));
    }

    // ---- calendar rules ----

    JsonObject slotCfg(long serviceId) {
        JsonObject cat = services.get(serviceId);
        return cat != null && cat.has("slots") ? cat.getAsJsonObject("slots") : cfg.getAsJsonObject("slots");
    }

    /** The slots of a day for a service as {start, end} "HH:mm" pairs, from the slot hours. */
    List<String[]> slots(long serviceId) {
        JsonObject c = slotCfg(serviceId);
        List<String[]> out = new ArrayList<>();
        LocalTime t = LocalTime.parse(s(c, "from")), to = LocalTime.parse(s(c, "to"));
        int minutes = c.get("minutes").getAsInt();
        while (!t.plusMinutes(minutes).isAfter(to) && t.plusMinutes(minutes).isAfter(t)) {
            out.add(new String[]{t.toString(), t.plusMinutes(minutes).toString()});
            t = t.plusMinutes(minutes);
        }
        return out;
    }

    /** True when the slot starting at start on date is still ahead by the lead time. */
    boolean ahead(long serviceId, LocalDate date, LocalTime start) {
        int lead = slotCfg(serviceId).get("leadMinutes").getAsInt();
        return LocalDateTime.of(date, start).isAfter(LocalDateTime.now(clock).plusMinutes(lead));
    }

    int capacity(long serviceId) {
        return slotCfg(serviceId).get("capacity").getAsInt();
    }

    /** Bookable dates: the next "days" days, from today while today still has a slot ahead. */
    List<LocalDate> dates(long serviceId) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate d = LocalDate.now(clock);
        List<String[]> slots = slots(serviceId);
        if (slots.isEmpty() || !ahead(serviceId, d, LocalTime.parse(slots.get(slots.size() - 1)[0]))) d = d.plusDays(1);
        for (int i = 0; i < slotCfg(serviceId).get("days").getAsInt(); i++) out.add(d.plusDays(i));
        return out;
    }

    boolean weekend(LocalDate d) {
        return d != null && (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
    }

    boolean night(LocalTime t) {
        return t != null && (!t.isBefore(LocalTime.parse(str("nightFrom"))) || t.isBefore(LocalTime.parse(str("nightTo"))));
    }

    /** Each entry {bookingDate, cityId, serviceName, bookingStartTime}: past slots stop the flow, weekend and night ones alert. */
    Object weekendNight(Backend.Req r) {
        StringBuilder alert = new StringBuilder();
        for (JsonObject o : Backend.objects(r.json)) {
            LocalDate d = date(s(o, "bookingDate"));
            LocalTime t = time(s(o, "bookingStartTime"));
            if (d == null || t == null || !LocalDateTime.of(d, t).isAfter(LocalDateTime.now(clock))) {
                return map("status", false, "isAlert", false, "message", "The slot chosen for " + s(o, "serviceName") + " has passed. Please pick another slot.");
            }
            if (weekend(d)) alert.append("Weekend charges of ").append(Backend.money(num("weekendRate"))).append("% apply to ").append(s(o, "serviceName")).append(" on ").append(d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)).append(" ").append(d).append(". ");
            if (night(t)) alert.append("Night charges of ").append(Backend.money(num("nightRate"))).append("% apply to ").append(s(o, "serviceName")).append(" at ").append(t).append(". ");
        }
        return map("status", true, "isAlert", alert.length() > 0, "message", alert.length() > 0 ? alert.toString().trim() : "No extra charges");
    }

    /** The visit dates of an AMC plan from its first service date; a plain service has one. */
    List<String> schedule(LocalDate start, long subServiceId) {
        List<String> out = new ArrayList<>();
        JsonObject sub = subServices.get(subServiceId);
        JsonObject amc = sub != null && sub.has("amc") ? sub.getAsJsonObject("amc") : null;
        int visits = amc == null ? 1 : amc.get("visits").getAsInt();
        for (int i = 0; start != null && i < visits; i++) out.add(start.plusMonths(i * (amc == null ? 0 : amc.get("everyMonths").getAsLong())).toString());
        return out;
    }

    Object schedule(Backend.Req r) {
        return schedule(date(s(r.obj(), "startDate")), id(r.obj(), "subServiceId"));
    }

    /** The errand charge for a distance by the price rule of the errand specification. */
    double errandPrice(JsonObject spec, double km) {
        double price = spec.get("price").getAsDouble();
        JsonObject rule = spec.getAsJsonObject("priceRule");
        if (rule == null) return price;
        double range = rule.get("range").getAsDouble(), upTo = rule.get("for").getAsDouble(), from = rule.get("from").getAsDouble();
        double value = rule.get("value").getAsDouble();
        double perKm = rule.get("isPercentage").getAsBoolean() ? price * value / 100 : value;
        if (km <= range) return price;
        if (km < upTo) return Math.round(km / range * price);
        return Math.round((from - 1) / range * price + perKm * (km - from + 1));
    }

    // ---- lenient date and time reading ----

    static LocalDate date(String text) {
        if (text == null) return null;
        text = text.trim();
        String[] patterns = {"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd"};
        for (String p : patterns) {
            try {
                return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, DateTimeFormatter.ofPattern(p));
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    static LocalTime time(String text) {
        if (text == null) return null;
        try {
            return LocalTime.parse(text.trim().length() >= 5 ? text.trim().substring(0, 5) : text.trim());
        } catch (RuntimeException e) {
            try {
                return LocalTime.parse(text.trim().toUpperCase(), DateTimeFormatter.ofPattern("hh:mm a"));
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }
}
