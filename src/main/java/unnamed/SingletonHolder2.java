package unnamed;

/**
 * SingletonHolder как он есть
 * 
 */
final class SingletonHolder2
{
  /**
   * Built on first access to this holder class, which gives lazy, thread-safe initialization.
   */
  public static final EmailDbLock INSTANCE = new EmailDbLock((byte) 0);

  private SingletonHolder2()
  {
  }

}
