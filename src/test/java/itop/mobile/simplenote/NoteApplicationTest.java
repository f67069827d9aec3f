/*
 * Checks what NoteApplication's startup leaves behind: one row each in the settings, basic-info
 * and my-info tables, a first-time flag of true, statistics dated today, and AutoTaskService then
 * SensorService started. Startup is then run again on a fresh instance against the same database.
 * This shows that a lost my-info row is rebuilt from its XML copy and that no row doubles.
 */
package itop.mobile.simplenote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import itop.mobile.simplenote.database.MineInfo;
import itop.mobile.simplenote.database.SimpleNoteDbHelper;
import itop.mobile.simplenote.service.AutoTaskService;
import itop.mobile.simplenote.service.SensorService;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.NoteXmlSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class NoteApplicationTest {

    private static void assertSingleRows(SQLiteDatabase db) {
        for (String table : new String[] {"TB_SETTING_INFO", "TB_BASIC_INFO", "TB_MINE_INFO"}) {
            assertEquals(table, 1, DatabaseUtils.queryNumEntries(db, table));
        }
    }

    @Test
    public void firstStartCreatesTheSingleRowsOnceAndStartsTheServices() {
        // Robolectric has already created the application and run its onCreate, so the tables are
        // filled before the test looks.
        NoteApplication app = (NoteApplication) RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new SimpleNoteDbHelper(app).getWritableDatabase();
        assertSingleRows(db);
        // a fresh install opens the welcome tour; today's statistics start empty
        assertEquals("true", app.getAppSettings().firstTimeFlag);
        assertEquals(DateUtil.getCurrentDate(), app.getUsageStats().usedTimeDate);

        // Services are checked in start order: AutoTaskService first, then SensorService with
        // sensor_state_change set to true.
        Intent autoTask = shadowOf(app).getNextStartedService();
        assertEquals(AutoTaskService.class.getName(), autoTask.getComponent().getClassName());
        Intent sensor = shadowOf(app).getNextStartedService();
        assertEquals(SensorService.class.getName(), sensor.getComponent().getClassName());
        assertTrue(sensor.getBooleanExtra("sensor_state_change", false));

        // my-info row lost, its XML mirror kept: the next start restores it as row 1, nothing doubles
        MineInfo mine = new MineInfo();
        mine.id = 7;
        mine.name = "Li Lei";
        NoteXmlSync.saveMineInfo(mine);
        db.delete("TB_MINE_INFO", null, null);
        // A second instance is attached by reflection because attachBaseContext is protected.
        // Sharing the base context makes its onCreate use the same database as db.
        NoteApplication next = new NoteApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, next, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        next.onCreate();
        // Rows that already exist must not be added again; only the deleted my-info row comes
        // back, with the saved name and id 1 in place of the saved id 7.
        assertSingleRows(db);
        assertEquals("Li Lei", next.getMineInfoDao().query().name);
        assertEquals(Integer.valueOf(1), next.getMineInfoDao().query().id);
        // nothing registers the content observer: terminating must still work
        next.onTerminate();
        db.close();
    }
}
