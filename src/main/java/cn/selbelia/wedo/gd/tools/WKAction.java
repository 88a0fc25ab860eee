/*
 * Holds the string constants that name app-internal messages, grouped in nested classes. WKContral
 * passes MENUACTION, WEBACTION and the Web values to MyBroadCast.send, so a sender and a receiver
 * only meet if both use the same constant.
 */
package cn.selbelia.wedo.gd.tools;

public class WKAction {
    /**
     * WKContral.Menu.select sends this together with the chosen tag.
     */
    public static final String MENUACTION = "cn.selbelia.wedo.gd.action.menu";
    /**
     * Every WKContral.Web method sends this action, pairing it with URL, JS or LOGOUT from Web
     * below.
     */
    public static final String WEBACTION = "cn.selbelia.wedo.gd.action.web";
    public static final String BOTTOMMENUACTION="cn.selbelia.wedo.gd.action.bottommenu";
    //touch
    public static class Touch{
        public static final String ACTION="cn.selbelia.wedo.gd.action.touch";
        /**
         * Built by appending to ACTION, so LEFT is "cn.selbelia.wedo.gd.action.touch.left", and
         * changing ACTION changes both values.
         */
        public static final String LEFT = ACTION+".left";
        public static final String RIGHT= ACTION+".right";
    }
    //push
    public static class push{
        /**
         * From here on the values use a ".wkaction." segment instead of ".action.", except
         * BACK.ACTION.
         */
        public static final String ACTION="cn.selbelia.wedo.gd.wkaction.push.action";
        public static final String NEWEVENTS = "cn.selbelia.wedo.gd.wkaction.push.newevents";
    }
    public static class Web{
        /**
         * WKContral sends URL together with an address, JS together with a script string, and
         * LOGOUT with nothing after it.
         */
        public static final String URL="cn.selbelia.wedo.gd.wkaction.web.url";
        public static final String JS="cn.selbelia.wedo.gd.wkaction.web.js";
        public static final String RELOAD="cn.selbelia.wedo.gd.wkaction.web.reload";
        public static final String LOGOUT="cn.selbelia.wedo.gd.wkaction.web.logout";
    }
    public static class Bottommenu{
        public static final String SHOW = "cn.selbelia.wedo.gd.wkaction.bottommenu.show";
    }
    
    public static class BACK{
    	/**
    	 * Values ending in 0 and 1 come in pairs such as LOGIN0 and LOGIN1, while FIRSTSVG1,
    	 * CHANGENOWUNIT1 and FIRSTDEVICE1 have no 0 partner here.
    	 */
    	public static final String ACTION = "cn.selbelia.wedo.gd.action.backservice";
    	public static final String LOGIN1 = "cn.selbelia.wedo.gd.wkaction.back.login1";
    	public static final String LOGIN0 = "cn.selbelia.wedo.gd.wkaction.back.login0";
    	/**
    	 * REPORT_UNIT0 holds the same string as UNIT0, and REPORT_UNIT1 the same as UNIT1, so
    	 * comparing by value cannot tell either pair apart.
    	 */
    	public static final String REPORT_UNIT0 = "cn.selbelia.wedo.gd.wkaction.back.unit0";
    	public static final String REPORT_UNIT1 = "cn.selbelia.wedo.gd.wkaction.back.unit1";
    	public static final String REPORT_REFRESHUNIT = "cn.selbelia.wedo.gd.wkaction.back.refreshunit";
    	public static final String REPORT_WE_EVENTS = "cn.selbelia.wedo.gd.wkaction.back.events";
    	public static final String EXIT = "cn.selbelia.wedo.gd.wkaction.back.exit";
    	public static final String CHANGENOWUNIT1 = "cn.selbelia.wedo.gd.wkaction.back.changenowunit1";
    	public static final String SERVICERUN = "cn.selbelia.wedo.gd.wkaction.back.servicerun";
    	public static final String FIRSTSVG1 = "cn.selbelia.wedo.gd.wkaction.back.firstsvg1";
    	public static final String UNIT0 = "cn.selbelia.wedo.gd.wkaction.back.unit0";
    	public static final String UNIT1 = "cn.selbelia.wedo.gd.wkaction.back.unit1";
    	public static final String DEVICETYPE0 = "cn.selbelia.wedo.gd.wkaction.back.devicetype0";
    	public static final String DEVICETYPE1 = "cn.selbelia.wedo.gd.wkaction.back.devicetype1";
    	public static final String DEVICE0 = "cn.selbelia.wedo.gd.wkaction.back.device0";
    	public static final String DEVICE1 = "cn.selbelia.wedo.gd.wkaction.back.device1";
    	public static final String SELECTP0 = "cn.selbelia.wedo.gd.wkaction.back.selectp0";
    	public static final String SELECTP1 = "cn.selbelia.wedo.gd.wkaction.back.selectp1";
    	public static final String SELECTC0 = "cn.selbelia.wedo.gd.wkaction.back.selectc0";
    	public static final String SELECTC1 = "cn.selbelia.wedo.gd.wkaction.back.selectc1";
    	public static final String FIRSTDEVICE1 = "cn.selbelia.wedo.gd.wkaction.back.firstdevice1";
    	public static final String VARIABLE0 = "cn.selbelia.wedo.gd.wkaction.back.variable0";
    	public static final String VARIABLE1= "cn.selbelia.wedo.gd.wkaction.back.variable1";
    	public static final String SVG0 = "cn.selbelia.wedo.gd.wkaction.back.svg0";
    	public static final String SVG1 = "cn.selbelia.wedo.gd.wkaction.back.svg1";
    	/**
    	 * This LOGOUT is a different string from Web.LOGOUT, so the two constants are not
    	 * interchangeable.
    	 */
    	public static final String LOGOUT = "cn.selbelia.wedo.gd.wkaction.back.logout";
    	public static final String LOGINTIMEOUT = "cn.selbelia.wedo.gd.wkaction.back.logintimeout";
    	public static final String MENU0 = "cn.selbelia.wedo.gd.wkaction.back.menu0";
    	public static final String MENU1 = "cn.selbelia.wedo.gd.wkaction.back.menu1";
    	public static final String REGISTERED0 = "cn.selbelia.wedo.gd.wkaction.back.registered0";
    	public static final String REGISTERED1 = "cn.selbelia.wedo.gd.wkaction.back.registered1";
    }
}
