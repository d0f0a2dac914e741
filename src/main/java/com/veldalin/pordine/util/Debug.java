/*
 * Prints a value's toString to standard output while the debug flag is true.
 */
package com.veldalin.pordine.util;

public class Debug {

	private static boolean debug=true;

	public static void out(Object value){
		if(debug){
			System.out.println(value.toString());
		}
	}

}
