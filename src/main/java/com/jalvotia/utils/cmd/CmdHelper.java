package com.jalvotia.utils.cmd;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.sydedex.DemoApplication;

/**
 * 透传消息：把资料变更发给每个好友
 */
public class CmdHelper {

	/** 资料变更的action */
	public static final String ACTION_USER = "user_info";

	public static void sendCmd(UserCmd userCmd, EMCallBack callBack) {
		for (String friend : DemoApplication.getInstance().getContactList()
				.keySet()) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
			message.addBody(new CmdMessageBody(ACTION_USER));
			message.setAttribute("id", userCmd.getId() + "");
			message.setAttribute("nick", userCmd.getNick());
			message.setAttribute("photo", userCmd.getPhoto());
			message.setReceipt(friend);
			EMChatManager.getInstance().sendMessage(message, callBack);
		}
	}
}
