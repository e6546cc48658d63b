package unnamed;

import com.actionbarsherlock.view.ActionMode;

/**
 * Lets a listener know that an action mode has begun, handing it the started ActionMode.
 */
public interface ActionModeStartedListener {
    void onActionModeStarted(ActionMode actionModeCompat);
}
