/*
 * Holds one center's record in public fields, which DataBaseHelper fills field by field or which
 * are rebuilt from an Android Parcel. writeToParcel and the private Parcel constructor must keep
 * the same field order. The distance fields and imagen are not written to the Parcel, so they come
 * back null.
 */
package com.obvalia.datos;

import android.os.Parcel;
import android.os.Parcelable;

//Clase para almacenar la informacion de los centros.

public class Centro implements Comparable<Centro>, Parcelable{
	public int id;  
	public String comunidad;
	public String provincia;
    public String localidad;
    public String nombre; 
    public String direccion; 
    public String transportes; 
    public String cp;
    public String telefono; 
    public String enlace;
    public Float lat;
    public Float lon;
    
    /**
     * Text form of the distance from a reference point; distancia_numerica holds the numeric form
     * that DataBaseHelper sorts on.
     */
    public String distancia;
    public Float distancia_numerica;
	public String imagen;
    /**
     * Sets only nombre; DataBaseHelper passes null and then fills every field itself.
     */
    public Centro(String nom) {
                this.nombre = nom;
             }
	/**
	 * Returns 0 for any argument, so every pair of centers compares as equal.
	 */
	@Override
	public int compareTo(Centro another) {
		return 0;
	}
	public String toString() {
		String texto = "id: -"+this.id ;
		texto = texto + "\ncomunidad: - "+this.comunidad ;
		texto = texto + "\nprovincia: - "+this.provincia ;
		texto = texto + "\nlocalidad: - "+this.localidad ;
		texto = texto + "\nnombre: - "+this.nombre ;
		texto = texto + "\ndireccion: - "+this.direccion ;
		texto = texto + "\ntransportes: - "+this.transportes ;
		texto = texto + "\ncp: - "+this.cp ;
		texto = texto + "\ntelefono: - "+this.telefono ;
		texto = texto + "\nenlace: - " +this.enlace;
		texto = texto + "\nlat: - " +this.lat;
		texto = texto + "\nlng: - "+this.lon;
		return texto;
	}
	public int getId() {
		return id;
	}
	public Float getLat() {
		return lat;
	}
	public Float getLon() {
		return lon;
	}
	public String getNombre() {
		return nombre;
	}
	public String getDireccion() {
		return direccion;
	}
	public String getLocalidad() {
		return localidad;
	}
	public String getTelefono() {
		return telefono;
	}
	public String getTransportes() {
		return transportes;
	}
	
	public String getEnlace(){
		return enlace;
	}
	
	public static final Parcelable.Creator<Centro> CREATOR  = new Parcelable.Creator<Centro>() {
		public Centro createFromParcel(Parcel in) {
		return new Centro(in);
		}
		public Centro[] newArray(int size) {
		return new Centro[size];
		}
   	};
   	/**
   	 * Reads in exactly the order writeToParcel writes: id, lat, lon, then the nine strings. A
   	 * change on one side must be mirrored on the other.
   	 */
   	private Centro(Parcel in) {
		id = in.readInt();
		lat = in.readFloat();
		lon = in.readFloat();
		comunidad = in.readString();
		provincia = in.readString();
		localidad = in.readString();
		nombre = in.readString();
		direccion = in.readString();
		transportes = in.readString();
		enlace = in.readString();
		cp = in.readString();
		telefono = in.readString();
   	}
	@Override
	public int describeContents() {

		return 0;
	}
	/**
	 * lat and lon are unboxed from Float, so both must be non-null or writing throws
	 * NullPointerException.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeFloat(lat);
		dest.writeFloat(lon);
		dest.writeString(comunidad);
		dest.writeString(provincia);
		dest.writeString(localidad);
		dest.writeString(nombre);
		dest.writeString(direccion);
		dest.writeString(transportes);
		dest.writeString(enlace);
		dest.writeString(cp);
		dest.writeString(telefono);								
	}
	
}
