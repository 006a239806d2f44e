/*
 * Gson maps a wallet payload onto this holder: walletAmount becomes balance, and transactions
 * becomes a list of WalletTransaction entries. A missing walletAmount leaves balance at 0.0, which
 * looks the same as an empty wallet, while a missing transactions list stays null.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse {

    @Expose
    @SerializedName("walletAmount")
    private double balance;

    /**
     * The field shares its name with the WalletTransaction type, and the accessors spell the type
     * out in full.
     */
    @Expose
    @SerializedName("transactions")
    private List<WalletTransaction> WalletTransaction;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<com.garrelix.udscustomer.datamember.WalletTransaction> getWalletTransaction() {
        return WalletTransaction;
    }

    public void setWalletTransaction(List<com.garrelix.udscustomer.datamember.WalletTransaction> walletTransaction) {
        WalletTransaction = walletTransaction;
    }

    public WalletResponse(double balance, List<com.garrelix.udscustomer.datamember.WalletTransaction> walletTransaction) {
        this.balance = balance;
        WalletTransaction = walletTransaction;
    }

    public WalletResponse(){

    }
}
