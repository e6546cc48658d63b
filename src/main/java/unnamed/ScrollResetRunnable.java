/*
 * Jumps the detail fragment's list to row 5000 and clears the list's focus.
 */
package unnamed;

final class ScrollResetRunnable implements Runnable {
	private final MessageDetailFragment owner;
	
	ScrollResetRunnable(final MessageDetailFragment mdf) {
		this.owner = mdf;
	}
	@Override
	public final void run() {
		owner.listView.setSelection(5000); 
        owner.listView.clearFocus();
	}
}
