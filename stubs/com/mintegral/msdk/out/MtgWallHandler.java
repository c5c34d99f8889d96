/*
 * Stand-in for the Mintegral ad SDK's offer wall (not served in any registry here). It loads no
 * ads: load() puts the app's own entry view into the wall's container and does nothing else.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class MtgWallHandler {
    public final Context context;
    public final ViewGroup container;
    public View customerLayout;
    public boolean loaded;

    public MtgWallHandler(Map<String, Object> properties, Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setHandlerCustomerLayout(View view) {
        customerLayout = view;
    }

    public void load() {
        if (customerLayout != null && customerLayout.getParent() == null) {
            container.addView(customerLayout);
        }
        loaded = true;
    }
}
