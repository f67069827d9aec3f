/*
 * One entry of the email send history. It records what was sent, as a text note id or a picture
 * path depending on type, to whom, and when.
 */
package itop.mobile.simplenote.database;

import java.io.Serializable;

/**
 * Plain Serializable holder; contentId defaults to 0 while every other field starts null.
 */
public final class EmailHistoryItem implements Serializable
{
	public Integer id = null;

	/** 类型："0"文本记事，"1"图片 */
	public String type = null;

	/** 邮件标题 */
	public String title = null;

	/** 收件人的姓名 */
	public String recipientName = null;

	/** 收件人的邮箱地址 */
	public String recipientAddress = null;

	/** 文本记事的ID */
	public Integer contentId = 0;

	/** 图片的保存路径 */
	public String picSavePath = null;

	/** 发送日期 */
	public String time = null;
}
