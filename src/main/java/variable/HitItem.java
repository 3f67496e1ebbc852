package variable;

/**
 * Hit item with its start and end index
 */
public class HitItem {
    /**
     * All fields are public and mutable, so any holder can change them after construction.
     */
    public String key;
    public String name;
    public int startIndex;
    public int endIndex;

    /**
     * Stores the values as given, with no check that startIndex is not greater than endIndex.
     */
    public HitItem(String key, String name, int startIndex, int endIndex) {
        this.key = key;
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
