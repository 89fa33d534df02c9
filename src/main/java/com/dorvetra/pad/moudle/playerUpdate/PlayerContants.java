package com.dorvetra.pad.moudle.playerUpdate;

/**
 * APP特有的常量定义。
 */
public class PlayerContants {

	/**
	 * 播放器版本号的键名。
	 */
	public static final String XBOOK_PLAYER_VERSION = "XBOOK_PLAYER_VERSION";
	/**
	 * 播放器版本号。
	 */
	public static final String PLAYER_VERSION = "180629141758";

}
