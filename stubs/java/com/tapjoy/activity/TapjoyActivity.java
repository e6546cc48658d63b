package com.tapjoy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Tapjoy offer wall (an ad service, not rebuilt): a plain screen that says no
 * offers are available. Back closes it.
 */
public class TapjoyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("No offers are available.");
        setContentView(text);
        setTitle("Offers");
    }
}
