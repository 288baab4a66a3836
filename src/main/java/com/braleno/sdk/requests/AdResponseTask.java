/*
 * Builds the waterfall request for one format on top of ServerTask's key and URL handling, and
 * turns the JSON answer into an AdResponse.
 */
package com.braleno.sdk.requests;

import android.content.Context;
import android.net.Uri;

import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.utils.AnalyticsInit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the AdHub server for the waterfall of one ad format.
 */
public class AdResponseTask extends ServerTask<AdResponse> {
    private final AdFormat adFormat;

    public AdResponseTask(Context context, AdFormat adFormat) {
        super(context);
        this.adFormat = adFormat;
    }

    @Override
    protected void addParameters(Uri.Builder uri) {
        uri.appendQueryParameter("format", adFormat.label);
        // The advertising id is read on its own thread, so a request sent before it arrives goes
        // out without aid.
        if (AnalyticsInit.getAdvertisingId() != null) {
            uri.appendQueryParameter("aid", AnalyticsInit.getAdvertisingId());
        }
    }

    @Override
    protected AdResponse parse(JSONObject json) throws JSONException {
        return new AdResponse(json);
    }
}
