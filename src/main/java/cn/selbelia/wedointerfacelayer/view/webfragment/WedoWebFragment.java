package cn.selbelia.wedointerfacelayer.view.webfragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selbelia.wedointerfacelayer.R;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;

/**
 * 除作为浏览界面功能外,增加了加载失败的处理,并可通过接收js发来的指令进行交互.
 */
public class WedoWebFragment extends Fragment implements View.OnClickListener
{
    /**
     * Notified at the end of onCreateView, once the views, WebView settings and listener are in
     * place.
     */
    public interface createviewcallabck
    {
        public void finishcreate();
    }

    /**
     * Notified when a load started by the retry button reaches 100 percent progress.
     */
    public interface failcallback
    {
        public void reloadfinish();
    }

    public interface finishcallback
    {
        public void callback();
    }

    /**
     * Values of nowtype: page shown, loading panel shown, failure button shown.
     */
    public static final int        TYPE_NOMAL   = 0;
    public static final int        TYPE_LOADING = 1;
    public static final int        TYPE_FAIL    = -1;

    private View                   view;
    private ProgressBar            pb;
    private LinearLayout           ll_loading;
    private MyWebView              webview;
    private TextView               progress;
    private ImageButton            loadfail;
    private int                    nowtype      = TYPE_NOMAL;
    private finishcallback         callback;
    /**
     * Set by the retry button and cleared at 100 percent progress, so reloadfinish runs once per
     * retry.
     */
    private boolean                isreload     = false;
    final String                   tag          = "cn.selbelia.wedointerfacelayer.view.WedoWebFragment";
    private failcallback           failcallback;
    private createviewcallabck     ccallback;
    private WedoJSInterface        wedoJSInterface;

    public WedoWebFragment()
    {

    }

    public void addJSInterface(WedoJSInterface object)
    {
        this.wedoJSInterface = object;
        webview.addJavascriptInterface( object , object.getInterfacename() );
    }

    public createviewcallabck getCcallback()
    {
        return ccallback;
    }

    /**
     * 获取当前状态
     * 
     * @return 当前状态<br/>
     */
    public int gettype()
    {
        return nowtype;
    }

    public WebView getWebview()
    {
        return webview;
    }

