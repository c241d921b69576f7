/*
 * Declares native init and release entry points for the audio system.
 */
package com.brisalin.audio;

public class AudioSystem {

	public native void init();
	
	public native void release();
}
