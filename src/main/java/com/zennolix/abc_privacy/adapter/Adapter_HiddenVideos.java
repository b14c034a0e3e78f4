/*
 * Shows hidden videos in a grid of thumbnails and lets the user make one visible again. Glide
 * loads each cell from the model's thumbnail path, not from the video path. A tap sends the video
 * path as the "video" extra to Activity_galleryview. A long press dims the cell and opens a Yes/No
 * confirmation. "Yes" hands the bound position to HiddenVideos.unHideVideo, and "No" restores the
 * cell's look. The adapter reads the list it was given directly, so the hosting activity controls
 * its contents.
 */
package com.zennolix.abc_privacy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.Activity_galleryview;
import com.zennolix.abc_privacy.activities.HiddenVideos;
import com.zennolix.abc_privacy.models.Model_Video;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * context drives Glide, intents and the dialog. activity starts the player screen and receives the
 * unhide request.
 */
public class Adapter_HiddenVideos extends RecyclerView.Adapter<Adapter_HiddenVideos.ViewHolder> {

    Context context;
    Activity activity;
    ArrayList<Model_Video> al_video;

    public Adapter_HiddenVideos(Context context, ArrayList<Model_Video> data, Activity hiddenVideos) {
        this.al_video = data;
        this.context = context;
        this.activity = hiddenVideos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videos_view_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {

        Glide.with(context)
                .load("file://" + al_video.get(position).getStr_thumb())
                .skipMemoryCache(false)
                .into(Vholder.iv_image);

        // The overlay is made transparent on every bind, because a reused holder may keep the dark
        // tint left by a previous long press.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0.0f);
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent_watch_video = new Intent(context, Activity_galleryview.class);
                // The player receives the video file path, not the thumbnail path used for the
                // cell image.
                intent_watch_video.putExtra("video", al_video.get(position).getStr_path());
                activity.startActivity(intent_watch_video);


            }
        });

        Vholder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A half-transparent dark grey shows which cell the pending dialog concerns.
                Vholder.rl_select.setBackgroundColor(Color.parseColor("#FF424242"));
                Vholder.rl_select.setAlpha(Float.parseFloat("0.5"));
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                // Back presses and outside taps cannot dismiss the dialog, so the user must pick a
                // button.
                alertDialog.setCancelable(false);
                alertDialog.setTitle(context.getResources().getString(R.string.summary_confirmation));
                alertDialog.setMessage(R.string.confirm_visible_video);
                alertDialog.setIcon(2131755009);
                alertDialog.setPositiveButton("Yes", new OnViewIconClick(position));
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        Vholder.rl_select.setAlpha(0.0f);
                    }
                });
                alertDialog.show();

                // Consuming the long press stops the regular click from opening the player as
                // well.
                return true;
            }
        });
    }

    /**
     * Holds the position from bind time and passes it to unHideVideo on "Yes". Casting activity
     * requires that the adapter was built with a HiddenVideos instance.
     */
    public class OnViewIconClick implements DialogInterface.OnClickListener {
        private int position;

        public OnViewIconClick(int i) {
            position = i;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((HiddenVideos) activity).unHideVideo(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call.
        return al_video.size();
    }

    /**
     * Keeps the thumbnail view and the clickable overlay of one grid cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        RelativeLayout rl_select;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            rl_select = itemView.findViewById(R.id.rl_select);

        }
    }
}
