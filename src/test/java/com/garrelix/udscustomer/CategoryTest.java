/*
 * Checks how the category screen opens sub-services, and what happens when it is started for a
 * service the city does not list. In the first test, the Electrician category expands its Light
 * Fitting group to show two children in the same flat list, and a child click opens SubCategory
 * with that option. In the second, Category is created directly with ServiceId "99"; it must
 * finish at once and start the dashboard exactly once.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import udshost.Device;

/** J9: a category's sub-services. */
public class CategoryTest extends AppTest {

    @Test
    public void aGroupOpensToItsSubServicesAndAChildOpensItsOptions() {
        signIn(newMobile());
        skipSosPrompt();
        device.tapRow(view(R.id.card_recycler_view), 1);
        ExpandableListView groups = view(R.id.category_recycle);
        // The text begins with an empty entry, followed by the three group names.
        assertEquals(" | Fan Installation | Wiring Check | Light Fitting", Device.texts(groups));
        groups.performItemClick(groups.getChildAt(2), 2, groups.getItemIdAtPosition(2));
        device.settle();
        assertEquals(Category.class, device.top().getClass());
        assertTrue(groups.isGroupExpanded(2));
        // After expansion, flat positions 0 to 2 are the groups and 3 and 4 are Tube Light and
        // Chandelier.
        assertEquals(" | Fan Installation | Wiring Check | Light Fitting | Tube Light | Chandelier", Device.texts(groups));

        // Position 4 is therefore Chandelier, which opens SubCategory headed "Chandelier-Light
        // Fitting".
        groups.performItemClick(groups.getChildAt(4), 4, groups.getItemIdAtPosition(4));
        device.settle();
        assertEquals(SubCategory.class, device.top().getClass());
        assertEquals("Chandelier-Light Fitting", this.<TextView>view(R.id.sub_category_text).getText().toString());
        assertEquals("Chandelier", this.<TextView>view(R.id.spec_name).getText().toString());
    }

    @Test
    public void aServiceTheCityDoesNotListOpensTheDashboardOnce() {
        signIn(newMobile());
        // e.g. a recent search made in another city
        Category category = Robolectric.buildActivity(Category.class, new Intent(device.top(), Category.class).putExtra("ServiceId", "99")).create().get();
        assertTrue(category.isFinishing());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each start as it reads it, so a second null proves the
        // dashboard was started only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
