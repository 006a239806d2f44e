package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garrelix.udscustomer.datamember.Contact;
import com.garrelix.udscustomer.utils.ContactsList;

import java.util.ArrayList;

/**
 * Device contacts as check boxes ("name" over "phone"). Checked contacts collect in
 * selectedContactsList and stay checked while the filter changes.
 */
public class ContactsListAdapter extends BaseAdapter {

    private Context context;
    private ContactsList contactsList;
    private ContactsList filteredContactsList = new ContactsList();
    public ContactsList selectedContactsList = new ContactsList();
    private String filterText = "";

    public ContactsListAdapter(Context context, ContactsList contactsList) {
        this.context = context;
        this.contactsList = contactsList;
        filter("");
    }

    /**
     * Replaces all contacts and shows those matching the current filter.
     */
    public void setContacts(ArrayList<Contact> contacts) {
        contactsList.contactArrayList = contacts;
        filter(filterText);
    }

    /**
     * Shows only the contacts whose name or phone contains the text, ignoring case.
     */
    public void filter(String text) {
        filterText = text.toLowerCase();
        filteredContactsList.contactArrayList.clear();
        for (Contact contact : contactsList.contactArrayList) {
            if (String.valueOf(contact.getName()).toLowerCase().contains(filterText)
                    || String.valueOf(contact.getPhone()).contains(filterText)) {
                filteredContactsList.contactArrayList.add(contact);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredContactsList.contactArrayList.size();
    }

    @Override
    public Contact getItem(int position) {
        return filteredContactsList.contactArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final Contact contact = getItem(position);
        checkBox.setText(contact.getName() + "\n" + contact.getPhone());
        // The listener is cleared first so that recycling a row does not change the selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedContactsList.contactArrayList.contains(contact));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedContactsList.contactArrayList.add(contact);
                } else {
                    selectedContactsList.contactArrayList.remove(contact);
                }
            }
        });
        return checkBox;
    }
}
