/*
 * Handles messages on the looper of the thread that created it, maps msg.what to a UiEvent and,
 * for PACKAGES_OK, stores the subscribed-packages info on the owning PackagesFragment and
 * refreshes its list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordera.sip.entity.UserSubscribedPackagesInfo;

final class PackagesHandler extends Handler {

	final PackagesFragment	owner;

	PackagesHandler(PackagesFragment packagesFragment) {
		owner = packagesFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		UiEvent uiEvent = UiEvent.fromOrdinal(msg.what);
		switch (uiEvent) {
		case PACKAGES_OK:
			owner.packageInfo = (UserSubscribedPackagesInfo) msg.obj;
			// The info is stored even before the views exist; the list is shown and the empty text
			// hidden only when the adapter has at least one row.
			if (owner.adapter != null && owner.listView != null) {
				owner.adapter.clear();
				owner.adapter.setPackagesInfo(owner.packageInfo);
				owner.adapter.notifyDataSetChanged();
				if (owner.adapter.getCount() > 0) {
					owner.listView.setVisibility(View.VISIBLE);
					owner.emptyViews.emptyText.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}
}
