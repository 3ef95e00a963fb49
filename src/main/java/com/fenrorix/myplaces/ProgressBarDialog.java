package com.fenrorix.myplaces;

import android.app.Dialog;
import android.content.Context;

/**
 * Progress dialog using the ProgressBarDialog style. Back can still cancel it, since only outside
 * touches are disabled.
 */
public class ProgressBarDialog extends Dialog {

    public ProgressBarDialog(Context context) {
        super(context, R.style.ProgressBarDialog);
        setContentView(R.layout.dialog_progressbar);
        // dialog should not be canceled by touching outside of it
        setCanceledOnTouchOutside(false);
    }
}
