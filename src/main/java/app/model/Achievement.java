/*
 * Mutable public fields only, with no behaviour. Anything that sets status must keep to the three
 * values 0, 1 and 2.
 */
package app.model;

/**
 * One achievement row: read from data/achievmentdata.json, progress and status from the
 * preferences. status is 0 in progress, 1 claimable, 2 claimed.
 */
public class Achievement {
    public int id;
    public String name;
    public int total;
    public int progress;
    public int status;
    public int chips;
    public String type;
    public String progressText;
}
