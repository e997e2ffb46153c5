/*
 * Shows a web page in a WebView created in code, taking the URL and an optional title from the
 * launching intent's "url" and "title" extras. initWidget builds the view, applies settings,
 * attaches the clients and download listener, then loads the URL. Both back presses and finish()
 * step back through the WebView history and close the screen only when no history is left.
 * onDestroy detaches, destroys and clears the view.
 */
package com.dorromex.reader.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dorromex.reader.R
import com.dorromex.reader.ui.base.BaseActivity

class BaseHtmlActivity : BaseActivity() {
    /**
     * Null when creation failed in addWebView or after onDestroy; every use goes through safe
     * calls.
     */
    private var webView: WebView? = null
    /**
     * Title from the intent; when it is empty, onPageFinished uses each loaded page's own title
     * instead.
     */
    private var htmlTitle: String? = null

    private var url: String? = null

    protected override fun getLayoutId(): Int {return R.layout.activity_web_view }

    private fun addWebView() {
        try {
            // Created in code rather than inflated, so a constructor failure is caught and the
            // screen closes before anything is added.
            webView = WebView(this)
        } catch (e: Exception) {
            e.printStackTrace()
            super.finish()
            return
        }

        val layout = findViewById<FrameLayout>(R.id.webview_layout)
        // Index 0 places the WebView beneath any other children of the container frame.
        layout.addView(webView, 0)
    }

    private fun initWebViewSettings() {
        if (null != webView) {
            webView?.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            webView?.settings?.setBuiltInZoomControls(false)
            webView?.settings?.setLoadWithOverviewMode(true)
            // Wide viewport plus overview mode lays pages out at their viewport width and zooms
            // out to fit the screen.
            webView?.settings?.setUseWideViewPort(true)
            webView?.settings?.setSavePassword(false)

            // 是否允许执行 js
            webView?.settings?.setJavaScriptEnabled(true)

            // 是否阻止网络图像
            webView?.settings?.setBlockNetworkImage(false)

            // 启用 DOM 存储
            webView?.settings?.setDomStorageEnabled(true)
        }
    }

    /* Activity Inherited Method */
    override fun finish() {
        // Any caller of finish() gets history navigation first; code that must really close calls
        // super.finish().
        goBack()
    }

    override fun onBackPressed() {
        goBack()
    }

    protected fun goBack() {
        // The null check makes the !! on canGoBack() hold; with no view or no history, the
        // activity closes.
        if (webView != null && webView?.canGoBack()!!) {
            webView?.goBack()
        } else {
            super.finish()
        }
    }

    protected fun createWebChromeClient(): WebChromeClient {
        return CustomWebChromeClient();
    }

    protected fun createWebViewClient(): WebViewClient {
        return CustomWebViewClient()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (null != webView) {
                // 清除 webView
                webView?.clearFocus()
                webView?.destroyDrawingCache()

                // The view is removed from its parent before destroy(), so the layout never holds
                // a destroyed WebView.
                var parent = webView?.getParent()
                if (parent != null) {
                    (parent as ViewGroup).removeView(webView)
                }

                // JavaScript is switched off and content is cleared before destroy(). The field is
                // then nulled so later safe calls skip it.
                webView?.settings?.setJavaScriptEnabled(false)
                webView?.clearView()
                webView?.removeAllViews()
                webView?.destroy()
                webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override protected fun initWidget() {
        super.initWidget()

        // Order matters: the view must exist before settings apply, and the clients must be
        // attached before startLoad so they handle the first page.
        addWebView()
        initWebViewSettings()
        webView?.setWebChromeClient(createWebChromeClient())
        webView?.setWebViewClient(createWebViewClient())
        webView?.setDownloadListener(WebViewDownLoadListener())

        if (intent != null) {
            url = intent.getStringExtra("url")
            htmlTitle = intent.getStringExtra("title")
        }

        // This may set a null title; onPageFinished fills it in later in that case.
        setHtmlTitle(htmlTitle)

        startLoad(url)
    }

    private fun setHtmlTitle(title: String?) {
        var ab = supportActionBar
        if (ab != null) {
            ab.setTitle(title)
        }
    }

    protected fun startLoad(url: String?) {
        if (url != null)
            webView?.loadUrl(url)
    }

    inner class CustomWebViewClient : WebViewClient() {
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            val title = view?.title
            // This is checked on every finished page. With no intent title, the action bar follows
            // each page's title; with one, the title never changes.
            if (TextUtils.isEmpty(htmlTitle)) {
                setHtmlTitle(title)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            sslError: SslError
        ) {
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Routes the request-based callback to the URL-based overload, which defers to the
            // default and intercepts nothing.
            return shouldInterceptRequest(view, request?.getUrl().toString())
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url)
        }

        /**
         * Always returns true, so the WebView never navigates on its own. Empty URLs and schemes
         * other than tel, http and https are dropped, tel: goes to an external handler, and web
         * links are loaded into this same view.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return true
            }
            if (url.startsWith("tel:")) {
                // For example, "tel:123" is handed to the system as an ACTION_VIEW intent.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url)
            }
            return true
        }
    }

    /**
     * Every override here only calls the default implementation, so dialogs, progress and titles
     * behave as in a plain WebChromeClient.
     */
    inner class CustomWebChromeClient : WebChromeClient() {
        override fun onJsAlert(
            webView: WebView,
            url: String,
            message: String,
            jsResult: JsResult
        ): Boolean {
            return super.onJsAlert(webView, url, message, jsResult)
        }

        override fun onJsConfirm(
            webView: WebView,
            url: String,
            message: String,
            jsResult: JsResult
        ): Boolean {
            return super.onJsConfirm(webView, url, message, jsResult)
        }

        override fun onJsPrompt(
            webView: WebView,
            url: String,
            message: String,
            defaultValue: String,
            jsPromptResult: JsPromptResult
        ): Boolean {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult)
        }

        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)

        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    private inner class WebViewDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            // Downloads are not handled in the app: the URL is handed to the system as
            // ACTION_VIEW, and the size, MIME type and headers are ignored.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }
}
