package itop.mobile.simplenote.database;

import java.io.Serializable;

/**
 * Plain Serializable holder; order defaults to 0 while every other field starts null.
 */
public final class EmailHistoryItem implements Serializable
{
	public Integer id = null;

	/** 发送人的姓名 */
	public String name = null;

	/** 发送人的邮箱地址 */
	public String email = null;

	/** 预留字段D */
	public String extraD = null;

	/** 预留字段E */
	public String extraE = null;

	/** 联系人的顺序号 */
	public Integer order = 0;

	/** 预留字段G */
	public String extraG = null;

	/** key */
	public String key = null;
}
