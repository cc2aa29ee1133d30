// Stand-in for the Vungle SDK (com.vungle.warren 6.9.1): no registry serves it, so this replaces it.
package com.vungle.warren;

/** Its presence tells VungleAdParser.isSatisfied that the SDK is linked. */
public final class BuildConfig {
}
