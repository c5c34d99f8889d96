/*
 * Wraps one grid item view and finds its image view on first request, caching it so later calls
 * skip findViewById.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;

import com.ellaria.brand.zenlauncher.R;

public class ItemViewHolder {

	public View itemView;
	public ImageView imageView;
	
	public ItemViewHolder(View itemView) {
		this.itemView = itemView;
	}
	
	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) itemView.findViewById(R.id.wallpaper);
		}
		return imageView;
	}
}
