/*
 * Checks what ObvaLia does on a first start and on a later one. Each start runs the splash until
 * it finishes and returns the screen it opened. The test then checks the database file the first
 * start writes and the table's row count after a later start.
 */
package com.obvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ObvaLiaTest {

	private Intent arranca() {
		ActivityController<ObvaLia> splash = Robolectric.buildActivity(ObvaLia.class).setup();
		// Idling the main looper for 800 ms lets the splash's delayed step run; after that, the
		// splash must be finishing and must have started the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertTrue(splash.get().isFinishing());
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	@Test
	public void primerArranqueCopiaLaBaseYPideLasCondiciones() {
		Application app = RuntimeEnvironment.getApplication();
		Intent siguiente = arranca();
		assertEquals(CondicionesLegalesActivity.class.getName(), siguiente.getComponent().getClassName());
		File db = app.getDatabasePath("obvalia.db");
		assertTrue(db.length() > 0);
		SQLiteDatabase copia = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// One country row is removed before the second start, so the later count shows what that
		// start leaves in the table.
		copia.delete("paises", "_id = ?", new String[] {"1"});
		copia.close();

		// Storing aceptar as 1 makes the second start open ContinentesActivity instead of the
		// conditions screen.
		app.getSharedPreferences(ObvaLia.PREFERENCIAS, 0).edit().putInt("aceptar", 1).commit();
		siguiente = arranca();
		assertEquals(ContinentesActivity.class.getName(), siguiente.getComponent().getClassName());
		copia = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(26, DatabaseUtils.queryNumEntries(copia, "paises"));
		copia.close();
	}
}
