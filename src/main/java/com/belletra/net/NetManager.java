package com.belletra.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belletra.base.util.SerializableNVP;
import com.belletra.net.http.UrlProvider;
import com.belletra.net.service.MessageSender;
import com.galvivia.crazyspeed.R;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends requests by code through the MessageSender queue (a newer request with a code replaces a
 * queued one) and hands each reply, as JSON, to the listener of its code on the main thread.
 */
public class NetManager implements Handler.Callback {
    private static NetManager instance;

    private final MessageSender sender = new MessageSender();
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final Map<Integer, List> params = new HashMap<Integer, List>();
    private final Map<Integer, NetResponseListener> listeners = new HashMap<Integer, NetResponseListener>();

    public static void init(Context context) {
        if (instance == null) {
            instance = new NetManager();
            UrlProvider.baseUrl = context.getString(R.string.server_url);
        }
    }

    public static NetManager getInstance() {
        return instance;
    }

    /** The parameters that the next requests with this code carry. */
    public void setParams(List<NameValuePair> list, int what) {
        params.put(what, list);
    }

    public void setListener(int what, NetResponseListener listener) {
        listeners.put(what, listener);
    }

    public void removeListener(int what) {
        listeners.remove(what);
    }

    public void request(int what, NetResponseListener listener) {
        setListener(what, listener);
        request(what);
    }

    /** Posts the code's parameters to its URL. */
    public void request(int what) {
        sender.enqueue(handler, params.get(what), what, 1);
    }

    /** Posts the JSON text as the parameter "data". */
    public void send(JSONObject json, int what) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new SerializableNVP("data", json.toString()));
        setParams(list, what);
        request(what);
    }

    /** Drops the queued request with this code; a running one delivers no reply. */
    public void cancel(int what) {
        sender.cancelTasks(what);
    }

    @Override
    public boolean handleMessage(Message msg) {
        NetResponseListener listener = listeners.get(msg.what);
        if (listener != null) {
            JSONObject json;
            try {
                json = msg.obj == null ? null : new JSONObject((String) msg.obj);
            } catch (JSONException e) {
                json = null;
            }
            listener.onResponse(msg.what, json);
        }
        return true;
    }
}
