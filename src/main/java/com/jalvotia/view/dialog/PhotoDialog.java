/*
 * Offers a camera or gallery choice, sends the picked image through the system crop screen and
 * returns the cropped bitmap. show builds an AlertDialog whose camera and album views build the
 * matching Intents. The caller launches these through StartCamera or StartSelect with this class's
 * request codes. The caller must forward onActivityResult to deal, which sends camera and gallery
 * results to startPhotoZoom and, for the crop result, reads the bitmap, names it and reports
 * through ImageBack. photoUri carries state across calls: takeCamera sets it and deal reads it
 * later.
 */
package com.jalvotia.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**照相弹框*/
public class PhotoDialog {
	private AlertDialog dialog;
	private Context context;
	private View dialogView;
	private SDHelper sd;
	private TextView camera; //照相
	private TextView album; //相册
	private String prefix; //照相后保存的照片名前缀，用于区分
	private String filename;
	private Bitmap resultBitmap;
	private Activity activity;  //活动上下文
	
	/**
	 * Defaults ask for a square 5:5 crop scaled to 300x300; setZoomValue replaces all four before
	 * startPhotoZoom reads them.
	 */
	private int aspectX = 5; //裁剪大小问题默认
	private int aspectY = 5; //裁剪大小问题默认
	private int outputX = 300; //裁剪大小问题默认
	private int outputY = 300; //裁剪大小问题默认
	
	public Uri photoUri;
	public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int SCALE = 2;//照片缩小比例
	/**
	 * deal compares requestCode against these constants, so results must come back with the codes
	 * passed to the start callbacks.
	 */
	public final static int SELECT_PHOTO_IMAGE_ACTIVITY_REQUEST = 2; //调用默认相册
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 3;  //调用照相机返回图片文件
	public final static int PHOTO_ZOOM = 4;  //裁剪照片
	
	/**
	 * 构造函数
	 * @param ctx 当前上下文
	 */
	public PhotoDialog(Context ctx){
		context = ctx;
		sd = new SDHelper();
		// The cast requires ctx to be an Activity, otherwise construction throws
		// ClassCastException; startPhotoZoom launches the crop through it.
		activity = (Activity)context;
		dialogView = LayoutInflater.from(context).inflate(R.layout.select_photo_dialog, null);
		initView();
	}
	
	/**
	 * 构造函数
	 * @param ctx 当前上下文
	 * @param layoutId 弹框布局
	 */
	public PhotoDialog(Context ctx, int layoutId){
		context = ctx;
		sd = new SDHelper();
		activity = (Activity)context;
		dialogView = LayoutInflater.from(context).inflate(layoutId, null);
		initView();
	}
	
	/**
	 * 初始照相弹框
	 */
	private void initView(){
		 //找到要设置监听器的组件  
		camera = (TextView)dialogView.findViewById(R.id.select_dialog_camera); //照相
		album = (TextView)dialogView.findViewById(R.id.select_dialog_album); //相册
	}
	
	public void setZoomValue(int aspx , int aspy , int outputx , int outputy){
		aspectX = aspx;
		aspectY = aspy;
		outputX = outputx;
		outputY = outputy;
	}
	
	/**
	 * 显示照相框，并设置取消 选择事件
     *@param title 标题
	 *@param startCamera 照相回调 startActivityForResult
     *@param select 相册回调 startActivityForResult
	 */
	 public void show(String title , final StartCamera startCamera , final StartSelect select){ 
		 // common runs first so that dialog exists when either click handler dismisses it.
		 common(title);
		 camera.setOnClickListener(new View.OnClickListener() {//照相
	          @Override
	          public void onClick(View v) {
		          takeCamera(startCamera);
	          }
	     });
	     album.setOnClickListener(new View.OnClickListener() {//相册
	          @Override
	          public void onClick(View v) {
		          selectPhoto(select);
	          }
	     });
	 }
	 
	 private void common( String title ){
		 // The empty listener still closes the dialog, because AlertDialog buttons dismiss it
		 // after their listener returns.
		 dialog = new android.app.AlertDialog.Builder(context).setTitle(title)
				  .setView(dialogView)
				  .setNegativeButton("取消",new DialogInterface.OnClickListener(){
		                @Override
		                public void onClick(DialogInterface dialog,int whichButton){ 
		                	
		                }
		         }).show();
	 }
	 
	 private void selectPhoto(final StartSelect select){ 
      	// 从默认相册选择照片
 		Intent intent = new Intent();  
 	    /* 开启Pictures画面Type设定为image */  
 	    intent.setAction(Intent.ACTION_GET_CONTENT);  
 	    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
 	    /* 取得相片后返回本画面 */  
 	    select.startSelectForResult(intent, SELECT_PHOTO_IMAGE_ACTIVITY_REQUEST);
 	    dialog.dismiss();
      }
	
	private void takeCamera(final StartCamera startCamera){
  		/*
  		 * 判断是否有内存卡，没有则不响应
  		 */
  		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
  			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
  	  
  	    	// Stored in the field because deal ignores the camera result Intent and crops the file
  	    	// at this Uri instead.
  	    	photoUri = getFileUri(MEDIA_TYPE_IMAGE); //保存图片  
  	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);  
  	  
