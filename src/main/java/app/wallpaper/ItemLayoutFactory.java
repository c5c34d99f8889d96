/*
 * Builds one ItemLayoutInfo per list index, with ids counting up from baseId. Ordinary items
 * follow a repeating six-slot pattern of sizes. Indexes listed in adPoses become ad entries that
 * do not advance the pattern.
 */
package app.wallpaper;

import com.ellaria.brand.zenlauncher.wallpaper.model.ItemLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper Layout generator factory
 */
public final class ItemLayoutFactory {

    public int baseId;

    public List<ItemLayoutInfo> buildLayout(final int size, final int adSize, final ArrayList<Integer> adPoses) {
        final List<ItemLayoutInfo> itemList = new ArrayList<ItemLayoutInfo>();
        int i = 0;
        for (int index = 0; index < size; index++) {
            // offset skips ads already placed: with an ad at index 1, index 2 gets offset 1.
            final int offset = index - i;

            int div = 2;
            // Each block of six offsets forms two rows: offsets 0 and 5 keep div 2, and offsets 1
            // to 4 get div 1.
            if (offset / 3 % 2 == 0) { // ROW 1
                if (offset % 3 != 0) {
                    div = 1;
                }
            } else { // ROW 2
                if (offset % 3 != 2) {
                    div = 1;
                }
            }
            ItemLayoutInfo layoutInfo = null;
            // Ads apply only when adPoses has exactly adSize entries; otherwise every index gets a
            // pattern item.
            if (adSize >= 0 &&adPoses != null &&adPoses.size() == adSize) {
                layoutInfo = new ItemLayoutInfo(div,div, baseId + index, 0);
                for (int j = 0; j < adSize; j++) {
                    if (index == adPoses.get(j)) {
                        ++i;
                        // An ad entry is built with 3, 1.5f and a final argument of 1 instead of
                        // 0.
                        layoutInfo = new ItemLayoutInfo(3, 1.5f, baseId + index, 1);
                    }
                }
            } else {
                layoutInfo = new ItemLayoutInfo(div, div, baseId + index, 0);
            }
            itemList.add(layoutInfo);
        }

        return itemList;
    }

}
