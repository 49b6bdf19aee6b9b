/* Stand-in for Sina Weibo's API (api.weibo.com), a sign-in service: oauth2/access_token issues a token for the
 * account the Weibo SDK stand-in names, for a uid that stays the same for that account; 2/users/show.json answers
 * the profile of that uid to the holder of its token. */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Weibo {

	/** A non-200 answer. */
	static class Error {
		final int code;
		final Map<String, Object> body = new LinkedHashMap<String, Object>();

		Error(int code, String error) {
			this.code = code;
			body.put("error", error);
		}
	}

	private static final Map<String, String> uids = new HashMap<String, String>();
	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final Map<String, String> tokens = new HashMap<String, String>();

	/** POST account=... : {"access_token","uid","expires_in"}. */
	static synchronized Object accessToken(Map<String, String> p) {
		String account = p.get("account");
		if (account == null || account.isEmpty()) {
			return new Error(400, "invalid_request");
		}
		String uid = uids.get(account);
		if (uid == null) {
			uid = String.valueOf(5000000001L + uids.size());
			uids.put(account, uid);
			accounts.put(uid, account);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, uid);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("access_token", token);
		answer.put("uid", uid);
		answer.put("expires_in", "157679999");
		return answer;
	}

	/** GET access_token, uid: the profile of uid, for its own token only. */
	static synchronized Object show(Map<String, String> p) {
		String uid = p.get("uid");
		if (uid == null || !uid.equals(tokens.get(p.get("access_token")))) {
			return new Error(403, "invalid_access_token");
		}
		String account = accounts.get(uid);
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", Long.parseLong(uid));
		user.put("idstr", uid);
		user.put("screen_name", account);
		user.put("name", account);
		user.put("gender", "n");
		user.put("location", "");
		user.put("profile_image_url", "");
		return user;
	}

	/** The uid a token was issued for, or null. */
	static synchronized String uidOf(String token) {
		return tokens.get(token);
	}
}
