/*
 * Keeps bookings, line items, estimates, payment orders and ratings in memory maps and answers the
 * app's booking requests from them. Each request's services are drafted into line items priced
 * from the catalog, then checked against slot capacity and coupon rules before being stored.
 * Cancellation, applied reschedules, status advances and payments each end by calling derive to
 * recompute the booking's own status, payment status and reschedule flag from its items.
 */
package udsbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static udsbackend.Backend.bool;
import static udsbackend.Backend.id;
import static udsbackend.Backend.list;
import static udsbackend.Backend.map;
import static udsbackend.Backend.money;
import static udsbackend.Backend.num;
import static udsbackend.Backend.objects;
import static udsbackend.Backend.r2;
import static udsbackend.Backend.s;
import static udsbackend.Catalog.date;
import static udsbackend.Catalog.time;

/**
 * Bookings and everything hanging on them: slots taken, cost breakup and coupons, statuses,
 * cancel and reschedule, providers and tracking, payments, estimates, AMC visits, ratings.
 */
class Bookings {

    static final String NO_PROVIDER = "No Provider Assign Yet";

    final Backend backend;
    final Catalog catalog;
    final Store store;
    final Map<Long, Booking> bookings = new LinkedHashMap<>();
    final Map<Long, Item> items = new HashMap<>();
    private final List<Estimate> estimates = new ArrayList<>();
    private final Map<String, Object[]> orders = new HashMap<>();
    private final Map<Long, List<Double>> ratings = new HashMap<>();
    private final List<Object> issues = new ArrayList<>();
    private long nextBooking = 5001, nextItem = 9001, nextEstimate = 301, nextLine = 1, nextOrder = 1;

    /** Kept as the app reads it (GetBookingListResponse). */
    static class Booking {
        long serviceBookingId, userId;
        String bookingSerialNo, bookingStatus = "Open", bookingDate, paymentStatus = "Pending", bookingAddress, latitude, longitude;
        boolean subscriptionBased, isRescheduleEnabled;
        double bookingQuote, totalCost;
        final List<Item> services = new ArrayList<>();
        transient long cityId;
    }

    /** A line item: one service of a booking. */
    static class Item {
        long lineItemId, serviceId;
        Long providerId;
        String serviceName, status = "Open", paymentStatus = "Pending", providerName = NO_PROVIDER, providerMobileNo = "", providerImage;
        String serviceDate, serviceDateTime, serviceStartTime, serviceEndTime, invoiceDownloadLink;
        double serviceCost, totalCost, customerPayableAmount, weekendCharges, nightTimeCharges, materialHandling, discount, wallet;
        boolean isRescheduleEnabled = true;
        final List<Spec> specifications = new ArrayList<>();
        transient double tax, paid;
        transient int reschedules, visitsDone;
        transient List<String> visits = new ArrayList<>();
        transient boolean rated, subscription, inspection;
        transient long enrouteAt;
        transient double[] from;
        transient String cancelReason, completedAt;
        transient Booking booking;
    }

    static class Spec {
        long specificationId, subServiceId, quantity, specificationType;
        String specificationName, subServiceName, serviceName, unit, priceOnSiteInspection;
        double price, cost;
        transient String lineItemType;
    }

    /** Kept as the app reads it (EstimateResponse). */
    static class Estimate {
        long estimateId, originalBookingId, customerId, cityId, serviceId, esitmatedBy, approvedBy, assignedTo;
        String serviceName, status, estimateDate, createdDate, lastModifiedDate, lastModifiedBy;
        double discountPercentage, discountAmount, estimatAmount, toBePaidByCustomer;
        boolean isEdited;
        final List<Map<String, Object>> estimateLineItem = new ArrayList<>();
        transient boolean booked;
    }

    static class Offer {
        long couponId, serviceId, subServiceId;
        String code, expiryDate;
        int discountType, offerType = 1, noOfTime = 1;
        double discount, minimumOrderValue, maxDiscount;
        Store.Customer referrer;
    }

    /** A request the rules refuse; its message goes back to the app. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    Bookings(Backend backend, Catalog catalog, Store store) {
        this.backend = backend;
        this.catalog = catalog;
        this.store = store;
    }

    private static boolean done(Item it) {
        return it.status.equals("Completed") || it.status.equals("Cancelled");
    }

    // ---- slots ----

    /** Line items holding the slot (service, date, start), apart from one. */
    private int taken(long serviceId, LocalDate d, LocalTime t, Item except) {
        int n = 0;
        for (Item it : items.values()) {
            if (it != except && !done(it) && it.serviceId == serviceId && d.toString().equals(it.serviceDateTime) && t.toString().equals(it.serviceStartTime)) n++;
        }
        return n;
    }

    private List<Object> freeSlots(long serviceId, LocalDate d) {
        List<Object> out = new ArrayList<>();
        for (String[] slot : catalog.slots(serviceId)) {
            LocalTime t = LocalTime.parse(slot[0]);
            if (catalog.ahead(serviceId, d, t) && taken(serviceId, d, t, null) < catalog.capacity(serviceId)) out.add(map("startTime", slot[0], "endTime", slot[1]));
        }
        return out;
    }

