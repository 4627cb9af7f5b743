/*
 * Callback interface through which a click hands its data over as a Bundle.
 */
package kr.co.cyvaren.Util;

import android.os.Bundle;

public interface MyOnItemClick {
    void onClick(Bundle bundle);
}
