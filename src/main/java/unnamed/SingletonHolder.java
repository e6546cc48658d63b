package unnamed;

/**
 * SingletonHolder is loaded on the first execution
 * of Singleton.getInstance() or the first access
 * to SingletonHolder.INSTANCE, not before.
 */
final class SingletonHolder {
  /**
   * The JVM initializes a class once, under its own locking, so concurrent first calls all get
   * this same instance.
   */
  public static final Singleton INSTANCE
    = new Singleton((byte) 0);

  private SingletonHolder() { }
}
