/*
 * Holds the thumbnail path that WallpaperAdapter passes to ImageLoader.
 */
package app.wallpaper.ui;

public class WallpaperItem {
	public String thumbUrl;
	
	public WallpaperItem(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	public String getThumbUrl() {
		return thumbUrl;
	}
}
