/*
 * Shows each service of one booking as a card in a RecyclerView, filling in its date, time,
 * provider, charges and status, and choosing which actions appear from the service's status, its
 * payment state and the booking's subscription flag. The constructor keeps the booking, its
 * service list and its id, and onBindViewHolder reads only that state plus the views that
 * MyViewHolder finds once per card. Each card nests an ExpandableListView that summarises just
 * that one service, and setExpandableListViewHeightBasedOnChildren resizes it on bind, expand and
 * collapse. Button taps are not handled here but passed to the ButtonClickListener with a fixed
 * action name, the tapped service and the booking id.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.utils.CircleImageView;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.DateTimeFormat;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class MyViewDetailAdaptor extends RecyclerView.Adapter<MyViewDetailAdaptor.MyViewHolder>{

    /**
     * Rows of the list; replaced in the constructor by the booking's own service list, so
     * getItemCount and every bind index into that list.
     */
    List<GetBookingListResponse.Service> services = new ArrayList<GetBookingListResponse.Service>();
    Context context;
    private ButtonClickListener mButtonClickListener;
    /**
     * Display options for provider photos; built in MyViewHolder's constructor, which runs before
     * any bind that reads it, and set to show the default profile drawable for an empty URI or a
     * failed load.
     */
    private DisplayImageOptions options;
    /**
     * Summary adapter of the card bound last; each bind makes a new one, and each expandable list
     * keeps its own through setAdapter.
     */
    private MyOrderSummaryExpandableListAdapter adaptor;
    public ImageLoader imageLoader=ImageLoader.getInstance();
    public CircleImageView providerImage = null;
    /**
     * Id of the whole booking, passed with each button callback so the listener knows which
     * booking the tapped service belongs to.
     */
    private Long bookingId;

    GetBookingListResponse bookingResponse;

    /**
     * Needs a non-null booking, since it reads its services and id right away; the listener is
     * called later from card clicks.
     */
    public MyViewDetailAdaptor(Context context, GetBookingListResponse bookingResponse , ButtonClickListener buttonClickListener) {
        this.context = context;
        this.bookingResponse = bookingResponse;
        this.services = bookingResponse.getServices();
        mButtonClickListener = buttonClickListener;
        bookingId = bookingResponse.getServiceBookingId();
    }

    @Override
    public MyViewDetailAdaptor.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_detail, parent, false);

        return new MyViewDetailAdaptor.MyViewHolder(itemView);
    }

    /**
     * Fills a recycled card for the service at position; the visibility of each optional row and
     * button is set both ways, so nothing carries over from the service the card showed before.
     */
    @Override
    public void onBindViewHolder(final MyViewDetailAdaptor.MyViewHolder holder, final int position) {

        //service detail
        holder.serviceDate.setText("Date: "+ new DateTimeFormat().getFormetDate(services.get(position).getServiceDateTime()));
        holder.serviceTime.setText("Time: "+ new DateTimeFormat().getFormetTime(services.get(position).getServiceStartTime())+
                "-" + new DateTimeFormat().getFormetTime(services.get(position).getServiceEndTime()));
        holder.providerName.setText(services.get(position).getProviderName());
        holder.serviceStatus.setText("Status: "+ services.get(position).getStatus());

        // Amounts are shown as the currency string resource followed by the raw number.
        holder.serviceTotal.setText(this.context.getString(R.string.Rs) + services.get(position).getServiceCost());
        holder.totalAmount.setText(this.context.getString(R.string.Rs) +services.get(position).getTotalCost());

        // Status checks here and below ignore case and call equalsIgnoreCase on getStatus(), so a
        // null status throws a NullPointerException.
        if(services.get(position).getStatus().equalsIgnoreCase("Completed")
                || services.get(position).getStatus().equalsIgnoreCase("Cancelled")) {
            holder.payLayout.setVisibility(View.GONE);
        }
        else {
            holder.payLayout.setVisibility(View.VISIBLE);
            // The payable amount is written only in this branch, so while the row is hidden it
            // keeps whatever text it had.
            holder.AmountToPaid.setText(this.context.getString(R.string.Rs) + services.get(position).getCustomerPayableAmount());
        }

        // Each charge row starts hidden, as a recycled row may show an earlier service's charges.
        holder.additionalLayer.setVisibility(View.GONE);
        holder.handlingLayer.setVisibility(View.GONE);
        holder.discountLayer.setVisibility(View.GONE);
        holder.walletLayer.setVisibility(View.GONE);
        // Weekend and night-time charges share one row: when both are above zero, the night-time
        // label and amount replace the weekend ones set just before.
        if(services.get(position).getWeekendCharges()>0.0){
            holder.additionalLayer.setVisibility(View.VISIBLE);
            holder.additionalText.setText("Weekend Charges");
            holder.additionalAmount.setText(this.context.getString(R.string.Rs) +
                    services.get(position).getWeekendCharges());
        }
        if(services.get(position).getNightTimeCharges()>0.0){
            holder.additionalLayer.setVisibility(View.VISIBLE);
            holder.additionalText.setText("NightTime Charges");
            holder.additionalAmount.setText(this.context.getString(R.string.Rs) +
                    services.get(position).getNightTimeCharges());
        }

        // Handling, discount and wallet each have their own row, shown only for an amount above
        // zero; zero or negative values leave the row hidden.
        if(services.get(position).getMaterialHandling()>0.0){
            holder.handlingLayer.setVisibility(View.VISIBLE);
            holder.handlingAmount.setText(this.context.getString(R.string.Rs) + services.get(position).getMaterialHandling());
        }
        if(services.get(position).getDiscount()>0.0){
            holder.discountLayer.setVisibility(View.VISIBLE);
            holder.discountAmount.setText(this.context.getString(R.string.Rs) + services.get(position).getDiscount());
        }
        if(services.get(position).getWallet()>0.0){
            holder.walletLayer.setVisibility(View.VISIBLE);
            holder.walletAmount.setText(this.context.getString(R.string.Rs) + services.get(position).getWallet());
        }

        if((services.get(position).getStatus().equalsIgnoreCase("Enroute"))
                || (services.get(position).getStatus().equalsIgnoreCase("Pause"))
                || (services.get(position).getStatus().equalsIgnoreCase("Reached")))
            holder.track.setVisibility(View.VISIBLE);
        else
            holder.track.setVisibility(View.GONE);

        // Cancel and reschedule are offered only for Open or Yet to Start; reschedule also needs
        // the service's reschedule flag, and both are hidden for any other status.
        if((services.get(position).getStatus().equalsIgnoreCase("Open"))
                || (services.get(position).getStatus().equalsIgnoreCase("Yet to Start"))) {
            holder.cancel.setVisibility(View.VISIBLE);

            if (services.get(position).getRescheduleEnabled())
                holder.rescheduleText.setVisibility(View.VISIBLE);
            else
                holder.rescheduleText.setVisibility(View.GONE);
        }
        else {
            holder.cancel.setVisibility(View.GONE);
            holder.rescheduleText.setVisibility(View.GONE);
        }

        // Pay appears only when all three hold: payment status is not PAID, status is Invoice, and
        // the payable amount is above zero; for example an Invoice service with payable 0.0 shows
        // no pay button.
        if( !(services.get(position).getPaymentStatus().equalsIgnoreCase("PAID"))
               & services.get(position).getStatus().equalsIgnoreCase("Invoice")
               && services.get(position).getCustomerPayableAmount() > 0.0){
                holder.pay.setVisibility(View.VISIBLE);
            }
        else
            holder.pay.setVisibility(View.GONE);

        if(services.get(position).getStatus().equalsIgnoreCase("Completed"))
            holder.reportIssue.setVisibility(View.VISIBLE);
        else
            holder.reportIssue.setVisibility(View.GONE);

        //show mobile no if assign
        if(!services.get(position).getProviderMobileNo().equalsIgnoreCase("")
                & !services.get(position).getProviderName().equalsIgnoreCase("No Provider Assign Yet")
                & !services.get(position).getStatus().equalsIgnoreCase("Completed")
                & !services.get(position).getStatus().equalsIgnoreCase("Cancelled")){
            // The call icon needs a non-empty mobile number, a provider name other than the
            // placeholder No Provider Assign Yet, and a status that is neither Completed nor
            // Cancelled.
            holder.call.setVisibility(View.VISIBLE);
        }
        else
            holder.call.setVisibility(View.GONE);

        // Runs after the status rules so that a subscription-based booking never shows cancel,
        // overriding the Open or Yet to Start case above; placed earlier, that case would turn
        // cancel back on.
        if(bookingResponse.getSubscriptionBased()){
            holder.cancel.setVisibility(View.GONE);
        }

        //service summary detail

        BookingRequest request= new BookingRequest(bookingResponse);
        // The summary gets a request built from the booking whose service list holds only this
        // card's service, so the expandable list shows just that one service.
        List<BookingRequest.Service> reqService= new ArrayList<>();
        reqService.add(new BookingRequest().new Service(services.get(position)));
        request.setServices(reqService);
        // A fresh adapter is made per bind; the list's height is then set from its measured rows
        // so the whole summary shows inside the card.
        adaptor= new MyOrderSummaryExpandableListAdapter(context, request, true);
        holder.expandableListView.setAdapter(adaptor);
        setExpandableListViewHeightBasedOnChildren(holder.expandableListView);
        // Returning false leaves child clicks unconsumed, so the list's default handling runs.
        holder.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {
                    return false;
            }
        });

        // Expanding or collapsing a group changes how many rows show, so the height is recomputed
        // each time; without these listeners the card would keep the height of the previous state.
        holder.expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                setExpandableListViewHeightBasedOnChildren(holder.expandableListView);
            }
        });

        holder.expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                setExpandableListViewHeightBasedOnChildren(holder.expandableListView);
            }
        });


        // The provider photo and its tap preview are set up only when the service has a service
        // date; otherwise the image is emptied so a recycled card shows no other provider.
        if(services.get(position).getServiceDate() != null) {

            // The service's image path is appended to the server base path; the display options
            // supply the default drawable if loading fails.
            final String imageUrl = Constants.SERVER_IMAGEURL_PATH + services.get(position).getProviderImage();
            imageLoader.displayImage(imageUrl, holder.providerImage, options);

            holder.providerImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0){

                    // Tapping the photo opens a full-screen preview of the same URL; the dialog is
                    // not cancelable, so only the close button dismisses it, and the delete button
                    // of the preview layout is hidden.
                    final Dialog dialog= new Dialog(context, android.R.style
                            .Theme_Translucent_NoTitleBar_Fullscreen);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);

                    dialog.setContentView(R.layout.preview_image);
                    Button btn_close = (Button) dialog.findViewById(R.id.btnIvClose);
                    Button btn_delete= (Button) dialog.findViewById(R.id.btnDelete);
                    btn_delete.setVisibility(View.GONE);
                    ImageView iv = (ImageView) dialog.findViewById(R.id.iv_preview_image);
                    imageLoader.displayImage(imageUrl, iv, options);

                    btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            });
        }
        else {
            // Clearing any glide request on the view
            Glide.clear(holder.providerImage);
            // Setting null to image resource
            holder.providerImage.setImageDrawable(null);
        }

        //on click listener
        holder.track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button reports a fixed action name with the service at the position
                // captured at bind time and the booking id; the listener decides what the action
                // does.
                mButtonClickListener.ButtonClickListener("track", services.get(position),bookingId);
            }
        });

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonClickListener.ButtonClickListener("cancel", services.get(position),bookingId);
            }
        });

        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonClickListener.ButtonClickListener("pay", services.get(position),bookingId);
            }
        });

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonClickListener.ButtonClickListener("call", services.get(position),bookingId);
            }
        });

        holder.rescheduleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonClickListener.ButtonClickListener("reschedule", services.get(position),bookingId);
            }
        });

        holder.reportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonClickListener.ButtonClickListener("reportIssue", services.get(position),bookingId);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One card per service in the booking; an empty service list shows no cards.
        return services.size();
    }

    /**
     * Callback for card actions; buttonName is one of track, cancel, pay, call, reschedule or
     * reportIssue.
     */
    public interface ButtonClickListener {
        public void ButtonClickListener(String buttonName,GetBookingListResponse.Service service,Long bookingId);
    }

    /**
     * Looks up each card view once when the RecyclerView creates a card, so onBindViewHolder only
     * sets values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView serviceDate;
        private TextView serviceTime;
        private TextView serviceStatus;
        private TextView providerName;
        private TextView rescheduleText;
        private TextView reportIssue;
        private TextView serviceTotal;
        private TextView additionalAmount;
        private TextView additionalText;
        private TextView handlingAmount;
        private TextView discountAmount;
        private TextView walletAmount;
        private TextView totalAmount;
        private TextView AmountToPaid;
        private CircleImageView providerImage;
        private ImageView call;
        private Button track;
        private Button cancel;
        private Button pay;
        private ExpandableListView expandableListView;

        private LinearLayout payLayout;
        private LinearLayout additionalLayer;
        private LinearLayout handlingLayer;
        private LinearLayout discountLayer;
        private LinearLayout walletLayer;

        /**
         * Besides finding views, the constructor configures the shared ImageLoader instance and
         * the adapter's display options, using the outer adapter's context.
         */
        public MyViewHolder(View view) {
            super(view);

            serviceDate = (TextView) view.findViewById(R.id.service_date);
            serviceTime = (TextView) view.findViewById(R.id.service_time);
            serviceStatus = (TextView) view.findViewById(R.id.service_status);
            providerName = (TextView) view.findViewById(R.id.provider_name);
            providerImage = (CircleImageView) view.findViewById(R.id.Provider_image);
            track = (Button) view.findViewById(R.id.order_tracking);
            cancel = (Button) view.findViewById(R.id.cancel_booking_item);
            pay = (Button) view.findViewById(R.id.order_payment);
            expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listView);
            call = (ImageView) view.findViewById(R.id.callProvider);
            rescheduleText = (TextView) view.findViewById(R.id.reschedule);
            reportIssue = (TextView) view.findViewById(R.id.report_issue);

            serviceTotal = (TextView) view.findViewById(R.id.service_cost);
            additionalAmount = (TextView) view.findViewById(R.id.additional_amount);
            additionalText = (TextView) view.findViewById(R.id.additional_badge);
            handlingAmount = (TextView) view.findViewById(R.id.handling_amount);
            discountAmount = (TextView) view.findViewById(R.id.discount_amount);
            walletAmount = (TextView) view.findViewById(R.id.wallet_amount);
            totalAmount = (TextView) view.findViewById(R.id.total_cost);
            AmountToPaid = (TextView) view.findViewById(R.id.amount_pay);

            payLayout = (LinearLayout) view.findViewById(R.id.amount_pay_layout);
            additionalLayer = (LinearLayout) view.findViewById(R.id.additional_layout);
            handlingLayer = (LinearLayout) view.findViewById(R.id.handling_layout);
            discountLayer = (LinearLayout) view.findViewById(R.id.discount_layout);
            walletLayer = (LinearLayout) view.findViewById(R.id.wallet_layout);

            // Create global configuration and initialize ImageLoader with this configuration

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();

            //Universal Image Loader settings
            imageLoader.init(config);
            // Writes the adapter-level options field from inside the holder, which works because
            // MyViewHolder is an inner class; each new holder builds the same options.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.profile_img_defult)
                    .cacheInMemory(true).showImageForEmptyUri(R.drawable.profile_img_defult)
                    .showImageOnFail(R.drawable.profile_img_defult).cacheOnDisc(true)
                    .build();

            ImageLoader.getInstance().init(config);

        }
    }

    /**
     * Sets the list view's height to the sum of its padding, each group header, the children of
     * expanded groups only, and the dividers between groups, so the nested list shows all its
     * visible rows at once; the adapter must be a MyOrderSummaryExpandableListAdapter or the cast
     * fails.
     */
    public void setExpandableListViewHeightBasedOnChildren(ExpandableListView listView) {
        MyOrderSummaryExpandableListAdapter listAdapter = (MyOrderSummaryExpandableListAdapter) listView.getExpandableListAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Each group and child view is created fresh and measured with an unspecified size,
            // which gives its natural height rather than one limited by the list.
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(0, 0);

            totalHeight += groupItem.getMeasuredHeight();

            if (listView.isGroupExpanded(i)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.setLayoutParams(new LinearLayout.LayoutParams(0,0));
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted once between groups: for example 8+8 padding, two collapsed groups
        // of 48 and a divider of 2 give 16+96+2 = 114. With no groups one divider is subtracted,
        // and any result under 10 becomes 100.
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        if (height < 10)
            height = 100;
        params.height = height;
        listView.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();
        listView.refreshDrawableState();
    }

}
