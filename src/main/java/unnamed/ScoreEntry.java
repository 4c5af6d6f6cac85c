package unnamed;

public class ScoreEntry implements Comparable {
    private ValueHolder2 info;
    private Integer score;
    private int rank;
    private SortableItem detail;

    public ScoreEntry() {
        this.score = 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setInfo(ValueHolder2 info) {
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

    public ValueHolder2 getInfo() {
        return this.info;
    }

    @Override
    public int compareTo(Object other) {
        return this.compareScore((ScoreEntry)other);
    }

    public SortableItem getDetail() {
        return this.detail;
    }
}
