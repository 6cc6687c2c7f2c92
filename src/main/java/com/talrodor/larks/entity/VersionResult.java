package com.talrodor.larks.entity;

/**
 * 版本检测的返回：{"success":..,"datas":{...}}
 */
public class VersionResult {
	private boolean success;
	private VersionEntity datas;

	public boolean isSuccess() {
		return success;
	}

	public VersionEntity getDatas() {
		return datas;
	}
}
