// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that tells its view type.
package c.c.a.a.a;

public interface MultiItemEntity {
    int getItemType();
}
