package com.jalvotia.utils.cmd;

import com.easemob.chat.EMCallBack;

/**
 * 透传消息发送结果
 */
public class MyEMCallBack implements EMCallBack {

	@Override
	public void onSuccess() {
		System.out.println("透传消息发送成功");
	}

	@Override
	public void onError(int code, String message) {
		System.out.println("透传消息发送失败" + code + message);
	}
}
