/*
 * Run on the UI thread by showReauthDialog: it records that the dialog was shown, then reopens
 * authorization with a fresh FacebookLoginListener.
 */
package unnamed;

final class ReauthRunnable implements Runnable {

	final FacebookAuthHelper owner;

	ReauthRunnable(FacebookAuthHelper self) {
		this.owner = self;
	}

	@Override
	public final void run() {

		owner.preferences.edit().putBoolean("fb_reauth_dialog_shown", true).commit();
		owner.facebook.authorize(owner.activity, AppState.PERMISSIONS, new FacebookLoginListener(owner.self, owner.facebook, owner.requests));
	}
}
