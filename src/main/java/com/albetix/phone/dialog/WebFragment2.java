package com.albetix.phone.dialog;

/**
 * The rules page over a betting sheet: the same web sheet, taking the whole screen height so it
 * covers the sheet.
 */
public class WebFragment2 extends WebFragment {

    @Override
    protected float getHeightRatio() {
        return 1f;
    }
}
