// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.ui.store.EmojiPackageDetail (not on any registry).
package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;

/**
 * The store's package page: shows the package handed in under "EmoticionPackages".
 */
public class EmojiPackageDetail extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmoticonPackage pkg = (EmoticonPackage) getIntent().getSerializableExtra("EmoticionPackages");
        TextView text = new TextView(this);
        text.setText(pkg.getName() + "\n" + pkg.getIntro());
        setContentView(text);
    }
}
