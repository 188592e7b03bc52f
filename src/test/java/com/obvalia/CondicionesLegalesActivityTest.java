/*
 * Checks the legal-terms screen. Ticking the checkbox, or pressing the button while it is ticked,
 * stores aceptar = 1 in the PREFERENCIAS preferences and opens ContinentesActivity. Pressing the
 * button while it is unticked stores nothing, starts nothing and shows a reminder dialog.
 */
package com.obvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CondicionesLegalesActivityTest {

	/**
	 * Field initialisers run for each test instance JUnit creates, so each test works on an
	 * activity set up for it alone.
	 */
	private final CondicionesLegalesActivity activity = Robolectric.setupActivity(CondicionesLegalesActivity.class);
	private final SharedPreferences preferencias = activity.getSharedPreferences(CondicionesLegalesActivity.PREFERENCIAS, 0);

	@Test
	public void marcarLaCasillaAceptaYAbreLosContinentes() {
		// performClick ticks the box, and the tick alone accepts; the button is never pressed.
		activity.cond_legalesCheck.performClick();

		assertEquals(1, preferencias.getInt("aceptar", 0));
		assertEquals(ContinentesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void elBotonSinMarcarRecuerdaLasCondicionesYNoGuardaNada() {
		activity.cond_legales_button.performClick();

		// contains checks that the key was never written, which getInt with a default of 0 could
		// not tell apart.
		assertFalse(preferencias.contains("aceptar"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog recordatorio = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(recordatorio.isShowing());
		assertEquals("Por favor acepte las condiciones legales", shadowOf(recordatorio).getMessage());
	}

	@Test
	public void elBotonConLaCasillaMarcadaAcepta() {
		activity.cond_legalesCheck.setChecked(true);
		activity.cond_legales_button.performClick();

		assertEquals(1, preferencias.getInt("aceptar", 0));
		assertEquals(ContinentesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
