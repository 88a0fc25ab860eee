/*
 * Bridge that takes code/value commands from page scripts and supplies the name it is registered
 * under.
 */
package cn.selbelia.wedointerfacelayer.view.webfragment;

import android.webkit.JavascriptInterface;

public interface WedoJSInterface
{
    @JavascriptInterface
    public void tellAndroid( int code , String value );

    public String getInterfacename();
}
