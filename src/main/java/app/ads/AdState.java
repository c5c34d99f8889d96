/*
 * Mutable state for one ad slot: whether it is enabled or loaded, its campaign, and its icon and
 * banner bitmaps. A new instance starts enabled, not loaded and empty. The fields are public, so
 * callers can also skip the accessors.
 */
package app.ads;

import android.graphics.Bitmap;

import com.mintegral.msdk.out.Campaign;

public class AdState {
    public boolean enabled = true;
    public boolean loaded = false;
    public Campaign campaign = null;
    public Bitmap icon = null;
    public Bitmap banner = null;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setBanner(Bitmap banner) {
        this.banner = banner;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Bitmap getBanner() {
        return banner;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the image references are dropped; campaign and the loaded flag keep their values, so
     * isLoaded can still return true with no images held.
     */
    public void clearBitmaps() {
        icon = null;
        banner = null;
    }
}
