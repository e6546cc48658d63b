package unnamed;

import com.actionbarsherlock.view.ActionMode;

/**
 * Implemented by callers that must react when an ActionMode ends.
 */
public interface ActionModeListener {

    /**
     * Called when the given {@code ActionMode} has been finished.
     */
    void onActionModeFinished(ActionMode mode);

}
