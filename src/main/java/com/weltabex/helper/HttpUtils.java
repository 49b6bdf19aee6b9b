package com.weltabex.helper;

import android.content.Context;
import android.util.Log;

import com.weltabex.helper.config.Config;
import com.weltabex.helper.config.Route;
import com.weltabex.helper.http.ParamPackage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Http连接工具类，支持Get与Post请求
 * 封装了Config类，简化了对配置文件的读取
 * 封装了参数以及参数包的处理
 * 封装了路由的匹配
 */
public class HttpUtils {

	private URL url;
	private String responseResult;
	private List<Route> routes;
	private List<Object> params;
	private Map<String, String> StrParams;
	private Config config;
	private static final String tag = "url";
	private Route route;
	
	/**
	 * Http连接工具类的构造
	 * @param context 当前的Context对象
	 */
	public HttpUtils(Context context) {
		config = new Config(context);
		try {
			config.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		routes = new ArrayList<Route>();
		routes = config.getRoutes();
		params = new ArrayList<Object>();
		StrParams = new HashMap<String, String>();
		route = new Route();
	}
	
	/**
	 *获取配置文件中返回json序列的List
	 *@param entityType json序列中的实体类型Class对象 可用(操作类.class)表示 
	 *@param action  路由的action属性
	 *@return List集合
	 */
	public <T> List<T> getList(Class<T> entityType , String action) {
 		List<T> obj = new ArrayList<T>();
		route = getRoute(action);// 根据action获取request请求
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return null;
		}
		
		initParamsMap();// 初始化参数
		responseResult = sendRequest(StrParams, route.getCharset(),// 传递参数参数,发起请求
				route.getRouteUrl(), route.getMethod());
		
		obj = JsonUtils.getList(responseResult, route.getJsonkey(),// 获取列表
				entityType);
		
		params = new ArrayList<Object>();// 参数清空
		return obj;
	}
	