    /**
     * 初始化按钮的监听
     */
    private void initListener()
    {
        loadfail.setOnClickListener( this );
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        webview = (MyWebView) view.findViewById( R.id.wv_nomal );
        ll_loading = (LinearLayout) view.findViewById( R.id.ll_loading );
        loadfail = (ImageButton) view.findViewById( R.id.ib_loadfail );
        progress = (TextView) view.findViewById( R.id.tv_progress );
        pb = (ProgressBar) view.findViewById( R.id.pb_webview );
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb()
    {
        // 只有可调试的版本才允许调试网页
        WebView.setWebContentsDebuggingEnabled( (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 );
        // File access is allowed, but scripts on file: pages may not read other files or other
        // origins.
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess( true );
        webSettings.setAllowFileAccessFromFileURLs( false );
        webSettings.setAllowUniversalAccessFromFileURLs( false );
        webSettings.setJavaScriptEnabled( true );
        // Every load goes to the network and ignores cached copies.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        webSettings.setSupportZoom( true );
        webSettings.setBuiltInZoomControls( true );
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls( false );
        // 全屏显示
        webSettings.setUseWideViewPort( true );
        // Overridden by the NARROW_COLUMNS call below, which is the setting in effect.
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );

        webSettings.setDomStorageEnabled( true ); // DOM Storage

        webSettings.setLoadWithOverviewMode( true );
        webSettings.setLoadsImagesAutomatically( true );
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
        webview.setScrollBarStyle( WebView.SCROLLBARS_OUTSIDE_OVERLAY );// 滚动条风格，滚动条覆盖在网页上
        webview.requestFocus();

        webview.setWebChromeClient( new WebChromeClient()
        {

            @Override
            @SuppressLint("NewApi")
            public void onProgressChanged(WebView view , int newProgress)
            {
                // Runs many times during a load; only a call at 100 percent changes the state.
                progress.setText( newProgress + " %" );
                if (newProgress >= 100)
                {
                    // Five zoomOut steps move the page to, or toward, its smallest scale after
                    // each load.
                    webview.zoomOut();
                    webview.zoomOut();
                    webview.zoomOut();
                    webview.zoomOut();
                    webview.zoomOut();
                    // Only a load started by the retry button reports reloadfinish, and clearing
                    // the flag keeps later loads from reporting it.
                    if (isreload)
                    {
                        if (failcallback != null)
                        {
                            failcallback.reloadfinish();
                        }
                        isreload = false;
                    }
                    showWeb();
                    // 加载完成
                    if (callback != null)
                    {
                        callback.callback();
                    }
                }
            }

        } );

        webview.setWebViewClient( new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view , String url)
            {
                // onProgressChanged at 100 does the same work, so the finish callback can run
                // twice for one page.
                showWeb();
                // 加载完成
                if (callback != null)
                {
                    callback.callback();
                }
            }

            @Override
            public void onPageStarted(WebView view , String url , Bitmap favicon)
            {
                showLoading();
                // If nothing has moved nowtype off TYPE_LOADING five seconds after the page
                // started, the load is treated as failed.
                webview.postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (nowtype == TYPE_LOADING)
                        {
                            // 文件加载超时则显示加载失败界面
                            showFail();
                        }
                    }
                } , 5000 );

            }

            // Both overloads switch to the failure layer. The request-based one is invoked for any
            // failed resource, not only the main page.
            @Override
            public void onReceivedError(WebView view , int errorCode , String description , String failingUrl)
            {
                showFail();
            }

            @Override
            public void onReceivedError(WebView view , WebResourceRequest request , WebResourceError error)
            {

                showFail();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view , String url)
            {
                if (url.startsWith( "webmessage://?message=" ))
                {
                    try
                    {
                        String message = URLDecoder.decode( url.substring( 22 ) , "utf-8" );
                        JSONObject jo = JSONObject.parseObject( message );
                        MyTag.logMe( jo.toJSONString() );
                        wedoJSInterface.tellAndroid( jo.getIntValue( "code" ) , jo.getString( "value" ) );
                    }
                    catch ( Exception e )
                    {
                        // Bad encoding, bad JSON or no registered interface all end here; the URL
                        // is still consumed and nothing is loaded.
                        MyTag.logError( "处理浏览器发来的指令异常!" , e );
                    }
                }
                else
                {
                    // Other links open in this same WebView, and returning true keeps WebView from
                    // loading them a second time.
                    view.loadUrl( url );
                }
                return true;
            }

        } );
    }

    public boolean isnomal()
    {
        return nowtype == TYPE_NOMAL;
    }

    /**
     * 加载JS
     * 
     * @param js
     *            加载的js代码
     */
    @SuppressLint("NewApi")
    public void loadJS(String js)
    {
        Log.d( tag , System.currentTimeMillis() + "加载JS: " + js );
        // evaluateJavascript exists from KitKat on, and older versions run the code as a
        // javascript: URL. Both branches discard any result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            webview.evaluateJavascript( js , null );
        }
        else
        {
            webview.loadUrl( "javascript:" + js );
        }
    }

    /**
     * 加载URL
     * 
     * @param url
     *            要加载的URL<br/>
     * @return 加载结果<br/>
     */
    public boolean loadURL(String url)
    {
        try
        {
            // Loads only while the page layer is shown. It returns false without loading during
            // loading or after a failure, and also returns false if loadUrl throws.
            if (nowtype == TYPE_NOMAL)
            {
                Log.d( tag , "加载网页:" + url );
                webview.loadUrl( url );
                return true;
            }
        }
        catch ( Exception e )
        {
            MyTag.logError( e );
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Retry reloads the current page and marks the load so that 100 percent progress reports
        // reloadfinish.
        if (v.getId() == loadfail.getId())
        {
            webview.reload();
            isreload = true;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate( R.layout.f_webviewfragment , container , false );
        // This must run first, since initWeb and initListener dereference the views it looks up.
        initView();
        initWeb();
        initListener();
        // A callback set before this point can now safely use getWebview or addJSInterface.
        if (ccallback != null)
        {
            ccallback.finishcreate();
        }
        return view;
    }

    public void removefinishcallback()
    {
        this.callback = null;
    }

    public void setCcallback(createviewcallabck ccallback)
    {
        this.ccallback = ccallback;
    }

    public void setFailcallback(failcallback failcallback)
    {
        this.failcallback = failcallback;
    }

    /**
     * 设置完成后要进行的回调
     * 
     * @param callback
     *            进行的回调<br/>
     */
    public void setFinishcallback(finishcallback callback)
    {
        this.callback = callback;
    }

    /**
     * 设置一个进度条动画
     * 
     * @param pic
     *            加载动画的图片<br/>
     */
    public void setProgressBar(Drawable pic)
    {
        // The drawable is sized to 15×15 px, from 1 to 16 on each axis. pb exists only after
        // onCreateView.
        pic.setBounds( 1 , 1 , 16 , 16 );
        pb.setIndeterminate( true );
        pb.setIndeterminateDrawable( pic );
        pb.requestLayout();
    }

    /**
     * 设置为加载失败
     */
    public void showFail()
    {
        // These show methods only bring one sibling to the front, and the layout's stacking is
        // what hides the others.
        nowtype = TYPE_FAIL;
        loadfail.bringToFront();
    }

    /**
     * 设置为正在加载
     */
    public void showLoading()
    {
        nowtype = TYPE_LOADING;
        ll_loading.bringToFront();
    }

    /**
     * 设置为网页浏览
     */
    public void showWeb()
    {
        nowtype = TYPE_NOMAL;
        webview.bringToFront();
    }
}
