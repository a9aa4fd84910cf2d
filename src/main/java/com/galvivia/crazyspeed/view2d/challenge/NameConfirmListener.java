/*
 * Links an input dialog's confirm button to the challenge screen's changeName.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.view2d.dialog.InputDialog;

import org.json.JSONException;

/**
 * Sends the typed name; the dialog stays open when the name is refused.
 */
class NameConfirmListener implements View.OnClickListener {
    final Challenge challenge;

    private final InputDialog dialog;

    NameConfirmListener(Challenge challenge, InputDialog dialog, boolean forciable) {
        this.challenge = challenge;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The text is read when the button is pressed, so whatever is typed at that moment is
            // sent.
            if (challenge.changeName(dialog.getInputText())) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked because onClick cannot declare it.
            throw new RuntimeException(e);
        }
    }
}
