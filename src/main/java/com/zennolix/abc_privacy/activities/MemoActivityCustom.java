/*
 * Edits one memo made of a title, a body and a date. Opened with a memo extra, it fills the fields
 * from it and switches to edit mode; otherwise it starts a new memo with a default title and
 * today's date. Saving writes the text to SharedData as the latest memo strings and also into
 * SharedData's memo array: it clones the array, changes the clone, either replacing the entry at
 * the position extra or appending a new one, and saves it back. The other buttons copy the body to
 * the clipboard, share it through a chooser, or return to MemoListingScreen.
 */
package com.zennolix.abc_privacy.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.Model_Memo;
import com.zennolix.abc_privacy.utils.SharedData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoActivityCustom extends BaseActivity implements View.OnClickListener {

   EditText edit_text, edit_text_title;
   Button new_btn, copy_btn, share_btn, save_btn;
   TextView date;
   /**
    * Set after the first successful save; later save taps only show a toast, so one visit to this
    * screen saves at most once.
    */
   boolean alreadySaved = false;
   /**
    * True only when a memo extra was read in onCreate. It decides whether a save replaces the
    * entry at the position extra or appends a new one.
    */
   boolean isEditModeON = false;
   Model_Memo model_memo;

   /**
    * toggleSoftInput flips the keyboard's state, so it shows the keyboard when the screen opens
    * with the keyboard hidden.
    */
   public void openKeyBoard() {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
   }

   /**
    * Going back always starts MemoListingScreen anew and finishes this screen, whether or not the
    * memo was saved.
    */
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      startActivity(new Intent(this, MemoListingScreen.class));
      this.finish();
   }

   @Override
   public void onClick(View v) {

      if (v == copy_btn) {
         ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
         ClipData clip = ClipData.newPlainText("Memo Notes", edit_text.getText().toString());
         clipboard.setPrimaryClip(clip);
         Toast.makeText(MemoActivityCustom.this, R.string.toast_memo_note_copied, Toast.LENGTH_SHORT).show();

      } else if (v == share_btn) {

         // An empty body blocks sharing; the title is not part of the shared text.
         if (edit_text.getText().toString().equals("")) {
            Toast.makeText(MemoActivityCustom.this, R.string.text_memo_note_empty, Toast.LENGTH_SHORT).show();

         } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, MemoActivityCustom.this.getString(R.string.text_memo_subject_share_note));
            sendIntent.putExtra(Intent.EXTRA_TEXT, edit_text.getText().toString());
            startActivity(Intent.createChooser(sendIntent, MemoActivityCustom.this.getString(R.string.text_memo_subject_share_note)));

         }
      } else if (v == new_btn) {
         // The new button just goes back to the listing screen through onBackPressed.
         onBackPressed();
      } else if (v == save_btn) {
         if (alreadySaved) {
            Toast.makeText(MemoActivityCustom.this, getString(R.string.toast_save_memo_note), Toast.LENGTH_SHORT).show();
         } else {
            // A title is required. The default title set in onCreate meets this unless the user
            // clears it.
            if (!edit_text_title.getText().toString().equals("")) {
               SharedData.getInstance().setMemoNotesString(edit_text.getText().toString());
               SharedData.getInstance().setMemoNotesTitleString(edit_text_title.getText().toString());

               if (isEditModeON) {
                  // Without a position extra, only the two SharedData strings above are stored and
                  // the array is left as it is.
                  if (getIntent().getExtras()!=null && getIntent().getExtras().get("position")!=null){
                     // The position indexes the array as it is stored now; an index outside it
                     // makes get throw.
                     int position=(int) getIntent().getExtras().get("position");
                     // Edits a cloned list and saves it back. ArrayList.clone is shallow, so the
                     // Model_Memo objects changed here are the same objects that the returned list
                     // holds.
                     ArrayList<Model_Memo> memoArrayList = (ArrayList<Model_Memo>) SharedData.getInstance().getMemoNotesArray().clone();
                     memoArrayList.get(position).setTitle(edit_text_title.getText().toString());
                     memoArrayList.get(position).setBody(edit_text.getText().toString());
                     // The saved date is whatever the label shows: the memo's original date when
                     // editing, today's date for a new memo.
                     memoArrayList.get(position).setDate(date.getText().toString());
                     SharedData.getInstance().saveMemoNotesArray(memoArrayList);
                  }

               } else {
                  ArrayList<Model_Memo> memoArrayList = (ArrayList<Model_Memo>) SharedData.getInstance().getMemoNotesArray().clone();
                  Model_Memo model_memo=new Model_Memo();
                  model_memo.setTitle(edit_text_title.getText().toString());
                  model_memo.setBody(edit_text.getText().toString());
                  model_memo.setDate(date.getText().toString());
                  memoArrayList.add(model_memo);
                  SharedData.getInstance().saveMemoNotesArray(memoArrayList);
               }
               Toast.makeText(MemoActivityCustom.this, R.string.toast_memo_note_saved, Toast.LENGTH_SHORT).show();
               alreadySaved = true;
            } else {
               Toast.makeText(MemoActivityCustom.this, getString(R.string.toast_memo_note_title_cannot_be_empty), Toast.LENGTH_SHORT).show();
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_memo_main);

      edit_text = findViewById(R.id.editText);
      edit_text_title = findViewById(R.id.editText_title);
      date = findViewById(R.id.txt_date);

      // Formats today as a two-digit day, an abbreviated month name and a four-digit year joined
      // by hyphens, in the device's locale.
      Date c = Calendar.getInstance().getTime();
      SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
      String formattedDate = df.format(c);
      date.setText(formattedDate);

      edit_text.setOnClickListener(this);
      // A default title, so a new memo can be saved without typing one; it is replaced below when
      // a memo is passed in.
      edit_text_title.setText(getString(R.string.text_memo_note));
      edit_text.setCursorVisible(true);
      // Places the cursor at the end of the body text.
      edit_text.setSelection(edit_text.getText().length());

      new_btn = findViewById(R.id.new_btn);
      copy_btn = findViewById(R.id.copy_btn);
      share_btn = findViewById(R.id.share_btn);
      save_btn = findViewById(R.id.save_btn);

      copy_btn.setOnClickListener(this);
      share_btn.setOnClickListener(this);
      save_btn.setOnClickListener(this);
      new_btn.setOnClickListener(this);

      openKeyBoard();

      // A memo extra switches the screen to edit mode. The cast comes first, so if it fails the
      // exception is caught before any field is changed, and the screen stays a new memo.
      if (getIntent().getExtras()!=null && getIntent().getExtras().get("memo")!=null){
         try {
            model_memo = (Model_Memo) getIntent().getExtras().get("memo");
            edit_text_title.setText(model_memo.getTitle());
            edit_text.setText(model_memo.getBody());
            date.setText(model_memo.getDate());
            isEditModeON=true;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

}
