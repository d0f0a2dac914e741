/*
 * Photographs a code with the device's camera app, decodes the returned picture with ZXing and
 * hands the text to one follow-up chosen by the "type" extra that onCreate stores. onCreate starts
 * the capture, onActivityResult takes the small bitmap the camera puts in the result's "data"
 * extra, decode turns it into text, and each path ends by finishing the screen. A missing camera
 * app, a cancelled capture and an unreadable picture all end in noCode's toast.
 */
package com.veldalin.pordine.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.product.SearchProductActivity;
import com.veldalin.pordine.product.SearchProductListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes a picture with the camera app and reads the QR or bar code in it. The "type" extra says
 * what the code is for: "loginWeb" logs in on the web, "product" searches it in
 * SearchProductActivity, "home" opens the barcode result list.
 */
public class ScanActivity extends AppCompatActivity {

    /**
     * Ties the camera's answer back to this screen; onActivityResult ignores results with any
     * other code.
     */
    private static final int REQUEST_IMAGE = 1;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // A non-null saved state means the screen was recreated while the camera was already open,
        // and that capture's result still arrives, so a second capture is started only on a fresh
        // start.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE);
            } catch (ActivityNotFoundException e) {
                // Thrown when no app handles ACTION_IMAGE_CAPTURE; the screen then closes with the
                // toast instead of staying empty.
                noCode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        Bitmap bitmap = null;
        // A cancelled capture gives RESULT_CANCELED, and without an output URI the camera returns
        // only a thumbnail Bitmap under "data".
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // A missing picture and a failed decode both become null here, so one check below handles
        // both.
        String code = bitmap == null ? null : decode(bitmap);
        if (code == null) {
            noCode();
            return;
        }
        if ("loginWeb".equals(type)) {
            // This path finishes only from the callback, after the server has answered, so it
            // returns before the shared finish below.
            OApi.scanLoginHttp(this, code, new IStringCallBack() {
                @Override
                public void onSuccess(String info) {
                    // The answer is shown translated when it names a string resource.
                    int id = getResources().getIdentifier(info, "string", getPackageName());
                    // getIdentifier gives 0 when no string resource has that name, and then the
                    // reply is shown as it came.
                    Toast.makeText(ScanActivity.this, id != 0 ? getString(id) : info, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            return;
        }
        if ("product".equals(type)) {
            // The search screen is reached through its static field; finishing this screen returns
            // to it.
            SearchProductActivity.activity.scanBarcode(code);
        } else if ("home".equals(type)) {
            // The scanned text serves both as the list's filter and as its title.
            Intent intent = new Intent(this, SearchProductListActivity.class);
            intent.putExtra("type", "barcode");
            intent.putExtra("filter", code);
            intent.putExtra("typeName", code);
            startActivity(intent);
        }
        // Reached for "product", "home" and any other type, which does nothing but close.
        finish();
    }

    /**
     * Copies the ARGB pixels row by row (stride = width) into one array, lets RGBLuminanceSource
     * turn them into brightness, HybridBinarizer threshold them by local blocks, and
     * MultiFormatReader try every format it supports; TRY_HARDER trades speed for a better chance
     * on a blurry thumbnail.
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Shared end for every case where no code text was obtained.
     */
    private void noCode() {
        Toast.makeText(this, R.string.noScanCode, Toast.LENGTH_SHORT).show();
        finish();
    }
}
