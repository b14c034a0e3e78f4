/*
 * Lists documents from Model_Files, picks an icon from each file's MIME type, opens a file on tap,
 * and on long press offers to hide it. Hiding does several steps in order: saveToInternalStorage
 * copies the file into a dot-prefixed folder on external storage, copyFile deletes the source, the
 * item is put first in the hidden list that SharedData keeps, and it is then removed from al_files
 * before the list refreshes. The rl_select overlay is both the touch target and the highlight. It
 * is transparent white when idle and half-transparent dark grey while the confirmation dialog is
 * open.
 */
package com.zennolix.abc_privacy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.Model_Files;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.SharedData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class Adapter_Files extends RecyclerView.Adapter<Adapter_Files.ViewHolder> {
    /**
     * Shared by reference with the caller. Hiding a file removes items from this list directly.
     */
    ArrayList<Model_Files> al_files;
    Context context;
    Activity activity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        RelativeLayout rl_select;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            rl_select = itemView.findViewById(R.id.rl_select);
            title = itemView.findViewById(R.id.title);
        }
    }

    public Adapter_Files(Context context, ArrayList<Model_Files> al_files, Activity activity) {
        this.al_files = al_files;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        if (al_files != null) {
            return al_files.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558441, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {
        // Any exception while binding, such as a NullPointerException from a null MIME type, is
        // printed here. The rest of the row, including its listeners, is then left unset.
        try {
            // Exact matches are tried for pdf, text/plain and msword. Spreadsheets and
            // presentations are matched by substring, so
            // "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" matches
            // ".sheet". Any other type falls through to the default icon.
            if (al_files.get(position).getStr_type().equals("application/pdf")) {
                Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231323));

            } else if (al_files.get(position).getStr_type().equals("text/plain")) {
                Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231370));

            } else if (al_files.get(position).getStr_type().contains("application/xlx") || al_files.get(position).getStr_type().contains(".sheet")) {
                Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231378));

            } else if (al_files.get(position).getStr_type().equals("application/ppt") || al_files.get(position).getStr_type().contains(".presentation")) {
                Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231327));

            } else if (al_files.get(position).getStr_type().equals("application/msword")) {
                Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131230906));

            } else {
                Vholder.iv_image.setImageDrawable(context.getResources().getDrawable(2131231269));
            }

            // Resets the overlay on every bind, so a recycled holder that was highlighted by a
            // long press does not carry that highlight.
            Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
            Vholder.rl_select.setAlpha(0.0f);
            Vholder.title.setText(al_files.get(position).getStr_name());
            Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider's declared authority. getUriForFile throws
                    // IllegalArgumentException for paths outside the provider's configured roots,
                    // and only startActivity is inside the try below.
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                            new File(al_files.get(position).getStr_path()));
                    intent.setDataAndType(uri,
                            al_files.get(position).getStr_type());
                    // Lets the receiving viewer app read the content URI without needing its own
                    // storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Catches ActivityNotFoundException when no installed app handles this MIME
                    // type. Nothing is shown to the user in that case.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            Vholder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    Vholder.rl_select.setBackgroundColor(Color.parseColor("#FF424242"));
                    Vholder.rl_select.setAlpha(Float.parseFloat("0.5"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The dialog cannot be cancelled, so the user must choose Yes or No. No is the
                    // path that clears the highlight.
                    builder.setCancelable(false);
                    builder.setTitle(context.getResources().getString(2131951665));
                    builder.setMessage(2131951756);
                    builder.setIcon(2131755009);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // If copying throws, for example because a file with that name is
                                // already hidden, the catch below skips every list update and the
                                // item stays visible.
                                saveToInternalStorage(al_files.get(position));

                                // The newly hidden item goes first and the earlier hidden items
                                // follow. For example, if A and B are already hidden, hiding C
                                // saves [C, A, B].
                                ArrayList<Model_Files> arrayItems = new ArrayList<>();
                                arrayItems.add(al_files.get(position));
                                arrayItems.addAll(SharedData.getInstance().getHiddenFilesModelArray());
                                SharedData.getInstance().saveHiddenFilesModelArray(arrayItems);
                                // remove(Object) drops the first equal element.
                                // notifyDataSetChanged then rebinds every row, so each row's
                                // captured position is refreshed.
                                al_files.remove(al_files.get(position));

                                Toast.makeText(context, context.getString(2131951807), Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();

                                Library.messageBox(context, context.getString(2131951753), context.getString(2131952001), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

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

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }

        // Try-with-resources closes both channels even if the transfer throws. The whole file is
        // copied from offset 0 to source.size() in one transferFrom call.
        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }
        }

        // The source is deleted only after both channels are closed and the copy is done, so the
        // file is moved rather than duplicated.
        sourceFile.delete();
    }


    /**
     * Copies inputPath + inputFile to outputPath + inputFile and then deletes the original. The
     * strings are joined directly, so both paths must end with a separator, as in "/a/" + "x.pdf".
     * Errors are logged under the tag "tag" and are not thrown.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream. Writing only the read bytes keeps the
            // stale end of the buffer out of the last, partial chunk.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            // delete the original file
            new File(inputPath + inputFile).delete();


        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }


    /**
     * Copies the file into a folder named ".Android_temp_files" under the external storage root
     * and deletes the source. It then returns the path of the app-private directory that getDir
     * creates. IOExceptions reach the caller, and RuntimeExceptions are only printed.
     */
    private String saveToInternalStorage(Model_Files cFile) throws IOException {
        File directory = null;
        try {

            ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
            directory = cw.getDir("Android_temp_files", Context.MODE_PRIVATE);


            // The file is moved into a hidden folder on external storage
            String hiddenDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Android_temp_files";

            File destDir = new File(hiddenDirPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            File destFile = new File(destDir + "/" + cFile.getStr_name());
            // An existing file with the same name is never overwritten; an IOException is thrown
            // instead. If the copy fails, the empty file just created is deleted before the
            // exception is rethrown.
            if (!destFile.exists()) {
                try {
                    destFile.createNewFile();
                    copyFile(new File(cFile.getStr_path()), destFile);
                } catch (IOException e) {
                    destFile.delete();
                    throw e;
                }

            } else {
                throw new IOException(destFile + " exists");
            }


        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return directory.getAbsolutePath();

    }
}
