/*
 * Public fields only, with no logic. GameManager.results holds a list of these, self first, for
 * the last round.
 */
package app.core.model;

/**
 * One seat's line of a round's result. player is the seat (0 self, 1 left, 2 top, 3 right), score
 * the value of the cards left in hand, avatar a drawable name, rank the position in score order.
 */
public class PlayerResult {
    public int player;
    public int score;
    public String name;
    public String avatar;
    public boolean isSelf;
    public int rank;
}
