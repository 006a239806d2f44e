/*
 * Shows an image, given as a URI string in the ImageUri extra, in a crop view. The cropped bitmap
 * is handed back through a static field chosen by the WhichActivity extra. The crop button starts
 * an asynchronous crop; its completion callback stores the bitmap and finishes with RESULT_OK.
 * Cancel finishes with RESULT_CANCELED.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity extends Activity implements View.OnClickListener, CropImageView.OnGetCroppedImageCompleteListener {

    private CropImageView mCropImageView;
    private Button btn_cropimage, btn_cancel;
    private String stringUri = "";
    private String whichAct = "";
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        btn_cropimage = (Button) findViewById(R.id.btn_cropimage);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cropimage.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        mCropImageView.setOnGetCroppedImageCompleteListener(this);
        try {
            stringUri = getIntent().getStringExtra("ImageUri");
            whichAct = getIntent().getStringExtra("WhichActivity");
            // An empty ImageUri loads nothing, and exceptions while reading the extras are only
            // logged.
            if (!stringUri.equalsIgnoreCase("")) {
                imageUri = Uri.parse(stringUri);
                mCropImageView.setImageUriAsync(imageUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
        // The result intent carries no bitmap; the caller reads the static field of
        // EditProfileActivity or OrderSummary. For EditProfile an oval crop shape is turned into
        // an oval bitmap first, while OrderSummary gets the bitmap as cropped.
        if (error == null) {
            if(whichAct.equalsIgnoreCase("EditProfile")){
                EditProfileActivity.capturedBitmap = mCropImageView.getCropShape() == CropImageView.CropShape.OVAL ? CropImage.toOvalBitmap(bitmap) : bitmap;
            }else if(whichAct.equalsIgnoreCase("OrderSummary")){
                OrderSummary.capturedBitmap = (mCropImageView.getCropShape() == CropImageView.CropShape.RECTANGLE) ? bitmap : bitmap;
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            Toast.makeText(this, "Image crop failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_cancel) {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        } else if (view == btn_cropimage) {
            // Completes later in onGetCroppedImageComplete, which decides whether the activity
            // closes.
            mCropImageView.getCroppedImageAsync();
        }
    }
}
