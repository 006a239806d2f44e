/*
 * Lets the user pick phone contacts and sends their numbers as a friend referral. onCreate checks
 * READ_CONTACTS: when granted, initiateList creates the network call and adapter and starts a
 * ContactsLoader. Otherwise the runtime request's result decides between loading the list and
 * sending the user to this app's settings. Typing in the filter box narrows the adapter, and Done
 * posts the selected phones with the stored city and user ids as JSON before closing.
 */
package com.garrelix.udscustomer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.Adapter.ContactsListAdapter;
import com.garrelix.udscustomer.datamember.Contact;
import com.garrelix.udscustomer.datamember.FriendReferralRequest;
import com.garrelix.udscustomer.utils.AsyncNetworkCall;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.ContactsList;
import com.garrelix.udscustomer.utils.ContactsLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ContactsPickerActivity extends AppCompatActivity {

    ListView contactsList;
    Button doneButton;
    EditText filterText;
    TextView progressText;
    ContactsListAdapter contactsAdapter;
    ContactsLoader contactsLoader;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    AsyncNetworkCall networkCall;
    /**
     * Request code passed to requestPermissions and matched by case 1 in
     * onRequestPermissionsResult; the two must stay equal.
     */
    int requestCode = 1;
    String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);
        prefs = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        editor = prefs.edit();
        contactsList = (ListView) findViewById(R.id.lst_contacts_chooser);
        doneButton = (Button) findViewById(R.id.btn_done);
        filterText = (EditText) findViewById(R.id.txt_filter);
        progressText = (TextView) findViewById(R.id.txt_load_progress);

        // The list is built only once contacts can be read; otherwise it waits for
        // onRequestPermissionsResult.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            this.initiateList();
        }

        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
                contactsAdapter.filter(sequence.toString());
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, the activity finishes with RESULT_CANCELED and makes no
                // network call.
                if (contactsAdapter.selectedContactsList.contactArrayList.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    List<String> phones = new ArrayList<>();
                    for (Contact contact : contactsAdapter.selectedContactsList.contactArrayList)
                        phones.add(contact.getPhone());

                    // The request carries the stored cityId and userId, each defaulting to an
                    // empty string, plus one phone per selected contact.
                    FriendReferralRequest referralRequest = new FriendReferralRequest(
                            prefs.getString("cityId", ""),
                            prefs.getString("userId", ""),
                            phones
                    );
                    // The single request is wrapped in a list, so the JSON sent is an array
                    // holding one object.
                    ArrayList<FriendReferralRequest> requestArrayList = new ArrayList<>();
                    requestArrayList.add(referralRequest);
                    String request = new Gson().toJson(requestArrayList);
                    networkCall.call(request);
               }
                // Finishes right after starting the call in both branches. networkCall was created
                // with the application context, not this activity.
                ContactsPickerActivity.this.finish();
            }
        });

    }

    private void initiateList() {
        // The "contactsChooser" tag identifies this call to AsyncNetworkCall. networkCall and
        // contactsAdapter exist only after this method runs.
        networkCall = new AsyncNetworkCall(getApplicationContext(), "contactsChooser");
        contactsAdapter = new ContactsListAdapter(this, new ContactsList());
        contactsList.setAdapter(contactsAdapter);
        // An empty filter asks the loader for all contacts.
        loadContacts("");
    }


    private void loadContacts(String filter) {
        // A loader that has not finished is cancelled before a new one starts; exceptions while
        // cancelling are ignored.
        if(contactsLoader != null && contactsLoader.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                contactsLoader.cancel(true);
            } catch(Exception e) {  }
        }
        try {
            if(filter == null) filter = "";
            contactsLoader = new ContactsLoader(this, contactsAdapter);
            contactsLoader.txtProgress = progressText;
            contactsLoader.execute(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first permission not granted. Below Android 6.0 permissions are granted
     * at install, and a null context or array also skips the check, so those cases return true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, which matches the single permission requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initiateList();
                } else {
                    // On denial the activity closes and opens this app's system settings page,
                    // where the permission can be granted by hand.
                    Toast.makeText(this, "Change the contact permission settings", Toast.LENGTH_LONG).show();
                    this.finish();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                    this.startActivity(intent);
                }
        }
    }
}
