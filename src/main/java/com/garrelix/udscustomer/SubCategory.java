/*
 * Shows one service's options, lets the user pick quantities through fragments of up to five
 * kinds, keeps a running price, and hands the picks to the shared cart store or sends a commercial
 * enquiry. onCreate restores the service from intent extras or the static Constants copies and
 * builds a chooser when there are nested sub services; loadFragment splits the chosen sub
 * service's specifications by type into fragments. Picks reported through the checkbox, increment
 * and radio callbacks go into a map, and setTotal rebuilds selectedItems and Total from it.
 * addCart and the continue button check those picks with validateMinMax and write them through
 * dbSelectedService, confirming first in a dialog when the cart would be replaced. onStart reloads
 * the fragments and clears the picks each time the screen comes back.
 */
package com.garrelix.udscustomer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.Adapter.MySpinnerListViewAdapter;
import com.garrelix.udscustomer.Adapter.SubCategoryListViewAdapter;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.CommercialRequest;
import com.garrelix.udscustomer.datamember.CommercialResponse;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.fragments.CheckBoxFragment;
import com.garrelix.udscustomer.fragments.CommercialFragment;
import com.garrelix.udscustomer.fragments.DropdownFragment;
import com.garrelix.udscustomer.fragments.IncrementFragment;
import com.garrelix.udscustomer.fragments.RadioButtonFragment;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the drawer menu listener and one listener per specification fragment kind; only the
 * checkbox, increment and radio callbacks change the picks.
 */
