/*
 * A plain mutable record of one app version entry, with a getter and setter pair per field and no
 * validation or logic.
 */
package com.talrodor.larks.entity;

public class VersionEntity {
	private String ID;
	/**
	 * VERSION_CODE is a String here, so comparing versions numerically needs parsing by the
	 * caller.
	 */
	private String VERSION_CODE;
	/**
	 * The flags held as ints default to 0 until set; all String fields start as null.
	 */
	private int IS_UPDATE_HTML;
	private String HTML_ID;
	private String CREATE_TIME;
	private String USER_ID;
	private String USER_NAME;
	private String CONTENT;
	private String STATUS;
	private int IS_FORCE_UPDATE;
	private String HTMLCONTENT;
	

	/**
	 * Accessor names repeat the uppercase field names, such as getVERSION_CODE, which matters to
	 * any code or mapper that finds properties by name.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getVERSION_CODE() {
		return VERSION_CODE;
	}

	public void setVERSION_CODE(String vERSION_CODE) {
		VERSION_CODE = vERSION_CODE;
	}

	public int getIS_UPDATE_HTML() {
		return IS_UPDATE_HTML;
	}

	public void setIS_UPDATE_HTML(int iS_UPDATE_HTML) {
		IS_UPDATE_HTML = iS_UPDATE_HTML;
	}

	public String getHTML_ID() {
		return HTML_ID;
	}

	public void setHTML_ID(String hTML_ID) {
		HTML_ID = hTML_ID;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public int getIS_FORCE_UPDATE() {
		return IS_FORCE_UPDATE;
	}

	public void setIS_FORCE_UPDATE(int iS_FORCE_UPDATE) {
		IS_FORCE_UPDATE = iS_FORCE_UPDATE;
	}

	public String getHTMLCONTENT() {
		return HTMLCONTENT;
	}

	public void setHTMLCONTENT(String hTMLCONTENT) {
		HTMLCONTENT = hTMLCONTENT;
	}

}
