/*
 * Groups an extension name with a list of FileInfo entries and an int flag, exposed through plain
 * getters and setters that store and return references without checks.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class DocumentObject {
    String extension_name;
    /**
     * Starts at 0 and changes only through setFlag, while documentFiles and extension_name stay
     * null until their setters run.
     */
    int flag = 0;
    ArrayList<FileInfo> documentFiles;

    public String getExtension_name() {
        return extension_name;
    }

    public void setExtension_name(String extension_name) {
        this.extension_name = extension_name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public ArrayList<FileInfo> getDocumentFiles() {
        return documentFiles;
    }

    public void setDocumentFiles(ArrayList<FileInfo> documentFiles) {
        this.documentFiles = documentFiles;
    }
}
