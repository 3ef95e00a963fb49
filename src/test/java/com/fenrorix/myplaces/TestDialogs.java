package com.fenrorix.myplaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

/** Opens and answers the app's dialogs, as a person would. */
class TestDialogs {
    /** Taps the category row of a place form and returns the categories dialog it shows. */
    static Dialog categories(FragmentActivity activity) {
        activity.findViewById(R.id.tr_place_info_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog();
    }

    /** Presses a button of the alert dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
