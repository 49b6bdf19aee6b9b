/* Stand-in for the app's backend (the ThinkPHP app server and the list server): the data, kept in memory,
 * and the work each route does on it. Tests may add records the app has no screen to publish (food, goods,
 * messages left) through add(). */
package backend;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final String[] ENTITIES = { "share", "play", "food", "goods", "lmsg" };
	private static final String[] KEYS = { "sid", "pid", "fid", "gid", "lmsgid" };
	/** per entity: its text fields, int fields and double fields (the keys the app's list parsers read) */
	private static final String[][] FIELDS = {
			{ "nick,sex,text,imgurls,portrait,address,musicurl,authorname,musicimg,musicname", "commentnum,sort", "" },
			{ "sex,nick,userimg,theme,imgs,address,phone,email,desc,title,playtime", "age,truth,commentnum,deadline",
					"latitude,longitude" },
			{ "userimg,nick,foodimgs,title,desc,taste,address,price,phone", "lovenum,sign", "longitude,latitude" },
			{ "userimg,nick,goodsimgs,title,desc,storename", "commentnum,sign", "price" },
			{ "fromname,lmsg,towho", "toid", "" } };
	private static final String[] USER_FIELDS = { "nickname", "sex", "photo", "birthday", "sign", "school",
			"occupation", "interest", "location", "company", "mood", "email" };

	private static final Map<Integer, Map<String, Object>> users = new LinkedHashMap<Integer, Map<String, Object>>();
	/** {fsid, id, friendid} */
	private static final List<int[]> friendships = new ArrayList<int[]>();
	private static final List<Map<String, Object>> albums = new ArrayList<Map<String, Object>>();
	private static final List<Map<Integer, Map<String, Object>>> records = new ArrayList<Map<Integer, Map<String, Object>>>();
	private static int nextId = 1;

	/** The newest version of the app that the server offers. */
	public static String version = System.getProperty("server.version", "1.0");

	static {
		for (int i = 0; i < ENTITIES.length; i++) {
			records.add(new LinkedHashMap<Integer, Map<String, Object>>());
		}
	}

	/** The answer of an app route (index.php/App/User/action), or null for an unknown action. */
	public static synchronized Map<String, Object> call(String action, Map<String, String> p, String host) {
		Map<String, Object> user = users.get(intOf(p.get("id")));
		switch (action) {
		case "register": {
			String name = p.get("name"), password = p.get("password");
			if (empty(name) || empty(password)) {
				return fail("用户名和密码不可为空");
			}
			if (byName(name) != null) {
				return fail("用户名已存在");
			}
			return loginAnswer(newUser(name, password));
		}
		case "login": {
			Map<String, Object> u = byName(p.get("name"));
			if (u == null) {
				return fail("用户不存在");
			}
			if (!u.get("password").equals(p.get("password"))) {
				return fail("密码错误");
			}
			return loginAnswer(u);
		}
		case "sinaUserLogin": {
			String idstr = p.get("idstr");
			Map<String, Object> u = null;
			for (Map<String, Object> each : users.values()) {
				if (idstr.equals(each.get("secondId"))) {
					u = each;
				}
			}
			if (u == null) {
				u = newUser("sina_" + idstr, UUID.randomUUID().toString().substring(0, 8));
				u.put("secondId", idstr);
				u.put("nickname", text(p.get("screen_name")));
				u.put("photo", text(p.get("profile_image_url")));
				u.put("location", text(p.get("location")));
				String gender = p.get("gender");
				u.put("sex", "m".equals(gender) ? "男" : "f".equals(gender) ? "女" : "");
			}
			u.put("token", text(p.get("token")));
			return loginAnswer(u);
		}
		case "getUserById":
			return user == null ? fail("用户不存在") : success(publicUser(user));
		case "updateRegisterBaseInfo":
			if (!signedIn(user, p)) {
				return fail("用户验证失败");
			}
			user.put("sex", text(p.get("sex")));
			user.put("photo", text(p.get("photo")));
			user.put("nickname", text(p.get("nick")));
			return success(null);
		case "updateBaseInfo": {
			String field = p.get("field"), value = text(p.get("value"));
			if (!signedIn(user, p) || !Arrays.asList(USER_FIELDS).contains(field)) {
				return fail("修改失败");
			}
			if (field.equals("birthday")) {
				Calendar birth = Calendar.getInstance();
				birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(value, new ParsePosition(0)));
				Calendar now = Calendar.getInstance();
				int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
				if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
					age--;
				}
				user.put("age", age);
				value = value + " 00:00:00";
			}
			user.put(field, value);
			return success(null);
		}
		case "updateMyLocation":
			if (user == null) {
				return fail("用户不存在");
			}
			user.put("latitude", Double.parseDouble(p.get("latitude")));
			user.put("longitude", Double.parseDouble(p.get("longitude")));
			user.put("realLocation", text(p.get("location")));
			return success(null);
		case "getNearByPerson": {
			if (user == null || !user.containsKey("latitude")) {
				return fail("没有位置");
			}
			List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : users.values()) {
				if (u != user && u.containsKey("latitude")) {
					near.add(u);
				}
			}
			near.sort((a, b) -> Double.compare(distance(user, a), distance(user, b)));
			List<Object> answer = new ArrayList<Object>();
			for (Map<String, Object> u : near) {
				answer.add(publicUser(u));
			}
			return success(answer);
		}
		case "appAddFriend": {
			int fid = intOf(p.get("fid"));
			if (!signedIn(user, p) || !users.containsKey(fid) || fid == (Integer) user.get("id")) {
				return fail("添加好友失败");
			}
			if (friendsOf((Integer) user.get("id")).indexOf(fid) < 0) {
				friendships.add(new int[] { nextId++, (Integer) user.get("id"), fid });
				friendships.add(new int[] { nextId++, fid, (Integer) user.get("id") });
			}
			return success(null);
		}
		case "getOtherAlbums": {
			List<Object> answer = new ArrayList<Object>();
			for (int i = albums.size() - 1; i >= 0; i--) {
				if (albums.get(i).get("id").equals(intOf(p.get("userId")))) {
					answer.add(albums.get(i));
				}
			}
			return success(answer);
		}
		case "exitLogin":
			if (!signedIn(user, p)) {
				return fail("用户验证失败");
			}
			user.put("status", "offline");
			return success(null);
		case "checkVersion": {
			boolean newer = compareVersions(version, p.get("version")) > 0;
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("version", version);
			data.put("msg", newer ? "有新版本" + version : "已是最新版本");
			data.put("url", "http://" + host + "/images/jalvotia-" + version + ".apk");
			Map<String, Object> answer = newer ? success(data) : fail("已是最新版本");
			answer.put("data", data);
			return answer;
		}
		case "publishShare":
		case "publishPlay": {
			if (user == null) {
				return fail("用户不存在");
			}
			String entity = action.equals("publishShare") ? "share" : "play";
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put(KEYS[index(entity)], add(entity, p));
			return success(data);
		}
		case "getShareBySid":
			return detail("share", p.get("sid"));
		case "getFoodByFid":
			return detail("food", p.get("fid"));
		case "getGoodsByGid":
			return detail("goods", p.get("gid"));
		default:
			return null;
		}
	}

	/**
	 * A list, newest first, count at a time: on load more only the records older than the time sent. entity selects
	 * the records; userId keeps those of that user (messages left: those left to userId, or to the caller id).
	 */
	public static synchronized Map<String, Object> list(Map<String, String> p, String key, boolean more) {
		String entity = p.get("entity");
		String owner = p.get("userId");
		String ownerField = "id";
		if (entity.equals("lmsg")) {
			ownerField = "toid";
			owner = owner == null ? p.get("id") : owner;
		}
		String before = more ? p.get("time") : null;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : records.get(index(entity)).values()) {
			if ((owner == null || r.get(ownerField).equals(intOf(owner)))
					&& (before == null || ((String) r.get("time")).compareTo(before) < 0)) {
				found.add(r);
			}
		}
		final String k = KEYS[index(entity)];
		found.sort((a, b) -> {
			int c = ((String) b.get("time")).compareTo((String) a.get("time"));
			return c != 0 ? c : (Integer) b.get(k) - (Integer) a.get(k);
		});
		int count = p.get("count") == null ? 20 : intOf(p.get("count"));
		Map<String, Object> answer = success(null);
		answer.put(key, new ArrayList<Object>(found.subList(0, Math.min(count, found.size()))));
		return answer;
	}

	/**
	 * Stores a record of entity (share, play, food, goods, lmsg) from fields (names in any case); the key and, unless
	 * given, the time are the server's; a blank nick / picture / sex is the publisher's. Answers the key.
	 */
	public static synchronized int add(String entity, Map<String, ?> fields) {
		Map<String, Object> given = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, ?> e : fields.entrySet()) {
			given.put(e.getKey().toLowerCase(), e.getValue());
		}
		int i = index(entity);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		int key = nextId++;
		r.put(KEYS[i], key);
		r.put("id", intOf(given.get("id")));
		for (String f : FIELDS[i][0].split(",")) {
			r.put(f, text(given.get(f)));
		}
		for (String f : FIELDS[i][1].split(",")) {
			r.put(f, intOf(given.get(f)));
		}
		for (String f : FIELDS[i][2].split(",")) {
			if (!f.isEmpty()) {
				r.put(f, given.get(f) == null ? 0.0 : Double.parseDouble(given.get(f).toString()));
			}
		}
		r.put("time", given.get("time") != null && given.get("time").toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
				? given.get("time").toString() : TIME.format(new Date()));
		Map<String, Object> u = users.get(r.get("id"));
		if (u != null) {
			fill(r, "nick", nick(u));
			fill(r, "fromname", nick(u));
			fill(r, "sex", u.get("sex"));
			fill(r, "portrait", u.get("photo"));
			fill(r, "userimg", u.get("photo"));
		}
		if (entity.equals("share") || entity.equals("play")) {
			String imgs = entity.equals("share") ? (String) r.get("imgurls") : (String) r.get("imgs");
			for (String url : imgs.split("[|#]")) {
				if (url.contains("/images/")) {
					Map<String, Object> album = new LinkedHashMap<String, Object>();
					album.put("aid", nextId++);
					album.put("id", r.get("id"));
					album.put("imgname", url.substring(url.indexOf("/images/") + 8));
					album.put("upTime", r.get("time"));
					album.put("introduce", entity.equals("share") ? r.get("text") : r.get("title"));
					albums.add(album);
				}
			}
		}
		records.get(i).put(key, r);
		return key;
	}

	private static Map<String, Object> newUser(String name, String password) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		int id = nextId++;
		u.put("id", id);
		u.put("accountName", name);
		u.put("password", password);
		u.put("registerTime", TIME.format(new Date()));
		users.put(id, u);
		return u;
	}

	/** The user and friends, as login, register and sinaUserLogin answer them. */
	private static Map<String, Object> loginAnswer(Map<String, Object> u) {
		u.put("status", "active");
		u.put("lastLoginTime", TIME.format(new Date()));
		List<Object> friends = new ArrayList<Object>();
		for (int[] f : friendships) {
			if (f[1] == (Integer) u.get("id")) {
				Map<String, Object> friend = users.get(f[2]);
				Map<String, Object> fs = new LinkedHashMap<String, Object>();
				fs.put("fsid", f[0]);
				fs.put("id", f[1]);
				fs.put("friendid", f[2]);
				fs.put("nick", nick(friend));
				fs.put("photo", text(friend.get("photo")));
				friends.add(fs);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("user", new LinkedHashMap<String, Object>(u));
		data.put("friends", friends);
		return success(data);
	}

	private static List<Integer> friendsOf(int id) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int[] f : friendships) {
			if (f[1] == id) {
				ids.add(f[2]);
			}
		}
		return ids;
	}

	private static Map<String, Object> detail(String entity, String key) {
		Map<String, Object> r = records.get(index(entity)).get(intOf(key));
		return r == null ? fail("不存在") : success(r);
	}

	private static Map<String, Object> byName(String name) {
		for (Map<String, Object> u : users.values()) {
			if (u.get("accountName").equals(name)) {
				return u;
			}
		}
		return null;
	}

	/** Whether p carries the password (and account name, if sent) of user. */
	private static boolean signedIn(Map<String, Object> user, Map<String, String> p) {
		return user != null && user.get("password").equals(p.get("password"))
				&& (p.get("accountName") == null || user.get("accountName").equals(p.get("accountName")));
	}

	/** A user as others see it: without the password. */
	private static Map<String, Object> publicUser(Map<String, Object> u) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(u);
		copy.remove("password");
		copy.remove("token");
		return copy;
	}

	/** Great-circle distance in km. */
	private static double distance(Map<String, Object> a, Map<String, Object> b) {
		double la1 = Math.toRadians((Double) a.get("latitude")), la2 = Math.toRadians((Double) b.get("latitude"));
		double dLo = Math.toRadians((Double) b.get("longitude") - (Double) a.get("longitude"));
		double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLo);
		return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? intOf(x[i]) : 0, i < y.length ? intOf(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static void fill(Map<String, Object> r, String field, Object value) {
		if (r.containsKey(field) && "".equals(r.get(field)) && value != null) {
			r.put(field, value);
		}
	}

	private static String nick(Map<String, Object> u) {
		return empty((String) u.get("nickname")) ? (String) u.get("accountName") : (String) u.get("nickname");
	}

	private static int index(String entity) {
		return entity == null ? -1 : Arrays.asList(ENTITIES).indexOf(entity);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Text as sent; the app sends "null" for an unset field. */
	private static String text(Object value) {
		return value == null || "null".equals(value) ? "" : value.toString();
	}

	private static int intOf(Object value) {
		try {
			return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, Object> success(Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "success");
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}

	private static Map<String, Object> fail(String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "fail");
		answer.put("msg", msg);
		return answer;
	}
}
