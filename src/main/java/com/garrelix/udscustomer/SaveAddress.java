/*
 * Shows an address passed in under the "text" intent extra, or the nolocation string when there is
 * none. The Save button opens SelectAddress and leaves this screen on the back stack, while the
 * close button just finishes this screen.
 */
package com.garrelix.udscustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class SaveAddress extends AppCompatActivity {


    private TextView myAddress1;
    private String blockCharacterSet = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_address);

        myAddress1=(TextView)findViewById(R.id.address1);

        Button button = (Button) findViewById(R.id.Save);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaveAddress.this, SelectAddress.class);
                startActivity(intent);

            }
        });
        ImageButton imageButton = (ImageButton) findViewById(R.id.dialog_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // get intent

        Intent intentData = super.getIntent();
        String Address = intentData.getStringExtra("text");


        // getStringExtra returns null when the "text" extra is absent, and that case falls back to
        // the nolocation resource.
        if (Address != null) {
            myAddress1.setText(Address);
        } else {

            myAddress1.setText(R.string.nolocation);
        }


    }

}
