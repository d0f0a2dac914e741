package com.veldalin.pordine.product;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldalin.pordine.R;

/**
 * Shows the image named by the "path" intent extra full screen; a tap closes it.
 */
public class PhotoActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.product_photo_activity);
		String path = getIntent().getStringExtra("path");
		ImageView photo = (ImageView) findViewById(R.id.photo);
		Glide.with(this).load(path).into(photo);
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
