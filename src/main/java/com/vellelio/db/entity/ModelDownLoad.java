package com.vellelio.db.entity;

/**
 * 下载记录，flag：0 下载中，1 暂停，2 取消
 */
public class ModelDownLoad {
	private String id;
	private String downLoadUrl;
	private String flag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
