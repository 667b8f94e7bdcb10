/*
 * Wires the menu rows to their screens and fills in the stored library name. Profile and library
 * rows open their activities. The three page rows share WebPageListener, each instance holding its
 * own URL. Log-out wipes the preferences and restarts the app at the login screen in a fresh task.
 */
package com.pelvotec.android.dev.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The app menu: profile, another library, the web pages and log-out.
 */
public class MenuActivity extends BaseActivity {

    @BindView(R.id.txtProfile)
    TextView txtProfile;
    @BindView(R.id.txtLibrary)
    TextView txtLibrary;
    @BindView(R.id.txtContactUs)
    TextView txtContactUs;
    @BindView(R.id.txtTerms)
    TextView txtTerms;
    @BindView(R.id.txtPrivacy)
    TextView txtPrivacy;
    @BindView(R.id.txtLogout)
    TextView txtLogout;
    @BindView(R.id.txtLibraryName)
    TextView txtLibraryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        // Shows an empty name when no libraryName was stored.
        txtLibraryName.setText(Prefs.getString("libraryName", ""));

        txtProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(ProfileActivity.class);
            }
        });
        txtLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(SelectLibraryActivity.class);
            }
        });
        txtContactUs.setOnClickListener(new WebPageListener(ConsName.CONTACT_URL));
        txtTerms.setOnClickListener(new WebPageListener(ConsName.TERMS_URL));
        txtPrivacy.setOnClickListener(new WebPageListener(ConsName.PRIVACY_URL));
        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every stored preference goes, as at an expired start.
                Prefs.clear();
                Intent intent = new Intent(MenuActivity.this, LogInActivity.class);
                // Clearing the task removes every screen under the menu, so Back cannot return to
                // a logged-in screen after the preferences are gone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends the menu too, in case it outlives the cleared task.
                finish();
            }
        });
    }

    /** Opens WebActivity on one page. */
    private class WebPageListener implements View.OnClickListener {
        /**
         * Fixed per row at construction; each page row gets its own instance.
         */
        private final String url;

        WebPageListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Bundle extras = new Bundle();
            // WebActivity reads the page under the "web" key.
            extras.putString("web", url);
            gotoNewActivity(WebActivity.class, extras);
        }
    }
}
