/*
 * Serializable value holding a file's path, its name and whether it is a folder, all set by the
 * constructor and each changeable through its setter.
 */
package com.talrodor.larks.utils.fileutil;

import java.io.Serializable;

public class FileModel implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay readable while the fields do not change.
	 */
	private static final long serialVersionUID = 1L;


	private String filePath;

	private String fileName;
	
	private boolean fileFolder;
	
	

	public FileModel(String filePath, String fileName,boolean fileFolder) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileFolder = fileFolder;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isFileFolder() {
		return fileFolder;
	}

	public void setFileFolder(boolean fileFolder) {
		this.fileFolder = fileFolder;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	
}
