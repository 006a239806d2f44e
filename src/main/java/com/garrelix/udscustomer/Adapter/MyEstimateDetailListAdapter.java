/*
 * Fills each row of a list with one estimate line item, showing a name, the quantity and the total
 * price. getView reuses a recycled row when one is given and otherwise inflates estimate_listview.
 * Every call then looks up the three text views and overwrites all of them, so no value from a
 * previous row survives. Item ids come from the line item's own id, not from its position.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.EstimateResponse;

import java.util.List;

public class MyEstimateDetailListAdapter extends BaseAdapter {
	private Context mContext;

    private List<EstimateResponse.EstimateLineItem> estimateLineItemList;

    public MyEstimateDetailListAdapter(List<EstimateResponse.EstimateLineItem> estimateLineItemList, Context context) {
        this.estimateLineItemList = estimateLineItemList;
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return estimateLineItemList.size();
    }

    @Override
    public EstimateResponse.EstimateLineItem getItem(int position) {
        return estimateLineItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the line item's estimate id rather than the position, so it follows the item
        // if the list order changes.
        return estimateLineItemList.get(position).getEstimateLineItemId();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent, so layout parameters set on the root of estimate_listview
			// are not applied from a parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.estimate_listview, null);
		}
            TextView serviceNameTextView = (TextView) convertView.findViewById(R.id.service_name);
            TextView serviceQuantityTextView = (TextView) convertView.findViewById(R.id.service_quantity);
            TextView serviceTotalTextView = (TextView) convertView.findViewById(R.id.service_total);

            // Later non-empty names overwrite earlier ones, so the order of precedence is
            // resource, then material, then specification. If all three are empty, the name is
            // left empty, not kept from a recycled view's previous row.
            serviceNameTextView.setText("");
            if(estimateLineItemList.get(position).getSpecificationName() != null && !estimateLineItemList.get(position).getSpecificationName().equalsIgnoreCase("") ) {
                serviceNameTextView.setText( estimateLineItemList.get(position).getSpecificationName());
            }
            if(estimateLineItemList.get(position).getMaterialName() != null && !estimateLineItemList.get(position).getMaterialName().equalsIgnoreCase("")) {
                serviceNameTextView.setText( estimateLineItemList.get(position).getMaterialName());
            }

            if(estimateLineItemList.get(position).getResourceName() != null && !estimateLineItemList.get(position).getResourceName().equalsIgnoreCase("")) {
                serviceNameTextView.setText( estimateLineItemList.get(position).getResourceName());
            }

            // Quantity and total are shown as plain String.valueOf text, with no currency sign or
            // number formatting.
            serviceQuantityTextView.setText(String.valueOf( estimateLineItemList.get(position).getQuantity()));
            serviceTotalTextView.setText(String.valueOf( estimateLineItemList.get(position).getTotalPrice()));

		return convertView;
	}

}
