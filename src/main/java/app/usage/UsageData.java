/*
 * Holds a usage length in seconds and a count in time, and maps them to one of the color resources
 * in iconIds. Both getters scale their thresholds by period. Each first tries the measure that
 * dominates, then the sum of time and getBlockCount, and finally the hours.
 */
package app.usage;

import com.ellaria.brand.zenlauncher.R;

public class UsageData {

    /**
     * Index 0 is returned for the lowest usage and index 3 for the highest.
     */
    public int[] iconIds= {R.color.soft_text_color,R.color.normal_text_color,R.color.info_tip_text_color,R.color.noteworthy_text_color};

    //1代表每日,2代表每周,3代表每月,4代表每年
    //1每日2周3月4年(默认1)

    public int period;

    /**
     * Usage length; getMinutes, getHours and getBlockCount all derive from it.
     */
    public float seconds;

    /**
     * A count weighed against getBlockCount; UsageFloatWindow reads it as its pickup count.
     */
    public long time;

    /**
     * days scales the daily thresholds: 1 for period 1, 7 for period 2, 30 for period 3 and 365 for
     * period 4. Any other period keeps 1.
     */
    public int getIconRes(){
        int days=1;
        switch (this.period){
            case 1:
                days=1;                //得出每日
                break;
            case 2:
                days=7;                //得出每周
                break;
            case 3:
                days=30;               //得出每月
                break;
            case 4:
                days=365;               //得出每年
                break;
        }
        // Hours decide when blocks exceed ten times time, and the first matching range wins where
        // ranges overlap. With period 2, time 0 and 54000 seconds, that is 15 hours and 360
        // blocks, and 15 lies in (14, 28), so the result is iconIds[1].
        if(this.getBlockCount()>this.getTimeTotal()*10){
            if(this.getHours()>2*days & this.getHours()<4*days){

                return iconIds[1];
            }else if(this.getHours()>3*days & this.getHours()<6*days){

                return iconIds[2];
            }else if(this.getHours()>5*days){

                return iconIds[3];
            }else{
                return iconIds[0];
            }
        }

        // Otherwise the sum of time and blocks decides: above 119, 189 or 269 per day gives
        // indexes 1 to 3, and a sum of 119 or less per day falls through to the hour checks.
        if(this.getTimeTotal()+this.getBlockCount()>(2*60-1)*days & this.getTimeTotal()+this.getBlockCount()<190*days){
            return iconIds[1];
        }else if(this.getTimeTotal()+this.getBlockCount()>189*days & this.getTimeTotal()+this.getBlockCount()<270*days){
            return iconIds[2];
        }else if(this.getTimeTotal()+this.getBlockCount()>269*days){
            return iconIds[3];
        }else if(this.getHours()>2*days & this.getHours()<4*days){
            return iconIds[1];
        }else if(this.getHours()>3*days & this.getHours()<6*days){
            return iconIds[2];
        }else if(this.getHours()>5*days){
            return iconIds[3];
        }else{
            return iconIds[0];
        }
    }

    public int getTimeIconRes(){
        int days=1;
        switch (this.period){
            case 1:
                days=1;                //得出每日
                break;
            case 2:
                days=7;                //得出每周
                break;
            case 3:
                days=30;               //得出每月
                break;
            case 4:
                days=365;               //得出每年
                break;
        }
        // Time decides when it exceeds ten times the blocks. On a daily period, time 130 with 600
        // seconds (10 minutes, 4 blocks) passes 40 and lies in (124, 200), which gives iconIds[2].
        if(this.getTimeTotal()>this.getBlockCount()*10){
            if(this.time>49*days & this.time<125*days){
                return iconIds[1];
            }else if(this.time>124*days & this.time<200*days){
                return iconIds[2];
            }else if(this.time>199*days){
                return iconIds[3];
            }else{
                return iconIds[0];
            }
        }
        // The fallback chain is the same as in getIconRes.
        if(this.getTimeTotal()+this.getBlockCount()>(2*60-1)*days & this.getTimeTotal()+this.getBlockCount()<190*days){
            return iconIds[1];
        }else if(this.getTimeTotal()+this.getBlockCount()>189*days & this.getTimeTotal()+this.getBlockCount()<270*days){
            return iconIds[2];
        }else if(this.getTimeTotal()+this.getBlockCount()>269*days){
            return iconIds[3];
        }else if(this.getHours()>2*days& this.getHours()<4*days){
            return iconIds[1];
        }else if(this.getHours()>3*days& this.getHours()<6*days){
            return iconIds[2];
        }else if(this.getHours()>5*days){
            return iconIds[3];
        }else{
            return iconIds[0];
        }
    }

    public final long getTimeTotal(){
        return getTime();
    }
    public final long getBlockCount(){
        // Two blocks per whole five minutes: 1800 seconds is 30.0 minutes and 12 blocks. 299
        // seconds rounds to 5.0 minutes first and so already counts 2.
        return (long) (Math.floor(getMinutes()/5)*2);
    }
    public float getMinutes(){
        // Rounded to one decimal, while getHours stays exact.
        return Math.round(seconds / 60f * 10) / 10f;
    }
    public final float getHours(){
        return seconds/3600f;
    }


    public float getSeconds() {
        return seconds;
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
    public UsageData(){
        //1每日2周3月4年(默认1)
        this.period=1;
    }
}
