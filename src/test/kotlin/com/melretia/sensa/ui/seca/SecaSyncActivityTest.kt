package com.melretia.sensa.ui.seca

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import app.App
import app.database.AppDatabase
import com.melretia.sensadb.SensaParkDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.StandIns

/** The SECA sync screen, started directly, syncs from the SEC stand-in under its progress dialog. */
@RunWith(RobolectricTestRunner::class)
class SecaSyncActivityTest {
    @Test
    fun syncFillsMessagingAndParkDatabasesThenClosesTheDialog() {
        StandIns.start()
        val app = RuntimeEnvironment.getApplication() as App
        // The park id 7 in this row is the park whose boundary row is counted at the end.
        app.component.instanceOf(AppDatabase::class.java).tripDao()
            .insert("T_7_5501", "Ana", "Lindqvist", "ana.lindqvist@example.org", 7, 5501, 0L)

        // `setup()` drives the activity through create, start and resume, so the dialog is already
        // showing when the next assertion runs.
        val activity = Robolectric.buildActivity(SecaSyncActivity::class.java).setup().get()
        assertTrue(activity.progressDialog!!.isShowing)
        // The sync runs on real threads, so callbacks posted to the main looper are run in rounds
        // with 50 ms sleeps between them. The 20 s bound lets a stuck sync fail on `assertNull`
        // instead of hanging the run.
        val end = System.currentTimeMillis() + 20_000
        while (activity.progressDialog != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNull(activity.progressDialog)

        val messaging = SQLiteDatabase.openDatabase(app.getDatabasePath("messaging.db").path, null, SQLiteDatabase.OPEN_READONLY)
        val park = app.component.instanceOf(SensaParkDatabase::class.java).openHelper.readableDatabase
        val counts = listOf(
            // Park 7's five metadata entries and the two SEC persons; the four park infos (fauna, flora, heritage) with the park's boundary row.
            "SELECT count(*) FROM Metadata", "SELECT count(*) FROM Member",
        ).map { sql -> messaging.rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) } } + listOf(
            "SELECT count(*) FROM ParkEntity", "SELECT count(DISTINCT kind) FROM ParkEntity", "SELECT count(*) FROM ParkBoundaryEntity WHERE parkId = 7",
        ).map { sql -> park.query(sql).use { it.moveToFirst(); it.getInt(0) } }
        // The expected counts, in query order, are 5 metadata rows, 2 members, 4 park entities, 3
        // distinct kinds and 1 boundary row for park 7.
        assertEquals(listOf(5, 2, 4, 3, 1), counts)
    }
}
