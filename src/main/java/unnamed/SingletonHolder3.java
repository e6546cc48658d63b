/*
 * INSTANCE is created once, when this class is first initialized.
 */
package unnamed;

final class SingletonHolder3 {

	public static final ImageLoaderSingleton INSTANCE = new ImageLoaderSingleton((byte) 0);

	private SingletonHolder3() {
	}
}
