/*
 * Mutable pair of a key string and a value string, both starting null.
 */
package unnamed;

public final class StringPair {
    public String key;
    public String value;
}
