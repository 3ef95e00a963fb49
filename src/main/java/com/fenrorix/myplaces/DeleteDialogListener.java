/*
 * Receives the yes or no answer of the delete confirmation dialog.
 */
package com.fenrorix.myplaces;

public interface DeleteDialogListener {
    void getDeleteDialogResult(boolean yes);

}
