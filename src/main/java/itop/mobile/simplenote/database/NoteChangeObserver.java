/*
 * Content observer that forwards change notifications to the application object's onDataChanged
 * before the default handling runs.
 */
package itop.mobile.simplenote.database;

import android.database.ContentObserver;

import itop.mobile.simplenote.NoteApplication;

public final class NoteChangeObserver extends ContentObserver {

	public NoteChangeObserver() {
		super(null);
	}
	
	@Override
    public final void onChange(boolean selfChange) {
		NoteApplication.getInstance().onDataChanged();
		super.onChange(selfChange);
    }
}
