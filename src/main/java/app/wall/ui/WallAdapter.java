/*
 * Backs a four-cell list of wall entries, each pairing the icon in imageResIds with the localized
 * title in titles at the same index. Position 2 is special: getView wraps it in a RelativeLayout
 * that plays click feedback, builds an MtgWallHandler around that wrapper, passes the inflated
 * cell as its custom layout, starts loading and returns the wrapper. The other positions are plain
 * inflated items. refreshTitles rereads the four strings and notifies observers, so titles cached
 * at construction can be updated.
 */
package app.wall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.out.MtgWallHandler;
import com.ellaria.brand.zenlauncher.R;

import app.loading.ClickFeedback;
import app.util.ResourceUtils;

import java.util.Map;

public class WallAdapter extends BaseAdapter {
    public Context context;
    /**
     * Holds only the handler from the latest getView call for position 2; each such call replaces
     * it.
     */
    public MtgWallHandler wallHandler;
    /**
     * Index-aligned with titles. Its length sets getCount, so both arrays must grow together.
     */
    public int[] imageResIds = {R.drawable.wall_offer, R.drawable.wall_free, R.drawable.wall_video, R.drawable.ziq};
    public String[] titles;


    public WallAdapter(Context context) {
        this.context = context;
        titles = new String[]{
                ResourceUtils.getString(context,R.string.offer),
                ResourceUtils.getString(context,R.string.task),
                ResourceUtils.getString(context,R.string.video),
                ResourceUtils.getString(context,R.string.other_ads)
        };
    }

    public void refreshTitles() {
        titles[0] = ResourceUtils.getString(context,R.string.offer);
        titles[1] = ResourceUtils.getString(context,R.string.task);
        titles[2] = ResourceUtils.getString(context,R.string.video);
        titles[3] = ResourceUtils.getString(context,R.string.other_ads);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // No data objects back the cells, so callers must work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RelativeLayout wallLayout;
        // position 2 hosts the offer wall inside a custom layout
        if (position == 2) {
            // The convertView argument is ignored in both branches, so every call inflates afresh.
            // For this position every call also fetches new properties and creates a new handler.
            Map<String, Object> wallProperties = MtgWallHandler.getWallProperties("YOUR_WALL_UNIT_ID");
            wallProperties.put("wall_title_logo_id", Integer.valueOf(R.drawable.wall_video_ic));
            wallLayout = new RelativeLayout(context) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // The feedback plays when the finger lifts. Returning super keeps normal touch
                    // handling.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ClickFeedback.perform(this);
                    }
                    return super.onTouchEvent(event);
                }
            };
            // The handler is bound to wallLayout, which becomes the returned cell.
            wallHandler = new MtgWallHandler(wallProperties, context, wallLayout);
            view = LayoutInflater.from(context).inflate(R.layout.app_wall_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_app_wall_item_image);
            imageView.setTag("imageview");
            imageView.setImageResource(imageResIds[position]);
            ((TextView) view.findViewById(R.id.tv_app_wall_item_title)).setText(titles[position]);
            wallHandler.setHandlerCustomerLayout(view);
            wallHandler.load();
            // The list shows wallLayout; this code does not attach the inflated item to it, it
            // only hands the item to the handler.
            view = wallLayout;
        } else {
            // Every other position gets a new app_wall_item_iq cell with the icon and title at its
            // index.
            view = LayoutInflater.from(context).inflate(R.layout.app_wall_item_iq, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_app_wall_item_image);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_app_wall_item_title);
            imageView.setImageResource(imageResIds[position]);
            tvTitle.setText(titles[position]);
        }
        return view;
    }
}
