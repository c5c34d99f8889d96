/*
 * Adapts a list of WallpaperItem thumbnails to a GridView. getView reuses item views through
 * ItemViewHolder, gives each image view a fresh unique tag, and asks ImageLoader for the
 * thumbnail. A cache hit is shown at once; otherwise a placeholder background is shown until the
 * callback finds the view by its tag in gridView.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import com.ellaria.brand.zenlauncher.R;

public class WallpaperAdapter extends BaseAdapter {

	public Context context;
	public List<WallpaperItem> items;
	public ImageLoader imageLoader;

	public GridView gridView;
	/**
	 * Static, so one counter is shared by all adapter instances and only grows while the process
	 * lives.
	 */
	public static int tagSeed = 0;

	public WallpaperAdapter(Context context, List<WallpaperItem> items, GridView gridView) {
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader();
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wallpaper_grid_item, null);
			viewHolder = new ItemViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		WallpaperItem item = (WallpaperItem) getItem(position);
		String thumbUrl = item.getThumbUrl();
		final ImageView iv = viewHolder.getImageView();
		// unique tag so the callback finds the view still showing this request
		final String tag = thumbUrl + (tagSeed);
		iv.setTag(tag);
		tagSeed += 1;
		Drawable drawable = imageLoader.loadImage(thumbUrl, tag, new ImageLoader.ImageCallback() {
			@Override
			public void onImageLoaded(Drawable imageDrawable, String imageUrl, String tag) {
				// When a reused view has since been given a newer tag, no view matches the old
				// tag, and the late image is dropped.
				ImageView imageView = (ImageView) gridView.findViewWithTag(tag);
				if (imageView != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageDrawable(imageDrawable);
				}
			}
		});
		if (drawable == null) {
			// The placeholder is set as the background, so the image later set with
			// setImageDrawable draws over it. A recycled view's old image is cleared first.
			iv.setImageDrawable(null);
			iv.setBackgroundResource(R.drawable.me_apply_theme_card_none);
		} else {
			iv.setImageDrawable(drawable);
		}
		return convertView;
	}
}
