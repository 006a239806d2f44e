/*
 * Backs a searchable list of service categories in which each row can open the booking flow for
 * one service. The constructor keeps the caller's list as the visible list and copies its entries
 * into a master list. filter clears and refills that same visible list from the master, walking
 * each entry's sub-service tree with getFilterList. For every matching specification it records
 * one row plus three index-aligned entries: a sub-service/specification key, the matched sub
 * service and its parent path. getView relies on that alignment: displayFilter picks the row text
 * by comparing keys at the row's position, and a click reads the sub service and path at that same
 * position.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.udscustomer.Category;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.SubCategory;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.utils.BookingRequestUtil;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MySearchListAdaptor extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;

    private SharedPreferences preferences;
    /**
     * Visible rows, and the very list object passed to the constructor, so clearing and refilling
     * it here changes the caller's list too. After a non-empty search it can hold the same
     * response several times, once per matching specification.
     */
    private ArrayList<CategoryAndSubcategoryResponse> categoryAndSubcategorySearch = null;
    /**
     * Master copy that searches read from; only update adds to it, and it does so by appending.
     */
    private ArrayList<CategoryAndSubcategoryResponse> categoryAndSubcategoryResponses;
    /**
     * Per visible row, the sub-service id followed by the specification id as decimal text with no
     * separator (ids 12 and 3 give "123"). It is null after an empty search or update, which makes
     * displayFilter show the plain service name.
     */
    private ArrayList<String> specificationId = null;
    /**
     * Per visible row, a SubService built from the matched one. It is empty unless the last search
     * matched, and then clicks open Category instead of SubCategory.
     */
    private ArrayList<CategoryAndSubcategoryResponse.SubService> subServiceArrayList = new ArrayList<CategoryAndSubcategoryResponse.SubService>();
    private String textSearch = "";
    /**
     * Set only by update and never reset; once true, every row gets the search icon instead of the
     * history icon.
     */
    private boolean mIsFilterList = false;
    /**
     * Per visible row, the parent sub-service names above the match, each preceded by a space, or
     * empty for a top-level sub service; only filter fills it.
     */
    private ArrayList<String> parentSubServiceName = new ArrayList<>();

    /**
     * The given list's entries are copied into the master before any filter clears the given list,
     * so the master keeps the full set.
     */
    public MySearchListAdaptor(Context context, ArrayList<CategoryAndSubcategoryResponse> list, SharedPreferences preferences) {

        mContext = context;
        categoryAndSubcategorySearch = list;
        inflater = LayoutInflater.from(mContext);
        categoryAndSubcategoryResponses = new ArrayList<>();
        categoryAndSubcategoryResponses.addAll(categoryAndSubcategorySearch);
        this.preferences = preferences;
    }

    @Override
    public int getCount() {

        return categoryAndSubcategorySearch.size();
    }

    @Override
    public CategoryAndSubcategoryResponse getItem(int position) {

        return categoryAndSubcategorySearch.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        View v;
        if (view == null) {
            holder = new ViewHolder();

            v = inflater.inflate(R.layout.search_listview, null);

            holder.textView = (TextView) v.findViewById(R.id.search_list_view_text);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            v = view;
        }

        // Row text comes only from displayFilter, and only for items that have sub services; it is
        // cleared first, as a recycled row still holds an earlier item's text.
        holder.textView.setText("");
        if (!categoryAndSubcategorySearch.get(position).getSubService().isEmpty()) {
            // Starts with an empty path, the same as filter passes to getFilterList, so the text
            // rebuilt here equals the text that was searched.
            displayFilter(holder, categoryAndSubcategorySearch.get(position).getSubService(), textSearch, "", position);
        }
        Drawable searchIcon = null;
        Drawable historyIcon = null;
        // The getDrawable overload that takes a theme exists only from API 21; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchIcon = mContext.getResources().getDrawable(R.drawable.ic_magnify_grey600_24dp, null);
            historyIcon = mContext.getResources().getDrawable(R.drawable.ic_backup_restore_grey600_24dp, null);
        } else {
            searchIcon = mContext.getResources().getDrawable(R.drawable.ic_magnify_grey600_24dp);
            historyIcon = mContext.getResources().getDrawable(R.drawable.ic_backup_restore_grey600_24dp);
        }

        if (mIsFilterList) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(historyIcon, null, null, null);
        }

        notifyDataSetChanged();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored request holds the service already being booked. When it has no
                // service id yet, the row's own id is used, so the comparison below holds and no
                // confirmation is asked.
                ServiceBookingRequest request = BookingRequestUtil.getRequest(preferences);
                String serviceId = request.getServiceId();
                if (serviceId == null) {
                    serviceId = String.valueOf(categoryAndSubcategorySearch.get(position).getServiceId());
                }

                if (Integer.valueOf(serviceId) == categoryAndSubcategorySearch.get(position).getServiceId()) {
                    // A non-empty subServiceArrayList means the last search matched, so position
                    // indexes this row's matched sub service and parent path. After an empty query
                    // or update, Category is opened with just the service id.
                    if (!subServiceArrayList.isEmpty() && subServiceArrayList.size() != 0) {
                        Intent intent = new Intent(mContext, SubCategory.class);
                        intent.putExtra("ServiceData", subServiceArrayList.get(position));
                        intent.putExtra("Category", categoryAndSubcategorySearch.get(position));
                        intent.putExtra("ServiceId", String.valueOf(categoryAndSubcategorySearch.get(position).getServiceId()));
                        intent.putExtra("ServiceName", categoryAndSubcategorySearch.get(position).getServiceName());
                        intent.putExtra("WHichActivity", "DashBoardActivity");
                        intent.putExtra("SubServiceName", parentSubServiceName.get(position));
                        // Adds this row's response to a list saved through SharedPreference under
                        // these names, before SubCategory starts.
                        SharedPreference.addList(mContext, "TAKEOFFANDROID", "Countries", categoryAndSubcategorySearch.get(position));
                        mContext.startActivity(intent);

                    } else {

                        Intent intent = new Intent(mContext, Category.class);
                        intent.putExtra("ServiceId", String.valueOf(categoryAndSubcategorySearch.get(position).getServiceId()));
                        intent.putExtra("WHichActivity", "DashBoardActivity");
                        mContext.startActivity(intent);

                    }

                } else {

                    // A different service would replace the current selection, so the user must
                    // confirm. setCancelable(false) means back or an outside touch cannot close
                    // the dialog; only Yes or No can.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("New Service Selection");

                    builder.setMessage("Are you sure you want to remove your previous selection?");
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Saving an empty request and clearing the shared selected sub
                            // services discards the previous service's choices before navigating.
                            ServiceBookingRequest request = new ServiceBookingRequest();
                            BookingRequestUtil.saveRequest(preferences, request);

                            Constants.selectedSubService.clear();

                            if (!subServiceArrayList.isEmpty() && subServiceArrayList.size() != 0) {
                                Intent intent = new Intent(mContext, SubCategory.class);
                                intent.putExtra("ServiceData", subServiceArrayList.get(position));
                                intent.putExtra("Category", categoryAndSubcategorySearch.get(position));
                                intent.putExtra("ServiceId", String.valueOf(categoryAndSubcategorySearch.get(position).getServiceId()));
                                intent.putExtra("ServiceName", categoryAndSubcategorySearch.get(position).getServiceName());
                                intent.putExtra("WHichActivity", "DashBoardActivity");
                                intent.putExtra("SubServiceName", parentSubServiceName.get(position));

                                SharedPreference.addList(mContext, "TAKEOFFANDROID", "Countries", categoryAndSubcategorySearch.get(position));
                                mContext.startActivity(intent);

                            } else {

                                Intent intent = new Intent(mContext, Category.class);
                                intent.putExtra("ServiceId", String.valueOf(categoryAndSubcategorySearch.get(position).getServiceId()));
                                intent.putExtra("WHichActivity", "DashBoardActivity");
                                SharedPreference.addList(mContext, "TAKEOFFANDROID", "Countries", categoryAndSubcategorySearch.get(position));
                                mContext.startActivity(intent);

                            }
                            dialog.dismiss();

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                }

            }
        });

        return v;
    }

    /**
     * True when every space-separated word of searchString begins some word of text; the leading
     * space added to text lets the first word match too. Example: text "bathroom tap repair" with
     * search "tap rep" checks " tap" and " rep", both found, so true. Search "air" fails, because
     * " air" is not present even though "repair" contains "air". An empty search splits into one
     * empty word, and " " is always found, so it matches everything. The comparison is
     * case-sensitive, so callers pass lowercased text.
     */
    public boolean matchWords(String text, String searchString) {
        text = " " + text;
        String[] words = searchString.split(" ");
        int counter = 0;
        for (String word : words) {
            if (text.contains(" " + word))
                ++counter;
        }
        return (counter == words.length);
    }

    /**
     * Two-level search. The matched text is the service name, sub-service name and specification
     * name; when a sub service has no specifications, its children's names and specifications are
     * used instead, one level deeper only. Each match adds the response and its key as filter
     * does.
     */
    public void filterOld(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        textSearch = charText;
        categoryAndSubcategorySearch.clear();
        specificationId = null;
        subServiceArrayList.clear();

        if (charText.length() == 0) {
            categoryAndSubcategorySearch.addAll(categoryAndSubcategoryResponses);
        } else {
            specificationId = new ArrayList<String>();
            for (CategoryAndSubcategoryResponse wp : categoryAndSubcategoryResponses) {


                if (!wp.getSubService().isEmpty()) {
                    for (CategoryAndSubcategoryResponse.SubService subService : wp.getSubService()) {
                        String subText = wp.getServiceName() + " " + subService.getSubServiceName();
                        if (!subService.getSpecifications().isEmpty()) {

                            for (CategoryAndSubcategoryResponse.Specification specification : subService.getSpecifications()) {
                                String text = subText + " " + specification.getSpecificationName();
                                // Created fresh per specification, so it is non-empty exactly when
                                // this specification matched; the sub service is then added once
                                // per match, in step with the row just added.
                                List<CategoryAndSubcategoryResponse.Specification> specificationArrayList = new ArrayList<CategoryAndSubcategoryResponse.Specification>();
                                if (matchWords(text.toLowerCase(Locale.getDefault()), charText)) {

                                    categoryAndSubcategorySearch.add(wp);
                                    specificationId.add(Integer.toString(subService.getSubServiceId()) + Integer.toString(specification.getSpecificationId()));
                                    specificationArrayList.add(new CategoryAndSubcategoryResponse().new Specification(specification));
                                }

                                if (!specificationArrayList.isEmpty() && specificationArrayList.size() != 0) {

                                    subServiceArrayList.add(new CategoryAndSubcategoryResponse().new SubService(subService));

                                }
                            }

                        } else if (!subService.getSubService().isEmpty()) {

                            for (CategoryAndSubcategoryResponse.SubService subService1 : subService.getSubService()) {
                                String subText1 = subText + " " + subService1.getSubServiceName();
                                if (!subService1.getSpecifications().isEmpty()) {

                                    for (CategoryAndSubcategoryResponse.Specification specification1 : subService1.getSpecifications()) {

                                        String text1 = subText1 + " " + specification1.getSpecificationName();

                                        List<CategoryAndSubcategoryResponse.Specification> specificationArrayList = new ArrayList<CategoryAndSubcategoryResponse.Specification>();

                                        if (matchWords(text1.toLowerCase(Locale.getDefault()), charText)) {
                                            Log.v("CheckSuServ", Integer.toString(subService1.getSubServiceId()) + Integer.toString(specification1.getSpecificationId()));
                                            categoryAndSubcategorySearch.add(wp);
                                            specificationId.add(Integer.toString(subService1.getSubServiceId()) + Integer.toString(specification1.getSpecificationId()));
                                            specificationArrayList.add(new CategoryAndSubcategoryResponse().new Specification(specification1));
                                        }
                                        if (!specificationArrayList.isEmpty() && specificationArrayList.size() != 0) {

                                            subServiceArrayList.add(new CategoryAndSubcategoryResponse().new SubService(subService1));

                                        }


                                    }

                                }
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given responses to the master, so entries already there stay. It then shows the
     * whole master, drops all search results and switches rows to the search icon.
     */
    public void update(ArrayList<CategoryAndSubcategoryResponse> categoryAndSubcategoryResponse) {
        mIsFilterList = true;
        categoryAndSubcategorySearch.clear();
        specificationId = null;
        subServiceArrayList.clear();
        categoryAndSubcategoryResponses.addAll(categoryAndSubcategoryResponse);
        categoryAndSubcategorySearch.addAll(categoryAndSubcategoryResponses);
        notifyDataSetChanged();
    }

    /**
     * The query is lowercased with the default locale to fit matchWords. An empty query restores
     * the whole master and leaves specificationId null, so rows show plain service names;
     * otherwise each master response is searched by getFilterList.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        textSearch = charText;
        categoryAndSubcategorySearch.clear();
        specificationId = null;
        subServiceArrayList.clear();
        parentSubServiceName.clear();
        if (charText.length() == 0) {
            categoryAndSubcategorySearch.addAll(categoryAndSubcategoryResponses);
        } else {

            specificationId = new ArrayList<String>();

            for (CategoryAndSubcategoryResponse response : categoryAndSubcategoryResponses) {

                getFilterList(response, response.getSubService(), charText, "");
                notifyDataSetChanged();
            }

        }

        notifyDataSetChanged();
    }

    /**
     * Depth-first walk over one response's sub-service tree. A sub service's own specifications
     * are searched, and only when it has none are its children searched, with its name appended to
     * the path. Example: "Bathroom" without specifications has a child "Tap" with specification
     * "Repair"; the recursive call gets path " Bathroom", the text is " Bathroom Tap Repair", and
     * on a match parentSubServiceName gets " Bathroom". The service name itself is not part of the
     * searched text, and a response gains one row per matching specification.
     */
    private void getFilterList(CategoryAndSubcategoryResponse response, List<CategoryAndSubcategoryResponse.SubService> subServices, String charText, String concateStr) {
        for (CategoryAndSubcategoryResponse.SubService subService : subServices) {

            if (!subService.getSpecifications().isEmpty()) {

                for (CategoryAndSubcategoryResponse.Specification specification : subService.getSpecifications()) {
                    String text = concateStr + " " + subService.getSubServiceName() + " " + specification.getSpecificationName();
                    // Created fresh per specification, so it is non-empty exactly when this
                    // specification matched; that ties the additions below to the same match and
                    // keeps all four lists the same length.
                    List<CategoryAndSubcategoryResponse.Specification> specificationArrayList = new ArrayList<CategoryAndSubcategoryResponse.Specification>();

                    if (matchWords(text.toLowerCase(Locale.getDefault()), charText)) {
                        categoryAndSubcategorySearch.add(response);
                        specificationId.add(Integer.toString(subService.getSubServiceId()) + Integer.toString(specification.getSpecificationId()));
                        specificationArrayList.add(new CategoryAndSubcategoryResponse().new Specification(specification));
                    }
                    if (!specificationArrayList.isEmpty() && specificationArrayList.size() != 0) {
                        subServiceArrayList.add(new CategoryAndSubcategoryResponse().new SubService(subService));
                        parentSubServiceName.add(concateStr);
                    }
                }

            } else if (!subService.getSubService().isEmpty()) {

                getFilterList(response, subService.getSubService(), charText, concateStr + " " + subService.getSubServiceName());
            }
        }
    }

    /**
     * Repeats the getFilterList walk with the same text over one row's tree, to find again the
     * specifications that matched. A response that matches several specifications fills several
     * rows, so the key stored at this row's position picks which path text this row shows. When no
     * keys exist, any matching specification sets the service name instead, and with an empty
     * query every one matches. If nothing matches, the text stays empty.
     */
    private void displayFilter(ViewHolder holder, List<CategoryAndSubcategoryResponse.SubService> subServiceList, String charText, String concateStr, int position) {

        for (CategoryAndSubcategoryResponse.SubService subService : subServiceList) {

            if (!subService.getSpecifications().isEmpty()) {

                for (CategoryAndSubcategoryResponse.Specification specification : subService.getSpecifications()) {
                    String text = concateStr + " " + subService.getSubServiceName() + " " + specification.getSpecificationName();
                    if (matchWords(text.toLowerCase(Locale.getDefault()), charText)) {
                        if (specificationId != null && specificationId.size() != 0) {
                            if (specificationId.get(position).equals(Integer.toString(subService.getSubServiceId()) + Integer.toString(specification.getSpecificationId()))) {
                                holder.textView.setText(text);
                            }
                        } else {
                            holder.textView.setText(categoryAndSubcategorySearch.get(position).getServiceName());
                        }
                    }
                }

            } else if (!subService.getSubService().isEmpty()) {

                displayFilter(holder, subService.getSubService(), charText, concateStr + " " + subService.getSubServiceName(), position);
            }
        }

    }
}
