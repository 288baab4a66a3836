/*
 * Sends the app's package name and the SDK version along with the app key, and parses the answer
 * into an InitResponse of networks and formats.
 */
package com.braleno.sdk.requests;

import android.app.Activity;
import android.net.Uri;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.models.InitResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the publisher's settings: the app's networks and the formats they serve.
 */
public class InitTask extends ServerTask<InitResponse> {

    public InitTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void addParameters(Uri.Builder uri) {
        // context is the application context that ServerTask kept, not the activity passed in.
        uri.appendQueryParameter("package", context.getPackageName());
        uri.appendQueryParameter("version", AMSDK.getVersion());
    }

    @Override
    protected InitResponse parse(JSONObject json) throws JSONException {
        return new InitResponse(json);
    }
}
