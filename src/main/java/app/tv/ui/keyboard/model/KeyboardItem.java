package app.tv.ui.keyboard.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

// One key of the on-screen keyboard: its text and its item type (the layout KeyboardAdapter uses).
public class KeyboardItem implements MultiItemEntity {
    // item types, see KeyboardAdapter
    public static final int TYPE_NUM = 0;
    public static final int TYPE_LETTER = 1;
    public static final int TYPE_DELETE = 4;
    public static final int TYPE_CAPS = 5;
    public static final int TYPE_SPACE = 9;

    public String text;
    /**
     * This is one of the TYPE_ values. The numbers are not consecutive and must match the item
     * types KeyboardAdapter uses.
     */
    public int itemType;

    public KeyboardItem(String text, int itemType) {
        this.text = text;
        this.itemType = itemType;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
