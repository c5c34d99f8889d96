/*
 * Receives the view a drag was dropped on, or null when there is none.
 */
package app.bubble;

import android.view.View;

public interface DropCallback
{
  void onDropped(View view);
}
