/*
 * Plain holder for a file's name, path and size strings.
 */
package itop.mobile.simplenote.database;

/**
 * 文件信息实体类
 */
public final class FileInfo {
	private String name;
	private String path;
	private String size;
	
	public final String getName() {
		return this.name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getPath() {
		return this.path;
	}
	
	public final void setPath(String path) {
		this.path = path;
	}
	
	public final String getSize() {
		return this.size;
	}
	
	public final void setSize(String size) {
		// Appends the unit, so setSize("12") makes getSize() return "12KB".
		this.size = size + "KB";
	}
}
