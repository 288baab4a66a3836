package com.braleno.sdk;

import android.app.Activity;

/**
 * The SDK's activity, which the app's manifest must declare.
 */
public class AMActivity extends Activity {
}
