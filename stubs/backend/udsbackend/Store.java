package udsbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static udsbackend.Backend.id;
import static udsbackend.Backend.list;
import static udsbackend.Backend.map;
import static udsbackend.Backend.money;
import static udsbackend.Backend.objects;
import static udsbackend.Backend.r2;
import static udsbackend.Backend.s;

/**
 * Customers and what they own: OTPs, sessions and tokens, profile, addresses, the cart mirror,
 * SOS number, wallet, referrals and commercial enquiries.
 */
class Store {

    static final String LOGIN_KEY = "X-Login-Id";

    final Backend backend;
    final Catalog catalog;
    final Map<String, Customer> byMobile = new HashMap<>();
    final Map<Long, Customer> byId = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    /** Invited friend's mobile to the inviting customer's id. */
    final Map<String, Long> invites = new HashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Tokens a refresh has replaced, to their session: calls already sent with them may refresh too. */
    private final Map<String, Session> replaced = new HashMap<>();
    private final List<JsonObject> enquiries = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    long tokenLifetime, refreshLifetime;
    private long nextUser = 1001, nextAddress = 1, nextTxn = 1, nextImage = 1;

    static class Customer {
        long userId, referredBy, cityId;
        String mobile, name = "", email = "", gender = "", password = "", image = "", promoCode = "", sosNo = "";
        boolean registered, sosVerified;
        double wallet;
        final List<Object> txns = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        final Map<String, JsonObject> cart = new LinkedHashMap<>();
        final Map<String, Integer> couponUses = new HashMap<>();
        final Set<String> altNumbers = new LinkedHashSet<>();
    }

    static class Session {
        String loginId, loginKey, token;
        long userId, expires, refreshUntil;
    }

    /** Kept as the app reads it (AddressListResponse). */
    static class Address {
        int userAddressId, count;
        long userId;
        String userAddressTitle, userAddrss, userCity, userZipcode, userLandMark, doorNo, addressType, userLatitude, userLongitude;
        transient long cityId;
    }

    Store(Backend backend, Catalog catalog) {
        this.backend = backend;
        this.catalog = catalog;
        tokenLifetime = (long) catalog.num("tokenMinutes") * 60000;
        refreshLifetime = (long) catalog.num("refreshDays") * 86400000;
    }

