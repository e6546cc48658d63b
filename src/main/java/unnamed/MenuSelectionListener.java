package unnamed;

public interface MenuSelectionListener
{
  /**
   * Called with an int and the selected ActionMenuItem; returns a boolean to the caller.
   */
  boolean onMenuItemSelected(int paramInt, ActionMenuItem paramActionMenuItem);
}
