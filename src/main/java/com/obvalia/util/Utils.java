package com.obvalia.util;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

	/**
	 * Copies in 1024-byte chunks until read returns -1. An exception from either stream ends the
	 * copy and reaches the caller. Neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException
	{
		final int buffer_size=1024;

		byte[] bytes=new byte[buffer_size];
		for(;;)
		{
			int count=is.read(bytes, 0, buffer_size);
			if(count==-1)
				break;

			os.write(bytes, 0, count);
		}
	}


	/**
	 * distanceBetween writes metres into x[0]; dividing by 1000 gives km. With "0.##", 1234.5 m
	 * gives "1.23 km" and 500 m gives "0.5 km". The decimal separator follows the default locale.
	 */
	public static String Distancia(double lat1, double lon1, double lat2, double lon2) {
		DecimalFormat dec = new DecimalFormat("0.##");
		float[] x = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2, x);
		String dd2dec = dec.format(x[0]/1000);

		return dd2dec + " km";
	}

	/**
	 * Same distance in km as a number, unformatted: 1234.5 m gives 1.2345.
	 */
	public static Float Distancia_numerica(double lat1, double lon1, double lat2, double lon2) {
		float[] x = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2, x);

		return x[0]/1000;
	}


	// Texto con el tiempo transcurrido desde la fecha dada
	public static String Hace (String fecha) {

		String tiempo = null;
		long hace = 0;

		long ahora = System.currentTimeMillis();

		DateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		Calendar c = Calendar.getInstance();



		try {
			Date placeDate;
			placeDate = df.parse(fecha);

			c.setTime(placeDate);
			hace = c.getTimeInMillis();

			long diff = ahora - hace;

			if(diff>=(1000L * 60 * 60 * 24))
			{
				int dias = (int) (diff/(1000L * 60 * 60 * 24));
				tiempo = String.format("Hace %d dia(s) ", dias);
			}
			else if (diff>=(1000L * 60 * 60)){
				int horas = (int) (diff/(1000L * 60 * 60));
				tiempo = String.format("Hace %d hora(s) ", horas);
			}
			else if(diff>=(1000L * 60 * 10)){
				int minutos = (int) (diff/(1000L * 60));
				tiempo = String.format("Hace %d minutos(s) ", minutos);

			}

			if (tiempo != null) {
				Log.v("utils", tiempo);
			}

		} catch (ParseException e) {
			Log.e("utils", e.getLocalizedMessage());

		} catch (java.text.ParseException e) {
			e.printStackTrace();

		}


		return tiempo;
	}


	/**
	 * Returns true if the mobile or the Wi-Fi network is connected; a type the device lacks (null
	 * info) counts as not connected. The second branch only logs, and every
	 * other state also returns false.
	 */
	public boolean CompruebaConexion(ConnectivityManager conMgr){
		
		boolean existe = false;
		NetworkInfo movil = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if ( (movil != null && movil.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
			Log.v("Utils", " Existe conexión a Internet.");
			existe = true;
		}
		else if ( (movil != null && movil.getState() == NetworkInfo.State.DISCONNECTED)  || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) ) {
			Log.v("Utils", "NO Existe conexión a Internet.");
			
		}

		return existe;
	}

}
