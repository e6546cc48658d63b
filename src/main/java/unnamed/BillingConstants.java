package unnamed;

/**
 * Values of the market billing protocol shared by the billing requests.
 */
public final class BillingConstants
{
   /**
    * Request id of a request that the market answered without a later response.
    */
   public static final long INVALID_REQUEST_ID = -1;
}
