/*
 * Callback for pager item and page changes by index, and for a cancel event.
 */
package unnamed;

public interface PagerListener
	{
		public void onItemChanged(int currentItem);
		public void onPageChanged(int index);
		public void onCancel2();
	}
