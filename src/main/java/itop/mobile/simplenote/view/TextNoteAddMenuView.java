/*
 * A menu of five note-type entries inflated from view_oper_menu_list. init finds each
 * MenuItemView, gives it its own click listener class built with this view, and sets its icon and
 * label from resources. The chosen TextNoteTypeListener sits in a package-visible field that
 * setListener replaces; nothing shown here calls it.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import itop.mobile.simplenote.R;

public class TextNoteAddMenuView extends LinearLayout{

	private LayoutInflater inflater ;
	
	private MenuItemView wenziItem = null;
	private MenuItemView bijiItem = null;
	private MenuItemView tuyaItem = null;
	private MenuItemView paizhaoItem = null;
	private MenuItemView luyinItem = null;
	
	/**
	 * Null until setListener is called, and setListener accepts null as well.
	 */
	TextNoteTypeListener listener = null;
	
	public TextNoteAddMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TextNoteAddMenuView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * The layout must contain all five ids as MenuItemView, or the casts fail.
	 */
	private void init(Context context){
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_oper_menu_list, this);
		
		wenziItem = (MenuItemView)findViewById(R.id.text_note_wenzi_id);
		bijiItem = (MenuItemView)findViewById(R.id.text_note_biji_id);
		tuyaItem = (MenuItemView)findViewById(R.id.text_note_tuya_id);
		paizhaoItem = (MenuItemView)findViewById(R.id.text_note_paizhao_id);
		luyinItem = (MenuItemView)findViewById(R.id.text_note_luyin_id);
		
		// Each entry has a distinct listener class, so which entry was tapped is fixed by the
		// class itself, with no check of view ids.
		wenziItem.setOnClickListener(new TextMenuClickListener(this));
		bijiItem.setOnClickListener(new NoteMenuClickListener(this));
		tuyaItem.setOnClickListener(new DrawMenuClickListener(this));
		paizhaoItem.setOnClickListener(new CameraMenuClickListener(this));
		luyinItem.setOnClickListener(new RecordMenuClickListener(this));
		
		// Icon and label are set after the listeners, one pair per entry and in the same entry
		// order.
		wenziItem.setItem(R.drawable.dialog_menu_text, getResources().getString(R.string.note_create_text_font));
		bijiItem.setItem(R.drawable.dialog_menu_hand, getResources().getString(R.string.note_create_small_text));
		tuyaItem.setItem(R.drawable.dialog_menu_graffiti, getResources().getString(R.string.note_create_hand_write));
		paizhaoItem.setItem(R.drawable.dialog_menu_photo, getResources().getString(R.string.note_create_photo_text));
		luyinItem.setItem(R.drawable.dialog_menu_record, getResources().getString(R.string.note_create_record_text));
	}
	
	/**
	 * 设定文本笔记监听器
	 * @param listener
	 */
	public final void setListener(TextNoteTypeListener listener){
		this.listener = listener;
	}
}
