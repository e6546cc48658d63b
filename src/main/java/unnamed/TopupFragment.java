/*
 * Lists purchasable top-up packages under a fixed Tapjoy header row and confirms each purchase in
 * a dialog. onCreate binds a BillingService to the application context, registers a
 * PurchaseObserver with ResponseHandler and checks whether billing is supported. When it is,
 * onActivityCreated starts a PaymentOptionsTask that reports back through the shared
 * PurchaseHandler. The observer is registered again in onStart and cleared in onStop, and the
 * billing service is unbound in onDestroy. Views, adapter, billingService and the show and hide
 * methods are package-visible, and the handler, observer and dialog listeners are each given this
 * fragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.billing.BillingService;
import com.lordera.sip.billing.PurchasePackagesAdapter;
import com.lordera.sip.billing.ResponseHandler;
import com.lordera.sip.entity.PurchasePackages;
import com.lordera.sip.entity.PurchasePackagesItem;
import com.tapjoy.activity.TapjoyActivity;

import java.util.Locale;

public final class TopupFragment extends SherlockListFragment {
	private static final String TAG = "Topup";

	/**
	 * Ids accepted by showErrorDialog; any other id shows nothing.
	 */
	static final int DIALOG_BILLING_NOT_SUPPORTED = 1;
	private static final int DIALOG_CANNOT_CONNECT = 2;
	private SharedPreferences prefs;
	Context appContext;
	SherlockFragmentActivity activity;
	TextView noOptionsView;
	ListView listView;
	RelativeLayout waitLayout;

	/**
	 * Written to the saved state and read back on restore; this class assigns it nowhere else.
	 */
	PurchasePackages paymentOptions = null;
	private PurchaseObserver billingListener;
	BillingService billingService;
	private boolean billingSupported = false;
	PurchasePackagesAdapter adapter = null;
	/**
	 * A single handler, created with the field so it exists before onCreate, is shared by the
	 * observer, the payment options task and the delayed credit refresh.
	 */
	Handler handler = new PurchaseHandler(this);

	private LinearLayout headerView;
	/**
	 * Header rows count as list positions, so position 0 is the Tapjoy header and package i sits
	 * at position i + 1.
	 */
	private static final int TAPJOY_POSITION = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (SherlockFragmentActivity) getActivity();
		appContext = activity.getApplicationContext();

		prefs = PreferenceManager.getDefaultSharedPreferences(
				activity.getApplicationContext());
		billingListener = new PurchaseObserver(this, handler);

		// Registered here as well as in onStart, so the observer is in place before
		// checkBillingSupported runs below.
		ResponseHandler.setObserver(billingListener);

		// Setup billing
		billingService = new BillingService();

		// The service is attached to the application context before the support check, which
		// relies on it.
		billingService.attachToContext(appContext);

		//check if app can make purchases
		if (billingService.checkBillingSupported()) {
			billingSupported = true;
		} else {
			// In this case billingSupported stays false, so onActivityCreated never requests
			// payment options.
			showErrorDialog(DIALOG_CANNOT_CONNECT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_purchase, container, false);
		noOptionsView = (TextView)rootView.findViewById(R.id.tvPackNoOptions);
		waitLayout = (RelativeLayout)rootView.findViewById(R.id.rlPackagesWait);

		//background
		ActivityUtils.tileBackground(
				rootView.findViewById(R.id.top));

		//headerView
		headerView = (LinearLayout) inflater.inflate(R.layout.adapter_packages, null);
		TextView header = (TextView) headerView.findViewById(R.id.tvPackagesNew);
		header.setText(activity.getResources().getString(R.string.tapjoy_topup));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = getListView();

		//background
		int color = activity.getTheme().obtainStyledAttributes(
				new int[] { R.attr.ffTertiaryColor }).getResourceId(0,R.color.default_transparent);
		final Drawable bg = getResources().getDrawable(R.drawable.shape_edge);
		bg.setColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
		listView.setBackgroundDrawable(bg);


		// Only a fresh start builds the adapter, adds the header and fetches options; a restore
		// only reads paymentOptions back.
		if (savedInstanceState == null) {
			//first start
			if (adapter == null) {
				adapter = new PurchasePackagesAdapter(activity);
			} else {
				adapter.clearItems();
			}

			// addHeaderView comes before setAdapter, which older Android versions require.
			listView.addHeaderView(headerView);
			listView.setAdapter(adapter);
			listView.setDrawingCacheEnabled(true);
			listView.setSmoothScrollbarEnabled(false);

			if (billingSupported) {
				PaymentOptionsTask paymentTask = new PaymentOptionsTask(activity, handler);
				paymentTask.execute();
			}

		} else { // restored state
			paymentOptions = savedInstanceState.getParcelable("paymentOptions");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stash the current payment options
		outState.putParcelable("paymentOptions", paymentOptions); //null on coldstart
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refresh credit info 2s after returning from Tapjoy
		if (prefs.getBoolean("TAPJOY_SHOWN", false)){
			// Clearing the flag right away makes the refresh fire once per Tapjoy launch rather
			// than on every resume.
			handler.sendMessageDelayed(handler.obtainMessage(UiEvent.GET_CREDIT_INFO.ordinal()), 2000);
			prefs.edit().putBoolean("TAPJOY_SHOWN", false).commit();
		}
	}

	@Override 
	public void onStart() {
		super.onStart();

		// Register billingListener with the ResponseHandler
		ResponseHandler.setObserver(billingListener);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Clearing the observer while stopped means billing responses are not delivered to this
		// fragment until onStart registers it again.
		ResponseHandler.clearObserver();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the binding made by attachToContext in onCreate.
		billingService.unbind();
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		super.onListItemClick(list, view, position, id);

		// For example, a click at position 3 reads adapter item 2. The confirmation appears only
		// when that item exists and both its name and id have text, and the id is what the OK
		// listener receives.
		if (position == TAPJOY_POSITION) {
			openTapjoy();
		} else {
			PurchasePackagesItem currentItem = adapter.getItemAt(position - 1); // - 1 for headerView
			if (currentItem != null){
				String currentItemName = currentItem.getName();
				String currentItemId = currentItem.getId();

				if (ValueChecks.hasText(currentItemName) && ValueChecks.hasText(currentItemId)){
					AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(activity);
					confirmDialogBuilder.setTitle(getString(R.string.purchase_dialog_title))
					.setMessage(getString(R.string.purchase_dialog_text1)+" "+currentItemName+" ?")
					.setCancelable(true)
					.setPositiveButton(getString(R.string.purchase_dialog_ok), new ConfirmDialogListener(this, currentItemId))
					.setNegativeButton(getString(R.string.purchase_dialog_cancel), new CancelDialogListener(this));

					AlertDialog dialog = confirmDialogBuilder.create();
					dialog.show();
				}
			}
		};
	}

	/**
	 * The flag is written before the activity starts, so onResume sees it when the user comes
	 * back.
	 */
	private void openTapjoy() {
		//remember that Tapjoy was opened, then launch it

		prefs.edit().putBoolean("TAPJOY_SHOWN", true).commit();

		if (activity != null)
			activity.startActivity(new Intent(activity, TapjoyActivity.class));
	};

	
	void showNoOptions() {
		noOptionsView.setVisibility(View.VISIBLE);
	}

	void hideNoOptions() {
		noOptionsView.setVisibility(View.GONE);
	}

	/**
	 * Replaces every %lang% and %region% with the default locale's lowercase language and country;
	 * "help/%lang%_%region%" under en_US becomes "help/en_us". Text containing neither token is
	 * returned unchanged.
	 */
	private static String localizeUrl(String url) {
		String helpUrl = url;

		if (helpUrl.contains("%lang%") || helpUrl.contains("%region%")){
			Locale current = Locale.getDefault();
			String lang = current.getLanguage().toLowerCase();
			String region = current.getCountry().toLowerCase();
			helpUrl = helpUrl.replace("%lang%", lang);
			helpUrl = helpUrl.replace("%region%", region);
		}

		return helpUrl;
	}

	/**
	 * Builds and shows the same confirmation as onListItemClick, but always returns null, because
	 * the dialog is shown here rather than by the caller.
	 */
	private Dialog createPurchaseDialog(PurchasePackagesItem item) {
		String currentItemName = item.getName();
		String currentItemId = item.getId();

		if (ValueChecks.hasText(currentItemName) && ValueChecks.hasText(currentItemId)){
			AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(activity);
			confirmDialogBuilder.setTitle(getString(R.string.purchase_dialog_title))
			.setMessage(getString(R.string.purchase_dialog_text1)+" "+currentItemName+" ?")
			.setCancelable(true)
			.setPositiveButton(getString(R.string.purchase_dialog_ok), new ConfirmDialogListener(this, currentItemId))
			.setNegativeButton(getString(R.string.purchase_dialog_cancel), new CancelDialogListener(this));

			AlertDialog dialog = confirmDialogBuilder.create();
			dialog.show();
		} 

		return null;
	}

	void showErrorDialog(int dialogId){
		Dialog dialog = null;

		// The dialog stays null for an unknown id, so nothing is shown.
		switch (dialogId) {
		case DIALOG_BILLING_NOT_SUPPORTED:
			dialog = createErrorDialog(R.string.billing_not_supported_title, 
					R.string.billing_not_supported_message);
			break;

		case DIALOG_CANNOT_CONNECT:
			dialog = createErrorDialog(R.string.cannot_connect_title, 
					R.string.cannot_connect_message);
			break;

		default:
			break;
		}

		if (dialog != null)
			dialog.show();
	}

	/**
	 * Builds a warning dialog that cannot be cancelled. Its OK button only dismisses it, and its
	 * learn-more button hands the localized help URI to a ViewUriListener.
	 */
	private Dialog createErrorDialog(int titleId, int messageId) {
		String helpUrl = localizeUrl(getString(R.string.help_url));

		final Uri helpUri = Uri.parse(helpUrl);

		// Create dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(R.string.word_ok, null)
		.setNegativeButton(R.string.learn_more, new ViewUriListener(this, helpUri));
		return builder.create();

	}

	/**
	 * Hides the wait overlay found in onCreateView.
	 */
	void hideWaitLayout() {
		waitLayout.setVisibility(View.GONE);
	}


}
