/*
 * Callback that receives the category picked in the categories dialog.
 */
package com.fenrorix.myplaces;

public interface CategoriesDialogListener {
    void getCategoriesDialogResult(Category result);
}
