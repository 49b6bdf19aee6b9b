package com.jalvotia.base.tool;

import com.weltabex.helper.JsonUtils;
import com.jalvotia.xutils.model.Album;
import com.jalvotia.xutils.model.ChatMsg;
import com.jalvotia.xutils.model.Feed;
import com.jalvotia.xutils.model.Image;
import com.jalvotia.xutils.model.LReply;
import com.jalvotia.xutils.model.Lmsg;
import com.jalvotia.xutils.model.NReply;
import com.jalvotia.xutils.model.User;

import java.util.List;

/**
 * 解析HttpAction所访问服务器返回的json：单个实体为json对象，列表为json数组
 */
public class JsonTool {

	/** 不是用户的json（如错误码）时为空用户（id为0） */
	public User getUserInfo(String json) {
		User user = JsonUtils.getSingle(json, null, User.class);
		return user == null ? new User() : user;
	}

	public List<User> getCharms(String json) {
		return JsonUtils.getList(json, null, User.class);
	}

	public List<User> getAllUser(String json) {
		return JsonUtils.getList(json, null, User.class);
	}

	public List<User> getFriends(String json) {
		return JsonUtils.getList(json, null, User.class);
	}

	public List<User> getSreachs(String json) {
		return JsonUtils.getList(json, null, User.class);
	}

	public List<Lmsg> getLmsgs(String json) {
		return JsonUtils.getList(json, null, Lmsg.class);
	}

	public List<NReply> getNReplys(String json) {
		return JsonUtils.getList(json, null, NReply.class);
	}

	public List<LReply> getLReplys(String json) {
		return JsonUtils.getList(json, null, LReply.class);
	}

	public List<Image> getImages(String json) {
		return JsonUtils.getList(json, null, Image.class);
	}

	public List<Album> getAlbums(String json) {
		return JsonUtils.getList(json, null, Album.class);
	}

	public List<Feed> getFeeds(String json) {
		return JsonUtils.getList(json, null, Feed.class);
	}

	public List<ChatMsg> getMessages(String json) {
		return JsonUtils.getList(json, null, ChatMsg.class);
	}

}
