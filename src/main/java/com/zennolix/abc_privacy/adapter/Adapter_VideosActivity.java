/*
 * RecyclerView adapter that shows one thumbnail per video and lets the user open or hide each
 * video. A tap starts Activity_galleryview with the video's path. A long press greys the row and
 * asks for confirmation. "Yes" moves the file into a dot-prefixed folder on external storage, puts
 * the model first in the hidden-video list kept by SharedData, removes it from al_video and
 * redraws. The list, context and activity come from the constructor and are shared by every row's
 * listeners.
 */
package com.zennolix.abc_privacy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.Activity_galleryview;
import com.zennolix.abc_privacy.models.Model_Video;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.SharedData;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class Adapter_VideosActivity extends RecyclerView.Adapter<Adapter_VideosActivity.ViewHolder> {
    /**
     * The constructor stores the caller's list without copying it. Hiding a video removes the
     * model from this same instance, so the caller sees it shrink too.
     */
    ArrayList<Model_Video> al_video;
    Context context;
    /**
     * Used only to start the viewer; context serves Glide, dialogs and the Intent.
     */
    Activity activity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        RelativeLayout rl_select;

        public ViewHolder(View v) {
            super(v);
            iv_image = v.findViewById(R.id.iv_image);
            rl_select = v.findViewById(R.id.rl_select);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_recycler, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {


        try {
            Glide.with(context).load("file://" + al_video.get(position).getStr_thumb())
                    .skipMemoryCache(false)

                    .into(Vholder.iv_image);

            // White at alpha 0 makes the overlay invisible. This clears any grey highlight a
            // recycled row kept from an earlier long press.
            Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
            Vholder.rl_select.setAlpha(0);

            Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(context, Activity_galleryview.class);
                    // The receiving activity reads the path under the key "video".
                    intent.putExtra("video", al_video.get(position).getStr_path());
                    activity.startActivity(intent);


                }

            });


            Vholder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    // The grey overlay at half opacity marks the row the dialog is asking about.
                    Vholder.rl_select.setBackgroundColor(Color.parseColor("#FF424242"));
                    Vholder.rl_select.setAlpha(Float.parseFloat("0.5"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    // The dialog cannot be dismissed, so the user must pick Yes or No. No restores
                    // the invisible overlay.
                    builder.setCancelable(false);
                    builder.setTitle(context.getResources().getString(R.string.app_name));
                    builder.setMessage(R.string.move_to_hide);
                    builder.setIcon(R.drawable.ic_info_black_24dp);


                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // The file is moved first. If it throws, for example because the
                                // target name already exists, the catch below skips every list
                                // update and both lists stay as they were.
                                saveToInternalStorage(al_video.get(position));
                                // Building a new list with this video first, followed by the saved
                                // ones, keeps the most recently hidden video at the front.
                                ArrayList<Model_Video> MyObjectList = new ArrayList<>();
                                MyObjectList.add(al_video.get(position));
                                MyObjectList.addAll(SharedData.getInstance().getHiddenVideosModelArray());
                                SharedData.getInstance().saveHiddenVideosModelArray(MyObjectList);
                                // Removes by object, so the first element equal to the model is
                                // taken out, not whatever index position now refers to.
                                al_video.remove(al_video.get(position));
                                Toast.makeText(context, R.string.moved, Toast.LENGTH_SHORT).show();
                                // A full refresh is needed because every row after the removed one
                                // moves up by one position.
                                notifyDataSetChanged();

                                Library.messageBox(context, context.getString(R.string.voilation), context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            Vholder.rl_select.setAlpha(0);
                        }
                    });
                    builder.show();


                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });


        } catch (Exception e) {
            // A failure while binding is only logged, and the row may be left with only some
            // listeners attached.
            e.printStackTrace();
        }

    }


    public Adapter_VideosActivity(Context ctx, ArrayList<Model_Video> al_video, Activity activity) {
        this.al_video = al_video;
        this.context = ctx;
        this.activity = activity;
    }

    // Copies src into dst, then deletes src.
    private void copyFile(File src, File dst) throws IOException {
        // With no source, nothing is copied or deleted, so the empty target the caller created
        // stays in place.
        if (!src.exists())
            return;

        // try-with-resources closes both streams before the source is deleted.
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            if (outChannel != null && inChannel != null)
                outChannel.transferFrom(inChannel, 0, inChannel.size());
        }

        // An IOException during the copy leaves the method before this line, so the source is
        // removed only after a completed transfer.
        src.delete();
    }


    /**
     * Returns the path of the private app directory from getDir, not the external folder that
     * receives the file; the only shown caller discards it.
     */
    private String saveToInternalStorage(Model_Video videoModel) throws IOException {
        File directory = null;
        try {
            ContextWrapper cw = new ContextWrapper(context.getApplicationContext());

            directory = cw.getDir("Android_temp_video", Context.MODE_PRIVATE);
            // Example: an external root of /storage/emulated/0 gives
            // /storage/emulated/0/.Android_temp_video.
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + "Android_temp_video");
            if (!sdCardDirectory.exists()) {
                sdCardDirectory.mkdirs();
            }
            // The target is named only after the video's name, so two videos with the same name
            // map to one path and the second one reaches the else branch.
            String path = sdCardDirectory + "/" + videoModel.getStr_name();
            File mypath = new File(path);
            if (!mypath.exists()) {

                try {
                    // The target is created before copying. On an IOException the partly written
                    // file is deleted and the error is rethrown, so the caller records nothing.
                    mypath.createNewFile();
                    File sourceFile = new File(videoModel.getStr_path());
                    copyFile(sourceFile, mypath);
                } catch (IOException e) {
                    mypath.delete();
                    throw e;
                }

            } else {
                throw new IOException(path + " exists");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();

        }
        return directory.getAbsolutePath();

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return al_video != null ? al_video.size() : 0;
    }
}
