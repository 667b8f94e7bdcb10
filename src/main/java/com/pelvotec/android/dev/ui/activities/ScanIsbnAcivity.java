/*
 * Reads barcodes with the camera, then either offers follow-up actions or hands the code back to
 * the caller. The FOR_ISBN extra read in onCreate picks the mode. When it is absent, each scan
 * logs an analytics event and opens a dialog with catalog search, smart add, retake and cancel.
 * For "smart add", "Check-out", "Check-in" or "Member-ID", the code is returned in the "result"
 * extra and the screen closes. The camera starts in onResume once permission is held and stops in
 * onPause, so each return to the screen checks permission again.
 */
package com.pelvotec.android.dev.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.ui.activities.catalog.CatalogActivity;
import com.pelvotec.android.dev.ui.activities.catalog.SmartAddActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanIsbnAcivity extends Activity implements ZBarScannerView.ResultHandler {

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    private ZBarScannerView mScannerView;
    String fromClass;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);


        // The scanner reports only these five formats; add to the list to accept others.
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.ISBN13);
        formats.add(BarcodeFormat.EAN8);
        formats.add(BarcodeFormat.EAN13);
        formats.add(BarcodeFormat.CODE39);
        formats.add(BarcodeFormat.CODE128);
        mScannerView = new ZBarScannerView(this);
        mScannerView.setFormats(formats);
        setContentView(mScannerView);
        // Null when the caller sent no FOR_ISBN extra, which selects the dialog mode in
        // handleResult.
        fromClass= getIntent().getStringExtra(ConsName.FOR_ISBN);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starting the camera here, not in onCreate, pairs it with stopCamera in onPause.
        checkCameraPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        try {

            // A FOR_ISBN value other than the four checked below matches no branch, so the scan is
            // dropped and the screen stays as it is.
            if (fromClass == null) {
                // An empty or null read is logged as a failure, but the dialog still opens and
                // shows whatever was read.
                if (result.getContents() == null || result.getContents().equals("")) {
                    setFirbaseEvent("2","Barcode_Failure","Barcode_read_failure");

                } else {
                    setFirbaseEvent("1","Barcode_Success","Barcode_read_Successfully");

                }

                showMenuDialog(result.getContents());

            }
            else if(fromClass.equals("smart add")) {
                Intent intent = new Intent();
                intent.putExtra("result", result.getContents());
                // The result code is RESULT_FIRST_USER, not RESULT_OK, so callers must check for
                // it.
                setResult(RESULT_FIRST_USER, intent);
                finish();
            }
            else if(fromClass.equals("Check-out")) {
                // Check-out, Check-in and Member-ID hand the code back in the same way as smart
                // add.
                Intent intent = new Intent();
                intent.putExtra("result", result.getContents());
                setResult(RESULT_FIRST_USER, intent);
                finish();
            }
            else if(fromClass.equals("Check-in")) {
                Intent intent = new Intent();
                intent.putExtra("result", result.getContents());
                setResult(RESULT_FIRST_USER, intent);
                finish();
            }
            else if(fromClass.equals("Member-ID")) {
                Intent intent = new Intent();
                intent.putExtra("result", result.getContents());
                setResult(RESULT_FIRST_USER, intent);
                finish();
            }
        } catch (Exception e) {
            // Any exception while handling a result is logged and counted as a failed read.
            Log.e("Pelvotec", "Error occurred", e);
            setFirbaseEvent("2","Barcode_Failure","Barcode_read_failure");


        }
    }

    private void showMenuDialog(String contents) {
        final Dialog dialog = new Dialog(this);
        // The views below come from dialog_after_scan, and each id must exist there for the
        // listeners to be set.
        dialog.setContentView(R.layout.dialog_after_scan);

        TextView txtISBNCode=dialog.findViewById(R.id.txtISBNCode);
        TextView txtSmartAdd = dialog.findViewById(R.id.txtSmartAdd);
        TextView txtSearchCatalog = dialog.findViewById(R.id.txtSearchCatalog);
        TextView txtRetake = dialog.findViewById(R.id.txtRetake);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        // The scanned text is shown so the user can check it before choosing an action.
        txtISBNCode.setText(contents);

        txtSearchCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ScanIsbnAcivity.this, CatalogActivity.class);
                // Catalog search gets the code as an intent extra, while smart add below gets it
                // through the "isbnForCatalogSearch" preference.
                intent.putExtra("isbnForCatalogSearch",contents);
                startActivity(intent);

            }
        });
        txtSmartAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ScanIsbnAcivity.this, SmartAddActivity.class);
                Prefs.putString("isbnForCatalogSearch",contents);
                startActivity(intent);
            }
        });

        txtRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers this activity as handler again and resumes the preview, then closes
                // the dialog.
                mScannerView.resumeCameraPreview(ScanIsbnAcivity.this);
                dialog.cancel();
            }
        });
        // This replaces the cancel listener set above, because a view holds only one click
        // listener, so Cancel opens DashboardActivity and does not close the dialog.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ScanIsbnAcivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);

            }
        });

        dialog.show();
    }

    public void checkCameraPermission() {
        // Before API 23, permissions are granted at install time, so the camera starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which starts the camera itself
                // if permission was granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();

            }
        } else {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE: {
                // An empty grant array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mScannerView.setResultHandler(this);
                    mScannerView.startCamera();
                } else {
                    // After a denial the screen closes, since it cannot scan without the camera.
                    // Asking again here, or on the resume that follows, would never end.
                    finish();
                }
            }
        }
    }


    /**
     * Logs an analytics event named by analytics_name, with id and name as item parameters; the
     * calls above pass "1" for success and "2" for failure.
     */
    private void setFirbaseEvent(String id,String name,String analytics_name) {
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,name);
        FirebaseAnalytics firebaseAnalytics=FirebaseAnalytics.getInstance(ScanIsbnAcivity.this);
        firebaseAnalytics.logEvent(analytics_name,bundle);
    }

}
