/*
 * Timer callback that posts message 0 to the sketch view's handler, so the clearing work runs on
 * the handler's thread.
 */
package itop.mobile.simplenote.view;

import java.util.TimerTask;

/** 
 * 类描述：画板清除工作的定时
 */
final class SketchRefreshTask extends TimerTask {

	/** 画板对象 */
	private SketchView sketchView;
	
	SketchRefreshTask(SketchView sketchView) {
		this.sketchView = sketchView;
	}
	
	/** 
	 * 重写父类方法
	 */
	@Override
	public final void run() {
		this.sketchView.handler.sendEmptyMessage(0);
	}

}
