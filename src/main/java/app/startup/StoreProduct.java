/*
 * Store products, each pairing a store SKU string with whether it is a subscription. fromSku looks
 * up a product by exact SKU.
 */
package app.startup;

public enum StoreProduct {
	SUBSCRIPTION_ANNUAL_BILLING("com.ixneren.slideshow.annual2", true),
	SUBSCRIPTION_MONTHLY_BILLING("com.ixneren.slideshow.sub.monthly2", true),
	SUBSCRIPTION_MONTHLY_BILLING_SALE_END_2017("com.ixneren.slideshow.sub.monthly3.eoy2017", true),
	_30_DAYS_PERIOD("com.ixneren.slideshow.managed.30days", false),
	OLD_REMOVE_ADS("com.ixneren.slideshow.remove_ads", false),
	PCM_REMOVE_ADS("com.ixneren.collagemaker.remove_ads", false),
	SUBSCRIPTION_ANNUAL_BILLING_OLD("com.ixneren.slideshow.sub.annual1", true),
	;
	private String sku;
	private boolean subscription;

	StoreProduct(String sku, boolean subscription) {
		this.sku = sku;
		this.subscription = subscription;
	}

	public String getSku() {
		return sku;
	}

	public boolean isSubscription() {
		return subscription;
	}

	/**
	 * Linear scan over all constants; an unknown or null SKU throws IllegalArgumentException
	 * rather than returning null.
	 */
	public static StoreProduct fromSku(String sku) {
		for (StoreProduct p: values()) {
			if (p.getSku().equals(sku)) {
				return p;
			}
		}

		throw new IllegalArgumentException("invalid sku id: " + sku);
	}
}
