/*
 * Feeds a list of AppUsageItem records into a list as card rows. Each row shows the icon and
 * label, a NumberProgressBar set to the item's percent and tinted with its color resource, and the
 * used time in minutes or hours. Every position reports itself disabled, so the rows are for
 * display only.
 */
package app.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.tips.NumberProgressBar;

import app.util.ResourceUtils;

import java.util.ArrayList;

public class AppUsageAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<AppUsageItem> items;

    /**
     * Returning false for every position makes the rows neither clickable nor selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public AppUsageAdapter(Context context, ArrayList<AppUsageItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public AppUsageItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every field below is set again so no value from an
        // earlier item is left behind.
        if(convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.card_app, parent, false);
        }
        AppUsageItem item = this.getItem(position);
        ((ImageView)convertView.findViewById(R.id.app_icon)).setImageDrawable(item.getIcon());
        ((TextView)convertView.findViewById(R.id.app_text)).setText(item.getLabel());
        ((NumberProgressBar)convertView.findViewById(R.id.card_progressBar)).setProgress(item.getPercent());
        ((NumberProgressBar)convertView.findViewById(R.id.card_progressBar))
                .setReachedBarColor(this.context.getResources().getColor(item.getColor()));
        String unit;
        float value;
        float minutes = item.usedMinutes;
        // Above 59 minutes the time is shown in hours to one decimal: 75 minutes gives 1.25, times
        // 10 rounds to 13, so the text is 1.3 plus the hours string.
        if(minutes > 59) {
            value = Math.round(minutes / 60f * 10) / 10f;
            unit = ResourceUtils.getString(context, R.string.hours);
            ((TextView)convertView.findViewById(R.id.time_card_text)).setText(value + unit);
        }else{
            // usedMinutes is an int, so this rounding leaves it unchanged and the text reads like
            // 45.0 plus the minutes string.
            value = Math.round(minutes * 10) / 10f;
            unit = ResourceUtils.getString(context, R.string.min);
            ((TextView)convertView.findViewById(R.id.time_card_text)).setText(value + unit);
        }
        return convertView;
    }
}
