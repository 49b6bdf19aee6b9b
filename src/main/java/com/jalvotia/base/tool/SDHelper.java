/*
 * Manages the app's image folders on external storage. The constructor builds one folder path per
 * entry of Config.SD_FILE_PATHS under the storage root, then either fills in missing folders or
 * recreates them all, depending on whether the first one exists. Image reads, writes and deletes
 * resolve a path as APP_PATH, optionally the cache subfolder, a caller-given folder and a file
 * name. nameFilter turns a URL or bare name into a suffixed file name. The static helpers work on
 * absolute paths instead.
 */
package com.jalvotia.base.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jalvotia.base.utils.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SDHelper {
	/**
	 * Built from the storage directory even when no media is mounted, unlike rootpath; every
	 * per-folder image method joins its paths onto this value.
	 */
	public String APP_PATH = Environment.getExternalStorageDirectory()+"/jalvotia/";	// APP主目录
	private List<File> rootfiles = new ArrayList<File>();
	
	private String CacheFileName = "cache";
	private String UpFileName = "upload";
	/**
	 * Field initializers run before the constructor body, so this is set before rootfiles is
	 * filled; it is empty when no media is mounted, which makes the folder paths relative.
	 */
	private String rootpath = getExtPath();
	
	public SDHelper() {
		rootfiles = new ArrayList<File>();
		for(String path:Config.SD_FILE_PATHS){
			rootfiles.add(new File(rootpath+path));
		}
		
		// Only the first configured folder decides the branch, so the list must hold at least one
		// entry; the result of either call is ignored here.
		if(rootfiles.get(0).exists()){
			checkRootFile();
		}else{
			createRootFile();
		}
	}
	
	/**
	 * An existing entry is deleted and then made again; the first failed delete or mkdir stops the
	 * loop, leaves later folders untouched and returns false.
	 */
	public boolean createRootFile(){
		boolean success =  true;
		for(File f:rootfiles){
			if(f.exists()){
				if(!f.delete()){
					System.out.println("SDHelper---createRootFile---删除"+f.getName()+"失败");	
					success = false;
					break;
				}else{
					if(!f.mkdir()){
						System.out.println("SDHelper---createRootFile---创建"+f.getName()+"失败");
						success = false;
						break;
					}else{
						continue;
					}
				}
			}else{
				if(!f.mkdir()){
					System.out.println("SDHelper---createRootFile---创建"+f.getName()+"失败");
					success = false;
					break;
				}else{
					continue;
				}
			}
		}
		return success;
	}
	
	/**
	 * Creates only the missing folders and counts those present afterwards; unlike createRootFile
	 * it keeps going past a failure.
	 */
	private boolean checkRootFile(){
		int success_count = 0;
		for(File f:rootfiles){
			if(f.exists()){
				success_count++;
			}else{				
				if(!f.mkdir()){
					System.out.println("SDHelper---checkRootFile---创建"+f.getName()+"失败");
				}else{
					success_count++;
				}
			}
		}
		// True only when the tally is exactly 10, whatever the size of the list.
		if(success_count == 10){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean hasSDCard(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public String getExtPath(){
		String path = "";
		if(hasSDCard()){
			path = Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}
	
	/**
	 * 通过图片名称过滤
	 * @param fileName
	 * @return
	 */
	public String nameFilter(String fileName){
		String[] tempStrings = fileName.split("/");
		String name =tempStrings[tempStrings.length-1];
		if(name.length()<1){
			System.out.println("SDHelper----nameFilter----截获图片名为空");
		}		
		// The first letter picks the extension, added only when absent: p gets .png, and n, m and
		// a get .jpg, so "n7" becomes "n7.jpg". Any other first letter returns an empty string,
		// and so does empty input.
		if(name.matches("^p.*")){
			//png图片
			if(!name.contains(".png")){
				name +=".png";
			}
		}else if(name.matches("^n.*")){
			if(!name.contains(".jpg")){
				name +=".jpg";
			}
		}else if(name.matches("^m.*")){
			if(!name.contains(".jpg")){
				name +=".jpg";
			}
		}else if(name.matches("^a.*")){
			if(!name.contains(".jpg")){
				name +=".jpg";
			}
		}else{
			System.out.println("SDHelper----nameFilter----图片名不符合约定");
			name = "";
		}
		return name;
	}
	
	/*****************
	 * 插入图片
	 * @param filename 附加的文件夹名称
	 * @param isCache  是否为Cache文件
	 * @param bitmap 存入的图片
	 * @param name	存入的图片名称
	 * @return
	 */
	public boolean insertImg(String filename,boolean isCache,Bitmap bitmap,String name){
		File file;		
		if(isCache){
				file = new File(APP_PATH+CacheFileName+"/"+filename+"/"+name);
		}else{
			file = new File(APP_PATH+filename+"/"+name);
		}
		System.out.println("=========="+APP_PATH+filename+"/"+name);
		// The folder is not created here, so it must already exist; otherwise opening the stream
		// throws, the exception is caught and false comes back.
		if(file.exists()){
			file.delete();
		}
		FileOutputStream fos = null;
		try{
			fos=new FileOutputStream(file);
			// The suffix picks the encoder, and both formats are written at quality 100; a name
			// with neither .png nor .jpg gets no image data.
			if(name.contains(".png")){
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}else if(name.contains(".jpg")){
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}			
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try {
				if(fos != null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Success means only that the file exists after the stream is closed.
		return file.exists();		
	}
	
	/*****************
	 * 取出图片
	 * @param filename 所在文件夹名称
	 * @param isCache  是否为Cache文件
	 * @param name 所要取出的图片名称
	 * @return 所得图片
	 */
	public Bitmap getImg(String filename,boolean isCache,String name){
		File file;
		if(isCache){
			file = new File(APP_PATH+CacheFileName+"/"+filename+"/"+name);
		}else{
			file = new File(APP_PATH+filename+"/"+name);
		}
		Bitmap bitmap = null;
		// Returns null when the file is missing or BitmapFactory cannot decode it.
		if(file.exists()){
			try {
				bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				System.out.println("SDHelper----getImg---->所找文件不存在");
				e.printStackTrace();	
			}
		}
		return bitmap;		
	}
	
	/*****************
	 * 判断文件是否存在
	 * @param filename 所要查找的文件夹
	 * @param isCache  是否为Cache文件
	 * @param name 
	 * @return
	 */
	public boolean isFileExist(String filename,boolean isCache,String name){
		File file;
		// The name goes through nameFilter first, so callers may pass the raw URL; insertImg and
		// getImg use the name as given.
		String fileName = nameFilter(name);
		if(isCache){
			file = new File(APP_PATH+"cache/"+filename+"/"+fileName);
		}else{
			file = new File(APP_PATH+filename+"/"+fileName);
		}
		// An empty filtered name gives false instead of testing the folder path itself.
		return fileName.length() > 0 && file.exists();
	}
	
	/*****************
	 * 通过文件名删除图片
	 * @param filename 所在文件名称
	 * @param isCache 是否为cache中的文件
	 * @param name 图片名称
	 * @return	是否删除成功
	 */
	public boolean deleteImg(String filename,boolean isCache,String name){
		File file;
		if(isCache){
			file = new File(APP_PATH+CacheFileName+"/"+filename+"/"+name);
		}else{
			file = new File(APP_PATH+filename+"/"+name);
		}
		// Only regular files are removed. A directory at that path stays, so the result is false,
		// while a missing file counts as deleted.
		if(file.isFile()){
			file.delete();
		}
		return !file.exists();
	}
	
	/*****************
	 * 删除某一文件夹
	 * @param filename 所要删除的文件名称
	 * @param isCache 是否为删除缓存的文件
	 * @return
	 */
	public boolean deleteByFileName(String filename,boolean isCache){
		File file;
		if(isCache){
			file = new File(APP_PATH+CacheFileName+"/"+filename);
		}else{
			file = new File(APP_PATH+filename);
		}
		// Empties the folder but keeps the folder itself.
		return clearsubfile(file.getAbsolutePath());
	}
	
	private boolean clearsubfile(String path) {
        File file = new File(path);
        File files[] = file.listFiles();
        if (files == null) {// 文件夹不存在或无法列出
            // A missing folder counts as cleared; an existing one that cannot be listed gives
            // false.
            return !file.exists();
        }
        for (File tempFile : files) {
            if (tempFile.isDirectory()) {
                // Subfolders are emptied first because File.delete removes only an empty
                // directory; the results of both calls are ignored.
                clearsubfile(tempFile.getAbsolutePath());
                tempFile.delete();
            } else {
                tempFile.delete();
            }
        }
        // True only if nothing remains inside the folder.
        return file.listFiles().length == 0;
    }
	
	/*****************
	 * 图片上传缓存
	 * @param bitmap  缓存图片
	 * @param name	  缓存图片名称
	 * @return
	 */
	public boolean insertUpImg(Bitmap bitmap,String name){
		// Upload images go into the upload folder, outside the cache.
		return insertImg(UpFileName, false, bitmap, name);
	}
	
	public File getUpFile(String fileName){
		File localFile = new File(APP_PATH+UpFileName+"/"+fileName);
		// Returns null instead of a File when nothing exists at the path.
		if(!localFile.exists()){
			localFile = null;
		}
		return localFile;
	}
	
	
	
	/**
	 * 
	 * 根据路径获取bitmap
	 * 
	 * @param absolute
	 *            绝对路径
	 * @return
	 */
	public static Bitmap getBitmapByPath(String absolute) {
		Bitmap bitmap = null;
		File file = new File(absolute);
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(absolute);
		}
		return bitmap;
	}
	
	/**
	 * 判断SD卡是否可用
	 * @return
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Same check as hasSDCard.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取应用在Sd卡上面的根路径
	 * @return
	 */
	public String getAppRootPath() {
		return APP_PATH;
	}

	/**
	 * 
	 * 根据路径删除图片
	 * 
	 * @param absolute
	 *            绝对路径
	 */
	public void deleteByPath(String absolute) {
		File file = new File(absolute);
		if (file.exists()) {
			file.delete();
		}
	}
	/**
	 * @param absolute    绝对路径
	 * @return
	 */
	public static Bitmap getBitmapFromFile(String absolute) {
		return BitmapFactory.decodeFile(absolute);

	}
	/*****************
	 *  工具类中的保存图片
	 * 
	 * @param absolute
	 * @param tempBitmap
	 * @return
	 */
	public static boolean setBitmapToFile(String absolute, Bitmap tempBitmap) {
		File file = new File(absolute);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			// Always JPEG at quality 90, whatever the extension of the path; the return value only
			// reports whether the file exists.
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.exists();
	}
	
	/*****************
	 * 移除所要移除的图片
	 * @param absolute
	 */
	public static void removeBitmapFromFile(String absolute) {
		File file = new File(absolute);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public void insertImg(String filename,String sort,Bitmap bitmap,String name){
		
	}
	
	public boolean isFileExist(String filename,String sort,String name){
		return false;
		
	}
	
	public static Bitmap getBitmapFromFile(Context mContext, String imgName, String sort) {
		return null;		
	}
	
	public static boolean setBitmapToFile(String tempImgName, Context mContext,
			String sort, Bitmap tempBitmap) {
		return false;
		
	}
	
	public static void removeBitmapFromFile(String absolute, Context context,
			String sort) {
		
	}
}
