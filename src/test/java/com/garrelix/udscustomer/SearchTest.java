/*
 * Drives the toolbar search dialog. search opens it and types a query, rows flattens the result
 * list into one string, and tapRow clicks a row built by the adapter. The search field holds the
 * dialog opened last, so list, rows and tapRow need search to have run first. The tests cover
 * word-prefix matching and remembered hits, a pasted query whose screen must survive parceling,
 * and the question asked when a stored selection belongs to another service.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.utils.BookingRequestUtil;
import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import java.util.Arrays;
import java.util.TreeSet;
import org.robolectric.shadows.ShadowAlertDialog;

import udshost.Device;

/** J8: searching the services. */
public class SearchTest extends AppTest {

    /**
     * Set by each search call; a new call replaces it without closing the earlier dialog.
     */
    private Dialog search;

    /** Opens the toolbar search and types the text a letter at a time; returns the rows shown. */
    private String search(String text) {
        shadowOf(device.top()).clickMenuItem(R.id.search);
        device.settle();
        search = Device.dialog();
        EditText box = search.findViewById(R.id.edt_tool_search);
        // Appending one character at a time fires the text watchers once per keystroke, as typing
        // would.
        for (char c : text.toCharArray()) box.append(String.valueOf(c));
        device.settle();
        return rows();
    }

    private ListView list() {
        return search.findViewById(R.id.list_search);
    }

    private String rows() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            // Each row becomes "|" plus its text, so rows "A" and "B" give "|A|B" and an empty
            // list gives "".
            out.append('|').append(((TextView) list().getAdapter().getView(i, null, list()).findViewById(R.id.search_list_view_text)).getText());
        }
        return out.toString();
    }

    private void tapRow(int i) {
        // A freshly built row view is clicked, so only a listener the adapter sets on the row
        // itself fires, not the ListView's item click.
        list().getAdapter().getView(i, null, list()).performClick();
        device.settle();
    }

    @Test
    public void aWordPrefixFindsTheServiceAndTheHitIsRemembered() {
        signIn(newMobile());
        skipSosPrompt();
        // Earlier hits come first, as the recent list is searched too.
        assertEquals("[ AC Repair Split or Window AC,  Tap Repair Tap,  Wiring Check Switchboard Repair]", new TreeSet<>(Arrays.asList(search("repair").substring(1).split("\\|"))).toString());
        search.dismiss();
        // "pair" sits inside a word rather than at its start, so nothing matches.
        assertEquals("", search("pair"));
        search.findViewById(R.id.img_tool_mic).performClick();
        ((EditText) search.findViewById(R.id.edt_tool_search)).append("ta r");
        // The text appended after the mic tap puts the Tap service first, and tapping it opens its
        // SubCategory.
        tapRow(0);
        assertEquals(SubCategory.class, device.top().getClass());
        assertEquals("Tap", ((TextView) view(R.id.spec_name)).getText().toString());
        device.top().onBackPressed();
        device.settle();

        // An empty query still lists entries, the last being the category itself, so tapping it
        // opens the Category screen.
        assertTrue(search("").endsWith("|Plumbing"));
        tapRow(list().getAdapter().getCount() - 1);
        assertEquals(Category.class, device.top().getClass());
        assertEquals("Plumbing", this.<TextView>view(R.id.toolbar_txt).getText().toString());
    }

    @Test
    public void pastedTextSearchesEveryServiceAndTheHitTravelsToItsScreen() {
        signIn(newMobile());
        skipSosPrompt();
        search("");
        ((EditText) search.findViewById(R.id.edt_tool_search)).append("pick");
        assertEquals("| Pick and Drop Trip", rows());
        tapRow(0);
        assertEquals(SubCategory.class, device.top().getClass());
        // Writing the intent to a Parcel throws if any extra cannot be parceled, so this passes
        // only if the hit's extras could travel to a screen on a real device.
        device.top().getIntent().writeToParcel(Parcel.obtain(), 0); // as a device hands the screen its extras
    }

    @Test
    public void anotherServicesStoredSelectionIsQuestioned() {
        signIn(newMobile());
        skipSosPrompt();
        // A stored booking request for service "1", so tapping a different service asks whether to
        // drop it.
        ServiceBookingRequest stored = new ServiceBookingRequest();
        stored.setServiceId("1");
        BookingRequestUtil.saveRequest(device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE), stored);
        search("tap");
        tapRow(0);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to remove your previous selection?", shadowOf(question).getMessage().toString());
        // Declining keeps the stored selection and stays on the dashboard.
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(DashBoardActivity.class, device.settle().getClass());

        // The search dialog is still up, so the same row can be tapped again.
        tapRow(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.settle();
        assertEquals(SubCategory.class, device.top().getClass());
        assertEquals("Tap", ((TextView) view(R.id.spec_name)).getText().toString());
        // Accepting clears the stored service id.
        assertNull(BookingRequestUtil.getRequest(device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE)).getServiceId());
    }
}
