/*
 * AsyncTask that splits update-log text into lines on a background thread. It stores an
 * ArrayAdapter over those lines in UpDateDetails' adapter field, and on the UI thread attaches it
 * to the list view when the result is Refresh. The raw overrides cast their arguments and hand
 * them to the typed methods splitToItems and applyResult.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.overall.util.JsonLogger;

class UpdateDetailsTask extends AsyncTask {

    final UpDateDetails activity;

    UpdateDetailsTask(UpDateDetails act) {
        activity = act;
    }

    @Override
    protected void onPreExecute() {
        JsonLogger.debug("onPreExecute() called");  //开始
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        onProgressValues((Integer[]) progress);
    }

    protected void onProgressValues(Integer... progress) {
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((String) result);
    }

    protected void applyResult(String result) {
        // UnRefresh leaves the list view with its previous adapter.
        if (result.equals("Refresh")) {

            activity.listView.setAdapter(activity.adapter);
        }

    }


    @Override
    protected void onCancelled() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        return splitToItems((String[]) params);
    }

    // params[0] is the separator, params[1] the text to split into list items
    protected String splitToItems(String... params) {
        String result = "Refresh";
        JsonLogger.debug("doInBackground(Params... params) called");
        try {
            // String.split treats the separator as a regular expression: "\n" splits "a\nb" into
            // two items, while a separator such as "|" would need escaping. Fewer than two params
            // throws, which is caught and gives UnRefresh.
            String[] lines = params[1].split(params[0]);
            // The adapter is only built on the background thread. It is attached later in
            // applyResult on the UI thread.
            activity.adapter = new ArrayAdapter(activity.context, R.layout.updatelog_list_itemdetails, lines);
        } catch (Exception e) {
            JsonLogger.error(e.getMessage());
            result = "UnRefresh";
        }

        return result;
    }
}
