/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the in-process "cloud"'s
 * contacts and invitations; an account's contact events wait until it is current and has a listener. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	/** 云端：账号 -> 好友 */
	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	/** 云端：账号 -> 尚未送达的联系人事件 */
	private final Map<String, List<Consumer<EMContactListener>>> pending = new HashMap<String, List<Consumer<EMContactListener>>>();
	private EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	/** 向某人发出好友邀请 */
	public void addContact(String username, final String reason) {
		final String me = EMChatManager.getInstance().currentUser;
		if (me == null) {
			throw new IllegalStateException("未登录");
		}
		deliver(username, new Consumer<EMContactListener>() {
			public void accept(EMContactListener l) {
				l.onContactInvited(me, reason);
			}
		});
	}

	/** 当前账号的好友 */
	public List<String> getContactUserNames() {
		synchronized (EMChatManager.getInstance()) {
			return new ArrayList<String>(contacts(EMChatManager.getInstance().currentUser));
		}
	}

	/** 设置监听，并送达当前账号尚未送达的事件 */
	public void setContactListener(EMContactListener listener) {
		List<Consumer<EMContactListener>> events;
		synchronized (EMChatManager.getInstance()) {
			this.listener = listener;
			events = pending.remove(EMChatManager.getInstance().currentUser);
		}
		if (events != null) {
			for (Consumer<EMContactListener> event : events) {
				event.accept(listener);
			}
		}
	}

	/** 当前账号同意某人的邀请 */
	void accept(final String username) {
		final String me = EMChatManager.getInstance().currentUser;
		if (me == null) {
			throw new IllegalStateException("未登录");
		}
		synchronized (EMChatManager.getInstance()) {
			contacts(me).add(username);
			contacts(username).add(me);
		}
		deliver(username, new Consumer<EMContactListener>() {
			public void accept(EMContactListener l) {
				l.onContactAgreed(me);
				l.onContactAdded(Arrays.asList(me));
			}
		});
		deliver(me, new Consumer<EMContactListener>() {
			public void accept(EMContactListener l) {
				l.onContactAdded(Arrays.asList(username));
			}
		});
	}

	/** 账号在线且有监听时如真实服务的推送，另起线程在调用（如 acceptInvitation）返回之后送达，否则留待 setContactListener */
	private void deliver(String username, Consumer<EMContactListener> event) {
		EMContactListener target = null;
		synchronized (EMChatManager.getInstance()) {
			if (username.equals(EMChatManager.getInstance().currentUser) && listener != null) {
				target = listener;
			} else {
				List<Consumer<EMContactListener>> events = pending.get(username);
				if (events == null) {
					events = new ArrayList<Consumer<EMContactListener>>();
					pending.put(username, events);
				}
				events.add(event);
			}
		}
		if (target != null) {
			final EMContactListener to = target;
			final Thread caller = Thread.currentThread();
			new Thread(new Runnable() {
				public void run() {
					try {
						caller.join(1000); // 推送在发起的线程做完之后才到（至多等1秒）
					} catch (InterruptedException e) {
					}
					event.accept(to);
				}
			}).start();
		}
	}

	private Set<String> contacts(String username) {
		Set<String> set = contacts.get(username);
		if (set == null) {
			set = new LinkedHashSet<String>();
			contacts.put(username, set);
		}
		return set;
	}
}
