/*
 * Holds map markers in a list that ItemizedOverlay reads through size and createItem. Each call to
 * addOverlay runs populate so the base class picks up the new item. A tap first moves the map to
 * the item, but only when a MapController was given. It then chooses by the snippet: a snippet
 * made only of digits is looked up as a centre id and opens its sheet, and any other snippet is
 * shown in a dialog.
 */
package com.obvalia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;
import com.obvalia.InformacionCentro;
import com.obvalia.MapaObvaLiaActivity;
import com.obvalia.datos.Centro;

import java.util.ArrayList;

/**
 * Markers of a map. A tap centres the map on the item; on a centre's item (its snippet is the
 * centre's id) it opens InformacionCentro, on any other item it shows its title and snippet.
 */
public class HelloItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	public static final int MAX_ZOOM_LEVEL = 21;
	public static final int MIN_ZOOM_LEVEL = 1;

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private Context mContext;
	private MapController mController;

	public HelloItemizedOverlay(Drawable defaultMarker, Context context) {
		super(defaultMarker);
		mContext = context;
	}

	public HelloItemizedOverlay(Drawable defaultMarker, Context context, MapController controller) {
		this(defaultMarker, context);
		mController = controller;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// Without populate after each add, the base class would keep drawing and hit-testing the
		// old set of items.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = mOverlays.get(index);
		// Only the three-argument constructor sets mController, so with the two-argument one a tap
		// leaves the map where it is.
		if (mController != null) mController.animateTo(item.getPoint());

		// matches needs the whole snippet to be digits, so "3" opens centre 3, while "3a" or an
		// empty snippet goes to the dialog.
		if (item.getSnippet().matches("\\d+")) {
			DataBaseHelper db = new DataBaseHelper(mContext);
			// The centre type is read from a static field of MapaObvaLiaActivity, not passed to
			// the overlay, so both the lookup and the "TipoCentro" extra use whatever value that
			// field holds when the tap happens.
			Centro centro = db.DameInformacionCentro(Long.parseLong(item.getSnippet()), MapaObvaLiaActivity.tipoCentro);
			db.close();
			Intent intent = new Intent(mContext, InformacionCentro.class);
			intent.putExtra(InformacionCentro.CENTRO_ELEGIDO, centro);
			intent.putExtra("TipoCentro", MapaObvaLiaActivity.tipoCentro);
			mContext.startActivity(intent);
		} else {
			new AlertDialog.Builder(mContext)
				.setTitle(item.getTitle())
				.setMessage(item.getSnippet())
				.show();
		}
		// Returning true marks the tap as handled for every item.
		return true;
	}
}