	/**
	 *获取配置文件中返回json序列的List
	 *@param entityType json序列中的实体类型Class对象 可用(操作类.class)表示 
	 *@param root 路由的root属性
	 *@param action 路由的action属性
	 *@return List集合
	 */
	public <T> List<T> getList(Class<T> entityType ,String root, String action){
		List<T> obj = new ArrayList<T>();
		route = getRoute(root, action);// 根据root和action获取request请求
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return null;
		}
		initParamsMap();// 初始化参数
		responseResult = sendRequest(StrParams, route.getCharset(),// 传递参数参数,发起请求
				route.getRouteUrl(), route.getMethod());
		obj = JsonUtils.getList(responseResult, route.getJsonkey(),// 获取列表
				entityType);
		params = new ArrayList<Object>();// 参数清空
		return obj;
	}
	
	/**
	 * 获取配置文件中返回json序列的单个实体
	 * @param action 路由的action
	 * @param entityType json序列中的实体类型Class对象 可用(操作类.class)表示 
	 * @return T变量的类型
	 */
	public <T> T getSingle(Class<T> entityType ,String action) {
		Object obj = null;
		route = getRoute(action);// 根据action获取request请求
		if (route == null) {
			System.out.println("没有匹配路由");
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
		} else {
			initParamsMap();// 初始化参数
			responseResult = sendRequest(StrParams, route.getCharset(),// 传递参数参数,发起请求
					route.getRouteUrl(), route.getMethod());
			obj = JsonUtils.getSingle(responseResult, route.getJsonkey(),// 获取单个实体
					entityType);
			
			System.out.println("jsonkey====>"+route.getJsonkey());
			System.out.println("jsonclass====>"+entityType);
			if (obj != null) {
				System.out.println("object字符串" + obj.toString());
			} else {
				System.out.println("json为空");
			}
			
			params = new ArrayList<Object>();// 参数清空
		}
		return (T) obj;
	}
	/**
	 * 获取配置文件中返回json序列的单个实体
	 * @param root 路由的root
	 * @param action 路由的action
	 * @param entityType json序列中的实体类型Class对象 可用(操作类.class)表示 
	 * @return T 变量 的类型
	 */
	public <T> T getSingle(Class<T> entityType ,String root,String action) {
		Object obj;
		route = getRoute(root, action);//根据root和action获取request请求
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return null;
		}
		initParamsMap();//初始化参数
		responseResult = sendRequest(StrParams, route.getCharset(),//传递参数参数,发起请求
				route.getRouteUrl(), route.getMethod());
		System.out.println("http返回结果"+responseResult);
		obj = JsonUtils.getSingle(responseResult, route.getJsonkey(),//获取单个实体
				entityType);
		params = new ArrayList<Object>();//参数清空
		return (T) obj;
	}
	
	/**
	 *获取配置文件中返回的字符串
	 *@param root 路由的root
	 *@param action  路由的action
	 *@return String
	 */
	public String getResult(String root, String action) {
		route = getRoute(root, action);//根据root和action获取request请求
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return responseResult;
		}
		initParamsMap();//初始化参数
		responseResult = sendRequest(StrParams,route.getCharset(), //传递参数参数,发起请求
				route.getRouteUrl(),route.getMethod());
		
		params = new ArrayList<Object>();//参数清空
		return responseResult;
	}
	
	/**
	 *获取配置文件中返回的字符串
	 *@param action  路由的action
	 *@return String
	 */
	public String getResult(String action) {
		route = getRoute(action);//根据action获取request请求
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return responseResult;
		}
		initParamsMap();//初始化参数
		responseResult = sendRequest(StrParams, route.getCharset(),//传递参数,发起请求
				route.getRouteUrl(), route.getMethod());
		
		params = new ArrayList<Object>();// 清空参数
		return responseResult;
	}

	/**
	 *发起请求，结果可通过getResponseResult获取
	 *@param action  路由的action
	 *@return 没有匹配路由时为false，否则为true
	 */
	public boolean getBool(String action) {
		route = getRoute(action);
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return false;
		}
		initParamsMap();//初始化参数
		responseResult = sendRequest(StrParams, route.getCharset(),//传递参数,发起请求
				route.getRouteUrl(), route.getMethod());
		
		params = new ArrayList<Object>();// 清空参数
		return true;
	}
	
	/**
	 *发起请求，结果可通过getResponseResult获取
	 * @param root 路由的root
	 *@param action  路由的action
	 *@return 没有匹配路由时为false，否则为true
	 */
	public boolean getBool(String root,String action) {
		route = getRoute(root, action);
		if (route == null) {// 没有匹配路由
			params = new ArrayList<Object>();// 参数清空
			responseResult = "";
			return false;
		}
		initParamsMap();//初始化参数
		responseResult = sendRequest(StrParams, route.getCharset(),//传递参数,发起请求
				route.getRouteUrl(), route.getMethod());
		
		params = new ArrayList<Object>();// 清空参数
		return true;
	}
	/**
	 * 根据action查找路由，先匹配tag，再匹配action
	 * @param action
	 * @return 匹配的路由，没有找到时为null
	 */
	private Route getRoute(String action) {
		Log.i(tag, routes.size()+"");

		for (Route rou : routes) {
			Log.i(tag, rou.getAction());
			if (rou.getTag()!=null) {
				System.out.println("tag==========="+rou.getTag());
			}
			if (rou.getTag()!=null&&rou.getTag().equals(action)) {
				return rou;
			}
		}
		
		for (Route rou : routes) {
			Log.i(tag, rou.getAction());
			if (rou.getAction().equals(action)) {
				return rou;
			}
		}

		try {
			throw new Exception("没有找到匹配的路由");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 根据root和action查找路由
	 * @param root
	 * @param action
	 * @return 匹配的路由，没有找到时为null
	 */
	private Route getRoute(String root,String action){
		for (Route rou : routes) {
			System.out.println("root--------->"+rou.getRoot());
			System.out.println("action------->"+rou.getAction());
			if (rou.getAction().equals(action)&&rou.getName().equals(root)) {
				return rou;
			}
		}
		
		try {
			throw new Exception("没有找到匹配的路由") ;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
			}
	}
	
	/**
	 * 初始化路由的参数列表
	 */
	private void initParamsMap(){
		if (route==null) {
			System.out.println("没有匹配路由");
		} else {
			StrParams.clear();// 只发送本路由的参数
			List<String> temp = route.getParamList();
			if (temp!=null) {
				for (String key : temp) {
					StrParams.put(key, getParam(key)==null?"":getParam(key));
					System.out.println("key--->"+key);
					System.out.println("value--->"+getParam(key));;
				}
			}
		}
	}

	
	/**
	 * 根据参数名称从键值对中取出数据
	 * @param key 参数的名称
	 * @return 键值对中查找的value
	 */
	private String getParam(String key){
		for (Object obj :  params) {
			String temps , temp;
			if (!obj.getClass().toString().contains("com.weltabex.helper.http.ParamPackage")) {
				// 从对象的toString()结果中"[...]"之间的"key=value"列表解析参数
				temps = obj.toString();
				int end = temps.lastIndexOf("]");// 没有"[...]"时解析整个字符串
				String[] arr = temps.substring(temps.indexOf("[")+1, end>temps.indexOf("[")?end:temps.length()).split(",(?=\\s*\\w+=)");
				for (String s: arr) {
					if (s.contains(key+"=")) {
						temp = s.substring(s.indexOf("=")+1);
						String tempkey = s.substring(0,s.indexOf("="));
					System.out.println();
					System.out.println("httpUtils------------->s==========" + s);
					System.out.println("httpUtils------------->temp=======" + temp);
					System.out.println("httpUtils------------->tempkey=========" + tempkey);
					System.out.println();
						tempkey = tempkey.replace(" ","");
						key = key.replace(" ", "");
						if (tempkey.equals(key)) {
							return  temp==null?"":temp;
						}
					}
				}
			} else {
				ParamPackage pa = new ParamPackage();
				pa = (ParamPackage) obj;
				if (pa.getVarName().equals(key)) {
					temp = pa.getObject()==null?"":pa.getObject().toString();
					return temp;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 添加参数，参数到Object对象自动解析
	 * @param obj 参数对象，对象中的参数会自动转换为String
	 */
	public void addParam(Object obj){
		params.add(obj);
	}
	
	/**
	 * 添加参数包
	 * @param pa 处理变量是Object类型的参数包
	 */
	public void addParam(ParamPackage pa){
		params.add(pa);
	}
	
	/**
	 * 跳过对象，直接通过map添加键值对参数
	 * @param map map参数集合
	 */
	public void addParam(HashMap<String, Object> map){
    	Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
    	while (it.hasNext()) {
			Map.Entry<String, Object> s = it.next();
			params.add(new ParamPackage(s.getKey(), s.getValue()));
		}
	}
		
	/**
	 * 处理不同request方式的请求
	 * @param params 参数列表
	 * @param encode 字符集
	 * @param PATH "路径"
	 * @param method Http请求方式Get or Post
	 * @return 从服务器获取的数据
	 */
	private String sendRequest(Map<String, String> params,String encode,String PATH,String method) {
		return method.equals("POST")||method.equals("post") ? sendPostRequest(params, encode,PATH, method)
				: sendGetRequest(params, encode,PATH, method);
	}
	
	/**
	 * 处理Post请求
	 * @param params 参数列表
	 * @param encode 字符集
	 * @param PATH "路径"
	 * @param method 
	 * @return 从服务器获取的结果
	 */
	private String sendPostRequest(Map<String, String> params,String encode,String PATH,String method){
		try {
			url = new URL(PATH);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		StringBuffer buffer = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {  // 将参数以拼接字符串的形式放置在容器中,用于设置实体
					buffer.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue(), encode))//URLEncoder对中文进行编码
							.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			buffer.deleteCharAt(buffer.length() - 1); // 删除最后一位字符  “&”
			
		System.out.println("http最终完整路径"+PATH+"?"+buffer.toString());
		}
		Log.i(tag, "编码"+encode);
		responseResult = "";// 请求失败时不返回上一次的结果
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);// 设置连接时间
			urlConnection.setRequestMethod(method);// 设置请求方式
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			byte[] data = buffer.toString().getBytes();
			// 请求api.weibo.com时类型为application/json，其余为表单编码
			if (PATH.contains("api.weibo.com")) {
				urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			} else {
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			}
			
	        urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream out = urlConnection.getOutputStream();
			if (params != null && !params.isEmpty()) {
				out.write(data);
			}

			int responseCode = urlConnection.getResponseCode();
			System.out.println("=============================");
			System.out.println("*********编码=========>"+encode);
			System.out.println("*********method=======>"+method);
			System.out.println("*********路径=============>"+PATH);
			System.out.println("*********参数=============>"+params);
			if (responseCode == 200){
				responseResult = readInputStream(urlConnection.getInputStream(), encode);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("http返回结果"+responseResult);
		return responseResult;
	}
	
	/**
	 * 将InputStream转换为String
	 * @param in InputStream
	 * @param encode 字符集
	 * @return 输入流所转换的字符串
	 */
	private static String readInputStream(InputStream in, String encode){
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		String result = "";
		if (in != null) {
			try {
				while ((len = in.read(data)) != -1) {
					outputStream.write(data, 0, len);
				}
				result = new String(outputStream.toByteArray(), encode);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 返回上一次http请求获取的结果
	 * @return 上一次Http请求的结果
	 */
	public String getResponseResult() {
		return responseResult;
	}
	
	/**
	 * Get请求获取数据的方法
	 * @param params 参数列表
	 * @param encode 字符集
	 * @param PATH "路径"
	 * @param method 传输数据的方法
	 * @return 从服务器获取的结果
	 */
	public String sendGetRequest(Map<String, String> params,String encode,String PATH,String method){
		try {
			url = new URL(PATH);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		
		String url = PATH;
		// 将url和参数拼接起来
		StringBuffer buffer = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			// 遍历map集合
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {
					buffer.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue(), encode))
							.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// 将最后的&符删除掉
			buffer.deleteCharAt(buffer.length() - 1);
			System.out.println("http最终完整路径"+PATH+"?"+buffer.toString());
			url += "?"+buffer.toString();
		}
		String result = "";
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			httpResponse = new DefaultHttpClient().execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
			try {
				result = EntityUtils.toString(httpResponse.getEntity(), encode);
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		responseResult = result;
		System.out.println("http  get   返回结果"+responseResult);
		return result;
	}
}
