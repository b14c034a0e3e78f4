/*
 * Shows ordinary pictures and lets the user move one into a hidden store. Tapping a cell opens the
 * detail screen, and a long press dims it and asks for confirmation. On "Yes",
 * saveToInternalStorage moves the file into a dot-named folder on external storage via copyFile.
 * The model is then prepended to the hidden list kept by SharedData, removed from this list, and
 * the grid is redrawn. The steps run in that order, so an exception from the file move skips all
 * list updates. That exception is printed and the remaining steps are not run.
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
import com.zennolix.abc_privacy.activities.Activity_Picture_Detail_View;
import com.zennolix.abc_privacy.models.Model_Picture;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.SharedData;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * context serves Glide, toasts, dialogs and storage paths. activity is used only to start the
 * detail screen.
 */
public class Adapter_PicturesActivity extends RecyclerView.Adapter<Adapter_PicturesActivity.ViewHolder> {

    Context context;
    Activity activity;
    ArrayList<Model_Picture> al_pictures;

    public Adapter_PicturesActivity(Context context, ArrayList<Model_Picture> data, Activity activity) {
        this.al_pictures = data;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_video_view_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {

        Glide.with(context)
                .load("file://" + al_pictures.get(position).getStr_path())
                .skipMemoryCache(false)
                .into(Vholder.iv_image);

        // Reset on every bind because recycled holders can keep the dim from a previous long
        // press.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0.0f);
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Activity_Picture_Detail_View.class);
                intent.putExtra("path", al_pictures.get(position).getStr_path());
                activity.startActivity(intent);
            }
        });

        Vholder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The dark half-transparent tint marks the cell the pending dialog is about.
                Vholder.rl_select.setBackgroundColor(Color.parseColor("#FF424242"));
                Vholder.rl_select.setAlpha(Float.parseFloat("0.5"));
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                // The dialog cannot be dismissed without choosing, so either "Yes" or "No" always
                // runs.
                alertDialog.setCancelable(false);
                alertDialog.setTitle(context.getResources().getString(R.string.summary_confirmation));
                alertDialog.setMessage(R.string.confirm_hide);
                alertDialog.setIcon(2131755009);
                alertDialog.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // The file is moved first. If the target already exists or the copy
                            // fails, the IOException jumps to the catch before any list changes.
                            saveToInternalStorage(al_pictures.get(position));

                            // Builds a new list with the just-hidden picture first, followed by
                            // the ones already stored. E.g. stored [B, C] plus A saves [A, B, C].
                            ArrayList<Model_Picture> pictureModelVault = new ArrayList<>();
                            pictureModelVault.add(al_pictures.get(position));
                            pictureModelVault.addAll(SharedData.getInstance().getHiddenPicturesModelArray());
                            SharedData.getInstance().saveHiddenPicturesModelArray(pictureModelVault);

                            Toast.makeText(context, context.getString(R.string.hiddenMsg) , Toast.LENGTH_SHORT).show();
                            // remove(Object) drops the first element equal to the fetched model
                            // rather than indexing by position.
                            al_pictures.remove(al_pictures.get(position));

                            Toast.makeText(context, context.getString(R.string.picRemoveMsg) , Toast.LENGTH_SHORT).show();
                            // A full refresh rebinds every cell, so later listeners capture
                            // positions that match the shortened list.
                            notifyDataSetChanged();
                            // An informational box whose button handler does nothing.
                            Library.messageBox(context, context.getString(R.string.visibleGalleryMsg),
                                    context.getString(R.string.youSurePicture),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                        }
                                    });
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" restores the transparent overlay set at bind time.
                        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        Vholder.rl_select.setAlpha(0.0f);
                    }
                });
                alertDialog.show();

                return true;
            }
        });
    }

    // moves src to dst: copies the content, then deletes src
    private void copyFile(File src, File dst) throws IOException {
        // With no source file, nothing is copied or deleted and no exception is thrown.
        if (!src.exists())
            return;

        // try-with-resources closes both channels, even when the transfer throws, before the
        // source is deleted. transferFrom copies from offset 0 for the source's full size.
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dst).getChannel()) {
            if (outChannel != null && inChannel != null) {
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
        }
        // Runs only after a successful transfer, since an exception above skips it. The result of
        // delete is not checked.
        src.delete();
    }

    /**
     * The target path is the external storage root + "/.Android_temp_pics/" + the picture name,
     * e.g. name a.jpg gives <root>/.Android_temp_pics/a.jpg. An existing file at that path raises
     * IOException, so nothing is overwritten. The returned path is the app-private
     * Android_temp_pics directory from getDir, not the written file.
     */
    private String saveToInternalStorage(Model_Picture picture) throws IOException {

        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // getDir creates the private directory if it is missing. Its path is only used as the
        // return value.
        final File directory = cw.getDir("Android_temp_pics", Context.MODE_PRIVATE);
        final String fname = picture.getPic_name();
        try {
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".Android_temp_pics";
            File dir = new File(fileName);

            if (!dir.exists()) {
                // Creates the hidden folder and any missing parents on first use.
                dir.mkdirs();
            }
            final String tempFile = dir + "/" + fname;

            final File myImageFile = new File(tempFile);
            if (!myImageFile.exists()) {


                // If creating or copying fails, the partly written target is deleted and the
                // IOException rethrown, so a later attempt does not hit the "exists" check.
                try {

                    myImageFile.createNewFile();

                    copyFile(new File(picture.getStr_path()), myImageFile);

                }catch (IOException e){
                    myImageFile.delete();
                    throw e;
                }
            } else {
                throw new IOException(tempFile + " exists");
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return directory.getAbsolutePath();
    }

    @Override
    public int getItemCount() {
        return al_pictures.size();
    }

    /**
     * Holds the image view and the overlay layout that takes taps, long presses and the dim
     * colour.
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
