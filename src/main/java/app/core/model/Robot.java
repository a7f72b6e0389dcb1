/*
 * Two public fields and no behaviour of its own.
 */
package app.core.model;

/**
 * A computer player read from data/robot.json; profilePic is a drawable name.
 */
public class Robot {
    public String name;
    public String profilePic;
}
