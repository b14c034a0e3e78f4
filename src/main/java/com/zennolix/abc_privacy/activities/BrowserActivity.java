/*
 * Opens a help or information page chosen by boolean intent extras. onCreate tests the extras in a
 * fixed order: some branches load a page into the embedded WebView, others hand an address to an
 * outside viewer through ACTION_VIEW and hide the WebView, and with no flag set a search page is
 * loaded. The WebViewClient installed afterwards keeps link taps inside the WebView and swaps it
 * for an error message when a load fails.
 */
package com.zennolix.abc_privacy.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.utils.LocaleHelper;

public class BrowserActivity extends BaseActivity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        // Looked up here because the error callback below writes to it; it stays hidden until a
        // load fails.
        msg_txt=findViewById(R.id.msg_txt);
        webView =  this.findViewById(R.id.webview);
        try {
            // The extras are tested in this order and only the first true one takes effect, so an
            // intent carrying several flags gets the earliest page in the chain.
            if(getIntent().getBooleanExtra("isHelp",false)){
                webView.loadUrl( "https://helpdesk.example/utiliser-notre-app/");
            }else if (getIntent().getBooleanExtra("isPrivacyPolicy",false)){
                webView.loadUrl( "https://helpdesk.example/privacypolicy/");
            }else if(getIntent().getBooleanExtra("isHideAppTutorial",false)){
            }else if(getIntent().getBooleanExtra("all_file_permission",false)){
                // The stored language is compared with "fr" and "en"; any other value falls
                // through to the last branch.
                if (LocaleHelper.getLanguage(this).equals("fr")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/construction/"));
                    startActivity(intent);
                }else if (LocaleHelper.getLanguage(this).equals("en")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/construction/"));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/construction/"));
                    startActivity(intent);
                }
                // The page opens in another app, so the empty WebView is hidden here.
                webView.setVisibility(View.GONE);
            }else if(getIntent().getBooleanExtra("call_history",false)){
                if (LocaleHelper.getLanguage(this).equals("fr")) {
                    webView.loadUrl( "https://helpdesk.example/app/construction/");
                }else if (LocaleHelper.getLanguage(this).equals("en")){
                    webView.loadUrl( "https://helpdesk.example/app/construction/");
                }else{
                    webView.loadUrl( "https://helpdesk.example/app/construction/");
                }
            }else if(getIntent().getBooleanExtra("call_phone",false)){
                if (LocaleHelper.getLanguage(this).equals("fr")) {
                    webView.loadUrl( "https://helpdesk.example/app/construction/");
                }else if (LocaleHelper.getLanguage(this).equals("en")){
                    webView.loadUrl( "https://helpdesk.example/app/construction/");
                }else{
                    webView.loadUrl( "https://helpdesk.example/app/construction/");
                }

            }else if (getIntent().getBooleanExtra("sms",false)) {
                if (LocaleHelper.getLanguage(this).equals("fr")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/construction/"));
                    startActivity(intent);
                }else if (LocaleHelper.getLanguage(this).equals("en")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/construction/"));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/construction/"));
                    startActivity(intent);
                }
                // As with the file-permission case, the address goes to an outside viewer and the
                // WebView is hidden.
                webView.setVisibility(View.GONE);
            }else if (getIntent().getBooleanExtra("isPinLocation",false)) {
                if (LocaleHelper.getLanguage(this).equals("fr")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/my-ip/"));
                    startActivity(intent);
                }else if (LocaleHelper.getLanguage(this).equals("en")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/my-ip/"));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/app/my-ip/"));
                    startActivity(intent);
                }
                // The outside viewer shows the page, so the WebView is hidden.
                webView.setVisibility(View.GONE);
            }else{
                // Reached when no known flag is set, for example when the activity is started with
                // a bare intent.
                webView.loadUrl("https://www.google.com");
            }


        } catch (Exception e) {
            // An exception while choosing a page is only printed; the activity stays open with
            // whatever was already loaded.
            e.printStackTrace();
        }

        // The client is installed for every branch, including those that hid the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any reported resource error hides the whole WebView and shows the internet error
                // text instead.
                webView.setVisibility(View.GONE);
                msg_txt.setVisibility(View.VISIBLE);
                msg_txt.setText(getString(R.string.internet_error_msg));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the address in this same view and returning true keeps every navigation
                // inside the WebView instead of handing it to a browser.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        // Applies to the pages this WebView shows, including those reached by tapping links.
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript


    }

    /**
     * Read by the error callback set up in onCreate.
     */
    TextView msg_txt;
}
