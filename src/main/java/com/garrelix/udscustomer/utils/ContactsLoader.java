/*
 * Loads matching phone contacts on a background thread and hands the finished list to the adapter
 * on the UI thread. doInBackground fills the private list and publishes a running count,
 * onProgressUpdate writes that count into txtProgress, and onPostExecute hides txtProgress and
 * calls setContacts. txtProgress has to be assigned before execute for the count to appear.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.garrelix.udscustomer.Adapter.ContactsListAdapter;
import com.garrelix.udscustomer.datamember.Contact;

import java.util.ArrayList;

/**
 * Reads the device's phone contacts whose name contains the text given to execute (all of them
 * for ""), in name order, and hands them to the adapter. txtProgress, when set, shows the count
 * while loading and is hidden at the end.
 */
public class ContactsLoader extends AsyncTask<String, String, Void> {

    public TextView txtProgress;
    private Context context;
    private ContactsListAdapter contactsListAdapter;
    private ArrayList<Contact> contacts = new ArrayList<>();

    public ContactsLoader(Context context, ContactsListAdapter contactsListAdapter) {
        this.context = context;
        this.contactsListAdapter = contactsListAdapter;
    }

    @Override
    protected Void doInBackground(String... filters) {
        // A missing or null first argument becomes "", so the LIKE pattern is "%%" and no name is
        // filtered out; "an" would give "%an%".
        String filter = filters.length > 0 && filters[0] != null ? filters[0] : "";
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[]{"%" + filter + "%"},
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // When the resolver returns null, the task ends early and onPostExecute still hands the
        // empty list to the adapter.
        if (cursor == null) {
            return null;
        }
        try {
            // isCancelled is checked per row so a cancelled task stops reading soon; a cancelled
            // AsyncTask skips onPostExecute, so the adapter then gets nothing.
            while (cursor.moveToNext() && !isCancelled()) {
                // Columns 0 and 1 follow the projection's order: name, then number. Each phone row
                // becomes one Contact, so a contact with two numbers is added twice.
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
                publishProgress("Loading contacts... " + contacts.size());
            }
        } finally {
            // The finally block closes the cursor even when reading throws.
            cursor.close();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (txtProgress != null) {
            txtProgress.setVisibility(View.VISIBLE);
            txtProgress.setText(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (txtProgress != null) {
            txtProgress.setVisibility(View.GONE);
        }
        // The adapter is given this task's own list object; nothing here copies it.
        contactsListAdapter.setContacts(contacts);
    }
}
