/*
 * Copies the game surface and text input view ids from R into constants here.
 */
package com.brisalin.resources;

import com.brisalin.dragontower.R;

/**
 * View ids, as aapt numbers them in R.
 */
public class ResourceId {
    public static final int GAME_SURFACE = R.id.game_surface;
    public static final int TEXT_INPUT = R.id.text_input;
}
