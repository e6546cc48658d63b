package unnamed;

import com.actionbarsherlock.view.MenuItem;

public interface MenuSelectionListener
{
  /**
   * Called with an int and the selected MenuItem; returns a boolean to the caller.
   */
  boolean onMenuItemSelected(int featureId, MenuItem item);
}
