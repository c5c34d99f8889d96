/*
 * Holds one app's icon, label and used minutes, and derives from them a percent of a total, a
 * color resource and the hours to one decimal.
 */
package app.usage;

import android.graphics.drawable.Drawable;

import com.ellaria.brand.zenlauncher.R;

//应用记录项
public class AppUsageItem {

    public Drawable icon;
    public String label;
    public int usedMinutes;
    public int percent;
    public long totalTime;
    /**
     * Color resources for heavy, middle and light use, in that order.
     */
    public int[] colors = {R.color.noteworthy_text_color,R.color.info_tip_text_color,R.color.soft_text_color};


    /**
     * Cutoffs apply to hours: 90 minutes gives 1.5 and colors[0].
     */
    public int getColor(){
        double minutes = this.usedMinutes;
        float totalHour = 60f;
        double hours = (float) (minutes/totalHour);
        if(hours >= 1.5){
            return colors[0];
        }else{
            // From one hour up to under 1.5 hours the middle color applies, and under an hour the
            // last.
            if(hours >= 1){
                return colors[1];
            }
            return colors[2];
        }
    }
    public int getPercent() {
        return percent;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * percent uses the current totalTime, so setTotalTime must come first: 45 of 180 gives 25.
     */
    public void setUsedMinutes(int usedMinutes) {
        this.usedMinutes = usedMinutes;
        this.percent = (int)((double)this.usedMinutes/(double)this.totalTime*100);
    }

    public void setTotalTime(long totalTime){
        this.totalTime = totalTime;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getHours(){
        // 95 minutes gives 15.83, which rounds to 16, so the result is 1.6.
        return Math.round(this.usedMinutes / 60f * 10) / 10f;
    }
}
