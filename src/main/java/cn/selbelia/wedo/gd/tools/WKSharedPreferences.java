/*
 * Wraps the default SharedPreferences in a lazily created singleton with typed getters and setters
 * for a phone id, a last events time, login details, an API path and a token. Every accessor reads
 * the static sPref, so getInstance must have run once before any of them. Setters write
 * synchronously through commit, and getters fall back to an empty string or false.
 */
package cn.selbelia.wedo.gd.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WKSharedPreferences{
    private static WKSharedPreferences mWkSharedPreferences;
    private static SharedPreferences sPref;

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * object.
     */
    public static WKSharedPreferences getInstance(Context context){
        if(sPref==null){
            sPref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if(mWkSharedPreferences == null){
            mWkSharedPreferences = new WKSharedPreferences();
        }
        return mWkSharedPreferences;
    }
    private WKSharedPreferences(){
    }
    private static final String PHONEID="cn.wedo.wk.phoneid";
    public String getPhoneID(){
        return sPref.getString(PHONEID,"");
    }
    public void setPhoneId(String phoneId){
        sPref.edit().putString(PHONEID,phoneId).commit();
    }

    private static final String LASTEVENTSTIME = "cn.wedo.wk.lasteventstime";
    public String getLastEventsTime(){
        return sPref.getString(LASTEVENTSTIME,"");
    }
    public void setLastEventsTime(String time){
        sPref.edit().putString(LASTEVENTSTIME,time).commit();
    }

    /**
     * A static nested class, so it can be built directly, yet its methods still rely on the sPref
     * set by getInstance; the login field below offers a ready instance.
     */
    public static class Login{
        private static final String AUTOLOGIN="cn.wedo.wk.autologin";
        private static final String LASTUSER="cn.wedo.wk.lastuser";
        private static final String LASTPSW="cn.wedo.wk.lastpsw";
        public boolean getAutoLogin() {
            return sPref.getBoolean(AUTOLOGIN,false);
        }
        public String getLastPSW() {
            return sPref.getString(LASTPSW,"");
        }
        public String getLastuser() {
            return sPref.getString(LASTUSER,"");
        }
        public void setAutoLogin(boolean auto) {
             sPref.edit().putBoolean(AUTOLOGIN, auto).commit();
        }
        public void setLastPSW(String PSW) {
            sPref.edit().putString(LASTPSW,PSW).commit();
        }
        public void setLastuser(String user) {
            sPref.edit().putString(LASTUSER,user).commit();
        }
    }
    public Login login=new Login();
    /**
     * An inner class, so a Path exists only through an enclosing instance such as the path field.
     */
    public class Path{
        private static final String APIPATH = "cn.wedo.wk.apipath";
        public String getAPIPath() {
            return sPref.getString(APIPATH,"");
        }
        public void setAPIPath(String apiPath) {
            sPref.edit().putString(APIPATH, apiPath).commit();
        }
    }
    public Path path=new Path();
    private final String TOKEN = "video_ezotoken";
    public String getToken() {
        return sPref.getString(TOKEN, "");
    }
    public void setToken(String token) {
        sPref.edit().putString(TOKEN, token).commit();
    }
}
