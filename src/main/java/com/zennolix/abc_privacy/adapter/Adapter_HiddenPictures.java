/*
 * Shows hidden pictures in a grid and lets the user make one visible again. Each cell loads its
 * image from the model's file path with Glide. A tap opens Activity_Picture_Detail_View with the
 * path as the "path" extra. A long press dims the cell and asks for confirmation in a dialog.
 * "Yes" passes the bound position to HiddenPictures.unHidePicture on the hosting activity, and
 * "No" clears the dim. The list is kept by reference, so changes the activity makes to it are what
 * getItemCount and binding see.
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
import com.zennolix.abc_privacy.activities.Activity_Picture_Detail_View;
import com.zennolix.abc_privacy.activities.HiddenPictures;
import com.zennolix.abc_privacy.models.Model_Picture;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The three fields are set only in the constructor. context serves Glide, intents and dialogs, and
 * activity starts screens and receives the unhide callback.
 */
public class Adapter_HiddenPictures extends RecyclerView.Adapter<Adapter_HiddenPictures.ViewHolder> {

    Context context;
    Activity activity;
    ArrayList<Model_Picture> al_pictures;

    public Adapter_HiddenPictures(Context context, ArrayList<Model_Picture> data, Activity hiddenPictures) {
        this.al_pictures = data;
        this.context = context;
        this.activity = hiddenPictures;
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

        // Each bind resets the overlay to fully transparent, because a recycled holder may still
        // carry the dimmed look from an earlier long press.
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

                // Dark grey at half alpha marks the cell in question while the dialog is open.
                Vholder.rl_select.setBackgroundColor(Color.parseColor("#FF424242"));
                Vholder.rl_select.setAlpha(Float.parseFloat("0.5"));
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                // A non-cancelable dialog cannot be closed with back or an outside tap, so the dim
                // is cleared only through "No" or a later rebind.
                alertDialog.setCancelable(false);
                alertDialog.setTitle(context.getResources().getString(R.string.summary_confirmation));
                alertDialog.setMessage(R.string.confirm_visible);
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

                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    /**
     * Stores the position captured at bind time and forwards it on "Yes". The cast means the
     * adapter must be built with a HiddenPictures activity, or the click throws
     * ClassCastException.
     */
    public class OnViewIconClick implements DialogInterface.OnClickListener {
        private int position;

        public OnViewIconClick(int i) {
            position = i;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((HiddenPictures) activity).unHidePicture(position);
        }
    }

    /**
     * Reports the current size of the shared list, so the count follows removals made elsewhere.
     */
    @Override
    public int getItemCount() {
        return al_pictures.size();
    }

    /**
     * Caches the thumbnail view and the overlay layout above it, which takes both clicks and the
     * dim colour.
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
