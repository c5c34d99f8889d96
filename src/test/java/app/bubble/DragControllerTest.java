/*
 * Exercises DragController directly on a launcher, with one 96-pixel BubbleView target at
 * (100,100) and a list that records whatever the drop callback receives. Each round sends an
 * ACTION_DOWN at the origin before startDrag, then feeds move, up or cancel events through
 * handleDragEvent. Dropping over the target reports the target, letting go far away reports null,
 * and a cancel also reports null. Once a drag has ended, a further move returns false.
 */
package app.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.scenes.BubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragControllerTest {

    /**
     * Builds a single-pointer event whose down time and event time are both now, with meta state
     * 0.
     */
    static MotionEvent event(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void dropOnTargetVersusOutsideAndCancel() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        DragController drag = launcher.dragController;
        BubbleView target = new BubbleView(launcher, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        target.setSize(96, 0);
        target.setPosition(100, 100);
        drag.addTarget(target);
        List<View> drops = new ArrayList<>();
        // Each call appends the view it gets, null included, so list index n holds the result of
        // round n.
        DropCallback callback = drops::add;

        // Dragged from (0,0) and let go at (140,140): its centre lies over the target.
        drag.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // startDrag comes after an ACTION_DOWN passed through onTouchEvent; every round keeps that
        // order.
        drag.startDrag(callback, new BubbleView(launcher, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        assertTrue(drag.isDragging());
        // The move is what sets hoverTarget; the up that follows drops onto it.
        drag.handleDragEvent(event(MotionEvent.ACTION_MOVE, 140, 140));
        assertSame(target, drag.hoverTarget);
        drag.handleDragEvent(event(MotionEvent.ACTION_UP, 140, 140));
        assertFalse(drag.isDragging());
        assertSame(target, drops.get(0));

        // Let go far from every target: the callback hears null.
        drag.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        drag.startDrag(callback, new BubbleView(launcher, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        // The target is hovered first, so the null result shows that the final up position
        // decides, not an earlier hover.
        drag.handleDragEvent(event(MotionEvent.ACTION_MOVE, 140, 140));
        drag.handleDragEvent(event(MotionEvent.ACTION_UP, 20, 300));
        assertNull(drops.get(1));

        // A cancelled drag leaves the target it hovered and reports null too.
        drag.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        drag.startDrag(callback, new BubbleView(launcher, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        drag.handleDragEvent(event(MotionEvent.ACTION_CANCEL, 0, 0));
        // Three rounds give three callbacks, so a cancel also calls back exactly once.
        assertEquals(3, drops.size());
        assertNull(drops.get(2));
        // With no drag in progress, handleDragEvent reports that it did not handle the event.
        assertFalse(drag.handleDragEvent(event(MotionEvent.ACTION_MOVE, 140, 140)));
    }
}
