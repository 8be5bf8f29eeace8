/*
 * An abstract raw ArrayList with no members of its own, adding only a type name.
 */
package com.dralatec.android.ads.dralatec;

import java.util.ArrayList;

public abstract class DralatecAdItems extends ArrayList {
}
