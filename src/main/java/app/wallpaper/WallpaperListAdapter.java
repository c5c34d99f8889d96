package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.wallpaper.OnlineWallpaperActivity;
import com.ellaria.brand.zenlauncher.wallpaper.model.ItemLayoutInfo;

import app.image.ImageLoader;
import app.wallpaper.model.WallpaperInfo;

import java.util.List;

/**
 * A wallpaper list adapter
 */
public class WallpaperListAdapter extends ArrayAdapter<ItemLayoutInfo> implements ExtendedListAdapter {
    public final LayoutInflater inflater;
    public Context context;

    public WallpaperListAdapter(final Context context) {
        super(context, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addItems(final List<ItemLayoutInfo> items) {
        this.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Clears first, so a single notify from addItems redraws the new contents.
     */
    public void replaceItems(final List<ItemLayoutInfo> items) {
        this.clear();
        addItems(items);
    }

    @Override
    public int getItemViewType(final int position) {
        // An item with offset 0 (the image layout) is type 1, any other type 0, so a recycled view
        // always has its item's layout. Both must stay below getViewTypeCount().
        return (getItem(position).getOffset() == 0) ? 1 : 0; // view types are 0 and 1
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Returns null while the wallpaper list has not been loaded.
        if(OnlineWallpaperActivity.wallpapers ==null) return null;
        View view = convertView;
        final ItemLayoutInfo layoutInfo = getItem(position);
        // The layout is picked only when inflating. A recycled convertView is of the same view
        // type, so it already has this layout.
        final boolean imageItem = layoutInfo.getOffset() == 0;
        if (view == null) {
            view = inflater.inflate(imageItem ? R.layout.fragment_wall_wallpaper_item_goneview : R.layout.fragment_wall_wallpaper_item, parent,
                    false);
        }
        if (imageItem) {
            ImageView imageView = view.findViewById(R.id.wallpaper_img);
            // Indexes the shared wallpaper list by the item's stored position, not by the adapter
            // position.
            WallpaperInfo wallpaperInfo = OnlineWallpaperActivity.wallpapers.get(layoutInfo.getPosition());
            String previewUrl = wallpaperInfo.getPreviewUrl();
                ImageLoader.with(context).load(previewUrl)
                        .placeholder(R.drawable.empty_wallpaper)
                        .error(R.drawable.empty_wallpaper).into(imageView);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value returned by getItemViewType.
        return 2;
    }

}
