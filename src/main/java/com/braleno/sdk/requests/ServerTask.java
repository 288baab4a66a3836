package com.braleno.sdk.requests;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.braleno.sdk.exceptions.CommunicationException;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches JSON from the AdHub server on a background thread and reports the parsed answer to its
 * callback on the main thread. A task started without a network connection ends cancelled.
 *
 * @param <T> the parsed answer
 */
public abstract class ServerTask<T> extends AsyncTask<String, Void, T> {
    /** The server the SDK names; the system property {@code adhub.url} replaces it. */
    private static final String SERVER = "https://api.adhub.example";

    protected final Context context;
    private SettingsCallback<T> callback;
    private Throwable error;
    private boolean noInternet;

    ServerTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(SettingsCallback<T> callback) {
        this.callback = callback;
    }

    /** Adds the request's own parameters to the app key. */
    protected abstract void addParameters(Uri.Builder uri);

    protected abstract T parse(JSONObject json) throws JSONException;

    @Override
    protected void onPreExecute() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            noInternet = true;
            cancel(true);
        }
    }

    @Override
    protected T doInBackground(String... urls) {
        try {
            Uri.Builder uri = Uri.parse(urls[0].replace(SERVER, System.getProperty("adhub.url", SERVER))).buildUpon();
            if (TextUtils.isEmpty(uri.build().getPath())) {
                uri.path("/");
            }
            uri.appendQueryParameter("key", AppKeyStore.getAppKey());
            addParameters(uri);
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new CommunicationException("AdHub server answered HTTP " + connection.getResponseCode());
                }
                return parse(new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (error != null) {
            callback.onSettingsError(error);
        } else {
            callback.onSettingsReceived(result);
        }
    }

    @Override
    protected void onCancelled() {
        callback.onSettingsCancelled(noInternet);
    }
}
