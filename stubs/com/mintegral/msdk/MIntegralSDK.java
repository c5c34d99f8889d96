/*
 * Stand-in for the Mintegral ad SDK (not served in any registry here). It loads and shows no ads:
 * it only keeps what the app hands it, so that the app's own code runs.
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIntegralSDK {
    public Context context;
    public final List<Map<String, Object>> preloads = new ArrayList<>();

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        this.context = context;
    }

    public void preload(Map<String, Object> request) {
        preloads.add(request);
    }
}
