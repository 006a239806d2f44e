/*
 * Shows one server image full screen: the 'image' extra is appended to
 * Constants.SERVER_IMAGEURL_PATH and Picasso loads it asynchronously into a zoomable
 * TouchImageView.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.os.Bundle;

import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.TouchImageView;
import com.squareup.picasso.Picasso;

public class ShowImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		String str=getIntent().getStringExtra("image");
		TouchImageView imageView=(TouchImageView)findViewById(R.id.image);
		Picasso.with(ShowImage.this).load(Constants.SERVER_IMAGEURL_PATH+str).into(imageView);
	}
}
