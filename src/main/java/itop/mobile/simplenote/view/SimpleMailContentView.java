/*
 * Shows one mail as a title, a body, a separator line and an attachment text, all inflated from
 * view_simplemail_content. setMail renders each non-empty part as HTML with tappable links and
 * hides the parts that have nothing to show. Both constructors run init, so the child fields are
 * set before setMail is called.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;
import itop.mobile.simplenote.database.MailInfo;

public class SimpleMailContentView extends LinearLayout {
	private TextView titleView = null;
	private TextView contentView = null;
	private View lineView = null;
	private TextView attachView = null;
	private LayoutInflater inflater = null;

	public SimpleMailContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleMailContentView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The layout must hold these four ids, and the title, content and attach ids must be TextViews
	 * or the casts fail.
	 */
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_simplemail_content, this);
		titleView = (TextView) findViewById(R.id.simple_mail_title_id);
		contentView = (TextView) findViewById(R.id.simple_mail_content_id);
		lineView = findViewById(R.id.v_line_id);
		attachView = (TextView) findViewById(R.id.simple_mail_attach_id);
	}

	/**
	 * 显示邮件标题、正文和附件
	 * @param mail
	 */
	public final void setMail(MailInfo mail) {
		// A null mail leaves every child as it was. No branch sets a child back to VISIBLE, so a
		// part hidden by one call stays hidden on later calls.
		if (mail != null) {
			// With both title and attachUrl, the title becomes a link whose href is attachUrl.
			// With only a title, it is parsed as HTML as it is. An empty title leaves the title
			// view unchanged.
			if (!TextUtils.isEmpty(mail.title)
					&& !TextUtils.isEmpty(mail.attachUrl)) {
				// The replacement runs over the whole anchor, so an encoded ampersand in either
				// the URL or the title reaches the HTML parser as "&".
				titleView.setText(Html.fromHtml(("<a href='" + mail.attachUrl
						+ "'>" + mail.title + "</a>").replaceAll("%26", "&")));
				titleView.setMovementMethod(LinkMovementMethod.getInstance());
			} else if (!TextUtils.isEmpty(mail.title)
					&& TextUtils.isEmpty(mail.attachUrl)) {
				titleView.setText(Html.fromHtml(mail.title));
				titleView.setMovementMethod(LinkMovementMethod.getInstance());
			}

			// The four branches cover every empty and non-empty pair of content and attachContent,
			// and the separator is hidden unless both are present. Example: content "a%26b" with
			// no attachment shows "a&b" and hides the line and the attachment view.
			if (!TextUtils.isEmpty(mail.content)
					&& !TextUtils.isEmpty(mail.attachContent)) {
				contentView.setText(Html.fromHtml(mail.content
						.replaceAll("%26", "&")));
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
				attachView.setText(Html.fromHtml(mail.attachContent
						.replaceAll("%26", "&")));
				attachView.setMovementMethod(LinkMovementMethod.getInstance());
			} else if (TextUtils.isEmpty(mail.content)
					&& !TextUtils.isEmpty(mail.attachContent)) {
				lineView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
				attachView.setText(Html.fromHtml(mail.attachContent
						.replaceAll("%26", "&")));
				attachView.setMovementMethod(LinkMovementMethod.getInstance());
			} else if (!TextUtils.isEmpty(mail.content)
					&& TextUtils.isEmpty(mail.attachContent)) {
				contentView.setText(Html.fromHtml(mail.content
						.replaceAll("%26", "&")));
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
				lineView.setVisibility(View.GONE);
				attachView.setVisibility(View.GONE);
			} else if (TextUtils.isEmpty(mail.content)
					&& TextUtils.isEmpty(mail.attachContent)) {
				lineView.setVisibility(View.GONE);
				attachView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			}
		}
	}
}
