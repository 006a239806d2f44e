/*
 * Shows a booking request's services as the groups of an expandable list, with each service's
 * specifications as that group's children. A group row shows the service name, booking date,
 * start-to-end time and, when a cost map was given, that service's cost looked up by service id.
 * Its icons either start the image callback or reopen the booking-date screen. A child row shows
 * sub-service, specification, quantity and a price. The constructor used sets the display state:
 * the first can hide the time slot and leaves cost and the image listener null, while the second
 * supplies costs, the image listener and whether dates may be edited.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.BookingDate;
import com.garrelix.udscustomer.OrderSummary;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyOrderSummaryExpandableListAdapter extends BaseExpandableListAdapter {

    private List<BookingRequest.Service> bookingRequesServicetArrayList;
    private Context _context;
    private BookingRequest bookingRequest;
    /**
     * Maps service id to cost. It is null with the first constructor, and then every price label
     * is hidden.
     */
    private HashMap<String, Double> cost ;
    /**
     * Each constructor sets only one of these flags. The first leaves edit true, so the date icon
     * shows. The second leaves isShow false, so the time slot shows.
     */
    private Boolean isShow=false,edit=true;
    /**
     * Null with the first constructor, and then tapping the image icon does nothing.
     */
    private OrderSummary.AddImage addImageListener;



    MyOrderSummaryExpandableListAdapter(Context context, BookingRequest bookingRequest,Boolean isShow) {
        this._context = context;
        this.bookingRequest = bookingRequest;
        this.bookingRequesServicetArrayList = bookingRequest.getServices();
        this.isShow = isShow;

    }

    public MyOrderSummaryExpandableListAdapter(Context context, BookingRequest bookingRequest, HashMap<String,Double> cost, OrderSummary.AddImage addImageListener,Boolean edit) {
        this._context = context;
        this.bookingRequest = bookingRequest;
        this.bookingRequesServicetArrayList = bookingRequest.getServices();
        this.cost = cost;
        this.addImageListener = addImageListener;
        this.edit = edit;
    }

    @Override
    public int getGroupCount() {
        return this.bookingRequesServicetArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each service's specification list gives the child count, so both the service list and
        // every specification list must be non-null.
        return this.bookingRequesServicetArrayList.get(groupPosition).getSpecifications().size();

    }

    @Override
    public Object getGroup(int groupPosition) {

        return this.bookingRequesServicetArrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return this.bookingRequesServicetArrayList.get(groupPosition).getSpecifications().get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds reporting false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

       final BookingRequest.Service service = (BookingRequest.Service) getGroup(groupPosition);
        String ItemName = service.getServiceName();

        // A row is inflated only when there is no recycled one to reuse; the texts below are set
        // again for the current service either way.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.order_summary_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListGroup_name);
        TextView date = (TextView) convertView.findViewById(R.id.lblListGroup_date);
        TextView lblListPrice = (TextView)convertView.findViewById(R.id.lblListGroup_price);
        TextView lblListTime = (TextView) convertView.findViewById(R.id.lblListGroup_time);
        ImageView editDate = (ImageView) convertView.findViewById(R.id.edit_date);
        if(!this.edit)
            editDate.setVisibility(View.GONE);
        ImageView addImage = (ImageView) convertView.findViewById(R.id.image_select);
        LinearLayout timeSlot = (LinearLayout)convertView.findViewById(R.id.timeSlot);

        if(this.isShow){
            timeSlot.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(ItemName);
        imageView.setSelected(isExpanded);
        date.setText(new DateTimeFormat().getDateWithShortNames(service.getBookingDate()));
        lblListTime.setText(" "+new DateTimeFormat().getFormetTime(service.getBookingStartTime()) +" to "+
                new DateTimeFormat().getFormetTime(service.getBookingEndTime()));
        if (this.cost != null) {
            // The cost map is keyed by the same id the service reports, and the value follows the
            // currency string resource.
            lblListPrice.setText(_context.getString(R.string.Rs) +String.valueOf(this.cost.get(service.getServiceId())));
            lblListPrice.setTypeface(null, Typeface.BOLD);
        }else {
            lblListPrice.setVisibility(View.GONE);
        }
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At most two images. With null or none attached, or exactly one, the listener is
                // asked to add another; with two or more a toast refuses. Example: one image gives
                // size 1, which is not above 1, so the listener runs.
                if(addImageListener != null){

                    if(service.getBeforeServiceImages() == null || service.getBeforeServiceImages().isEmpty()){
                        addImageListener.addImage(service.getServiceId());
                    }else if(service.getBeforeServiceImages().size() > 1){

                        Toast.makeText(_context,"Cannot add more than 2 image",Toast.LENGTH_LONG).show();
                    }else {
                        addImageListener.addImage(service.getServiceId());
                    }

                }
            }
        });
        editDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the booking-date screen with flags that clear activities stacked above
                // it.
                Intent open = new Intent(_context,BookingDate.class);
                open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                _context.startActivity(open);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final BookingRequest.Specification child = (BookingRequest.Specification) getChild(groupPosition, childPosition);
        // Keeps at most two decimals and drops trailing zeros. The text is parsed back below, so it
        // is formatted with a point and plain digits whatever the device's locale.
        DecimalFormat form = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));


        String subServiceName = child.getSubServiceName();
        String specificationName = child.getSpecificationName();
        String priceText="";
        // Quantity is a string and must not be null. "0" shows the raw price string unchanged.
        // Otherwise price times quantity is formatted and parsed back to a Double, so the label
        // shows Double's own form: price 100 and quantity 2 give 200.0, formatted "200", shown as
        // 200.0, and 33.333 times 3 rounds to "100", shown as 100.0.
        if(!child.getQuantity().equalsIgnoreCase("0")) {
            priceText = priceText + _context.getString(R.string.Rs) + Double.valueOf(form.format((Double.valueOf(child.getPrice())*(Double.valueOf(child.getQuantity())))));
        }else {
            priceText = priceText + _context.getString(R.string.Rs) +child.getPrice();


        }

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.order_summary_list_item, null);
        }

        TextView sub_name = (TextView) convertView.findViewById(R.id.lblListItem_name);
        TextView sub_price = (TextView) convertView.findViewById(R.id.lblListItem_price);
        TextView spe_name = (TextView) convertView.findViewById(R.id.lblListItem_name_spec);
        TextView spe_quantity = (TextView) convertView.findViewById(R.id.lblListItem_quantity_spec);
        sub_name.setText(subServiceName);
        sub_price.setText(priceText);
        spe_name.setText(specificationName);
        // VISIBLE is set explicitly because a recycled row may have had the label hidden.
        // INVISIBLE rather than GONE keeps the label's space in the row.
        if(!child.getQuantity().equalsIgnoreCase("0")) {
            spe_quantity.setText("Quantity: "+child.getQuantity());
            spe_quantity.setVisibility(View.VISIBLE);
        }
        else {
            spe_quantity.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
