package com.braleno.sdk.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The waterfall the AdHub server answers to an ad request: the networks to try, in order.
 */
public class AdResponse {
    public MediationNetwork[] networks;

    public AdResponse(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("networks");
        networks = new MediationNetwork[array.length()];
        for (int i = 0; i < array.length(); i++) {
            networks[i] = new MediationNetwork(array.getJSONObject(i));
        }
    }

    /**
     * A network of the waterfall, with the placement id its partner SDK loads.
     */
    public static class MediationNetwork extends AdNetwork {
        public String placement;

        MediationNetwork(JSONObject json) {
            super(json);
            placement = json.optString("placement");
        }
    }
}
