/*
 * Shows a detail dialog for a tapped list row: the InputType at that position supplies the title
 * and message, and a single OK button closes it.
 */
package itop.mobile.simplenote;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import itop.mobile.simplenote.database.InputType;

/**
 * 列表项点击后显示详情对话框
 * 
 */
final class IntelligentSetItemClickListener implements AdapterView.OnItemClickListener {
    private IntelligentSetActivity activity;
    
    IntelligentSetItemClickListener(IntelligentSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {                                             
        // The position is used directly as an index into items, so that list must follow the
        // adapter's order; the cast fails if an entry is not an InputType.
        InputType type = (InputType) activity.items.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(type.title);
        builder.setIcon(R.drawable.dialog_logo);
        builder.setMessage(type.content);
        builder.setPositiveButton(activity.getString(R.string.ok_string),
                new IntelligentSetDismissListener(activity));
        builder.create().show();
    }    
}
