/*
 * Runs the refer-friends flow against a fake contacts provider registered under the contacts
 * authority, so the picker's queries are answered from a fixed three-entry table. The first test
 * signs in and grants the permission through answerPermission. It then filters the list, picks a
 * contact, and checks the toast and the SMS the backend records. The second test denies the
 * permission and expects the picker to close with a message. answerPermission must run right after
 * the menu opens the picker, since it reads that activity's last permission request.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J40: refer friends from the phone's contacts. */
public class ReferFriendsTest extends AppTest {

    /** The phone's contacts, as its contacts provider answers the picker's query. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is a name followed by a number, so the picker's projection must have exactly
         * two columns in that order, or MatrixCursor.addRow throws.
         */
        static final String[][] PEOPLE = {{"Arjun Rao", "99000 11122"}, {"Meena Iyer", "98860-54321"}, {"Ravi Kumar", "+91 98450 12345"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : PEOPLE) {
                // Wildcards are stripped and both sides are lowercased, so a LIKE-style "%rav%"
                // becomes a substring test that only the third entry passes, and an empty filter
                // keeps all three; args must hold at least one element.
                if (person[0].toLowerCase().contains(args[0].replace("%", "").toLowerCase())) cursor.addRow(person);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The test only needs query; writes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void invitesTheChosenContact() {
        // Registered before sign-in, so any contacts query the app makes reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        signIn(newMobile());
        // The expected referral code is "REF" followed by the stored user id.
        String code = "REF" + device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("userId", "");
        answerPermission(menu(R.id.refer_friend), PackageManager.PERMISSION_GRANTED);
        ListView contacts = view(R.id.lst_contacts_chooser);
        assertEquals(3, contacts.getCount());
        type(R.id.txt_filter, "rav");
        device.settle();
        assertEquals(1, contacts.getCount());
        contacts.getChildAt(0).performClick();
        click(R.id.btn_done);
        assertEquals(DashBoardActivity.class, device.top().getClass());
        assertEquals("Invited 1 friend(s). They get Rs 100 off with code " + code + ", and you get Rs 100 when they book.", toast());
        // The test expects the SMS under the number with its country prefix and spaces gone: "+91
        // 98450 12345" becomes "9845012345".
        assertTrue(device.backend.lastSmsTo("9845012345").contains("invites you. Use code " + code));
    }

    @Test
    public void deniedContactsPermissionClosesThePickerWithItsMessage() {
        signIn(newMobile());
        answerPermission(menu(R.id.refer_friend), PackageManager.PERMISSION_DENIED);
        assertEquals("Change the contact permission settings", toast());
        assertEquals(DashBoardActivity.class, device.top().getClass());
    }

    /** The person answers the contacts permission the picker asked for. */
    private void answerPermission(Activity picker, int answer) {
        assertEquals(ContactsPickerActivity.class, picker.getClass());
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The grant goes in before the callback, so a permission check the picker makes while
        // handling the result already sees it; a denial leaves it ungranted.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Delivers the answer the way the system would, echoing back the request code the picker
        // used.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        device.settle();
    }
}
