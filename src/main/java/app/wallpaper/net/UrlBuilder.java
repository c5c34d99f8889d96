/*
 * Builds the query string for a paged category request; the caller prepends host and path.
 */
package app.wallpaper.net;

public class UrlBuilder {
	// example: c=WallPaper&a=getAppsByCategory&cid=9&start=0&count=3&from=360chrome
	public static String build(int cid, int start, int count) {
		return "c=WallPaper&a=getAppsByCategory&cid=" + cid + "&start=" + start + "&count=" + count + "&from=360chrome";
	}
}
