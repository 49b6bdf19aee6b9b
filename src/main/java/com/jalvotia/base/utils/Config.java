package com.jalvotia.base.utils;

/**
 * 应用配置
 */
public class Config {
	/** SD 卡上应用的目录，父目录在前 (SDHelper 逐个 mkdir) */
	public static final String[] SD_FILE_PATHS = { "/jalvotia", "/jalvotia/cache", "/jalvotia/upload", "/jalvotia/voice" };
}
