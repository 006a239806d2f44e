/*
 * Tests the backend over real HTTP on port 8801, started once for the class and stopped after it,
 * covering login by OTP, token refresh, addresses, the cart mirror, booking statuses with cancel
 * and reschedule, coupons, SOS numbers, the payment page and the directions endpoint over HTTPS.
 * call() sends either a form POST with the JSON in a json field or a GET with it in the query,
 * adding two auth headers when three auth strings are given, and read() gathers status code,
 * Location header and body into a Reply. login() signs in and registers a customer whose mobile
 * comes from a shared counter, and book() asks for tomorrow's slots and books the first one
 * returned. Two tests change backend settings, token lifetime and payment success, and set them
 * back before they end.
 */
package udsbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the app's jobs rest on, asked of the backend replacement over HTTP. */
public class BackendTest {

    /**
     * One backend serves all tests, so customers, bookings and used coupons pile up over the
     * class.
     */
    private static Backend backend;
    /**
     * Each use takes the next number, so every login and SOS number is new to this backend.
     */
    private static long nextMobile = 9810000000L;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(8801);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static class Reply {
        int code;
        String body, location;

        JsonElement json() {
            return new JsonParser().parse(body);
        }

        /**
         * Replies come as an array or a single object; first() takes element 0 of an array, so an
         * empty array throws here.
         */
        JsonObject first() {
            JsonElement e = json();
            return e.isJsonArray() ? e.getAsJsonArray().get(0).getAsJsonObject() : e.getAsJsonObject();
        }
    }

