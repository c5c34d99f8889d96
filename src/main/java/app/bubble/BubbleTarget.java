package app.bubble;

import android.graphics.Rect;

import com.ellaria.brand.zenlauncher.scenes.BubbleView;

public abstract interface BubbleTarget
{
  /**
   * Must fully overwrite rect, since one instance is reused for every target.
   */
  public abstract void updateBounds(Rect rect);
  
  public abstract void onHoverEnter(DragInfo info);
  
  public abstract void onHover(DragInfo info);
  
  public abstract void onHoverExit(DragInfo info);
  
  public abstract void onDragDrop(DragInfo info);
  
  /**
   * Shared by all callbacks of a single drag.
   */
  public static class DragInfo
  {
    public BubbleView view = null;
    public DropCallback listener = null;
  }
}
