/*
 * WebView subclass with the two standard constructors. The AttributeSet one is needed for
 * inflation from layout XML.
 */
package cn.selbelia.wedointerfacelayer.view.webfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WedoWebFragment 布局中使用的 WebView
 */
public class MyWebView extends WebView
{
    public MyWebView(Context context)
    {
        super( context );
    }

    public MyWebView(Context context , AttributeSet attrs)
    {
        super( context , attrs );
    }
}
