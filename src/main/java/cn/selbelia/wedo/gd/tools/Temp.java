/*
 * Keeps a menu array, a login object and a link string in static fields shared by all callers;
 * clear resets all three to empty values.
 */
package cn.selbelia.wedo.gd.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Temp {
    private static final String TAG = "Temp";
    private static JSONArray Menu = new JSONArray();
    private static JSONObject Login = new JSONObject();
    private static String LINK = "";

    public static void clear() {
        setMenu(new JSONArray());
        setLogin(new JSONObject());
        setLINK("");
    }

    public static String getLINK() {
        return LINK;
    }
    public static JSONObject getLogin() {
        return Login;
    }
    public static JSONArray getMenu() {
        return Menu;
    }
    /**
     * Copies the "menus" of the first entry with a matching "id" into a new array. A matching
     * entry without "menus" is passed over and the search goes on, and no match gives an empty
     * array.
     */
    public static JSONArray getPowerTabMenuByID(String id){
        JSONArray result = new JSONArray();
        for(int i=0;i<Menu.size();i++){
            if(TextUtils.equals(id, Menu.getJSONObject(i).getString("id"))
                    && Menu.getJSONObject(i).getJSONArray("menus")!=null){
                result.addAll(Menu.getJSONObject(i).getJSONArray("menus"));
                break;
            }
        }
        return result;
    }
    public static void setLINK(String link) {
        LINK = link;
    }
    public static void setLogin(JSONObject login) {
        Login = login;
    }
    /**
     * Refills the existing array instead of replacing it, so an array obtained earlier from
     * getMenu sees the new entries; a null argument throws.
     */
    public static void setMenu(JSONArray menu) {
        Menu.clear();
        for(int i =0;i<menu.size();i++){
            Menu.add(menu.getJSONObject(i));
        }
    }
}
