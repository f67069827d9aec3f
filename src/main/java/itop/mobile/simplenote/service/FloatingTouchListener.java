/*
 * Turns touches on the floating icon into either a drag or a tap. ACTION_DOWN stores where the
 * finger sits inside the view. ACTION_MOVE past a 20-pixel threshold sets the service's shared
 * dragging flag and moves the icon. ACTION_UP opens SimpleNoteActivityGroup and hides the icon
 * only when no drag happened, then clears the flag for the next gesture.
 */
package itop.mobile.simplenote.service;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import itop.mobile.simplenote.SimpleNoteActivityGroup;

/**
 * 悬浮图标移动Toggle监听器
 */
final class FloatingTouchListener implements View.OnTouchListener {

    FloatingTouchListener(HelpFloatingService service) {
        
        this.service = service;
        downPosition = new float[]{0, 0};
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        
        // Gravity is set to top-left on every event, so position offsets in the service's
        // layoutParams count from the screen's top-left corner.
        service.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        switch (event.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
            //手指放下
            downPosition[0] = event.getX();
            downPosition[1] = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            //手指离开
            if (!service.dragging) {
                Intent intent = new Intent(service, SimpleNoteActivityGroup.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                
                service.startActivity(intent);                
                service.hideView();//隐藏
            }
            service.dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // The down offset is relative to the view. Subtracting it from the raw screen position
            // keeps the finger at the same spot on the icon: a down at (10,10) and a raw position
            // of (300,400) give moveTo(290,390).
            if (Math.abs(downPosition[0] - event.getX()) > 20 || Math.abs(downPosition[1] - event.getY()) > 20) {
                //位移大约20像素开始拖动，不然无法执行点击事件                
                service.dragging = true;
                
                service.moveTo((int)(event.getRawX() - downPosition[0]), (int)(event.getRawY() - downPosition[1]));
            }
            break;
        default:
            break;
        }
        //事件消化
        return true;
    }
    
    private HelpFloatingService service;
    private float[] downPosition;    
}
