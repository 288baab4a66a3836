package com.braleno.sdk;

import android.app.Activity;

/**
 * The SDK's in-app browser activity, which the app's manifest must declare.
 */
public class AMBrowser extends Activity {
}
