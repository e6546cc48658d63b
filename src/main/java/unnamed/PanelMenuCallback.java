/*
 * Callback that builds a panel's menu using an ActionBarSherlock Menu.
 */
package unnamed;

import com.actionbarsherlock.view.Menu;

public interface PanelMenuCallback {
	
	public boolean onCreatePanelMenu(int featureId, Menu menu);
}