    /** ["12","15"] → for each service the coming dates that still have a free slot. */
    Object slotDates(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray()) {
            String text = e.isJsonPrimitive() ? e.getAsString().trim() : "";
            long serviceId = text.matches("\\d+(\\.0*)?") ? (long) Double.parseDouble(text) : 0;
            if (!catalog.services.containsKey(serviceId)) continue;
            List<Object> dates = new ArrayList<>();
            for (LocalDate d : catalog.dates(serviceId)) {
                if (!freeSlots(serviceId, d).isEmpty()) dates.add(map("date", d.toString()));
            }
            out.add(map("serviceId", (int) serviceId, "dates", dates));
        }
        return out;
    }

    /** Free slots per service on the date, where the address pincode is served in a city having the service. */
    Object availableSlots(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : objects(r.json)) {
            LocalDate d = date(s(o, "date")) != null ? date(s(o, "date")) : LocalDate.now();
            JsonObject city = catalog.cityOfPincode(s(o, "zipCode").trim());
            if (city == null) return Backend.error(404, "No service at pincode " + s(o, "zipCode").trim());
            for (JsonObject svc : objects(o.get("services"))) {
                JsonObject cat = catalog.services.get(id(svc, "serviceId"));
                if (cat == null) continue;
                boolean served = city != null && Catalog.inCity(cat, city.get("cityId").getAsLong());
                List<Object> slots = served ? freeSlots(id(svc, "serviceId"), d) : new ArrayList<>();
                out.add(map("serviceId", (int) id(svc, "serviceId"), "dates", list(map("date", d.toString(),
                        "status", slots.isEmpty() ? "NotAvailable" : "Available", "timeSlots", slots))));
            }
        }
        return out;
    }

    // ---- pricing ----

    /** The services of a booking, coupon or cost request as unsaved line items priced from the catalog. */
    private List<Item> draft(JsonObject o, Store.Customer u) throws Refused {
        List<Item> out = new ArrayList<>();
        for (JsonObject svc : objects(o.get("services"))) {
            Item it = new Item();
            it.serviceId = id(svc, "serviceId");
            JsonObject cat = catalog.services.get(it.serviceId);
            it.serviceName = cat != null ? s(cat, "serviceName") : s(svc, "serviceName");
            LocalDate d = date(s(svc, svc.has("bookingDate") ? "bookingDate" : "selectedDate"));
            LocalTime t = time(s(svc, svc.has("bookingStartTime") ? "bookingStartTime" : "time")), end = time(s(svc, "bookingEndTime"));
            it.serviceDateTime = it.serviceDate = d == null ? null : d.toString();
            it.serviceStartTime = t == null ? null : t.toString();
            it.serviceEndTime = end != null ? end.toString() : t == null ? null : t.plusMinutes(catalog.slotCfg(it.serviceId).get("minutes").getAsInt()).toString();
            if (svc.has("specifications")) {
                for (JsonObject sp : objects(svc.get("specifications"))) it.specifications.add(spec(sp, it, o, u));
            } else {
                // coupon and cost requests: {cost, subServices:[{specId, subServiceId, specificationAmount}]}
                for (JsonObject sub : objects(svc.get("subServices"))) {
                    Spec x = new Spec();
                    x.specificationId = id(sub, "specId");
                    x.subServiceId = id(sub, "subServiceId");
                    x.cost = num(sub, "specificationAmount");
                    it.specifications.add(x);
                }
                if (it.specifications.isEmpty()) {
                    Spec x = new Spec();
                    x.cost = num(svc, "cost");
                    it.specifications.add(x);
                }
            }
            for (Spec x : it.specifications) {
                it.serviceCost += x.cost;
                if ("Material".equalsIgnoreCase(x.lineItemType)) it.materialHandling += x.cost * catalog.num("materialHandlingRate") / 100;
            }
            it.serviceCost = r2(it.serviceCost);
            it.materialHandling = r2(it.materialHandling);
            out.add(it);
        }
        return out;
    }

    private Spec spec(JsonObject sp, Item it, JsonObject request, Store.Customer u) throws Refused {
        Spec x = new Spec();
        x.specificationId = id(sp, "specificationId");
        x.lineItemType = sp.has("lineItemType") && !sp.get("lineItemType").isJsonNull() ? s(sp, "lineItemType") : null;
        x.quantity = Math.max(1, Math.round(num(sp, "quantity")));
        x.serviceName = it.serviceName;
        JsonObject cs = x.lineItemType == null ? catalog.specs.get(x.specificationId) : null;
        if (cs != null) {
            JsonObject sub = catalog.subServices.get(catalog.subOfSpec.get(x.specificationId));
            x.subServiceId = sub.get("subServiceId").getAsLong();
            x.subServiceName = s(sub, "subServiceName");
            x.specificationName = s(cs, "specificationName");
            x.specificationType = id(cs, "specificationType");
            x.unit = s(cs, "unit");
            x.price = num(cs, "price");
            x.priceOnSiteInspection = sub.has("priceOnSiteInspection") ? s(sub, "priceOnSiteInspection") : null;
            if (x.specificationType == 5) throw new Refused(x.subServiceName + " is quoted on enquiry and cannot be booked");
            if (x.quantity < num(cs, "minimumOrder") || x.quantity > num(cs, "maximumOrder")) {
                throw new Refused("Quantity of " + x.specificationName + " must be from " + money(num(cs, "minimumOrder")) + " to " + money(num(cs, "maximumOrder")));
            }
            if (cs.has("priceRule") && request.has("errand") && request.get("errand").isJsonObject()) {
                x.price = catalog.errandPrice(cs, num(request.getAsJsonObject("errand"), "totalKM"));
                x.quantity = 1;
            }
            it.subscription |= sub.get("subscriptionBased").getAsBoolean();
            it.inspection |= cs.has("estimate");
        } else if (x.lineItemType != null) {
            // a line of an approved estimate keeps the price it was quoted at
            x.specificationName = s(sp, "specificationName");
            x.subServiceName = s(sp, "subServiceName");
            x.unit = s(sp, "unit");
            Map<String, Object> line = estimateLine(u, it.serviceId, x.specificationName);
            if (line == null) throw new Refused("No approved estimate holds " + x.specificationName);
            x.price = (Double) line.get("unitPrice");
        } else {
            throw new Refused("Unknown specification " + x.specificationId);
        }
        x.cost = r2(x.unit != null && x.unit.replace(" ", "").equalsIgnoreCase("PriceOnInspection") ? x.price : x.price * x.quantity);
        return x;
    }

    /** Weekend and night charges by the slot, taxes, total and what is left to pay. */
    private void price(Item it) {
        it.weekendCharges = catalog.weekend(date(it.serviceDateTime)) ? r2(it.serviceCost * catalog.num("weekendRate") / 100) : 0;
        it.nightTimeCharges = catalog.night(time(it.serviceStartTime)) ? r2(it.serviceCost * catalog.num("nightRate") / 100) : 0;
        double taxable = it.serviceCost - it.discount + it.weekendCharges + it.nightTimeCharges + it.materialHandling;
        it.tax = r2(taxable * (catalog.num("cgstPercentage") + catalog.num("sgstPercentage")) / 100);
        it.totalCost = r2(taxable + it.tax);
        it.customerPayableAmount = r2(Math.max(0, it.totalCost - it.wallet - it.paid));
    }

    /** Spreads the wallet balance over the items in order; returns the amount used. */
    private double applyWallet(Store.Customer u, List<Item> items) {
        double left = u.wallet;
        for (Item it : items) {
            it.wallet = r2(Math.max(0, Math.min(left, it.totalCost - it.paid)));
            left -= it.wallet;
            price(it);
        }
        return r2(u.wallet - left);
    }

    private Map<String, Object> breakup(List<Item> items, Store.Customer u, boolean wallet, boolean estimate) {
        for (Item it : items) price(it);
        double used = wallet ? applyWallet(u, items) : 0, cost = 0, discount = 0, weekend = 0, night = 0, material = 0, tax = 0, total = 0;
        for (Item it : items) {
            cost += it.serviceCost;
            discount += it.discount;
            weekend += it.weekendCharges;
            night += it.nightTimeCharges;
            material += it.materialHandling;
            tax += it.tax;
            total += it.totalCost;
        }
        double cgst = catalog.num("cgstPercentage"), sgst = catalog.num("sgstPercentage");
        return map("CGST", r2(tax * cgst / (cgst + sgst)), "CGSTPercentage", cgst, "SGST", r2(tax - r2(tax * cgst / (cgst + sgst))), "SGSTPercentage", sgst,
                "bookingQuote", r2(total - used), "cashBackAmount", 0.0, "cost", r2(cost), "costBeforeTax", r2(cost - discount + weekend + night + material),
                "discount", r2(discount), "nightRate", catalog.num("nightRate"), "nightTimeCharges", r2(night),
                "savingsInPercentage", cost > 0 ? r2(discount * 100 / cost) : 0.0, "serviceTax", r2(tax), "serviceTaxPercentage", cgst + sgst,
                "totalCost", r2(total), "walletDeduction", used, "weekendCharges", r2(weekend), "weekendRate", catalog.num("weekendRate"),
                "isWalletApplied", wallet, "isEstimate", estimate);
    }

    Object costBreakup(Backend.Req r) {
        JsonObject o = r.obj();
        try {
            List<Item> items = draft(o, r.user);
            if (!s(o, "couponCode").trim().isEmpty()) applyOffer(r.user, s(o, "couponCode").trim(), items);
            return list(breakup(items, r.user, bool(o, "isWalletApplied"), bool(o, "isEstimate")));
        } catch (Refused e) {
            return Backend.error(400, e.getMessage());
        }
    }

    // ---- coupons ----

    /** A coupon of the catalog by code, or null. */
    Offer coupon(String code) {
        for (JsonObject c : objects(catalog.arr("coupons"))) {
            if (s(c, "couponCode").equalsIgnoreCase(code.trim())) {
                Offer o = new Offer();
                o.couponId = id(c, "couponId");
                o.code = s(c, "couponCode");
                o.discountType = (int) id(c, "discountType");
                o.discount = num(c, "discount");
                o.maxDiscount = num(c, "maxDiscount");
                o.minimumOrderValue = num(c, "minimumOrderValue");
                o.serviceId = id(c, "serviceId");
                o.subServiceId = id(c, "subServiceId");
                o.noOfTime = (int) id(c, "noOfTime");
                o.expiryDate = s(c, "expiryDate");
                return o;
            }
        }
        return null;
    }

    /** A catalog coupon, or REF<id> for a customer that customer invited or who signed up with it. */
    private Offer offer(Store.Customer u, String code) {
        Offer o = coupon(code);
        Store.Customer ref = o == null ? store.referrer(code) : null;
        if (ref != null && ref != u && (Long.valueOf(ref.userId).equals(store.invites.get(u.mobile)) || u.referredBy == ref.userId)) {
            JsonObject referral = catalog.cfg.getAsJsonObject("referral");
            o = new Offer();
            o.code = "REF" + ref.userId;
            o.offerType = 2;
            o.discountType = referral.get("discountType").getAsInt();
            o.discount = referral.get("discount").getAsDouble();
            o.minimumOrderValue = referral.get("minimumOrderValue").getAsDouble();
            o.referrer = ref;
        }
        return o;
    }

    /** Checks a coupon against the items and sets their discounts. */
    private Offer applyOffer(Store.Customer u, String code, List<Item> items) throws Refused {
        Offer c = offer(u, code);
        if (c == null) throw new Refused("Invalid coupon code " + code);
        if (c.expiryDate != null && !c.expiryDate.isEmpty() && LocalDate.now().isAfter(LocalDate.parse(c.expiryDate))) throw new Refused("Coupon " + c.code + " has expired");
        if (u.couponUses.getOrDefault(c.code, 0) >= c.noOfTime) throw new Refused("Coupon " + c.code + " has already been used");
        double total = 0, eligible = 0;
        for (Item it : items) {
            total += it.serviceCost;
            if (eligible(c, it)) eligible += it.serviceCost;
        }
        if (total < c.minimumOrderValue) throw new Refused("Coupon " + c.code + " needs an order of at least Rs " + money(c.minimumOrderValue));
        if (eligible <= 0) throw new Refused("Coupon " + c.code + " does not apply to the services chosen");
        double off = c.discountType == 1 ? eligible * c.discount / 100 : Math.min(c.discount, eligible);
        off = r2(c.maxDiscount > 0 ? Math.min(off, c.maxDiscount) : off);
        for (Item it : items) it.discount = eligible(c, it) ? r2(off * it.serviceCost / eligible) : 0;
        return c;
    }

    private static boolean eligible(Offer c, Item it) {
        boolean sub = c.subServiceId == 0;
        for (Spec x : it.specifications) sub |= x.subServiceId == c.subServiceId;
        return (c.serviceId == 0 || c.serviceId == it.serviceId) && sub;
    }

    /** ApplyCouponRequest → status "success" with the discount per service and the cost breakup, or "error" with why. */
    Object applyCoupon(Backend.Req r) {
        JsonObject o = r.obj();
        String code = s(o, "couponCode").trim();
        try {
            List<Item> items = draft(o, r.user);
            Offer c = applyOffer(r.user, code, items);
            List<Object> services = new ArrayList<>();
            double off = 0;
            for (Item it : items) {
                services.add(map("serviceId", (int) it.serviceId, "serviceDicountAmount", it.discount));
                off += it.discount;
            }
            return list(map("status", "success", "msg", "Coupon " + c.code + " applied. You save Rs " + money(r2(off)), "couponId", (int) c.couponId,
                    "couponCode", c.code, "discount", c.discount, "discountType", c.discountType, "couponAppliedDiscount", r2(off), "offerType", c.offerType,
                    "referredFriendCustomerId", c.referrer == null ? 0 : (int) c.referrer.userId, "referredFriendDiscountType", c.referrer == null ? 0 : c.discountType,
                    "services", services, "costBreakup", breakup(items, r.user, bool(o, "isWalletApplied"), bool(o, "isEstimate"))));
        } catch (Refused e) {
            return list(map("status", "error", "msg", e.getMessage(), "couponCode", code, "discount", 0.0, "couponAppliedDiscount", 0.0, "services", list()));
        }
    }

    /** The offers page: catalog coupons still open to the customer, and a friend's referral code. */
    Object offers(Backend.Req r) {
        Store.Customer u = store.byId.get(id(r.obj(), "umId"));
        List<Object> data = new ArrayList<>();
        for (JsonObject c : objects(catalog.arr("coupons"))) {
            boolean open = !LocalDate.now().isAfter(LocalDate.parse(s(c, "expiryDate")));
            if (open && (u == null || u.couponUses.getOrDefault(s(c, "couponCode"), 0) < id(c, "noOfTime"))) data.add(c);
        }
        Long ref = u == null ? null : u.referredBy != 0 ? Long.valueOf(u.referredBy) : store.invites.get(u.mobile);
        if (ref != null && u.couponUses.getOrDefault("REF" + ref, 0) < 1) {
            JsonObject referral = catalog.cfg.getAsJsonObject("referral");
            data.add(map("couponName", "Friend referral", "couponCode", "REF" + ref, "couponType", "Referral", "discountType", referral.get("discountType").getAsInt(),
                    "discount", referral.get("discount").getAsInt(), "minimumOrderValue", referral.get("minimumOrderValue").getAsInt(), "noOfTime", 1,
                    "couponImageName", "offer_referral.png", "TermsAndCondition", "Once, on your first booking."));
        }
        return list(data.isEmpty() ? map("status", "error", "msg", "No offers right now") : map("status", "success", "msg", data.size() + " offers", "data", data));
    }

    // ---- placing a booking ----

    Object book(Backend.Req r) {
        try {
            Booking b = place(r.obj(), r.user);
            return list(map("status", true, "message", "Your booking #" + b.serviceBookingId + " is confirmed", "bookingId", b.serviceBookingId, "bookingSerialNo", b.bookingSerialNo));
        } catch (Refused e) {
            return list(map("status", false, "message", e.getMessage()));
        }
    }

    /** The flat booking of the older payment screen, turned into one service. */
    Object legacyBooking(Backend.Req r) {
        JsonObject o = r.obj(), svc = new JsonObject();
        for (String key : new String[]{"serviceId", "serviceName", "bookingDate", "bookingStartTime", "bookingEndTime", "specifications"}) {
            if (o.has(key)) svc.add(key, o.get(key));
        }
        JsonArray services = new JsonArray();
        services.add(svc);
        o.add("services", services);
        try {
            Booking b = place(o, r.user);
            return list(map("status", "Service Book Succesful", "msg", "Your booking #" + b.serviceBookingId + " is confirmed", "bookingId", b.serviceBookingId));
        } catch (Refused e) {
            return list(map("status", "error", "msg", e.getMessage()));
        }
    }

    private Booking place(JsonObject o, Store.Customer u) throws Refused {
        List<Item> drafts = draft(o, u);
        if (drafts.isEmpty()) throw new Refused("Please choose a service to book");
        for (Item it : drafts) {
            LocalDate d = date(it.serviceDateTime);
            LocalTime t = time(it.serviceStartTime);
            if (!catalog.services.containsKey(it.serviceId) || it.specifications.isEmpty()) throw new Refused("Please choose what to book for " + it.serviceName);
            if (d == null || t == null) throw new Refused("Please choose a date and time for " + it.serviceName);
            if (!LocalDateTime.of(d, t).isAfter(LocalDateTime.now())) throw new Refused("The slot chosen for " + it.serviceName + " has passed");
            if (taken(it.serviceId, d, t, null) >= catalog.capacity(it.serviceId)) throw new Refused("The " + t + " slot on " + d + " is fully booked for " + it.serviceName);
        }
        String code = s(o, "couponCode").trim();
        Offer offer = code.isEmpty() ? null : applyOffer(u, code, drafts);
        for (Item it : drafts) price(it);
        double used = bool(o, "isWalletApplied") ? applyWallet(u, drafts) : 0;
        Booking b = new Booking();
        b.serviceBookingId = nextBooking++;
        b.bookingSerialNo = "UDS" + LocalDate.now().toString().replace("-", "") + b.serviceBookingId;
        b.userId = u.userId;
        b.cityId = id(o, "cityId") > 0 ? id(o, "cityId") : u.cityId;
        b.bookingDate = Store.stamp();
        b.bookingAddress = s(o, "bookingAddress");
        JsonObject city = catalog.city(b.cityId);
        b.latitude = !s(o, "latitude").isEmpty() ? s(o, "latitude") : city != null ? s(city, "latitude") : "0";
        b.longitude = !s(o, "longitude").isEmpty() ? s(o, "longitude") : city != null ? s(city, "longitude") : "0";
        for (Item it : drafts) {
            it.lineItemId = nextItem++;
            it.booking = b;
            it.visits = catalog.schedule(date(it.serviceDateTime), it.specifications.get(0).subServiceId);
            it.isRescheduleEnabled = !it.subscription;
            b.subscriptionBased |= it.subscription;
            if (it.customerPayableAmount <= 0) it.paymentStatus = "PAID";
            b.services.add(it);
            items.put(it.lineItemId, it);
            b.bookingQuote = r2(b.bookingQuote + it.totalCost);
        }
        bookings.put(b.serviceBookingId, b);
        derive(b);
        if (used > 0) store.walletTxn(u, -used, "Booking", b.serviceBookingId, drafts.get(0).lineItemId, 0, "");
        if (offer != null) {
            u.couponUses.merge(offer.code, 1, Integer::sum);
            if (offer.referrer != null) {
                store.walletTxn(offer.referrer, catalog.cfg.getAsJsonObject("referral").get("referrerBonus").getAsDouble(), "Referral", b.serviceBookingId, 0, 0, offer.code);
            }
        }
        for (JsonElement e : o.has("alternativeContactNumbers") && o.get("alternativeContactNumbers").isJsonArray() ? o.getAsJsonArray("alternativeContactNumbers") : new JsonArray()) {
            if (Store.mobile(Store.digits(e.getAsString()))) u.altNumbers.add(Store.digits(e.getAsString()));
        }
        for (Estimate e : estimates) {
            for (Item it : drafts) e.booked |= e.customerId == u.userId && "Approved".equals(e.status) && e.serviceId == it.serviceId && it.specifications.get(0).lineItemType != null;
        }
        System.out.println("Booking #" + b.serviceBookingId + " (" + b.bookingSerialNo + ") by " + u.mobile + ": Rs " + money(b.bookingQuote));
        return b;
    }

    /** The booking's status, payment status and reschedule flag follow its line items. */
    private void derive(Booking b) {
        boolean allCancelled = true, allDone = true, started = false, paid = true, reschedule = false;
        b.totalCost = 0;
        for (Item it : b.services) {
            it.isRescheduleEnabled = !it.subscription && it.reschedules < catalog.num("maxReschedules") && (it.status.equals("Open") || it.status.equals("Yet to Start"));
            reschedule |= it.isRescheduleEnabled;
            allDone &= done(it);
            started |= !done(it) && !it.status.equals("Open") && !it.status.equals("Yet to Start");
            if (!it.status.equals("Cancelled")) {
                allCancelled = false;
                paid &= it.paymentStatus.equals("PAID");
                b.totalCost = r2(b.totalCost + it.totalCost);
            }
        }
        b.bookingStatus = allCancelled ? "Cancelled" : allDone ? "Completed" : started ? "InProgress" : "Open";
        b.paymentStatus = paid && !allCancelled ? "PAID" : "Pending";
        b.isRescheduleEnabled = reschedule;
    }

    // ---- the customer's bookings ----

    private Item item(Store.Customer u, long bookingId, long lineItemId) {
        Booking b = bookings.get(bookingId);
        Item it = lineItemId != 0 ? items.get(lineItemId) : b != null && !b.services.isEmpty() ? b.services.get(0) : null;
        return it != null && it.booking.userId == u.userId && (bookingId == 0 || it.booking.serviceBookingId == bookingId) ? it : null;
    }

    Object bookingList(Backend.Req r) {
        long cityId = id(r.obj(), "cityId");
        List<Booking> out = new ArrayList<>();
        for (Booking b : bookings.values()) {
            if (b.userId == r.user.userId && (cityId == 0 || b.cityId == cityId)) out.add(0, b);
        }
        return out;
    }

    /** [{itemId}]: a booking id, or a line item id of it. */
    Object single(Backend.Req r) {
        long id = id(r.obj(), "itemId");
        Item it = items.get(id);
        Booking b = bookings.containsKey(id) ? bookings.get(id) : it != null ? it.booking : null;
        return b != null && b.userId == r.user.userId ? list(b) : list();
    }

    Object reasons(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : catalog.arr("cancellationReasons")) out.add(map("reason", e.getAsString()));
        return out;
    }

    /** Open or Yet to Start items of a non-subscription booking may be cancelled; wallet and payments go back to the wallet. */
    Object cancel(Backend.Req r) {
        JsonObject o = r.obj();
        Item it = item(r.user, id(o, "bookingId"), id(o, "itemId"));
        String why = it == null ? "Booking not found"
                : it.booking.subscriptionBased ? "Subscription bookings cannot be cancelled"
                : !it.status.equals("Open") && !it.status.equals("Yet to Start") ? "This service is " + it.status + " and can no longer be cancelled"
                : s(o, "cancelReason").trim().isEmpty() ? "Please choose a reason" : null;
        if (why != null) return list(map("status", why, "booking", list()));
        it.status = "Cancelled";
        it.cancelReason = s(o, "cancelReason").trim();
        double back = r2(it.wallet + it.paid);
        if (back > 0) store.walletTxn(r.user, back, "Refund", it.booking.serviceBookingId, it.lineItemId, 0, "");
        derive(it.booking);
        return list(map("status", "Success", "booking", list(it.booking)));
    }

    /** rescheduleVerify (apply false) quotes the new slot; reschedule (apply true) moves the item to it. */
    Object reschedule(Backend.Req r, boolean apply) {
        JsonObject o = r.obj();
        Item it = item(r.user, id(o, "bookingId"), id(o, "itemId"));
        LocalDate d = date(s(o, "reScheduleDate"));
        LocalTime t = time(s(o, "startTime")), end = time(s(o, "endTime"));
        String why = it == null ? "Booking not found"
                : it.subscription ? "Subscription services cannot be rescheduled"
                : !it.status.equals("Open") && !it.status.equals("Yet to Start") ? "This service is " + it.status + " and can no longer be rescheduled"
                : !it.isRescheduleEnabled ? "This service has already been rescheduled " + it.reschedules + " times"
                : d == null || t == null ? "Please choose a date and time"
                : !catalog.ahead(it.serviceId, d, t) ? "The slot chosen has passed"
                : d.toString().equals(it.serviceDateTime) && t.toString().equals(it.serviceStartTime) ? "Please choose a different slot"
                : taken(it.serviceId, d, t, it) >= catalog.capacity(it.serviceId) ? "The " + t + " slot on " + d + " is fully booked" : null;
        if (why != null) return map("status", false, "result", map("message", why));
        double oldCost = it.totalCost;
        Item next = apply ? it : new Item();
        if (!apply) {
            next.serviceCost = it.serviceCost;
            next.discount = it.discount;
            next.materialHandling = it.materialHandling;
        }
        next.serviceDateTime = next.serviceDate = d.toString();
        next.serviceStartTime = t.toString();
        next.serviceEndTime = end != null ? end.toString() : t.plusMinutes(catalog.slotCfg(it.serviceId).get("minutes").getAsInt()).toString();
        price(next);
        if (apply) {
            it.reschedules++;
            it.visits = catalog.schedule(d, it.specifications.get(0).subServiceId);
            derive(it.booking);
        }
        String message = apply ? "Your " + it.serviceName + " is rescheduled to " + d + " " + t : "Charges for " + d + " " + t;
        return map("status", true, "result", map("message", message, "orginalOldCost", money(oldCost), "totalCost", money(next.totalCost),
                "discount", money(next.discount), "weekendCharges", money(next.weekendCharges), "nightTimeCharges", money(next.nightTimeCharges)));
    }

    Object amcHistory(Backend.Req r) {
        Item it = item(r.user, id(r.obj(), "bookingId"), id(r.obj(), "bookingLineItemId"));
        List<Object> out = new ArrayList<>();
        for (int i = 0; it != null && i < it.visits.size(); i++) out.add(map("date", it.visits.get(i), "status", i < it.visitsDone ? "Completed" : "NotCompleted"));
        return out;
    }

    Object reportIssue(Backend.Req r) {
        JsonObject o = r.obj();
        Item it = item(r.user, id(o, "bookingId"), id(o, "bookingLineItemId"));
        String why = it == null ? "Booking not found" : !it.status.equals("Completed") ? "Issues can be reported once the service is completed"
                : s(o, "comment").trim().isEmpty() ? "Please describe the issue" : null;
        if (why != null) return map("status", false, "message", why);
        issues.add(map("bookingId", it.booking.serviceBookingId, "lineItemId", it.lineItemId, "comment", s(o, "comment").trim(), "date", Store.stamp()));
        return map("status", true, "message", "Issue #" + issues.size() + " is reported. Our team will call you within 24 hours.");
    }

    /** A masked call between customer and provider, while a provider is assigned. */
    Object call(Backend.Req r) {
        Item it = item(r.user, id(r.obj(), "bookingId"), id(r.obj(), "bookingLineItemId"));
        String why = it == null ? "Booking not found" : it.providerId == null ? "No provider is assigned yet" : done(it) ? "Calls are closed for this service" : null;
        if (why != null) return list(map("response", "Failed", "message", why));
        // The masked call is only printed to standard output and a success reply is returned; no
        // call is actually placed between customer and provider.
        System.out.println("Masked call: customer " + r.user.mobile + " <-> provider " + it.providerMobileNo + " (booking #" + it.booking.serviceBookingId + ")");
        return list(map("response", "Success", "message", "Connecting you to " + it.providerName));
    }

    /** The line item of the customer with a service in progress (for SOS), or 0. */
    long activeItem(long userId) {
        for (Item it : items.values()) {
            if (it.booking.userId == userId && (it.status.equals("Enroute") || it.status.equals("Reached") || it.status.equals("Pause") || it.status.equals("InProgress"))) return it.lineItemId;
        }
        return 0;
    }

    // ---- statuses, providers, tracking ----

    /** Moves a line item one status on; Invoice moves on only when paid, an AMC item loops over its visits. */
    String advance(long lineItemId) {
        Item it = items.get(lineItemId);
        if (it == null) return "Not found";
        switch (it.status) {
            case "Open":
                assign(it);
                it.status = "Yet to Start";
                break;
            case "Yet to Start":
                it.status = "Enroute";
                it.enrouteAt = System.currentTimeMillis();
                break;
            case "Enroute":
            case "Pause":
                it.status = "Reached";
                if (it.inspection) estimate(it);
                break;
            case "Reached":
                it.status = "InProgress";
                break;
            case "InProgress":
                it.status = "Invoice";
                price(it);
                if (it.customerPayableAmount <= 0) it.paymentStatus = "PAID";
                break;
            case "Invoice":
                if (!it.paymentStatus.equals("PAID")) break;
                if (++it.visitsDone < it.visits.size()) {
                    it.status = "Yet to Start";
                    it.serviceDateTime = it.serviceDate = it.visits.get(it.visitsDone);
                } else {
                    it.status = "Completed";
                    it.completedAt = Store.stamp();
                }
                break;
            default:
                break;
        }
        derive(it.booking);
        return it.status;
    }

    /** The provider of the service with the fewest jobs open; starts some 3 km from the customer. */
    private void assign(Item it) {
        JsonObject best = null;
        int bestLoad = Integer.MAX_VALUE;
        for (JsonObject p : objects(catalog.arr("providers"))) {
            boolean serves = false;
            for (JsonElement e : p.getAsJsonArray("serviceIds")) serves |= e.getAsLong() == it.serviceId;
            int load = 0;
            for (Item other : items.values()) if (!done(other) && Long.valueOf(id(p, "providerId")).equals(other.providerId)) load++;
            if (serves && load < bestLoad) {
                best = p;
                bestLoad = load;
            }
        }
        if (best == null) best = objects(catalog.arr("providers")).get(0);
        it.providerId = id(best, "providerId");
        it.providerName = s(best, "name");
        it.providerMobileNo = s(best, "mobile");
        it.providerImage = s(best, "image");
        double[] home = customer(it.booking);
        // The provider's starting point is not a real location: it is the customer's coordinates
        // shifted by 0.02 degrees in both latitude and longitude.
        it.from = new double[]{home[0] + 0.02, home[1] + 0.02};
    }

    private static double[] customer(Booking b) {
        double[] p = Backend.latLng(b.latitude + "," + b.longitude);
        return p != null ? p : new double[]{0, 0};
    }

    /** Where the provider is: at home before, on the way while Enroute (by the travel time), at the customer after. */
    private double[] position(Item it) {
        double[] c = customer(it.booking);
        if (it.from == null || done(it)) return null;
        if (it.status.equals("Yet to Start")) return it.from;
        if (!it.status.equals("Enroute")) return c;
        // No device reports the provider's position here. While Enroute it moves in a straight
        // line from the start point to the customer, reaching them once travelMinutes have passed
        // since enrouteAt. For example, halfway through the travel time it sits at the midpoint.
        double f = Math.min(1, (System.currentTimeMillis() - it.enrouteAt) / (catalog.num("travelMinutes") * 60000));
        return new double[]{it.from[0] + (c[0] - it.from[0]) * f, it.from[1] + (c[1] - it.from[1]) * f};
    }

    Object tracking(Backend.Req r) {
        JsonObject o = r.obj();
        Booking b = bookings.get(id(o, "bookingId"));
        if (b == null || b.userId != r.user.userId) return list();
        List<Object> lines = new ArrayList<>();
        double paid = 0;
        for (Item it : b.services) {
            paid += it.paid + it.wallet;
            if (it.status.equals("Cancelled") || (id(o, "bookingLineItemId") != 0 && id(o, "bookingLineItemId") != it.lineItemId)) continue;
            double[] p = position(it);
            lines.add(map("status", it.status, "serviceName", it.serviceName, "serviceId", (int) it.serviceId, "date", it.serviceDateTime,
                    "time", it.serviceStartTime + " - " + it.serviceEndTime, "providerId", it.providerId == null ? 0 : (int) (long) it.providerId,
                    "providerName", it.providerName, "providerImage", it.providerImage, "providerMobileNo", it.providerMobileNo,
                    "providerLatitude", p == null ? "" : String.valueOf(p[0]), "providerLongitude", p == null ? "" : String.valueOf(p[1])));
        }
        return list(map("bookingId", (int) b.serviceBookingId, "amount", (int) Math.round(paid), "customerLatitude", b.latitude,
                "customerLongitude", b.longitude, "bookigLineItems", lines));
    }

    // ---- ratings ----

    Object pendingRatings(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (it.booking.userId == r.user.userId && it.status.equals("Completed") && !it.rated) {
                out.add(map("bookingId", it.booking.serviceBookingId, "bookingLineItemId", it.lineItemId, "providerId", it.providerId,
                        "name", it.providerName, "serviceName", it.serviceName, "bookingDate", it.completedAt,
                        "bookingDateTime", it.serviceDateTime + " " + it.serviceStartTime, "imageName", it.providerImage, "isRated", "false"));
            }
        }
        return out;
    }

    Object rate(Backend.Req r) {
        JsonObject o = r.obj();
        Item it = item(r.user, id(o, "bookingId"), id(o, "bookingLineItemId"));
        double stars = num(o, "rating");
        String why = it == null || !it.status.equals("Completed") ? "Only completed services can be rated" : it.rated ? "Already rated"
                : stars < 1 || stars > 5 ? "Rating must be from 1 to 5" : stars <= 3 && s(o, "comments").trim().isEmpty() ? "Please tell us what went wrong" : null;
        if (why != null) return list(map("status", false, "message", why));
        it.rated = true;
        List<Double> all = ratings.computeIfAbsent(it.providerId, k -> new ArrayList<>());
        all.add(stars);
        double avg = 0;
        for (double x : all) avg += x / all.size();
        return list(map("status", true, "message", "Thank you for rating " + it.providerName, "averageRating", r2(avg)));
    }

    // ---- estimates ----

    /** On reaching an inspection, the provider quotes the work the catalog lists for it. */
    private void estimate(Item it) {
        Estimate e = new Estimate();
        e.estimateId = nextEstimate++;
        e.originalBookingId = it.booking.serviceBookingId;
        e.customerId = it.booking.userId;
        e.cityId = it.booking.cityId;
        e.serviceId = it.serviceId;
        e.serviceName = it.serviceName;
        e.esitmatedBy = e.assignedTo = it.providerId;
        e.status = "Awaiting_customer_approval";
        e.estimateDate = e.createdDate = e.lastModifiedDate = Store.stamp();
        e.lastModifiedBy = it.providerName;
        for (Spec x : it.specifications) {
            JsonObject cs = catalog.specs.get(x.specificationId);
            for (JsonObject line : cs == null ? new ArrayList<JsonObject>() : objects(cs.get("estimate"))) {
                boolean material = line.has("material");
                double q = num(line, "quantity"), p = num(line, "price");
                long lineId = nextLine++;
                e.estimateLineItem.add(map("estimateLineItemId", lineId, "specificationId", material ? 0 : x.specificationId,
                        "specificationName", material ? "" : s(line, "name"), "serviceId", it.serviceId, "serviceName", it.serviceName,
                        "materialId", material ? lineId : 0, "materialName", material ? s(line, "material") : "", "resourceName", "",
                        "uom", s(line, "uom"), "quantity", (long) q, "unitPrice", p, "totalPrice", r2(p * q), "lineItemType", material ? "Material" : "Service",
                        "estimateDate", e.estimateDate, "createdBy", it.providerName, "createdDate", e.createdDate, "lastModifiedBy", it.providerName,
                        "lastModifiedDate", e.createdDate));
                e.estimatAmount = r2(e.estimatAmount + p * q);
            }
        }
        e.toBePaidByCustomer = r2(e.estimatAmount - e.discountAmount);
        if (!e.estimateLineItem.isEmpty()) estimates.add(e);
    }

    private Map<String, Object> estimateLine(Store.Customer u, long serviceId, String name) {
        for (Estimate e : estimates) {
            if (e.customerId != u.userId || e.serviceId != serviceId || !"Approved".equals(e.status) || e.booked) continue;
            for (Map<String, Object> line : e.estimateLineItem) {
                if (name.equals(line.get("specificationName")) || name.equals(line.get("materialName"))) return line;
            }
        }
        return null;
    }

    Object estimates(Backend.Req r) {
        List<Estimate> out = new ArrayList<>();
        for (Estimate e : estimates) if (e.customerId == r.user.userId) out.add(0, e);
        return out;
    }

    /** {estimate, isApproved}: approval gives the original address to book the work at; rejection closes it. */
    Object estimateApproval(Backend.Req r) {
        JsonObject o = r.obj();
        long id = id(o.has("estimate") && o.get("estimate").isJsonObject() ? o.getAsJsonObject("estimate") : o, "estimateId");
        Estimate e = null;
        for (Estimate x : estimates) if (x.estimateId == id && x.customerId == r.user.userId) e = x;
        if (e == null) return map("status", false, "message", "Estimate not found");
        if (!e.status.equals("Awaiting_customer_approval")) return map("status", false, "message", "This estimate is already " + e.status);
        boolean approved = bool(o, "isApproved");
        e.status = approved ? "Approved" : "Rejected";
        e.approvedBy = approved ? r.user.userId : 0;
        e.lastModifiedDate = Store.stamp();
        e.lastModifiedBy = r.user.name;
        Booking b = bookings.get(e.originalBookingId);
        return map("status", approved, "message", approved ? "Estimate approved. Choose a slot to book the work." : "Estimate rejected",
                "address", b.bookingAddress, "latitude", b.latitude, "longitude", b.longitude);
    }

    // ---- payments (billing stand-in) ----

    /** [{bookingSerialNo, serviceLineItemId}] → an order and a link to this backend's payment page. */
    Object initiatePayment(Backend.Req r) {
        JsonObject o = r.obj();
        Item it = items.get(id(o, "serviceLineItemId"));
        if (it == null || it.booking.userId != r.user.userId || !it.booking.bookingSerialNo.equals(s(o, "bookingSerialNo"))) return Backend.error(404, "Booking not found");
        if (!it.status.equals("Invoice") || it.paymentStatus.equals("PAID") || it.customerPayableAmount <= 0) return Backend.error(409, "Nothing to pay for this service");
        String id = "ORD" + (nextOrder++);
        orders.put(id, new Object[]{it, it.customerPayableAmount, "NEW"});
        String link = r.base + "/payment/pay.htm?orderId=" + id;
        return map("id", id, "orderId", id, "status", "NEW", "statusId", 10, "amount", it.customerPayableAmount, "currency", "INR",
                "customerPhone", r.user.mobile, "description", "Payment for " + it.serviceName + " (#" + it.booking.serviceBookingId + ")",
                "returnUrl", r.base + "/payment/success.htm", "paymentLinks", map("mobileLink", link, "webLink", link, "iframeLink", link));
    }

    /** The payment page: unpaid (to the failure URL) unless a test set payments to succeed. */
    Object payPage(Backend.Req r) {
        Object[] order = orders.get(r.q.get("orderId"));
        if (order == null) return Backend.html("Payment", "<h3>Unknown order</h3>");
        if (!order[2].equals("NEW")) return Backend.redirect(r.base + "/payment/failure.htm?orderId=" + r.q.get("orderId") + "&status=" + order[2]);
        Item it = (Item) order[0];
        // No money is collected on this page. Whether the order becomes CHARGED (crediting
        // it.paid) or AUTHENTICATION_FAILED depends only on Backend.paymentsSucceed(). A real
        // payment gateway would instead charge the customer and report the outcome itself.
        if (Backend.paymentsSucceed()) {
            order[2] = "CHARGED";
            it.paid = r2(it.paid + (Double) order[1]);
            price(it);
            if (it.customerPayableAmount <= 0) it.paymentStatus = "PAID";
            derive(it.booking);
            return Backend.redirect(r.base + "/payment/success.htm?orderId=" + r.q.get("orderId") + "&status=CHARGED");
        }
        order[2] = "AUTHENTICATION_FAILED";
        return Backend.redirect(r.base + "/payment/failure.htm?orderId=" + r.q.get("orderId") + "&status=AUTHENTICATION_FAILED");
    }

    Object paymentResult(Backend.Req r) {
        Object[] order = orders.get(r.q.get("orderId"));
        String status = order == null ? "UNKNOWN" : (String) order[2];
        return Backend.html("Payment", "<h3>Payment " + (status.equals("CHARGED") ? "successful" : "not completed") + "</h3><p>Order " + r.q.get("orderId") + ": " + status + "</p>");
    }

    /** The older PayUmoney page: the same stand-in, ending on testPayUmoneyS.htm or testPayUmoneyF.htm. */
    Object testPayUmoney(Backend.Req r) {
        if (r.path.endsWith("S.htm")) return Backend.html("Payment", "<h3>Payment successful</h3>");
        if (r.path.endsWith("F.htm")) return Backend.html("Payment", "<h3>Payment failed</h3>");
        // The app books only on a URL that ends with testPayUmoneyS.htm, so no query follows it.
        return Backend.redirect(r.base + (Backend.paymentsSucceed() ? "/testPayUmoneyS.htm" : "/testPayUmoneyF.htm"));
    }

    /** [{bookingId, bookingStatus:"Paid"|"Completed"}]: cash taken for invoiced items, or paid items completed. */
    Object updateServiceBookingStatus(Backend.Req r) {
        JsonObject o = r.obj();
        Booking b = bookings.get(id(o, "bookingId"));
        if (b == null) return list(map("bookingId", 0, "status", "Booking not found"));
        for (Item it : b.services) {
            if (!it.status.equals("Invoice")) continue;
            if (s(o, "bookingStatus").equalsIgnoreCase("Paid")) {
                it.paid = r2(it.paid + it.customerPayableAmount);
                price(it);
                it.paymentStatus = "PAID";
            } else if (s(o, "bookingStatus").equalsIgnoreCase("Completed")) {
                advance(it.lineItemId);
            }
        }
        derive(b);
        return list(map("bookingId", b.serviceBookingId, "status", b.bookingStatus, "paymentStatus", b.paymentStatus));
    }
}
