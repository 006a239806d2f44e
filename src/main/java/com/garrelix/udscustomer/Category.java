/*
 * Shows the sub-services of one service as an expandable list, with a cart badge, a navigation
 * drawer and a full-screen search popup. onCreate takes the service id from the intent or from the
 * shared Constants.serviceId and finds the matching entry in Constants.consCategoryAndSubCategory.
 * If no entry matches or setup throws, it sends the user back to DashBoardActivity. The list's
 * group, expand, child and scroll listeners open SubCategory and keep the scroll indicator in
 * step. Search builds the popup once, and onStart refreshes the badge from the product count each
 * time the screen returns.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.Adapter.MyCategoryExpandableAdapter;
import com.garrelix.udscustomer.Adapter.MySearchListAdaptor;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse.SubService;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.SearchService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the drawer's item listener itself, so navigation taps land in
 * onNavigationItemSelected.
 */
public class Category extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * These five fields are filled by ButterKnife.bind in onCreate and must not be used before
     * that call. The generated binder clears them in unbind.
     */
    @Bind(R.id.category_banner)
    ImageView categoryBanner;
    @Bind(R.id.category_recycle)
    ExpandableListView categoryList;
    @Bind(R.id.quick_search)
    ImageView quickSearch;
    @Bind(R.id.scroll_indicator)
    ImageView scrollIndicator;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Stays null until onCreate finds the entry whose service id matches. A null value after that
     * search sends the user to the dashboard.
     */
    private CategoryAndSubcategoryResponse categoryData = null;
    private PopupWindow search_pop_up;
    /**
     * Groups of the expandable list. Each group's own getSubService() list supplies its children,
     * and the group and child positions passed to the list listeners index into it.
     */
    private ArrayList<SubService> serviceArrayList;
    /**
     * Position of the one group left open; -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Resolved in onCreate and passed on to SubCategory in every launch intent.
     */
    String serviceId, serviceName;
    private FirebaseAnalytics mFirebaseAnalytics;

    //CustomBadge
    ImageView cartIcon;
    /**
     * Badge over the cart icon in the custom action bar; display fills it in onStart.
     */
    TextView badgeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Fills the @Bind fields through the generated binder. The list, indicator and drawer code
        // below relies on them.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // This is the same preference store that the cart, badge and navigation handlers read the
        // login state from.
        prefs = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Any exception during setup falls through to the catch block, which returns the user to
        // the dashboard instead of showing a half-built screen.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Intent intent = getIntent();
            ArrayList<CategoryAndSubcategoryResponse> allCategoryData = Constants.consCategoryAndSubCategory;
            // An id in the intent overwrites the shared Constants.serviceId. Without one, the last
            // stored id is reused, so re-entering this screen without extras shows the previous
            // service.
            serviceId = intent.getStringExtra("ServiceId");
            if (serviceId != null) {
                Constants.serviceId = serviceId;
            } else {
                serviceId = Constants.serviceId;
            }

            // There is no break, so if several entries carry the same id the last one wins. Ids
            // are compared as strings ignoring case, so a numeric id 7 matches the extra "7".
            for (int i = 0; i < allCategoryData.size(); i++) {
                CategoryAndSubcategoryResponse categoryResponse = allCategoryData.get(i);
                if (String.valueOf(categoryResponse.getServiceId()).equalsIgnoreCase(serviceId)) {
                    categoryData = categoryResponse;
                }
            }
            // The return stops onCreate here, so none of the view setup runs for an unknown
            // service.
            if (categoryData == null) {
                Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dashboardIntent.putExtra("WHichActivity", "DashBoardActivity");
                startActivity(dashboardIntent);
                finish();
                return;
            }
            serviceName = categoryData.getServiceName();
            // Writes the resolved id back so later screens read the service actually shown.
            Constants.serviceId = serviceId;

            // The cast assumes getSubService() returns an ArrayList.
            serviceArrayList = (ArrayList<SubService>) categoryData.getSubService();
            if (serviceArrayList == null) {
                Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dashboardIntent.putExtra("WHichActivity", "DashBoardActivity");
                startActivity(dashboardIntent);
                finish();
            }

            /**
             *  Custom Action Bar
             */
            ActionBar actionBar = getSupportActionBar();
            // The default title and home icon are turned off so only the inflated
            // custom_actionbar_all view shows, stretched across the whole bar.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.custom_actionbar_all, null);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

            TextView textTitle = (TextView) v.findViewById(R.id.toolbar_txt);
            textTitle.setText(serviceName);
            ((Toolbar)v.getParent()).setContentInsetsAbsolute(0,0);
            // Removing insets and padding lets the custom view reach the screen edges.
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.getContentInsetEnd();
            toolbar.setPadding(0, 0, 0, 0);

            cartIcon = (ImageView) v.findViewById(R.id.cart);
            cartIcon.setVisibility(View.VISIBLE);
            badgeText = (TextView) v.findViewById(R.id.badge_notification);
            // With no stored userId, the login-related preferences are reset with from set to
            // dashboard, and the user goes to EasyLogin in a cleared task. With a userId, the cart
            // opens.
            cartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getString("userId", "").equalsIgnoreCase("")) {
                        editor.putString("from", "dashboard");
                        editor.putString("userId", "");
                        editor.putString("status", "");
                        editor.putString("userMobile", "");
                        editor.apply();
                        Intent intent = new Intent(Category.this, EasyLogin.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Category.this, Cart.class);
                        startActivity(intent);
                    }
                }
            });

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // The back arrow in the layout simply closes this activity.
            ImageView arrow = (ImageView) findViewById(R.id.image_arrow);
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageView nav = (ImageView) findViewById(R.id.navigation);
            // A zero-by-zero size keeps the navigation image in the layout but gives it no visible
            // area.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nav.setLayoutParams(params);

            ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this, navigationView, prefs);
            profileImageDisplay.displayImage();


            // The adapter reads groups and children from serviceArrayList, the same list the
            // listeners below index by position.
            final com.garrelix.udscustomer.Adapter.MyCategoryExpandableAdapter adapter = new MyCategoryExpandableAdapter(Category.this, serviceArrayList);
            categoryList.setAdapter(adapter);


            // Every group tap is logged to Firebase as a view-item event named by the sub-service.
            categoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_sub_category", serviceArrayList.get(groupPosition).getSubServiceName());
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                    // A group with no children has nothing to expand, so the tap opens SubCategory
                    // with the group itself as ServiceData. Groups with children only expand.
                    if (serviceArrayList.get(groupPosition).getSubService().isEmpty()) {
                        Intent intent = new Intent(Category.this, SubCategory.class);
                        intent.putExtra("ServiceData", (Serializable) serviceArrayList.get(groupPosition));
                        intent.putExtra("ServiceId", serviceId);
                        intent.putExtra("ServiceName", serviceName);
                        intent.putExtra("SubServiceName", serviceArrayList.get(groupPosition).getSubServiceName());
                        intent.putExtra("WHichActivity", "DashBoardActivity");
                        startActivity(intent);
                    }
                    // Returning false leaves the tap to the list, so groups with children still
                    // expand or collapse.
                    return false;
                }
            });

            categoryList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Keeps at most one group open. Expanding group 5 while group 2 is open
                    // collapses 2 and records 5; re-expanding the recorded group collapses
                    // nothing.
                    if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                        categoryList.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });

            categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(Category.this, SubCategory.class);
                    // Unlike the childless-group case, ServiceData here is the tapped child, while
                    // SubServiceName still names its parent group.
                    intent.putExtra("ServiceData", (Serializable) serviceArrayList.get(groupPosition).getSubService().get(childPosition));
                    intent.putExtra("ServiceId", serviceId);
                    intent.putExtra("ServiceName", serviceName);
                    intent.putExtra("SubServiceName", serviceArrayList.get(groupPosition).getSubServiceName());
                    intent.putExtra("WHichActivity", "DashBoardActivity");
                    startActivity(intent);
                    return false;
                }
            });

            // The indicator hints that more rows lie below. With 10 rows and the last visible
            // position at 9, 9 + 1 equals the count and the indicator hides; at position 6 it
            // shows.
            categoryList.getViewTreeObserver()
                    .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (categoryList != null) {
                                int lastItem = categoryList.getLastVisiblePosition();
                                if ((lastItem + 1) == categoryList.getCount()) {
                                    scrollIndicator.setVisibility(View.INVISIBLE);
                                } else {
                                    scrollIndicator.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
            scrollIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scrolls to the final row, index count - 1. Reaching it makes the scroll
                    // listener hide the indicator.
                    categoryList.smoothScrollToPosition(categoryList.getCount() - 1);
                }
            });
            // Passes the full category list, not just this service, so the popup searches across
            // all services.
            Search(Constants.consCategoryAndSubCategory);
        } catch (Exception e) {
            // Same fallback to the dashboard as the unmatched-service case above.
            Intent dashboardIntent = new Intent(Category.this, DashBoardActivity.class);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dashboardIntent.putExtra("WHichActivity", "DashBoardActivity");
            startActivity(dashboardIntent);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the badge reflects items added or removed on other screens
        // before the user returns here.
        display(badgeText);
    }

    /**
     * Builds the search popup and wires the quick-search button to show it. It is called once from
     * onCreate, after quickSearch has been bound.
     */
    public void Search(final ArrayList<CategoryAndSubcategoryResponse> globalCategory) {

        // The adapter gets its own list holding the same entries, so its filtering works on this
        // list and not on the shared Constants list.
        final ArrayList<CategoryAndSubcategoryResponse> globalCat = new ArrayList<>();
        globalCat.addAll(globalCategory);


        View popUpView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        final EditText searchBox = (EditText) popUpView.findViewById(R.id.sub_services_search_box);
        ListView searchResult_list = (ListView) popUpView.findViewById(R.id.search_result_list);

        final MySearchListAdaptor adapter = new MySearchListAdaptor(this, globalCat,prefs);
        searchResult_list.setAdapter(adapter);

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the device locale on every change and handed to the
                // adapter, so typing "Pl" filters by "pl".
                String text = searchBox.getText().toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // The popup fills the screen and takes focus, so the search box can receive keyboard input
        // while it is open.
        search_pop_up = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        search_pop_up.setTouchable(true);
        search_pop_up.setOutsideTouchable(true);
        search_pop_up.setAnimationStyle(R.style.PopupAnimationBottomToUp);

        quickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same popup instance is shown each time, so the previous query and results
                // remain.
                search_pop_up.showAtLocation(quickSearch, Gravity.TOP, 0, 0);
            }
        });

        AppCompatImageView popCloseButton = (AppCompatImageView) popUpView.findViewById(R.id.pop_close);

        popCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_pop_up.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes the search popup first, then an open end-side drawer, and only then leaves
        // the screen.
        if (search_pop_up != null && search_pop_up.isShowing()) {
            search_pop_up.dismiss();
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.navigation:
                // The navigation menu item toggles the right-hand drawer.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.search:
                // The toolbar search item uses the shared SearchService rather than this screen's
                // popup.
                SearchService.loadToolBarSearch(this, prefs);
                break;
        }

        // The superclass call still runs after either case, and its result is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // MenuSelect decides what the chosen item does, and its select() result becomes this
        // method's return value.
        MenuSelect menuSelect = new MenuSelect(this, id, prefs, editor);
        // Called on the UI thread, so the drawer closes without animation before select() acts on
        // the item.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) Category.this.findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        return menuSelect.select();
    }

    private void display(TextView badgeText) {
        // The count comes from the shared selected-service store. A count of 3 shows "3"; zero or
        // less hides the badge with GONE so it takes no space.
        int countProduct = Constants.dbSelectedService.getProductCount();
        if (countProduct > 0) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText((countProduct + ""));
        } else {
            badgeText.setVisibility(View.GONE);
        }
        // Tapping the badge behaves like tapping the cart icon, except that the login screen opens
        // without clearing the task.
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getString("userId", "").equalsIgnoreCase("")) {
                    editor.putString("from", "dashboard");
                    editor.putString("userId", "");
                    editor.putString("status", "");
                    editor.putString("userMobile", "");
                    editor.apply();
                    Intent intent = new Intent(Category.this, EasyLogin.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Category.this, Cart.class);
                    startActivity(intent);
                }
            }
        });
    }
}
