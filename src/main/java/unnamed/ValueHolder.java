/*
 * Pairs an int index with a value of any type; both are set once in the constructor and only read
 * afterwards.
 */
package unnamed;

public class ValueHolder<T> {
    private int index;
    private T value;

    public ValueHolder(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }
}
