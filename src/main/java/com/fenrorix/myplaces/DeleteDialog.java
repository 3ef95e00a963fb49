/*
 * Asks the user to confirm a delete and reports the answer to a DeleteDialogListener. The
 * constructor takes the caller's adapter and keeps it as the listener. show builds and displays a
 * separate AlertDialog from a builder, and its Yes and No buttons call getDeleteDialogResult with
 * true or false.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Adapter;

public class DeleteDialog extends AlertDialog {

    Context mContext;
    private static final String TAG = "DeleteDialog";

    DeleteDialogListener callback;

    protected DeleteDialog(Context context, Adapter adapter) {
        super(context);

        mContext = context;
        try {
            // If the adapter is not a listener, the cast fails, the error is logged and callback
            // stays null.
            callback = (DeleteDialogListener) adapter;
        } catch (ClassCastException e) {
            Log.e(TAG, "caller must implement DeleteDialogListener");
        }


    }

    @Override
    public void show() {
        // Built as not cancelable, so back presses and outside taps cannot close it, and only the
        // two buttons end it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // set title
        alertDialogBuilder.setTitle(R.string.dialog_title_delete);

        // set dialog message
        alertDialogBuilder.setMessage(R.string.dialog_text_are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.getDeleteDialogResult(true);
                    }
                })
                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.getDeleteDialogResult(false);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
