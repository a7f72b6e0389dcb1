/*
 * Plain mutable holder for a height and a width, both int.
 */
package app.model;

public class Dimensions {
    public int height;
    public int width;

}
