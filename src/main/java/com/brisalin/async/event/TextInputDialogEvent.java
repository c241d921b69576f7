/*
 * Event that shows a text entry dialog titled with the payload and built from the text input
 * layout. One dispatcher handles both the Ok and Cancel clicks and is given the dialog's EditText.
 * GameRenderer drains that dispatcher every frame. This must run on the UI thread, which View.post
 * provides, because it builds and shows a dialog.
 */
package com.brisalin.async.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brisalin.async.AsyncEvent;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.resources.ResourceId;
import com.brisalin.resources.ResourceLayout;

public class TextInputDialogEvent extends AsyncEvent {
    private final Activity activity;
    private final TextInputEventDispatcher textInputDispatcher;
    private final String title;

    public TextInputDialogEvent(final String title, final Activity activity, TextInputEventDispatcher textInputDispatcher) {
        this.activity = activity;
        this.textInputDispatcher = textInputDispatcher;
        this.title = title;
    }

    @Override
    public int getType() {
        return EventCodes.EVENT_TEXT_INPUT_DIALOG;
    }

    @Override
    public void run() {
        // Inflated with no parent, so the layout root becomes the dialog's content view.
        LinearLayout layout = (LinearLayout) View.inflate(activity, ResourceLayout.TEXT_INPUT_DIALOG, null);

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setView(layout)
                .setPositiveButton("Ok", textInputDispatcher)
                .setNegativeButton("Cancel", textInputDispatcher).show();

        // The EditText is passed on after show(); button clicks arrive later on this same UI
        // thread, so the dispatcher already has it when one fires.
        EditText editText = layout.findViewById(ResourceId.TEXT_INPUT);
        textInputDispatcher.setEditText(editText);
    }
}
