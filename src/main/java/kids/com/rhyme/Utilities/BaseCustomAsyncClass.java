/*
 * The task runs the GET in doInBackground and turns any failure into a null result. onPostExecute,
 * on the main thread, then maps the result to STATUS_SUCCESS with the JSONObject or STATUS_FAILURE
 * with null, and hands that to the BasicCallBack given at construction. Callers such as
 * UniversalRecyclerView start it on an executor and read the "items" array from the object it
 * passes back.
 */
package kids.com.rhyme.Utilities;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GETs a url in the background and answers on the main thread with the JSON object it returns,
 * or with the failure status when the request or the parsing fails.
 */
public class BaseCustomAsyncClass extends AsyncTask<Void, Void, JSONObject> {
    private final BasicCallBack callBack;
    private final String url;

    public BaseCustomAsyncClass(BasicCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any reply other than 200, such as a 404 or a redirect, gives null and so the
                // failure status.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // The reader strips line breaks, so one is added back after each line;
                    // whitespace between JSON tokens does not change the parse.
                    body.append(line).append('\n');
                }
                // A body that is a JSON array or is not JSON throws JSONException here, which the
                // catch below turns into null.
                return new JSONObject(body.toString());
            } finally {
                // This runs on every path out of the inner try, including the early null return.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null) {
            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, result);
        } else {
            callBack.callBack(ActivitySwitchHelper.STATUS_FAILURE, null);
        }
    }
}
