/*
 * Exercises the cart database the application keeps in Constants.dbSelectedService: adding a row,
 * updating it, reading it back by its ids, deleting it by specification and counting what is left.
 * The first test stores a user and a city in preferences before writing. The second writes without
 * them and then calls create(), after which the row added before must still be there.
 */
package com.garrelix.udscustomer.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cart store, as the application creates it. */
@RunWith(RobolectricTestRunner.class)
public class DbSelectedServiceTest {

    @Test
    public void cartRowIsAddedChangedReadBackAndDeleted() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE)
                .edit().putString("userId", "5").putString("cityId", "1").commit();
        DbSelectedService cart = Constants.dbSelectedService;
        // The trailing ints are 0, 1 and 5, and the maximum order read back below is the last of
        // them.
        DbStorage row = new DbStorage("1", "Cleaning", "11", "Sofa", "111", "3 Seater", "499", "1",
                "1", "Nos", "cod", 0, 1, 5);
        cart.addData(row);
        assertEquals(1, cart.getProductCount());

        row.setQuantity("3");
        cart.updateData(row);
        DbStorage read = cart.getSingleData(new DbStorage("1", "Cleaning", "11", "Sofa", "111", "", "", "",
                "", "", "", 0, 0, 0));
        assertEquals("3", read.getQuantity());
        assertEquals("499", read.getPrice());
        assertEquals(5, read.getMaximumOrder());

        // Deleting by specification takes the count back to 0.
        cart.deleteBySpec(row);
        assertEquals(0, cart.getProductCount());
    }

    @Test
    public void beforeSignInTheTableIsRebuiltWithItsRowsAndARowIsRemoved() {
        DbSelectedService cart = Constants.dbSelectedService;
        DbStorage row = new DbStorage("1", "Cleaning", "11", "Sofa", "111", "3 Seater", "499", "1",
                "1", "Nos", "cod", 0, 1, 5);
        cart.addData(row);
        // create() rebuilds the table, and the row added before must survive it.
        cart.create();
        assertEquals("3 Seater", cart.getAllData().get(0).getSpecificationName());
        cart.deleteBySpec(row);
        assertEquals(0, cart.getProductCount());
    }
}
