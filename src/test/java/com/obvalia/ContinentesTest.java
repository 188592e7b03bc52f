/*
 * Walks the map navigation: the world map of continents, a continent's subcontinents, a
 * subcontinent's countries, the country index by letter and a country's sheet. Each screen is
 * opened with an "id" extra. The test then reads the button captions in the map layer, their
 * margins converted with the activity's own convertToDpPixels, the page the WebView loaded and the
 * intent that a click starts.
 */
package com.obvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvalia.datos.Pais;
import com.obvalia.util.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContinentesTest {

	@Before
	public void copiaLaBase() throws Exception {
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.close();
	}

	private static <T extends Activity> T abre(Class<T> clase, int id) {
		// setup takes the activity through create, start and resume, so its views are built before
		// the test reads them.
		return Robolectric.buildActivity(clase, new Intent().putExtra("id", id)).setup().get();
	}

	private static LinearLayout mapa(Activity activity) {
		return (LinearLayout) activity.findViewById(R.id.mapa);
	}

	private static String textos(LinearLayout capa) {
		StringBuilder textos = new StringBuilder();
		for (int i = 0; i < capa.getChildCount(); i++) {
			// Every child must be a Button; each caption ends with ';', so an empty layer gives
			// "".
			textos.append(((Button) capa.getChildAt(i)).getText()).append(';');
		}
		return textos.toString();
	}

	private static Intent pulsa(Activity activity, View boton, Class<?> destino) {
		boton.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(destino.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String pagina(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void mapaDelMundoConUnBotonPorContinente() {
		ContinentesActivity activity = Robolectric.setupActivity(ContinentesActivity.class);
		LinearLayout mapa = mapa(activity);

		assertEquals("file:///android_asset/fondo_mapa.html", pagina(activity));
		// Five continent buttons in this order; index 3 is África.
		assertEquals("Europa;América;Asia;África;Oceanía;", textos(mapa));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mapa.getChildAt(3).getLayoutParams();
		assertEquals(activity.convertToDpPixels(5), params.topMargin);
		// África sits 5 dp from the top and 320 dp from the left, and its click sends id 4.
		assertEquals(activity.convertToDpPixels(320), params.leftMargin);
		assertEquals(4, pulsa(activity, mapa.getChildAt(3), ContinentesInteriorActivity.class).getIntExtra("id", 0));
		pulsa(activity, activity.findViewById(R.id.button_centro), AntesDeViajar.class);
	}

	@Test
	public void mapaDeUnContinenteConSusSubcontinentes() {
		ContinentesInteriorActivity activity = abre(ContinentesInteriorActivity.class, 2);
		LinearLayout mapa = mapa(activity);

		assertEquals("file:///android_asset/fondo_mapa_america.html", pagina(activity));
		assertEquals("América del Norte;Centroamérica;América del Sur;", textos(mapa));
		// América del Sur, the third subcontinent, sends id 5, the id paisesDeUnSubcontinente
		// opens.
		assertEquals(5, pulsa(activity, mapa.getChildAt(2), ContinentesInteriorSecundarioActivity.class).getIntExtra("id", 0));
		// Continent 1 loads the Europe background page instead of the America one.
		assertEquals("file:///android_asset/fondo_mapa_europa.html", pagina(abre(ContinentesInteriorActivity.class, 1)));
	}

	@Test
	public void paisesDeUnSubcontinente() {
		ContinentesInteriorSecundarioActivity activity = abre(ContinentesInteriorSecundarioActivity.class, 5);
		LinearLayout mapa = mapa(activity);

		assertEquals("Brasil;Perú;Argentina;", textos(mapa));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mapa.getChildAt(0).getLayoutParams();
		// The first button, Brasil, is 117 dp wide and placed 20 dp down and 120 dp across;
		// clicking Perú sends id 12.
		assertEquals(activity.convertToDpPixels(117), params.width);
		assertEquals(activity.convertToDpPixels(20), params.topMargin);
		assertEquals(activity.convertToDpPixels(120), params.leftMargin);
		assertEquals(View.GONE, activity.findViewById(R.id.boton_centro).getVisibility());
		assertEquals(12, pulsa(activity, mapa.getChildAt(1), PaisesActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void paisesPorLetra() {
		ContinentesActivity activity = Robolectric.setupActivity(ContinentesActivity.class);
		LinearLayout resultado = (LinearLayout) activity.findViewById(R.id.menuresultado);

		// Pressing B then A must leave only the A countries.
		activity.findViewById(R.id.button_B).performClick();
		activity.findViewById(R.id.button_A).performClick();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollresultado).getVisibility());
		assertEquals("Alemania;Argentina;Australia;", textos(resultado));
		// Showing A a second time still gives three buttons, so the result layer is replaced
		// rather than appended to.
		ContinentesActivity.muestraPaises("A", activity);
		assertEquals("Alemania;Argentina;Australia;", textos(resultado));
		// Argentina travels as a Pais parcel under PAIS_ELEGIDO with id 13.
		Pais pais = pulsa(activity, resultado.getChildAt(1), PaisesActivity.class).getParcelableExtra(ContinentesActivity.PAIS_ELEGIDO);
		assertEquals(13, pais.id);
	}

	@Test
	public void fichaDelPais() {
		Pais pais = new Pais();
		pais.id = 11;
		// PaisesActivity accepts either a Pais under "PPPEEE" or a plain int "id": id 11 is Brasil
		// and id 15 is Japón.
		PaisesActivity porPais = Robolectric.buildActivity(PaisesActivity.class, new Intent().putExtra("PPPEEE", pais)).setup().get();
		String html = shadowOf((WebView) porPais.findViewById(R.id.informacion)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<b>Brasil</b>") && html.contains("fiebre amarilla para gran parte del país"));

		PaisesActivity porId = abre(PaisesActivity.class, 15);
		html = shadowOf((WebView) porId.findViewById(R.id.informacion)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<b>Japón</b>") && html.contains("encefalitis japonesa"));
	}
}
