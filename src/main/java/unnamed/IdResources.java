package unnamed;

public final class IdResources {

  /**
   * Blank final, so readers fetch it at run time instead of embedding it.
   */
  public static final int id_7f0a0000;

  // Assigned at class initialization, so this is not a compile-time constant.
  static {
    id_7f0a0000 = 0x7f0a0000;
  }
}
