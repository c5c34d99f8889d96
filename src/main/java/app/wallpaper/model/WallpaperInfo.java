/*
 * Holds one wallpaper entry's strings, which are filled in through the setters. Readers get the
 * mobile URL, and the preview URL, which is the thumbnail address.
 */
package app.wallpaper.model;

/**
 * One online wallpaper as the wallpaper list API describes it.
 */
public class WallpaperInfo {
    public String id;
    public String classId;
    public String resolution;
    public String url;
    public String urlMobile;
    public String urlThumb;

    public void setId(String id) {
        this.id = id;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }

    /** The small image shown in the grid. */
    public String getPreviewUrl() {
        // Null until setUrlThumb has been called.
        return urlThumb;
    }
}
