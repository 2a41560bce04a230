// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity.
package c.c.a.a.a;

public interface MultiItemEntity {
    int getItemType();
}
