/*
 * Shows hidden files as items, each with the file name and an icon picked from its MIME type. A
 * tap builds a content URI for the file through FileProvider and asks another app to open it with
 * read access granted. A long press dims the item and shows a confirmation dialog: Yes passes the
 * item's position to HiddenFiles.unHideFile, and No restores the normal look. The list from the
 * constructor is used in place and read on every bind and click.
 */
package com.zennolix.abc_privacy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.HiddenFiles;
import com.zennolix.abc_privacy.models.Model_Files;

import java.io.File;
import java.util.ArrayList;

public class AdapterHiddenFiles extends RecyclerView.Adapter<AdapterHiddenFiles.ViewHolder> {
    ArrayList<Model_Files> model_files;
    Context context;
    /**
     * This must be a HiddenFiles instance, because the Yes handler casts it; the constructor does
     * not check this.
     */
    Activity activity;

    @Override
    public void onBindViewHolder(final AdapterHiddenFiles.ViewHolder Vholder, final int position) {

        // The long-press highlight is reset on every bind, since the long press changes rl_select
        // directly and the holder may be reused for another file.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0.0f);
        Vholder.title.setText(model_files.get(position).getStr_name());


        // icon chosen by the file's MIME type
        if (model_files.get(position).getStr_type().equals("application/pdf")) {
            Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231323));
        } else if (model_files.get(position).getStr_type().equals("text/plain")) {
            Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231370));
        } else if (model_files.get(position).getStr_type().contains("application/xlx") || model_files.get(position).getStr_type().contains(".sheet")) {
            // The MIME tests run in order and the first match wins. This branch catches any type
            // containing "application/xlx" or ".sheet", such as the OpenXML spreadsheet type
            // ending in "spreadsheetml.sheet".
            Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231378));
        } else if (model_files.get(position).getStr_type().equals("application/ppt") || model_files.get(position).getStr_type().contains(".presentation")) {
            Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231327));
        } else if (model_files.get(position).getStr_type().equals("application/msword")) {
            Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131230906));

        } else {
            // Any type that none of the tests match gets this fallback icon. A null type throws
            // NullPointerException at the first equals.
            Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231269));
        }

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The authority is the package name plus ".provider". It must match a declared
                // FileProvider whose paths cover the file, otherwise getUriForFile throws
                // IllegalArgumentException, and that call sits before the try block.
                Uri uri = FileProvider.getUriForFile(
                        context,
                        context.getApplicationContext()
                                .getPackageName() + ".provider", new File(model_files.get(position).getStr_path()));
                intent.setDataAndType(uri, model_files.get(position).getStr_type());
                // Without this grant the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When no installed app handles the type, startActivity throws and the exception
                // is only logged.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Vholder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The grey background at half alpha marks which item the dialog refers to while it
                // is open.
                Vholder.rl_select.setBackgroundColor(Color.parseColor("#FF424242"));
                Vholder.rl_select.setAlpha(Float.parseFloat("0.5"));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog is not cancelable, so it ends only through Yes or No. No is the only
                // path that clears the dimmed state.
                builder.setCancelable(false);
                builder.setTitle(context.getResources().getString(2131951665));
                builder.setMessage(2131951764);
                builder.setIcon(2131755009);

                // Yes leaves the item dimmed and hands the position captured at bind time to the
                // activity.
                builder.setPositiveButton("Yes", new AdapterHiddenFiles.OnViewIconClick( position));
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        Vholder.rl_select.setAlpha(0.0f);
                    }
                });
                builder.show();

                return true;
            }
        });
    }

    public AdapterHiddenFiles(Context c, ArrayList<Model_Files> hiddenFiles, Activity activity) {
        this.model_files = hiddenFiles;
        this.context = c;
        this.activity = activity;
    }

    public class OnViewIconClick implements DialogInterface.OnClickListener {

        private int position;

        public OnViewIconClick(int position) {
            this.position = position;
        }

        /**
         * Unhiding is delegated entirely to HiddenFiles, using the index captured when the item
         * was bound.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((HiddenFiles) activity).unHideFile(position);
        }
    }

    @Override
    public AdapterHiddenFiles.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflates the grid item layout into the parent
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558441, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return model_files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        TextView title;
        RelativeLayout rl_select;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            rl_select = itemView.findViewById(R.id.rl_select);
            title = itemView.findViewById(R.id.title);

        }
    }
}
