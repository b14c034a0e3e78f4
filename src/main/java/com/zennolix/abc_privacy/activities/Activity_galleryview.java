/*
 * Plays one video full screen: onCreate sets the dialog_video layout, then init reads the path
 * from the "video" intent extra into the VideoView and starts playback at once.
 */
package com.zennolix.abc_privacy.activities;

import android.os.Bundle;
import android.widget.VideoView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;

public class Activity_galleryview extends BaseActivity {



    VideoView vv_video;
    String str_video;

    private void init() {
        vv_video = findViewById(R.id.vv_video);
        str_video = getIntent().getStringExtra("video");
        vv_video.setVideoPath(str_video);
        vv_video.start();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up vv_video, so the layout has to be set first or the lookup finds nothing.
        setContentView(R.layout.dialog_video);
        init();
    }
}
