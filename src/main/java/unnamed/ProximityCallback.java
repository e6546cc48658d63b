package unnamed;

/**
 * Activation flag that ProximityController reads to decide whether to react, and writes when it
 * shows or hides the lock.
 */
public interface ProximityCallback {
    /**
     * Set the activation state of the object.
     *
     * @param active True if it is activated. false otherwise.
     */
    void setActive(boolean active);

    /**
     * Return whether the object is active.
     *
     * @return True if the object is active. False otherwise.
     */
    boolean isActive();
}
