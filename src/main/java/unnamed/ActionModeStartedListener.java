package unnamed;

/**
 * Lets a listener know that an action mode has begun, handing it the started ActionModeCompat.
 */
public interface ActionModeStartedListener {
    void onActionModeStarted(ActionModeCompat actionModeCompat);
}
