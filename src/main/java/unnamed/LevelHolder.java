/*
 * Holds one process-wide integer level in a static field, with a setter and a getter. Every caller
 * reads and writes the same value.
 */
package unnamed;

public final class LevelHolder {

    /**
     * Starts at 1 until setLevel is called. Any int is accepted, including zero and negative
     * values.
     */
    private static int
        level = 1;


    public static void setLevel(int level) {

        LevelHolder.level = level;
    }

    public static int getLevel() {

        return level;
    }
    
    private static void placeholderB() {
        int current = level;
    }
    
    private static void placeholderC() {
        
        int current = level;
    }
    
    private static void placeholderD() {
        
        int current = level;
    }
    
    private static void placeholderE() {
        
        int current = level;
    }
    
    private static void placeholderF() {
        
        int current = level;
    }
    
    private static void placeholderG() {
        
        int current = level;
    }
    
    private static void placeholderH() {
        
        int current = level;
    }
    
    private static void placeholderI() {
        
        int current = level;
    }
    
    private static void placeholderJ() {
        
        int current = level;
    }
    
    private static void placeholderK() {
        int current = level;
    }
}
