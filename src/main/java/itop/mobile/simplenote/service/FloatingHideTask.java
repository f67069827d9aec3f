/*
 * A TimerTask that, when its Timer fires, asks the owning HelpFloatingService to hide its floating
 * view.
 */
package itop.mobile.simplenote.service;

import java.util.TimerTask;

/**
 * 定时隐藏悬浮窗监视器
 */
final class FloatingHideTask extends TimerTask {
    
    FloatingHideTask(HelpFloatingService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        
        service.hideView();
    }
    
    private HelpFloatingService service;    
}
