/*
 * Mutable holder of one ID and five per-colour counts; every count starts at 0 until it is set.
 */
package sa.velverio.items;

/**
 * Books a user (by ID number) has read, counted per colour group.
 */
public class StatisticItem {

    /**
     * Held as text, so an ID number with leading zeros keeps them.
     */
    private String id;
    private int red;
    private int green;
    private int blue;
    private int silver;
    private int gold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets all five counts at once, in the order red, green, blue, silver, gold; the single
     * setters change one count each.
     */
    public void setColor(int red, int green, int blue, int silver, int gold) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.silver = silver;
        this.gold = gold;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getSilver() {
        return silver;
    }

    public void setSilver(int silver) {
        this.silver = silver;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
