/*
 * Hosts the page shown by WebActivity: onCreateView enables JavaScript and DOM storage, wires a
 * WebViewClient for link routing, page starts and errors and a WebChromeClient for progress and
 * title, then loads the "url" extra of the host's intent. The host learns about each page through
 * SetStringPresenter, and canGoBack and goBack let it walk the history. The WebView lives from
 * onCreateView until onDestroyView.
 */
package com.raldanix.android.ui.fragment.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raldanix.android.R;
import com.raldanix.android.interfaces.SetStringPresenter;
import com.raldanix.android.ui.activity.web.WebActivity;

/**
 * Loads the host activity's "url" extra in a WebView. Each page's URL and title go to the host
 * (for sharing); a failed page load switches the host to WebErrorFragment.
 */
public class WebFragment extends Fragment {
    private WebView webView;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay in this view; other schemes (tel:, app links) go to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                // When no app handles the scheme, startActivity throws; the exception is only
                // printed, and true is still returned so the WebView never tries that URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start passes its URL to the host, but only if the host implements
                // SetStringPresenter.
                if (getActivity() instanceof SetStringPresenter) {
                    ((SetStringPresenter) getActivity()).setUrl(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Posted, so this WebView is not torn down inside its own callback.
                if (getActivity() instanceof WebActivity) {
                    // The activity is captured now, before posting, so the runnable does not call
                    // getActivity later.
                    final WebActivity activity = (WebActivity) getActivity();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showErrorFragment();
                        }
                    });
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is visible below 100 and hidden at 100, e.g. progress 45 shows it at 45
                // and progress 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (getActivity() instanceof SetStringPresenter) {
                    ((SetStringPresenter) getActivity()).setShareTitle(title);
                }
            }
        });
        webView.loadUrl(getActivity().getIntent().getStringExtra("url"));
        return view;
    }

    public boolean canGoBack() {
        // Null-checked because webView is null before onCreateView and after onDestroyView; goBack
        // below has no such check, so callers test canGoBack first.
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView together with the view and drops the reference, which canGoBack
        // relies on.
        webView.destroy();
        webView = null;
    }
}
