package unnamed;

/**
 * Implemented by callers that must react when an ActionModeCompat ends.
 */
public interface ActionModeListener {

    /**
     * Called when the given {@code ActionMode} has been finished.
     */
    void onActionModeFinished(ActionModeCompat mode);

}
