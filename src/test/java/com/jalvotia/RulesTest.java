package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.utils.json.LoginEntity;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.Manager;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.JsonUtils;
import com.weltabex.helper.config.Config;
import com.weltabex.helper.config.Route;
import com.weltabex.helper.http.ParamPackage;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on: answers parsed, routes read, local login kept. */
public class RulesTest extends AppRun {

	@Test
	public void serverAnswersAreConvertedOrRefused() {
		User user = JsonUtils.getSingle("{\"data\":{\"id\":\"7\",\"time\":\"2024-05-06 07:08:09\",\"unknown\":1}}", "data", User.class);
		assertEquals(7, user.getId());
		assertEquals(124, user.getTime().getYear());
		assertNull(JsonUtils.getSingle("{\"result\":\"fail\"}", "data", LoginEntity.class));
		assertNull(JsonUtils.getSingle(null, "data", LoginEntity.class));
		assertNull(JsonUtils.getList("<html>", "data", User.class));
		Kinds kinds = JsonUtils.getSingle("{\"size\":5000000000,\"open\":true,\"rate\":\"1.5\"}", null, Kinds.class);
		assertEquals("5000000000 true 1.5", kinds.size + " " + kinds.open + " " + kinds.rate);
		assertFalse(MyHttp.validateResult("{\"result\":\"fail\",\"msg\":\"x\"}"));
		assertFalse(MyHttp.validateResult(null));
	}

	/** An entity with the other field types that an answer may fill. */
	static class Kinds {
		long size;
		Boolean open;
		float rate;
	}

	@Test
	public void routesComeFromHelperConfigWithTheirParams() throws Exception {
		Config config = new Config(RuntimeEnvironment.getApplication());
		config.start();
		Route update = null;
		for (Route route : config.getRoutes()) {
			if ("updateBaseInfo".equals(route.getAction())) {
				update = route;
			}
		}
		assertEquals("https://app-server.example/index.php/App/User/updateBaseInfo", update.getRouteUrl());
		assertEquals(Arrays.asList("id", "accountName", "password", "field", "value"), update.getParamList());
		assertEquals("POST", update.getMethod());
	}

	@Test
	public void eachRequestSendsItsParamsAndAnswersForItself() {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam("version=0"); // an object whose string form has no [...]
		assertTrue(MyHttp.validateResult(http.getResult("thinkphp", "checkVersion")));
		http.addParam(new ParamPackage("id", register(unique("rule"), null).getId()));
		http.addParam(new ParamPackage("location", null)); // a fix without address
		assertEquals("", http.getResult("thinkphp", "updateMyLocation")); // no coordinates added: the server answers 500
		assertEquals("", http.getResult("thinkphp", "noSuchAction"));
		assertNull(http.getSingle(User.class, "thinkphp", "noSuchAction"));
	}

	@Test
	public void onlyTheLastLoginStaysActive() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		assertNull(db.getCurrentUser());
		for (int id = 1; id <= 2; id++) {
			User user = new User();
			user.setId(id);
			user.setAccountName("u" + id);
			user.setPassword("pw");
			assertTrue(db.insert(user));
			Manager manager = new Manager();
			manager.setId(id);
			manager.setAccountName("u" + id);
			manager.setPassword("pw");
			assertTrue(db.insertManager(manager));
		}
		assertEquals(2, db.getCurrentUser().getId());
		assertTrue(db.hasCurrentManager());
		assertTrue(db.exit());
		assertNull(db.getCurrentUser());
		assertFalse(db.hasCurrentManager());
	}
}