public class SubCategory extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        CheckBoxFragment.OnListCheckFragmentInteractionListener,
        CommercialFragment.OnListCommercialFragmentInteractionListener,
        DropdownFragment.OnListDropDownFragmentInteractionListener,
        IncrementFragment.OnListIncrementFragmentInteractionListener,
        RadioButtonFragment.OnListRadioButtonInteractionListener {


    @Bind(R.id.service_detail)
    WebView serviceDetail;

    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;

    @Bind(R.id.scroll_indicator)
    ImageView scrollIndicator;

    @Bind(R.id.non_commercial)
    LinearLayout nonCommercialLayout;

    @Bind(R.id.footer)
    LinearLayout footerLayout;

    @Bind(R.id.commercial_submit)
    TextView commercialSubmit;

    @Bind(R.id.addCart)
    TextView addCartButton;

    /**
     * Name of the sub service last loaded; it is sent with a commercial enquiry and kept in
     * Constants.SubServiceName as the fallback when a loaded sub service has an empty name.
     */
    String subServiceName;
    String serviceId;
    String serviceName;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private RetrofitAPI retrofitAPI;
    /**
     * Picks whose quantity is not "0", rebuilt from stringDbStorageHashMap by each setTotal call;
     * this is the list written to the cart store and checked by validateMinMax.
     */
    ArrayList<DbStorage> selectedItems = new ArrayList<>();
    /**
     * Last price computed by setTotal; it is rounded to a whole number when sent to SelectAddress.
     */
    private double Total = 0.0f;
    TextView cartBadge;
    private DbSelectedService dbSelectedService;
    private CategoryAndSubcategoryResponse.SubService subService;
    private CategoryAndSubcategoryResponse categoryAndSubcategoryResponse = null;
    /**
     * Used to label nested sub services: a child whose name differs from it, ignoring case, is
     * shown as child-parent.
     */
    private String parentSubServiceName;
    private LinearLayout spinner;
    private ArrayList<CategoryAndSubcategoryResponse.SubService> innerSubServiceList;
    /**
     * Sub service whose fragments are currently shown; onStart, addCart and InfoDialog reload the
     * fragments from it.
     */
    private CategoryAndSubcategoryResponse.SubService subServiceReceived;
    /**
     * 1 when the loaded sub service is subscription based, otherwise 0, including when its flag is
     * null; passed to each fragment.
     */
    private Integer subscriptionBased;
    TextView subCategoryText;
    ImageView cartIcon;
    /**
     * All picks reported by the fragments, keyed by sub service id joined with specification id,
     * so a later report for the same pair replaces the earlier one. It also keeps zero-quantity
     * entries, which setTotal leaves out of selectedItems.
     */
    private HashMap<String,DbStorage> stringDbStorageHashMap = new HashMap<String,DbStorage>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        subCategoryText = (TextView)findViewById(R.id.sub_category_text);
        spinner = (LinearLayout)findViewById(R.id.spinnerText);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // commit writes synchronously, so the origin is stored before the rest of setup runs.
        preferencesEditor.putString("from", "SubCategory");
        preferencesEditor.commit();
        // The cart store is the shared instance held in Constants; the continue and add-to-cart
        // paths read it from there again before using it.
        dbSelectedService = Constants.dbSelectedService;

        // Must run after setContentView so the bound views exist; every @Bind field is null before
        // this call.
        ButterKnife.bind(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));

        // Each extra, when present, is also stored in the matching Constants field; when absent,
        // the stored value is used, so the screen can be rebuilt when started without extras.
        if (getIntent().hasExtra("ServiceId")) {
            serviceId = getIntent().getStringExtra("ServiceId");
            Constants.serviceId = serviceId;

        } else {
            serviceId = Constants.serviceId;
        }

        if (getIntent().hasExtra("ServiceName")) {

            serviceName = getIntent().getStringExtra("ServiceName");

            Constants.serviceName = serviceName;

        } else {

            serviceName = Constants.serviceName;

        }
        // The presence of ServiceName decides this branch too: when ServiceName is present,
        // SubServiceName is taken from the intent, otherwise from Constants.
        if (getIntent().hasExtra("ServiceName")) {

            parentSubServiceName = getIntent().getStringExtra("SubServiceName");
            Constants.ParentSubServiceName = parentSubServiceName;

        } else {
            parentSubServiceName = Constants.ParentSubServiceName;
        }
        TextView text = (TextView) customView.findViewById(R.id.toolbar_txt);
        text.setText(serviceName);
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);
        cartIcon = (ImageView) customView.findViewById(R.id.cart);
        cartIcon.setVisibility(View.VISIBLE);
        cartBadge = (TextView) customView.findViewById(R.id.badge_notification);
        // Without a stored userId the login fields are reset and EasyLogin replaces the whole
        // task; otherwise the cart opens. The same check guards the badge, addCart and the
        // continue button.
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                if (preferences.getString("userId", "").equalsIgnoreCase("")) {
                    preferencesEditor.putString("from", "dashboard");
                    preferencesEditor.putString("userId", "");
                    preferencesEditor.putString("status", "");
                    preferencesEditor.putString("userMobile", "");
                    preferencesEditor.apply();
                    Intent intent = new Intent(SubCategory.this, EasyLogin.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(SubCategory.this, Cart.class);
                    startActivity(intent);
                }
            }
        });


        final ImageView mImageBack = (ImageView) findViewById(R.id.image_arrow);
        ImageView mImageHamburg = (ImageView) findViewById(R.id.navigation);
        mImageHamburg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        mImageBack.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                onBackPressed();

            }

        });


        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(SubCategory.this, navigationView, preferences);
        profileImageDisplay.displayImage();

        TextView continueSub = (TextView) findViewById(R.id.continue_sub);
        continueSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getString("userId", "").equalsIgnoreCase("")) {
                    preferencesEditor.putString("from", "dashboard");
                    preferencesEditor.putString("userId", "");
                    preferencesEditor.putString("status", "");
                    preferencesEditor.putString("userMobile", "");
                    preferencesEditor.apply();
                    Intent intent = new Intent(SubCategory.this, EasyLogin.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // With picks on screen they are checked and then either written or routed
                    // through a confirmation; with none, an existing cart still lets the user
                    // proceed.
                    if (!selectedItems.isEmpty()) {
                        // validateMinMax returns true after showing its own error, so nothing is
                        // written for an out-of-range quantity.
                        if (validateMinMax())
                            return;
                        dbSelectedService = Constants.dbSelectedService;
                        // Two cases go through a confirmation instead of a direct write:
                        // checkAMCCount is above 0, or the first pick is subscription based while
                        // the store already has products. The store is only emptied if the user
                        // confirms.
                        if (dbSelectedService.checkAMCCount() > 0) {
                            InfoDialogContinue("Previous service selected service will be deleted");
                        } else if (selectedItems.get(0).getSubscriptionBased() == 1 && dbSelectedService.getProductCount() > 0) {
                            InfoDialogContinue("Previous service selected service will be deleted");
                        } else {
                            // After increment, the product count decides between moving on and the
                            // alert, so an empty store after the write stops here.
                            dbSelectedService.increment(selectedItems);
                            if (dbSelectedService.getProductCount() > 0) {
                                Intent intent = new Intent(SubCategory.this, SelectAddress.class);
                                // Math.round turns a Total of 249.5 into 250, so the extra reads
                                // as the currency string followed by 250.
                                intent.putExtra("totalprice", getString(R.string.Rs) + String.valueOf(Math.round(Total)));
                                startActivity(intent);
                            } else
                                new android.support.v7.app.AlertDialog.Builder(SubCategory.this)
                                        .setTitle("No Service Selected")
                                        .setMessage("Please Select the Service")
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();

                        }
                    } else if (dbSelectedService.getProductCount() > 0) {
                        // Here selectedItems is empty, so every entry behind Total had quantity 0
                        // and the amount sent covers none of the cart's contents.
                        Intent intent = new Intent(SubCategory.this, SelectAddress.class);
                        intent.putExtra("totalprice", getString(R.string.Rs) + String.valueOf(Math.round(Total)));
                        startActivity(intent);
                    } else
                        new android.support.v7.app.AlertDialog.Builder(SubCategory.this)
                                .setTitle("No Service Selected")
                                .setMessage("Please Select the Service")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                }
            }
        });


        retrofitAPI = RetrofitAPI.Factory.getInstance(SubCategory.this);

        // The sub service and category data use the same extra-or-Constants fallback as the names
        // above.
        if (getIntent().hasExtra("ServiceData")) {
            subService = (CategoryAndSubcategoryResponse.SubService) getIntent().getSerializableExtra("ServiceData");
            Constants.SubService = subService;
        } else {

            subService = Constants.SubService;
        }
        if (getIntent().hasExtra("Category")) {
            categoryAndSubcategoryResponse = (CategoryAndSubcategoryResponse) getIntent().getSerializableExtra("Category");
            Constants.categoryAndSubcategoryResponse = categoryAndSubcategoryResponse;
        } else {

            categoryAndSubcategoryResponse = Constants.categoryAndSubcategoryResponse;

        }

        final ListView subCategoryOptionList = (ListView) findViewById(R.id.ListOfsubCategoryOption);
        RelativeLayout subCategoryOptionListLayout = (RelativeLayout) findViewById(R.id.sublistView);
        // Places the list at a y position of 80 pixels within its parent.
        subCategoryOptionList.setY(80f);
        // Nested sub services switch the header to a spinner and a fading list that picks the
        // first child; a sub service without children is shown directly. subService must not be
        // null, since the else branch also reads it.
        if (null != subService && !subService.getSubService().isEmpty()) {
            TextView textView = (TextView) findViewById(R.id.sub_category_text);
            textView.setVisibility(View.GONE);
           RelativeLayout r_layout = (RelativeLayout)findViewById(R.id.sub_category_spinner);
            r_layout.setVisibility(View.VISIBLE);
            final Spinner  orderSpinner=(Spinner)findViewById(R.id.orderspinner);
            ImageView imageView=(ImageView)findViewById(R.id.down_arrow);
            imageView.setVisibility(View.GONE);
            subCategoryOptionListLayout.setAlpha(0.0f);
            innerSubServiceList = (ArrayList<CategoryAndSubcategoryResponse.SubService>) subService.getSubService();
            ArrayList<String> subListValue = new ArrayList<>(innerSubServiceList.size());

            // Labels follow the loadFragment header rule: with parent "Cleaning", a child "Sofa"
            // becomes "Sofa-Cleaning" while a child named "cleaning" stays "cleaning".
            for (int i = 0; i < innerSubServiceList.size(); i++) {
                if (!parentSubServiceName.equalsIgnoreCase(innerSubServiceList.get(i).getSubServiceName()))
                subListValue.add(innerSubServiceList.get(i).getSubServiceName()+"-"+ parentSubServiceName);
                else
                    subListValue.add(innerSubServiceList.get(i).getSubServiceName());
            }
            SubCategoryListViewAdapter arrayAdapter =
                    new SubCategoryListViewAdapter(this,
                            R.layout.content_normal_list_item_view,
                            subListValue);

            subServiceReceived = innerSubServiceList.get(0);
            subCategoryOptionList.setAdapter(arrayAdapter);
            orderSpinner.setHorizontalFadingEdgeEnabled(false);
            orderSpinner.setVerticalFadingEdgeEnabled(false);
            MySpinnerListViewAdapter spinnerAdapter=new MySpinnerListViewAdapter(this,
                    R.layout.content_normal_list_item_view,
                    subListValue);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            orderSpinner.setAdapter(spinnerAdapter);
            // Positions in both adapters match innerSubServiceList because the labels were built
            // in its order; both listeners rely on that to map a position back to a sub service.
            orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int pos, long id) {
                    subServiceReceived = innerSubServiceList.get(pos);
                    loadFragment(subServiceReceived);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });
            subCategoryOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // After loading the pick, the list fades out over 500 ms and is removed from
                    // layout only once the fade ends.
                    subServiceReceived = innerSubServiceList.get(position);
                    loadFragment(subServiceReceived);
                    subCategoryOptionListLayout.animate()
                            .setDuration(500)
                            .alpha(0.0f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    subCategoryOptionListLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });

                }
            });
            // select the first entry initially
            View subItem = subCategoryOptionList.getAdapter().getView(0, null, null);
            // performItemClick runs the click listener above for position 0, so the first child's
            // fragments load and the list fades away as if tapped.
            subCategoryOptionList.performItemClick(subItem, 0, subCategoryOptionList.getAdapter().getItemId(0));
        } else {
            // Without children, the sub service itself is the one shown; its HTML details load
            // here and its fragments load in onStart.
            subCategoryOptionListLayout.setVisibility(View.GONE);
            if (null != subService.getDetails() && !subService.getDetails().isEmpty())
                serviceDetail.loadData(subService.getDetails(), "text/html", "UTF-8");
            subServiceReceived = subService;
        }

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (null != scrollView) {
                    // diff is the content bottom minus the visible bottom: a child ending at 2000
                    // in an 800-tall view scrolled to 1200 gives 0, which hides the indicator.
                    int diff = (scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                    if (diff <= 0) {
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
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCart();
            }
        });
    }

    /**
     * Shows one sub service: sets the header and HTML details, groups its specifications by type
     * and puts one fragment per non-empty group into a fixed container, clearing containers whose
     * group is empty. It runs on each spinner or list pick, from onStart and after each write to
     * the cart, so every call rebuilds the fragments and their inputs.
     */
    public void loadFragment(CategoryAndSubcategoryResponse.SubService subService) {

        // An empty name falls back to the one stored in Constants.SubServiceName.
        if (!subService.getSubServiceName().equalsIgnoreCase("")) {
            subServiceName = subService.getSubServiceName();
            Constants.SubServiceName = subServiceName;
        } else {
            subServiceName = Constants.SubServiceName;
        }
        // A null flag counts as not subscription based.
        if (null != subService.getSubscriptionBased() && subService.getSubscriptionBased()) {
            subscriptionBased = 1;
        } else {
            subscriptionBased = 0;
        }
        // Details are replaced only when present, so a sub service without details leaves the
        // previous page in the WebView.
        if (null != subService.getDetails() && !subService.getDetails().isEmpty())
            serviceDetail.loadData(subService.getDetails(), "text/html", "UTF-8");
        if (!parentSubServiceName.equalsIgnoreCase(subService.getSubServiceName()))
        {
            subCategoryText.setText(subService.getSubServiceName()+ "-"+ parentSubServiceName);
        }

        else {
            subCategoryText.setText(subService.getSubServiceName());
        }
        ArrayList<CategoryAndSubcategoryResponse.Specification> checkBoxSpecification = new ArrayList<>();
        ArrayList<CategoryAndSubcategoryResponse.Specification> dropDownSpecification = new ArrayList<>();
        ArrayList<CategoryAndSubcategoryResponse.Specification> incrementSpecification = new ArrayList<>();
        ArrayList<CategoryAndSubcategoryResponse.Specification> radioButtonSpecification = new ArrayList<>();
        ArrayList<CategoryAndSubcategoryResponse.Specification> commercialSpecification = new ArrayList<>();
        // Type codes map as 1 increment, 2 dropdown, 3 checkbox, 4 radio and 5 commercial; any
        // other code is dropped. Commercial entries are inserted at the front, so specifications A
        // then B end up as [B, A].
        for (int i = 0; i < subService.getSpecifications().size(); i++) {
            CategoryAndSubcategoryResponse.Specification specification = subService.getSpecifications().get(i);
            if (specification.getSpecificationType() == 3) {
                checkBoxSpecification.add(specification);
            }
            if (specification.getSpecificationType() == 2) {
                dropDownSpecification.add(specification);
            }
            if (specification.getSpecificationType() == 1) {
                incrementSpecification.add(specification);
            }
            if (specification.getSpecificationType() == 4) {
                radioButtonSpecification.add(specification);
            }
            if (specification.getSpecificationType() == 5) commercialSpecification.add(0, specification);

        }


        // isOneSpec counts specifications of every type; isOneRadio also needs that single one to
        // be a radio, so both are true only for a sub service with exactly one radio
        // specification.
        if (subService.getSpecifications().size() == 1) {

            Constants.isOneSpec = true;
        }
        else
        {

            Constants.isOneSpec = false;
        }
        if (Constants.isOneSpec && radioButtonSpecification.size() == 1)
        {

            Constants.isOneRadio = true;
        }
        else {
            Constants.isOneRadio = false;
        }


        // All replacements below go into one transaction committed at the end, while
        // removeAllViews in the empty branches acts at once on the views currently in each
        // container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();






        // Each fragment gets the same ids and names plus its own group; the containers are fixed:
        // increment in 1, dropdown in 2, checkbox in 3, radio and commercial both in 4.
        if (!incrementSpecification.isEmpty()) {
            Fragment fragment = new IncrementFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Increment", incrementSpecification);
            bundle.putString("SubServiceId", String.valueOf(subService.getSubServiceId()));
            bundle.putString("SubServiceName", subService.getSubServiceName());
            bundle.putString("ServiceId", serviceId);
            bundle.putInt("SubscriptionBased", subscriptionBased);
            bundle.putString("ServiceName", serviceName);
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.fragment_container1, fragment);
        } else {

            ((FrameLayout) findViewById(R.id.fragment_container1)).removeAllViews();
        }

        if(!checkBoxSpecification.isEmpty())

        {
            Fragment fragment = new CheckBoxFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CheckBox", checkBoxSpecification);
            bundle.putString("SubServiceId", String.valueOf(subService.getSubServiceId()));
            bundle.putString("SubServiceName", subService.getSubServiceName());
            bundle.putString("ServiceId", serviceId);
            bundle.putString("ServiceName", serviceName);
            bundle.putInt("SubscriptionBased", subscriptionBased);
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.fragment_container3, fragment);

        } else {

            ((FrameLayout) findViewById(R.id.fragment_container3)).removeAllViews();
        }
        if (!dropDownSpecification.isEmpty())

        {
            Fragment fragment = new DropdownFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("DropDown", dropDownSpecification);
            bundle.putString("SubServiceId", String.valueOf(subService.getSubServiceId()));
            bundle.putString("SubServiceName", subService.getSubServiceName());
            bundle.putString("ServiceId", serviceId);
            bundle.putString("ServiceName", serviceName);
            bundle.putInt("SubscriptionBased", subscriptionBased);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment_container2, fragment);

        } else {
            ((FrameLayout) findViewById(R.id.fragment_container2)).removeAllViews();
        }

        if (!radioButtonSpecification.isEmpty())

        {
            Fragment fragment = new RadioButtonFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RadioButton", radioButtonSpecification);
            bundle.putString("SubServiceId", String.valueOf(subService.getSubServiceId()));
            bundle.putString("SubServiceName", subService.getSubServiceName());
            bundle.putString("ServiceId", serviceId);
            bundle.putString("ServiceName", serviceName);
            bundle.putInt("SubscriptionBased", subscriptionBased);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment_container4, fragment);

        } else {
            ((FrameLayout) findViewById(R.id.fragment_container4)).removeAllViews();
        }
        // Commercial shares container 4 with radio, and its replace comes later in the same
        // transaction, so when both groups exist only the commercial fragment stays there. It also
        // swaps the normal selection area and footer for the enquiry submit button.
        if(!commercialSpecification.isEmpty())

        {
            Fragment fragment = new CommercialFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Commercial", commercialSpecification);
            bundle.putString("SubServiceId", String.valueOf(subService.getSubServiceId()));
            bundle.putString("SubServiceName", subService.getSubServiceName());
            bundle.putString("ServiceId", serviceId);
            bundle.putString("ServiceName", serviceName);
            // This fragment receives the subscription flag under the key bundleRadio, not
            // SubscriptionBased as the others do.
            bundle.putInt("bundleRadio", subscriptionBased);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment_container4, fragment);
            nonCommercialLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            commercialSubmit.setVisibility(View.VISIBLE);

        }
        else {
            // Clearing container 4 here happens before commit, so a radio fragment queued above
            // still appears once the transaction runs.
            nonCommercialLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            commercialSubmit.setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.fragment_container4)).removeAllViews();
        }
        // commit schedules the transaction on the main thread rather than applying it at once.
        fragmentTransaction.commit();
    }


    @Override
    public void OnListCheckFragmentInteractionListener(DbStorage dbStorage) {
        Log.d("FragmentListener", "OnListCheckFragmentInteractionListener");

        addToDb(dbStorage);
    }

    /**
     * Commercial reports are ignored; the enquiry is sent from commercialSubmit.
     */
    @Override
    public void OnListCommercialFragmentInteractionListener(DbStorage dbStorage) {

    }

    /**
     * Dropdown picks are only logged here; they do not reach the map or the total through this
     * callback.
     */
    @Override
    public void OnListDropDownFragmentInteractionListener(CategoryAndSubcategoryResponse.Specification mItem) {
        Log.d("FragmentListener", "OnListDropDownFragmentInteractionListener");
    }

    @Override
    public void OnListIncrementFragmentInteractionListener(DbStorage dbStorage) {
        Log.d("FragmentListener", "OnListIncrementFragmentInteractionListener");
        addToDb(dbStorage);
    }

    @Override
    public void OnListRadioButtonInteractionListener(DbStorage radio) {
        Log.d("FragmentListener", "OnListRadioButtonFragmentInteractionListener");
        addToDb(radio);
    }



    /**
     * The key joins the two ids as text, so sub service 12 with specification 7 is stored under
     * "127"; the total is recomputed after every report.
     */
    private void addToDb(DbStorage dbStorage) {
        stringDbStorageHashMap.put(dbStorage.getSubServiceId()+dbStorage.getSpecificationId(), dbStorage);
        setTotal(stringDbStorageHashMap);
    }
    /**
     * Rebuilds selectedItems and Total from scratch on each call, so it must be given the full
     * map, not just the new pick. Each quantity must parse as a number or Double.valueOf throws.
     */
    private void setTotal(HashMap<String, DbStorage> dbStorageHashMap) {
        Double total = 0.0;
        // "PriceOnInspection" items are counted only once per sub service
        HashMap<String, String> pioMap = new HashMap<>();
        selectedItems.clear();
        for ( Map.Entry<String,DbStorage> entry: dbStorageHashMap.entrySet()) {
            DbStorage dbStorage = entry.getValue();
            // Zero-quantity entries stay in the map but leave the list; they still add 0 to the
            // total below.
            if( !dbStorage.getQuantity().equalsIgnoreCase("0")) {
                selectedItems.add(dbStorage);
            }
            // Worked case: two PriceOnInspection entries of sub service 12, each 1 x 300, add 300
            // once, and a normal entry of 2 x 150 adds 300 more, giving 600. HashMap order is
            // unspecified, so when such entries differ in price, which one counts is not fixed.
            if (entry.getValue().getUnit().equalsIgnoreCase("PriceOnInspection")) {
                if (pioMap.get(entry.getValue().getSubServiceId()) == null) {
                    total = total + Double.valueOf(entry.getValue().getQuantity()) * Double.valueOf(entry.getValue().getPrice());
                }
                pioMap.put(entry.getValue().getSubServiceId(), "PriceOnInspection");
            } else {
                total = total + Double.valueOf(entry.getValue().getQuantity()) * Double.valueOf(entry.getValue().getPrice());
            }
        }
        Total = total;
        TextView DisplayAmount = (TextView) findViewById(R.id.total_sub_category_amount);
        // The Double is appended as is, so 600 shows as the currency string followed by 600.0.
        DisplayAmount.setText(getString(R.string.Rs) + total);
    }

    /**
     * An open drawer is closed first; only otherwise is the screen left.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }


    /**
     * MenuSelect performs the menu action and its boolean becomes this listener's result, which
     * marks whether the item shows as selected. runOnUiThread runs the block at once when already
     * on the UI thread, so the drawer closes without animation before select runs.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        final MenuSelect menuSelect = new MenuSelect(this, id, preferences, preferencesEditor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        return menuSelect.select();
    }

    /**
     * Runs after onCreate and on every return to this screen, for example back from Cart or
     * SelectAddress: the fragments are rebuilt for subServiceReceived, earlier picks are dropped,
     * the total resets to 0 and the badge shows the current cart count.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadFragment(subServiceReceived);
        stringDbStorageHashMap.clear();
        setTotal(stringDbStorageHashMap);
        display(cartBadge);

    }

    /**
     * Adds the current selection to the cart and stays on this screen. The choice map is cleared
     * once the add is made, so setTotal then shows 0 and the reloaded fragments start empty.
     */
    public void addCart() {
        if (preferences.getString("userId", "").equalsIgnoreCase("")) {
            preferencesEditor.putString("from", "dashboard");
            preferencesEditor.putString("userId", "");
            preferencesEditor.putString("status", "");
            preferencesEditor.putString("userMobile", "");
            preferencesEditor.apply();
            Intent intent = new Intent(SubCategory.this, EasyLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Same checks as the continue button, but a replacement is confirmed through
            // InfoDialog, which also stays on this screen.
            if (!selectedItems.isEmpty()) {
                if (validateMinMax())
                    return;
                dbSelectedService = Constants.dbSelectedService;
                if (dbSelectedService.checkAMCCount() > 0) {
                    InfoDialog("Previous service selected service will be deleted");

                } else if (selectedItems.get(0).getSubscriptionBased() == 1 & dbSelectedService.getProductCount() > 0) {
                    InfoDialog("Previous service selected service will be deleted");
                } else {
                    dbSelectedService.increment(selectedItems);
                    display(cartBadge);
                    stringDbStorageHashMap.clear();
                    setTotal(stringDbStorageHashMap);
                    loadFragment(subServiceReceived);
                    // The count is read after the write, so the message depends on what the store
                    // holds, not on selectedItems.
                    if (dbSelectedService.getProductCount() > 0) {
                        Toast.makeText(this, "Selected item is added to cart!", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(this, "No item is Selected !.Please select service", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                Toast.makeText(this, "No item is Selected !.Please select service", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Re-attaches the badge click handler, which repeats the cart icon's login check, and shows
     * the store's product count, hiding the badge at 0.
     */
    private void display(TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getString("userId", "").equalsIgnoreCase("")) {
                    preferencesEditor.putString("from", "dashboard");
                    preferencesEditor.putString("userId", "");
                    preferencesEditor.putString("status", "");
                    preferencesEditor.putString("userMobile", "");
                    preferencesEditor.apply();
                    Intent intent = new Intent(SubCategory.this, EasyLogin.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(SubCategory.this, Cart.class);
                    startActivity(intent);
                }
            }
        });
        int productCount = dbSelectedService.getProductCount();
        if (productCount > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(productCount));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the enquiry form from the first child of container 4 and expects it to be the
     * commercial fragment's view. Name, mobile number and required service are all checked before
     * returning, so every invalid field gets its error at once.
     */
    public void commercialSubmit(View view) {

        View v = ((FrameLayout) findViewById(R.id.fragment_container4)).getChildAt(0);
        final EditText required_service =(EditText) v.findViewById(R.id.required_service);
        final EditText description =(EditText)v.findViewById(R.id.description);
        final EditText nameValue =(EditText)v.findViewById(R.id.nameValue);
        final EditText  mobile =(EditText)v.findViewById(R.id.mobile);
        final EditText address=(EditText)v.findViewById(R.id.address);
        String requiredServiceValue=required_service.getText().toString();
        String nameValueField=nameValue.getText().toString();
        String mobileValue=mobile.getText().toString();
        Boolean cancel = false;
        if(TextUtils.isEmpty(nameValueField))
        {
            nameValue.setError("Name Cannot Be Empty");
            cancel = true;
        }

        String mobileDigits = mobileValue.replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
        // The number must match Android's phone pattern and, once brackets, spaces and hyphens are
        // removed, be 10 digits starting with 6 to 9: "(987) 654-3210" gives 9876543210 and
        // passes, while "0123456789" fails.
        if (!Patterns.PHONE.matcher(mobileValue).matches() || mobileDigits.length() != 10 || mobileDigits.startsWith("0") || mobileDigits.startsWith("1") || mobileDigits.startsWith("2") || mobileDigits.startsWith("0") || mobileDigits.startsWith("3") || mobileDigits.startsWith("4") || mobileDigits.startsWith("5")) {
            mobile.setError("Enter valid mobileNo");
            cancel = true;
        }

        if(TextUtils.isEmpty(requiredServiceValue))
        {
            required_service.setError("Required Service cannot be empty");
            cancel = true;
        }

        if(cancel)
            return;
        // userId stays 0 when none is stored; a stored one must parse as a long.
        long userId = 0;
        String requiredServiceField=required_service.getText().toString();
        String descriptionValue=description.getText().toString();
        String addressValue=address.getText().toString();
        if (!preferences.getString("userId", "").equals(""))
            userId = Long.valueOf(preferences.getString("userId", ""));
        // serviceId must parse as an int; the request carries the stripped mobile digits and the
        // city stored under the preference key city855, and is sent as a JSON string built by
        // Gson.
        CommercialRequest commercialRequest = new CommercialRequest(requiredServiceField, descriptionValue,userId,Integer.valueOf(serviceId),preferences.getString("city855", ""),subServiceName,nameValueField,mobileDigits,addressValue);
        String requestJson = new Gson().toJson(commercialRequest);
        // The loader stays up until one of the two callbacks dismisses it.
        final Loader loader = new Loader(this);
        loader.Load();
        retrofitAPI.commercial(requestJson).enqueue(new retrofit2.Callback<CommercialResponse>() {
            @Override
            public void onResponse(Call<CommercialResponse> call, Response<CommercialResponse> response) {
                loader.Dismiss();
                // Three outcomes: a successful reply with a true status opens the confirmation
                // screen, a false status shows a toast, and an HTTP error or a failed call shows
                // an error dialog.
                if (response.isSuccessful()) {
                    final CommercialResponse commercialResponse = response.body();
                    if (commercialResponse.getStatus()) {
                        conformPage(commercialResponse.getMessage());
                        // Only these two fields are cleared; name, mobile and address keep their
                        // text.
                        required_service.setText("");
                        description.setText("");
                    } else {
                        Toast.makeText(SubCategory.this, "Cannot reach the server try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    new InfoDialogError().InfoDialog(SubCategory.this, "Server not available");
                }
            }
            @Override
            public void onFailure(Call<CommercialResponse> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialog(SubCategory.this, "Server not available");
            }
        });
    }


    /**
     * Opens the confirmation screen with the server's message and finishes this one, so back does
     * not return to the form.
     */
    private void conformPage(String message) {
        Intent i = new Intent(SubCategory.this, BookingConformation.class);
        i.putExtra("Message", message);

        startActivity(i);


        finish();
    }

    /**
     * Asks before replacing the cart.
     */
    public void InfoDialog(String message) {
        // Builds a titleless dialog on a transparent background from a shared layout, hiding one
        // text line and its divider.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout close_btn_rl = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
        View middle_line = dialog.findViewById(R.id.middle_line);
        TextView btn_donotallow = (TextView) dialog
                .findViewById(R.id.btn_donotallow);
        TextView bt_allow = (TextView) dialog.findViewById(R.id.bt_allow);
        TextView line1 = (TextView) dialog.findViewById(R.id.line1);
        TextView dialog_content = (TextView)dialog.findViewById(R.id.dialog_content);
        dialog_content.setText("" + message);
        line1.setVisibility(View.GONE);
        middle_line.setVisibility(View.GONE);
        btn_donotallow.setText("Cancel");
        bt_allow.setText("OK");

        btn_donotallow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });
        // OK calls deleteData on the store before passing the picks to increment, then refreshes
        // the badge, clears the picks and reloads the fragments; increment must run before
        // setTotal empties selectedItems.
        bt_allow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dbSelectedService.deleteData();

                dbSelectedService.increment(selectedItems);
                display(cartBadge);
                stringDbStorageHashMap.clear();
                setTotal(stringDbStorageHashMap);
                loadFragment(subServiceReceived);
                if(dbSelectedService.getProductCount() > 0)
                {
                    Toast.makeText(SubCategory.this, "Selected item is added to cart!",
                            Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }

        });
        // The close area and Cancel both dismiss without touching the store.
        close_btn_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Back also dismisses the dialog, again leaving the store as is.
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Same dialog as InfoDialog, but OK calls deleteData, writes the picks and then goes to
     * SelectAddress with the rounded Total, or alerts when the store reports no products. The
     * picks are kept, unlike after InfoDialog.
     */
    public void InfoDialogContinue(String message) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog1.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout close_btn_rl = (LinearLayout) dialog1.findViewById(R.id.close_btn_rl);
        View middle_line = dialog1.findViewById(R.id.middle_line);
        TextView btn_donotallow = (TextView) dialog1
                .findViewById(R.id.btn_donotallow);
        TextView bt_allow = (TextView) dialog1.findViewById(R.id.bt_allow);
        TextView line1 = (TextView) dialog1.findViewById(R.id.line1);
        TextView dialog_content = (TextView)dialog1.findViewById(R.id.dialog_content);
        dialog_content.setText("" + message);
        line1.setVisibility(View.GONE);
        middle_line.setVisibility(View.GONE);
        btn_donotallow.setText("Cancel");
        bt_allow.setText("OK");

        btn_donotallow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog1.dismiss();

            }

        });
        bt_allow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dbSelectedService.deleteData();
                dbSelectedService.increment(selectedItems);
                if (dbSelectedService.getProductCount() > 0) {
                    Intent intent = new Intent(SubCategory.this, SelectAddress.class);
                    intent.putExtra("totalprice", getString(R.string.Rs) + String.valueOf(Math.round(Total)));
                    startActivity(intent);
                } else

                    new android.support.v7.app.AlertDialog.Builder(SubCategory.this)
                            .setTitle("No Service Selected")
                            .setMessage("Please Select the Service")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                dialog1.dismiss();
            }

        });
        close_btn_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        dialog1.setCancelable(true);
        dialog1.show();

    }

    /**
     * Returns true, after showing a dialog, at the first pick whose quantity is positive and
     * outside its minimum and maximum; later picks are not checked. With a minimum of 2 and a
     * maximum of 10, a quantity of 1 reports the minimum, 11 the maximum, and 0 is skipped.
     * Quantities must parse as ints.
     */
    private Boolean validateMinMax()
    {
        for (DbStorage dbStorage: selectedItems)
        {
            int minOrder = dbStorage.getMinimumOrder();

            int maxOrder = dbStorage.getMaximumOrder();
            int enteredOrder = Integer.valueOf(dbStorage.getQuantity());
            if (enteredOrder > 0)
            {
                if (enteredOrder < minOrder) {
                    new InfoDialogError().InfoDialogWithOutClose(this, "Minimum order quantity for " + dbStorage.getSpecificationName() + " is " + String.valueOf(minOrder));
                    return true;
                }
                else {
                    if (enteredOrder > maxOrder) {
                        new InfoDialogError().InfoDialogWithOutClose(this, "Maximum order quantity for " + dbStorage.getSpecificationName() + " is " + String.valueOf(maxOrder));
                        return true;
                    }
                }
            }

        }
        return false;
    }

}
