/*
 * Tests Utils under Robolectric: straight-line distance as a number and as text, the relative-age
 * text Hace builds from a date string, byte copying between streams, and the connection check
 * against shadowed mobile and Wi-Fi states.
 */
package com.obvalia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void distanciaEnKilometros() {
		// Madrid - Barcelona, unos 505 km en linea recta
		float km = Utils.Distancia_numerica(40.4168, -3.7038, 41.3874, 2.1686);
		assertEquals(505, km, 5);
		String texto = Utils.Distancia(40.4168, -3.7038, 41.3874, 2.1686);
		// The text has one or two decimals with either a point or a comma, so the check holds
		// under either locale separator.
		assertTrue(texto, texto.matches("\\d+[.,]\\d{1,2} km"));
		assertEquals(km, Float.parseFloat(texto.replace(',', '.').replace(" km", "")), 0.01);
		// Identical points give a bare "0 km" with no decimals.
		assertEquals("0 km", Utils.Distancia(40.4168, -3.7038, 40.4168, -3.7038));
	}

	/**
	 * Formats the current time minus the given milliseconds, in the same pattern the tests pass to
	 * Hace.
	 */
	private static String fechaDeHace(long milisegundos) {
		return new SimpleDateFormat("yyyy-M-d HH:mm:ss").format(new Date(System.currentTimeMillis() - milisegundos));
	}

	@Test
	public void haceCuentaDiasHorasYMinutos() {
		long minuto = 60 * 1000L;
		// Each gap is a minute or a second past a whole count, so the expected number is that
		// count.
		assertEquals("Hace 3 dia(s) ", Utils.Hace(fechaDeHace(3 * 24 * 60 * minuto + minuto)));
		assertEquals("Hace 15 hora(s) ", Utils.Hace(fechaDeHace(15 * 60 * minuto + minuto)));
		assertEquals("Hace 20 minutos(s) ", Utils.Hace(fechaDeHace(20 * minuto + 1000)));
		// Hace returns null for gaps under a few minutes and for text that does not parse.
		assertNull(Utils.Hace(fechaDeHace(5 * minuto)));
		assertNull(Utils.Hace("no es una fecha"));

		// the last 12:mm:ss, read as noon and not as midnight
		Calendar mediodia = Calendar.getInstance();
		int hora = mediodia.get(Calendar.HOUR_OF_DAY);
		if (hora < 12) mediodia.add(Calendar.DAY_OF_MONTH, -1);
		mediodia.set(Calendar.HOUR_OF_DAY, 12);
		// At 09:xx the noon used is yesterday's, 21 hours back; at 15:xx it is today's, 3 hours
		// back. At 12:xx the gap is under an hour, so null is expected.
		int horas = (hora + 12) % 24;
		assertEquals(horas == 0 ? null : "Hace " + horas + " hora(s) ", Utils.Hace(new SimpleDateFormat("yyyy-M-d HH:mm:ss").format(mediodia.getTime())));
	}

	@Test
	public void copyStreamCopiaTodo() throws Exception {
		byte[] datos = new byte[3000];
		// The cast wraps the index, so the bytes cycle through every value from -128 to 127.
		for (int i = 0; i < datos.length; i++) datos[i] = (byte) i;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Utils.CopyStream(new ByteArrayInputStream(datos), salida);
		assertArrayEquals(datos, salida.toByteArray());
	}

	private static NetworkInfo red(int tipo, NetworkInfo.State estado) {
		NetworkInfo.DetailedState detalle = estado == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		return ShadowNetworkInfo.newInstance(detalle, tipo, 0, true, estado);
	}

	@Test
	public void compruebaConexionConMovilOWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, red(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, red(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		assertTrue(new Utils().CompruebaConexion(cm));
		// sin radio movil, como una tableta solo Wi-Fi
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(new Utils().CompruebaConexion(cm));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, red(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		// With no mobile network and Wi-Fi disconnected, the check reports no connection.
		assertFalse(new Utils().CompruebaConexion(cm));
	}
}
