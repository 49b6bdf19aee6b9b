/* Stand-in for Sina Weibo's API (api.weibo.com), a sign-in service: oauth2/access_token issues a token for the
 * account the Weibo SDK stand-in names, for a uid that stays the same for that account; 2/users/show.json answers
 * the profile of that uid. */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Weibo {

	private static final Map<String, String> uids = new HashMap<String, String>();
	private static final Map<String, String> accounts = new HashMap<String, String>();

	/** POST account=... : {"access_token","uid","expires_in"}. */
	static synchronized Object accessToken(Map<String, String> p) {
		String account = p.get("account");
		String uid = uids.get(account);
		if (uid == null) {
			uid = String.valueOf(5000000001L + uids.size());
			uids.put(account, uid);
			accounts.put(uid, account);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		answer.put("uid", uid);
		answer.put("expires_in", "157679999");
		return answer;
	}

	/** GET access_token, uid: the profile of uid. */
	static synchronized Object show(Map<String, String> p) {
		String uid = p.get("uid");
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("idstr", uid);
		user.put("screen_name", accounts.get(uid));
		user.put("gender", "n");
		user.put("location", "");
		user.put("profile_image_url", "");
		return user;
	}
}
