/*
 * Plain mutable pair of strings, held as a key and a value.
 */
package app.model;

public class TextPair {
    public String key;
    public String value;
}
