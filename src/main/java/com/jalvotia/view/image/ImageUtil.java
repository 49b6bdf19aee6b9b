/*
 * Derives image file names from local or server paths, gives the external-storage and app-files
 * roots, and splits a delimited string of image URLs into an array. The instance methods are
 * reached through a lazily created single instance. The static URL splitters return null for null,
 * empty or non-"http" input.
 */
package com.jalvotia.view.image;

import android.content.Context;
import android.os.Environment;

import com.jalvotia.base.tool.SDHelper;

/**
 * @Description 生成图片名称的工具类
 **/
public class ImageUtil {
	private static ImageUtil util;
	public static int flag = 0;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ImageUtil getInstance() {
		if (util == null) {
			util = new ImageUtil();
		}
		return util;
	}

	public String getExtPath() {
		// Stays empty when SDHelper reports no card, so callers get "" rather than null.
		String SDCARD = "";
		if (SDHelper.hasSDCard()) {// 有SD卡
			SDCARD = Environment.getExternalStorageDirectory().getPath();
		}
		return SDCARD;
	}
	
	/**
	 * get image name
	 * 
	 * @param path
	 *            :图片路径
	 * @return
	 */
	public String getImageName(String path) {
		String name = "";
		
		if (path != null) {
			// With no slash, lastIndexOf gives -1 and substring(0) keeps the whole path;
			// "a/b/c.jpg" yields "c.jpg".
			int index = path.lastIndexOf("/");
			name = path.substring(index + 1);
		}
		return name;
	}
	
	/**
	 * @param path
	 *            :图片在服务器上的路径
	 * @return
	 */
	public String getServerImageName(String path) {
		String name = "";
		
		if (path != null) {
			int index = path.lastIndexOf("/");
			name = path.substring(index + 1);
		}
		// Drops a query string: "x/p.png?v=2" becomes "p.png".
		if (name.contains("?")) {
			name = name.substring(0, name.indexOf("?"));
		}
		return name;
	}
	/**
	 * get package path
	 */

	public String getPackagePath(Context context) {
		return context.getFilesDir().toString();
	}

	public static String[] getImageUrls(String imgUrl) {
		boolean flag=true;
		flag=(imgUrl==null)||(imgUrl.length()<1);
		
		if(flag){
			return null;
		}
		
		if(imgUrl.contains("http")){
			if(!imgUrl.contains("|")){
				return new String[]{imgUrl};
			}
			return 	imgUrl.split("\\|");
		}else{
			return null;
		}
	}
	
	public static String[] getImageUrls(String imgUrl,String charStr) {
		boolean flag=true;
		flag=(imgUrl==null)||(imgUrl.length()<1);
		
		if(flag){
			return null;
		}
		
		if(imgUrl.contains("http")){
			if(!imgUrl.contains(charStr)){
				return new String[]{imgUrl};
			}
			// The contains check treats charStr literally, but split treats it as a regular
			// expression.
			return 	imgUrl.split(charStr);
		}else{
			return null;
		}
	}

}
