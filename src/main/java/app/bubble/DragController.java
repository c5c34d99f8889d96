/*
 * Moves one dragged BubbleView across registered drop targets. onTouchEvent records the touch-down
 * point, which startDrag uses to add the view to the drag layer and work out finger and hit
 * offsets; handleDragEvent then moves the view, updates the hover target and drops it on release.
 * Releasing or cancelling ends the drag through stopDragging, after the DropCallback has been
 * given the target or null if a drag was active. startDrag must run before moveTo or findTargetAt,
 * as it sets dragInfo and hitTargets.
 */
package app.bubble;

import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.scenes.BubbleView;

import java.util.ArrayList;

public class DragController
{
  public Rect hitRect = new Rect();
  public Launcher launcher;
  public boolean active;
  public int downX;
  public int downY;
  public BubbleTarget.DragInfo dragInfo;
  public BubbleTarget hoverTarget;
  public ArrayList<BubbleTarget> hitTargets = null;
  
  public ArrayList<BubbleTarget> registeredTargets = new ArrayList<>();
  
  public int offsetX;
  
  public int offsetY;
  public int hitOffsetX;
  public int hitOffsetY;
  
  public void cancel()
  {
    if (this.active) {
      if (this.hoverTarget != null) {
        this.hoverTarget.onHoverExit(this.dragInfo);
      }
      // A cancelled drag still reaches the callback, with null meaning no target.
      this.dragInfo.listener.onDropped(null);
    }
    stopDragging();
  }
  
  public final void drop(int x, int y)
  {
    // Hit tests use the point where the view's centre would be, not the finger.
    x -= this.hitOffsetX;
    y -= this.hitOffsetY;
    BubbleTarget target = findTargetAt(x, y);
    if (target != null) {
      target.onDragDrop(this.dragInfo);
    }
    // The target is cast to View for the callback, so every registered target must be a View; a
    // miss passes null.
    this.dragInfo.listener.onDropped((View)target);
  }
  
  public void startDrag(DropCallback listener, BubbleView view)
  {
    // Same list, not a copy, so targets added or removed mid-drag take part in hit tests at once.
    this.hitTargets = this.registeredTargets;
    
    Rect insets = new Rect();
    this.launcher.getWorkspaceView().getGlobalVisibleRect(insets);
    
    Rect gRect = new Rect();
    this.launcher.getDragLayer().getGlobalVisibleRect(gRect);
    insets.offset(-gRect.left, -gRect.top);
    
    this.active = true;
    this.dragInfo = new BubbleTarget.DragInfo();
    
    this.dragInfo.view = view;
    this.launcher.getDragLayer().addView(this.dragInfo.view);
    this.dragInfo.listener = listener;
    
    this.launcher.getDragLayer().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    
    // touch point relative to the dragged view, and to its centre for hit tests
    this.offsetX = (this.downX - (int)view.getTranslationX() - insets.left);
    this.offsetY = (this.downY - (int)view.getTranslationY() - insets.top);
    // With zero insets, a touch at 300 on a view translated to 250 and 100 wide gives offsetX 50
    // and hitOffsetX 0, so the hit point is the view's centre and setPosition keeps the view at
    // 250.
    this.hitOffsetX = (this.offsetX - this.dragInfo.view.getWidth() / 2 + insets.left);
    this.hitOffsetY = (this.offsetY - this.dragInfo.view.getHeight() / 2 + insets.top);
    this.dragInfo.view.setPosition(this.downX - this.offsetX, this.downY - this.offsetY);
  }
  
  /**
   * True while a drag is active.
   */
  public boolean isDragging()
  {
    return this.active;
  }
  
  public void addTarget(BubbleTarget target)
  {
    this.registeredTargets.add(target);
  }
  
  public boolean onKeyEvent(KeyEvent event)
  {
    return this.active;
  }
  
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    int[] loc = clampToView(event.getX(), event.getY());
    int x = loc[0];
    int y = loc[1];
    switch (action)
    {
    case MotionEvent.ACTION_DOWN: 
      this.downX = x;
      this.downY = y;
      this.hoverTarget = null;
      break;
    
    case MotionEvent.ACTION_UP: 
      if (this.active) {
        drop(x, y);
      }
      stopDragging();
      break;
    
    case MotionEvent.ACTION_CANCEL: 
      cancel();
    }
    // The event is claimed only while a drag is active.
    return this.active;
  }
  
  public final int[] clampToView(float x, float y)
  {
    int[] coords = new int[2];
    Rect clip = new Rect();
    this.launcher.getDragLayer().getLocalVisibleRect(clip);
    
    // Clamped to the drag layer's visible bounds with right and bottom exclusive: on a 0 to 1080
    // clip, an x of 1200 becomes 1079 and -5 becomes 0.
    coords[0] = ((int)Math.max(clip.left, Math.min(x, clip.right - 1)));
    coords[1] = ((int)Math.max(clip.top, Math.min(y, clip.bottom - 1)));
    
    return coords;
  }
  
  public final BubbleTarget findTargetAt(int x, int y)
  {
    Rect rect = this.hitRect;
    ArrayList<BubbleTarget> targets = this.hitTargets;
    int n = targets.size();
    for (int i = 0; i < n; i++) {
      BubbleTarget target = targets.get(i);
      // The shared hitRect is refilled for each target; the first hit in registration order wins.
      target.updateBounds(rect);
      if (rect.contains(x, y)) {
        return target;
      }
    }
    return null;
  }
  
  public final void stopDragging()
  {
    if (this.active) {
      this.active = false;
    }
  }
  
  public final void setHoverTarget(BubbleTarget target) {
    BubbleTarget oldTarget = this.hoverTarget;
    // Enter fires only on a change of target, hover on every call, and exit when the previous
    // target is left or nothing is hit.
    if (target != null) {
      if (oldTarget != target) {
        if (oldTarget != null) {
          oldTarget.onHoverExit(this.dragInfo);
        }
        target.onHoverEnter(this.dragInfo);
      }
      target.onHover(this.dragInfo);
    } else {
      if (oldTarget != null) {
        oldTarget.onHoverExit(this.dragInfo);
      }
    }
    this.hoverTarget = target;
  }
  
  public boolean handleDragEvent(MotionEvent event) {
    if (!this.active) { return false;
    }
    int action = event.getAction();
    int[] loc = clampToView(event.getX(), event.getY());
    int x = loc[0];
    int y = loc[1];
    
    switch (action)
    {
    case MotionEvent.ACTION_DOWN: 
      this.downX = x;
      this.downY = y;
    // ACTION_DOWN falls through, so a new down point also moves the view.
    case MotionEvent.ACTION_MOVE: 
      moveTo(x, y);
      break;
    case MotionEvent.ACTION_UP: 
      // Moving first leaves the position and hover state at the release point before the drop.
      moveTo(x, y);
      if (this.active) {
        drop(x, y);
      }
      stopDragging();
      break;
    case MotionEvent.ACTION_CANCEL: 
      cancel();
    }
    return true;
  }
  
  public final void moveTo(int x, int y) {
    this.dragInfo.view.setPosition(x - this.offsetX, y - this.offsetY);
    setHoverTarget(findTargetAt(x - this.hitOffsetX, y - this.hitOffsetY));
  }
  
  public void removeTarget(BubbleTarget target)
  {
    this.registeredTargets.remove(target);
  }
  
  public DragController(Launcher launcher)
  {
    this.launcher = launcher;
  }
}
