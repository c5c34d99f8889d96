package app.wallpaper;

import static org.junit.Assert.assertEquals;

import com.ellaria.brand.zenlauncher.wallpaper.model.ItemLayoutInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemLayoutFactoryTest {

    static String describe(List<ItemLayoutInfo> items) {
        StringBuilder out = new StringBuilder();
        for (ItemLayoutInfo item : items) {
            out.append(item.getOffset() == 1 ? "A" : String.valueOf(item.getColumnSpan())).append(item.getPosition());
        }
        return out.toString();
    }

    @Test
    public void adsTakeTheirSlotsAndTheGridPatternSkipsThem() {
        ItemLayoutFactory factory = new ItemLayoutFactory();
        // Spans 2,1,1,1,1,2 repeat; an ad (3 columns, ratio 1.5) takes its index and the pattern
        // goes on after it.
        List<ItemLayoutInfo> items = factory.buildLayout(8, 2, new ArrayList<>(Arrays.asList(2, 5)));
        assertEquals("2011A21314A51627", describe(items));
        assertEquals(3, items.get(2).getColumnSpan());
        assertEquals(1.5f, items.get(2).getAspectRatio(), 0f);
        // Without a matching ad list every cell is a plain one; positions count from baseId.
        factory.baseId = 10;
        assertEquals("210111112113114215", describe(factory.buildLayout(6, 2, new ArrayList<>(Arrays.asList(1)))));
        assertEquals("210111112113114215", describe(factory.buildLayout(6, 0, null)));
    }
}
