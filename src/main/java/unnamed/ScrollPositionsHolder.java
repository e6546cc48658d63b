/*
 * Holds the single ScrollPositions, created when this class is initialized.
 */
package unnamed;

final class ScrollPositionsHolder {
   public static final ScrollPositions instance = new ScrollPositions((byte) 0);

   private ScrollPositionsHolder(){}
}
