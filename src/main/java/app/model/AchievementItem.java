/*
 * Plain data holder for one achievement entry: ids, goal, display texts and completion state.
 */
package app.model;

public class AchievementItem {
    public int id;
    public int goal;

    public String title;
    public String subtitle;

    public boolean completed;
    public int status;
}
