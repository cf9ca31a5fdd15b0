/*
 * Stand-in for the Parse Android SDK's installation (the SDK isn't served): this device's record on
 * the configured server. Its installation id is a random UUID kept in the app's SharedPreferences,
 * so it survives restarts. save() creates the record (POST {server}classes/_Installation) and later
 * updates it (PUT {server}classes/_Installation/{objectId}), or creates it again when the server no
 * longer has it; the README's "Stand-ins" list has the request shape.
 */
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParseInstallation {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static ParseInstallation sCurrentInstallation;

    private final Parse.Configuration mConfiguration;
    private final SharedPreferences mPrefs;
    private final String mInstallationId;
    private final Map<String, Object> mValues = new LinkedHashMap<>();
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mBackgroundSaves = Executors.newSingleThreadExecutor();
    private String mObjectId;

    private ParseInstallation(Parse.Configuration configuration) {
        mConfiguration = configuration;
        mPrefs = configuration.context.getSharedPreferences("parse_installation", Context.MODE_PRIVATE);
        String installationId = mPrefs.getString("installationId", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            mPrefs.edit().putString("installationId", installationId).apply();
        }
        mInstallationId = installationId;
        mObjectId = mPrefs.getString("objectId", null);
    }

    /** The installation of the app that Parse was last initialised with. */
    public static synchronized ParseInstallation getCurrentInstallation() {
        if (sCurrentInstallation == null || sCurrentInstallation.mConfiguration != Parse.getConfiguration()) {
            sCurrentInstallation = new ParseInstallation(Parse.getConfiguration());
        }
        return sCurrentInstallation;
    }

    public String getInstallationId() {
        return mInstallationId;
    }

    public synchronized void put(String key, Object value) {
        mValues.put(key, value);
    }

    public void setDeviceToken(String deviceToken) {
        put("deviceToken", deviceToken);
    }

    /** Sends the installation to the server and waits for its answer. */
    public synchronized void save() throws ParseException {
        boolean isNew = mObjectId == null;
        String body;
        try {
            body = toJson().toString();
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, e.getMessage());
        }
        Request request = new Request.Builder()
                .url(mConfiguration.server + "classes/_Installation" + (isNew ? "" : "/" + mObjectId))
                .header("X-Parse-Application-Id", mConfiguration.applicationId)
                .header("X-Parse-Installation-Id", mInstallationId)
                .method(isNew ? "POST" : "PUT", RequestBody.create(body, JSON))
                .build();
        try (Response response = mClient.newCall(request).execute()) {
            String answer = response.body().string();
            if (!response.isSuccessful()) {
                JSONObject error = new JSONObject(answer);
                int code = error.optInt("code", ParseException.OTHER_CAUSE);
                if (!isNew && code == ParseException.OBJECT_NOT_FOUND) {
                    // The server no longer holds the record (deleted, or the server reset): a new one.
                    mObjectId = null;
                    save();
                    return;
                }
                throw new ParseException(code, error.optString("error", response.message()));
            }
            if (isNew) {
                mObjectId = new JSONObject(answer).getString("objectId");
                mPrefs.edit().putString("objectId", mObjectId).apply();
            }
        } catch (IOException e) {
            throw new ParseException(ParseException.CONNECTION_FAILED, e.getMessage());
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, e.getMessage());
        }
    }

    /** Saves on a background thread, one save after another; a failure is only logged. */
    public void saveInBackground() {
        mBackgroundSaves.execute(() -> {
            try {
                save();
            } catch (ParseException e) {
                Log.e("ParseInstallation", "Saving the installation failed", e);
            }
        });
    }

    private JSONObject toJson() throws JSONException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject json = new JSONObject();
        json.put("installationId", mInstallationId);
        json.put("deviceType", "android");
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Date) {
                value = new JSONObject().put("__type", "Date").put("iso", iso.format((Date) value));
            }
            json.put(entry.getKey(), JSONObject.wrap(value));
        }
        return json;
    }
}
