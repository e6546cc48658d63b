/*
 * A single shared object, created through SingletonHolder2 and returned by getInstance, on which
 * LorderaDbHelper synchronizes; cloning throws.
 */
package unnamed;

public final class EmailDbLock
{

  public static EmailDbLock getInstance()
  {
    return SingletonHolder2.INSTANCE;
  }

  private EmailDbLock()
  {
    
  }

  EmailDbLock(byte unused)
  {
    this();
  }

  @Override
  public final Object clone() throws CloneNotSupportedException
  {
    throw new CloneNotSupportedException();
  }
}
