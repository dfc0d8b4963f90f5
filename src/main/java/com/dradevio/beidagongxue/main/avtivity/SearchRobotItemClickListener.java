/*
 * Click listener for one search-result row. It holds that row's device code and asks the adapter's
 * SearchRobotActivity to bind it.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

class SearchRobotItemClickListener implements View.OnClickListener {

    final SearchRobotAdapter adapter;

    private final String code;

    SearchRobotItemClickListener(SearchRobotAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.bindRobot(code);
    }
}
