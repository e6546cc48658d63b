/*
 * Sends a purchase receipt to the server off the UI thread and reports the resulting credit to a
 * Handler. verifyPurchase takes the payment source, receipt and signature, wraps them with
 * buildReceiptJson and passes them to ApiClient.readPaymentReceipt. The returned CreditInfo and
 * any ServiceException are kept in fields that onPostExecute reads on the UI thread. Success sends
 * PURCHASE_OK with the user's credit as a Double, and a stored error sends PURCHASE_NOK with that
 * exception.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.CreditInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentValidationTask
    extends AsyncTask
{
    private final String TAG = "ValidatePayment";
    private Context context = null;
    private Handler handler = null;
    private ApiClient service;
    private ServiceException lastError = null;
    private CreditInfo userInfo = null;

    public PaymentValidationTask(Context context, Handler handler) {
        service = new ApiClient();
        this.context = context;
        this.handler = handler;
    }

    protected Boolean doInBackground(Object[] args) {
        // args is cast to String[], so the task must be executed with Strings in the order source,
        // receipt, signature.
        Boolean result = Boolean.valueOf(verifyPurchase((String[]) args));
        return result;
    }

    protected void onPostExecute(Object _result) {

        Boolean result = (Boolean)_result;
        super.onPostExecute(result);

        if (result.booleanValue()) {
            handler.sendMessage(handler.obtainMessage(UiEvent.PURCHASE_OK.ordinal(),
                Double.valueOf(userInfo.getUser_credit())));

        } else if (lastError != null) {
            // A failure without a ServiceException, such as an empty argument or a JSON build
            // error, sends no message at all.
            handler.sendMessage(handler.obtainMessage(UiEvent.PURCHASE_NOK.ordinal(), lastError));
        }
    }

    private Boolean verifyPurchase(String... args) {
        String paymentSource = args[0];
        String transactionReceipt = args[1];
        String transactionSignature = args[2];

        // All three values need text; if any lacks it the method returns false without calling the
        // server and leaves lastError null.
        if (ValueChecks.hasText(paymentSource) && ValueChecks.hasText(transactionReceipt)
                && ValueChecks.hasText(transactionSignature)) {

            JSONObject jsonReceipt = buildReceiptJson(paymentSource, transactionReceipt,
                    transactionSignature);

            if (jsonReceipt != null) {
                try {
                    userInfo = service.readPaymentReceipt(context, jsonReceipt);
                    // Success needs a credit value in the reply that ValueChecks.isPresent
                    // accepts; otherwise the method falls through to false.
                    if (ValueChecks.isPresent(Double.valueOf(userInfo.getUser_credit()))) {
                        return Boolean.valueOf(true);
                    }
                } catch (ServiceException e) {
                    // Only ServiceException is caught; the stored exception is what onPostExecute
                    // forwards with PURCHASE_NOK.
                    lastError =e;

                }
            }
        }

        return Boolean.valueOf(false);
    }

    private void deliverResult(Boolean result) {
        super.onPostExecute(result);

        if (result.booleanValue()) {
            handler.sendMessage(handler.obtainMessage(UiEvent.PURCHASE_OK.ordinal(),
                Double.valueOf(userInfo.getUser_credit())));

        } else if (lastError != null) {
            handler.sendMessage(handler.obtainMessage(UiEvent.PURCHASE_NOK.ordinal(), lastError));
        }
    }

    private static JSONObject buildReceiptJson(
            String paymentSource, String transactionReceipt, String transactionSignature) {

        JSONObject paymentTrans = new JSONObject();
        try {
            paymentTrans.put("payment_source", paymentSource);
            paymentTrans.put("transaction_receipt", transactionReceipt);
            paymentTrans.put("transaction_signature", transactionSignature);

        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null here makes verifyPurchase fail without an error to report.
            paymentTrans = null;
        }
        return paymentTrans;
    }
}
