package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import udshost.Device;

/** J9: a category's sub-services. */
public class CategoryTest extends AppTest {

    @Test
    public void aGroupOpensToItsSubServicesAndAChildOpensItsOptions() {
        signIn(newMobile());
        skipSosPrompt();
        device.tapRow(view(R.id.card_recycler_view), 1);
        ExpandableListView groups = view(R.id.category_recycle);
        assertEquals(" | Fan Installation | Wiring Check | Light Fitting", Device.texts(groups));
        groups.performItemClick(groups.getChildAt(2), 2, groups.getItemIdAtPosition(2));
        device.settle();
        assertEquals(Category.class, device.top().getClass());
        assertTrue(groups.isGroupExpanded(2));
        assertEquals(" | Fan Installation | Wiring Check | Light Fitting | Tube Light | Chandelier", Device.texts(groups));

        groups.performItemClick(groups.getChildAt(4), 4, groups.getItemIdAtPosition(4));
        device.settle();
        assertEquals(SubCategory.class, device.top().getClass());
        assertEquals("Chandelier-Light Fitting", this.<TextView>view(R.id.sub_category_text).getText().toString());
        assertEquals("Chandelier", this.<TextView>view(R.id.spec_name).getText().toString());
    }
}
