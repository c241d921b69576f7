/*
 * Copies the game screen and text input dialog layout ids from R into constants here.
 */
package com.brisalin.resources;

import com.brisalin.dragontower.R;

/**
 * Layout ids, as aapt numbers them in R.
 */
public class ResourceLayout {
    public static final int GAME = R.layout.game;
    public static final int TEXT_INPUT_DIALOG = R.layout.text_input_dialog;
}
