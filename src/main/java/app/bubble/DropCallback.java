package app.bubble;

import android.view.View;

public abstract interface DropCallback
{
  /**
   * view is the target dropped on, or null if none was hit or the drag was cancelled.
   */
  public abstract void onDropped(View view);
}
