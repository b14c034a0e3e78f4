/*
 * Drives the memo list and editor, the notes launcher and the in-app browser through their views.
 * It checks the results in SharedData, toasts, the clipboard, the intents that were started and
 * the WebView. The memo tests create notes through the editor, then read them back through a
 * freshly started list screen, because a running list is not expected to refresh. The browser test
 * starts one activity for each boolean extra and compares either the URL the WebView loaded or the
 * outside intent it fired.
 */
package com.zennolix.abc_privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.activities.BrowserActivity;
import com.zennolix.abc_privacy.activities.MemoActivity;
import com.zennolix.abc_privacy.activities.MemoActivityCustom;
import com.zennolix.abc_privacy.activities.MemoListingScreen;
import com.zennolix.abc_privacy.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Memos, the notes launcher and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MemoBrowserTest extends VaultTestBase {

    /**
     * Fills the title and body fields that the save, copy and share buttons read.
     */
    private static void type(MemoActivityCustom editor, String title, String body) {
        ((EditText) editor.findViewById(R.id.editText_title)).setText(title);
        ((EditText) editor.findViewById(R.id.editText)).setText(body);
    }

    @Test
    public void memoListOpensEditorThatSavesNewThenEditsAtPosition() {
        MemoListingScreen list = start(MemoListingScreen.class);
        // With no memos saved, the empty-list message is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_memo_tv).getVisibility());
        list.findViewById(R.id.footer).performClick();
        MemoActivityCustom editor = startNext(list, MemoActivityCustom.class);
        // An empty title is rejected with a toast, and nothing is saved.
        type(editor, "", "milk");
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        type(editor, "Shopping", "milk");
        editor.findViewById(R.id.save_btn).performClick();
        // Saving the same unchanged memo again gives the "already saved" toast and must not add a
        // second note.
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals("Memo already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharedData.getInstance().getMemoNotesArray().size());

        // A new list screen is started so that it reloads the notes from SharedData.
        list = start(MemoListingScreen.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, list.findViewById(R.id.no_memo_tv).getVisibility());
        assertEquals("Shopping", ((TextView) row(rv, 0).findViewById(R.id.tvTitle)).getText().toString());
        // Tapping a row opens the editor loaded with that memo's body.
        row(rv, 0).findViewById(R.id.parent_RL).performClick();
        editor = startNext(list, MemoActivityCustom.class);
        assertEquals("milk", ((EditText) editor.findViewById(R.id.editText)).getText().toString());
        type(editor, "Shopping", "milk, eggs");
        // Saving a memo that was opened from the list replaces it at its position: the count stays
        // 1 and only the body changes.
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals(1, SharedData.getInstance().getMemoNotesArray().size());
        assertEquals("milk, eggs", SharedData.getInstance().getMemoNotesArray().get(0).getBody());
        // Saving the list the getter handed out keeps it.
        SharedData.getInstance().saveMemoNotesArray(SharedData.getInstance().getMemoNotesArray());
        assertEquals(1, SharedData.getInstance().getMemoNotesArray().size());
    }

    @Test
    public void memoCopiesAndSharesButAnEmptyOneHasNothingToShare() {
        // A blank editor has no body, so share refuses with "Nothing to share".
        MemoActivityCustom editor = start(MemoActivityCustom.class);
        editor.findViewById(R.id.share_btn).performClick();
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
        type(editor, "Note", "call mum");
        // Copy puts only the body, not the title, on the clipboard.
        editor.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("call mum", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        editor.findViewById(R.id.share_btn).performClick();
        // Share wraps a text intent carrying the body in a chooser.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("call mum", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notesLauncherOpensTheStorePageElseAnInstalledNotesApp() {
        // With no notes app installed, the launcher opens a view intent for the store page and
        // finishes.
        MemoActivity memo = start(MemoActivity.class);
        assertEquals(Intent.ACTION_VIEW, shadowOf(memo).getNextStartedActivity().getAction());
        assertTrue(memo.isFinishing());

        // Registers another package's activity with a MAIN/LAUNCHER filter. MemoActivity must then
        // launch that component instead of the store page.
        ComponentName notes = new ComponentName("com.miui.notes", "com.miui.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        memo = start(MemoActivity.class);
        assertEquals(notes, shadowOf(memo).getNextStartedActivity().getComponent());
    }

    @Test
    public void browserExtrasPickThePageOrAnotherAppAndAFailedLoadShowsTheMessage() {
        // Maps each extra key to the URL the WebView must load. call_history and call_phone share
        // one page.
        Map<String, String> pages = Map.of("isHelp", "https://helpdesk.example/utiliser-notre-app/",
                "isPrivacyPolicy", "https://helpdesk.example/privacypolicy/",
                "call_history", "https://helpdesk.example/app/construction/",
                "call_phone", "https://helpdesk.example/app/construction/",
                "none", "https://www.google.com");
        for (Map.Entry<String, String> page : pages.entrySet()) {
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                    new Intent(app, BrowserActivity.class).putExtra(page.getKey(), true)).setup().get();
            assertEquals(page.getValue(), shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // These extras hand off to another app through ACTION_VIEW and hide the WebView instead of
        // loading a page.
        for (String other : new String[]{"sms", "isPinLocation", "all_file_permission"}) {
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                    new Intent(app, BrowserActivity.class).putExtra(other, true)).setup().get();
            assertEquals(Intent.ACTION_VIEW, shadowOf(browser).getNextStartedActivity().getAction());
            assertEquals(View.GONE, browser.findViewById(R.id.webview).getVisibility());
        }

        // Started without extras, so the default page is the one that fails below.
        BrowserActivity browser = start(BrowserActivity.class);
        WebView web = browser.findViewById(R.id.webview);
        // Calls the client's error callback directly with a main-frame host-lookup failure. The
        // screen must hide the WebView and show the connection message.
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.google.com"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("Cannot load the page. Check your internet connection.", ((TextView) browser.findViewById(R.id.msg_txt)).getText().toString());
    }
}
