package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import udshost.Device;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;

import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/** Base of the job tests: the app runs on the device stand-in against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static long nextMobile = 9700000000L;
    protected Device device;
    private com.sun.net.httpserver.HttpServer reconnected;

    @Before
    public void startDevice() {
        device = new Device();
        // A new process: no booking, address or slot left by an earlier test's booking or
        // reschedule.
        Constants.bookingRequestObject = new BookingRequest();
        Constants.timeHash.clear();
        Constants.dateHash.clear();
    }

    /** A mobile number no earlier test has used. */
    protected static synchronized String newMobile() {
        return String.valueOf(nextMobile++);
    }

    /** Launches the app and chooses the first city, as a new user does; the login screen follows. */
    protected Activity launchAndChooseCity() {
        device.launch();
        device.tapRow((RecyclerView) Device.dialog().findViewById(R.id.list_city), 0);
        return device.top();
    }

    /** A new customer signs in by mobile number and the OTP the backend sent, and registers. */
    protected Activity signIn(String mobile) {
        assertEquals(EasyLogin.class, launchAndChooseCity().getClass());
        register(mobile, "");
        assertEquals(DashBoardActivity.class, device.top().getClass());
        return device.top();
    }

    /** From the login screen: the mobile number, the OTP the backend sent, then the registration with a promo code. */
    protected Activity register(String mobile, String promo) {
        type(R.id.easy_login_mobile, mobile);
        click(R.id.easy_login_continue);
        type(R.id.easy_otp_code, device.backend.lastSmsTo(mobile).replaceAll(".*: ", ""));
        click(R.id.easy_otp_verify);
        type(R.id.register_name, "Asha Rao");
        type(R.id.register_email, "asha@example.com");
        type(R.id.register_promo, promo);
        return click(R.id.register_submit);
    }

    protected <V extends View> V view(int id) {
        V v = device.top().findViewById(id);
        assertNotNull("no view " + device.top().getResources().getResourceEntryName(id) + " on " + device.top(), v);
        return v;
    }

    protected void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    protected Activity click(int id) {
        view(id).performClick();
        return device.settle();
    }

    /** The error a field shows, as text. */
    protected String error(int id) {
        return String.valueOf(this.<TextView>view(id).getError());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the app's message dialog on top. */
    protected static String dialogText() {
        return ((TextView) Device.dialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    /** Runs a step with the network lost (the backend unreachable); then the same backend answers again. */
    protected void offline(Runnable step) throws IOException {
        device.backend.stop();
        step.run();
        reconnected = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.URI.create(Constants.SERVER_URL).getPort()), 0);
        reconnected.createContext("/", device.backend);
        reconnected.start();
    }

    @After
    public void disconnect() {
        if (reconnected != null) reconnected.stop(0);
    }

    /** Waits for the SOS prompt the dashboard shows a new customer after sign-in, and skips it. */
    protected void skipSosPrompt() {
        device.waitFor("SOS prompt", () -> Device.dialog() != null && Device.dialog().findViewById(R.id.skip) != null);
        Device.dialog().findViewById(R.id.skip).performClick();
    }

    /**
     * From the dashboard, puts a service in the cart as a customer does: the category tile, the
     * sub-service (a group without children), "+" on its first option quantity times, "Add to
     * cart"; then back to the dashboard. E.g. (0, 0, n): Bathroom Cleaning at 399; (2, 0, n): Tap
     * Repair at 149; (1, 0, n): Fan Installation at 199.
     */
    protected void addToCart(int category, int subService, int quantity) {
        device.tapRow(view(R.id.card_recycler_view), category);
        android.widget.ExpandableListView groups = view(R.id.category_recycle);
        groups.performItemClick(groups.getChildAt(subService), subService, groups.getItemIdAtPosition(subService));
        device.settle();
        RecyclerView options = view(R.id.increment_list);
        for (int i = 0; i < quantity; i++) options.getChildAt(0).findViewById(R.id.add).performClick();
        click(R.id.addCart);
        while (device.top().getClass() != DashBoardActivity.class) {
            device.top().onBackPressed();
            device.settle();
        }
    }

    /** The device's GPS knows it is at 12.9716, 77.5946, and the app may read it. */
    protected void locateDevice() {
        org.robolectric.Shadows.shadowOf(device.top().getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager) device.top().getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
    }

    /**
     * On SelectAddress (or the address book), adds an address as a customer does: the device is
     * at 12.9716, 77.5946 (location allowed); "+" → the map screen → "Confirm Location" → the
     * address typed over the coordinates (with its pincode, which the slot check reads), door
     * number, landmark → Save; waits until the saved list is back on screen.
     */
    protected Activity addAddress(String address, String doorNo, String landmark) {
        locateDevice();
        click(R.id.addAddressButton);
        click(R.id.continue_sub);
        type(R.id.txt_address_new, address);
        type(R.id.ed_door_no, doorNo);
        type(R.id.ed_lankmark, landmark);
        Activity save = device.top();
        click(R.id.txt_save);
        device.waitFor("the saved address list", save::isFinishing);
        return device.top();
    }

    /**
     * The signed-in customer orders one specification (quantity 1, cash) at a free slot from
     * tomorrow on, through the app's own booking call (RetrofitAPI.ServiceBooking with its
     * BookingRequest, as OrderSummary sends it); returns the booking as My orders lists it.
     */
    protected GetBookingListResponse placeOrder(String serviceId, String specificationId) throws IOException {
        SharedPreferences prefs = device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        RetrofitAPI api = RetrofitAPI.Factory.getInstance(device.top());
        BookingRequest outer = new BookingRequest();
        for (int i = 0; i < 49; i++) {
            List<BookingRequest.Specification> specs = Collections.singletonList(outer.new Specification(null, "1", null, null, null, specificationId, null));
            List<BookingRequest.Service> services = Collections.singletonList(outer.new Service(LocalDate.now().plusDays(1 + i / 7).toString(),
                    null, String.format("%02d:00", 8 + 2 * (i % 7)), serviceId, null, specs));
            BookingRequest booking = new BookingRequest("12 MG Road, Bengaluru 560001", null, 0, "12.9716", "77.5946", "cod", null, services,
                    prefs.getString("userId", ""), null, null, 0, null, "");
            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(Collections.singletonList(booking));
            ServiceBookingResponse placed = api.ServiceBooking(AuthToken.getAllHeader(prefs), json).execute().body().get(0);
            if (!placed.isStatus()) continue;
            String list = new Gson().toJson(Collections.singletonList(new GetBookingListRequest(Long.valueOf(prefs.getString("userId", "")))));
            for (GetBookingListResponse b : api.getBookingListByCustomerId(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(list)).execute().body()) {
                if (placed.getBookingSerialNo().equals(b.getBookingSerialNo())) return b;
            }
        }
        throw new AssertionError("no free slot for service " + serviceId);
    }

    /**
     * A new customer puts Bathroom Cleaning and Fan Installation in the cart, adds an address at
     * the device's position (typed with its pincode, 560001) and goes on to BookingDate.
     */
    protected Activity cartToBookingDate() {
        signIn(newMobile());
        if (Device.dialog() != null) Device.dialog().findViewById(R.id.skip).performClick();
        addToCart(0, 0, 1);
        device.tapRow(view(R.id.card_recycler_view), 1);
        android.widget.ExpandableListView groups = view(R.id.category_recycle);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        device.settle();
        this.<RecyclerView>view(R.id.increment_list).getChildAt(0).findViewById(R.id.add).performClick();
        return addressToBookingDate();
    }

    /** From SubCategory with the services chosen: Continue, a new address with its pincode, BookingDate. */
    protected Activity addressToBookingDate() {
        click(R.id.continue_sub);
        setLocation(12.9716, 77.5946);
        click(R.id.addAddressButton);
        click(R.id.continue_sub);
        type(R.id.txt_address_new, "12 MG Road, Bengaluru 560001");
        type(R.id.ed_door_no, "12");
        click(R.id.txt_save);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        device.settle();
        this.<android.widget.RadioGroup>view(R.id.radio_group).getChildAt(0).performClick();
        return click(R.id.continue_later);
    }

    /** The device is at this place, its location permitted (MapAddress starts there). */
    protected void setLocation(double latitude, double longitude) {
        org.robolectric.Shadows.shadowOf(device.top().getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager) device.top().getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
    }

    /** On BookingDate: for every service, the date at this position and its first free slot. */
    protected void chooseSlots(int date) {
        android.view.ViewGroup services = view(R.id.fragment_container);
        for (int i = 0; i < services.getChildCount(); i++) {
            device.tapRow((RecyclerView) services.getChildAt(i).findViewById(R.id.date_recycle), date);
            device.tapRow((RecyclerView) services.getChildAt(i).findViewById(R.id.time_recycle), 0);
        }
    }

    /** BookingDate's Continue, answering "Continue" if the weekend / night-time question comes. */
    protected Activity continueFromBookingDate() {
        click(R.id.continue_sub);
        View go = Device.dialog() == null ? null : Device.dialog().findViewById(R.id.bt_allow);
        if (go != null && "Continue".equals(((TextView) go).getText().toString())) go.performClick();
        return device.settle();
    }

    /**
     * A new customer orders two services through the app's screens (cart, address, the slots of
     * tomorrow, OrderSummary's Place Order); returns the screen reached, BookingConformation.
     */
    protected Activity orderThroughApp() {
        cartToBookingDate();
        chooseSlots(1);
        continueFromBookingDate();
        return click(R.id.continue_sub);
    }

    /** Binds the holder of the row at from to the item at to, as the list does when it recycles that row. */
    protected static RecyclerView.ViewHolder rebind(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        list.getAdapter().bindViewHolder(holder, to);
        return holder;
    }

    /** Chooses an item of the drawer menu. */
    protected Activity menu(int id) {
        this.<NavigationView>view(R.id.nav_view).getMenu().performIdentifierAction(id, 0);
        return device.settle();
    }

    /** Opens My orders from the drawer, then the details of the first current order. */
    protected Activity openOrderDetails() {
        menu(R.id.nav_my_order);
        RecyclerView orders = view(R.id.current_booking_recycler_view);
        orders.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_details).performClick();
        return device.settle();
    }

    /** A button of the first service on the order's details. */
    protected View rowButton(int id) {
        RecyclerView services = view(R.id.order_detail_recycle);
        return services.getLayoutManager().findViewByPosition(0).findViewById(id);
    }

    /** The provider does the order's (first) service and takes the invoice in cash: it is Completed. */
    protected void complete(GetBookingListResponse order) throws IOException {
        long item = order.getServices().get(0).getLineItemId();
        for (int i = 0; i < 5; i++) device.backend.advance(item);
        String paid = java.net.URLEncoder.encode("[{\"bookingId\":" + order.getServiceBookingId() + ",\"bookingStatus\":\"Paid\"}]", "UTF-8");
        ((java.net.HttpURLConnection) new java.net.URL(Constants.SERVER_URL + "/Common/updateServiceBookingStatus.htm?json=" + paid).openConnection()).getResponseCode();
        assertEquals("Completed", device.backend.advance(item));
    }
}
