/*
 * Opens a full-screen search dialog over the given activity and filters a service list as the user
 * types. The dialog starts with a list read through SharedPreference. On the first non-empty input
 * it swaps in the shared Constants.consCategoryAndSubCategory list, and from then on passes every
 * text change to MySearchListAdaptor.filter. Clearing the field hides the list, while the back
 * icon and touches the dialog's views leave unhandled close the dialog and ask for the keyboard to
 * be hidden.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.udscustomer.Adapter.MySearchListAdaptor;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;

import java.util.ArrayList;

public class SearchService {


    /**
     * Inflates views and shows a dialog, so it must run on the UI thread; preferences is only
     * handed on to the adapter.
     */
    public static void loadToolBarSearch(Activity activity, SharedPreferences preferences) {

        // Load from the SharedPreferences.
        final Boolean[] show = {false};
        // May return null or an empty list; in both cases the dialog starts with an empty list
        // below.
        ArrayList<CategoryAndSubcategoryResponse> favorites = SharedPreference.loadList(activity, "TAKEOFFANDROID", "Countries");

        LayoutInflater li = activity.getLayoutInflater();
        View myView = li.inflate(R.layout.view_toolbar_search, null);

        LinearLayout parentSearchToolbar = (LinearLayout) myView.findViewById(R.id.parent_toolbar_search);
        ImageView imgBack = (ImageView) myView.findViewById(R.id.img_tool_back);
        EditText edtSearch = (EditText) myView.findViewById(R.id.edt_tool_search);
        ImageView imgMic = (ImageView) myView.findViewById(R.id.img_tool_mic);
        ListView listSearch = (ListView) myView.findViewById(R.id.list_search);
        TextView txtEmpty = (TextView) myView.findViewById(R.id.txt_empty);

        Utils.setListViewHeightBasedOnChildren(listSearch);

        edtSearch.setHint("Search a service (eg. Tap repair)");

        // Create custom dialog object
        final Dialog search = new Dialog(activity, R.style.MaterialSearch) {
            // Detect touch on the outside of the dialog
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                // Dialog.onTouchEvent receives only touches that no view in the dialog handled, so
                // any such touch closes the search and hides the activity's keyboard.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Touched outside focusable area
                this.dismiss();
                // Returning true consumes the event.
                return true;
            }
        };


        // Set content
        search.setContentView(myView);

        // The back key also cancels the dialog.
        search.setCancelable(true);
        search.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //Gravity
        search.getWindow().setGravity(Gravity.BOTTOM);

        // Display dialog
        search.show();

        // Asks for the keyboard to open together with the dialog.
        search.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        ArrayList<CategoryAndSubcategoryResponse> searchModel = new ArrayList<>();
        if (favorites != null) {
            if (favorites.size() > 0) {
                // The loaded list object itself is given to the adapter, not a copy.
                searchModel = favorites;

            } else {
                searchModel = new ArrayList<>();
            }
        } else {
            searchModel = new ArrayList<>();
        }

        // Wrapped in a one-element array so the anonymous listeners can reach it, since inner
        // classes capture only effectively final locals. The show flag is an array for the same
        // reason, because the listener writes to it.
        final MySearchListAdaptor[] searchAdaptor = {new MySearchListAdaptor(activity, searchModel, preferences)};

        listSearch.setVisibility(View.VISIBLE);
        listSearch.setAdapter(searchAdaptor[0]);

        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // On the first typed text, load the full category list once
                if (s.length() > 0) {
                    // show stays true for the dialog's lifetime, so clearing the field and typing
                    // again keeps the full list instead of returning to the saved one.
                    if (!show[0]) {

                        listSearch.setVisibility(View.VISIBLE);

                        ArrayList<CategoryAndSubcategoryResponse> model = new ArrayList<>();
                        // Copied into a new list, so the adapter never receives the shared
                        // Constants list object.
                        model.addAll(Constants.consCategoryAndSubCategory);
                        searchAdaptor[0].update(model);
                        show[0] = true;
                    }
                }

                if (s.length() > 0) {

                    listSearch.setVisibility(View.VISIBLE);
                    String text = s.toString();
                    searchAdaptor[0].filter(text);

                } else {
                    // The filter is reset before the list is hidden, so the list is unfiltered if
                    // shown again; txtEmpty is hidden too.
                    searchAdaptor[0].filter("");
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);


                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        //Back pressed
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.dismiss();
                // The keyboard mode is set on the activity's window after the dialog has closed.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // Remove text
        imgMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the list just as clearing
                // the field by hand does.
                edtSearch.setText("");
            }
        });
    }

}
