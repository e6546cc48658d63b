/*
 * Maps an int response code from the billing service to its constant, in the order the values are
 * declared.
 */
package unnamed;

/**
 * Response codes of the market's in-app billing service (v2), in the order of their numeric
 * values; also the codes BillingService reads from RESPONSE_CODE broadcasts.
 */
public enum PurchaseResult
{
   RESULT_OK,
   RESULT_USER_CANCELED,
   RESULT_SERVICE_UNAVAILABLE,
   RESULT_BILLING_UNAVAILABLE,
   RESULT_ITEM_UNAVAILABLE,
   RESULT_DEVELOPER_ERROR,
   RESULT_ERROR;

   /**
    * 0 gives RESULT_OK and 6 gives RESULT_ERROR. Any code outside 0 to 6 also gives RESULT_ERROR,
    * so an unknown code reads as a general error.
    */
   public static PurchaseResult fromOrdinal(int ordinal)
   {
      final PurchaseResult[] values = PurchaseResult.values();

      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return RESULT_ERROR;
   }
}
