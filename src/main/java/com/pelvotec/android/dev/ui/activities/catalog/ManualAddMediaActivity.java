/*
 * Shows the manual add media layout; everything else comes from BaseActivity.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.os.Bundle;

import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.ui.activities.BaseActivity;

public class ManualAddMediaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_add_media);
    }
}
