package com.braleno.sdk.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The publisher settings the AdHub server answers to the init request.
 */
public class InitResponse {
    public String appKey;
    public Network[] networks;

    public InitResponse(JSONObject json) throws JSONException {
        appKey = json.getString("appKey");
        JSONArray array = json.getJSONArray("networks");
        networks = new Network[array.length()];
        for (int i = 0; i < array.length(); i++) {
            networks[i] = new Network(array.getJSONObject(i));
        }
    }

    /**
     * A network of the app, with the formats it serves.
     */
    public static class Network extends AdNetwork {
        public Format[] formats;

        Network(JSONObject json) throws JSONException {
            super(json);
            JSONArray array = json.getJSONArray("formats");
            formats = new Format[array.length()];
            for (int i = 0; i < array.length(); i++) {
                formats[i] = new Format(array.getJSONObject(i));
            }
        }

        public String toLogString() {
            return "Network{name=" + name + ", type=" + type + ", formats=" + Arrays.toString(formats) + "}";
        }
    }

    /**
     * A format a network serves; {@code adFormat} is {@code null} for a name the SDK doesn't know.
     */
    public static class Format {
        public AdFormat adFormat;

        Format(JSONObject json) {
            adFormat = AdFormat.fromLabel(json.optString("format"));
        }

        @Override
        public String toString() {
            return String.valueOf(adFormat);
        }
    }
}
