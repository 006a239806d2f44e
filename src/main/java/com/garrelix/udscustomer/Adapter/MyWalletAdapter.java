/*
 * Lists wallet transactions in a ListView, one row per transaction showing its wallet and
 * transaction types, id, amount and day. getView inflates a row only when no recycled view is
 * offered, keeps its text views in a ViewHolder stored as the view's tag, and then fills them from
 * the transaction at that position.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.WalletTransaction;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import java.util.List;

public class MyWalletAdapter extends ArrayAdapter<WalletTransaction> {

    private List<WalletTransaction> dataSet;
    Context context;
    private Activity activity;

    public MyWalletAdapter(@NonNull Context context, List<WalletTransaction> data, Activity activity) {
        // Passes 0 as the layout resource because getView inflates its own row layout and never
        // uses the base adapter's.
        super(context, 0, data);
        this.dataSet = data;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Caches a row's text views so a recycled row skips findViewById; kept in the row view's tag.
     */
    private static class ViewHolder {
        TextView transactionAmount;
        TextView transactionId;
        TextView transactionDate;
        TextView transactionType;
        TextView walletTransactionType;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Get the data item for this position
        WalletTransaction data = dataSet.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.adapter_view_wallet_history, parent, false);
            viewHolder.transactionAmount = (TextView) convertView.findViewById(R.id.transaction_amount_placeholder);
            viewHolder.transactionId = (TextView) convertView.findViewById(R.id.transaction_id_placeholder);
            viewHolder.transactionDate = (TextView) convertView.findViewById(R.id.transaction_date_placeholder);
            viewHolder.transactionType = (TextView) convertView.findViewById(R.id.transaction_type_placeholder);
            viewHolder.walletTransactionType=(TextView)convertView.findViewById(R.id.wallet_transaction_type_placeholder);
            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // A null transaction leaves the recycled row's previous texts in place.
        if(data != null) {
            viewHolder.walletTransactionType.setText(data.getWalletTransactionType());
            viewHolder.transactionType.setText(data.getTransactionType());
            // The id is shown with a leading # sign.
            viewHolder.transactionId.setText("#" + String.valueOf(data.
                    getTransactionId()));
            viewHolder.transactionAmount.setText(context.getString(R.string.Rs) + data.getTransactionAmount());
            // Only the part before the first space is formatted, dropping any time part; with no
            // date the row keeps the date text it already had.
            if (data.getTransactionDate() != null) {
                String[] arrayTransactionDate = data.getTransactionDate().split(" ");
                viewHolder.transactionDate.setText(new DateTimeFormat().getDayWIthDate(arrayTransactionDate[0]));
            }
        }
        // Return the completed view to render on screen
        return result;
    }
}
