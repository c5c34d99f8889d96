package app.wallpaper;

import android.widget.ListAdapter;

/**
 * List adapter interface implemented by the wallpaper adapters.
 */
public interface ExtendedListAdapter extends ListAdapter {

}
