/*
 * Tests the quick SMS screen against a fake contacts provider registered under the
 * ContactsContract authority and a stub ISms service that SmsManager can use. The first test taps
 * the first grid item to reach BatchAddActivity and ticks two contacts through its search box. It
 * then returns the result, taps every contact tile, and reads what ShadowSmsManager recorded. The
 * second test starts a drag, cancels it, and checks that the floating window is gone.
 */
package itop.mobile.simplenote;

import static itop.mobile.simplenote.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.telephony.ISms;

import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.database.TextNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Quick SMS: contacts are batch-added from the address book, then each tap texts the note to one of them. */
@RunWith(RobolectricTestRunner.class)
public class QuickSendSmsActivityTest {

	/** The address book: three phone rows, filtered by the LIKE argument when one is given. */
	public static final class Contacts extends ContentProvider {
		/**
		 * Each row fills the caller's projection by position: name, the constant 1, the phone
		 * number, and an id counting from 1, so the screen must request its columns in that order.
		 * A LIKE argument such as %Bo% loses its % signs and is matched as a substring of the
		 * name, keeping only Bob, while %% keeps all three.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Ann's number has dashes, yet the send is expected to 13800000001, so they must be
			// gone by the time the message is sent.
			String[][] rows = { { "Ann", "138-0000-0001" }, { "Bob", "13800000002" }, { "Cid", "13800000003" } };
			for (int i = 0; i < rows.length; i++) {
				if (args == null || rows[i][0].contains(args[0].replace("%", ""))) {
					cursor.addRow(new Object[] { rows[i][0], 1, rows[i][1], i + 1 });
				}
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void checkedContactsAreAddedAndEachTapTextsTheNote() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// the phone's SMS service, which SmsManager.divideMessage asks for the subscription
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		TextNote note = new TextNote();
		note.content = "meet at 8";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickSendSmsActivity.class)
				.putExtra("text_note_model_data", note);
		QuickSendSmsActivity activity = Robolectric.buildActivity(QuickSendSmsActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.quick_email_grid_id);
		// Position 0 is the tile that opens BatchAddActivity; the started intent is then given to
		// a BatchAddActivity built here.
		grid.performItemClick(null, 0, 0);
		Intent add = shadowOf(activity).getNextStartedActivity();
		BatchAddActivity batch = Robolectric.buildActivity(BatchAddActivity.class, add).setup().get();
		// The list is polled with waitFor until all three contacts are shown.
		waitFor(() -> batch.shownContacts.size() == 3);

		// search, tick Bob, clear the search, tick Ann
		batch.searchEditText.setText("Bo");
		waitFor(() -> batch.shownContacts.size() == 1);
		// Position 0 is Bob while the filter is Bo and Ann once it is cleared, so two different
		// contacts get ticked.
		tick(batch, 0);
		batch.searchEditText.setText("");
		waitFor(() -> batch.shownContacts.size() == 3);
		tick(batch, 0);
		// The confirm button counts the ticks as the ok text followed by (2).
		assertEquals(batch.getString(R.string.ok_string) + "(2)", batch.selectCountButton.getText().toString());
		batch.selectCountButton.performClick();
		assertTrue(batch.isFinishing());
		// Only the batch screen's result code is fed back, with no data intent, and the two
		// contacts must still appear as tiles.
		shadowOf(activity).receiveResult(add, shadowOf(batch).getResultCode(), null);

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		String[] expected = { "13800000001", "13800000002" };
		int sent = 0;
		// Every tile except the one named 添加 is tapped. Each tap must send the note text to the
		// next number in expected, Ann before Bob, although Bob was ticked first.
		for (int i = 0; i < activity.items.size(); i++) {
			QuickSendSms item = (QuickSendSms) activity.items.get(i);
			if (!"添加".equals(item.smsName)) {
				grid.performItemClick(null, i, i);
				assertEquals(expected[sent++], sms.getLastSentTextMessageParams().getDestinationAddress());
				assertEquals("meet at 8", sms.getLastSentTextMessageParams().getText());
			}
		}
		assertEquals(2, sent);
		// Two sends must leave one SENT_SMS_ACTION receiver registered, not one per message, and
		// raise the day's quick SMS count to 2.
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("SENT_SMS_ACTION")).size());
		assertEquals(Integer.valueOf(2), NoteApplication.getInstance().getUsageStats().quicksmsTimes);
	}

	@Test
	public void aCancelledDragTakesAwayTheFloatingCopyAndFreesTheGrid() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickSendSmsActivity.class)
				.putExtra("text_note_model_data", new TextNote());
		QuickSendSmsActivity activity = Robolectric.buildActivity(QuickSendSmsActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.quick_email_grid_id);
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		int shown = windows.getViews().size();
		// The down event gives the grid a touch point before the long press starts the drag, which
		// adds one window for the floating copy.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		assertEquals(shown + 1, windows.getViews().size());
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		// Cancelling mid-drag must remove that window and leave the grid enabled.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		assertEquals(shown, windows.getViews().size());
		assertTrue(grid.isEnabled());
	}

	/**
	 * Builds a fresh row view for the position from the adapter and clicks its contact item,
	 * ticking that contact as a tap on the row would.
	 */
	private static void tick(BatchAddActivity batch, int position) {
		ListView list = (ListView) batch.findViewById(R.id.quick_sms_listview_id);
		list.getAdapter().getView(position, null, list).findViewById(R.id.contact_user_item_id).performClick();
	}
}
