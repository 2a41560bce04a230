// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that tells its view type.
// Items given to the multi-type adapter d_2 implement it.
package c.c.a.a.a;

public interface MultiItemEntity {
    int getItemType();
}
