/*
 * Holds a display item with public fields whose natural ordering is ascending by order.
 */
package unnamed;

public class SortableItem implements Comparable {

    public Integer order;
    public int type;
    public String label;
    public String path;
    public String summary;
    public String iconUrl;
    public String url;
    public long timestamp;
    public boolean selected;

    public int compareByOrder(SortableItem item) {
        // Integer.compareTo unboxes the other item's order, so a null order on either side throws
        // NullPointerException.
        return order.compareTo(item.order);
    }

    @Override
    public int compareTo(Object o) {
        return compareByOrder((SortableItem) o);
    }

    @Override
    public String toString() {
        return timestamp + "--" + label;
    }
}
