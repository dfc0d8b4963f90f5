package com.dradevio.beidagongxue.main.avtivity.base;

/**
 * Base of the screens of the app-update flow (Main, Login, About, AndroidClient, UpDateDetails).
 * No code starts the update check yet, so it adds nothing to BaseActivity.
 */
public class UpdateActivity extends BaseActivity {
}
