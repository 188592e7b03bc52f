package com.obvalia.datos;

import android.os.Parcel;
import android.os.Parcelable;

//Clase para los paises de la lista por letra. Viaja entre activities como Parcelable.

public class Pais implements Parcelable{
	public int id;
	public String nombre;

	public Pais() {
	}
	public String getNombre() {
		return nombre;
	}

	public static final Parcelable.Creator<Pais> CREATOR  = new Parcelable.Creator<Pais>() {
		public Pais createFromParcel(Parcel in) {
		return new Pais(in);
		}
		public Pais[] newArray(int size) {
		return new Pais[size];
		}
   	};
   	// Lee en el mismo orden en que escribe writeToParcel
   	private Pais(Parcel in) {
		id = in.readInt();
		nombre = in.readString();
   	}
	@Override
	public int describeContents() {

		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(nombre);
	}

}
