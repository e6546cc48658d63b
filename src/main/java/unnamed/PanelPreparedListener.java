package unnamed;

import com.actionbarsherlock.view.Menu;

import android.view.View;

/**
 * Implementors of this interface will get a callback when the panel is about
 * to be opened.
 */
public interface PanelPreparedListener {
    boolean onPreparePanel(int featureId, View view, Menu menu);
}
