package com.belletra.net;

import org.json.JSONObject;

/**
 * Gets the server's reply to a request code on the main thread; json is null when the request
 * failed or the reply is not a JSON object.
 */
public interface NetResponseListener {
    void onResponse(int what, JSONObject json);
}
