/*
 * Shows one picture full screen: the file path comes from the "path" intent extra, Glide loads it
 * into the image view, and the progress bar is hidden once the load has been started.
 */
package com.zennolix.abc_privacy.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.bumptech.glide.Glide;

public class Activity_Picture_Detail_View extends BaseActivity {

    ProgressBar progressBar;
    ImageView img_detail_view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_detail);
        progressBar = findViewById(R.id.progress_bar);
        img_detail_view = findViewById(R.id.img_detail_view);

        String path = getIntent().getStringExtra("path");
        Glide.with(this).load("file://" + path).skipMemoryCache(false).into(img_detail_view);
        // Glide loads in the background, so the bar disappears before the picture is actually
        // drawn.
        progressBar.setVisibility(View.GONE);
    }
}
