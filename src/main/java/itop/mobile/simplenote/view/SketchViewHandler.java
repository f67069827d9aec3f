/*
 * Handles message 0 from the refresh task by clearing pending paths, adding the font and
 * committing points on the sketch view, in that order. Other message codes are ignored.
 */
package itop.mobile.simplenote.view;

import android.os.Handler;
import android.os.Message;

/** 
 * 类描述：画板的处理器
 */
final class SketchViewHandler extends Handler {

	/** 画板 */
	private SketchView sketchView;
	
	SketchViewHandler(SketchView sketchView) {
		this.sketchView = sketchView;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			this.sketchView.clearPendingPaths();
			this.sketchView.addFont();
			this.sketchView.commitPoints();
			break;
		}
		super.handleMessage(message);
	}

}
