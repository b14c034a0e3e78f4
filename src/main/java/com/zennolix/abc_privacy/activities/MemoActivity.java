/*
 * Tries to open an installed notes app in place of its own screen. After a wait toast it tries a
 * fixed list of note-app packages in order and finishes only once one of them has started. If none
 * is installed, it opens a store listing through ACTION_VIEW.
 */
package com.zennolix.abc_privacy.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.utils.Utils;

public class MemoActivity extends BaseActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_memo_files);
      try {
         Utils.showToast(MemoActivity.this, getString(R.string.text_memo_pls_wait), false);
         // getLaunchIntentForPackage returns null when the package is missing; startActivity then
         // throws and openOtherNotesApp moves to the next candidate.
         Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.samsung.android.app.memo");
         startActivity(launchIntent);
         finish();
      } catch (Exception e) {
         openOtherNotesApp();
         e.printStackTrace();
      }
   }

   /**
    * Each nested catch tries the next package and is reached only when the previous startActivity
    * threw. If even the final ACTION_VIEW fails, the activity stays open on its own layout.
    */
   public void openOtherNotesApp() {
      try {
         Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.samsung.android.app.notes");
         startActivity(launchIntent);
         finish();

      } catch (Exception e) {
         try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.socialnmobile.dictapps.notepad.color.note");
            startActivity(launchIntent);
            finish();

         } catch (Exception e2) {

            try {
               Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.miui.notes");
               startActivity(launchIntent);
               finish();
            } catch (Exception e3) {
               try {
                  startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("https://play.google.com/store/apps/details?id=com.socialnmobile.dictapps.notepad.color.note&hl=en")));
                  finish();
               } catch (Exception e4) {
                  e4.printStackTrace();
               }
            }
         }
      }
   }


}
