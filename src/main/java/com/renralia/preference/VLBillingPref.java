package com.renralia.preference;

/**
 * The class has no fields. Every getter and setter reads or writes one VLPreferenceKey entry, and
 * nothing is cached here.
 */
public class VLBillingPref
{
	////////////////////////////////////////////////////////////////////////
	//	コンストラクタ
	////////////////////////////////////////////////////////////////////////
	private VLBillingPref()
	/* constructor */
	{
		super();
	}

	public static void clear()
	/* public static void clear() */
	{
		// Resets all six billing keys that the setters below write. Each one goes through
		// save(null), so what is stored afterwards depends on how VLPreferenceKey.save treats
		// null.
		setProductNumber(null);
		setOrderId(null);
		setReceiptData(null);
		setReturnObjectName(null);
		setReturnMethodName(null);
		setPurchaseResponse(null);
	}//end clear()

	//-----------------------------------------------------------
	//---***** アクセッサ － 読み出し  *****---
	//-----------------------------------------------------------
	public static String getOrdeId()
	/* public static String getOrdeId() */
	{
		// getOrdeId reads the BILLING_ORDER_ID key that setOrderId writes, so callers must use
		// this spelling to read the order ID back.
		return VLPreferenceKey.BILLING_ORDER_ID.loadString();
	}//end getOrdeId()

	public static String getProductNumber()
	/* public static String getProductNumber() */
	{
		return VLPreferenceKey.BILLING_PRODUCT_NUMBER.loadString();
	}//end getProductNumber()

	public static String getPurchaseResponse()
	/* public static String getPurchaseResponse() */
	{
		return VLPreferenceKey.BILLING_PURCHASE_RESPONSE.loadString();
	}//end getPurchaseResponse()

	public static String getReceiptData()
	/* public static String getReceiptData() */
	{
		return VLPreferenceKey.BILLING_RECEIPT_DATA.loadString();
	}//end getReceiptData()

	public static String getReturnMethodName()
	/* public static String getReturnMethodName() */
	{
		return VLPreferenceKey.BILLING_RETURN_METHOD_NAME.loadString();
	}//end getReturnMethodName()

	public static String getReturnObjectName()
	/* public static String getReturnObjectName() */
	{
		return VLPreferenceKey.BILLING_RETURN_OBJECT_NAME.loadString();
	}//end getReturnObjectName()

	//-----------------------------------------------------------
	//---***** アクセッサ－ 書き込み　*****---
	//-----------------------------------------------------------
	public static void setOrderId(String sOrderId )
	/* public static void setOrderId(String) */
	{
		// The setters pass the value through unchanged. Null or empty strings are not checked
		// here.
		VLPreferenceKey.BILLING_ORDER_ID.save(sOrderId);
	}//end setOrderId()

	public static void setProductNumber(String sProductNumber )
	/* public static void setProductNumber(String) */
	{
		VLPreferenceKey.BILLING_PRODUCT_NUMBER.save(sProductNumber);
	}//end setProductNumber()

	public static void setPurchaseResponse(String sPurchaseResponse )
	/* public static void setPurchaseResponse(String) */
	{
		VLPreferenceKey.BILLING_PURCHASE_RESPONSE.save(sPurchaseResponse);
	}//end setPurchaseResponse()

	public static void setReceiptData(String sReceiptData )
	/* public static void setReceiptData(String) */
	{
		VLPreferenceKey.BILLING_RECEIPT_DATA.save(sReceiptData);
	}//end setReceiptData()

	public static void setReturnMethodName(String sReturnMethodName )
	/* public static void setReturnMethodName(String) */
	{
		VLPreferenceKey.BILLING_RETURN_METHOD_NAME.save(sReturnMethodName);
	}//end setReturnMethodName()

	public static void setReturnObjectName(String sReturnObjectName )
	/* public static void setReturnObjectName(String) */
	{
		VLPreferenceKey.BILLING_RETURN_OBJECT_NAME.save(sReturnObjectName);
	}//end setReturnObjectName()

}//end class