    static String stamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The last 10 digits of a phone number as typed (+91, spaces and dashes dropped). */
    static String digits(String phone) {
        String d = phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static boolean mobile(String m) {
        return m.matches("[6-9]\\d{9}");
    }

    Customer customer(String mobile) {
        Customer c = byMobile.get(mobile);
        if (c == null) {
            c = new Customer();
            c.userId = nextUser++;
            c.mobile = mobile;
            byMobile.put(mobile, c);
            byId.put(c.userId, c);
        }
        return c;
    }

    // ---- OTP and sessions ----

    private void sendOtp(String key, String to, String label) {
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(key, new String[]{code, String.valueOf(System.currentTimeMillis() + (long) catalog.num("otpMinutes") * 60000)});
        backend.sms(to, label + " for " + to + ": " + code);
    }

    /** True once for the right code before it expires; the code is then used up. */
    private boolean takeOtp(String key, String code) {
        String[] otp = otps.get(key);
        if (otp == null || Long.parseLong(otp[1]) < System.currentTimeMillis() || !otp[0].equals(code.trim())) return false;
        otps.remove(key);
        return true;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    Session newSession(Customer c) {
        Session s = new Session();
        s.userId = c.userId;
        s.loginKey = LOGIN_KEY;
        s.loginId = "C" + c.userId + "-" + token(4);
        s.token = token(20);
        s.expires = System.currentTimeMillis() + tokenLifetime;
        s.refreshUntil = System.currentTimeMillis() + refreshLifetime;
        sessions.put(s.token, s);
        return s;
    }

    /** Checks the two auth headers: unknown → 401 "false" (log out), expired or replaced → 401 "true" (refresh). */
    Backend.Raw authenticate(Backend.Req r) {
        String token = r.headers.getFirst("X-Auth-Token");
        Session s = token == null ? null : sessions.getOrDefault(token, replaced.get(token));
        if (s == null || !s.loginId.equals(r.headers.getFirst(s.loginKey))) return unauthorized("false");
        if (s.expires < System.currentTimeMillis() || !s.token.equals(token)) return unauthorized("true");
        r.session = s;
        r.user = byId.get(s.userId);
        return null;
    }

    private static Backend.Raw unauthorized(String status) {
        return new Backend.Raw(401, "application/json", null, Backend.GSON.toJson(map("status", status)).getBytes(StandardCharsets.UTF_8));
    }

    /** [{loginId, token}] → a new token for a known session within its refresh window; [] otherwise. Never 401. */
    Object refreshToken(Backend.Req r) {
        JsonObject o = r.obj();
        Session s = sessions.get(s(o, "token"));
        if (s == null || !s.loginId.equals(s(o, "loginId")) || s.refreshUntil < System.currentTimeMillis()) return list();
        sessions.remove(s.token);
        replaced.put(s.token, s);
        s.token = token(20);
        s.expires = System.currentTimeMillis() + tokenLifetime;
        sessions.put(s.token, s);
        Customer c = byId.get(s.userId);
        return list(map("status", "Token refreshed", "userId", c.userId, "userName", c.name, "userMobile", c.mobile,
                "loginId", s.loginId, "loginKey", s.loginKey, "loginToken", s.token));
    }

    private Map<String, Object> details(Customer c, Session s, String message) {
        return map("status", true, "message", message, "statusCode", "OK", "userId", c.userId, "userMobile", c.mobile,
                "userName", c.name, "userType", "Customer", "userProfileImage", c.image, "isNewUser", !c.registered,
                "callCenterNumber", catalog.str("callCenterNumber"), "loginId", s.loginId, "loginKey", s.loginKey, "loginToken", s.token);
    }

    // ---- easy login ----

    Object easyLogin(Backend.Req r) {
        String m = digits(s(r.obj(), "umMobile"));
        if (!mobile(m)) {
            return list(map("status", false, "message", "Please enter a valid 10 digit mobile number", "statusCode", "INVALID_MOBILE", "isNewUser", true));
        }
        sendOtp(m, m, "OTP");
        Customer c = byMobile.get(m);
        return list(map("status", true, "message", "OTP sent to " + m, "statusCode", "OTP_PENDING", "userMobile", m, "isNewUser", c == null || !c.registered));
    }

    Object easyLoginOtp(Backend.Req r) {
        JsonObject o = r.obj();
        String m = digits(s(o, "umMobile"));
        if (!takeOtp(m, s(o, "otpCode"))) return list(map("status", false, "message", "Invalid OTP. Please check the code and try again."));
        Customer c = customer(m);
        if (id(o, "cityId") > 0) c.cityId = id(o, "cityId");
        return list(map("status", true, "message", "OTP verified", "userDetails", details(c, newSession(c), "Login successful")));
    }

    Customer referrer(String code) {
        return code.toUpperCase().matches("REF\\d{1,12}") ? byId.get(Long.parseLong(code.substring(3))) : null;
    }

    Object register(Backend.Req r) {
        JsonObject o = r.obj();
        Customer c = r.user;
        String name = s(o, "firstName").trim(), email = s(o, "email").trim(), promo = s(o, "promoCode").trim();
        Customer ref = promo.isEmpty() ? null : referrer(promo);
        String error = name.isEmpty() ? "Please enter your name"
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email address"
                : !promo.isEmpty() && (ref == null || ref == c) && backend.bookings.coupon(promo) == null ? "Invalid promo code " + promo : null;
        if (error != null) return list(map("status", false, "message", error, "statusCode", "ERROR", "isNewUser", !c.registered));
        if (!c.registered && ref != null && ref != c) {
            c.referredBy = ref.userId;
            walletTxn(c, catalog.cfg.getAsJsonObject("referral").get("signupBonus").getAsDouble(), "Referral", 0, 0, 0, promo.toUpperCase());
        }
        c.name = name;
        c.email = email;
        c.promoCode = promo;
        c.registered = true;
        return list(details(c, r.session, "Welcome " + name));
    }

    Object resendOtp(Backend.Req r) {
        String m = digits(s(r.obj(), "umMobile"));
        if (!mobile(m)) return list(map("status", "Invalid Mobile Number"));
        sendOtp(m, m, "OTP");
        return list(map("status", "OTP sent successfully"));
    }

    /** The older OTP screen: a correct code completes a sign-up. */
    Object verifyOtp(Backend.Req r) {
        JsonObject o = r.obj();
        String m = digits(s(o, "umMobile"));
        if (!takeOtp(m, s(o, "otpCode"))) return list(map("status", "Invalid Verification Code"));
        Customer c = customer(m);
        if (!c.name.isEmpty()) c.registered = true;
        return list(map("status", "Otp Verfication successfully", "userId", c.userId));
    }

    Object signUp(Backend.Req r) {
        JsonObject o = r.obj();
        String m = digits(s(o, "umMobile"));
        if (!mobile(m)) return list(map("status", "Invalid Mobile Number"));
        if (byMobile.containsKey(m) && byMobile.get(m).registered) return list(map("status", "Mobile number already registered"));
        Customer c = customer(m);
        c.name = s(o, "umFirstName").isEmpty() ? s(o, "firstName") : s(o, "umFirstName");
        c.email = s(o, "umEmail");
        c.password = s(o, "umPassword");
        sendOtp(m, m, "OTP");
        return list(map("status", "OTP sent successfully", "userId", c.userId, "userMobile", m));
    }

    private Customer find(String emailOrMobile) {
        for (Customer c : byId.values()) {
            if (!emailOrMobile.isEmpty() && (c.email.equalsIgnoreCase(emailOrMobile) || c.mobile.equals(digits(emailOrMobile)))) return c;
        }
        return null;
    }

    Object forgotPassword(Backend.Req r) {
        JsonObject o = r.obj();
        Customer c = find(s(o, "umEmail").isEmpty() ? s(o, "umMobile") : s(o, "umEmail"));
        if (c == null) return list(map("status", "No account found"));
        c.password = token(4);
        backend.sms(c.mobile, "New password for " + c.mobile + ": " + c.password);
        return list(map("status", "New password sent to your registered mobile number"));
    }

    Object login(Backend.Req r) {
        JsonObject o = r.obj();
        Customer c = find(s(o, "umEmail").trim());
        if (c == null || c.password.isEmpty() || !c.password.equals(s(o, "umPassword"))) {
            return list(map("status", false, "result", map("message", "Invalid email or password")));
        }
        Session s = newSession(c);
        return list(map("status", true, "result", map("message", "User Login Successfully", "userId", c.userId, "userName", c.name,
                "userMobile", c.mobile, "loginId", s.loginId, "loginKey", s.loginKey, "loginToken", s.token)));
    }

    // ---- profile ----

    private static Map<String, Object> profile(Customer c, String status) {
        return map("status", status, "userId", c.userId, "userName", c.name, "userMobile", c.mobile, "userEmail", c.email,
                "userProfileImage", c.image, "userGender", c.gender);
    }

    Object profile(Backend.Req r) {
        return list(profile(r.user, "Success"));
    }

    Object updateProfile(Backend.Req r) {
        JsonObject o = r.obj();
        Customer c = r.user;
        String email = s(o, "umEmail").trim(), m = digits(s(o, "umMobile")), image = s(o, "umProfileImage");
        String error = !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email address"
                : !m.isEmpty() && !m.equals(c.mobile) && !mobile(m) ? "Invalid Mobile Number"
                : !m.isEmpty() && !m.equals(c.mobile) && byMobile.containsKey(m) ? "Mobile number already registered" : null;
        byte[] bytes = null;
        if (error == null && !image.isEmpty() && !image.equals("delete")) {
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                error = "The profile image could not be read";
            }
        }
        if (error != null) return list(map("status", error, "userId", 0));
        if (!m.isEmpty() && !m.equals(c.mobile)) {
            byMobile.remove(c.mobile);
            c.mobile = m;
            byMobile.put(m, c);
        }
        if (!s(o, "umFirstName").trim().isEmpty()) c.name = s(o, "umFirstName").trim();
        if (!email.isEmpty()) c.email = email;
        if (!s(o, "umGender").isEmpty()) c.gender = s(o, "umGender");
        if (!s(o, "umPassword").isEmpty()) c.password = s(o, "umPassword");
        if (id(o, "cityId") > 0) c.cityId = id(o, "cityId");
        if (image.equals("delete")) {
            images.remove(c.image);
            c.image = "";
        } else if (bytes != null) {
            setImage(c, bytes);
        }
        return list(profile(c, "Profile Updated Successfully"));
    }

    private void setImage(Customer c, byte[] bytes) {
        images.remove(c.image);
        c.image = "profile_" + c.userId + "_" + nextImage++ + ".jpg";
        images.put(c.image, bytes);
    }

    /** Multipart parts userId (JSON number) and profileImage. */
    Object upload(Backend.Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(r.headers.getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : at < 0 ? new String[0] : body.split(Pattern.quote("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String content = part.substring(head + 4);
                parts.put(name.group(1), (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        Customer c = parts.containsKey("userId") ? byId.get((long) Double.parseDouble(new String(parts.get("userId"), StandardCharsets.UTF_8).replace("\"", "").trim())) : null;
        if (c == null || !parts.containsKey("profileImage")) return map("status", false, "message", "userId and profileImage are needed");
        setImage(c, parts.get("profileImage"));
        return map("status", true, "message", "Profile image uploaded", "imageName", c.image);
    }

    // ---- addresses ----

    Object addresses(Backend.Req r) {
        long cityId = id(r.obj(), "cityId");
        List<Address> out = new ArrayList<>();
        for (Address a : r.user.addresses) {
            if (cityId == 0 || a.cityId == cityId) out.add(a);
        }
        for (Address a : out) a.count = out.size();
        return out.isEmpty() ? list(map("count", 0)) : out;
    }

    static String pincode(String text) {
        Matcher m = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(text);
        return m.find() ? m.group() : "";
    }

    Object addAddress(Backend.Req r) {
        JsonObject o = r.obj();
        if (s(o, "umAddressTitle").trim().isEmpty()) return list(map("status", "Please enter your address"));
        Address a = new Address();
        a.userAddressId = (int) nextAddress++;
        a.userId = r.user.userId;
        a.userAddressTitle = s(o, "umAddressTitle").trim();
        a.userAddrss = s(o, "umAddress");
        a.userCity = s(o, "umCity");
        a.cityId = id(o, "cityId");
        a.userLandMark = s(o, "umLandMark");
        a.doorNo = s(o, "doorNo");
        a.addressType = s(o, "addressType");
        a.userZipcode = !pincode(s(o, "umZipcode")).isEmpty() ? pincode(s(o, "umZipcode"))
                : !pincode(a.userAddressTitle).isEmpty() ? pincode(a.userAddressTitle) : pincode(a.userLandMark);
        a.userLatitude = s(o, "umLatitude");
        a.userLongitude = s(o, "umLongitude");
        r.user.addresses.add(a);
        return list(map("status", "Address added successfully"));
    }

    Object deleteAddress(Backend.Req r) {
        long id = id(r.obj(), "userAddressId");
        boolean removed = r.user.addresses.removeIf(a -> a.userAddressId == id);
        return list(map("status", removed ? "Address deleted successfully" : "Address not found"));
    }

    // ---- cart mirror, per customer and city ----

    private static String cartKey(long cityId, JsonObject o) {
        return cityId + ":" + id(o, "serviceId") + ":" + id(o, "subServiceId") + ":" + id(o, "specificationId");
    }

    Object cartSave(Backend.Req r) {
        int saved = 0;
        for (JsonObject o : objects(r.json)) {
            JsonObject cart = o.has("cart") && o.get("cart").isJsonObject() ? o.getAsJsonObject("cart") : null;
            if (cart == null) continue;
            long cityId = id(cart, "cityId");
            if (o.has("map") && o.get("map").isJsonObject()) r.user.cart.remove(cartKey(cityId, o.getAsJsonObject("map")));
            cart.addProperty("umId", (double) r.user.userId);
            r.user.cart.put(cartKey(cityId, cart), cart);
            saved++;
        }
        return map("status", saved > 0, "message", saved > 0 ? "Cart saved" : "Nothing to save");
    }

    /** Deletes one specification, or with specificationType every row of that type in the sub-service. */
    Object cartDelete(Backend.Req r) {
        JsonObject m = r.obj().has("map") ? r.obj().getAsJsonObject("map") : r.obj();
        int before = r.user.cart.size();
        r.user.cart.values().removeIf(c -> id(c, "cityId") == id(m, "cityId") && id(c, "serviceId") == id(m, "serviceId")
                && id(c, "subServiceId") == id(m, "subServiceId")
                && (m.has("specificationId") ? id(c, "specificationId") == id(m, "specificationId") : id(c, "specificationType") == id(m, "specificationType")));
        int removed = before - r.user.cart.size();
        return map("status", removed > 0, "message", removed + " cart item(s) removed");
    }

    Object cartDeleteAll(Backend.Req r) {
        long cityId = id(r.obj(), "cityId");
        r.user.cart.values().removeIf(c -> cityId == 0 || id(c, "cityId") == cityId);
        return map("status", true, "message", "Cart cleared");
    }

    Object cartGetAll(Backend.Req r) {
        long cityId = id(r.obj(), "cityId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.user.cart.values()) {
            if (cityId == 0 || id(c, "cityId") == cityId) rows.add(c);
        }
        return map("status", true, "cartList", rows);
    }

    // ---- wallet, referral, alternative numbers, enquiries ----

    void walletTxn(Customer c, double amount, String type, long bookingId, long itemId, long couponId, String couponCode) {
        c.wallet = r2(c.wallet + amount);
        c.txns.add(0, map("TransactionId", nextTxn++, "bookingID", bookingId, "bookingLineItemID", itemId, "couponID", couponId,
                "couponCode", couponCode, "transactionAmount", r2(Math.abs(amount)), "transactionDate", stamp(),
                "transactionType", amount >= 0 ? "Credit" : "Debit", "walletTransactionType", type));
    }

    Object wallet(Backend.Req r) {
        return map("walletAmount", r.user.wallet, "transactions", r.user.txns);
    }

    Object friendReferral(Backend.Req r) {
        JsonObject o = r.obj();
        Customer c = r.user;
        List<String> invited = new ArrayList<>();
        JsonObject referral = catalog.cfg.getAsJsonObject("referral");
        for (JsonElement e : o.has("contactList") && o.get("contactList").isJsonArray() ? o.getAsJsonArray("contactList") : new com.google.gson.JsonArray()) {
            String m = digits(e.getAsString());
            if (!mobile(m) || m.equals(c.mobile) || invited.contains(m) || (byMobile.containsKey(m) && byMobile.get(m).registered)) continue;
            invites.put(m, c.userId);
            invited.add(m);
            backend.sms(m, "SMS to " + m + ": " + (c.name.isEmpty() ? c.mobile : c.name) + " invites you. Use code REF" + c.userId
                    + " for Rs " + money(referral.get("discount").getAsDouble()) + " off your first booking.");
        }
        if (invited.isEmpty()) return map("status", false, "message", "No new contacts to invite");
        return map("status", true, "message", "Invited " + invited.size() + " friend(s). They get Rs " + money(referral.get("discount").getAsDouble())
                + " off with code REF" + c.userId + ", and you get Rs " + money(referral.get("referrerBonus").getAsDouble()) + " when they book.");
    }

    Object alternativeMobile(Backend.Req r) {
        return map("status", true, "userMobile", r.user.mobile, "alternativeContactNumbers", new ArrayList<>(r.user.altNumbers));
    }

    Object commercial(Backend.Req r) {
        JsonObject o = r.obj();
        String name = s(o, "name").trim(), m = digits(s(o, "mobile"));
        if (name.isEmpty() || !m.matches("\\d{10}")) return map("status", false, "message", "Please enter your name and a 10 digit mobile number");
        enquiries.add(o);
        System.out.println("Commercial enquiry #" + enquiries.size() + " from " + name + " (" + m + "): " + s(o, "requiredService") + " / " + s(o, "subServiceName"));
        return map("status", true, "message", "Thank you " + name + ". Your enquiry #" + enquiries.size() + " for " + s(o, "requiredService")
                + (s(o, "city").isEmpty() ? "" : " in " + s(o, "city")) + " is received. Our team will call you on " + m + ".");
    }

    // ---- SOS number ----

    private static Map<String, Object> result(boolean status, Customer c, String message) {
        return map("status", status, "result", map("sosNo", c.sosNo, "message", message));
    }

    Object sosEnabled(Backend.Req r) {
        Customer c = r.user;
        long item = backend.bookings.activeItem(c.userId);
        return map("status", item != 0, "result", map("itemId", item, "sosNo", c.sosNo, "isSosVerify", c.sosVerified));
    }

    Object verifySos(Backend.Req r) {
        Customer c = r.user;
        return result(c.sosVerified, c, c.sosVerified ? "SOS number verified" : c.sosNo.isEmpty() ? "No SOS number added" : "SOS number " + c.sosNo + " is not verified yet");
    }

    Object addSos(Backend.Req r) {
        Customer c = r.user;
        String no = digits(s(r.obj(), "sosNo"));
        if (!mobile(no)) return result(false, c, "Please enter a valid 10 digit mobile number");
        if (no.equals(c.mobile)) return result(false, c, "The SOS number cannot be your own number");
        if (c.sosVerified && no.equals(c.sosNo)) return result(false, c, "This SOS number is already verified");
        c.sosNo = no;
        c.sosVerified = false;
        sendOtp("sos:" + c.userId + ":" + no, no, "SOS OTP");
        return result(true, c, "OTP sent to " + no);
    }

    Object sosOtpVerify(Backend.Req r) {
        Customer c = r.user;
        String no = digits(s(r.obj(), "sosNo"));
        if (c.sosVerified || !no.equals(c.sosNo)) return result(false, c, "No OTP is pending for " + no);
        if (!takeOtp("sos:" + c.userId + ":" + no, s(r.obj(), "otpCode"))) return result(false, c, "Invalid OTP");
        c.sosVerified = true;
        return result(true, c, "SOS number verified");
    }

    Object resendSosOtp(Backend.Req r) {
        Customer c = r.user;
        String no = digits(s(r.obj(), "sosNo"));
        if (c.sosVerified || !no.equals(c.sosNo)) return result(false, c, "No SOS number is waiting for verification");
        sendOtp("sos:" + c.userId + ":" + no, no, "SOS OTP");
        return result(true, c, "OTP resent to " + no);
    }

    Object deleteSos(Backend.Req r) {
        Customer c = r.user;
        if (c.sosNo.isEmpty()) return result(false, c, "No SOS number to delete");
        otps.remove("sos:" + c.userId + ":" + c.sosNo);
        c.sosNo = "";
        c.sosVerified = false;
        return result(true, c, "SOS number deleted");
    }

    /** {customerNo, itemId, sosNo}: alerts the verified SOS number. */
    Object sosCall(Backend.Req r) {
        Customer c = r.user;
        if (!c.sosVerified) return result(false, c, "Please add and verify an SOS number first");
        backend.sms(c.sosNo, "SOS alert to " + c.sosNo + ": " + (c.name.isEmpty() ? c.mobile : c.name) + " (" + c.mobile
                + ") pressed SOS during service item " + s(r.obj(), "itemId") + ".");
        return result(true, c, "SOS alert sent to " + c.sosNo + ". Our support team will call you.");
    }
}
