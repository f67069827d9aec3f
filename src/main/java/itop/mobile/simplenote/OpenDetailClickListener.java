/*
 * Opens IntelligentDetailActivity for the current search. The condition and keyword are added as
 * extras only when non-empty, so a blank search passes neither key.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 打开智能备忘录的点击事件
 *
 */
final class OpenDetailClickListener  implements View.OnClickListener {
    private IntelligentSearchActivity activity;
    
    OpenDetailClickListener(IntelligentSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IntelligentDetailActivity.class);
        if (!TextUtils.isEmpty(activity.searchCondition))
            intent.putExtra("text_note_condition_data", activity.searchCondition);
        if (!TextUtils.isEmpty(activity.keyword))
            intent.putExtra("text_note_slever_params", activity.keyword);
        activity.startActivity(intent);                
    }
}
