/*
 * Drop target contract for DragController; DragInfo carries the dragged BubbleView and the
 * callback told where it landed.
 */
package app.bubble;

import android.graphics.Rect;

import com.ellaria.brand.zenlauncher.scenes.BubbleView;

public interface BubbleTarget
{
  void updateBounds(Rect rect);
  
  void onHoverEnter(DragInfo info);
  
  void onHover(DragInfo info);
  
  void onHoverExit(DragInfo info);
  
  void onDragDrop(DragInfo info);
  
  public static class DragInfo
  {
    public BubbleView view = null;
    public DropCallback listener = null;
  }
}
