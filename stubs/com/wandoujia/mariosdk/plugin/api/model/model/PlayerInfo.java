/* Stand-in for the channel's sign-in and pay SDK, an outside service. */
package com.wandoujia.mariosdk.plugin.api.model.model;

public class PlayerInfo {
	private final String nick;
	private final String avatar;

	public PlayerInfo(String nick, String avatar) {
		this.nick = nick;
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}
}
