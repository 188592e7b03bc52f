/*
 * Plain holder for a continent's id, name and top/left values, as read by
 * DataBaseHelper.DameContinentes; compareTo and compare return 0 for any argument.
 */
package com.obvalia.datos;

public class Continente  implements Comparable<InfoPais>{
	public int id; 
	public String nombre;
	public int top;
	public int left;
    public String distancia;

	@Override
	public int compareTo(InfoPais another) {
		return 0;
	}
	/**
	 * Example: id 3 and nombre Asia start the text as "id: -3Nombre: - Asia", since no line break
	 * precedes the name.
	 */
	public String toString() {
		String texto = "id: -"+this.id ;
		texto = texto + "Nombre: - "+this.nombre ;
		texto = texto + "\nTop: - "+this.top ;
		texto = texto + "\nLeft: - "+this.left ;
		
		return texto;
	}
	public int compare(InfoPais object1, InfoPais object2) {
		return 0;
	}
	public int getId() {
		return id;
	}
	public String getNombre() {
		return nombre;
	}

	public int getTop() {
		return top;
	}
	public int getLeft() {
		return left;
	}
}
