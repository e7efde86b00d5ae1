package com.dalrevel.Util;

/**
 * 文件类型
 */
public enum DHFilesType {
	/**
	 * Image and video are the only two file kinds here.
	 */
	DHImage, //图片
	DHVideo; // 视频
}
