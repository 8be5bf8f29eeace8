// Stand-in for material-dialogs (0.9.x needs the support library, which this app does not use): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
