/*
 * Holds the reply to a payment-order creation call as Gson maps it from JSON, with one field per
 * key and a nested PaymentLinks object for the returned links. Every field carries @Expose and
 * @SerializedName, so the JSON key is fixed by the annotation and not by the Java field name. A
 * Gson built to exclude non-exposed fields still reads and writes all of them. Most fields are
 * typed Object, so their shape is decided at parse time. Only the typed ones, such as status,
 * orderId, id, amount, statusId and paymentLinks, can be read without casting, and the class holds
 * no logic beyond getters and setters.
 */
package com.garrelix.udscustomer.datamember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePaymentOrderResponse{

	/**
	 * Keys typed Object take whatever JSON arrives. With a default Gson, a string becomes String,
	 * a number Double, an object a map and an array a list, so callers must check the runtime type
	 * before casting. A missing key leaves null.
	 */
	@Expose
	@SerializedName("card")
	private Object card;
	@Expose
	@SerializedName("amountRefunded")
	private Object amountRefunded;
	@Expose
	@SerializedName("customerEmail")
	private Object customerEmail;
	@Expose
	@SerializedName("gatewayId")
	private Object gatewayId;
	@Expose
	@SerializedName("currency")
	private String currency;
	/**
	 * Each of the udf1 to udf10 keys has its own Object field and is parsed independently, so any
	 * of them may be null, a String, a number or a map.
	 */
	@Expose
	@SerializedName("udf10")
	private Object udf10;
	/**
	 * Kept as the raw string sent; it is stored separately from statusId, and neither is derived
	 * from the other here.
	 */
	@Expose
	@SerializedName("status")
	private String status;
	@Expose
	@SerializedName("txnId")
	private Object txnId;
	@Expose
	@SerializedName("udf2")
	private Object udf2;
	/**
	 * A primitive double, so a missing key or an explicit JSON null leaves 0.0, not null. A reply
	 * of "amount": 250.5 stores 250.5.
	 */
	@Expose
	@SerializedName("amount")
	private double amount;
	@Expose
	@SerializedName("refunds")
	private Object refunds;
	@Expose
	@SerializedName("udf5")
	private Object udf5;
	@Expose
	@SerializedName("udf9")
	private Object udf9;
	/**
	 * Read into the inner PaymentLinks type; null when the reply has no paymentLinks key.
	 */
	@Expose
	@SerializedName("paymentLinks")
	private PaymentLinks paymentLinks;
	@Expose
	@SerializedName("customerId")
	private Object customerId;
	@Expose
	@SerializedName("udf1")
	private Object udf1;
	@Expose
	@SerializedName("bankErrorCode")
	private Object bankErrorCode;
	@Expose
	@SerializedName("merchantId")
	private Object merchantId;
	@Expose
	@SerializedName("refunded")
	private Object refunded;
	@Expose
	@SerializedName("productId")
	private Object productId;
	@Expose
	@SerializedName("orderId")
	private String orderId;
	@Expose
	@SerializedName("bankErrorMessage")
	private Object bankErrorMessage;
	/**
	 * Returned as sent; no URL parsing or validation happens in this class.
	 */
	@Expose
	@SerializedName("returnUrl")
	private String returnUrl;
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("paymentGatewayResponse")
	private Object paymentGatewayResponse;
	@Expose
	@SerializedName("paymentMethodType")
	private Object paymentMethodType;
	@Expose
	@SerializedName("customerPhone")
	private String customerPhone;
	@Expose
	@SerializedName("udf3")
	private Object udf3;
	@Expose
	@SerializedName("udf8")
	private Object udf8;
	/**
	 * A boxed Integer, so unlike amount it is null when the key is absent. Callers must check it
	 * before unboxing.
	 */
	@Expose
	@SerializedName("statusId")
	private Integer statusId;
	@Expose
	@SerializedName("udf4")
	private Object udf4;
	@Expose
	@SerializedName("udf7")
	private Object udf7;
	@Expose
	@SerializedName("udf6")
	private Object udf6;
	@Expose
	@SerializedName("paymentMethod")
	private Object paymentMethod;

	public Object getCard() {
		return card;
	}

	public void setCard(Object card) {
		this.card = card;
	}

	public Object getAmountRefunded() {
		return amountRefunded;
	}

	public void setAmountRefunded(Object amountRefunded) {
		this.amountRefunded = amountRefunded;
	}

	public Object getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(Object customerEmail) {
		this.customerEmail = customerEmail;
	}

	public Object getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(Object gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Object getUdf10() {
		return udf10;
	}

	public void setUdf10(Object udf10) {
		this.udf10 = udf10;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getTxnId() {
		return txnId;
	}

	public void setTxnId(Object txnId) {
		this.txnId = txnId;
	}

	public Object getUdf2() {
		return udf2;
	}

	public void setUdf2(Object udf2) {
		this.udf2 = udf2;
	}

	/**
	 * Boxes the primitive field, so the result is never null; with no amount in the reply it
	 * returns 0.0.
	 */
	public Double getAmount() {
		return amount;
	}

	/**
	 * Unboxes its argument into the primitive field, so passing null throws NullPointerException.
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Object getRefunds() {
		return refunds;
	}

	public void setRefunds(Object refunds) {
		this.refunds = refunds;
	}

	public Object getUdf5() {
		return udf5;
	}

	public void setUdf5(Object udf5) {
		this.udf5 = udf5;
	}

	public Object getUdf9() {
		return udf9;
	}

	public void setUdf9(Object udf9) {
		this.udf9 = udf9;
	}

	public PaymentLinks getPaymentLinks() {
		return paymentLinks;
	}

	public void setPaymentLinks(PaymentLinks paymentLinks) {
		this.paymentLinks = paymentLinks;
	}

	public Object getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Object customerId) {
		this.customerId = customerId;
	}

	public Object getUdf1() {
		return udf1;
	}

	public void setUdf1(Object udf1) {
		this.udf1 = udf1;
	}

	public Object getBankErrorCode() {
		return bankErrorCode;
	}

	public void setBankErrorCode(Object bankErrorCode) {
		this.bankErrorCode = bankErrorCode;
	}

	public Object getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Object merchantId) {
		this.merchantId = merchantId;
	}

	public Object getRefunded() {
		return refunded;
	}

	public void setRefunded(Object refunded) {
		this.refunded = refunded;
	}

	public Object getProductId() {
		return productId;
	}

	public void setProductId(Object productId) {
		this.productId = productId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Object getBankErrorMessage() {
		return bankErrorMessage;
	}

	public void setBankErrorMessage(Object bankErrorMessage) {
		this.bankErrorMessage = bankErrorMessage;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object getPaymentGatewayResponse() {
		return paymentGatewayResponse;
	}

	public void setPaymentGatewayResponse(Object paymentGatewayResponse) {
		this.paymentGatewayResponse = paymentGatewayResponse;
	}

	public Object getPaymentMethodType() {
		return paymentMethodType;
	}

	public void setPaymentMethodType(Object paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public Object getUdf3() {
		return udf3;
	}

	public void setUdf3(Object udf3) {
		this.udf3 = udf3;
	}

	public Object getUdf8() {
		return udf8;
	}

	public void setUdf8(Object udf8) {
		this.udf8 = udf8;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public Object getUdf4() {
		return udf4;
	}

	public void setUdf4(Object udf4) {
		this.udf4 = udf4;
	}

	public Object getUdf7() {
		return udf7;
	}

	public void setUdf7(Object udf7) {
		this.udf7 = udf7;
	}

	public Object getUdf6() {
		return udf6;
	}

	public void setUdf6(Object udf6) {
		this.udf6 = udf6;
	}

	public Object getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(Object paymentMethod) {
		this.paymentMethod = paymentMethod;
	}




	/**
	 * A non-static inner class holding three link strings. Each is null when its key is absent
	 * from the paymentLinks object, and nothing here chooses between them.
	 */
	public class PaymentLinks {

		@Expose
		@SerializedName("iframeLink")
		private String iframeLink;
		@Expose
		@SerializedName("webLink")
		private String webLink;
		@Expose
		@SerializedName("mobileLink")
		private String mobileLink;

		public String getWebLink() {
			return webLink;
		}

		public void setWebLink(String webLink) {
			this.webLink = webLink;
		}

		public String getMobileLink() {
			return mobileLink;
		}

		public void setMobileLink(String mobileLink) {
			this.mobileLink = mobileLink;
		}

		public String getIframeLink() {
			return iframeLink;
		}

		public void setIframeLink(String iframeLink) {
			this.iframeLink = iframeLink;
		}

	}

}
