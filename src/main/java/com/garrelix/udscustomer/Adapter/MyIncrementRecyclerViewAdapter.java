/*
 * Shows one row per specification with a quantity field, plus and minus buttons and a price label,
 * and reports every quantity change to the fragment listener. Typed edits go through a per-row
 * TextWatcher, while the buttons rewrite the field and build their own record. Each report is a
 * DbStorage carrying the service and sub-service ids and names given to the constructor, the
 * specification's fields, the current quantity as text, the fixed payment string "cod" and the
 * subscription flag. The holder keeps its current watcher so the next bind of a recycled row can
 * detach it before reusing the field.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.fragments.IncrementFragment;

import java.util.ArrayList;

public class MyIncrementRecyclerViewAdapter extends RecyclerView.Adapter<MyIncrementRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference; positions captured in the bind callbacks index into this list when they
     * fire.
     */
    private final ArrayList<CategoryAndSubcategoryResponse.Specification> mValues;
    private Context context;
    private String subServiceId;
    private String subServiceName;
    private String ServiceId;
    private String ServiceName;
    private IncrementFragment.OnListIncrementFragmentInteractionListener mListener;
    /**
     * Passed unchanged into every DbStorage this adapter builds.
     */
    private Integer subscriptionBased;
    public MyIncrementRecyclerViewAdapter(Context context,String subServiceId,String subServiceName,String ServiceId,String ServiceName,ArrayList<CategoryAndSubcategoryResponse.Specification> items, IncrementFragment.OnListIncrementFragmentInteractionListener listener, Integer isSubscriptionBase ) {
        mValues = items;
        this.context=context;
        mListener = listener;
        this.subServiceId=subServiceId;
        this.subServiceName=subServiceName;
        this.ServiceId=ServiceId;
        this.ServiceName=ServiceName;
        subscriptionBased=isSubscriptionBase;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_increment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.spec_name.setText(mValues.get(position).getSpecificationName());
        // The previous bind's watcher is removed first, so neither this reset nor later edits
        // report that bind's specification.
        holder.increment_text.removeTextChangedListener(holder.watcher);
        // Quantity always starts at zero on bind; no earlier quantity for this specification is
        // restored.
        holder.increment_text.setText(String.valueOf(0));

        // For the "PriceOnInspection" unit the label shows that text instead of an amount;
        // otherwise it shows the unit price until a quantity above zero is entered.
        if(!mValues.get(position).getUnit().equalsIgnoreCase("PriceOnInspection")){
            holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice()));
        }else {
            holder.total_price.setText("PriceOnInspection");
        }

        // Only the "SqFt" unit can be typed into; for other units the field is made non-focusable
        // and loses its background, so the quantity changes only through the buttons. Each branch
        // sets both states because recycled rows may carry the other unit's settings.
        if(!mValues.get(position).getUnit().equalsIgnoreCase("SqFt")){
            holder.increment_text.setFocusable(false);
            holder.increment_text.setClickable(false);
            holder.increment_text.setBackgroundDrawable(null);
        } else {
            holder.increment_text.setFocusableInTouchMode(true);
            holder.increment_text.setClickable(true);
            holder.increment_text.setBackgroundDrawable(holder.background);
        }
        holder.increment_text.setSelection(holder.increment_text.getText().length());

        // The watcher is stored in the holder in the same expression so the next bind of this
        // holder can remove it.
        holder.increment_text.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rewriting an empty field to "0" re-enters this method with the new text before
                // the rest of this call runs.
                if (holder.increment_text.getText().length() == 0) {
                    holder.increment_text.setText("0");
                    holder.increment_text.setSelection(holder.increment_text.getText().length());
                }

                else if (editable.length() > 1){
                    String text = editable.toString();

                    // Leading zeros are dropped, e.g. "05" becomes "5"; the rewrite re-enters this
                    // method as well.
                    if (text.startsWith("0")) {
                        int value = Integer.valueOf(text);
                        holder.increment_text.setText(String.valueOf(value));
                        holder.increment_text.setSelection(holder.increment_text.getText().length());
                    }
                }

                DbStorage dbStorage = new DbStorage(ServiceId, ServiceName, subServiceId, subServiceName,String.valueOf(mValues.get(position).getSpecificationId()), mValues.get(position).getSpecificationName(),String.valueOf( mValues.get(position).getPrice()), holder.increment_text.getText().toString(),String.valueOf(mValues.get(position).getSpecificationType()), mValues.get(position).getUnit(),"cod",subscriptionBased,mValues.get(position).getMinimumOrder(),mValues.get(position).getMaximumOrder());
                // Read after the rewrites above, so the text here is the normalized quantity.
                double amount = Double.valueOf(holder.increment_text.getText().toString());

                if(!mValues.get(position).getUnit().equalsIgnoreCase("PriceOnInspection")){
                    // With a quantity of 3 and a unit price of 50 the label reads "₹ 150.0", since
                    // multiplying by the double amount yields a double; a quantity of zero shows
                    // the unit price instead.
                    if (amount>0) {
                        holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice() * amount));
                    } else {
                        holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice()));
                    }
                }
                else {
                    holder.total_price.setText("PriceOnInspection");
                }
                // The listener may be null, in which case the change updates only the row.
                if (null != mListener) {
                    mListener.OnListIncrementFragmentInteractionListener(dbStorage);
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field counts as 0, so the first tap on plus gives 1.
                String numberAsString = holder.increment_text.getText().toString();
                if(numberAsString.isEmpty()){
                    numberAsString="0";
                }
                int number = Integer.parseInt(numberAsString);
                number=number + 1;
                // This rewrite also fires the row's watcher, which reports the new quantity before
                // this handler builds and reports its own record.
                holder.increment_text.setText(String.valueOf(number));

                DbStorage dbStorage = new DbStorage(ServiceId, ServiceName, subServiceId, subServiceName,String.valueOf(mValues.get(position).getSpecificationId()),mValues.get(position).getSpecificationName(),String.valueOf( mValues.get(position).getPrice()), String.valueOf(number),String.valueOf( mValues.get(position).getSpecificationType()), mValues.get(position).getUnit(),"cod",subscriptionBased,mValues.get(position).getMinimumOrder(),mValues.get(position).getMaximumOrder());

                if(!mValues.get(position).getUnit().equalsIgnoreCase("PriceOnInspection")){
                    if (number>0) {
                        holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice() * number));
                    } else {
                        holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice()));
                    }
                }
                else {
                    holder.total_price.setText("PriceOnInspection");
                }
                if (null != mListener) {
                    mListener.OnListIncrementFragmentInteractionListener(dbStorage);
                }
            }
        });

        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String numberAsString = holder.increment_text.getText().toString();
                if(numberAsString.isEmpty()){
                    numberAsString="0";
                }
                int number = Integer.parseInt(numberAsString);
                // The quantity never goes below zero; at zero the field is only rewritten to "0"
                // and no record is built by this handler.
                if (number>0){
                    number=number - 1;
                    holder.increment_text.setText(String.valueOf(number));

                    DbStorage dbStorage = new DbStorage(ServiceId, ServiceName, subServiceId, subServiceName,String.valueOf(mValues.get(position).getSpecificationId()), mValues.get(position).getSpecificationName(),String.valueOf( mValues.get(position).getPrice()), String.valueOf(number),String.valueOf( mValues.get(position).getSpecificationType()), mValues.get(position).getUnit(),"cod",subscriptionBased,mValues.get(position).getMinimumOrder(),mValues.get(position).getMaximumOrder());

                    if(!mValues.get(position).getUnit().equalsIgnoreCase("PriceOnInspection")){
                        if (number>0) {
                            holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice() * number));
                        } else {
                            holder.total_price.setText("₹ "+String.valueOf(mValues.get(position).getPrice()));
                        }
                    }
                    else {
                        holder.total_price.setText("PriceOnInspection");
                    }
                    if (null != mListener) {
                        mListener.OnListIncrementFragmentInteractionListener(dbStorage);
                    }
                }
                else {
                    // Setting the text still triggers the attached watcher, which reports quantity
                    // zero.
                    holder.increment_text.setText(String.valueOf(0));

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Besides the row views, keeps the watcher attached by the latest bind and the field's
     * original background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView spec_name;
        public final EditText increment_text;
        public final TextView total_price;
        public final Button add;
        public final Button sub;
        public CategoryAndSubcategoryResponse.Specification mItem;
        public TextWatcher watcher;
        public final Drawable background;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            spec_name = (TextView) view.findViewById(R.id.spec_name);
            increment_text = (EditText) view.findViewById(R.id.increment_price);
            // Captured at creation, before any bind can clear it, so "SqFt" rows can restore it
            // later.
            background = increment_text.getBackground();
            total_price = (TextView) view.findViewById(R.id.total_amount);
            add = (Button) view.findViewById(R.id.add);
            sub = (Button) view.findViewById(R.id.decrease);

        }

    }
}
