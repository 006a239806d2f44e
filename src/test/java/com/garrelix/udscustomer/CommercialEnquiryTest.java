/*
 * Drives a commercial enquiry from the dashboard through the form's checks to the confirmation
 * screen. It opens the sixth dashboard tile and the first category group. It then submits an empty
 * form to see each field's error, then a filled form whose ten-digit mobile is still refused, and
 * finally a formatted mobile that is accepted.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

/** J11: a commercial enquiry (specification type 5). */
public class CommercialEnquiryTest extends AppTest {

    @Test
    public void theEnquiryIsCheckedSentAndConfirmed() {
        signIn(newMobile());
        skipSosPrompt();
        device.tapRow(view(R.id.card_recycler_view), 5);
        ExpandableListView groups = view(R.id.category_recycle);
        groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
        device.settle();
        assertEquals(View.GONE, view(R.id.footer).getVisibility());

        click(R.id.commercial_submit);
        assertEquals("Name Cannot Be Empty", error(R.id.nameValue));
        assertEquals("Enter valid mobileNo", error(R.id.mobile));
        assertEquals("Required Service cannot be empty", error(R.id.required_service));

        type(R.id.required_service, "Weekly office cleaning");
        type(R.id.description, "2000 sq ft, 3 floors");
        type(R.id.nameValue, "Asha Rao");
        type(R.id.address, "12 MG Road, Bengaluru");
        type(R.id.mobile, "5123456789");
        // Clearing the earlier error means the next assertion can only pass if this submit sets
        // the error again; the screen must also stay on SubCategory.
        this.<EditText>view(R.id.mobile).setError(null);
        click(R.id.commercial_submit);
        assertEquals("Enter valid mobileNo", error(R.id.mobile));
        assertEquals(SubCategory.class, device.top().getClass());

        type(R.id.mobile, "(984) 501-2345");
        click(R.id.commercial_submit);
        assertEquals(BookingConformation.class, device.top().getClass());
        String message = this.<TextView>view(R.id.conformation_message).getText().toString();
        // The enquiry number differs from run to run, so it is matched as digits; the mobile
        // appears with its brackets, space and dash stripped.
        assertTrue(message, message.matches("Thank you Asha Rao\\. Your enquiry #\\d+ for Weekly office cleaning in Bengaluru is received\\. Our team will call you on 9845012345\\."));
    }
}