    /** A form POST (field json) or a GET with ?json=, with the two auth headers when given. */
    private static Reply call(boolean post, String path, String json, String... auth) throws IOException {
        // A POST carries the JSON in its body, so only a GET with JSON gets the ?json= query,
        // URL-encoded as UTF-8.
        String query = post || json == null ? "" : "?json=" + URLEncoder.encode(json, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8801" + path + query).openConnection();
        // Redirects are not followed, so a 302 and its Location can be checked.
        c.setInstanceFollowRedirects(false);
        // auth is either empty or {header name, login id, token}: the first two make one header
        // and the token goes in X-Auth-Token; any other length sends no auth.
        if (auth.length == 3) {
            c.setRequestProperty(auth[0], auth[1]);
            c.setRequestProperty("X-Auth-Token", auth[2]);
        }
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // An empty json sends an empty body, as cancelBooking does when its JSON is already in
            // the path's query.
            c.getOutputStream().write((json.isEmpty() ? "" : "json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static Reply read(HttpURLConnection c) throws IOException {
        Reply r = new Reply();
        r.code = c.getResponseCode();
        r.location = c.getHeaderField("Location");
        // HttpURLConnection throws from getInputStream on 4xx and 5xx and puts their bodies on the
        // error stream, so the stream is picked by code; a null error stream gives an empty body.
        InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream();
        r.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return r;
    }

    private static String otp(String mobile) {
        // The OTP is the six digits ending the last SMS the backend recorded for that number, and
        // the assertion fails the test when there are none.
        Matcher m = Pattern.compile("(\\d{6})$").matcher(backend.lastSmsTo(mobile));
        assertTrue(m.find());
        return m.group(1);
    }

    private static Reply sendOtp(String mobile, String code) throws IOException {
        return call(true, "/Customer/verifyEasyLoginOTP.htm", "[{\"umMobile\":\"" + mobile + "\",\"otpCode\":\"" + code + "\",\"cityId\":1}]");
    }

    /** A new registered customer: {loginKey, loginId, loginToken, userId}. */
    private static String[] login() throws IOException {
        // The mobile comes from the shared counter, so no two logins share a number.
        String mobile = String.valueOf(nextMobile++);
        call(true, "/Customer/easyLogin.htm", "[{\"umMobile\":\"" + mobile + "\",\"cityId\":1,\"umApp\":\"Customer\"}]");
        JsonObject user = sendOtp(mobile, otp(mobile)).first().getAsJsonObject("userDetails");
        // The login key is used as a header name, with the login id as its value.
        String[] auth = {user.get("loginKey").getAsString(), user.get("loginId").getAsString(), user.get("loginToken").getAsString()};
        // Registration already needs the auth just issued.
        call(true, "/api/Customer/registerCustomer.htm", "[{\"umMobile\":\"" + mobile + "\",\"firstName\":\"Asha\",\"email\":\"asha@example.com\",\"promoCode\":\"\"}]", auth);
        // The userId is appended so tests can put it in request bodies as umId.
        return new String[]{auth[0], auth[1], auth[2], user.get("userId").getAsString()};
    }

    private static String[] auth(String[] user) {
        // Drops the userId so the rest can be passed as call()'s auth varargs.
        return new String[]{user[0], user[1], user[2]};
    }

    /** Books the first free slot tomorrow of a plumbing service; returns {bookingId, lineItemId, serialNo} or the refusal. */
    private static JsonObject book(String[] user, String spec, int quantity, String coupon) throws IOException {
        // The slots are asked for tomorrow, for service 3 with sub-service 301.
        String date = LocalDate.now().plusDays(1).toString();
        JsonObject slot = call(false, "/api/Customer/getAvailableTimeSlots.htm", "[{\"services\":[{\"serviceId\":3,\"subserviceId\":[301]}],\"latitude\":\"12.97\","
                + "\"longitude\":\"77.59\",\"date\":\"" + date + "\",\"zipCode\":\"560001\"}]", auth(user)).first()
                .getAsJsonArray("dates").get(0).getAsJsonObject().getAsJsonArray("timeSlots").get(0).getAsJsonObject();
        String json = "[{\"umId\":\"" + user[3] + "\",\"cityId\":\"1\",\"bookingAddress\":\"Door No -4, Address -MG Road 560001\",\"latitude\":\"12.97\","
                + "\"longitude\":\"77.59\",\"paymentMode\":\"cod\",\"couponCode\":\"" + coupon + "\",\"services\":[{\"serviceId\":\"3\",\"serviceName\":\"Plumbing\","
                + "\"bookingDate\":\"" + date + "\",\"bookingStartTime\":\"" + slot.get("startTime").getAsString() + "\",\"bookingEndTime\":\""
                + slot.get("endTime").getAsString() + "\",\"specifications\":[{\"specificationId\":\"" + spec + "\",\"quantity\":\"" + quantity + "\"}]}]}]";
        // The booking's first object, which holds status false when the booking is refused.
        return call(true, "/api/Customer/addServiceBooking.htm", json, auth(user)).first();
    }

    private static JsonObject item(String[] user, long bookingId) throws IOException {
        // getSingleJob is asked with the booking id as itemId, and the first service's object
        // carries lineItemId, status, date and payment status.
        return call(false, "/api/Customer/getSingleJob.htm", "[{\"itemId\":\"" + bookingId + "\"}]", auth(user)).first().getAsJsonArray("services").get(0).getAsJsonObject();
    }

    @Test
    public void otpIsAcceptedOnceAndRefusedWhenWrong() throws IOException {
        String mobile = String.valueOf(nextMobile++);
        JsonObject sent = call(true, "/Customer/easyLogin.htm", "[{\"umMobile\":\"" + mobile + "\"}]").first();
        // easyLogin without a cityId still sends an OTP and answers OTP_PENDING.
        assertEquals("OTP_PENDING", sent.get("statusCode").getAsString());
        String code = otp(mobile);
        // A wrong code is 000000, or 111111 when 000000 happens to be the real one.
        assertFalse(sendOtp(mobile, code.equals("000000") ? "111111" : "000000").first().get("status").getAsBoolean());
        JsonObject ok = sendOtp(mobile, code).first();
        assertTrue(ok.get("status").getAsBoolean());
        assertEquals("OK", ok.getAsJsonObject("userDetails").get("statusCode").getAsString());
        assertTrue(ok.getAsJsonObject("userDetails").get("isNewUser").getAsBoolean());
        // Sending the right code a second time fails, so each OTP works once.
        assertFalse(sendOtp(mobile, code).first().get("status").getAsBoolean());
    }

    @Test
    public void unknownTokenGets401AndRefreshedTokenWorks() throws IOException {
        Reply unknown = call(true, "/api/Customer/GetAll.htm", "{\"umId\":1,\"cityId\":1}", "X-Login-Id", "C1", "nope");
        // An unknown token gets 401 with status false.
        assertEquals(401, unknown.code);
        assertEquals("false", unknown.first().get("status").getAsString());

        // A negative lifetime makes the token issued at login already expired, and the lifetime is
        // set back right after.
        backend.setTokenLifetime(-1000);
        String[] user = login();
        backend.setTokenLifetime(3600000);
        Reply expired = call(true, "/api/Customer/GetAll.htm", "{\"umId\":1,\"cityId\":1}", auth(user));
        assertEquals(401, expired.code);
        // A known but expired token also gets 401, but with status true, which tells it apart from
        // an unknown one.
        assertEquals("true", expired.first().get("status").getAsString());

        Reply refreshed = call(true, "/api/tokenRefresh.htm", "[{\"loginId\":\"" + user[1] + "\",\"token\":\"" + user[2] + "\"}]");
        assertEquals(200, refreshed.code);
        String token = refreshed.first().get("loginToken").getAsString();
        // Refresh takes the login id and the old token and issues a different one.
        assertNotEquals(user[2], token);
        assertEquals(200, call(true, "/api/Customer/GetAll.htm", "{\"umId\":1,\"cityId\":1}", user[0], user[1], token).code);
        // Once refreshed, the new token works and the old one is refused.
        assertEquals(401, call(true, "/api/Customer/GetAll.htm", "{\"umId\":1,\"cityId\":1}", auth(user)).code);
        // A refresh with a wrong token gets an empty array.
        assertEquals("[]", call(true, "/api/tokenRefresh.htm", "[{\"loginId\":\"" + user[1] + "\",\"token\":\"nope\"}]").body);
    }

    @Test
    public void addressAddedIsListedAndGoneAfterDelete() throws IOException {
        String[] user = login();
        String list = "[{\"umId\":" + user[3] + ",\"cityId\":0}]";
        assertEquals(0, call(false, "/api/Customer/addressList.htm", list, auth(user)).first().get("count").getAsInt());
        call(true, "/api/Customer/addAddress.htm", "[{\"umId\":\"" + user[3] + "\",\"umAddressTitle\":\"12 MG Road, Bengaluru 560001\",\"cityId\":\"1\","
                + "\"doorNo\":\"12\",\"umLandMark\":\"Metro\",\"addressType\":\"Home\",\"umLatitude\":\"12.97\",\"umLongitude\":\"77.59\"}]", auth(user));
        JsonObject address = call(false, "/api/Customer/addressList.htm", list, auth(user)).first();
        assertEquals(1, address.get("count").getAsInt());
        // userZipcode comes back as 560001, which the request gives only inside the title text.
        assertEquals("560001", address.get("userZipcode").getAsString());
        // deleteAddress takes the userAddressId from the list reply, sent as a string.
        call(false, "/api/Customer/deleteAddress.htm", "[{\"userAddressId\":\"" + address.get("userAddressId").getAsInt() + "\"}]", auth(user));
        assertEquals(0, call(false, "/api/Customer/addressList.htm", list, auth(user)).first().get("count").getAsInt());
    }

    @Test
    public void cartMirrorKeepsWhatIsSaved() throws IOException {
        String[] user = login();
        // Numbers are written as doubles such as 1.0, and %s takes the quantity.
        String row = "{\"serviceId\":1.0,\"subServiceId\":101.0,\"specificationId\":1001.0,\"price\":399.0,\"quantity\":%s,\"cityId\":1.0,\"umId\":" + user[3] + ".0}";
        call(true, "/api/Customer/SaveOrUpdate.htm", "[{\"cart\":" + String.format(row, "1.0") + "}]", auth(user));
        call(true, "/api/Customer/SaveOrUpdate.htm", "[{\"cart\":" + String.format(row, "3.0")
                + ",\"map\":{\"serviceId\":1.0,\"subServiceId\":101.0,\"specificationId\":1001.0}}]", auth(user));
        JsonArray rows = call(true, "/api/Customer/GetAll.htm", "{\"umId\":" + user[3] + ",\"cityId\":1}", auth(user)).first().getAsJsonArray("cartList");
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getAsJsonObject().get("quantity").getAsInt());
        // The cart is per city, and city 2 has none.
        assertEquals(0, call(true, "/api/Customer/GetAll.htm", "{\"umId\":" + user[3] + ",\"cityId\":2}", auth(user)).first().getAsJsonArray("cartList").size());
        call(true, "/api/Customer/Delete.htm", "{\"map\":{\"serviceId\":1,\"subServiceId\":101,\"specificationId\":1001,\"cityId\":1}}", auth(user));
        // Deleting by the three ids and the city empties the list.
        assertEquals(0, call(true, "/api/Customer/GetAll.htm", "{\"umId\":" + user[3] + ",\"cityId\":1}", auth(user)).first().getAsJsonArray("cartList").size());
    }

    @Test
    public void bookingRunsThroughItsStatusesAndCancelOrRescheduleOnlyBeforeTheProviderSetsOut() throws IOException {
        String[] user = login();
        long bookingId = book(user, "3001", 2, "").get("bookingId").getAsLong();
        JsonObject it = item(user, bookingId);
        long itemId = it.get("lineItemId").getAsLong();
        // A new booking's line item starts Open.
        assertEquals("Open", it.get("status").getAsString());
        String move = "{\"itemId\":" + itemId + ",\"bookingId\":" + bookingId + ",\"userId\":" + user[3] + ",\"reScheduleDate\":\""
                + LocalDate.now().plusDays(2) + "\",\"startTime\":\"08:00\",\"endTime\":\"10:00\"}";
        assertTrue(call(true, "/Provider/rescheduleVerify.htm", move, auth(user)).first().get("status").getAsBoolean());
        // While Open, both verify and reschedule pass.
        assertTrue(call(true, "/Provider/reschedule.htm", move, auth(user)).first().get("status").getAsBoolean());
        // The item's service date follows the move.
        assertEquals(LocalDate.now().plusDays(2).toString(), item(user, bookingId).get("serviceDateTime").getAsString());

        assertEquals("Yet to Start", backend.advance(itemId));
        // Each advance moves the item one status and returns the new one.
        assertEquals("Enroute", backend.advance(itemId));
        String cancel = "[{\"bookingId\":" + bookingId + ",\"itemId\":" + itemId + ",\"umId\":\"" + user[3] + "\",\"cancelReason\":\"I booked by mistake\"}]";
        // cancelBooking takes its JSON in the URL query with an empty form body, and once Enroute
        // the cancel is refused.
        assertNotEquals("Success", call(true, "/api/Customer/cancelBooking.htm?json=" + URLEncoder.encode(cancel, "UTF-8"), "", auth(user)).first().get("status").getAsString());
        // A move with a changed start time is refused once Enroute.
        assertFalse(call(true, "/Provider/rescheduleVerify.htm", move.replace("08:00", "10:00"), auth(user)).first().get("status").getAsBoolean());
        JsonObject track = call(false, "/api/Customer/getBookingTrackingLastRecord.htm", "[{\"umId\":" + user[3] + ",\"bookingId\":" + bookingId
                + ",\"bookingLineItemId\":" + itemId + "}]", auth(user)).first().getAsJsonArray("bookigLineItems").get(0).getAsJsonObject();
        // The tracking record gives a provider latitude while the item is Enroute.
        assertFalse(track.get("providerLatitude").getAsString().isEmpty());

        assertEquals("Reached", backend.advance(itemId));
        assertEquals("InProgress", backend.advance(itemId));
        assertEquals("Invoice", backend.advance(itemId));
        // A second advance leaves the item at Invoice, since the booking isn't Paid yet.
        assertEquals("Invoice", backend.advance(itemId));
        // Marking the booking Paid is what lets the next advance reach Completed; this call sends
        // no auth.
        call(false, "/Common/updateServiceBookingStatus.htm", "[{\"bookingId\":" + bookingId + ",\"bookingStatus\":\"Paid\"}]");
        assertEquals("Completed", backend.advance(itemId));
        JsonObject pending = call(false, "/api/Common/auth/getPendingRatings.htm", "[{\"umId\":" + user[3] + "}]", auth(user)).first();
        // The completed item shows up among the ratings still waiting.
        assertEquals(itemId, pending.get("bookingLineItemId").getAsLong());

        long other = book(user, "3001", 1, "").get("bookingId").getAsLong();
        // The cancel JSON is reused with the first booking's ids swapped for those of a new
        // booking, which is still Open.
        String cancelOther = cancel.replace(String.valueOf(bookingId), String.valueOf(other)).replace(String.valueOf(itemId), String.valueOf(item(user, other).get("lineItemId").getAsLong()));
        JsonObject cancelled = call(true, "/api/Customer/cancelBooking.htm?json=" + URLEncoder.encode(cancelOther, "UTF-8"), "", auth(user)).first();
        assertEquals("Success", cancelled.get("status").getAsString());
        // While Open, the cancel succeeds and the booking reads Cancelled.
        assertEquals("Cancelled", cancelled.getAsJsonArray("booking").get(0).getAsJsonObject().get("bookingStatus").getAsString());
    }

    @Test
    public void couponIsAppliedOnceAndRefusedWhenUnknown() throws IOException {
        String[] user = login();
        String check = "[{\"cityId\":1,\"couponCode\":\"%s\",\"umId\":\"" + user[3] + "\",\"cost\":447.0,\"services\":[{\"serviceId\":3,\"cost\":\"447\","
                + "\"selectedDate\":\"" + LocalDate.now().plusDays(1) + "\",\"time\":\"10:00\",\"subServices\":[{\"specId\":3001,\"subServiceId\":301,\"specificationAmount\":447.0}]}]}]";
        JsonObject applied = call(false, "/api/Customer/checkCouponAvailablity.htm", String.format(check, "FIRST50"), auth(user)).first();
        assertEquals("success", applied.get("status").getAsString());
        // FIRST50 takes 50 off that 447.
        assertEquals(50.0, applied.get("couponAppliedDiscount").getAsDouble(), 0.001);
        // An unknown code gets error.
        assertEquals("error", call(false, "/api/Customer/checkCouponAvailablity.htm", String.format(check, "NOPE"), auth(user)).first().get("status").getAsString());
        assertTrue(book(user, "3001", 3, "FIRST50").get("status").getAsBoolean());
        JsonObject again = call(false, "/api/Customer/checkCouponAvailablity.htm", String.format(check, "FIRST50"), auth(user)).first();
        assertEquals("error", again.get("status").getAsString());
        // Once a booking has used FIRST50, checking it gives error and a second booking with it is
        // refused.
        assertFalse(book(user, "3001", 3, "FIRST50").get("status").getAsBoolean());
    }

    @Test
    public void sosNumberIsVerifiedByItsOtp() throws IOException {
        String[] user = login();
        String sos = String.valueOf(nextMobile++);
        // Adding an SOS number sends an OTP to that number, read back below with otp().
        assertTrue(call(true, "/api/Customer/addUserSos.htm", "[{\"sosNo\":\"" + sos + "\",\"umId\":\"" + user[3] + "\"}]", auth(user)).first().get("status").getAsBoolean());
        String code = otp(sos);
        String verify = "[{\"sosNo\":\"" + sos + "\",\"otpCode\":\"%s\"}]";
        assertFalse(call(true, "/api/Customer/sosOtpVerify.htm", String.format(verify, code.equals("000000") ? "111111" : "000000"), auth(user)).first().get("status").getAsBoolean());
        // After the wrong code, the SOS number is still unverified.
        assertFalse(call(false, "/api/Customer/verifySos.htm", "[{\"umId\":\"" + user[3] + "\"}]", auth(user)).first().get("status").getAsBoolean());
        assertTrue(call(true, "/api/Customer/sosOtpVerify.htm", String.format(verify, code), auth(user)).first().get("status").getAsBoolean());
        JsonObject status = call(false, "/api/Customer/verifySos.htm", "[{\"umId\":\"" + user[3] + "\"}]", auth(user)).first();
        assertTrue(status.get("status").getAsBoolean());
        // After the right code, verifySos returns the number.
        assertEquals(sos, status.getAsJsonObject("result").get("sosNo").getAsString());
    }

    @Test
    public void paymentPageAnswersUnpaid() throws IOException {
        String[] user = login();
        JsonObject booked = book(user, "3001", 1, "");
        long itemId = item(user, booked.get("bookingId").getAsLong()).get("lineItemId").getAsLong();
        // Five advances reach Invoice: Yet to Start, Enroute, Reached, InProgress, Invoice.
        for (int i = 0; i < 5; i++) backend.advance(itemId);
        String pay = "[{\"bookingSerialNo\":\"" + booked.get("bookingSerialNo").getAsString() + "\",\"serviceLineItemId\":\"" + itemId + "\"}]";
        // initiateNewPayment answers with payment links, and the mobile link opens the payment
        // page.
        String link = call(true, "/api/payment/initiateNewPayment.htm", pay, auth(user)).first().getAsJsonObject("paymentLinks").get("mobileLink").getAsString();
        HttpURLConnection open = (HttpURLConnection) new URL(link).openConnection();
        open.setInstanceFollowRedirects(false);
        Reply page = read(open);
        assertEquals(302, page.code);
        assertTrue(page.location.startsWith("http://localhost:8801/payment/failure.htm"));
        assertEquals("Pending", item(user, booked.get("bookingId").getAsLong()).get("paymentStatus").getAsString());
        // By default the page redirects to the failure page, the payment stays Pending and the
        // item stays at Invoice.
        assertEquals("Invoice", backend.advance(itemId));

        // With payments set to succeed, the redirect ends with status=CHARGED and the item reads
        // PAID.
        Backend.setPaymentsSucceed(true);
        try {
            link = call(true, "/api/payment/initiateNewPayment.htm", pay, auth(user)).first().getAsJsonObject("paymentLinks").get("mobileLink").getAsString();
            open = (HttpURLConnection) new URL(link).openConnection();
            open.setInstanceFollowRedirects(false);
            assertTrue(read(open).location.endsWith("status=CHARGED"));
            assertEquals("PAID", item(user, booked.get("bookingId").getAsLong()).get("paymentStatus").getAsString());
        } finally {
            // The static switch is reset in finally, so a failed assertion doesn't leave it on for
            // later tests.
            Backend.setPaymentsSucceed(false);
        }
    }

    @Test
    public void directionsDistanceGrowsWithTheDistance() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        // The trust store is read as PKCS12 with the backend's store password, and an SSLContext
        // built from it lets the HTTPS connection accept the backend's certificate.
        try (InputStream in = new FileInputStream("target/backend/trust.jks")) {
            trust.load(in, Backend.STORE_PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        int near = 0, far = 0;
        // From the origin 12.97,77.59, the two destinations lie about 0.01 and 0.13 degrees of
        // latitude away.
        for (String destination : new String[]{"12.98,77.60", "13.10,77.70"}) {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost/maps/api/directions/json?origin=12.97,77.59&destination=" + destination + "&key=K").openConnection();
            c.setSSLSocketFactory(ssl.getSocketFactory());
            int metres = read(c).first().getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonArray("legs").get(0).getAsJsonObject()
                    .getAsJsonObject("distance").get("value").getAsInt();
            // The first answer is kept as near and the second as far.
            if (near == 0) near = metres;
            else far = metres;
        }
        // Near must exceed 1000 metres and far must exceed near.
        assertTrue(near > 1000 && far > near);
    }
}
