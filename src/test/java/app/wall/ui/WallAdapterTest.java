/*
 * Builds the app wall adapter on the test application and checks each of its four tiles: the title
 * text, a non-null image, and, for the tile at index 2, that the adapter's wall handler is marked
 * loaded and holds that tile as the child of its customerLayout.
 */
package app.wall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallAdapterTest {

    @Test
    public void bindsFourTilesWithTheOfferWallThroughItsHandler() {
        Context context = RuntimeEnvironment.getApplication();
        WallAdapter adapter = new WallAdapter(context);
        ViewGroup parent = new FrameLayout(context);
        String[] titles = {"Offers", "Tasks", "Videos", "More"};
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            View tile = adapter.getView(i, null, parent);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.tv_app_wall_item_title)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.iv_app_wall_item_image)).getDrawable());
            // Only position 2 binds through the wall handler; the check runs right after
            // getView(2), so the flag and the parent belong to this tile.
            if (i == 2) {
                // The wall handler holds the tile inside the layout it was given; it loads no ads.
                assertTrue(adapter.wallHandler.loaded);
                assertEquals(tile, adapter.wallHandler.customerLayout.getParent());
            }
        }
    }
}
