/*
 * Declares a payment type that extends IPay and adds or overrides nothing.
 */
package com.selvalin.sdk.union.pay.product;

import com.selvalin.sdk.union.iapi.IPay;

public class TenPay extends IPay{

}
