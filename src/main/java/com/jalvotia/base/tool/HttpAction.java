/*
 * Client for a remote web service. Each public method packs its arguments into a map of string
 * form fields and posts it through sendPostMessage to the base address plus an endpoint path.
 * Calls that read data then hand the response text to a JsonTool, which builds model objects.
 * sendPostMessage URL-encodes the fields, writes them as a form body and keeps the body of a 200
 * response in responseResult. It resets that field to empty at the start of every post, so a
 * failed request yields an empty string and getString reflects only the latest post. Most calls
 * also send the account name, password and id taken from a UserCheck.
 */
package com.jalvotia.base.tool;

import com.jalvotia.adapter.SharedPre;
import com.jalvotia.xutils.model.Album;
import com.jalvotia.xutils.model.ChatMsg;
import com.jalvotia.xutils.model.Feed;
import com.jalvotia.xutils.model.FriendShip;
import com.jalvotia.xutils.model.Image;
import com.jalvotia.xutils.model.LReply;
import com.jalvotia.xutils.model.Lmsg;
import com.jalvotia.xutils.model.NReply;
import com.jalvotia.xutils.model.User;
import com.jalvotia.xutils.model.UserCheck;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpAction {

	/**
	 * Prefix for every endpoint path; each method appends a relative path such as "user/login.do"
	 * to it.
	 */
	private String PATH = "https://10.3.48.107:8080/SpringApp/";
	/**
	 * Page size sent as "count" by first-page list requests such as getLmsgs, getImages, getFeeds
	 * and getLastMessage, so each asks for 20 items.
	 */
	private int count = 20;
	/**
	 * Smaller page size for follow-up pages (getMoreLmsgs, getMoreImages, getMoreTrends), which
	 * send it together with a lower-bound value taken from the page already shown.
	 */
	private int morecount = 15;
	/**
	 * Reassigned by every sendPostMessage call, so it holds the address of the most recent post
	 * rather than per-request state.
	 */
	private URL url;

	/**
	 * Body of the most recent post that got status 200, or "" if the last post failed.
	 * sendPostMessage writes it, and many public methods assign the same value back to it.
	 */
	public String responseResult = "";
	/**
	 * Shared parser for every method that returns model objects; each one passes it responseResult
	 * or a local copy of the response text.
	 */
	private JsonTool json = new JsonTool();
	
	public HttpAction(){
	}

	/**
	 * Returns the shared response field, so the value depends on whichever post ran last on this
	 * instance.
	 */
	public String getString(){
		return responseResult;
	}

	
	 /**
	  * Sends a GET through a new DefaultHttpClient on every call and returns the entity text only
	  * when the status is 200. A protocol or I/O error, or any other status, returns "". Unlike
	  * sendPostMessage, it leaves responseResult untouched.
	  */
	 public String sendGetRequest(String path) {
	 	String result = "";

	 	HttpGet httpGet =null;

	 	httpGet = new HttpGet(path);

	 HttpResponse httpResponse=null;
	 try {
	 	// Both exceptions are printed and swallowed, which leaves httpResponse null so the check
	 	// below skips reading the body.
	 	httpResponse = new DefaultHttpClient().execute(httpGet);
	} catch (ClientProtocolException e1) {
		e1.printStackTrace();
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	         // The null test covers the failed-execute case; without it the status lookup would
	         // throw a NullPointerException.
	         if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
	 try {
	 // Reads the whole entity into a String in one call; a parse or read failure keeps result at
	 // "".
	 result = EntityUtils.toString(httpResponse.getEntity());
	} catch (ParseException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	}         
	 	return result;
	 }

	/**
	 * Builds a "key=value&key=value" body in which only values are URL-encoded with the given
	 * encoding and null values become empty strings. For example, {age: "3", name: "a b"} becomes
	 * "age=3&name=a+b" in some order. A null or empty map sends nothing and returns "". Only a 200
	 * response fills the result.
	 */
	public String sendPostMessage(Map<String, String> params, String encode,
			String path) {
		responseResult = "";// 请求失败时不返回上一次的结果
		try {
			// 创建一个URL实例
			url = new URL(path);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// 创建StringBuffer对象用来操作字符串
		StringBuffer sb = new StringBuffer();
		// 判断请求参数是否为空
		if (params != null && !params.isEmpty()) {
			// HashMap iteration order is unspecified, so the field order in the body can vary; the
			// server has to read the fields by name.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {
					// 对请求的参数进行编码（防止，中文乱码情况）
					sb.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encode))
							.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// 删除最后一个&符号
			sb.deleteCharAt(sb.length() - 1);

			// The connection is opened only inside the non-empty branch, so an empty parameter map
			// never contacts the server.
			try {
				// 打开url的HTTP连接
				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				// 设置连接超时
				urlConn.setConnectTimeout(10000);
				// 设置请求方式
				urlConn.setRequestMethod("POST");
				// Both flags are set before any stream is opened; HttpURLConnection needs doOutput
				// true before getOutputStream can send a body.
				urlConn.setDoInput(true);
				// Without doOutput, the getOutputStream call below would fail and no form body
				// could be sent.
				urlConn.setDoOutput(true);
				// 获得POST请求的所有参数
				byte[] mydata = sb.toString().getBytes();
				// 设置他们的请求头
				urlConn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
				// URLEncoder output is pure ASCII and the keys here are ASCII literals, so the
				// byte count matches the character count. For example, "age=3&name=a+b" is 14
				// bytes. The Content-Type header declares utf-8, and every caller in this class
				// passes "utf-8" as the encoding.
				urlConn.setRequestProperty("Content-Length",
						String.valueOf(mydata.length));
				// 向服务器提交数据
				OutputStream outputStream = urlConn.getOutputStream();
				// The body is written before getResponseCode, which completes the request and
				// reads the status line. Reversing the order would make the write fail because the
				// request would already have been sent.
				outputStream.write(mydata);
				// 响应结果
				if (urlConn.getResponseCode() == 200) {
					// 获取返回的数据信息
					responseResult = readInputStream(urlConn.getInputStream(),encode);
				}
			} catch (IOException e) {
				// Connection, timeout and read failures end up here. responseResult then stays ""
				// unless the body had already been read.
				e.printStackTrace();
			}
		}

		// Returns the shared field, so callers that assign the result to responseResult simply
		// store the same string again.
		return responseResult;

	}

	  /**
	   * Reads the stream to its end in 1 KB chunks into a byte buffer and decodes all bytes at
	   * once at the end. Because decoding waits for the last chunk, a multibyte character split
	   * across two chunks still decodes correctly. A null stream returns "". Any IOException,
	   * including UnsupportedEncodingException for a bad encoding name, also returns "" and
	   * discards whatever was read.
	   */
	  protected static String readInputStream ( InputStream in ,String encode ) {  
		    ByteArrayOutputStream  swap = new ByteArrayOutputStream ( ) ;  
		    byte [ ]buff =new byte [ 1024 ] ;  
		    int  read =0 ;  
		    String  result = "" ;  
		    // A null stream skips reading entirely and returns the initial "".
		    if(in!=null){
		    try  
		    {  
		        // read returns -1 only at end of stream; each pass copies just the "read" bytes
		        // filled in this time, not the whole buffer.
		        while  ( ( read = in.read ( buff ) )!= - 1 )  
		        {  
		            swap. write ( buff, 0 , read ) ;  
		        }
		        // Decoding happens only after the loop has finished, so a partial read never
		        // produces a partial string.
		        result=new String(swap.toByteArray(),encode);
		    }   catch  ( IOException e )  
		    {  
		        e.printStackTrace ( ) ;  
		    }  
		    }
		    return  result ;  
		}  
	
	/**
	 * 登陆
	 * @param name
	 * @param password
	 * @return
	 */
	public User login(String name,String password){
		// Only name and password are posted; the caller's id is not part of the login form.
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("name", name);
		map.put("password", password);

		responseResult = sendPostMessage(map , "utf-8" , PATH + "user/login.do");
		User user = json.getUserInfo(responseResult);
		// Tags the parsed user with flag "master", as register (on success) and sinaLogin do for
		// their results.
		user.setFlag("master");
		return user;
	}
	
	/**
	 * 注册
	 * @param user
	 * @return
	 */
	public User register(User user){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("email",user.getEmail());

		// Registration posts only name, password and email; the other profile fields are set later
		// through modify calls.
		responseResult = sendPostMessage(map , "utf-8" , PATH + "user/register.do");
		User result = json.getUserInfo(responseResult);
		// A positive id from the parsed response is treated as success.
		if(result.getId()>0){
			result.setFlag("master");
		}else{
			System.out.println("注册结果============="+responseResult+"结果长度============="+responseResult.length());
			// In the failure branch, the raw text is passed through SwapEncode before it is
			// checked for a numeric code.
			String str = SwapEncode.swapHttpResult(responseResult);
			// The numeric test applies to the converted text, but the length limit applies to the
			// raw response. For example, a raw response "233" has length 3, which is within 4, and
			// if the converted text is "233" the id becomes -1. Other numeric codes leave the
			// parsed result unchanged, and non-numeric replies are only logged.
			if(SharedPre.isNumber(str) && responseResult.length()<=4){
				if(str.equals("233")){
					result.setId(-1);
				}
			}else{
				System.out.println("非数字结果");
			}
		}
		return result;
	}
	
	/**
	 * 解析个人信息
	 * @param user
	 * @return
	 */
	private Map<String,String> getUserParams(User user){
		// Flattens every User field into form fields. Numbers are turned into text by
		// concatenating with "", so age 25 becomes "25" and latitude 30.5 becomes "30.5". Null
		// string fields go out as empty values through sendPostMessage. modify, modifyBaseMsg and
		// sinaLogin all use this map.
		Map<String,String> params=new HashMap<String, String>();
		// A new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe,
		// between concurrent calls.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("id",user.getId()+"");
		params.put("name", user.getAccountName());
		params.put("password", user.getPassword());
		params.put("email", user.getEmail());
		params.put("photo", user.getPhoto());
		params.put("age", user.getAge()+"");
		params.put("sex", user.getSex());
		params.put("location", user.getLocation());
		params.put("occupation", user.getOccupation());
		params.put("status", user.getStatus());
		params.put("accountsSort", user.getAccountsSort());
		params.put("secondId",user.getSecondId());
		params.put("token", user.getToken());
		params.put("nickname", user.getNickname());
		params.put("photoNum", user.getPhotoNum()+"");
		params.put("charm", user.getCharm()+"");
		params.put("mood", user.getMood());
		params.put("noteNum", user.getNoteNum()+"");
		params.put("lmsgNum", user.getLmsgNum()+"");
		params.put("meituNum", user.getMeituNum()+"");
		// Null dates are sent as "" because format would throw on null; set dates look like
		// "2000-01-31 08:05:09".
		params.put("registerTime", user.getRegisterTime() == null ? "" : df.format(user.getRegisterTime()));
		params.put("lastLoginTime", user.getLastLoginTime() == null ? "" : df.format(user.getLastLoginTime()));
		params.put("latitude", user.getLatitude()+"");
		params.put("longitude", user.getLongitude()+"");
		params.put("realLocation", user.getRealLocation());
		params.put("ip", user.getIp());
		// Port is an int and is sent in decimal, for example 8080 becomes "8080".
		params.put("port", user.getPort()+"");
		return params;	
	}
	
	/**
	 * 完善用户信息
	 * @param user 用户参数
	 * @param sort 用户标识
	 * @return
	 */
	public String modify(User user,String sort){
		// Sends the full profile from getUserParams plus a "sort" field, and returns the raw
		// response body.
		Map<String,String> map = getUserParams(user);	
		map.put("sort", sort);
		return sendPostMessage(map , "utf-8" , PATH + "user/modify.do");
	}
	
	/**
	 * 修改用户信息
	 * @param user
	 * @return
	 */
	public String modifyBaseMsg(User user){
		// Same profile map as modify but without "sort", posted to a separate endpoint; the raw
		// body is returned.
		return sendPostMessage(getUserParams(user), "utf-8", PATH+"user/modifyBaseMsg.do");
	}
	
	/**
	 * 修改用户年龄
	 * @param userCheck
	 * @return
	 */
	public String modifyAge(UserCheck userCheck,String age){
		// Each single-field update in this group sends id, name and password from the UserCheck
		// plus one value, and returns the raw body, which is "" on failure.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("age",age);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyAge.do");
	}
	
	/**
	 * 修改邮箱地址
	 * @param userCheck
	 * @return
	 */
	public String modifyEmail(UserCheck userCheck,String email){
		// The new email travels in the "email" field alongside the credential fields.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("email",email);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyEmail.do");
	}
	
	/**
	 * 修改地址
	 * @param userCheck
	 * @param location
	 * @return
	 */
	public String modifyLocation(UserCheck userCheck,String location){
		// The new location goes in the "location" field.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("location",location);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyLocation.do");
	}
	
	/**
	 * 修改心情
	 * @param userCheck
	 * @param mood
	 * @return
	 */
	public String modifyMood(UserCheck userCheck,String mood){
		// The new mood goes in the "mood" field.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("mood",mood);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyMood.do");
	}
	
	/**
	 * 修改昵称
	 * @param userCheck
	 * @param nickname
	 * @return
	 */
	public String modifyNick(UserCheck userCheck,String nickname){
		// The field key is "nick", while getUserParams uses "nickname" for the same value.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("nick",nickname);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyNick.do");
	}
	
	/**
	 * 修改职业
	 * @param userCheck
	 * @param occupation
	 * @return
	 */
	public String modifyOccupation(UserCheck userCheck,String occupation){
		// The new occupation goes in the "occupation" field.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("occupation",occupation);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyOccupation.do");
	}
	
	/**
	 * 修改头像
	 * @param userCheck
	 * @param photo
	 * @return
	 */
	public String modifyPhoto(UserCheck userCheck,String photo){
		// The photo string is sent as given under "photo".
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("photo",photo);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyPhoto.do");
	}
	
	/**
	 * 修改真实地址
	 * @param userCheck
	 * @param latitude
	 * @param lontitude
	 * @param realLocation
	 * @return
	 */
	public String modifyRealLocation(UserCheck userCheck,double latitude,double lontitude,String realLocation){
		// Coordinates are sent as decimal text under "latitude" and "lontitude", the same spelling
		// getNearBy uses, so the keys have to match the server exactly.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("latitude",latitude+"");
		map.put("lontitude", lontitude+"");
		map.put("realLocation", realLocation);
		return sendPostMessage(map, "utf-8", PATH+"user/modifyRealLocation.do");
	}
	
	/**
	 * 用户退出
	 * @param userCheck
	 * @return
	 */
	public String exit(UserCheck userCheck){
		// Posts the credential fields to user/exit.do, logs the reply to standard output and
		// returns it.
		Map<String,String> map = new HashMap<String, String>();
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());	
		map.put("id",userCheck.getId()+"");
		String exitPath = PATH+"user/exit.do";
		responseResult = sendPostMessage(map, "utf-8",exitPath);
		System.out.println("HttpAction---exit---"+responseResult);
		return responseResult;
		
	}
	
	/**
	 * 用户退出
	 * @param userCheck
	 * @return
	 */
	public String logout(UserCheck userCheck){
		// Posts the same three credential fields as exit, but to user/logout.do, without logging.
		Map<String,String> map = new HashMap<String, String>();
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());	
		map.put("id",userCheck.getId()+"");
		return sendPostMessage(map, "utf-8",PATH+"user/logout.do");
	}
	
	/**
	 * 根据id获取用户que详细信息
	 * @param userCheck
	 * @param id
	 * @return
	 */
	public User getUserById(UserCheck userCheck,int id){
		// Looks up another user: the target goes in "targetId", and the caller's own id is not
		// sent, only name and password.
		Map<String,String> map = new HashMap<String, String>();
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("targetId",id+"");
		String result = sendPostMessage(map, "utf-8",PATH+"user/getById.do");
		return json.getUserInfo(result);
	}
	
	/**
	 * 获取最近热门的用户
	 * @param userCheck
	 * @return
	 */
	public List<User> getPopularUsers(UserCheck userCheck){
		Map<String,String> map = new HashMap<String, String>();
		map.put("id",userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		// Requests a fixed 30 users; the overload taking a count lets the caller choose the
		// number.
		map.put("count","30");
		responseResult = sendPostMessage(map, "utf-8", PATH + "user/getPopularUsers.do");
		System.out.println("HttpAction--getPopularUsers---返回结果--->"+responseResult);
		return json.getCharms(responseResult);
	}
	
	/**
	 * 根据地理位置获取附近的人
	 * @param userCheck
	 * @param radius
	 * @param latitude
	 * @param lontitude
	 * @return
	 */
	public List<User> getNearBy(UserCheck userCheck,double radius,double latitude,double lontitude){
		// Radius and coordinates are sent as decimal text. The reply is parsed with getAllUser
		// instead of the getCharms parser used by getPopularUsers.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id",userCheck.getId()+"");
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("radius", radius+"");
		map.put("latitude", latitude+"");
		map.put("lontitude", lontitude+"");
		responseResult = sendPostMessage(map, "utf-8",PATH+"user/getNearBy.do");
		System.out.println("HttpAction--getNearBy---返回结果--->"+responseResult);
		return json.getAllUser(responseResult);
	}
	
	/**
	 * 删除日记
	 * @param userCheck
	 * @param nid
	 * @return
	 */
	public String removeNote(UserCheck userCheck,int nid){
		// Sends the note id as "nid" with the credentials and returns the raw body.
		Map<String,String> map = new HashMap<String, String>();
		map.put("name",userCheck.getAccountName());
		map.put("password",userCheck.getPassword());
		map.put("id",userCheck.getId()+"");
		map.put("nid",nid+"");
		return sendPostMessage(map, "utf-8", PATH+"note/remove.do");
	}
	
	/**
	 * ************梦呓**************
	 * 获取最近梦呓
	 * @param user
	 * @return
	 */
	public List<Lmsg> getLmsgs(UserCheck user) {
		// First page of entries, limited by the count field (20).
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("count", count+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "lmsg/getLastMyLmsg.do");
		return json.getLmsgs(responseResult);
	}
	
	/**
	 *  获取最近梦呓(无密码)
	 * @param user
	 * @param strPsw
	 * @return
	 */
	public List<Lmsg> getLmsgs(UserCheck user, String strPsw){
		// Posts to the NoPsw endpoint with id, name and count but no password field.
		Map<String,String> map = new HashMap<String, String>();
		map.put("id",user.getId()+"");
		map.put("name",user.getAccountName());
		map.put("count",count+"");
		responseResult = sendPostMessage(map, "utf-8",PATH+"lmsg/getLastLmsgNoPsw.do");
		return json.getLmsgs(responseResult);
	}
	
	/**
	 * 插入梦呓
	 * @param user
	 * @param lmsg
	 * @return
	 */
	public String insertLmsg(UserCheck user, Lmsg lmsg) {
		// Builds the entry from the Lmsg object and always sends "lmsgid" as "0". The text taken
		// from getLmsg goes in the "note" field.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("lmsgid", 0+"");
		map.put("fromname", lmsg.getFromname());
		map.put("towho", lmsg.getTowho());
		map.put("time", lmsg.getTime());
		map.put("note", lmsg.getLmsg());
		map.put("toid", lmsg.getToid()+"");
		return sendPostMessage(map, "utf-8", PATH + "lmsg/insert.do");
	}
	
	/**
	 * 删除梦呓
	 * @param user
	 * @param lmsgid
	 * @return
	 */
	public String removeLmsg(UserCheck user, int lmsgid) {
		// Sends the entry id as "lmsgid" with the credentials and returns the raw body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("lmsgid", lmsgid+"");
		return sendPostMessage(map, "utf-8", PATH + "lmsg/remove.do");
	}
	
	/**
	 * 分页获取梦呓
	 * @param user
	 * @param minlid
	 * @return
	 */
	public List<Lmsg> getMoreLmsgs(UserCheck user, int minlid) {
		// Next page: "minlid" carries the boundary id from the page already loaded, and "count"
		// uses morecount (15).
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("minlid", minlid+"");
		map.put("count", morecount+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "lmsg/getMoreLmsgs.do");
		return json.getLmsgs(responseResult);
	}
	
	/**
	 * *******NReply(日志回复)********
	 * 获取日志回复
	 * @param nid
	 * @param userCheck
	 * @return
	 */
	public List<NReply> getNReplysByNid(int nid, UserCheck userCheck) {
		// Fetches the replies for one note, identified by "nid".
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", userCheck.getId()+"");
		map.put("name", userCheck.getAccountName());
		map.put("password", userCheck.getPassword());
		map.put("nid", nid+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "nreply/getByNid.do");
		return json.getNReplys(responseResult);
	}
	
	/**
	 * 获取日志回复
	 * @param toid
	 * @param user
	 * @return
	 */
	public List<NReply> getNReplysByToid(int toid, UserCheck user) {
		// Fetches the replies selected by recipient id "toid" rather than by note.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("toid", toid+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "nreply/getByToid.do");
		return json.getNReplys(responseResult);
	}
	
	/**
	 * 插入日志回复
	 * @param user
	 * @param nreply
	 * @return
	 */
	public String insertNReply(UserCheck user, NReply nreply) {
		// Sends the reply's rid, nid, time, text and recipient fields with the credentials;
		// returns the raw body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("rid", nreply.getRid()+"");
		map.put("nid", nreply.getNid()+"");
		map.put("time", nreply.getTime());
		map.put("reply", nreply.getReply());
		map.put("name", nreply.getName());
		map.put("towho", nreply.getTowho());
		map.put("toid", nreply.getToid()+"");
		return sendPostMessage(map, "utf-8", PATH + "nreply/insert.do");
	}
	
	/**
	 * 获取日志回复(无密码)
	 * @param nid
	 * @param user
	 * @param strPsw
	 * @return
	 */
	public List<NReply> getNReplysByNid(int nid, UserCheck user, String strPsw) {
		// Same query as the two-argument overload, but posted to the NoPsw endpoint without a
		// password field.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("nid", nid+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "nreply/getByNidNoPsw.do");
		return json.getNReplys(responseResult);
	}
	
	/**
	 * ************LReply(梦呓评论)**************
	 * 获取梦呓评论
	 * @param lid
	 * @param user
	 * @return
	 */
	public List<LReply> getLReplysByLid(int lid, UserCheck user) {
		// Fetches the comments for one entry, identified by "lid".
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("lid", lid+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "lreply/getByLid.do");
		return json.getLReplys(responseResult);
	}
	
	/**
	 * 获取梦呓评论
	 * @param toid
	 * @param user
	 * @return
	 */
	public List<LReply> getLReplysByToid(int toid, UserCheck user) {
		// Fetches the comments selected by recipient id "toid".
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("toid", toid+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "lreply/getByToid.do");
		return json.getLReplys(responseResult);
	}
	
	/**
	 * 梦呓评论
	 * @param user
	 * @param lreply
	 * @return
	 */
	public String insertLReply(UserCheck user, LReply lreply) {
		// Sends the comment's rid, lid, time, text and recipient fields with the credentials;
		// returns the raw body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("rid", lreply.getRid()+"");
		map.put("lid", lreply.getLid()+"");
		map.put("time", lreply.getTime());
		map.put("reply", lreply.getReply());
		map.put("name", lreply.getName());
		map.put("towho", lreply.getTowho());
		map.put("toid", lreply.getToid()+"");
		return sendPostMessage(map, "utf-8", PATH + "lreply/insert.do");
	}
	
	/**
	 * ****************Friend(好友)*******************
	 * 获取好友
	 * @param user
	 * @return
	 */
	public List<User> getFriends(UserCheck user) {
		// Posts only the credentials; the reply is logged and then parsed into a list of users.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		responseResult = sendPostMessage(map, "utf-8", PATH + "friend/get.do");
		System.out.println("HttpAction--139行---好友返回结果--->"+responseResult);
		return json.getFriends(responseResult);
	}
	
	/**
	 * 插入好友
	 * @param user
	 * @param friend
	 * @return
	 */
	public User insertFriend(UserCheck user, FriendShip friend) {
		// Sends the friend's id as "friendid" and parses the reply as a single User.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("friendid", friend.getFriendid()+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "friend/insert.do");
		return json.getUserInfo(responseResult);
	}
	
	/**
	 * 查询用户
	 * @param user
	 * @param friendname
	 * @return
	 */
	public User searchFriend(UserCheck user, String friendname) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		// The name being searched goes in "friendname", and the endpoint path is spelled "sreach"
		// to match the server.
		map.put("friendname", friendname);
		responseResult = sendPostMessage(map, "utf-8", PATH + "friend/sreach.do");
		return json.getUserInfo(responseResult);
	}
	
	/**
	 * 删除好友
	 * @param user
	 * @param friend
	 * @return
	 */
	public String removeFriend(UserCheck user, FriendShip friend) {
		// Sends the friend's id as "friendid" and returns the raw body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("friendid", friend.getFriendid()+"");
		return sendPostMessage(map, "utf-8", PATH + "friend/remove.do");
	}
	

	/**
	 * ***************Image(美图)******************
	 * 获取美图
	 * @param user
	 * @return
	 */
	public List<Image> getImages(UserCheck user) {
		// First page of images, limited by count (20); the reply is logged before parsing.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("count", count+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "image/get.do");
		System.out.println("HttpAction--getImages---美图返回结果--->"+responseResult);
		return json.getImages(responseResult);
	}
	
	/**
	 * 插入美图
	 * @param user
	 * @param image
	 * @return
	 */
	public String insertImage(UserCheck user, Image image) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		// "imageId" and "feeds" are always sent as "0"; the other values come from the Image
		// object.
		map.put("imageId", 0+"");
		map.put("userId", image.getUserId()+"");
		map.put("userName", image.getUserName());
		map.put("sort", image.getSort());
		map.put("imageName", image.getImageName());
		map.put("type", image.getType());
		map.put("feeds", 0+"");
		map.put("time", image.getTime());
		return sendPostMessage(map, "utf-8", PATH + "image/insert.do");
	}
	
	
	/**
	 * 删除美图
	 * @param user
	 * @param imgId
	 * @return
	 */
	public String removeImage(UserCheck user, int imgId) {
		// Sends the image id as "imgId" and returns the raw body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("imgId", imgId+"");
		return sendPostMessage(map, "utf-8", PATH + "image/remove.do");
	}
	
	/**
	 * 分页获取美图
	 * @param user
	 * @param minzan
	 * @return
	 */
	public List<Image> getMoreImages(UserCheck user, int minzan) {
		// Next page: "minzan" carries the boundary value from the page already loaded, and "count"
		// uses morecount (15).
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("minzan", minzan+"");
		map.put("count", morecount+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "image/getMoreImages.do");
		System.out.println("HttpAction--getMoreImages---美图返回结果--->"+responseResult);
		return json.getImages(responseResult);
	}
	
	/**
	 * 获取相册
	 * @param user
	 * @return
	 */
	public List<Album> getAlbums(UserCheck user) {
		// Posts only the credentials to album/getById.do, so the albums returned belong to the
		// caller's own id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		responseResult = sendPostMessage(map, "utf-8", PATH + "album/getById.do");
		System.out.println("HttpAction--getAlbums---相册返回结果--->"+responseResult);
		return json.getAlbums(responseResult);
	}
	
	/**
	 * ************Feed(动态)***************
	 * 获取动态
	 * @param user
	 * @return
	 */
	public List<Feed> getFeeds(UserCheck user) {
		// First page of feed entries, limited by count (20); the reply is logged before parsing.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("count", count+"");
		responseResult = sendPostMessage(map, "utf-8", PATH + "feed/getLastMyFeed.do");
		System.out.println("HttpAction--139行---getFeeds--->"+responseResult);
		return json.getFeeds(responseResult);
	}
	
	/**
	 * 插入动态
	 * @param user
	 * @param friendid
	 * @param feedid
	 * @param sort
	 * @return
	 */
	public String insertFeed(UserCheck user, int friendid, int feedid, String sort) {
		// Shares the endpoint feed/insert.do with the Feed-based overload but sends a smaller
		// field set: "friendId", "feedNum" and "sort".
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		map.put("friendId", friendid+"");
		map.put("feedNum", feedid+"");
		map.put("sort", sort);
		return sendPostMessage(map, "utf-8", PATH + "feed/insert.do");
	}
	
	/**
	 * 清空动态
	 * @param user
	 * @return
	 */
	public String emptyFeed(UserCheck user) {
		// Posts only the credentials and returns the raw body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("id", user.getId()+"");
		return sendPostMessage(map, "utf-8", PATH + "feed/empty.do");
	}
	
	/**************信息接口****************/
	public List<ChatMsg> getMessageByToid(UserCheck user) {
		// Posts only the credentials to message/get.do; the overload below adds "maxmid" on the
		// same endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		responseResult = sendPostMessage(map, "utf-8", PATH + "message/get.do");
		System.out.println("HttpAction--536行---消息返回结果--->"+responseResult);
		return json.getMessages(responseResult);
	}

	/**
	 * Sends every ChatMsg field with the credentials; numeric ids become text through
	 * concatenation with "".
	 */
	public String insertMessage(UserCheck loginUser, ChatMsg info) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("mid", info.getMid()+"");
		map.put("uid", info.getUid()+"");
		map.put("fromname", info.getFromname());
		map.put("toid", info.getToid()+"");
		map.put("toname", info.getToname());
		map.put("sendtime", info.getSendtime());
		map.put("message", info.getMessage());
		return sendPostMessage(map, "utf-8", PATH + "message/insert.do");
	}
	
	/**
	 * Posts only the credentials and returns the raw body.
	 */
	public String removeMessage(UserCheck user) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		return sendPostMessage(map, "utf-8", PATH + "message/remove.do");
	}
	
    public User sinaLogin(User user) {
        // Copies the full profile map into a HashMap, posts it to user/sinaLogin.do and flags the
        // parsed user "master", as login does.
        HashMap<String, String> map=new HashMap<String, String>(getUserParams(user));

        responseResult = sendPostMessage(map , "utf-8" , PATH + "user/sinaLogin.do");
        User result = json.getUserInfo(responseResult);
        result.setFlag("master");
        return result;
    }
    
    /**
     * The name being searched goes in "sreachname" because "name" already holds the account name,
     * and reusing that key would overwrite it. Age is sent as decimal text, and the search results
     * are parsed with getSreachs.
     */
    public List<User> sreachUsers(UserCheck loginUser,String name,int age,String sex,String place,String accountsSort){
    	HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("sreachname", name);
		map.put("age", age+"");
		map.put("sex", sex);
		map.put("place", place);
		map.put("sort", accountsSort);

		responseResult = sendPostMessage(map , "utf-8" , PATH + "user/sreachUsers.do");
		System.out.println("HttpAction--sreachUsers---返回结果--->"+responseResult);
		return json.getSreachs(responseResult);
    }
    
    /**
     * Sends the feed id as "fid" and returns the raw body.
     */
    public String updateFeedStatus(UserCheck loginUser,int fid){
    	HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("fid", fid+"");
		return sendPostMessage(map , "utf-8" , PATH + "feed/updateFeedStatus.do");
    }
    
    /**
     * Sends the given ip and port (as decimal text) with the credentials and returns the raw body.
     */
    public String updateSocket(UserCheck loginUser,String ip,int port){
    	HashMap<String, String> map=new HashMap<String, String>();
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("id", loginUser.getId()+"");	
		map.put("ip", ip);
		map.put("port", port+"");
		return sendPostMessage(map , "utf-8" , PATH + "user/updateSocket.do");
    }
    
    /**
     * "maxfid" carries the boundary id; the reply is logged and then parsed as feed entries.
     */
    public List<Feed> getAddFriendFeeds(UserCheck loginUser,int maxfid){
    	HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("maxfid", maxfid+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "feed/getAddFriendFeeds.do");
		System.out.println("HttpAction--139行---getAddFriendFeeds--->"+responseResult);
		return json.getFeeds(responseResult);
    }
    
    /**
     * "fromid" is taken from the logged-in user rather than from the Feed, while the remaining
     * values come from the Feed; sort and status are sent as text.
     */
    public String insertFeed(UserCheck loginUser,Feed feed){
    	HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("fid",feed.getFid()+"");
		map.put("fromid", loginUser.getId()+"");
		map.put("fromname", feed.getFromname());
		map.put("toid", feed.getToid()+"");
		map.put("toname", feed.getToname());
		map.put("targetId",feed.getTargetId()+"");
		map.put("feedmsg", feed.getFeedmsg());
		map.put("time", feed.getTime());
		map.put("targetmsg", feed.getTargetmsg());
		map.put("sort", feed.getSort()+"");
		map.put("imgname", feed.getImgname());
		map.put("status", feed.getStatus()+"");

		return sendPostMessage(map , "utf-8" , PATH + "feed/insert.do");
    }
    
	/**
	 * Same endpoint as the one-argument overload, with "maxmid" added as the boundary id.
	 */
	public List<ChatMsg> getMessageByToid(UserCheck user,int maxmid) {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("maxmid", maxmid+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "message/get.do");
		System.out.println("HttpAction--741行---消息返回结果--->"+responseResult);
		return json.getMessages(responseResult);
	}

	/**
	 * Posts to a path under "lmsg/" but parses the reply as Feed objects; "minfid" and morecount
	 * (15) control paging.
	 */
	public List<Feed> getMoreTrends(UserCheck loginUser,int minfid){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("minfid", minfid+"");
		map.put("count",morecount+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "lmsg/getMoreTrends.do");
		return this.json.getFeeds(responseResult);
	}
	
	/**
	 * Sends the album's aid, image name, upload time and introduction with the credentials;
	 * returns the raw body.
	 */
	public String insertAlbum(UserCheck loginUser,Album album){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("name",loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("id", loginUser.getId()+"");
		map.put("aid", album.getAid()+"");
		map.put("id", album.getId()+"");
		map.put("imgname", album.getImgname());
		map.put("upTime", album.getUpTime());
		map.put("introduce", album.getIntroduce());
		return sendPostMessage(map, "utf-8", PATH+"album/insert.do");
	}

	/**
	 * The count parameter shadows the field, so the caller's value is sent instead of 20; for
	 * example, passing 10 sends "count=10".
	 */
	public List<User> getPopularUsers(UserCheck user,int count){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", user.getId()+"");
		map.put("name", user.getAccountName());
		map.put("password", user.getPassword());
		map.put("count",count+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "user/getPopularUsers.do");
		System.out.println("HttpAction--getPopularUsers---返回结果--->"+responseResult);
		return json.getCharms(responseResult);
	}

	/**
	 * Asks for up to count (20) messages exchanged with the given friend, whose id goes in
	 * "friendid".
	 */
	public List<ChatMsg> getLastMessage(UserCheck loginUser, int friend_id){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("friendid", friend_id+"");
		map.put("count", count+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "message/getLastMessage.do");
		System.out.println("HttpAction--741行---消息返回结果--->"+responseResult);
		return json.getMessages(responseResult);
	}

	/**
	 * Selects the albums of another user through "targetId"; the credentials are still included in
	 * the form.
	 */
	public List<Album> getAlbums(UserCheck loginUser, int target_id, String strPsw){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("targetId", target_id+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "album/getAlbumWithoutPsw.do");
		return this.json.getAlbums(responseResult);
	}

	/**
	 * Same NoPsw endpoint as the two-argument overload, but this form also carries the password
	 * and a "targetId".
	 */
	public List<Lmsg> getLmsgs(UserCheck loginUser, int target_id, String strPsw){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", loginUser.getId()+"");
		map.put("name", loginUser.getAccountName());
		map.put("password", loginUser.getPassword());
		map.put("targetId", target_id+"");
		map.put("count", count+"");
		responseResult = sendPostMessage(map , "utf-8" , PATH + "lmsg/getLastLmsgNoPsw.do");
		return this.json.getLmsgs(responseResult);
	}
	
}
