package cn.selbelia.wedo.gd.tools;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径常量
 */
public class WKFileStaticData {
    /** 新版安装包的保存文件夹，以分隔符结尾 */
    public static final String APKPATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "dianluban" + File.separator + "apk" + File.separator;
}
