/*
 * Holds a score, rank, info holder and detail item, and orders entries by ascending score through
 * Integer.compareTo; the score starts at 0.
 */
package unnamed;

public class ScoreEntry implements Comparable {
    private IntValueHolder info;
    private Integer score;
    private int rank;
    private SortableItem detail;

    public ScoreEntry() {
        this.score = 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setInfo(IntValueHolder info) {
        this.info = info;
    }

    public int getRank() {
        return this.rank;
    }

    public int compareScore(ScoreEntry other) {
        return this.score.compareTo(other.getScore());
    }

    public Integer getScore() {
        return this.score;
    }

    public IntValueHolder getInfo() {
        return this.info;
    }

    @Override
    public int compareTo(Object other) {
        // The raw Comparable accepts any object, so anything other than a ScoreEntry throws
        // ClassCastException here.
        return this.compareScore((ScoreEntry)other);
    }

    public SortableItem getDetail() {
        return this.detail;
    }
}