  	    // start the image capture Intent  
  	    	startCamera.startCameraForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
  		}else{
  			Toast.makeText(context, "没有内存卡不能拍照", Toast.LENGTH_SHORT).show();
  		}
  		dialog.dismiss();
  	}
	
	@SuppressLint("SimpleDateFormat") private static Uri getFileUri(int type){  
  		Uri uri = null;
  		File mediaStorageDir=null; 
  		try {  
  		    mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
  		              Environment.DIRECTORY_PICTURES), "MyCameraApp");  
  		//这里要注意一下，因为如果下面的if语句只判断是否存在文件夹的话，会有一个错误，如果文件存在，但是不是文件夹，那么会在if语句内创建你会遇到手机的sd卡里不存在你的照片。也许你以为没有保存，如果你连上USB线，打开手机你就会看到你的照片了，毕竟图片不是数据库文件，所以写数据库文件的时候不会报错。  
  		} catch (Exception e) { 
  		    e.printStackTrace(); 
  		} 

  		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {  
  		      // Names have second resolution, so two captures within the same second map to the
  		      // same file.
  		      SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");  
  		      String timeStamp = df.format(new Date());  
  		      if (type == MEDIA_TYPE_IMAGE) {  
  		          File mediaFile = new File(mediaStorageDir.getPath() + File.separator  
  		           + "IMG_" + timeStamp + ".jpg");  
  		          uri = Uri.fromFile(mediaFile);  
  		      }  
  		}
  		return uri;					//保存图片路径 
  	}
	
	public void deal( int resultCode , int requestCode , Intent data , String myprefix ,ImageBack back ){ 
		 prefix = myprefix;
		 if(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {  
			 // Camera results branch on resultCode alone: RESULT_OK crops photoUri,
			 // RESULT_CANCELED calls cancel, and any other code calls cameraFailed.
			 if(Activity.RESULT_OK == resultCode){ 
				 startPhotoZoom(photoUri);
			 }else if(resultCode == Activity.RESULT_CANCELED){
				 back.cancel();
			 }else{
				 back.cameraFailed();
			 }
		 }else if(requestCode == SELECT_PHOTO_IMAGE_ACTIVITY_REQUEST){
			 // resultCode is not checked here, and a gallery result whose data is null produces no
			 // callback at all.
			 if(data!=null)
			    startPhotoZoom(data.getData());
		 }else if (requestCode == PHOTO_ZOOM){
			 if(Activity.RESULT_OK == resultCode){
				 resultBitmap = null; //不沿用上次的截图
				 // startPhotoZoom requests return-data, so the bitmap is read from the "data"
				 // extra; only when the Intent itself is null is the camera file at photoUri
				 // decoded.
				 if(data != null){
					 if(data.hasExtra("data"))
						    resultBitmap = data.getParcelableExtra("data");
				 }else{
		         	 Uri uri = photoUri;
		         	 resultBitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath()); //本地图片读取出来，从相册选的没有
				 }
	         	 // Runs even when resultBitmap is null and always sets filename, which setImage
	         	 // then receives.
	         	 saveOriginalBitmap(resultBitmap);
			     if(resultBitmap!=null){
			    	 back.setImage(resultBitmap,filename);
			     }else{
			    	 back.getImgFailed();
			     }
			 }else{
				 back.zoomFailed();
			 }
		 }
	}
	
	/**
     * 裁剪图片方法实现
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // 调用系统自带的图片裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // Asks the crop screen to return the bitmap inside the result Intent, which deal reads
        // from the "data" extra.
        intent.putExtra("return-data", true);
        // Launched from the Activity itself, not through the caller's callbacks, so the PHOTO_ZOOM
        // (4) result arrives at that Activity's onActivityResult.
        activity.startActivityForResult(intent, PHOTO_ZOOM);
    }
    
    private boolean saveOriginalBitmap(Bitmap tempBitmap) {
    	// filename is set here so deal can report the same name to setImage; the method returns
    	// true in every case.
    	filename = getPhotoName();
    	sd.insertUpImg(tempBitmap,filename);
    	return true;
	}
    
    @SuppressLint("SimpleDateFormat") 
	private String getPhotoName()
    {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// prefix is the myprefix from the latest deal call; for example, "head_" gives "head_"
		// followed by 14 timestamp digits and ".jpg".
		return prefix+df.format(new Date())+".jpg";
	}
    
    /**
     * Outcomes reported by deal: setImage receives the bitmap and its generated name, getImgFailed
     * means no bitmap could be read, and zoomFailed means the crop did not return RESULT_OK.
     */
    public static interface ImageBack {  
        public abstract void getImgFailed();  
        public abstract void zoomFailed();
        public abstract void cameraFailed();
        public abstract void cancel();
        public abstract void setImage(Bitmap img , String filename);
    }
    
    /**
     * The caller starts the Intent with its own startActivityForResult, so the result returns to
     * the caller, which must pass it to deal.
     */
    public static interface StartCamera{
    	public abstract void startCameraForResult(Intent intent , int requestcode);
    }
    
    public static interface StartSelect{
    	public abstract void startSelectForResult(Intent intent , int requestcode);
    }
}
