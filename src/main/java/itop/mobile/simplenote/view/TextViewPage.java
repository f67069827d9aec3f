/*
 * A read-only text box in which a finger drag selects text and lifting the finger copies it to the
 * clipboard. Down fixes the start offset, each move sets the end and shows the selection, and up
 * copies the range, clears the selection and shows a toast. Every touch event is consumed, so the
 * usual EditText cursor handling and editing do not run.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 只读文本框，拖动选择的文本会复制到剪切板
 */

public class TextViewPage extends EditText{
	private int selectionStart ;
	private int selectionEnd;
	private Context context;
	private float downX,downY;//测量手指移动
	
	public TextViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		// 不显示上下文菜单
	}

	@Override
	public boolean getDefaultEditable() {
		return false;
	}

	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int offset = 0;
		Layout layout = this.getLayout();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Adding the scroll offset finds the line within the text, not within the visible
			// area. Start and end both take the touch offset, so a tap without movement copies
			// nothing.
			int line = layout.getLineForVertical(this.getScrollY() + (int) event
					.getY());
			offset = layout.getOffsetForHorizontal(line, (int) event.getX()); // 取得开始选择的初始位置。
			this.selectionStart = offset;
			this.selectionEnd = layout.getOffsetForHorizontal(line, (int) event
					.getX());
			Selection.setSelection(this.getEditableText(), this.selectionStart);
			
			break;
		case MotionEvent.ACTION_MOVE:
			int pos = layout.getLineForVertical(this.getScrollY() + (int) event.getY());
			downX = event.getX();
			downY = event.getY();
			offset = layout.getOffsetForHorizontal(pos, (int) event.getX()); // 每移动一次，重新设置一下选择区域。
			// The end follows the finger and may fall before the start when dragging backwards.
			this.selectionEnd = offset;

			Selection.setSelection(this.getEditableText(),this.selectionStart, this.selectionEnd);
			break;
			
		case MotionEvent.ACTION_UP:
			if (!TextUtils.isEmpty(getText()) &&  (selectionStart != selectionEnd)) {
				// Swaps the two values without a temporary so that subSequence gets ascending
				// bounds: start 7 and end 3 become start 10, end 7, then start 3.
				if(selectionStart>selectionEnd){
					selectionStart = selectionStart+selectionEnd;
					selectionEnd = selectionStart-selectionEnd;
					selectionStart = selectionStart-selectionEnd;
				}
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 取得ClipboardManager对象
				clipboard.setText(getText().subSequence(selectionStart, selectionEnd)); // 将选择的内容设置到ClipboardManager中。
				// After copying, the selection collapses to offset 0.
				selectionStart=0;
				selectionEnd=0;
				Selection.setSelection(this.getEditableText(),selectionStart, selectionEnd);
				Toast.makeText(context, "文本已复制到剪切板！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}

		return true;// 消费所有触屏事件
	}
}
