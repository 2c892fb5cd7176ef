package models;

/**
 * One row of the file lists: a file's name, size text, date text and absolute path.
 */
public class FileItem {
    public String name = "";
    public String size = "";
    public String date = "";
    public String path = "";
}
