package com.fenrorix.myplaces;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

/** Presses a button of the alert dialog shown last, as a person would. */
class TestDialogs {
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
