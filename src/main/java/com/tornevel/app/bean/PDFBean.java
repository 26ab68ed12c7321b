package com.tornevel.app.bean;

/**
 * 本地已下载的 PDF 文件：文件名、完整路径（filePart）和格式化后的大小。
 */
public class PDFBean {
    private String fileName;
    private String filePart;
    private String fileSize;

    public PDFBean(String fileName, String filePart, String fileSize) {
        this.fileName = fileName;
        this.filePart = filePart;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Absolute path of the file, as PDFActivity opens it.
     */
    public String getFilePart() {
        return filePart;
    }
}
