/*
 * Checks DefaultAppMapper and BitmapSampler. Each known default-app name maps to a mipmap resource
 * id and back, lookup ignores case, and an unknown name maps back as "package". A decoded icon
 * comes out square at a dimension resource's pixel size, and three worked cases pin the
 * sample-size rule.
 */
package app.bubble;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BubbleHelpersTest {

    @Test
    public void defaultAppNamesMapToTheirIconsAndDecodeAtBubbleSize() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String name : new String[]{"browser", "camera", "contacts", "defaultApp", "dial", "sms"}) {
            int id = DefaultAppMapper.idForName(name);
            assertEquals(name, DefaultAppMapper.nameForId(id));
            assertEquals("mipmap", res.getResourceTypeName(id));
        }
        // "CAMERA" resolves to the same resource as "camera".
        assertEquals("default_app_camera", res.getResourceEntryName(DefaultAppMapper.idForName("CAMERA")));
        // An unknown name yields an id whose name reads back as "package".
        assertEquals("package", DefaultAppMapper.nameForId(DefaultAppMapper.idForName("unknown")));

        Bitmap icon = BitmapSampler.decodeResource(res, DefaultAppMapper.idForName("sms"));
        // The decoded bitmap's width and height must both equal this dimension resource's pixel
        // size.
        int size = res.getDimensionPixelSize(2131165416);
        assertEquals(size, icon.getWidth());
        assertEquals(size, icon.getHeight());
        // Against a target of 100, a 1000×600 source gives 4 and a 2000×2000 source gives 16,
        // while a 150×150 source, close to the target, is not reduced and gives 1.
        assertEquals(4, BitmapSampler.computeSampleSize(1000, 600, 100));
        assertEquals(16, BitmapSampler.computeSampleSize(2000, 2000, 100));
        assertEquals(1, BitmapSampler.computeSampleSize(150, 150, 100));
    }
}
