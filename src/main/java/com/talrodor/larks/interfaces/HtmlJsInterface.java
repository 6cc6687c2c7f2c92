package com.talrodor.larks.interfaces;

/**
 * 网页通过 app 对象调用的原生方法
 */
public interface HtmlJsInterface {
	void jsForBack();

	void startQRCode();

	void startCallPhone(String parameter);

	void startSendMessage(String parameter);

	void getLocation();

	void openLocatioon(String parameter);

	String startCamera();

	void openPhoto();

	void chooseImage();

	void showImages(String parameter);

	void startVibrator();

	void openSettings();

	String checkNetWork();

	void checkAddressList(int type);

	String checkClientIsTrue();

	void startVoice();

	void startShare(String parameter);

	void finishVoice();

	void saveFile(String parameter);

	void playVoice(String parameter);

	void loginSuccess();

	String getIme();
}
