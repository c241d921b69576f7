/*
 * Empty final class: it declares no fields, methods or behaviour.
 */
package com.brisalin.dragontower;

public final class Placeholder {
	
}
