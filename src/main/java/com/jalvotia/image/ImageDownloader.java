package com.jalvotia.image;

/**
 * 图片下载器；列表适配器只创建它，没有调用它的成员
 */
public class ImageDownloader {

	public ImageDownloader() {
	}
}
