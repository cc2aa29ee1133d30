// Stand-in for the Vungle SDK (com.vungle.warren 6.9.1): no registry serves it, so this replaces it.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, VungleException exception);
}
