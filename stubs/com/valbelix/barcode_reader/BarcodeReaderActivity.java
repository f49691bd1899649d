// Stand-in for the barcode reader, which is not served here (a scanner needs a camera device):
// the user types the code into a text field and "Scan" returns it as a Barcode, RESULT_OK.
// Back returns RESULT_CANCELED with no data.
package com.valbelix.barcode_reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeReaderActivity extends Activity {

    public static final String KEY_CAPTURED_BARCODE = "key_captured_barcode";

    /** Both flags are camera settings (focus, flash); there is no camera, so they are ignored. */
    public static Intent getLaunchIntent(Context context, boolean autoFocus, boolean useFlash) {
        return new Intent(context, BarcodeReaderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setSingleLine();
        Button scan = new Button(this);
        scan.setId(android.R.id.button1);
        scan.setText("Scan");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Barcode barcode = new Barcode(code.getText().toString());
                setResult(RESULT_OK, new Intent().putExtra(KEY_CAPTURED_BARCODE, barcode));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(scan);
        setContentView(layout);
    }
}
