/*
 * Sends commands to the menu and web layer as broadcasts on the application context, mostly as
 * single-quoted JavaScript calls. Every value placed inside quotes goes through escapeJs first,
 * while load and loadJS pass their argument unchanged.
 */
package cn.selbelia.wedo.gd.tools;

import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;

public class WKContral {
    public static class Menu{
        public static void select(String tag){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.MENUACTION, tag);
        }
    }
    public static class Web{
        public static void jump(String url){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.WEBACTION, WKAction.Web.JS,"jump('"+escapeJs(url)+"')");
        }
        public static void load(String url){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.WEBACTION, WKAction.Web.URL,url);
        }
        public static void logout(){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.WEBACTION, WKAction.Web.LOGOUT);
        }
        public static void loadJS(String js){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.WEBACTION, WKAction.Web.JS,js);
        }
        public static void login(String username,String psw){
            // Both values are escaped here because loadJS itself does no escaping.
            loadJS("applogin('"+escapeJs(username)+"','"+escapeJs(psw)+"')");
        }
        // 转义后可安全放入单引号JS字符串
        private static String escapeJs(String value){
            if(value==null){
                return null;
            }
            return value.replace("\\","\\\\").replace("'","\\'")
                    .replace("\n","\\n").replace("\r","\\r")
                    .replace("\u2028","\\u2028").replace("\u2029","\\u2029");
        }
        public static void back(){
            sendData("back");
        }
        public static void loadSVG(String svgfile){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.WEBACTION, WKAction.Web.JS,"setSVG('"+escapeJs(svgfile)+"')");
        }
        public static void sendData(String url){
            MyBroadCast.send(WedoApplication.getContext(), WKAction.WEBACTION, WKAction.Web.JS,"sendData('"+escapeJs(url)+"')");
        }
    }
}
