/*
 * Checks the help screen's list, the FAQ and about pages it opens, and the call to customer care.
 * Two tests start FaqActivity2 directly: one feeds it an empty answer, and the other runs two
 * post_async requests against it at once. The last test refuses and then grants the call
 * permission, and checks the dial intent and the stored number.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.garrelix.udscustomer.datamember.HelpResponse;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.post_async;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import udshost.Device;

/** J41 help, J42 FAQ, J43 calling customer care. */
public class HelpTest extends AppTest {

    @Test
    public void helpListsTheBackendEntriesAndOpensTheFaqOrThePage() {
        signIn(newMobile());
        menu(R.id.nav_help);
        ListView list = view(R.id.help_list);
        assertEquals(5, list.getAdapter().getCount());
        // getItem returns the HelpResponse, so the title is read from the data rather than from
        // the row view.
        assertEquals("About Us", ((HelpResponse) list.getAdapter().getItem(1)).getTitle());

        // Row 0 opens the FAQ and row 1 the about page; each is closed with back before the next
        // row is clicked.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(FaqActivity2.class, device.settle().getClass());
        ExpandableListView faq = view(R.id.expandableListView1);
        assertEquals(4, faq.getExpandableListAdapter().getGroupCount());
        faq.expandGroup(0);
        device.settle();
        assertTrue(Device.texts(faq).contains("How do I book a service? | Pick a service, add it to the cart"));
        device.top().onBackPressed();
        device.settle();

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(AboutActivity.class, device.settle().getClass());
        // The about page is a WebView, so the shadow's last loaded URL shows which page it was
        // sent to.
        assertEquals(Constants.SERVER_URL + "/cms/aboutus", shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl());
        device.top().onBackPressed();
        device.settle();

        // The header's FAQ link also opens a list with the same four groups.
        click(R.id.click_FAQ);
        assertEquals(4, this.<ExpandableListView>view(R.id.expandableListView1).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void anFaqWithNoEntriesSaysNoDataFound() {
        FaqActivity2 faq = (FaqActivity2) device.start(new Intent(RuntimeEnvironment.getApplication(), FaqActivity2.class).putExtra("url", "faq.htm"));
        // A status of false with an empty faq array is fed straight to the callback, and idling
        // the main looper lets any posted UI work run before the screen is read.
        faq.ResponseToFAQList("[{\"status\":\"false\",\"faq\":[]}]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Device.texts(faq.getWindow().getDecorView()).contains("No data found"));
    }

    @Test
    public void twoRequestsAtOnceEachAnswerTheirOwnTaskAndCloseTheirOwnSpinner() {
        FaqActivity2 faq = (FaqActivity2) device.start(new Intent(RuntimeEnvironment.getApplication(), FaqActivity2.class));
        ExpandableListView list = view(R.id.expandableListView1);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        post_async first = new post_async(faq, "FAQList");
        post_async second = new post_async(faq, "none");
        first.execute(Constants.CURRENT_URL);
        second.execute(Constants.CURRENT_URL + "nosuchpage");
        device.settle();
        // The four groups from the start plus four from the first task make eight; the second
        // task, tagged none and sent to a missing page, adds none.
        assertEquals(8, list.getExpandableListAdapter().getGroupCount()); // the list adds the first answer
        // Every dialog shown during the two requests must be closed at the end.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }

    @Test
    public void callCareDialsTheStoredNumberOnceTheCallPermissionIsGiven() {
        signIn(newMobile());
        HelpSectionActivity help = (HelpSectionActivity) menu(R.id.nav_help);
        view(R.id.iv_call_header).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the result is fed by hand
        // with request code 101 and a denial.
        help.onRequestPermissionsResult(101, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("To get help change the call permission in settings", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view(R.id.iv_call_header).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once the permission is granted, the click starts ACTION_CALL directly with a tel: URI
        // instead of asking again.
        assertEquals("tel:18004250101", call.getDataString());
        assertEquals("18004250101", help.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("callCenterNumber", ""));
    }
}
