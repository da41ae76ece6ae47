/*
 * Serialises a body object with Gson, adds the optional fields, and queues a POST on one shared
 * Volley queue. The request type is kept in requestId, so reusing a sender for a second request
 * relabels answers to the first that are still in flight. JSON failures while building the body
 * skip the network and go straight to callback.reportError.
 */
package ads;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an engine request with Volley: the body as JSON, with the placement and the GCM id
 * when set. The answer reaches the callback through ResponseSuccessListener or
 * ResponseErrorListener, tagged with the request type as requestId.
 */
public final class AdRequestSender {
    private static RequestQueue queue;
    private static Context queueContext;

    public final Context context;
    public final AdResponseCallback callback;
    public int requestId;
    public String placement;
    public String gcmId;

    public AdRequestSender(Context context, AdResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendRequest(String url, Object body, int requestType) {
        // Set before anything can fail, so a reportError from the catch below also carries this
        // type.
        requestId = requestType;
        try {
            // Gson writes the body as text and JSONObject parses it back; a null body or one that
            // serialises to an array or primitive throws JSONException here.
            JSONObject json = new JSONObject(new Gson().toJson(body));
            // A null field is simply left out; setting a field after sendRequest has no effect on
            // a request already queued.
            if (placement != null) {
                json.put("placement", placement);
            }
            if (gcmId != null) {
                json.put("gcmid", gcmId);
            }
            queue(context).add(new JsonObjectRequest(Request.Method.POST, url, json,
                    new ResponseSuccessListener(this), new ResponseErrorListener(this)));
        } catch (JSONException e) {
            callback.reportError(e.toString(), requestId);
        }
    }

    /**
     * One queue for the application; engine answers are not cached.
     */
    private static synchronized RequestQueue queue(Context context) {
        Context application = context.getApplicationContext();
        // The queue is rebuilt only when the application context differs, so within one process a
        // single queue serves every sender. The old queue is stopped first so its dispatcher
        // threads do not linger.
        if (queueContext != application) {
            if (queue != null) {
                queue.stop();
            }
            // NoCache sends every request to the network, and HurlStack makes the calls through
            // HttpURLConnection.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = application;
        }
        return queue;
    }
}
