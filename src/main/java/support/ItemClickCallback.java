/*
 * Holds an id and an owner object, both fixed when it is built and exposed as final fields.
 */
package support;

/**
 * Marks a list as clickable; the view holders only test it for null.
 */
public final class ItemClickCallback {
    public final int id;
    public final Object owner;

    public ItemClickCallback(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }
}
