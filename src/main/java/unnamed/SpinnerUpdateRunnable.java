/*
 * Posts the owner task's countries list to the owner's handler as SPINNER_UPDATE, reading both
 * fields when it runs.
 */
package unnamed;

final class SpinnerUpdateRunnable implements Runnable {

	final CountryListTask owner;
	
	SpinnerUpdateRunnable(CountryListTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendMessage(owner.handler.obtainMessage(UiEvent.SPINNER_UPDATE.ordinal(), owner.countries));
	}
}
