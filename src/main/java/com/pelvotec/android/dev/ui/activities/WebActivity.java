/*
 * Displays one page, whose address comes from the launching intent, in a WebView with JavaScript
 * and a single-column layout. The action bar's up button closes the screen with a slide
 * transition.
 */
package com.pelvotec.android.dev.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

public   class WebActivity extends BaseActivity {

    WebView myWebView;

    CustomLoadingDialog loadingDialog;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The "web" extra is the address loaded by loadPage(), which must run after myWebView is
        // assigned below.
        url = getIntent().getStringExtra("web");
        myWebView = findViewById(R.id.wvView);
        loadingDialog = new CustomLoadingDialog(WebActivity.this);

        ActionBar actionBar = getSupportActionBar();
        // Requires a theme that supplies an action bar, since getSupportActionBar returns null
        // otherwise.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and replaces the default exit animation with the slide
        // pair.
        if (item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadPage() {
        // Settings are applied before loadUrl so the first load already runs with JavaScript and
        // the single-column layout.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebView.loadUrl(url);
        myWebView.setScrollContainer(false);
    }
}
