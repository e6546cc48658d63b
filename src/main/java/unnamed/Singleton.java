package unnamed;

/**
 * Only same-package code can create it, through the package-private byte constructor that
 * SingletonHolder calls.
 */
public final class Singleton {
  private Singleton() { }

  /** Used by the holder class to create the instance. */
  Singleton(byte ignored) {
    this();
  }

  /** Gets the static instance that resides in a holder class */
  public static Singleton getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /** Cloning the single instance is not allowed */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    throw new CloneNotSupportedException();
 }
}
