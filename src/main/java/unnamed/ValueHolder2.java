package unnamed;

public class ValueHolder2 {
    private int value;

    public ValueHolder2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
