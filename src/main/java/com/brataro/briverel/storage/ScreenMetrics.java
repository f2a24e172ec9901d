/*
 * Holds app-wide static storage paths and screen values. The paths are built once, at class
 * initialization, from the external storage directory, with the image cache and the QR share image
 * placed under appDir.
 */
package com.brataro.briverel.storage;

import android.os.Environment;

/**
 * 手机屏幕参数基本类
 * 
 */

public class ScreenMetrics {

    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String appDir = externalStorageDir + "/iTau/jingdong/";
	public static final String imageCacheDir = appDir + "cache/images/";

    public static final String qrSharePath=appDir+"QrShareImage.png";

    public static String currentPath = "";
	public static String tempPath = "";
	public static String tempDir = "";

	@SuppressWarnings("unused")
    public static int maxImageWidth = 800;
	@SuppressWarnings("unused")
    public static int maxImageHeight = 480;
	@SuppressWarnings("unused")
    public static float imageScale = 1.5f;

    /**
     * These have no initializer, so they read as zero until other code assigns them.
     */
    public static float density;
    public static int height;
    public static int width;
}
